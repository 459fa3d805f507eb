/*
 * Connects GoodsActivity's annotated fields and click handler to its views: the constructor looks
 * up each required view by id, stores it in the target's field, and gives nine clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by clearing the
 * target's fields and those listeners, and it can run only once.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;

import com.youth.banner.Banner;

public class GoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private GoodsActivity target;

  /**
   * These view fields keep each clickable view found in the constructor (here goods_share) so
   * unbind can detach its listener.
   */
  private View view2131296428;

  private View view2131296438;

  private View view2131296415;

  private View view2131296424;

  private View view2131296420;

  private View view2131296429;

  private View view2131296434;

  private View view2131296427;

  private View view2131296419;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has a different type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'banner'", Banner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.goods_re, "field 'gridView'", ThisGridView.class);
    target.oldmoney = Utils.findRequiredViewAsType(source, R.id.goods_oldmoney, "field 'oldmoney'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'name'", TextView.class);
    target.newMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'newMoney'", TextView.class);
    target.sales = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'sales'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.goods_stock, "field 'stock'", TextView.class);
    target.shophead = Utils.findRequiredViewAsType(source, R.id.goods_shophead, "field 'shophead'", ImageView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.goods_shopname, "field 'shopname'", TextView.class);
    target.shoptype = Utils.findRequiredViewAsType(source, R.id.goods_shoptype, "field 'shoptype'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsweb, "field 'webView'", WebView.class);
    target.shoucangimg = Utils.findRequiredViewAsType(source, R.id.goods_shoucangimg, "field 'shoucangimg'", ImageView.class);
    // The local view is reused for each lookup; each found view is stored in its field before its
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.goods_share, "method 'onClick'");
    view2131296428 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, until
    // the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_type, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_addcar, "method 'onClick'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_purchase, "method 'onClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_message_real, "method 'onClick'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // goods_shop and goods_shangpu are bound separately but onClick treats them alike.
    view = Utils.findRequiredView(source, R.id.goods_shop, "method 'onClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shoucang, "method 'onClick'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_shangpu, "method 'onClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_kefu, "method 'onClick'");
    view2131296419 = view;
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
    GoodsActivity target = this.target;
    // Reading into a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields sees null.
    target.banner = null;
    target.gridView = null;
    target.oldmoney = null;
    target.name = null;
    target.newMoney = null;
    target.sales = null;
    target.stock = null;
    target.shophead = null;
    target.shopname = null;
    target.shoptype = null;
    target.webView = null;
    target.shoucangimg = null;

    // Removing the listeners ends the views' references to the target through the forwarding
    // closures.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
