/*
 * Binds ShopCartActivity's annotated view fields by id and routes clicks on four views to its
 * onClick. The one-argument constructor searches the window's decor view, so setContentView must
 * already have run; each required lookup throws if an id is missing or has the wrong type. The
 * clickable views are kept so unbind can detach their listeners, clearing target fields, and
 * unbind may run only once.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  /**
   * Kept only so unbind can remove the click listeners set below.
   */
  private View view2131296850;
  private View view2131296492;
  private View view2131296486;
  private View view2131296485;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.ification_list, "field 'listView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ification_bottom, "field 'bottom'", RelativeLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ification_money, "field 'money'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.ification_freight, "field 'freight'", TextView.class);
    // Looked up once as a plain view because it serves both as the submit field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.ification_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ification_submit, "field 'submit'", Button.class);
    view2131296492 = view;
    // A debouncing listener ignores repeated taps that arrive in quick succession, so one press
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.tv_title_edit, "field 'edit'", TextView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ification_allcheck, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ification_delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.ification_delete, "field 'delete'", Button.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allcheck = Utils.findRequiredViewAsType(source, R.id.allcheck, "field 'allcheck'", RelativeLayout.class);
    // This row has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ification_checklinear, "method 'onClick'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of touching
   * the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.bottom = null;
    target.money = null;
    target.freight = null;
    target.submit = null;
    target.edit = null;
    target.checkBox = null;
    target.delete = null;
    target.allcheck = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the activity.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
