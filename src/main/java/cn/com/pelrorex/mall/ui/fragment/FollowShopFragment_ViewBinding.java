/*
 * Connects FollowShopFragment's annotated fields to views found in the inflated layout, and clears
 * them again on unbind. The constructor does all the lookups in one pass, and unbind reverses it.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowShopFragment_ViewBinding implements Unbinder {
  private FollowShopFragment target;

  @UiThread
  public FollowShopFragment_ViewBinding(FollowShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of a different type. A
    // wrong layout therefore fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.shearch_shop, "field 'gridView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowShopFragment target = this.target;
    // target is set to null right after this check, so a second unbind call always reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.gridView = null;
  }
}
