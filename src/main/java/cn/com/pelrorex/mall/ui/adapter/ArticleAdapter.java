/*
 * Renders CircleBean posts as rows. Each row shows the author's avatar and name, the post text and
 * an optional linked product parsed from a JSON content string, the read and comment counts, and
 * either one image or a grid of images. A tap opens the product page, a full-screen image viewer
 * through ImageSelectUtil, or the article details with the whole bean. All images load through
 * showImg with Picasso.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.widget.RoundImageView;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.CircleBean;
import cn.com.pelrorex.mall.ui.activity.ArticleDetailsActivity;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAdapter extends BaseAdapter {
    private Context context;
    private List<CircleBean> circleBeans;
    ImageSelectUtil imageSelectUtil;

    public ArticleAdapter(List<CircleBean> circleBeans, Context context) {
        this.circleBeans = circleBeans;
        this.context = context;
        // One helper per adapter, shared by every row's image-tap handler.
        imageSelectUtil = new ImageSelectUtil(context);
    }

    @Override
    public int getCount() {
        return circleBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return circleBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are recycled, so each branch below sets visibility both ways to keep a row from
        // showing another post's product block or images.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle_adapter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        final CircleBean circleBean = circleBeans.get(i);
        showImg(holder.head, circleBean.getHeaderUrl(), context);
        holder.name.setText(circleBean.getUserName());
        holder.content.setText("");
        try {
            // getContent must hold a JSON object with a "content" string and an optional "goods"
            // object. For example,
            // {"content":"hi","goods":{"id":"7","imgurl":"u","name":"n","money":"9"}} shows "hi"
            // and a product block whose tap opens GoodsActivity with id "7".
            JSONObject finalObject = new JSONObject(circleBean.getContent());
            holder.content.setText(finalObject.getString("content"));
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case hides the product block.
            if (finalObject.isNull("goods")) {
                holder.goodLinear.setVisibility(View.GONE);
            } else {
                finalObject = finalObject.getJSONObject("goods");
                holder.goodLinear.setVisibility(View.VISIBLE);
                showImg(holder.goodsImg, finalObject.getString("imgurl"), context);
                holder.goodsName.setText(finalObject.getString("name"));
                holder.goodsMoney.setText(finalObject.getString("money"));
                // This copy is needed because finalObject was reassigned and an anonymous class
                // can capture only final or effectively final locals.
                final JSONObject finalObject1 = finalObject;
                holder.goodLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        try {
                            // A missing id is only logged, and the activity still starts without
                            // the extra.
                            intent.putExtra("id", finalObject1.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                    }
                });
            }
        } catch (JSONException e) {
            // A parse failure leaves the text empty (cleared above) and hides the product block;
            // the counts, images and row tap below are still set.
            holder.goodLinear.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Read count and comment count are placed into a fixed text, e.g. 120 and 3 give "120人阅读 |
        // 3条评论".
        holder.people.setText(circleBean.getBrowsecount() + "人阅读 | " + circleBean.getEvluationSum() + "条评论");
        // A null list hides both image views. A one-element list uses the single ImageView, and
        // any other size, zero included, uses the grid with a fresh ImgAdapter.
        if (circleBean.getImgUrl() != null) {
            if (circleBean.getImgUrl().size() == 1) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 is the image shown first.
                        imageSelectUtil.lookImage(0, circleBean.getImgUrl());
                    }
                });
                holder.gridView.setVisibility(View.GONE);
                showImg(holder.image, circleBean.getImgUrl().get(0), context);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setAdapter(new ImgAdapter(circleBean.getImgUrl(), context));
            }
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailsActivity.class);
                // The bean is read at tap time, so it is whatever sits at position i when the row
                // is tapped.
                intent.putExtra("circleBean", circleBeans.get(i));
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        @BindView(R.id.item_circle_head)
        RoundImageView head;
        @BindView(R.id.item_circle_name)
        TextView name;
        @BindView(R.id.item_circle_grid)
        ThisGridView gridView;
        @BindView(R.id.item_circle_content)
        TextView content;
        @BindView(R.id.item_circle_goodsimg)
        ImageView goodsImg;
        @BindView(R.id.item_circle_goodsname)
        TextView goodsName;
        @BindView(R.id.item_circle_goodsmoney)
        TextView goodsMoney;
        @BindView(R.id.item_circle_goodsLinear)
        LinearLayout goodLinear;
        @BindView(R.id.item_circle_people)
        TextView people;
        @BindView(R.id.item_circle_image)
        ImageView image;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * fit() waits until the view is measured and resizes the image to its bounds, and centerCrop
     * fills those bounds and crops the overflow; the context parameter is not used.
     */
    public void showImg(ImageView imageView, String url, Context context) {
        Picasso.get().load(url)
                .fit().centerCrop()
                .into(imageView);
    }
}
