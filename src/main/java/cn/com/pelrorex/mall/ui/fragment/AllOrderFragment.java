/*
 * Shows a paged list of a user's order groups, where each group carries its goods and a computed
 * total, with pull-to-refresh and load-more. onCreateView binds the views and calls loadView.
 * loadView resets the paging state through update; for types "0" and "1" it also asks for page 1
 * and installs the two gesture listeners. HttpModel reports back through doResult or onErr.
 * doResult appends groups to the list the current adapter holds, then either advances currentPage
 * or turns isLog off. update replaces currentPage, isLog, the list and the adapter together.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.IficationGoodsBean;
import cn.com.pelrorex.mall.ui.adapter.OrderTopAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllOrderFragment extends BaseFragment implements RequestCallbackListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    ListView gridView;
    View contentView;
    Unbinder unbinder;
    OrderTopAdapter adapter;
    /**
     * Page that the next loadData asks for; doResult moves it on only after a reply of 10 or more
     * groups.
     */
    private int currentPage = 1;
    /**
     * True while more pages may exist; onLoadMore checks it, doResult clears it on a short page,
     * and update sets it back.
     */
    private boolean isLog = true;
    /**
     * Built with this fragment as its listener, so every reply comes back to doResult or onErr.
     */
    HttpModel httpModel = new HttpModel(this);
    private String type;
    private List<IficationGoodsBean> ificationGoodsBeans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_allorder, null);
        // Binding has to come before loadView, because update calls gridView.setAdapter and the
        // listeners are set on refreshLayout.
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        return contentView;
    }


    @Override
    protected void loadView() {
        // A "type" string argument is required, since the equals calls below run on it.
        type = getArguments().getString("type");
        // Runs before the type check, so every type gets an empty adapter even if it never loads.
        update();
        // Only types "0" and "1" fetch data or get refresh and load-more listeners; any other type
        // stays an empty list.
        if (type.equals("0") || type.equals("1")) {
            // Only type "0" shows the dialog; doResult and onErr both dismiss it.
            if (type.equals("0"))
                showProgressDialog("请稍后");
            loadData();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Ends the spinner after 20000 ms at the latest; doResult or onErr normally
                    // end it sooner when the reply lands.
                    refreshLayout.finishRefresh(20000);
                    // Resets to page 1 with a fresh list before the request, so the reply fills a
                    // new list instead of appending to the old rows.
                    update();
                    loadData();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Once a short page has cleared isLog, load-more shows the no-more-data footer
                    // instead of sending a request.
                    if (isLog) {
                        loadData();
                        refreshLayout.finishLoadMore(20000);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            });
        }
    }

    /**
     * Request code 10001 is the case that doResult's switch handles.
     */
    @Override
    protected void loadData() {
        // The fragment's type is the order filter: "0" asks for all orders, "1" for those
        // awaiting shipment.
        httpModel.getUserOrders(type, currentPage + "", 10001);
    }

    /**
     * Replaces the list and the adapter as a pair, so rows that doResult appends reach the adapter
     * the ListView shows.
     */
    private void update() {
        isLog = true;
        currentPage = 1;
        ificationGoodsBeans = new ArrayList<IficationGoodsBean>();
        adapter = new OrderTopAdapter(ificationGoodsBeans, getContext());
        gridView.setAdapter(adapter);

    }

    @Override
    public void doResult(String apiResult, int requestCode) {
        try {
            // Dialog and both spinners are stopped first, so they end even when parsing below
            // throws.
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            JSONObject objectmain = new JSONObject(apiResult);
            // Status "0" is success; any other status shows the msg field, or result when msg is
            // null.
            if (objectmain.getString("status").equals("0")) {
                switch (requestCode) {
                    default:
                        break;
                    case 10001:
                        // A null result stops here and leaves currentPage and isLog unchanged.
                        if (objectmain.isNull("result"))
                            return;
                        JSONArray list = objectmain.getJSONArray("result");
                        for (int i = 0; i < list.length(); i++) {
                            // The group is parsed from the whole element, and its "orders" array
                            // is then parsed separately into GoodsBean items.
                            IficationGoodsBean goodsBean = JSON.parseObject(list.getString(i), IficationGoodsBean.class);
                            List<GoodsBean> beanList = new ArrayList<>();
                            JSONArray jsonArray = list.getJSONObject(i).getJSONArray("orders");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                GoodsBean bean = JSON.parseObject(jsonArray.getString(j), GoodsBean.class);
                                // The total starts from the server's allmoney if it sent one, else
                                // from "0". Each order then adds price × buySum, so price "12.5"
                                // with buySum "3" adds 37.5.
                                if (goodsBean.getAllmoney() == null)
                                    goodsBean.setAllmoney("0");
                                double money = Double.valueOf(goodsBean.getAllmoney()) + Double.valueOf(bean.getPrice()) * Integer.parseInt(bean.getBuySum());
                                goodsBean.setAllmoney(money + "");
                                beanList.add(bean);

                            }
                            // round the order total to two decimals
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            // Rounds half up to cents, for example 37.456 becomes 3745.6, rounds
                            // to 3746, then 37.46; 0 prints as "0.00", with a point in any locale,
                            // as OrderTopAdapter parses it back.
                            double newd = Math.round(Double.valueOf(goodsBean.getAllmoney()) * 100);
                            double number = newd / 100;
                            goodsBean.setAllmoney(df.format(number));
                            goodsBean.setGoodsBeans(beanList);
                            ificationGoodsBeans.add(goodsBean);
                        }
                        // Notified once, after the whole page has been appended.
                        adapter.notifyDataSetChanged();
                        // 10 groups count as a full page. A shorter page turns paging off until
                        // the next update, so 10 groups lead to page 2 and 7 groups show no more
                        // data.
                        if (list.length() >= 10) {
                            currentPage++;
                        } else {
                            isLog = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        break;
                }
            } else {
                if (objectmain.isNull("msg")) {
                    showToast(objectmain.getString("result"));
                } else {
                    showToast(objectmain.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    /**
     * Network failure leaves currentPage and isLog as they were, so the next load-more asks for
     * the same page again; any exception while stopping the UI is ignored.
     */
    @Override
    public void onErr(String error) {
        try {
            showToast("网络不给力啊");
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {

        }
    }
}
