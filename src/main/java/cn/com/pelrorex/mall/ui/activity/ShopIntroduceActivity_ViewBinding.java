/*
 * Binds ShopIntroduceActivity's web view, progress bar and title text by id, and clears those
 * fields on unbind.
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

public class ShopIntroduceActivity_ViewBinding implements Unbinder {
  private ShopIntroduceActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  @UiThread
  public ShopIntroduceActivity_ViewBinding(ShopIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has another type.
   */
  @UiThread
  public ShopIntroduceActivity_ViewBinding(ShopIntroduceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.shopweb_webview, "field 'webView'", WebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
  }

  /**
   * May run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressbar = null;
    target.title = null;
  }
}
