/*
 * A shop's web page (intro or about, by the extra "type"), loaded from the extra "url"; the
 * progress bar follows the page load and hides when it is done.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;

/**
 * Makes no network requests of its own; everything comes from the extras "url" and "type".
 */
public class ShopIntroduceActivity extends BaseActivity {
    @BindView(R.id.shopweb_webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_title_name)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_introduce);
        hideStatueBar(1);
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        // Type "we" gives the about-us title; any other value, or none, gives the
        // shop-introduction title.
        title.setText("we".equals(getIntent().getStringExtra("type")) ? "关于我们" : "店铺介绍");
        findViewById(R.id.tv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Script and DOM storage are turned on so that pages needing JavaScript or web storage can
        // render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a later navigation reports lower
                // progress.
                progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs after loadView, so both clients are set before the first load starts.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
