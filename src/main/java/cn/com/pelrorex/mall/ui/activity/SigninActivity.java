/*
 * Sign-in screen that only sets its layout; its data and view hooks do nothing.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;

/**
 * Description:签到界面
 */
public class SigninActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signin);
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void loadView() {

  }
}
