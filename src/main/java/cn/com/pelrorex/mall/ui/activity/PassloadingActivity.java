/*
 * Password login: passLoading(phone, password) (10001) signs in through LoadingActivity.onLoggedIn.
 * The eye box shows or hides the password; the remember box keeps phone and password in the
 * preferences on a successful login and they are filled in the next time. Forgot opens
 * ForgetPassActivity, register opens it in register mode, whose success closes this screen too.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.util.http.HttpModel;
import cn.com.pelrorex.mall.util.Constants;

import org.json.JSONObject;

public class PassloadingActivity extends BaseActivity implements RequestCallbackListener {
    @BindView(R.id.loading_phone)
    EditText phone;
    @BindView(R.id.loading_pass)
    EditText pass;
    @BindView(R.id.loading_eyes)
    CheckBox eyes;
    @BindView(R.id.loading_rember)
    CheckBox rember;
    @BindView(R.id.loading_wangji)
    TextView wangji;
    @BindView(R.id.loading_load)
    Button load;
    @BindView(R.id.loading_register)
    TextView register;
    /**
     * Built with this activity as its listener, so the login reply arrives in doResult.
     */
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passloading);
        hideStatueBar(1);
        // The @BindView fields stay null until this call, so it must run before loadView and
        // loadData use them.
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
        // bindEyes is static so that ForgetPassActivity can reuse the same toggle on its own
        // fields.
        bindEyes(eyes, pass);
    }

    /**
     * The eye box shows the password while it is checked.
     */
    static void bindEyes(CheckBox eyes, final EditText pass) {
        eyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it.
                pass.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display changes.
                pass.setSelection(pass.length());
            }
        });
    }

    @Override
    protected void loadData() {
        String savedPhone = Constants.getString("remberPhone", this);
        // An empty saved phone means nothing is remembered, because doResult stores "" for both
        // keys when the remember box is unchecked.
        if (!savedPhone.isEmpty()) {
            phone.setText(savedPhone);
            pass.setText(Constants.getString("remberPass", this));
            // The box is checked again so that the next successful login keeps the values as well.
            rember.setChecked(true);
        }
    }

    @OnClick({R.id.loading_wangji, R.id.loading_load, R.id.loading_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_wangji:
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
            case R.id.loading_register:
                Intent intent = new Intent(this, ForgetPassActivity.class);
                intent.putExtra("type", "register");
                // Started for a result with request code 1 so that onActivityResult can close this
                // screen after a sign-up. The forgot screen is started plainly, because its
                // success only returns here.
                startActivityForResult(intent, 1);
                break;
            case R.id.loading_load:
                String phoneNum = phone.getText().toString().trim();
                // Not trimmed, matching how ForgetPassActivity sends a new password.
                String password = pass.getText().toString();
                if (phoneNum.isEmpty() || password.isEmpty()) {
                    showToast("请输入手机号和密码");
                } else {
                    showProgressDialog("登录中");
                    // Request code 10001 is the only request this screen sends, so doResult does
                    // not check the code.
                    httpModel.passLoading(phoneNum, password, 10001);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen has signed the new user in already.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("status").equals("0")) {
                // The remember keys are written only on success and are overwritten with "" when
                // the box is unchecked, so a failed login leaves what was remembered unchanged.
                boolean keep = rember.isChecked();
                Constants.setString("remberPhone", keep ? phone.getText().toString().trim() : "", this);
                Constants.setString("remberPass", keep ? pass.getText().toString() : "", this);
                // Runs after the keys are saved, because onLoggedIn finishes this screen.
                LoadingActivity.onLoggedIn(this, json.getString("result"));
            } else if (json.isNull("msg")) {
                showToast(json.getString("result"));
            } else {
                showToast(json.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Parse errors and missing keys end here, and the typed phone and password stay on the
            // form.
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // Closes the "登录中" dialog opened in onClick, so the user can try again.
        dismissProgressDialog();
        showToast("网络不给力啊");
    }
}
