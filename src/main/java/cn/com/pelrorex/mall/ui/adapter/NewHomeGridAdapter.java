/*
 * Sub-types of one group on the type screen (image and name); a tap searches that sub-type.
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
import cn.com.pelrorex.mall.bean.HomeDetailsBean;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;

import java.util.List;

/**
 * The list is held by reference, so a later change to it shows only after the adapter is told its
 * data has changed.
 */
public class NewHomeGridAdapter extends BaseAdapter {
    private List<HomeDetailsBean> homeDetailsBeans;
    private Context context;

    public NewHomeGridAdapter(List<HomeDetailsBean> homeDetailsBeans, Context context) {
        this.homeDetailsBeans = homeDetailsBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return homeDetailsBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return homeDetailsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay tied to an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; a new one is inflated against the parent with
        // attachToRoot false, so the grid adds it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_type, viewGroup, false);
        }
        final HomeDetailsBean homeDetailsBean = homeDetailsBeans.get(i);
        ImageSelectUtil.showImg((ImageView) view.findViewById(R.id.type_image), homeDetailsBean.getImgUrl(), context);
        ((TextView) view.findViewById(R.id.type_name)).setText(homeDetailsBean.getProductTypeName());
        // The listener is replaced on every bind, so a recycled row always opens the bean now at
        // its position, captured as final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchTypeActivity.class);
                // The tapped item's id, sent together with the fixed "bottom" type.
                intent.putExtra("productTypeId", homeDetailsBean.getId());
                intent.putExtra("type", "bottom");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
