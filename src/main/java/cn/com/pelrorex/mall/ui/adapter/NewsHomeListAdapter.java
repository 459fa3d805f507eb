/*
 * Feeds the outer list of the home screen with one row per NewsHomeBean. Each row holds a
 * ListViewForScrollView whose adapter is a new NewsHomeAdapter over that bean's home details. That
 * adapter in turn puts a grid adapter in each of its rows, giving three nested levels. Recycled
 * rows are reused through the ViewHolder kept in the view tag.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.NewsHomeBean;

import java.util.List;

public class NewsHomeListAdapter extends BaseAdapter {
    /**
     * The outer data, taken by reference; each element's home details feed one inner list.
     */
    private List<NewsHomeBean> home;
    private Context context;

    public NewsHomeListAdapter(List<NewsHomeBean> home, Context context) {
        this.home = home;
        this.context = context;
    }

    @Override
    public int getCount() {
        return home.size();
    }

    @Override
    public Object getItem(int i) {
        return home.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row; inflating one and tagging it with its holder lets
        // later calls skip the lookup.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_home_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The inner adapter is rebuilt on every bind, so a recycled row's nested list is fully
        // replaced with this position's details.
        viewHolder.listview.setAdapter(new NewsHomeAdapter(home.get(i).getHomeDetails(), context));
        return view;
    }


    class ViewHolder {
        @BindView(R.id.listview)
        ListViewForScrollView listview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
