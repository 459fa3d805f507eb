/*
 * Feeds a grid with one cell per SpecsBean, showing the option's style text and highlighting it
 * when its select flag is set. getView reuses a recycled cell when given one, reads its ViewHolder
 * from the tag, and then styles the cell from the bean at that position. The adapter only reads
 * the flag; whoever handles taps must change the beans and refresh the adapter for a new choice to
 * show.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.SpecsBean;

import java.util.List;

/**
 * 参数选择的适配器
 *
 */
public class GoodsAddDialogAdpter extends BaseAdapter {
    /**
     * Shared with the caller, which owns the select flags that getView renders.
     */
    List<SpecsBean> specsBeans;
    Context context;

    public GoodsAddDialogAdpter(List<SpecsBean> specsBeans, Context context) {
        this.specsBeans = specsBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return specsBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return specsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (null == view) {
            // With no recycled cell, one is inflated and its holder kept as the tag for later
            // reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_goodsaddgridview, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // other state. A selected option gets a filled red background with white text, and an
        // unselected one a red-outlined background with accent-coloured text.
        if (specsBeans.get(i).isSelect()) {
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.edit_bagallred);
            viewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.edit_bagred);
            viewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        // The label is set after styling and on every bind, replacing any text from the cell's
        // previous position.
        viewHolder.checkBox.setText(specsBeans.get(i).getStyle());

        return view;
    }

    class ViewHolder {
        @BindView(R.id.back_rela)
        RelativeLayout relativeLayout;
        @BindView(R.id.checkbox)
        TextView checkBox;

        public ViewHolder(View view) {
            // Binds the container and the label from the cell view.
            ButterKnife.bind(this, view);
        }
    }
}
