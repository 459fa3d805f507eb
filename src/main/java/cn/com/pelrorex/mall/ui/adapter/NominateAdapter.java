/*
 * Shows goods as RecyclerView items, each with an image, a name, a price and a collection count,
 * and opens GoodsActivity for the tapped goods. The list and context given to the constructor are
 * held by reference, so getItemCount and onBindViewHolder both read the caller's list as it is at
 * that moment. Holders are bound by Butter Knife when created and rebound for each position.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;

import java.util.List;

public class NominateAdapter extends RecyclerView.Adapter {
    private List<GoodsBean> goodsBeans;
    private Context context;

    public NominateAdapter(List<GoodsBean> goodsBeans, Context context) {
        this.goodsBeans = goodsBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout_ attributes on the item's root are not applied; the
        // Butter Knife lookups run in the ViewHolder constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        // Only the first item gets 5dp of left padding and only the last gets 5dp of right
        // padding, leaving a gap at both ends of the row. The else branch resets the padding
        // because holders are reused across positions. With a single item, position 0 is also the
        // last, but only the left padding is set.
        if(i==0){
            viewHolder1.alllinear.setPadding(dip2px(context,5),0,0,0);
        }else if(i==goodsBeans.size()-1){
            viewHolder1.alllinear.setPadding(0,0,dip2px(context,5),0);
        }else{
            viewHolder1.alllinear.setPadding(0,0,0,0);
        }
        // Final so the click listener below captures this position's goods.
        final GoodsBean goodsBean = goodsBeans.get(i);
        ImageSelectUtil.showImg(viewHolder1.imageView,goodsBean.getImaUrl(),context);
        viewHolder1.title.setText(goodsBean.getProductName());
        viewHolder1.money.setText("¥"+goodsBean.getPrice());
        viewHolder1.likePeopke.setText(goodsBean.getCollectionSum()+"人收藏");

        // Each bind installs a fresh listener that replaces the holder's earlier one, so a tap
        // opens the goods last bound here, passing its id as the "id" extra.
        viewHolder1.alllinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =  new Intent(context, GoodsActivity.class);
                intent.putExtra("id",goodsBean.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 so the int cast rounds instead of
     * truncating: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to 14.
     */
    public int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale+0.5f);
    }

    @Override
    public int getItemCount() {
        return goodsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.like)
        TextView likePeopke;
        @BindView(R.id.alllinear)
        LinearLayout alllinear;
        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
