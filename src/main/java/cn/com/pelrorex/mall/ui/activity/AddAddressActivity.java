/*
 * Collects one delivery address on a single form and sends it to the server. loadView fills the
 * form from an "addressBean" extra when editing, and loadData asks Constants.getProvince to load
 * the province data that pickProvince later reads from Constants.provinceList. Tapping the region
 * opens three dialogs in a chain, each click opening the next, and only the last click writes
 * province, city and area through setRegion. save checks the fields, builds the address JSON with
 * AddressListActivity.toJson and posts it. On status "0", doResult closes the screen with
 * RESULT_OK, which makes the list screen reload.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.AddressBean;
import cn.com.pelrorex.mall.bean.Province;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 新增/编辑收货地址: name, phone, province/city/area picked from assets/city.json (three list
 * dialogs in a row), street and a default mark; saved with setAddress (10001). Editing when
 * AddressAdapter passes "addressBean": its id is sent along.
 */
public class AddAddressActivity extends BaseActivity implements RequestCallbackListener {
    EditText name;
    EditText phone;
    EditText street;
    TextView region;
    CheckBox isDefault;
    /** The picked region; province stays null until all three levels are picked. */
    private String province;
    private String city;
    private String area;
    /** Set only when editing. */
    private String id;
    /**
     * Built with this activity as its RequestCallbackListener, so server replies come back through
     * doResult and onErr below.
     */
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        name = findViewById(R.id.addaddress_name);
        phone = findViewById(R.id.addaddress_phone);
        street = findViewById(R.id.addaddress_street);
        region = findViewById(R.id.addaddress_region);
        isDefault = findViewById(R.id.addaddress_default);
        // The extra is null when the screen is opened from the add button, so id stays null and
        // setAddress receives a null id.
        AddressBean bean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_title_name)).setText("编辑收货地址");
            id = bean.getId();
            name.setText(bean.getName());
            phone.setText(bean.getPhone());
            street.setText(bean.getAddress());
            // The stored region goes through setRegion so that all three fields are set together
            // and province is non-null. An edited address can then be saved without picking the
            // region again.
            setRegion(bean.getProvince(), bean.getCity(), bean.getArea());
            isDefault.setChecked(bean.isDefault());
        }
        region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickProvince();
            }
        });
        findViewById(R.id.addaddress_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void loadData() {
        Constants.getProvince(this);
    }

    private void setRegion(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
        // The three parts are joined with single spaces; for example, province A, city B and area
        // C show as "A B C".
        region.setText(province + " " + city + " " + area);
    }

    private void pickProvince() {
        final List<Province> provinces = Constants.provinceList;
        // The dialog gets one entry per province in list order, so the clicked index maps straight
        // back to provinces.get(which).
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        pick("选择省份", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCity(provinces.get(which));
            }
        });
    }

    private void pickCity(final Province p) {
        // The dialog shows the citys name list but the click reads getCity(), so the code relies
        // on both lists having the same order and length.
        pick("选择城市", p.getCitys().toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // c and areas are final so that the nested area dialog's listener can still read
                // them after this click has returned.
                final Province.City c = p.getCity().get(which);
                final List<String> areas = c.getArea();
                pick("选择区县", areas.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The region is written only here, so a dialog that is dismissed partway
                        // leaves the earlier region unchanged.
                        setRegion(p.getName(), c.getName(), areas.get(which));
                    }
                });
            }
        });
    }

    private void pick(String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    private void save() {
        String n = name.getText().toString().trim();
        String ph = phone.getText().toString().trim();
        String st = street.getText().toString().trim();
        // city and area are not checked separately because setRegion always writes them together
        // with province. A field holding only spaces counts as empty after trim.
        if (n.equals("") || ph.equals("") || province == null || st.equals("")) {
            showToast("请填写完整的收货地址");
            return;
        }
        AddressBean bean = new AddressBean();
        bean.setName(n);
        bean.setPhone(ph);
        bean.setProvince(province);
        bean.setCity(city);
        bean.setArea(area);
        bean.setAddress(st);
        // isMain: "0" = default, "1" = not.
        httpModel.setAddress(id, AddressListActivity.toJson(bean), isDefault.isChecked() ? "0" : "1", 10001);
        // The dialog opens after the request is queued; both doResult and onErr dismiss it.
        showProgressDialog("请稍后");
    }

    @Override
    public void doResult(String result, int requestCode) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Status "0" means success, and RESULT_OK tells AddressListActivity to fetch its list
            // again.
            if (jsonObject.getString("status").equals("0")) {
                showToast("保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // On failure the toast text comes from msg when that key is present and non-null,
                // and from result otherwise.
                if (jsonObject.isNull("msg")) {
                    showToast(jsonObject.getString("result"));
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            // This branch is also reached when the reply is not JSON or has no status key, because
            // getString throws for a missing key.
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // A network failure leaves the form as it was, so the user can tap save again.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
