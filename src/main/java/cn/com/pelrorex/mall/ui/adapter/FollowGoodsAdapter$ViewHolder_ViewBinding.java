/*
 * Looks up the four views of a followed-goods row by id and stores them in a
 * FollowGoodsAdapter.ViewHolder, then clears them again in unbind. The constructor fills the
 * holder, and unbind may succeed only once for each binding.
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

public class FollowGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowGoodsAdapter.ViewHolder target;

  @UiThread
  public FollowGoodsAdapter$ViewHolder_ViewBinding(FollowGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type, so a
    // layout mismatch fails when the row is bound rather than later.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.foloowgoods_img, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.foloowgoods_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.foloowgoods_type, "field 'type'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.foloowgoods_money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowGoodsAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.type = null;
    target.money = null;
  }
}
