/*
 * Binds the five views of a NominateAdapter.ViewHolder from an inflated item view, and clears them
 * again. The constructor looks up each id under the source view through Butter Knife's
 * findRequiredViewAsType, which throws when the id is absent or the view has another class, and
 * writes the result into the holder's field. unbind nulls the same fields and may run only once
 * per binding.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class NominateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NominateAdapter.ViewHolder target;

  @UiThread
  public NominateAdapter$ViewHolder_ViewBinding(NominateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.likePeopke = Utils.findRequiredViewAsType(source, R.id.like, "field 'likePeopke'", TextView.class);
    target.alllinear = Utils.findRequiredViewAsType(source, R.id.alllinear, "field 'alllinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NominateAdapter.ViewHolder target = this.target;
    // Taking the target and clearing it first marks the binding as spent, so a repeated unbind is
    // caught here and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.money = null;
    target.likePeopke = null;
    target.alllinear = null;
  }
}
