/*
 * Forgot password: phone, SMS code (getSMS, 10001) and a new password go to forgetPass (10002).
 * Opened with type "register" the same form signs up with passRegister and signs the new user in
 * through LoadingActivity.onLoggedIn, returning RESULT_OK to the password login screen.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.CountDownTextView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.http.HttpModel;

import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity implements RequestCallbackListener {
    @BindView(R.id.loading_phone)
    EditText phone;
    @BindView(R.id.loading_code)
    EditText code;
    @BindView(R.id.loading_pass)
    EditText pass;
    @BindView(R.id.loading_eyes)
    CheckBox eyes;
    @BindView(R.id.loading_btn)
    CountDownTextView codebtn;
    HttpModel httpModel = new HttpModel(this);
    /**
     * Set once in loadView from the "type" extra. It decides the title, which request the submit
     * button sends and what a success does.
     */
    boolean isRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass);
        hideStatueBar(1);
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        // "register".equals is used so that a missing extra gives false and the screen stays in
        // forgot-password mode.
        isRegister = "register".equals(getIntent().getStringExtra("type"));
        if (isRegister) {
            ((TextView) findViewById(R.id.tv_title_name)).setText("注册");
            ((TextView) findViewById(R.id.loading_load)).setText("注册");
        }
        findViewById(R.id.tv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        codebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = phone.getText().toString().trim();
                if (phoneNum.isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    // The countdown starts at once, without waiting for the SMS reply; a failed
                    // send still shows its message through doResult.
                    httpModel.getSMS(phoneNum, 10001);
                    codebtn.start();
                }
            }
        });
        // Uses the password-login screen's eye toggle so that the new password can be shown.
        PassloadingActivity.bindEyes(eyes, pass);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.loading_load)
    public void onClick(View view) {
        String phoneNum = phone.getText().toString().trim();
        String codeText = code.getText().toString().trim();
        // Not trimmed, unlike phone and code, so leading or trailing spaces stay part of the
        // password.
        String password = pass.getText().toString();
        if (phoneNum.isEmpty() || codeText.isEmpty() || password.isEmpty()) {
            showToast("请输入手机号、验证码和密码");
        } else if (isRegister) {
            // Both modes use request code 10002, so doResult tells them apart by isRegister and
            // not by the code.
            httpModel.passRegister(phoneNum, password, codeText, 10002);
        } else {
            httpModel.forgetPass(phoneNum, password, codeText, 10002);
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("status").equals("0")) {
                // A successful SMS reply (10001) needs no action, because the countdown is already
                // running.
                if (requestCode != 10002) {
                    return;
                }
                if (isRegister) {
                    // Set before onLoggedIn finishes this screen, so PassloadingActivity receives
                    // RESULT_OK for its request 1 and closes as well.
                    setResult(RESULT_OK);
                    LoadingActivity.onLoggedIn(this, json.getString("result"));
                } else {
                    showToast("密码修改成功");
                    // In forgot mode the user is not signed in and returns to the screen that
                    // opened this one.
                    finish();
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
        // This screen never shows a progress dialog, so onErr has nothing to dismiss.
        showToast("网络不给力啊");
    }
}
