/*
 * Feeds a list widget with one row per ShopBean, showing the shop's image, name and type. getView
 * reuses a recycled row when given one, takes its ViewHolder from the view tag, and otherwise
 * inflates a row and binds a new holder. It then overwrites all three views from the bean at that
 * position. Unlike the goods adapter, rows get no click handling here.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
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
import cn.com.pelrorex.mall.bean.ShopBean;

import java.util.List;

/**
 * 关注商铺的适配器
 *
 */
public class FollowShopAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; getCount reads its size, so it must not be null.
     */
    private List<ShopBean> shopBeans;
    private Context context;

    public FollowShopAdapter(List<ShopBean> shopBeans, Context context) {
        this.shopBeans = shopBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shopBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return shopBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when shops are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available; the new holder is kept as the view tag
        // so recycled rows skip the lookups.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_followshop, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every view is set on each bind, so a recycled row keeps nothing from the shop it showed
        // before.
        ShopBean shopBean = shopBeans.get(i);
        ImageSelectUtil.showImg(viewHolder.imageView, shopBean.getImgUrl(), context);
        viewHolder.name.setText(shopBean.getShopName());
        viewHolder.type.setText(shopBean.getType());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.foloowshop_img)
        ImageView imageView;
        @BindView(R.id.foloowshop_name)
        TextView name;
        @BindView(R.id.foloowshop_type)
        TextView type;

        public ViewHolder(View view) {
            // Binds the three annotated fields to views inside the row.
            ButterKnife.bind(this, view);
        }
    }
}
