/*
 * Shows a two-pane category browser: a left list of top-level categories, a right list of their
 * sub-type groups, and an advert image for the selected category. loadData requests the whole
 * category tree and resets the menu list and its adapter. doResult parses the tree three levels
 * deep into NewsMenuBean, HomeDetailsListBean and HomeDetailsBean, then shows the first category.
 * Tapping a menu row swaps the right list and the image and moves the selection flag, tracked
 * through lastIndex.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.HomeDetailsBean;
import cn.com.pelrorex.mall.bean.HomeDetailsListBean;
import cn.com.pelrorex.mall.bean.NewsMenuBean;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MessageActivity;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;
import cn.com.pelrorex.mall.ui.adapter.NewsHomeAdapter;
import cn.com.pelrorex.mall.ui.adapter.NewsMenuAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.Constants;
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

public class TypeFragment extends BaseFragment implements RequestCallbackListener {
    Unbinder unbinder;
    @BindView(R.id.lv_menu)
    ListView menu;
    @BindView(R.id.lv_home)
    ListView home;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_advertisement)
    ImageView advertisement;
    
    List<NewsMenuBean> newsMenuBeans;
    private NewsMenuAdapter menuAdapter;
    private NewsHomeAdapter homeAdapter;
    /**
     * Index in newsMenuBeans of the selected category. It is reset to 0 whenever the list is
     * rebuilt, matching the first item that doResult marks selected.
     */
    private int lastIndex = 0;
    View contentView;
    private HttpModel httpModel = new HttpModel(this);

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_news, null);
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        if(Constants.isTop){
            getStatusBarHeight(contentView.findViewById(R.id.new_toplinear),getContext());
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(20000) ends the refresh after 20 seconds at the latest; doResult
                // and onErr end it sooner.
                refreshLayout.finishRefresh(20000);
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This screen has no paging, so every load-more is answered at once with no more
                // data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void loadData() {
        httpModel.getAllTypeList(10001);//获取全部分类信息
        // A new list and a new adapter on each load mean a refresh rebuilds the categories rather
        // than adding to the old ones.
        newsMenuBeans = new ArrayList<>();
        lastIndex = 0;
        menuAdapter = new NewsMenuAdapter(newsMenuBeans, getContext());
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing.
                if (lastIndex == position) {
                    return;
                }
                setHome(newsMenuBeans.get(position).getHomeDetailsListBeans());
                setImage(newsMenuBeans.get(position).getImgUrl());
                // The new row is flagged before the old one is cleared. lastIndex is updated last,
                // so the old index is still known at that point.
                newsMenuBeans.get(position).setSelect(true);
                newsMenuBeans.get(lastIndex).setSelect(false);
                menuAdapter.notifyDataSetChanged();
                lastIndex = position;
            }
        });
    }

    @OnClick({R.id.new_edittext, R.id.new_message_real, R.id.lv_advertisement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_edittext://搜索框
                startActivity(new Intent(getContext(), SearchTypeActivity.class));
                break;
            case R.id.new_message_real:
                // Opening messages needs a login; isLoging sends the user to LoadingActivity
                // otherwise.
                if (!isLoging()) {
                    return;
                }
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.lv_advertisement://广告
                // Uses the selected category, so a tap before any categories have loaded does
                // nothing.
                if (newsMenuBeans.isEmpty()) break;
                Intent intent = new Intent(getContext(), SearchTypeActivity.class);
                // Sends the selected category's id to the search screen together with type "top".
                intent.putExtra("productTypeId",newsMenuBeans.get(lastIndex).getId());
                intent.putExtra("type", "top");
                getContext().startActivity(intent);
                break;
        }
    }

    private boolean isLoging() {
        // A null user, or a user whose id is empty, counts as logged out.
        if (Constants.user == null || Constants.user.getId().equals("")) {//未登录
            startActivity(new Intent(getContext(), LoadingActivity.class));
            return false;
        } else {
            return true;
        }
    }

    //设置分类界面
    private void setHome(List<HomeDetailsListBean> list) {
        // A new adapter is built for each list, so the right pane always shows exactly the list
        // passed in.
        homeAdapter = new NewsHomeAdapter(list, getContext());
        home.setAdapter(homeAdapter);
    }

    //设置广告图
    private void setImage(String imgUrl) {
        ImageSelectUtil.showImg(advertisement, imgUrl, getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //返回数据
    @Override
    public void doResult(String result, int requestCode) {
        try {
            // Stops the refresh animation for every answer, including ones that later fail and
            // land in the catch.
            refreshLayout.finishRefresh();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("status").equals("0")) {//返回成功
                {//获取分类list
                    // A null result leaves the menu empty and changes nothing on screen.
                    if (jsonObject.isNull("result")) {
                        return;
                    }
                    JSONArray menuArray = jsonObject.getJSONArray("result");
                    // For example, a result of two categories where the first has three groups
                    // yields two NewsMenuBean entries. The first is selected and holds three
                    // groups, or fewer if some are dropped below.
                    for (int i = 0; i < menuArray.length(); i++) {
                        JSONObject menuObject = menuArray.getJSONObject(i);
                        NewsMenuBean newsMenuBean = JSON.parseObject(menuObject.toString(), NewsMenuBean.class);
                        if (i == 0) {
                            newsMenuBean.setSelect(true);
                        }
                        // Each bean gets a new child list, which the nested loop fills from
                        // productOneTypeList.
                        newsMenuBean.setHomeDetailsListBeans(new ArrayList<HomeDetailsListBean>());
                        JSONArray detailsListArray = menuObject.getJSONArray("productOneTypeList");
                        for (int j = 0; j < detailsListArray.length(); j++) {
                            HomeDetailsListBean homeDetailsListBean = JSON.parseObject(detailsListArray.getJSONObject(j).toString(), HomeDetailsListBean.class);
                            homeDetailsListBean.setHomeDetails(new ArrayList<HomeDetailsBean>());
                            JSONArray detailsArray = detailsListArray.getJSONObject(j).getJSONArray("productTypes");
                            for (int k = 0; k < detailsArray.length(); k++) {
                                HomeDetailsBean homeDetailsBean = JSON.parseObject(detailsArray.getString(k), HomeDetailsBean.class);
                                homeDetailsListBean.getHomeDetails().add(homeDetailsBean);
                            }
                            // Groups whose name equals either of two fixed names are skipped. All
                            // others are kept in server order.
                            if (homeDetailsListBean.getProductOneTypeName().equals("\u4f53\u80b2\u88c5\u5907") || homeDetailsListBean.getProductOneTypeName().equals("\u6237\u5916\u88c5\u5907")) {//去除这两项
                            } else {
                                newsMenuBean.getHomeDetailsListBeans().add(homeDetailsListBean);
                            }
                        }
                        newsMenuBeans.add(newsMenuBean);
                    }
                    menuAdapter.notifyDataSetChanged();

                    // The first category is shown by default; an empty result clears the advert
                    // and the sub-type list.
                    setImage(newsMenuBeans.isEmpty() ? null : newsMenuBeans.get(0).getImgUrl());
                    homeAdapter = new NewsHomeAdapter(newsMenuBeans.isEmpty() ? new ArrayList<HomeDetailsListBean>() : newsMenuBeans.get(0).getHomeDetailsListBeans(), getContext());
                    home.setAdapter(homeAdapter);
                }
            } else {
                if (jsonObject.isNull("msg")) {
                    showToast(jsonObject.getString("result"));
                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or bad JSON, ends in the same fixed toast.
            e.printStackTrace();
            showToast("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\u4e86");
        }
    }

    @Override
    public void onErr(String err) {
        try{
            // On a network failure the refresh is stopped and a fixed toast is shown; any
            // exception here is swallowed.
            refreshLayout.finishRefresh();
            showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a");
        }catch (Exception e){}

    }
}
