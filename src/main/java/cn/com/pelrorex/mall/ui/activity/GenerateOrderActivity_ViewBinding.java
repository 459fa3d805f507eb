/*
 * Connects GenerateOrderActivity's fields to the views found under a source view and sends clicks
 * on the address picker and submit views to its onClick. The one-argument constructor searches the
 * window's decor view, so it only works after setContentView. unbind nulls the fields and detaches
 * the listeners, and the two clickable views are kept in fields so that this is possible.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;

public class GenerateOrderActivity_ViewBinding implements Unbinder {
  private GenerateOrderActivity target;

  private View view2131296643;

  private View view2131296644;

  @UiThread
  public GenerateOrderActivity_ViewBinding(GenerateOrderActivity target) {
    // Delegates with the decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateOrderActivity_ViewBinding(final GenerateOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, naming the field
    // in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'listview'", ListViewForScrollView.class);
    target.addressDetails = Utils.findRequiredViewAsType(source, R.id.order_addressDetails, "field 'addressDetails'", RelativeLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.order_select, "field 'select'", TextView.class);
    target.peopleName = Utils.findRequiredViewAsType(source, R.id.order_peopleName, "field 'peopleName'", TextView.class);
    target.peoplePhone = Utils.findRequiredViewAsType(source, R.id.order_peoplePhone, "field 'peoplePhone'", TextView.class);
    target.peopleAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'peopleAddress'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_selectAddress, "method 'onClick'");
    view2131296643 = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // on submit opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_submit, "method 'onClick'");
    view2131296644 = view;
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
    GenerateOrderActivity target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listview = null;
    target.addressDetails = null;
    target.select = null;
    target.peopleName = null;
    target.peoplePhone = null;
    target.peopleAddress = null;
    target.allMoney = null;

    // Listeners are removed before the references are dropped, so a later click can no longer
    // reach the activity.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
