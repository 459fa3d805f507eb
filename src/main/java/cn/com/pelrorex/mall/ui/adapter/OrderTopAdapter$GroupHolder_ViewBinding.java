/*
 * Binds the five views of an OrderTopAdapter.GroupHolder from an inflated group row: an image,
 * three text fields and the nested ListViewForScrollView that OrderTopAdapter fills with goods.
 * Butter Knife throws for any id that is absent or whose view has another class. unbind nulls the
 * same fields and throws if called a second time.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;

public class OrderTopAdapter$GroupHolder_ViewBinding implements Unbinder {
  private OrderTopAdapter.GroupHolder target;

  @UiThread
  public OrderTopAdapter$GroupHolder_ViewBinding(OrderTopAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ordershop_img, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ordershop_name, "field 'name'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.ordertop_freight, "field 'freight'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.ordertop_all, "field 'allmoney'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ordertop_list, "field 'listView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTopAdapter.GroupHolder target = this.target;
    // This null check is what turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.freight = null;
    target.allmoney = null;
    target.listView = null;
  }
}
