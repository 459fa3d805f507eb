/*
 * Shows the shopping cart as merchant groups in an expandable list, with a recommended-products
 * grid in the list footer, and lets the user select, delete or check out items. loadData clears
 * both lists and sends two requests tagged 10001 (cart) and 10002 (products), and delete sends one
 * tagged 10003; every reply returns through doResult, which branches on the tag. Cart rows arrive
 * one product per JSON entry and are merged into merchant groups before setAdapter rebuilds the
 * list adapter. A successful delete, the adapter's ResultHandler and the EventBus strings
 * "updateification" or "addorder" all lead back to loadData.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.adapter.ShopCartExpandableAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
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
 * 购物车
 *
 */

public class ShopCartActivity extends BaseActivity implements RequestCallbackListener {
  @BindView(R.id.ification_list)
  ExpandableListView listView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.ification_bottom)
  RelativeLayout bottom;
  @BindView(R.id.ification_money)
  TextView money;
  @BindView(R.id.ification_freight)
  TextView freight;
  @BindView(R.id.ification_submit)
  Button submit;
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

  /**
   * Null until the first cart reply reaches setAdapter, and replaced on every later reply; the
   * checkbox handlers call it directly.
   */
  private ShopCartExpandableAdapter expandableAdapter;
  HttpModel httpModel = new HttpModel(this);
  /**
   * currentPage is never changed in this class, so every cart request asks for page 1; pageSize
   * starts at 10 items and grows by 10 on each load-more.
   */
  private int currentPage = 1;
  private int pageSize = 10;
  private View footerView;
  ThisGridView gridView;
  private GoodsGridAdapter likegridAdapter;
  List<GoodsBean> likegoodsBeans;
  LinearLayout likelinear;
  LogOutdialog logOutdialog;
  /**
   * Merchant groups, each holding its cart goods. loadData swaps in a fresh list, and setAdapter
   * hands that same list to the adapter, so delete and getSelect read the selection flags the
   * adapter sets.
   */
  private List<IficationGoodsBean> ificationGoodsBeans;


  /**
   * loadView must run before loadData, because loadData sets an adapter on gridView, which
   * loadView looks up inside the footer. The isRegistered check keeps register from being called
   * twice.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_ification);
    ButterKnife.bind(this);
    hideStatueBar(1);
    loadView();
    loadData();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

  }

  @Override
  protected void loadView() {
    allcheck.setVisibility(View.GONE);
    // Inflating against a throwaway parent without attaching resolves the footer's layout
    // attributes. Its params are then replaced, since a list footer needs
    // AbsListView.LayoutParams.
    footerView = LayoutInflater.from(this).inflate(R.layout.view_ification_listfoot, new LinearLayout(this), false);
    likelinear = footerView.findViewById(R.id.ification_like_linear);
    gridView = footerView.findViewById(R.id.ification_like);
    getStatusBarHeight(findViewById(R.id.toplinear));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The 20000 ms delay only caps how long the header stays open; doResult and onErr call
        // finishRefresh() as soon as a reply or error arrives.
        refreshLayout.finishRefresh(20000);
        loadData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Reloads the cart with ten more entries; doResult ends load-more once fewer arrive.
        refreshLayout.finishLoadMore(20000);
        pageSize += 10;
        loadData();
      }
    });
    // By the time onClick runs, isChecked already holds the toggled state, which is pushed to
    // every item through setIsSelect.
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        expandableAdapter.setIsSelect(checkBox.isChecked());
        checkBox.setChecked(checkBox.isChecked());
      }
    });

    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    footerView.setLayoutParams(layoutParams);
    listView.addFooterView(footerView);
    // Confirm button of the delete dialog: sends the delete request, then closes the dialog.
    logOutdialog = new LogOutdialog(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        delete();
        logOutdialog.dismiss();
      }
    }, this);
    logOutdialog.setTitle("确定删除所选商品吗");
  }


  /**
   * Clears the select-all box and both lists before requesting. Each reply refills its list from
   * empty, so reloading never duplicates rows, even when two reloads overlap; the cart list keeps
   * showing its old adapter until the 10001 reply reaches setAdapter.
   */
  @Override
  protected void loadData() {
    checkBox.setChecked(false);
    refreshLayout.setNoMoreData(false);
    ificationGoodsBeans = new ArrayList<>();
    likegoodsBeans = new ArrayList<>();
    likegridAdapter = new GoodsGridAdapter(likegoodsBeans, this);
    gridView.setAdapter(likegridAdapter);
    getShopCar();
    httpModel.getProduct(10002);
  }

  private void getShopCar() {
    httpModel.getShoppingCar(String.valueOf(currentPage), String.valueOf(pageSize), 10001);
  }

  /**
   * Joins the cart ids of all selected goods with commas; for example, selected ids "5" then "9"
   * give "5,9". With nothing selected it returns before any request, so no progress dialog
   * appears.
   */
  private void delete() {
    String cartId = "";
    for (IficationGoodsBean ificationGoodsBean : ificationGoodsBeans) {
      List<GoodsBean> goodsBeans = ificationGoodsBean.getGoodsBeans();
      for (GoodsBean goodsBean : goodsBeans) {
        if (goodsBean.isSelect()) {
          if (cartId.equals("")) {
            cartId = goodsBean.getCartId();
          } else {
            cartId = cartId + "," + goodsBean.getCartId();
          }
        }
      }
    }
    if (cartId.equals("")) {
      return;
    }
    httpModel.deleteCart(cartId, 10003);
    showProgressDialog("请稍后");
  }

  /**
   * The select-all row is shown only when at least one merchant group exists.
   */
  private void setAdapter() {
    if (ificationGoodsBeans.size() > 0) {
      allcheck.setVisibility(View.VISIBLE);
    } else {
      allcheck.setVisibility(View.GONE);
    }
    expandableAdapter = new ShopCartExpandableAdapter(ificationGoodsBeans, this);
    expandableAdapter.setResultHandler(resultHandler);
    listView.setAdapter(expandableAdapter);
    // Every group is expanded, and the group click listener returning true consumes header clicks
    // so groups can never be collapsed.
    for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
      listView.expandGroup(i);
    }
    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
      }
    });
    // Totals start at zero; setJS gives the adapter the submit button, price label and select-all
    // box so it can update them as items are selected.
    submit.setText("结算(0)");
    money.setText("¥0.00");
    expandableAdapter.setJS(submit, money, checkBox);
  }

  /**
   * The adapter calls update to make the activity reload the whole cart from the server.
   */
  ShopCartExpandableAdapter.ResultHandler resultHandler = new ShopCartExpandableAdapter.ResultHandler() {
    @Override
    public void update() {
      loadData();
    }
  };

  /**
   * The edit button switches modes by reading its own label: one label hides the checkout bar and
   * shows the delete button, the other reverses it. The select-all row toggles the box itself
   * before applying the state. Submit passes only the selected goods to the order screen.
   */
  @OnClick({R.id.ification_submit, R.id.tv_title_edit, R.id.ification_delete, R.id.ification_checklinear})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_title_edit:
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
      case R.id.ification_checklinear:
        checkBox.setChecked(!checkBox.isChecked());
        expandableAdapter.setIsSelect(checkBox.isChecked());
        break;
      case R.id.ification_delete:
        logOutdialog.show();
        break;
      case R.id.ification_submit:
        List<IficationGoodsBean> beans = getSelect();
        if (beans.size() > 0) {
          Intent intent = new Intent(this, GenerateOrderActivity.class);
          // getSelect returns an ArrayList, so the Serializable cast holds.
          intent.putExtra("selectIficationGoodsBeans", (Serializable) beans);
          startActivity(intent);
        } else {
          showToast("请选择商品");
        }
        break;
    }
  }

  /**
   * Builds new merchant and goods beans that copy only the selected items, so the order screen
   * never shares the cart's objects. Grouping depends on IficationGoodsBean.equals matching a cart
   * group to its copy. Example: merchant A with goods 1 and 3 selected and 2 not gives one copy of
   * A holding two goods.
   */
  private List<IficationGoodsBean> getSelect() {
    List<IficationGoodsBean> beans = new ArrayList<>();
    for (IficationGoodsBean ificationGoodsBean : ificationGoodsBeans) {
      List<GoodsBean> goodsBeans = ificationGoodsBean.getGoodsBeans();
      for (GoodsBean goodsBean : goodsBeans) {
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
          if (beans.contains(ificationGoodsBean)) {
            beans.get(beans.indexOf(ificationGoodsBean)).getGoodsBeans().add(selectgoodsBean);
          } else {
            IficationGoodsBean shopBean = new IficationGoodsBean();
            shopBean.setAddress(ificationGoodsBean.getAddress());
            shopBean.setId(ificationGoodsBean.getId());
            shopBean.setLogoUrl(ificationGoodsBean.getLogoUrl());
            shopBean.setMajorBusiness(ificationGoodsBean.getMajorBusiness());
            shopBean.setMerchantName(ificationGoodsBean.getMerchantName());
            shopBean.setGoodsBeans(new ArrayList<GoodsBean>());
            shopBean.getGoodsBeans().add(selectgoodsBean);
            beans.add(shopBean);
          }
        }
      }
    }
    return beans;
  }

  /**
   * For every tag the progress dialog and refresh header are closed first. A status of "0" is
   * treated as success; anything else shows the server's message.
   */
  @Override
  public void doResult(String result, int requestCode) {
    dismissProgressDialog();
    refreshLayout.finishRefresh();
    try {
      JSONObject object = new JSONObject(result);
      if (object.getString("status").equals("0")) {
        if (requestCode == 10001) {
          ificationGoodsBeans = new ArrayList<>();
          // An absent or null list still calls setAdapter, so an emptied cart replaces the old
          // rows with an empty view.
          if (object.getJSONObject("result").isNull("list")) {
            setAdapter();
            return;
          }
          JSONArray array = object.getJSONObject("result").getJSONArray("list");
          for (int i = 0; i < array.length(); i++) {
            // Each entry is read twice: fastjson builds the merchant bean and the product fields
            // are copied by hand into one GoodsBean. productSpecification is itself a JSON string,
            // parsed again for style and price.
            IficationGoodsBean shopBean = JSON.parseObject(array.getString(i), IficationGoodsBean.class);
            List<GoodsBean> goodsBeans = new ArrayList<>();
            GoodsBean goodsBean = new GoodsBean();
            JSONObject cartRow = array.getJSONObject(i);
            goodsBean.setProductName(cartRow.getString("productName"));
            goodsBean.setId(cartRow.getString("productId"));
            goodsBean.setBuySum(cartRow.getString("buySum"));
            JSONObject jsonObject = new JSONObject(cartRow.getString("productSpecification"));
            goodsBean.setProductSpecification(cartRow.getString("productSpecification"));
            goodsBean.setType(jsonObject.getString("style"));
            goodsBean.setPrice(jsonObject.getString("price"));
            goodsBean.setLogoUrl(cartRow.getString("productLogo"));
            goodsBean.setCartId(cartRow.getString("cartId"));
            goodsBean.setInventory(cartRow.getString("inventory"));
            goodsBeans.add(goodsBean);
            // Entries for a merchant already seen are appended to that group through equals.
            // Example: three entries where two share a merchant give two groups, the first holding
            // two goods.
            if (ificationGoodsBeans.contains(shopBean)) {
              if (ificationGoodsBeans.get(ificationGoodsBeans.indexOf(shopBean)).getGoodsBeans() != null) {
                ificationGoodsBeans.get(ificationGoodsBeans.indexOf(shopBean)).getGoodsBeans().addAll(goodsBeans);
              } else {

                // The matched group may have no goods list yet, so the new list is set instead of
                // appended.
                ificationGoodsBeans.get(ificationGoodsBeans.indexOf(shopBean)).setGoodsBeans(goodsBeans);
              }
            } else {
              shopBean.setGoodsBeans(goodsBeans);
              ificationGoodsBeans.add(shopBean);
            }
          }
          if (array.length() < pageSize) refreshLayout.finishLoadMoreWithNoMoreData();
          setAdapter();

        } else if (requestCode == 10002) {
          JSONArray array = object.getJSONArray("result");
          likegoodsBeans.clear();
          for (int i = 0; i < array.length(); i++) {
            GoodsBean goodsBean = JSON.parseObject(array.getString(i), GoodsBean.class);
            likegoodsBeans.add(goodsBean);
          }
          likegridAdapter.notifyDataSetChanged();
          // Passes false as the success flag to close any load-more state.
          refreshLayout.finishLoadMore(false);

        } else if (requestCode == 10003) {
          // Returns to the normal mode and posts an event; this activity is itself subscribed,
          // so handleEvent reloads the cart once.
          showToast("删除成功");
          edit.setText("编辑");
          bottom.setVisibility(View.VISIBLE);
          delete.setVisibility(View.GONE);
          checkBox.setChecked(false);
          EventBus.getDefault().post("updateification");
        }

      } else {
        // Uses "msg" when present, otherwise the "result" field as the error text.
        if (object.isNull("msg")) {
          showToast(object.getString("result"));
        } else {
          showToast(object.getString("msg"));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      showToast("连接服务器失败了");
    }
  }

  /**
   * Clears the same progress and refresh state as doResult, so neither stays open after a network
   * error.
   */
  @Override
  public void onErr(String msg) {
    showToast("网络不给力啊");
    dismissProgressDialog();
    refreshLayout.finishRefresh();
  }

  /**
   * Unregistering stops the bus from holding and calling a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Any other String event is ignored.
   */
  @Subscribe
  public void handleEvent(String event) {
    if (event.equals("updateification") || event.equals("addorder")) {
      loadData();
    }
  }
}
