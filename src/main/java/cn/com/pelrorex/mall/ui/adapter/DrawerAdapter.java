/*
 * Feeds a list of TuiCoolMenuItem into item_drawer rows, each showing the item's icon resource and
 * title. getItem returns the typed item, so callers need no cast.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.TuiCoolMenuItem;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {
    Context context;
    List<TuiCoolMenuItem> MenuItems;

    public DrawerAdapter(Context context, List<TuiCoolMenuItem> MenuItems) {
        this.MenuItems=MenuItems;
        this.context=context;
    }
    @Override
    public int getCount() {
        return MenuItems.size();
    }

    @Override
    public TuiCoolMenuItem getItem(int i) {
        return MenuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Passing the parent with attach set to false applies the parent's layout params
            // without adding the view, since the list adds it itself.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_drawer, viewGroup, false);
        }

        // With no holder, both views are looked up again on every call, recycled or not.
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.name);

        imageView.setImageResource(MenuItems.get(i).getMenuIcon());
        textView.setText(MenuItems.get(i).getMenuTitle());

        return view;
    }
}
