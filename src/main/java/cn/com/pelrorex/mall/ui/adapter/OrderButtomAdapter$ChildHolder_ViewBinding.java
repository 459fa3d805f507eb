/*
 * Binds the five views of an OrderButtomAdapter.ChildHolder, an image and four text fields, from
 * its item view, and releases them again. Each lookup goes through Butter Knife and throws if the
 * id is missing or the view's class does not match the field. unbind nulls the same fields and
 * throws if the binding was already cleared.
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

public class OrderButtomAdapter$ChildHolder_ViewBinding implements Unbinder {
  private OrderButtomAdapter.ChildHolder target;

  @UiThread
  public OrderButtomAdapter$ChildHolder_ViewBinding(OrderButtomAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ordergoods_img, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ordergoods_name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ordergoods_money, "field 'money'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.ordergoods_num, "field 'num'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.ordergoods_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderButtomAdapter.ChildHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.money = null;
    target.num = null;
    target.type = null;
  }
}
