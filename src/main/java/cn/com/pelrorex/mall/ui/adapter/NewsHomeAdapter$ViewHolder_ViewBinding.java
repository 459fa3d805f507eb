/*
 * Looks up a home section's title text and its ThisGridView in a NewsHomeAdapter.ViewHolder, then
 * clears both in unbind. Unbind may succeed only once for each binding.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;

public class NewsHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsHomeAdapter.ViewHolder target;

  @UiThread
  public NewsHomeAdapter$ViewHolder_ViewBinding(NewsHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The grid must be a ThisGridView or a subclass, or the lookup throws when the row is bound.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ThisGridView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.blank, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHomeAdapter.ViewHolder target = this.target;
    // Unbind throws if called again after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.title = null;
  }
}
