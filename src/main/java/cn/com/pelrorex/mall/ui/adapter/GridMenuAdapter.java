/*
 * Home's type menu: one cell per top type (image and name); a tap searches that top type.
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
import cn.com.pelrorex.mall.bean.MenuBean;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;

import java.util.List;

/**
 * Holds the caller's list itself; changes to it show only after notifyDataSetChanged.
 */
public class GridMenuAdapter extends BaseAdapter {
    private List<MenuBean> menuBeans;
    private Context context;

    public GridMenuAdapter(List<MenuBean> menuBeans, Context context) {
        this.menuBeans = menuBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return menuBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_menu, viewGroup, false);
        }
        // Final so the click listener below can capture it; the listener is set again on each
        // call, so a recycled cell searches its current type.
        final MenuBean menuBean = menuBeans.get(i);
        ImageSelectUtil.showImg((ImageView) view.findViewById(R.id.gridmenu_image), menuBean.getImgUrl(), context);
        ((TextView) view.findViewById(R.id.gridmenu_name)).setText(menuBean.getProductTopTypeName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchTypeActivity.class);
                // Passes the type id with type "top". SearchTypeActivity then hides its search bar
                // and loads page 1 of getTopMoreproduct at once, because its type is non-null.
                intent.putExtra("productTypeId", menuBean.getId());
                intent.putExtra("type", "top");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
