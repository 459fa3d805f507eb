/*
 * Fills ForgetPassActivity's phone, code, pass, eyes and codebtn fields from a root view and sends
 * taps on the loading_load view to the activity's onClick. The one-argument constructor uses the
 * activity window's decor view as the root. unbind nulls the fields, detaches the click listener
 * and rejects a second call by throwing IllegalStateException.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.CountDownTextView;
import cn.com.pelrorex.mall.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  /**
   * Kept so unbind can remove the click listener from the loading_load view.
   */
  private View view2131296566;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.loading_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.loading_code, "field 'code'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.loading_pass, "field 'pass'", EditText.class);
    target.eyes = Utils.findRequiredViewAsType(source, R.id.loading_eyes, "field 'eyes'", CheckBox.class);
    target.codebtn = Utils.findRequiredViewAsType(source, R.id.loading_btn, "field 'codebtn'", CountDownTextView.class);
    // That view has no field of its own; it is looked up only for its click listener, which goes
    // through the debouncing listener to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.loading_load, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.pass = null;
    target.eyes = null;
    target.codebtn = null;

    // Clearing the listener drops the reference it holds to the activity.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
