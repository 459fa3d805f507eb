/*
 * Lists goods as rows, each showing the image, name, price, quantity and type of one GoodsBean.
 * getView reuses a recycled row when one is passed in, finding its ChildHolder through the view's
 * tag, and otherwise inflates item_ordergoods and attaches a new holder. Either way every field is
 * rewritten from the bean at that position, so nothing from an earlier row remains.
 * OrderTopAdapter builds one of these per group row for its nested list.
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
import cn.com.pelrorex.mall.bean.GoodsBean;

import java.util.List;

public class OrderButtomAdapter extends BaseAdapter {
    Context context;
    List<GoodsBean> goodsBeans;

    public OrderButtomAdapter(List<GoodsBean> goodsBeans, Context context) {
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
        // The position doubles as the id, so an id follows the position and not the goods when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ordergoods, null);
            childHolder = new ChildHolder(view);
            // The tag carries the holder with the view, so a recycled view skips both inflating
            // and the Butter Knife lookups.
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();

        }
        GoodsBean goodsBean = goodsBeans.get(i);

        ImageSelectUtil.showImg(childHolder.imageView, goodsBean.getImaUrl(), context);
        childHolder.name.setText(goodsBean.getProductName());
        // Price and quantity are shown as the bean gives them, with no number formatting: price
        // 12.5 and buySum 2 give "¥ 12.5" and "X2".
        childHolder.money.setText("¥ " + goodsBean.getPrice());
        childHolder.num.setText("X" + goodsBean.getBuySum());
        childHolder.type.setText(goodsBean.getType());

        return view;
    }

    class ChildHolder {
        @BindView(R.id.ordergoods_img)
        ImageView imageView;
        @BindView(R.id.ordergoods_name)
        TextView name;
        @BindView(R.id.ordergoods_money)
        TextView money;
        @BindView(R.id.ordergoods_num)
        TextView num;
        @BindView(R.id.ordergoods_type)
        TextView type;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
