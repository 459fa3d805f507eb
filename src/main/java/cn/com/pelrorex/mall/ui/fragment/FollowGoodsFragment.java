/*
 * Shows a paged list of goods from getProductCollectionList, with pull-to-refresh and load-more.
 * onCreateView binds the views, loadView installs the listeners and a fresh list and adapter, then
 * loadData asks for currentPage. doResult appends goods, fills in a missing inventory as "0", and
 * advances the page on a full page of 10; otherwise it clears isLog, and later load-more gestures
 * then show no more data. Refresh swaps in a new list and adapter and restarts from page 1.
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
import cn.com.pelrorex.mall.ui.adapter.FollowGoodsAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowGoodsFragment extends BaseFragment implements RequestCallbackListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.shearch_goods)
    ListView gridView;
    View contentView;
    Unbinder unbinder;
    private FollowGoodsAdapter adapter;
    /**
     * Replaced, not cleared, by a refresh; doResult always appends to whichever list is current.
     */
    private List<GoodsBean> followBean;
    private int currentPage = 1;
    HttpModel httpModel = new HttpModel(this);
    /**
     * True while more pages may exist; doResult clears it on a short or empty reply, and refresh
     * sets it back.
     */
    boolean isLog = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_followgoods, null);
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLog = true;
                // A new list and adapter make the old rows disappear as soon as setAdapter runs,
                // before the reply arrives.
                followBean = new ArrayList<>();
                adapter = new FollowGoodsAdapter(followBean, getContext());
                gridView.setAdapter(adapter);
                currentPage = 1;
                loadData();
                // Ends the spinner after 20000 ms at the latest; doResult normally ends it first.
                refreshLayout.finishRefresh(20000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLog) {
                    refreshLayout.finishLoadMore(20000);
                    loadData();
                } else {
                    // Nothing is requested once isLog is off; only the footer state changes.
                    FollowGoodsFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // A recreated view starts again from page 1 with paging on, like a refresh.
        isLog = true;
        currentPage = 1;
        followBean = new ArrayList<>();
        adapter = new FollowGoodsAdapter(followBean, getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // No page size is sent; doResult treats 10 rows as a full page.
        httpModel.getProductCollectionList(currentPage + "", 10001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets refreshLayout and gridView to null, which the check at the top of
        // doResult relies on.
        unbinder.unbind();
    }


    @Override
    public void doResult(String apiResult, int requestCode) {
        // A reply that lands after onDestroyView has no views left to fill.
        if (refreshLayout == null) return;
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            JSONObject objectmain = new JSONObject(apiResult);
            if (objectmain.getString("status").equals("0")) {
                // A null result turns paging off, with page and list unchanged.
                if(!objectmain.isNull("result")){
                    JSONArray jsonArray = objectmain.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean bean = JSON.parseObject(jsonArray.getString(i), GoodsBean.class);
                        // A missing inventory becomes "0", so later reads get a numeric string
                        // instead of null.
                        if (bean.getInventory() == null) {
                            bean.setInventory("0");
                        }
                        followBean.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // 10 or more rows move on to the next page; fewer rows end paging until a
                    // refresh.
                    if (jsonArray.length() >= 10) {
                        currentPage++;
                    } else {
                        isLog = false;
                    }
                }else{
                    isLog = false;
                }
            } else {
                // Error text comes from msg, or from result when msg is null.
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
     * Network failure leaves currentPage and isLog as they were. An exception here, such as
     * calling on refreshLayout after unbind has set it to null, is ignored.
     */
    @Override
    public void onErr(String error) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showToast("网络不给力啊");
        } catch (Exception e) {

        }
    }
}
