/*
 * Shows a merchant-grouped shopping cart with a grid of suggested products in the list footer, and
 * lets the user select, delete or check out items. loadData resets the lists and sends requests
 * through httpModel tagged with request codes 10001 (cart), 10002 (suggestions) and 10003
 * (delete). Every answer comes back through doResult, which switches on that code, rebuilds
 * ificationGoodsBeans and calls setAdapter again. ificationGoodsBeans is the shared state read by
 * the adapter, delete and getSelect, and it is replaced on every reload. EventBus string events,
 * the adapter's ResultHandler and pull-to-refresh all lead to the same full reload.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;
import cn.com.pelrorex.mall.ui.activity.GenerateOrderActivity;
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.adapter.ShopCartExpandableAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RequestCallbackListener because httpModel is built with this, so results arrive in
 * doResult and failures in onErr.
 */
public class ShopCartFragment extends BaseFragment implements RequestCallbackListener {
    @BindView(R.id.ification_list)
    ExpandableListView listView;
    /**
     * These two have no binding annotation: loadView looks them up inside footerView, because they
     * belong to the footer layout and not to contentView.
     */
    LinearLayout likelinear;
    ThisGridView gridView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ification_bottom)
    RelativeLayout bottom;//底部结算布局
    @BindView(R.id.ification_money)
    TextView money;//付款总金额
    @BindView(R.id.ification_freight)
    TextView freight;//运费
    @BindView(R.id.ification_submit)
    Button submit;//提交订单
    @BindView(R.id.tv_title_edit)
    TextView edit;
    @BindView(R.id.ification_allcheck)
    CheckBox checkBox;
    @BindView(R.id.ification_delete)
    Button delete;
    @BindView(R.id.allcheck)
    RelativeLayout allcheck;

    View contentView;
    Unbinder unbinder;
    LogOutdialog logOutdialog;
    private GoodsGridAdapter likegridAdapter;
    List<GoodsBean> likegoodsBeans;
    private View footerView;
    HttpModel httpModel = new HttpModel(this);
    /**
     * currentPage is never changed in this class, so getShopCar always asks for page 1 with
     * pageSize entries; pageSize starts at 10 and grows by 10 on each load-more.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * One entry per merchant group, each holding its GoodsBean list; loadData swaps in a new empty
     * list and the 10001 response fills it.
     */
    private List<IficationGoodsBean> ificationGoodsBeans;
    private ShopCartExpandableAdapter expandableAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ification, null);
        // Binding must happen before loadView and loadData, which read the bound fields at once.
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        // The guard avoids registering twice, which EventBus rejects; onDestroyView unregisters,
        // so a recreated view registers again here.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;

    }

    @Override
    protected void loadView() {
        // Hidden until setAdapter finds at least one merchant group.
        allcheck.setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_top_back).setVisibility(View.INVISIBLE);
        // The throwaway LinearLayout parent lets the footer's layout parameters resolve without
        // attaching it; they are replaced below with AbsListView params, which list footers need.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_ification_listfoot, new LinearLayout(getContext()), false);
        likelinear = footerView.findViewById(R.id.ification_like_linear);
        gridView = footerView.findViewById(R.id.ification_like);
        if (Constants.isTop) {
            getStatusBarHeight(contentView.findViewById(R.id.toplinear), getContext());
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The argument is a delay in milliseconds, so the header stays up for at most 20
                // seconds; doResult and onErr end it sooner with finishRefresh().
                refreshlayout.finishRefresh(20000);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Reloads the cart with ten more entries; doResult ends load-more once fewer
                // arrive.
                refreshlayout.finishLoadMore(20000);
                pageSize += 10;
                loadData();

            }
        });
        // Only a tap on the box pushes select-all to the adapter (as in ShopCartActivity); the
        // adapter's own setChecked after one item changes must not select or clear every item.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandableAdapter.setIsSelect(checkBox.isChecked());
            }
        });
        AbsListView.LayoutParams converParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        footerView.setLayoutParams(converParams);
        listView.addFooterView(footerView);
        // The confirm button runs delete before dismissing; delete does nothing when no item is
        // selected.
        logOutdialog = new LogOutdialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
                logOutdialog.dismiss();
            }
        }, getContext());
        logOutdialog.setTitle("确定删除所选商品吗");
    }

    @Override
    protected void loadData() {
        // Select-all is cleared before the lists are rebuilt, so it can't carry over to the new
        // data.
        checkBox.setChecked(false);
        refreshLayout.setNoMoreData(false);
        ificationGoodsBeans = new ArrayList<>();
        likegoodsBeans = new ArrayList<>();
        // A new grid adapter over a fresh list, which the 10002 response also empties first, so
        // the grid is filled from empty even when two reloads overlap.
        likegridAdapter = new GoodsGridAdapter(likegoodsBeans, getContext());
        gridView.setAdapter(likegridAdapter);
        // The cart is requested only when Constants.isLoging() is true; otherwise the list stays
        // empty and shows only the footer.
        if (Constants.isLoging()) {
            getShopCar();
        }
        // Runs at once with the empty list, so the old cart disappears until the 10001 response
        // calls setAdapter again.
        setAdapter();
        //猜你喜欢
        httpModel.getProduct(10002);
    }

    private void getShopCar() {
        // Request code 10001 routes the answer to the cart branch of doResult.
        httpModel.getShoppingCar(String.valueOf(currentPage), String.valueOf(pageSize), 10001);

    }

    /**
     * Joins the cartId of every selected item with commas, in group order; for example, selected
     * ids "5" and "9" give "5,9". With nothing selected it returns before any request or progress
     * dialog. The progress dialog is closed by doResult or onErr.
     */
    private void delete() {
        String id = "";
        for (IficationGoodsBean ificationGoodsBean : ificationGoodsBeans) {
            for (GoodsBean goodsBean : ificationGoodsBean.getGoodsBeans()) {
                if (goodsBean.isSelect()) {
                    if (id.equals("")) {
                        id = goodsBean.getCartId();
                    } else {
                        id = id + "," + goodsBean.getCartId();
                    }
                }
            }
        }

        if (id.equals("")) {
            return;
        }
        httpModel.deleteCart(id, 10003);
        showProgressDialog("请稍后");
    }

    /**
     * Builds a new adapter over the current ificationGoodsBeans each time. It expands every group
     * and swallows group clicks, so groups can never be collapsed. It then resets the checkout
     * label to a count of 0 and the total to ¥0.00 before handing those views and the select-all
     * box to the adapter through setJS.
     */
    private void setAdapter() {
        if (ificationGoodsBeans.size() > 0) {
            allcheck.setVisibility(View.VISIBLE);
        } else {
            allcheck.setVisibility(View.GONE);
        }
        expandableAdapter = new ShopCartExpandableAdapter(ificationGoodsBeans, getContext());
        expandableAdapter.setResultHandler(resultHandler);
        listView.setAdapter(expandableAdapter);
        // Expanding has to wait until the adapter is set, because the group count comes from it.
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //不点击群组展开
                return true;
            }
        });
        //结算
        submit.setText("结算(" + 0 + ")");
        //金额
        money.setText("¥" + 0 + ".00");
        expandableAdapter.setJS(submit, money, checkBox);
    }

    /**
     * The two checkout buttons, the edit toggle and the select-all row all share this handler.
     */
    @OnClick({R.id.tv_title_edit, R.id.ification_submit, R.id.ification_delete, R.id.ification_checklinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ification_submit:
                // With no selected item, a toast is shown and no screen opens.
                List<IficationGoodsBean> selection = getSelect();
                if (selection.size() <= 0) {
                    showToast("请选择商品");
                    return;

                }
                Intent intent = new Intent(getContext(), GenerateOrderActivity.class);
                // getSelect returns an ArrayList, which is Serializable; the beans it holds must
                // be serializable too for the extra to be written.
                intent.putExtra("selectIficationGoodsBeans", (Serializable) selection);
                startActivity(intent);
                break;
            case R.id.tv_title_edit:
                // The mode is read from the label itself: "编辑" means normal mode, so the click
                // hides the checkout bar and shows the delete button, and the other branch
                // switches back.
                if (edit.getText().toString().equals("编辑")) {
                    edit.setText("完成");
                    bottom.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                } else {
                    edit.setText("编辑");
                    bottom.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                }
                break;
            case R.id.ification_delete:
                logOutdialog.show();
                break;
            case R.id.ification_checklinear:
                // Tapping the row flips the box and then pushes the new state to the adapter.
                checkBox.setChecked(!checkBox.isChecked());
                expandableAdapter.setIsSelect(checkBox.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Returns new groups holding copies of only the selected goods, so the cart's own lists are
     * left untouched. For example, merchant A with x selected and y not, plus merchant B with z
     * selected, gives A[x] and B[z]. If nothing is selected, the list is empty.
     */
    private List<IficationGoodsBean> getSelect() {
        List<IficationGoodsBean> selectificationGoodsBeans = new ArrayList<>();
        for (IficationGoodsBean ificationGoodsBean : ificationGoodsBeans) {
            for (GoodsBean goodsBean : ificationGoodsBean.getGoodsBeans()) {
                if (goodsBean.isSelect()) {
                    GoodsBean selectgoodsBean = new GoodsBean();
                    selectgoodsBean.setProductName(goodsBean.getProductName());
                    selectgoodsBean.setId(goodsBean.getId());
                    selectgoodsBean.setBuySum(goodsBean.getBuySum());
                    selectgoodsBean.setProductSpecification(goodsBean.getProductSpecification());
                    selectgoodsBean.setType(goodsBean.getType());
                    selectgoodsBean.setPrice(goodsBean.getPrice());
                    selectgoodsBean.setLogoUrl(goodsBean.getLogoUrl());
                    selectgoodsBean.setCartId(goodsBean.getCartId());
                    selectgoodsBean.setInventory(goodsBean.getInventory());
                    // The original group is compared with the copies already in the result through
                    // IficationGoodsBean's equals, via contains and indexOf.
                    if (selectificationGoodsBeans.contains(ificationGoodsBean)) {
                        selectificationGoodsBeans.get(selectificationGoodsBeans.indexOf(ificationGoodsBean)).getGoodsBeans().add(selectgoodsBean);
                    } else {
                        IficationGoodsBean selectificationGoodsBean = new IficationGoodsBean();
                        selectificationGoodsBean.setAddress(ificationGoodsBean.getAddress());
                        selectificationGoodsBean.setId(ificationGoodsBean.getId());
                        selectificationGoodsBean.setLogoUrl(ificationGoodsBean.getLogoUrl());
                        selectificationGoodsBean.setMajorBusiness(ificationGoodsBean.getMajorBusiness());
                        selectificationGoodsBean.setMerchantName(ificationGoodsBean.getMerchantName());
                        selectificationGoodsBean.setGoodsBeans(new ArrayList<>());
                        selectificationGoodsBean.getGoodsBeans().add(selectgoodsBean);
                        selectificationGoodsBeans.add(selectificationGoodsBean);
                    }

                }
            }
        }

        return selectificationGoodsBeans;
    }


    /**
     * The adapter calls update to have the whole cart reloaded from the server.
     */
    ShopCartExpandableAdapter.ResultHandler resultHandler = new ShopCartExpandableAdapter.ResultHandler() {
        @Override
        public void update() {
            loadData();
        }
    };

    /**
     * Progress and refresh are ended first for every response. A status other than "0" shows msg,
     * or result when msg is null. Any parsing exception, including a missing key, ends in the
     * connection-failure toast.
     */
    @Override
    public void doResult(String data, int requestCode) {
        try {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("status").equals("0")) {
                if (requestCode == 10001) {//购物车
                    // Each reply refills a new list, so overlapping reloads don't stack rows.
                    ificationGoodsBeans = new ArrayList<>();
                    // A null list means an empty cart: the empty adapter is shown and no row is
                    // parsed.
                    if (jsonObject.getJSONObject("result").isNull("list")) {
                        setAdapter();
                        return;
                    }
                    JSONArray array = jsonObject.getJSONObject("result").getJSONArray("list");
                    // Each array element is one cart row. It is parsed once into a merchant-group
                    // bean and again by hand into a single GoodsBean.
                    for (int i = 0; i < array.length(); i++) {
                        IficationGoodsBean ificationGoodsBean = JSON.parseObject(array.getString(i), IficationGoodsBean.class);
                        List<GoodsBean> goodsBeanss = new ArrayList<>();
                        GoodsBean goodsBean = new GoodsBean();
                        JSONObject cartRow = array.getJSONObject(i);
                        goodsBean.setProductName(cartRow.getString("productName"));
                        goodsBean.setId(cartRow.getString("productId"));
                        goodsBean.setBuySum(cartRow.getString("buySum"));
                        // productSpecification is itself a JSON string; its style and price become
                        // the item's type and price, and the raw string is also kept.
                        JSONObject specificationObject = new JSONObject(cartRow.getString("productSpecification"));
                        goodsBean.setProductSpecification(cartRow.getString("productSpecification"));

                        goodsBean.setType(specificationObject.getString("style"));
                        goodsBean.setPrice(specificationObject.getString("price"));
                        goodsBean.setLogoUrl(cartRow.getString("productLogo"));
                        goodsBean.setCartId(cartRow.getString("cartId"));
                        goodsBean.setInventory(cartRow.getString("inventory"));
                        goodsBeanss.add(goodsBean);
                        // Rows are merged into an existing group when IficationGoodsBean's equals
                        // matches it; otherwise a new group is added. For example, rows A:x, B:y,
                        // A:z give A[x,z] and B[y].
                        if (ificationGoodsBeans.contains(ificationGoodsBean)) {
                            if (ificationGoodsBeans.get(ificationGoodsBeans.indexOf(ificationGoodsBean)).getGoodsBeans() != null) {
                                ificationGoodsBeans.get(ificationGoodsBeans.indexOf(ificationGoodsBean)).getGoodsBeans().addAll(goodsBeanss);
                            } else {
                                ificationGoodsBeans.get(ificationGoodsBeans.indexOf(ificationGoodsBean)).setGoodsBeans(goodsBeanss);
                            }
                        } else {
                            ificationGoodsBean.setGoodsBeans(goodsBeanss);
                            ificationGoodsBeans.add(ificationGoodsBean);
                        }
                    }
                    if (array.length() < pageSize) refreshLayout.finishLoadMoreWithNoMoreData();
                    setAdapter();
                } else if (requestCode == 10002) {//商品
                    // Suggestions are appended to the list loadData just replaced, so reloads
                    // don't stack old results.
                    JSONArray array = jsonObject.getJSONArray("result");
                    likegoodsBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        likegoodsBeans.add(JSON.parseObject(array.getString(i), GoodsBean.class));
                    }
                    likegridAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(false);
                } else if (requestCode == 10003) {
                    showToast("删除成功");
                    edit.setText("编辑");
                    bottom.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                    loadData();
                }
            } else {
                if (jsonObject.isNull("msg")) {
                    showToast(jsonObject.getString("result"));
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errData) {
        try {
            refreshLayout.finishRefresh();
            dismissProgressDialog();
            showToast("网络不给力啊");
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives String events from the default bus; only the three names below trigger a reload,
     * and any other string is ignored.
     */
    @Subscribe
    public void handleEvent(String event) {
        if (event.equals("loading") || event.equals("addorder") || event.equals("updateification")) {
            loadData();
        }
    }
}
