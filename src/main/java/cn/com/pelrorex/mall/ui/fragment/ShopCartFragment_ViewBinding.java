/*
 * Finds the fragment's views in the inflated layout, assigns them to its package-visible fields,
 * and routes clicks on the submit, edit, delete and select-all row views to
 * ShopCartFragment.onClick. unbind undoes all of this. The constructor must run before the
 * fragment reads those fields, and unbind may run only once.
 */
package cn.com.pelrorex.mall.ui.fragment;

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

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners; the select-all row is held only
   * here, since the fragment has no field for it.
   */
  private View view2131296492;

  private View view2131296850;

  private View view2131296485;

  private View view2131296486;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.ification_list, "field 'listView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ification_bottom, "field 'bottom'", RelativeLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ification_money, "field 'money'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.ification_freight, "field 'freight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ification_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ification_submit, "field 'submit'", Button.class);
    view2131296492 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap can't start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.tv_title_edit, "field 'edit'", TextView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ification_allcheck, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ification_delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.ification_delete, "field 'delete'", Button.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.allcheck = Utils.findRequiredViewAsType(source, R.id.allcheck, "field 'allcheck'", RelativeLayout.class);
    // This view is bound only for its click, so no field of the target is set.
    view = Utils.findRequiredView(source, R.id.ification_checklinear, "method 'onClick'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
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
