/*
 * Product cards (image, name, price) for the "guess you like" and result grids; a tap opens the
 * product page.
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

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;

import java.util.List;

/**
 * Holds the caller's list itself; the search screen clears and fills that same list, then calls
 * notifyDataSetChanged.
 */
public class GoodsGridAdapter extends BaseAdapter {
    private List<GoodsBean> goodsBeans;
    private Context context;

    public GoodsGridAdapter(List<GoodsBean> goodsBeans, Context context) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled card gets its image, name and price set again below, so no old values remain.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, viewGroup, false);
        }
        final GoodsBean goodsBean = goodsBeans.get(i);
        ImageSelectUtil.showImg((ImageView) view.findViewById(R.id.goodsgrid_image), goodsBean.getImaUrl(), context);
        ((TextView) view.findViewById(R.id.goodsgrid_name)).setText(goodsBean.getProductName());
        ((TextView) view.findViewById(R.id.goodsgrid_price)).setText("¥" + goodsBean.getPrice());
        // The listener is set again on each call and captures this position's product, so a
        // recycled card opens its current product.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsActivity.class);
                // Only the id is passed; the product page gets the rest from it.
                intent.putExtra("id", goodsBean.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
