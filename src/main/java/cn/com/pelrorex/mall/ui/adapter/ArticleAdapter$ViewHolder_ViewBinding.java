/*
 * Resolves the ten views of an item_circle_adapter row into ArticleAdapter.ViewHolder fields,
 * checking each view's class, and nulls them in unbind. The row view passed as source is the
 * search root. Construction stops at the first id that is absent or belongs to a view of another
 * class, so the layout and the holder must change together. unbind may run only once per binding.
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

import cn.com.imageselect.widget.RoundImageView;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;

public class ArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ViewHolder target;

  @UiThread
  public ArticleAdapter$ViewHolder_ViewBinding(ArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout must place a RoundImageView here and a ThisGridView under item_circle_grid; a
    // plain ImageView or GridView would fail the type check.
    target.head = Utils.findRequiredViewAsType(source, R.id.item_circle_head, "field 'head'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_circle_name, "field 'name'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.item_circle_grid, "field 'gridView'", ThisGridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_circle_content, "field 'content'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsimg, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsname, "field 'goodsName'", TextView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsmoney, "field 'goodsMoney'", TextView.class);
    // The product block must be a LinearLayout, because the adapter toggles its visibility and
    // click handling as one unit.
    target.goodLinear = Utils.findRequiredViewAsType(source, R.id.item_circle_goodsLinear, "field 'goodLinear'", LinearLayout.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.item_circle_people, "field 'people'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_circle_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call fails at the check above rather than
    // touching the released holder again.
    this.target = null;

    target.head = null;
    target.name = null;
    target.gridView = null;
    target.content = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsMoney = null;
    target.goodLinear = null;
    target.people = null;
    target.image = null;
  }
}
