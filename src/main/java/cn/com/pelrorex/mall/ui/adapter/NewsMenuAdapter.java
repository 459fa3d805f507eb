/*
 * Feeds the side menu of the mall home with one entry per NewsMenuBean, showing its top-level type
 * name. The selected entry is marked with an image and a white background, and the others are
 * shown on a gray background without the image. getView reuses a recycled entry through the
 * ViewHoler kept in the view tag. It only reads each bean's select flag, so callers change the
 * flags and then refresh the adapter to move the highlight.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.NewsMenuBean;

import java.util.List;

/**
 * 商城首页菜单栏的适配器
 */
public class NewsMenuAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared with the caller, which sets the select flags that getView reads.
     */
    List<NewsMenuBean> newsMenuBeans;

    public NewsMenuAdapter(List<NewsMenuBean> newsMenuBeans, Context context) {
        this.context = context;
        this.newsMenuBeans = newsMenuBeans;
    }

    @Override
    public int getCount() {
        return newsMenuBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return newsMenuBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    /**
     * Suppresses Android lint's ResourceAsColor check for the colour resources used in this
     * method.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoler holder;
        // With no recycled entry, one is inflated and its holder stored as the tag for later
        // reuse.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_news_leftmenu, null);
            holder = new ViewHoler(view);
            view.setTag(holder);
        } else {
            holder = (ViewHoler) view.getTag();
        }
        NewsMenuBean bean = newsMenuBeans.get(i);

        // The label is rewritten on every bind, so a recycled entry shows only its current bean's
        // name.
        holder.textView.setText(bean.getProductTopTypeName());

        // Both branches set the image visibility and the background, so a recycled entry never
        // keeps the other state. GONE hides the marker without leaving space for it, e.g. a bean
        // with select true shows the image on white, and one with select false shows no image on
        // listgray.
        if (bean.isSelect()) {
            holder.img.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.white);
        } else {
            holder.img.setVisibility(View.GONE);
            view.setBackgroundResource(R.color.listgray);
        }

        return view;
    }


    class ViewHoler {
        @BindView(R.id.menu_text)
        TextView textView;
        @BindView(R.id.menu_img)
        ImageView img;

        /**
         * Binds the label and the marker image from the entry view.
         */
        public ViewHoler(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
