/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more.
 * loadView wires the refresh listeners and an empty adapter, and loadData asks HttpModel for the
 * page in currentPage. The reply arrives in doResult, which parses the JSON, fills in display
 * fields, appends to circleBeans and moves currentPage on. circleBeans, adapter, currentPage and
 * isLog are shared by the listeners and the callbacks. A refresh swaps in a new list and adapter
 * and restarts at page 1.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.CircleBean;
import cn.com.pelrorex.mall.ui.adapter.ArticleAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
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

public class MyArticleActivity extends BaseActivity implements RequestCallbackListener {
    @BindView(R.id.circle_list)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView title;
    List<CircleBean> circleBeans;
    ArticleAdapter adapter;
    /**
     * 1-based page number sent to the server; it only advances when a page of at least 10 items
     * arrives.
     */
    private int currentPage = 1;
    HttpModel httpModel=new HttpModel(this);
    /**
     * True while more pages may exist. It is cleared when a page has fewer than 10 items or no
     * "list", and set again on refresh. Load-more checks it before requesting.
     */
    boolean isLog =true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylog);
        ButterKnife.bind(this);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        title.setText("我的晒单");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stops the spinner after at most 20000 ms, so it cannot hang; doResult or onErr
                // stop it sooner.
                refreshlayout.finishRefresh(20000);
                isLog=true;
                // A new list and adapter take the place of the old ones, and the page resets to 1.
                // doResult then appends the first page to this empty list instead of to the old
                // items.
                circleBeans=new ArrayList<>();
                adapter=new ArticleAdapter(circleBeans,MyArticleActivity.this);
                listView.setAdapter(adapter);
                currentPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once isLog is false, pulling up shows the no-more-data footer and sends no
                // request.
                if(isLog){
                    refreshlayout.finishLoadMore(20000);
                    loadData();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Starts with an empty list so doResult can always append to circleBeans.
        circleBeans=new ArrayList<>();
        adapter=new ArticleAdapter(circleBeans,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The page goes as a string, for example "3". doResult does not read the second argument.
        httpModel.getInformationListbyuserid(currentPage+"",10001);
    }

    @Override
    public void doResult(String result,int flag) {
        // Both indicators are stopped whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        try {
            JSONObject json=new JSONObject(result);
            // Only status "0" is treated as success. Otherwise the toast shows "msg", or "result"
            // when "msg" is absent or null.
            if(json.getString("status").equals("0")){
                JSONObject body=  json.getJSONObject("result");

                if(!body.isNull("list")){
                    JSONArray jsonArray=  body.getJSONArray("list");
                    for(int i=0;i<jsonArray.length();i++){
                        CircleBean bean= JSON.parseObject( jsonArray.getString(i), CircleBean.class);
                        // Every item is shown with the current user's avatar and name, which
                        // overwrite any parsed values.
                        bean.setHeaderUrl(Constants.user.getHeaderUrl());
                        bean.setUserName(Constants.user.getUserName());
                        // Missing counts become "0" so the adapter always has text to show.
                        if(bean.getBrowsecount()==null){
                            bean.setBrowsecount("0");
                        }
                        if(bean.getEvluationSum()==null){
                            bean.setEvluationSum("0");
                        }
                        if(bean.getLogoUrl()!=null){
                            // logoUrl holds comma-separated paths. For example "a.jpg,b.jpg"
                            // becomes [IMAGEURL+"a.jpg", IMAGEURL+"b.jpg"].
                            String[] logoUrls=  bean.getLogoUrl().split(",");
                            List<String> stringList=new ArrayList<>();
                            for(String temp:logoUrls){
                                stringList.add(Constants.IMAGEURL+temp);
                            }
                            bean.setImgUrl(stringList);
                        }
                        if(bean.getHeaderUrl()!=null){
                            if(!bean.getHeaderUrl().startsWith("http://")&&!bean.getHeaderUrl().startsWith("https://")){
                                bean.setHeaderUrl(Constants.IMAGEURL+bean.getHeaderUrl());
                            }
                        }
                        circleBeans.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // 10 is the page size. A reply with 10 items moves to the next page. A reply
                    // with 7 sets isLog false, so load-more stops.
                    if(jsonArray.length()  >= 10){
                        currentPage++;
                    }else{
                        isLog = false;
                    }
                }else{
                    isLog=false;
                }
            }else{
                if(json.isNull("msg")){
                    showToast(json.getString("result"));
                }else{
                    showToast(json.getString("msg"));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast("网络不给力啊");
    }
}
