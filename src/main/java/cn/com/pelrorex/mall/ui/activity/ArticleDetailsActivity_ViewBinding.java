/*
 * Looks up every view the activity's bound fields need inside a given root view and assigns them
 * to those fields. It also routes taps on the goods row and the submit button to the activity's
 * onClick. unbind reverses this: it clears every field and detaches both listeners, and a second
 * call throws because the target is already null. The one-argument constructor uses the activity
 * window's decor view as the root.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.imageselect.widget.RoundImageView;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private ArticleDetailsActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296516;

  private View view2131296790;

  @UiThread
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is absent or of the wrong type, so the layout must
    // contain each of these ids with a matching class.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.item_circle_head, "field 'head'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_circle_name, "field 'name'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.item_circle_grid, "field 'gridView'", ThisGridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_circle_content, "field 'content'", TextView.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.item_circle_people, "field 'people'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsimg, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsname, "field 'goodsName'", TextView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsmoney, "field 'goodsMoney'", TextView.class);
    // The goods row is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.item_circle_goodsLinear, "field 'goodLinear' and method 'onClick'");
    target.goodLinear = Utils.castView(view, R.id.item_circle_goodsLinear, "field 'goodLinear'", LinearLayout.class);
    view2131296516 = view;
    // The debouncing listener passes the tap on through doClick to the activity's single onClick,
    // which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.item_circle_img, "field 'img'", ImageView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.item_circle_image_card, "field 'imgCard'", CardView.class);
    // The submit button has no field; it is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131296790 = view;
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
    ArticleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.head = null;
    target.name = null;
    target.gridView = null;
    target.content = null;
    target.people = null;
    target.listView = null;
    target.editText = null;
    target.refreshLayout = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsMoney = null;
    target.goodLinear = null;
    target.img = null;
    target.imgCard = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
