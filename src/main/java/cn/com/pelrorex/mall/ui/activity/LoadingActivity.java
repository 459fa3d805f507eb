/*
 * Code login: the phone gets an SMS code (getSMS, 10001) and register(phone, code) (10002) signs
 * the phone in, the server creating the account when it is new. A signed-in user goes through
 * onLoggedIn, which the other login screens share.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.CountDownTextView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.User;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * All four buttons share the single onClick below, which switches on the view id.
 */
public class LoadingActivity extends BaseActivity implements RequestCallbackListener, View.OnClickListener {
    EditText phone;
    EditText code;
    CountDownTextView codebtn;
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        phone = findViewById(R.id.loading_phone);
        code = findViewById(R.id.loading_code);
        codebtn = findViewById(R.id.loading_btn);
        codebtn.setOnClickListener(this);
        findViewById(R.id.loading_load).setOnClickListener(this);
        findViewById(R.id.loading_topass).setOnClickListener(this);
        findViewById(R.id.tv_top_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Read before the switch because both the code button and the login button need it.
        String phoneNum = phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.loading_btn:
                if (phoneNum.isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    httpModel.getSMS(phoneNum, 10001);
                    // The countdown starts without waiting for the reply, so a failed send only
                    // shows its message through doResult.
                    codebtn.start();
                }
                break;
            case R.id.loading_load:
                String codeText = code.getText().toString().trim();
                if (phoneNum.isEmpty() || codeText.isEmpty()) {
                    showToast("请输入手机号和验证码");
                } else {
                    showProgressDialog("登录中");
                    // On success the reply's result holds the user JSON, which doResult passes to
                    // onLoggedIn.
                    httpModel.register(phoneNum, codeText, 10002);
                }
                break;
            case R.id.loading_topass:
                startActivity(new Intent(this, PassloadingActivity.class));
                // Finishing here means the password screen replaces this one instead of stacking
                // on top of it.
                finish();
                break;
            case R.id.tv_top_back:
                finish();
                break;
        }
    }

    /**
     * Keeps the user of a login reply in Constants.user and the preferences, tells the screens
     * waiting on "loading", and closes the login screen.
     */
    static void onLoggedIn(Activity activity, String userJson) {
        // fastjson maps the reply's keys onto User's fields. Both stores finish before the
        // "loading" event is posted, so subscribers run after the user has been kept.
        User user = JSON.parseObject(userJson, User.class);
        Constants.user = user;
        Constants.setUser(activity, user);
        EventBus.getDefault().post("loading");
        // Finishes whichever login screen called this method, so each caller must be an Activity
        // that can close.
        activity.finish();
    }

    @Override
    public void doResult(String result, int requestCode) {
        // Dismissed on every reply, including the SMS reply, for which no dialog was shown.
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("status").equals("0")) {
                // A successful SMS reply (10001) falls through with no action.
                if (requestCode == 10002) {
                    onLoggedIn(this, json.getString("result"));
                }
            } else if (json.isNull("msg")) {
                showToast(json.getString("result"));
            } else {
                showToast(json.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // The typed phone and code stay in place, so the user can try again.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
