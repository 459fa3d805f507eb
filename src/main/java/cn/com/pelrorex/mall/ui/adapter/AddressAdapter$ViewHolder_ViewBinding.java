/*
 * Fills AddressAdapter.ViewHolder's six view fields from one inflated item_address row and clears
 * them in unbind. There is no one-argument constructor because a holder has no window; the row
 * view passed as source is the search root. Any id missing from that row makes construction throw,
 * so the layout and the holder fields must change together.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address_address, "field 'address'", TextView.class);
    // The view under address_check must be a CheckBox; the adapter calls setChecked on it.
    target.check = Utils.findRequiredViewAsType(source, R.id.address_check, "field 'check'", CheckBox.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'edit'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // A binding that was already cleared throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.address = null;
    target.check = null;
    target.edit = null;
    target.delete = null;
  }
}
