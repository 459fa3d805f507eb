/*
 * Binds the password-change screen's views to fields of UpdatePassActivity. It also routes taps on
 * the loading_load view to the activity's onClick, and unbind undoes both. The one-argument
 * constructor searches from the activity's decor view, so it must run after the content view is
 * set. Afterwards the five fields stay filled until unbind, which may run only once.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.CountDownTextView;
import cn.com.pelrorex.mall.R;

public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View loadingLoadView;

  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source hierarchy or the view is of another
    // type; the quoted text names the field in that error.
    target.oldpass = Utils.findRequiredViewAsType(source, R.id.loading_oldpass, "field 'oldpass'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.loading_pass, "field 'pass'", EditText.class);
    target.newpass = Utils.findRequiredViewAsType(source, R.id.loading_newpass, "field 'newpass'", EditText.class);
    target.codebtn = Utils.findRequiredViewAsType(source, R.id.loading_btn, "field 'codebtn'", CountDownTextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.loading_code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loading_load, "method 'onClick'");
    loadingLoadView = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePassActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldpass = null;
    target.pass = null;
    target.newpass = null;
    target.codebtn = null;
    target.code = null;

    loadingLoadView.setOnClickListener(null);
    loadingLoadView = null;
  }
}
