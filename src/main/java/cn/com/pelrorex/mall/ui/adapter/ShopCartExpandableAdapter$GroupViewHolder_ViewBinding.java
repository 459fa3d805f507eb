/*
 * Binds the views of a shop-cart group row into a GroupViewHolder by resource id, then clears them
 * again on unbind. The constructor looks up each view in the source view with
 * findRequiredViewAsType, which fails if an id is absent or has another widget type. unbind may
 * run only once: clearing target first makes a second call find it null and throw.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class ShopCartExpandableAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShopCartExpandableAdapter.GroupViewHolder target;

  @UiThread
  public ShopCartExpandableAdapter$GroupViewHolder_ViewBinding(
      ShopCartExpandableAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.name, "field 'shop'", TextView.class);
    target.checkboxLinear = Utils.findRequiredViewAsType(source, R.id.checkboxLinear, "field 'checkboxLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartExpandableAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.shop = null;
    target.checkboxLinear = null;
  }
}
