package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;

/**
 * Launch screen shown over the main screen when the app starts; it closes by itself.
 */
public class LunchActivity extends BaseActivity {

    /** How long the launch screen stays, in milliseconds. */
    static final long SHOW_TIME = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_TIME);
    }

    @Override
    protected void loadData() {

    }
}
