/*
 * Feeds a list widget with one row per GoodsBean, showing the product's image, name, inventory and
 * price. getView reuses a recycled row when one is passed in, reading its ViewHolder back from the
 * view tag, and otherwise inflates a row and binds a new holder. It then fills the holder from the
 * bean at that position. Tapping a row opens GoodsActivity with the product id in the "id" extra.
 * The list is stored as passed, so later changes to it reach the screen after
 * notifyDataSetChanged.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;

import java.util.List;

/**
 * 关注商品的适配器
 *
 */
public class FollowGoodsAdapter extends BaseAdapter {
    /**
     * Shared with the caller; getCount, getItem and getView all index into this same list.
     */
    private List<GoodsBean> goodsBeans;
    private Context context;

    public FollowGoodsAdapter(List<GoodsBean> goodsBeans, Context context) {
        this.goodsBeans = goodsBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return goodsBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a position, not a product, and shifts
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row; the holder is attached as the tag so later
        // reuses skip the id lookups.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_followgoods, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture the bean for this position.
        final GoodsBean goodsBean = goodsBeans.get(i);
        ImageSelectUtil.showImg(viewHolder.imageView, goodsBean.getImaUrl(), context);
        viewHolder.name.setText(goodsBean.getProductName());
        // Values are joined to fixed prefixes as they are, e.g. an inventory of 12 shows as 库存12
        // and a price of 9.9 as ¥ 9.9.
        viewHolder.type.setText("库存" + goodsBean.getInventory());
        viewHolder.money.setText("¥ " + goodsBean.getPrice());

        // The listener is replaced on every bind, so a recycled row opens the product it now
        // shows, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsActivity.class);
                intent.putExtra("id", goodsBean.getProductId());
                context.startActivity(intent);
            }
        });


        return view;
    }

    class ViewHolder {
        @BindView(R.id.foloowgoods_img)
        ImageView imageView;
        @BindView(R.id.foloowgoods_name)
        TextView name;
        @BindView(R.id.foloowgoods_type)
        TextView type;
        @BindView(R.id.foloowgoods_money)
        TextView money;

        public ViewHolder(View view) {
            // ButterKnife fills the annotated fields from the row view; the row must contain all
            // four ids.
            ButterKnife.bind(this, view);
        }
    }
}
