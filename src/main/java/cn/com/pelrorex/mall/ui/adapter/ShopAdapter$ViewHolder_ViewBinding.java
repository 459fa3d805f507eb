/*
 * Binds the ten views of a ShopAdapter.ViewHolder from an inflated shop row: the name text, then
 * three numbered slots, each with a RelativeLayout, an image and a price text. Each lookup goes
 * through Butter Knife's findRequiredViewAsType, which throws when the id is not under the source
 * view or the view found has another class, so the layout and the holder's field types must agree.
 * unbind sets every field to null so the holder no longer keeps the views, and it may run only
 * once.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopAdapter.ViewHolder target;

  @UiThread
  public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // The number in each id matches the field's suffix, which ShopAdapter relies on when it fills
    // slots 1 to 3 in order.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relayout3, "field 'relativeLayout3'", RelativeLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second call hits the check above and throws.
    this.target = null;

    target.name = null;
    target.relativeLayout1 = null;
    target.imageView1 = null;
    target.money1 = null;
    target.relativeLayout2 = null;
    target.imageView2 = null;
    target.money2 = null;
    target.relativeLayout3 = null;
    target.imageView3 = null;
    target.money3 = null;
  }
}
