/*
 * Fills the view fields of a cart goods row holder from a source view, one findRequiredViewAsType
 * lookup per resource id, and sets them back to null on unbind. Each lookup puts its field name in
 * the error it raises, so a layout that lacks an id, or holds a different widget type there, stops
 * binding at that field. The holder's watcher field has no view behind it, so no lookup fills it
 * here.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class ShopCartExpandableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCartExpandableAdapter.ViewHolder target;

  @UiThread
  public ShopCartExpandableAdapter$ViewHolder_ViewBinding(ShopCartExpandableAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ificationgoods_img, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ificationgoods_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.ificationgoods_type, "field 'type'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ificationgoods_money, "field 'money'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.ificationgoods_num, "field 'num'", EditText.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.ificationgoods_reduce, "field 'reduce'", Button.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.ificationgoods_add, "field 'add'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartExpandableAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.imageView = null;
    target.name = null;
    target.type = null;
    target.money = null;
    target.num = null;
    target.reduce = null;
    target.add = null;
  }
}
