/*
 * Builds an order confirmation screen from the merchant groups passed in the launching intent: it
 * sums each group's goods into the group's allmoney and into the total label, lists the groups
 * through OrderTopAdapter, and requests the user's addresses (code 10001) to preselect the default
 * one. A different address can be picked through AddressListActivity, whose result comes back
 * under request code 4. Submitting opens PayTypeDialog, and only a checked payment type leads to
 * addOrder, which posts request 10002. The addressBean field is shared by the address response,
 * the picker result and addOrder, and doResult dispatches responses by request code.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.AddressBean;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;
import cn.com.pelrorex.mall.ui.adapter.OrderTopAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.ui.dialog.PayTypeDialog;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateOrderActivity extends BaseActivity implements RequestCallbackListener {
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.order_list)
    ListViewForScrollView listview;
    OrderTopAdapter adapter;
    /**
     * Starts empty and is replaced by the intent extra at the end of loadView, so loadData must
     * run after loadView to see the passed groups.
     */
    private List<IficationGoodsBean> ificationGoodsBeans;
    @BindView(R.id.order_addressDetails)
    RelativeLayout addressDetails;
    @BindView(R.id.order_select)
    TextView select;
    @BindView(R.id.order_peopleName)
    TextView peopleName;
    @BindView(R.id.order_peoplePhone)
    TextView peoplePhone;
    @BindView(R.id.order_address)
    TextView peopleAddress;
    PayTypeDialog payTypeDialog;
    @BindView(R.id.allmoney)
    TextView allMoney;
    /**
     * Stays null until either the address response finds a default or the picker returns one;
     * addOrder refuses to submit while it is null.
     */
    private AddressBean addressBean;
    /**
     * The activity itself is the callback, so every reply from this model arrives in doResult or
     * onErr tagged with the request code passed to the call.
     */
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding has to come before loadView, which writes into title and other bound views.
        ButterKnife.bind(this);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        title.setText("确认订单");
        ificationGoodsBeans = new ArrayList<>();
        payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the order is placed only when a payment type is checked;
                // otherwise a toast is shown and the dialog stays open.
                if (payTypeDialog.getIsCheck()){
                    addOrder();
                    payTypeDialog.dismiss();
                }else {
                    showToast("请选择支付方式");
                }
            }
        });
        ificationGoodsBeans = (List<IficationGoodsBean>) getIntent().getSerializableExtra("selectIficationGoodsBeans");
    }
  /**
   * Hides the "select" prompt and shows the detail block; province, city, area and street are
   * joined with no separator.
   */
  public  void  showAddress(AddressBean addressBean){
        select.setVisibility(View.GONE);
        addressDetails.setVisibility(View.VISIBLE);
      peopleName.setText(addressBean.getName());
      peoplePhone.setText(addressBean.getPhone());
      peopleAddress.setText(addressBean.getProvince() + addressBean.getCity() +addressBean.getArea()
              +addressBean.getAddress());
    }

    /**
     * Flattens all groups into one request: comma-joined merchant ids, comma-joined cart ids, one
     * JSON object per goods item and the address as a JSON string.
     */
    private void addOrder() {
        if (addressBean==null){
            showToast("请设置收货地址");
            return;
        }
        Map<String ,String> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        String merchantIds = "";
        String shoppingCartIds = "";
        for (int i = 0;i<ificationGoodsBeans.size();i++){
            IficationGoodsBean bean = ificationGoodsBeans.get(i);
            // Ids are joined in group order, so groups with ids 5 and 8 give "5,8".
            if (i==0){
                merchantIds = bean.getId();}else{
                merchantIds += ","+bean.getId();
            }
            List<GoodsBean> goodsBeans = bean.getGoodsBeans();
            for (int k =0;k<goodsBeans.size();k++){
                GoodsBean goodsBean = goodsBeans.get(k);
                // Goods without a cart id add nothing here; cart ids a, null, b give "a,b".
                if (goodsBean.getCartId()!=null) {
                    if (shoppingCartIds.equals("")) {
                        shoppingCartIds = goodsBean.getCartId();
                    } else {
                        shoppingCartIds += "," + goodsBean.getCartId();
                    }
                }
                // Every item carries the current user's id and an empty leaveComments value.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", Constants.user.getId());
                    jsonObject.put("productId", goodsBean.getId());
                    jsonObject.put("price", goodsBean.getPrice());
                    jsonObject.put("productSpecification", goodsBean.getProductSpecification());
                    jsonObject.put("buySum", goodsBean.getBuySum());
                    jsonObject.put("leaveComments","");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The full address fields are sent as a JSON string under userAddressId rather than as the
        // address id.
        JSONObject jsonObject = new JSONObject();
        try {
             jsonObject.put("name",addressBean.getName());
            jsonObject.put("phone",addressBean.getPhone());
            jsonObject.put("address",addressBean.getAddress());
            jsonObject.put("province",addressBean.getProvince());
            jsonObject.put("city",addressBean.getCity());
            jsonObject.put("area",addressBean.getArea());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("userAddressId",jsonObject.toString());
        params.put("merchantId",merchantIds);
        // The shoppingCartIds key is left out entirely when no goods had a cart id.
        if (!shoppingCartIds.equals("")) {
            params.put("shoppingCartIds", shoppingCartIds);
        }
        params.put("jsonOrders",jsonArray.toString());
        httpModel.addUserOrder(params,10002);
        // The progress dialog is dismissed again by doResult or onErr.
        showProgressDialog("请稍后");
    }

    @Override
    protected void loadData() {
        // Group totals are written onto the beans before the same list is handed to the adapter.
        getAllMoney(ificationGoodsBeans);
        adapter = new OrderTopAdapter(ificationGoodsBeans,this);
        listview.setAdapter(adapter);
        httpModel.getAddress(10001);
    }

    /**
     * Price is parsed as a double and buySum as an int, so a non-numeric value throws
     * NumberFormatException; each group's allmoney is stored unrounded through String.valueOf.
     */
    private void getAllMoney(List<IficationGoodsBean> ificationGoodsBeans) {
        double allmoney =0.0;
        for (IficationGoodsBean bean :ificationGoodsBeans){
            double mmoney  = 0.0;
            List<GoodsBean> goodsBeans = bean.getGoodsBeans();
            for (GoodsBean goodsBean:goodsBeans){
                double price  = Double.valueOf(goodsBean.getPrice());
                int buysum  = Integer.parseInt(goodsBean.getBuySum());
                mmoney = mmoney+price*buysum;
            }
            bean.setAllmoney(String.valueOf(mmoney));
            allmoney =allmoney+mmoney;
        }
        DecimalFormat df=new DecimalFormat(    "0.00" );
       // Rounds to cents and prints two decimals: 12.345 gives round(1234.5) = 1235, so "¥12.35",
       // and 10.5 gives "¥10.50".
       String result = df.format(Math.round(allmoney*100)/100.0);
        allMoney.setText("¥"+result);
    }

    @OnClick({R.id.order_selectAddress, R.id.order_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_selectAddress:
                Intent intent = new Intent(this,AddressListActivity.class);
                // Request code 4 is the one onActivityResult checks for.
                startActivityForResult(intent,4);
                break;
            case R.id.order_submit:
                payTypeDialog.showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous address in place.
        if (resultCode == Activity.RESULT_OK &&requestCode==4){
            addressBean= (AddressBean) data.getSerializableExtra("addressBean");
            showAddress(addressBean);
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A status of "0" means success; otherwise msg is shown, or result when msg is null.
            if (jsonObject.getString("status").equals("0")) {
                if (requestCode==10001){
                    // No result leaves addressBean unchanged, so the user must pick an address
                    // before ordering.
                    if (jsonObject.isNull("result")){
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Each entry's address field is parsed with fastjson, and the entry's id and
                    // isMain ("0" marks the default) are added; the first default is shown and
                    // ends the loop, and with no default addressBean is cleared, so the user must
                    // pick an address before ordering.
                    for (int i = 0;i<jsonArray.length();i++){
                        addressBean = JSON.parseObject(jsonArray.getJSONObject(i).getString("address"),AddressBean.class);
                        JSONObject item = jsonArray.getJSONObject(i);
                        addressBean.setId(item.getString("id"));
                        addressBean.setDefault(item.getString("isMain").equals("0"));
                        if (addressBean.isDefault()){
                            showAddress(addressBean);
                            return;
                        }
                    }
                    addressBean = null;
                }else if(requestCode==10002){
                    showToast("订单创建成功");
                    // The order screen is started and this one finished before "addorder" is
                    // posted on EventBus.
                    startActivity(new Intent(this,OrderActvity.class));
                    finish();
                    EventBus.getDefault().post("addorder");
                }
            }else {
                if (jsonObject.isNull("msg")){
                    showToast(jsonObject.getString("result"));
                }else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
