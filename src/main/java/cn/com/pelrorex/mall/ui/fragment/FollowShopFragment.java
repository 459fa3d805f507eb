/*
 * A shop list screen that shows a ListView of ShopBean entries inside a SmartRefreshLayout.
 * onCreateView inflates the layout, binds the views, then calls loadView to attach the pull
 * listeners and loadData to build the list and its adapter. loadView and loadData both rely on the
 * bound fields, so they must run after ButterKnife.bind. The list holds only what addRecommend
 * puts in it, and no network call is made.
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

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.ShopBean;
import cn.com.pelrorex.mall.ui.adapter.FollowShopAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowShopFragment extends BaseFragment {
    private List<ShopBean> shopBeans;
    private FollowShopAdapter adapter;
    View contentView;
    @BindView(R.id.shearch_shop)
    ListView gridView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the layout's root layout parameters are not applied here. The
        // fragment's container sets the size instead.
        contentView=inflater.inflate(R.layout.fragment_followshop,null);
        // ButterKnife.bind finds FollowShopFragment_ViewBinding by name and fills gridView and
        // refreshLayout. The Unbinder it returns is kept so that onDestroyView can clear those
        // fields.
        unbinder= ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        // Both listeners only close their indicator after a 2000 ms delay. Neither one changes
        // shopBeans or the adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    protected void loadData() {
        // The list is created before the adapter so that the adapter gets the already filled list.
        shopBeans=new ArrayList<>();
        addRecommend();
        adapter=new FollowShopAdapter(shopBeans,getContext());
        gridView.setAdapter(adapter);
    }

    private void addRecommend() {
        // Adds six beans that share one image address, name and type. The list therefore always
        // shows six equal rows.
        for (int i=0;i<6;i++){
            ShopBean shopBean=new ShopBean();
            shopBean.setImgUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1578592629,1383210460&fm=26&gp=0.jpg");
            shopBean.setShopName("英伦貂皮大衣");
            shopBean.setType("大衣");
            shopBeans.add(shopBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone. This must run exactly once per bind,
        // because the binding throws on a second unbind.
        unbinder.unbind();
    }
}
