/*
 * Shows a shop's goods in one of two modes, chosen by the "type" argument. Type "1" shows a paged
 * grid of all products. Any other type adds a horizontal recommendation row, switched by three
 * radio buttons, and fills the grid with one unpaged product list. onCreateView binds the views,
 * loadView reads the arguments and sets up adapters, and loadData sends the requests; every answer
 * comes back through doResult, which tells them apart by request code. finishRefresh and
 * finishLoadMore take the host's SmartRefreshLayout and keep it, so doResult and onErr can stop
 * its animation.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.adapter.NominateAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopGoodsFragment extends BaseFragment implements RequestCallbackListener {

    /**
     * The fragment passes itself as the RequestCallbackListener, so answers come back through
     * doResult and onErr.
     */
    HttpModel httpModel = new HttpModel(this);
    View contentView;
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.shopgoods_recommend)
    RecyclerView recyclerView;
    @BindView(R.id.shopgoods_like)
    ThisGridView gridView;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    Unbinder unbinder;
    private String type;
    private String shopid;
    /**
     * Next page to request in type "1" mode. It starts at 1 and grows only when a page of 10 or
     * more items arrives.
     */
    private int currentPage = 1;
    /**
     * True while more pages may exist. It is cleared when a page returns fewer than 10 items and
     * set again by finishRefresh.
     */
    private boolean isLoading = true;
    private NominateAdapter nominateAdapter;
    private GoodsGridAdapter likegridAdapter;
    /**
     * Stays null until finishRefresh or finishLoadMore stores it, which is why doResult and onErr
     * check it before use.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * goodsBeans1 to goodsBeans3 hold the three recommendation rows (codes 10003-10005) and stay
     * null until their answers arrive. likegoodsBeans backs the grid in both modes.
     */
    List<GoodsBean> goodsBeans1,goodsBeans2,goodsBeans3,likegoodsBeans;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_shopgoods, null);
        // Views must be bound before loadView touches radioGroup, recyclerView and gridView.
        unbinder = ButterKnife.bind(this, contentView);
        // loadView must run before loadData, because loadData reads the type and shopid that
        // loadView stores.
        loadView();
        loadData();
        return contentView;
    }

    /**
     * Restarts from page 1 and re-enables paging. Because currentPage is then 1, the type "1"
     * answer clears the grid before adding items. In other modes all four requests are sent again.
     */
    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        isLoading = true;
        currentPage = 1;
        loadData();
    }

    /**
     * Only type "1" pages. Once isLoading is false, or in any other mode, the load-more spinner is
     * stopped with a failure flag instead of sending a request.
     */
    public void finishLoadMore(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (type.equals("1")) {
            if (isLoading) {
                loadData();
            } else {
                refreshLayout.finishLoadMore(false);
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void loadView() {
        // The arguments must carry "type" and "shopid"; type is compared with equals throughout.
        type = getArguments().getString("type");
        shopid = getArguments().getString("shopid");
        if (type.equals("1")) {// 全部默认
            radioGroup.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        } else {
            // Radio button 1 is checked before the listener is attached, so this check calls no
            // setRecyclerView. Row 1 appears when its answer arrives instead.
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.check(R.id.radiobutton1);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Shows the stored list for the picked button. If that row's answer hasn't
                    // arrived, the list is null and setRecyclerView keeps the current adapter.
                    switch (checkedId) {
                        case R.id.radiobutton1:
                            setRecyclerView(goodsBeans1);
                            break;
                        case R.id.radiobutton2:
                            setRecyclerView(goodsBeans2);
                            break;
                        case R.id.radiobutton3:
                            setRecyclerView(goodsBeans3);
                            break;
                    }
                }
            });
        }
        // The grid adapter is made once around likegoodsBeans. Later answers change that list in
        // place and call notifyDataSetChanged, so the list object must not be replaced.
        likegoodsBeans = new ArrayList<>();
        likegridAdapter = new GoodsGridAdapter(likegoodsBeans, getContext());
        gridView.setAdapter(likegridAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {
        if (type.equals("1")) {
            // The page is sent as text, e.g. currentPage 2 becomes "2". The answer returns with
            // code 10001.
            httpModel.getAllMerchantProduct(shopid, currentPage + "", 10001);
        }
        if (!type.equals("1")) {
            // Code 10002 fills the grid; codes 10003-10005 fill rows 1-3 and are sent with the
            // arguments "1", "2" and "3".
            httpModel.getMerchantProduct(shopid, 10002);
            httpModel.getMerchantinformation(shopid, "1", 10003);
            httpModel.getMerchantinformation(shopid, "2", 10004);
            httpModel.getMerchantinformation(shopid, "3", 10005);
        }
    }

    /**
     * Builds a new NominateAdapter on each call. A null list, meaning the row isn't loaded yet, is
     * ignored, so the previous row stays visible.
     */
    private void setRecyclerView(List<GoodsBean> list){
        if(list==null){
            return;
        }
        nominateAdapter = new NominateAdapter(list, getContext());
        recyclerView.setAdapter(nominateAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void doResult(String result, int requestCode) {
        try {
            // Both spinners are stopped for every answer, whichever request it belongs to.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            JSONObject jsonObject = new JSONObject(result);
            // Status "0" means success. Anything else shows the server's msg, or result when msg
            // is absent.
            if (jsonObject.getString("status").equals("0")) {
                if (requestCode == 10001) {
                    JSONObject json = jsonObject.getJSONObject("result");
                    if (json.isNull("list")) {
                        return;
                    }
                    JSONArray jsonArray = json.getJSONArray("list");
                    // first page replaces whatever was loaded before
                    if (currentPage == 1) {
                        likegoodsBeans.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        // A missing collection count is set to "0" before the item joins the grid.
                        if (goodsBean.getCollectionSum() == null) {
                            goodsBean.setCollectionSum("0");
                        }
                        likegoodsBeans.add(goodsBean);
                    }
                    likegridAdapter.notifyDataSetChanged();
                    // A page of 10 or more items counts as full. For example, 10 items moves
                    // currentPage from 1 to 2, while 7 items sets isLoading to false and ends
                    // paging.
                    if (jsonArray.length() >= 10) {
                        currentPage++;
                    } else {
                        isLoading = false;
                    }
                }else if (requestCode == 10002) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // This list is not paged, so the grid is cleared on each answer.
                    likegoodsBeans.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        likegoodsBeans.add(goodsBean);
                    }
                    likegridAdapter.notifyDataSetChanged();
                }else if (requestCode == 10003) {
                    // The list is created before the null check, so a row with no products becomes
                    // an empty list rather than staying null.
                    goodsBeans1 = new ArrayList<>();
                    if (jsonObject.getJSONObject("result").isNull("product")) {
                        // Each row is pushed to the view only while its button is checked
                        // (radiobutton1 by default); otherwise it is stored until the button is
                        // picked.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radiobutton1) setRecyclerView(goodsBeans1);
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        if (goodsBean.getCollectionSum() == null) {
                            goodsBean.setCollectionSum("0");
                        }
                        goodsBeans1.add(goodsBean);
                    }
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radiobutton1) setRecyclerView(goodsBeans1);
                }else if (requestCode == 10004) {
                    goodsBeans2 = new ArrayList<>();
                    // An empty row 2 is kept as an empty list and is shown only once radiobutton2
                    // is picked.
                    if (jsonObject.getJSONObject("result").isNull("product")) {
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        if (goodsBean.getCollectionSum() == null) {
                            goodsBean.setCollectionSum("0");
                        }
                        goodsBeans2.add(goodsBean);
                    }
                    // Pushed to the view only while radiobutton2 is checked; otherwise the
                    // listener shows it later.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radiobutton2) setRecyclerView(goodsBeans2);
                }else if (requestCode == 10005) {
                    goodsBeans3 = new ArrayList<>();
                    // As with row 2, an empty row 3 is kept but not pushed to the view.
                    if (jsonObject.getJSONObject("result").isNull("product")) {
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        if (goodsBean.getCollectionSum() == null) {
                            goodsBean.setCollectionSum("0");
                        }
                        goodsBeans3.add(goodsBean);
                    }
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radiobutton3) setRecyclerView(goodsBeans3);
                }
            } else {
                if (jsonObject.isNull("msg")) {
                    showToast(jsonObject.getString("result"));
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or bad JSON, ends in the same fixed toast.
            e.printStackTrace();
            showToast("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\u4e86");
        }
    }

    @Override
    public void onErr(String err) {
        // On a network failure both spinners are stopped and a fixed toast is shown; any exception
        // here is swallowed.
        try{
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a");
        }catch (Exception e){}

    }
}
