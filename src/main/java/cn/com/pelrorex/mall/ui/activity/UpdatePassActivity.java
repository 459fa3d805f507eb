/*
 * Change password: old password, the new one twice (they must match) and an SMS code sent to the
 * signed-in user's phone (getSMS, 10001) go to updatePass with the user's id (10002).
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.CountDownTextView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import org.json.JSONObject;

/**
 * Two requests share one callback: 10001 sends the SMS code and 10002 changes the password; only a
 * successful 10002 closes the screen.
 */
public class UpdatePassActivity extends BaseActivity implements RequestCallbackListener {
    @BindView(R.id.loading_oldpass)
    EditText oldpass;
    @BindView(R.id.loading_pass)
    EditText pass;
    @BindView(R.id.loading_newpass)
    EditText newpass;
    @BindView(R.id.loading_btn)
    CountDownTextView codebtn;
    @BindView(R.id.loading_code)
    EditText code;
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepass);
        hideStatueBar(1);
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        findViewById(R.id.tv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The code goes to the phone stored on Constants.user, not to a typed number. The
        // countdown starts right after the request is sent, without waiting for the reply.
        codebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpModel.getSMS(Constants.user.getUserPhone(), 10001);
                codebtn.start();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * ButterKnife binds this to the loading_load button.
     */
    @OnClick(R.id.loading_load)
    public void onClick(View view) {
        // The passwords are not trimmed, so spaces count as part of them; only the code is
        // trimmed.
        String oldPassword = oldpass.getText().toString();
        String password = pass.getText().toString();
        String codeText = code.getText().toString().trim();
        // Emptiness is checked before matching. For example, "abc" and "abd" give the mismatch
        // toast and no request is sent.
        if (oldPassword.isEmpty() || password.isEmpty() || codeText.isEmpty()) {
            showToast("请填写完整");
        } else if (!password.equals(newpass.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            // The request carries the signed-in user's id, the old and new passwords, and the
            // code.
            httpModel.updatePass(Constants.user.getId(), oldPassword, password, codeText, 10002);
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("status").equals("0")) {
                // A successful SMS reply (10001) shows nothing; only a successful 10002 gives the
                // toast and finishes.
                if (requestCode == 10002) {
                    showToast("密码修改成功");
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
        // There is no state to undo; the form keeps its input for another try.
        showToast("网络不给力啊");
    }
}
