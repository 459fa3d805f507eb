/*
 * Assigns FollowGoodsFragment's refresh layout and list view from its inflated layout and sets
 * both back to null on unbind. ButterKnife.bind in the fragment creates it and returns it as the
 * Unbinder.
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

public class FollowGoodsFragment_ViewBinding implements Unbinder {
  private FollowGoodsFragment target;

  @UiThread
  public FollowGoodsFragment_ViewBinding(FollowGoodsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.shearch_goods, "field 'gridView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowGoodsFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.gridView = null;
  }
}
