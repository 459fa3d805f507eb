/*
 * Shows one row per IficationGoodsBean with a logo, a name, a total formatted to two decimals and
 * a nested list of that bean's goods. getView recycles rows through the GroupHolder stored in the
 * view's tag and builds a fresh OrderButtomAdapter for the nested list on every call, so the inner
 * rows always match the group at that position. The total is read from the bean's allmoney string.
 * getAllMoney can compute such totals as price times quantity over each group's goods and writes
 * them back into the beans.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.widget.ListViewForScrollView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;

import java.text.DecimalFormat;
import java.util.List;

public class OrderTopAdapter extends BaseAdapter {
    private List<IficationGoodsBean> ificationGoodsBeans;
    private Context context;


    public OrderTopAdapter(List<IficationGoodsBean> ificationGoodsBeans, Context context) {
        this.ificationGoodsBeans = ificationGoodsBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ificationGoodsBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return ificationGoodsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ordershop, null);
            groupHolder = new GroupHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        IficationGoodsBean ificationGoodsBean = ificationGoodsBeans.get(i);
        ImageSelectUtil.showImg(groupHolder.imageView, ificationGoodsBean.getLogoUrl(), context);
        groupHolder.name.setText(ificationGoodsBean.getMerchantName());
        // Two decimals are shown, as "¥ 118.00" and "¥ 0.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Rounds to cents before formatting: "117.996" becomes 11799.6, rounds to 11800 and
        // divides back to 118.0, shown as "¥ 118.00". A null or non-numeric allmoney makes
        // Double.valueOf throw.
        double money = Math.round(Double.valueOf(ificationGoodsBean.getAllmoney()) * 100);
        money = money / 100;
        groupHolder.allmoney.setText("¥ " + decimalFormat.format(money));

        // Setting a new adapter on each bind discards the inner rows of whatever group the
        // recycled row showed before.
        OrderButtomAdapter orderButtomAdapter = new OrderButtomAdapter(ificationGoodsBean.getGoodsBeans(), context);
        groupHolder.listView.setAdapter(orderButtomAdapter);

        return view;
    }


    /**
     * The sum restarts at zero for each group and is stored through String.valueOf: goods at 12.5
     * × 2 and 3 × 1 give 28.0, stored as "28.0". buySum goes through Integer.parseInt, so a
     * non-integer value throws partway and leaves the later beans unchanged.
     */
    private void getAllMoney(List<IficationGoodsBean> ificationGoodsBeans) {
        for (IficationGoodsBean ificationGoodsBean : ificationGoodsBeans) {
            double money = 0;
            for (GoodsBean goodsBean : ificationGoodsBean.getGoodsBeans()) {
                money += Double.valueOf(goodsBean.getPrice()) * Integer.parseInt(goodsBean.getBuySum());
            }
            ificationGoodsBean.setAllmoney(String.valueOf(money));
        }

    }

    class GroupHolder {
        @BindView(R.id.ordershop_img)
        ImageView imageView;
        @BindView(R.id.ordershop_name)
        TextView name;
        @BindView(R.id.ordertop_freight)
        TextView freight;
        @BindView(R.id.ordertop_all)
        TextView allmoney;
        @BindView(R.id.ordertop_list)
        ListViewForScrollView listView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
