/*
 * Shows the user's addresses and passes the row actions on to the server. loadData opens a
 * progress dialog and requests the list. For request 10001, doResult rebuilds addressBeans and
 * creates a new AddressAdapter, wiring resultHandler so that the adapter's default and delete
 * actions call setAddress and deleteAddress. A confirmed delete, or a RESULT_OK from the add or
 * edit screen, runs loadData again, so the list is fetched again instead of being patched locally.
 * AddAddressActivity shares toJson, so both screens send the same address shape.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.AddressBean;
import cn.com.pelrorex.mall.ui.adapter.AddressAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表: the user's addresses (10001), set default (10002), delete (10003). The adapter
 * opens AddAddressActivity for editing (request code 2) and returns a tapped row to the caller
 * (GenerateOrderActivity, request code 4) itself.
 */
public class AddressListActivity extends BaseActivity implements RequestCallbackListener {
    /** Request code of the add button; AddressAdapter's edit uses 2. */
    private static final int ADD = 3;
    ListView listView;
    /**
     * Replaced rather than cleared on each list reply, so any earlier adapter keeps the list it
     * was given.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        listView = findViewById(R.id.address_list);
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressListActivity.this, AddAddressActivity.class), ADD);
            }
        });
    }

    @Override
    protected void loadData() {
        showProgressDialog("请稍后");
        httpModel.getAddress(10001);
    }

    AddressAdapter.ResultHandler resultHandler = new AddressAdapter.ResultHandler() {
        @Override
        public void update(AddressBean addressBean) {
            // The adapter moves the default mark itself; the server is told with isMain "0".
            httpModel.setAddress(addressBean.getId(), toJson(addressBean), "0", 10002);
        }

        @Override
        public void getAddressId(String addressId) {
            // There is no reload here; doResult fetches the list again only after the server
            // confirms the delete (10003).
            httpModel.deleteAddress(addressId, 10003);
            showProgressDialog("请稍后");
        }
    };

    /** The address as the server keeps it: {name,phone,province,city,area,address}. */
    static String toJson(AddressBean bean) {
        // LinkedHashMap keeps insertion order, so the JSON string lists the keys from name to
        // address in this order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", bean.getName());
        map.put("phone", bean.getPhone());
        map.put("province", bean.getProvince());
        map.put("city", bean.getCity());
        map.put("area", bean.getArea());
        map.put("address", bean.getAddress());
        return JSON.toJSONString(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the adapter's edit and ADD is the add button. A cancelled screen
        // returns a different result code and leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == ADD)) {
            loadData();
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("status").equals("0")) {
                if (requestCode == 10001) {
                    // A null or missing result leaves the list empty, and the adapter is still
                    // set, so old rows disappear.
                    addressBeans = new ArrayList<>();
                    if (!jsonObject.isNull("result")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Each item's address field is itself a JSON string, which fastjson
                            // parses into the bean. The id and the default flag come from the
                            // outer item instead.
                            AddressBean addressBean = JSON.parseObject(item.getString("address"), AddressBean.class);
                            addressBean.setId(item.getString("id"));
                            // isMain "0" marks the default address, the same value that
                            // AddAddressActivity and update send.
                            addressBean.setDefault(item.getString("isMain").equals("0"));
                            addressBeans.add(addressBean);
                        }
                    }
                    AddressAdapter adapter = new AddressAdapter(addressBeans, this);
                    adapter.setResultHandler(resultHandler);
                    listView.setAdapter(adapter);
                } else if (requestCode == 10002) {
                    // The adapter has already moved the default mark on screen, so no reload
                    // follows.
                    showToast("已设为默认地址");
                } else if (requestCode == 10003) {
                    showToast("删除成功");
                    // loadData opens a new progress dialog and fetches the list without the
                    // deleted row.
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
            // Parse errors and missing keys end here, as in the other reply handlers.
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // No list is set on a network failure, so the previous adapter, if any, stays on screen.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
