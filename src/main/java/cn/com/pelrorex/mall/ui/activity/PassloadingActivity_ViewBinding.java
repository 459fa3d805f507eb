/*
 * Binds the phone and password inputs, the two checkboxes and three clickable views of
 * PassloadingActivity to its fields by view id. The forgot, login and register views all send
 * clicks to the activity's single onClick, which receives the clicked view to tell them apart. The
 * clickable views are also kept here so unbind can remove their listeners as well as clearing the
 * fields. A missing view or a view of another type makes the constructor throw.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

public class PassloadingActivity_ViewBinding implements Unbinder {
  private PassloadingActivity target;

  /**
   * The three views are kept only so unbind can detach their click listeners.
   */
  private View wangjiView;

  private View loadButtonView;

  private View registerView;

  @UiThread
  public PassloadingActivity_ViewBinding(PassloadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassloadingActivity_ViewBinding(final PassloadingActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.loading_phone, "field 'phone'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.loading_pass, "field 'pass'", EditText.class);
    target.eyes = Utils.findRequiredViewAsType(source, R.id.loading_eyes, "field 'eyes'", CheckBox.class);
    target.rember = Utils.findRequiredViewAsType(source, R.id.loading_rember, "field 'rember'", CheckBox.class);
    // findRequiredView and castView run as two steps because the same view is needed both as a
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.loading_wangji, "field 'wangji' and method 'onClick'");
    target.wangji = Utils.castView(view, R.id.loading_wangji, "field 'wangji'", TextView.class);
    wangjiView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot reach onClick twice
    // in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_load, "field 'load' and method 'onClick'");
    target.load = Utils.castView(view, R.id.loading_load, "field 'load'", Button.class);
    loadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.loading_register, "field 'register'", TextView.class);
    registerView = view;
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
    PassloadingActivity target = this.target;
    // Only the first unbind proceeds; target is nulled so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.pass = null;
    target.eyes = null;
    target.rember = null;
    target.wangji = null;
    target.load = null;
    target.register = null;

    // Removing the listeners breaks the link from the views back to the activity, so no click
    // reaches onClick after unbind.
    wangjiView.setOnClickListener(null);
    wangjiView = null;
    loadButtonView.setOnClickListener(null);
    loadButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
