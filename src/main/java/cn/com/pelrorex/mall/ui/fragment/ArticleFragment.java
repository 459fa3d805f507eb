/*
 * Shows a paged feed of posts with pull-to-refresh, load-more, a post button, and search and
 * message entries. onCreateView binds the views, lets loadView register with EventBus, set the
 * listeners and create the list and adapter, then asks for the first page. doResult appends posts,
 * turns image paths into full URLs under Constants.IMAGEURL, and advances currentPage.
 * Pull-to-refresh and an "updatepublish" event both clear the list in place and reload page 1.
 * onDestroyView unbinds the views and unregisters from EventBus.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.CircleBean;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MessageActivity;
import cn.com.pelrorex.mall.ui.activity.PostActivity;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;
import cn.com.pelrorex.mall.ui.adapter.ArticleAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleFragment extends BaseFragment implements RequestCallbackListener {
    /**
     * Built with this fragment as its listener, so replies arrive in doResult or onErr.
     */
    HttpModel httpModel = new HttpModel(this);
    private int currentPage = 1;
    /**
     * Sent with every request, and doResult compares the reply length with it to find the last
     * page.
     */
    private int pageSize = 10;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_edit)
    FloatingActionButton button;
    Unbinder unbinder;
    View contentView;
    @BindView(R.id.circle_list)
    ListView listView;
    ArticleAdapter adapter;
    /**
     * The one list the adapter holds; refresh and handleEvent empty it in place instead of
     * replacing it.
     */
    List<CircleBean> circleBeans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_circle, null);
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        // EventBus refuses a second registration of the same subscriber, so registration only
        // happens when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getStatusBarHeight is applied to the toplinear view only while Constants.isTop is set.
        if (Constants.isTop) {
            getStatusBarHeight(contentView.findViewById(R.id.toplinear), getContext());
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Caps the spinner at 2000 ms; doResult or onErr end it earlier when the reply
                // comes.
                refreshLayout.finishRefresh(2000);
                currentPage = 1;
                // Clears the existing list in place, so the adapter keeps the same backing list,
                // and tells the list at once.
                circleBeans.removeAll(circleBeans);
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Asks for currentPage, which doResult moves on only once a page has arrived, so
                // a failed page is asked for again.
                loadData();
            }
        });
        // The list and adapter are created here, before onCreateView calls loadData, so the first
        // reply has a list to fill; the listeners above only use them when they fire later.
        circleBeans = new ArrayList<>();
        adapter = new ArticleAdapter(circleBeans, getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // doResult does not check the request code, so any reply is treated as a page of posts.
        httpModel.getCircleList(currentPage + "", pageSize + "", 10001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops handleEvent from running once the bound views have been cleared.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Posting opens PostActivity straight away, while search and messages first go through
     * isLoging.
     */
    @OnClick({R.id.circle_edit, R.id.home_edittext, R.id.new_message_real})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.circle_edit:
                Intent intent = new Intent(getContext(), PostActivity.class);
                intent.putExtra("type", "frament");
                startActivity(intent);

                break;
            case R.id.home_edittext:
                if (isLoging())
                    startActivity(new Intent(getContext(), SearchTypeActivity.class));
                break;
            case R.id.new_message_real:
                if (isLoging())
                    startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }

    /**
     * Counts as logged in when Constants.user exists with a non-empty id. Otherwise it opens
     * LoadingActivity and returns false, so the caller opens nothing.
     */
    private boolean isLoging() {
        if (Constants.user == null || Constants.user.getId().equals("")) {
            startActivity(new Intent(getContext(), LoadingActivity.class));
            return false;
        }
        return true;

    }

    @Override
    public void doResult(String apiResult, int requestCode) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            JSONObject objectmain = new JSONObject(apiResult);
            if (objectmain.getString("status").equals("0")) {
                // A missing result object throws and ends in the failure toast.
                JSONObject object = objectmain.getJSONObject("result");
                // A reply without a list shows the no-more-data footer and leaves currentPage
                // unchanged.
                if (object.isNull("list")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    JSONArray jsonArray = object.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CircleBean bean = JSON.parseObject(jsonArray.getString(i), CircleBean.class);
                        // logoUrl is a comma-separated list of paths. For example "a.jpg,b.jpg"
                        // becomes two URLs, IMAGEURL + "a.jpg" and IMAGEURL + "b.jpg".
                        if (bean.getLogoUrl() != null) {
                            String[] images = bean.getLogoUrl().split(",");
                            List<String> image = new ArrayList<>();
                            for (String s : images) {
                                image.add(Constants.IMAGEURL + s);
                            }
                            bean.setImgUrl(image);
                        }
                        if (bean.getHeaderUrl() != null) {
                            // Header paths are prefixed with IMAGEURL only when they are not
                            // already http or https URLs.
                            if (!bean.getHeaderUrl().startsWith("http://") && !bean.getHeaderUrl().startsWith("https://")) {
                                bean.setHeaderUrl(Constants.IMAGEURL + bean.getHeaderUrl());
                            }
                        }
                        circleBeans.add(bean);
                    }
                    // Advances after any reply that has a list, even an empty one; an empty list
                    // is also shorter than pageSize and so ends paging.
                    currentPage++;
                    adapter.notifyDataSetChanged();
                    // A page shorter than pageSize (10) marks the end, until a refresh or a new
                    // post reloads page 1.
                    if (jsonArray.length() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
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
     * Network failure stops both spinners and leaves currentPage as it is, so load-more asks for
     * the same page again; exceptions here are ignored.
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

    /**
     * Gets every String posted on the default bus, but acts only on "updatepublish".
     */
    @Subscribe
    public void handleEvent(String type) {
        if (type.equals("updatepublish")) {
            currentPage = 1;
            // Clears the no-more-data state that a short page set, so load-more works again after
            // the reload of page 1.
            refreshLayout.setNoMoreData(false);
            circleBeans.removeAll(circleBeans);
            adapter.notifyDataSetChanged();
            loadData();
        }
    }
}
