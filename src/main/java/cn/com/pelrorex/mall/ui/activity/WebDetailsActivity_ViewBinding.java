/*
 * Looks up the web view, title text and progress bar of the web-details screen, stores them in
 * WebDetailsActivity's fields, and nulls them again in unbind. With the one-argument constructor
 * the search starts at the window's decor view, so the activity's layout must already be set.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class WebDetailsActivity_ViewBinding implements Unbinder {
  private WebDetailsActivity target;

  @UiThread
  public WebDetailsActivity_ViewBinding(WebDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDetailsActivity_ViewBinding(WebDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes construction throw at the first failing
    // line.
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsweb, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDetailsActivity target = this.target;
    // Since target is cleared first, any later unbind call throws rather than silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
    target.progressbar = null;
  }
}
