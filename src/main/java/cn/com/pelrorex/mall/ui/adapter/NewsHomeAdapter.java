/*
 * Feeds a list with one row per HomeDetailsListBean. Each row shows the section title and a grid
 * of that section's entries. getView reuses a recycled row when given one and takes its ViewHolder
 * from the tag. It then sets the title and gives the grid a new NewHomeGridAdapter built from the
 * section's home details. It is itself the inner adapter of NewsHomeListAdapter rows, forming the
 * middle level of a nested list.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.HomeDetailsListBean;

import java.util.List;

public class NewsHomeAdapter extends BaseAdapter {
    /**
     * The sections to show, taken as passed; getCount reads its size, so it must not be null.
     */
    private List<HomeDetailsListBean> homeDetailsListBeans;
    private Context context;

    public NewsHomeAdapter(List<HomeDetailsListBean> homeDetailsListBeans, Context context) {
        this.homeDetailsListBeans = homeDetailsListBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return homeDetailsListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return homeDetailsListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and binds a holder only when no recycled row is passed in; the tag lets later
        // calls reuse it.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_news_right, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both the title and the grid adapter are replaced on every bind, so a recycled row shows
        // only the current section.
        HomeDetailsListBean homeDetailsListBean = homeDetailsListBeans.get(i);
        viewHolder.title.setText(homeDetailsListBean.getProductOneTypeName());
        // A fresh grid adapter is built on each bind instead of updating the old one, so the grid
        // always reflects this position's details.
        viewHolder.gridView.setAdapter(new NewHomeGridAdapter(homeDetailsListBean.getHomeDetails(), context));
        return view;
    }

    class ViewHolder {
        @BindView(R.id.blank)
        TextView title;
        @BindView(R.id.gridView)
        ThisGridView gridView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
