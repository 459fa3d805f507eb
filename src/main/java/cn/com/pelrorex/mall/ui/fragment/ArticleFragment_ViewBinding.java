/*
 * Assigns ArticleFragment's three bound view fields and sends clicks on three views to its
 * onClick. unbind clears the fields and removes those click listeners.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  /**
   * These hold the clicked views only so that unbind can remove their listeners later.
   */
  private View circleEditView;
  private View newMessageView;
  private View homeEditView;

  @UiThread
  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // The circle_edit view is looked up once and serves both as the button field and as a click
    // source; the quoted text names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.circle_edit, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.circle_edit, "field 'button'", FloatingActionButton.class);
    circleEditView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, then passes
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is assigned as a field only and has no click handling.
    target.listView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'listView'", ListView.class);
    // new_message_real and home_edittext get only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.new_message_real, "method 'onClick'");
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_edittext, "method 'onClick'");
    homeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.button = null;
    target.listView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // their listeners.
    circleEditView.setOnClickListener(null);
    circleEditView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    homeEditView.setOnClickListener(null);
    homeEditView = null;
  }
}
