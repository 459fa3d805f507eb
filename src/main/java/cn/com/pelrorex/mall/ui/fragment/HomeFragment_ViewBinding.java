/*
 * Connects HomeFragment's annotated fields to the inflated views and sends clicks on six views to
 * HomeFragment.onClick. The constructor looks up every view and keeps each clickable view in its
 * own field, so unbind can later remove its listener. unbind nulls the target's view fields and
 * detaches every listener, and it may be called only once.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the fragment until unbind. A null target marks the bindings as cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The six view fields keep the clickable views separately from the fragment's own fields,
   * because home_edittext has no field on the fragment. unbind needs a reference to each one.
   */
  private View view2131296457;

  private View view2131296459;

  private View view2131296460;

  private View view2131296462;

  private View view2131296458;

  private View view2131296467;

  /**
   * Lookups throw at once if a required id is missing or has the wrong type, so a layout mismatch
   * shows up when the fragment binds.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.whiterlinear = Utils.findRequiredViewAsType(source, R.id.toplinear, "field 'whiterlinear'", RelativeLayout.class);
    target.locationlinear = Utils.findRequiredViewAsType(source, R.id.home_location_real, "field 'locationlinear'", RelativeLayout.class);
    // home_message_real is both stored in messagelinear and wired for clicks. findRequiredView and
    // castView are split so that the plain View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.home_message_real, "field 'messagelinear' and method 'onClick'");
    target.messagelinear = Utils.castView(view, R.id.home_message_real, "field 'messagelinear'", RelativeLayout.class);
    view2131296467 = view;
    // Each debouncing listener passes the clicked view to target.onClick. target is final here, so
    // the listener keeps its own reference after the target field is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.location = Utils.findRequiredViewAsType(source, R.id.home_location, "field 'location'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.home_menu, "field 'gridView'", ThisGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.home_recommend, "field 'recommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_discount, "field 'discount' and method 'onClick'");
    target.discount = Utils.castView(view, R.id.home_discount, "field 'discount'", ImageView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_food, "field 'food' and method 'onClick'");
    target.food = Utils.castView(view, R.id.home_food, "field 'food'", ImageView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_good, "field 'good' and method 'onClick'");
    target.good = Utils.castView(view, R.id.home_good, "field 'good'", ImageView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_list, "field 'homelist' and method 'onClick'");
    target.homelist = Utils.castView(view, R.id.home_list, "field 'homelist'", ImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.likegrid = Utils.findRequiredViewAsType(source, R.id.home_like, "field 'likegrid'", ThisGridView.class);
    // home_edittext has only a click binding, so no fragment field is set. The view is kept only
    // in view2131296458.
    view = Utils.findRequiredView(source, R.id.home_edittext, "method 'onClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work means a repeated unbind throws, even though the view
    // fields below are reset as well.
    this.target = null;

    target.banner = null;
    target.scrollView = null;
    target.whiterlinear = null;
    target.locationlinear = null;
    target.messagelinear = null;
    target.location = null;
    target.gridView = null;
    target.refreshLayout = null;
    target.recommend = null;
    target.discount = null;
    target.food = null;
    target.good = null;
    target.homelist = null;
    target.likegrid = null;

    // Removing each listener drops the reference the listener holds to the fragment. The stored
    // view is then set to null so the binding holds no views.
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
