/*
 * Lists shops, each row showing the shop's name and up to three of its goods as an image with a
 * price. Rows are recycled through the ViewHolder kept in the view's tag. For a new view,
 * item_shearchshop is inflated and bound once by Butter Knife. getView then gathers the three
 * image views and the three price views into parallel lists, so one loop can fill slot n from the
 * shop's n-th goods. getItemId returns the position, and the list given to the constructor is read
 * by reference on every call.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.ShearchShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private List<ShearchShopBean> shearchShopBeans;
    private Context context;

    public ShopAdapter(List<ShearchShopBean> shearchShopBeans, Context context) {
        this.shearchShopBeans = shearchShopBeans;
        this.context = context;

    }

    @Override
    public int getCount() {
        return shearchShopBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return shearchShopBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shearchshop, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ShearchShopBean shearchShopBean = shearchShopBeans.get(i);
        // Both lists are built on each call in slot order, so index n in each refers to the same
        // slot, and their size of three caps the loop below.
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(viewHolder.imageView1);
        imageViews.add(viewHolder.imageView2);
        imageViews.add(viewHolder.imageView3);

        List<TextView> money = new ArrayList<>();
        money.add(viewHolder.money1);
        money.add(viewHolder.money2);
        money.add(viewHolder.money3);

        viewHolder.name.setText(shearchShopBean.getName());
        // Three slots: goods past the third are not shown, and slots without goods are cleared, so
        // a recycled row keeps nothing of the shop it showed before.
        for (int n=0; n<imageViews.size();n++){
            // Example: for a shop with two goods, slots 0 and 1 are filled; at n = 2 the index is
            // out of range, so goodsBean is null, the image gets a null url and the price text is
            // set empty. getGoodsBeans is called up to twice per slot and must not return null.
            GoodsBean goodsBean = n<shearchShopBean.getGoodsBeans().size()?shearchShopBean.getGoodsBeans().get(n):null;
            ImageSelectUtil.showImg(imageViews.get(n),goodsBean==null?null:goodsBean.getImaUrl(),context);
            money.get(n).setText(goodsBean==null?"":"¥"+goodsBean.getPrice());
        }

        return view;
    }

    class ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.relayout1)
        RelativeLayout relativeLayout1;
        @BindView(R.id.image1)
        ImageView imageView1;
        @BindView(R.id.money1)
        TextView money1;

        @BindView(R.id.relayout2)
        RelativeLayout relativeLayout2;
        @BindView(R.id.image2)
        ImageView imageView2;
        @BindView(R.id.money2)
        TextView money2;

        @BindView(R.id.relayout3)
        RelativeLayout relativeLayout3;
        @BindView(R.id.image3)
        ImageView imageView3;
        @BindView(R.id.money3)
        TextView money3;
        /**
         * Runs once per inflated view; recycled rows keep reusing the fields bound here.
         */
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
