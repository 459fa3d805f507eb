/*
 * Looks up a menu entry's marker image and label in a NewsMenuAdapter.ViewHoler, then clears both
 * in unbind. Unbind may succeed only once for each binding.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class NewsMenuAdapter$ViewHoler_ViewBinding implements Unbinder {
  private NewsMenuAdapter.ViewHoler target;

  @UiThread
  public NewsMenuAdapter$ViewHoler_ViewBinding(NewsMenuAdapter.ViewHoler target, View source) {
    this.target = target;

    // Both lookups throw if the menu row lacks the id or the view type differs.
    target.img = Utils.findRequiredViewAsType(source, R.id.menu_img, "field 'img'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMenuAdapter.ViewHoler target = this.target;
    // Releasing target first means a repeated unbind throws rather than clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textView = null;
  }
}
