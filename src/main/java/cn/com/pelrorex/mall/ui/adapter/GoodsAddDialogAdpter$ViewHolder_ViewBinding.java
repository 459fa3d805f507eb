/*
 * Looks up a spec option's label and its background container in a
 * GoodsAddDialogAdpter.ViewHolder, then clears both in unbind. Unbind may succeed only once for
 * each binding.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class GoodsAddDialogAdpter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAddDialogAdpter.ViewHolder target;

  @UiThread
  public GoodsAddDialogAdpter$ViewHolder_ViewBinding(GoodsAddDialogAdpter.ViewHolder target,
      View source) {
    this.target = target;

    // The field named checkBox is looked up as a TextView, so the view with that id only needs to
    // be a TextView or a subclass.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.back_rela, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAddDialogAdpter.ViewHolder target = this.target;
    // A null target means unbind already ran; throwing stops the cleared holder from being reused
    // as if still bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.relativeLayout = null;
  }
}
