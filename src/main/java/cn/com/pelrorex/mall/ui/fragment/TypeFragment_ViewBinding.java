/*
 * Attaches TypeFragment's four view fields and sends taps on the advertisement image, the search
 * box and the message area to TypeFragment.onClick. unbind undoes all of it. Each clickable view
 * is kept in its own field so its listener can be removed later.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TypeFragment_ViewBinding implements Unbinder {
  private TypeFragment target;

  /**
   * view2131296621, view2131296579 and view2131296623 hold the search box, the advertisement image
   * and the message area, so unbind can clear their listeners.
   */
  private View view2131296621;

  private View view2131296579;

  private View view2131296623;

  @UiThread
  public TypeFragment_ViewBinding(final TypeFragment target, View source) {
    this.target = target;

    target.menu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'menu'", ListView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'home'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // The advertisement view is both a field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.lv_advertisement, "field 'advertisement' and method 'onClick'");
    target.advertisement = Utils.castView(view, R.id.lv_advertisement, "field 'advertisement'", ImageView.class);
    view2131296579 = view;
    // DebouncingOnClickListener drops a repeat click that comes in quick succession, then calls
    // doClick, which forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_edittext, "method 'onClick'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_message_real, "method 'onClick'");
    view2131296623 = view;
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
    TypeFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.home = null;
    target.refreshLayout = null;
    target.advertisement = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
  }
}
