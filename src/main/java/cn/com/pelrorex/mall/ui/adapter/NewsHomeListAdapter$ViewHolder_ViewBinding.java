/*
 * Looks up the nested ListViewForScrollView of a home-list row and stores it in a
 * NewsHomeListAdapter.ViewHolder, then clears it in unbind. Unbind may succeed only once for each
 * binding.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;

public class NewsHomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsHomeListAdapter.ViewHolder target;

  @UiThread
  public NewsHomeListAdapter$ViewHolder_ViewBinding(NewsHomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row has no ListViewForScrollView with this id.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHomeListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
