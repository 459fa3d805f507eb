/*
 * Binds the title, tab strip and pager of OrderActvity to its fields by view id and clears them on
 * unbind. With one argument it searches the window's decor view. findRequiredViewAsType throws
 * when a view is missing or has another type, so the layout must contain all three ids.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

import com.flyco.tablayout.SlidingTabLayout;

public class OrderActvity_ViewBinding implements Unbinder {
  private OrderActvity target;

  @UiThread
  public OrderActvity_ViewBinding(OrderActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActvity_ViewBinding(OrderActvity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActvity target = this.target;
    // unbind may run only once. After target is nulled, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
