/*
 * Looks up the image, name and type views of a followed-shop row and stores them in a
 * FollowShopAdapter.ViewHolder, then clears them again in unbind. Unbind may succeed only once for
 * each binding.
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

public class FollowShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowShopAdapter.ViewHolder target;

  @UiThread
  public FollowShopAdapter$ViewHolder_ViewBinding(FollowShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the row layout must
    // contain all three ids with matching view types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.foloowshop_img, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.foloowshop_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.foloowshop_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowShopAdapter.ViewHolder target = this.target;
    // A cleared target marks this binding as used; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.type = null;
  }
}
