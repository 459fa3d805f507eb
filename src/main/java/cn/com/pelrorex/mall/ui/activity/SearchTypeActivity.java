/*
 * Product search. Opened with no extras it searches by name (search box, getMoreproduct); with
 * type "top" it lists a top type (getTopMoreproduct), with type "bottom" a sub-type
 * (getProductbytypeid), both by the extra productTypeId. Results are paged by 10: refresh asks
 * page 1 again, load-more the next page; a short page ends the paging. A card opens the product.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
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

/**
 * Every request uses flag 10001, so doResult cannot tell the endpoints apart; currentPage alone
 * decides whether a reply replaces the list or adds to it.
 */
public class SearchTypeActivity extends BaseActivity implements RequestCallbackListener {
    private EditText searchText;
    private SmartRefreshLayout refreshLayout;
    private List<GoodsBean> goodsBeans = new ArrayList<>();
    private GoodsGridAdapter adapter;
    private HttpModel httpModel = new HttpModel(this);
    /** null: search by name; "top" or "bottom": list the type productTypeId. */
    private String type;
    /**
     * Used only when type is "top" or "bottom"; in name search it is ignored.
     */
    private String productTypeId;
    /** The name the shown results were searched for. */
    private String searchName;
    /**
     * Pages count from 1 and go to the server as strings.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        hideStatueBar(1);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        type = getIntent().getStringExtra("type");
        productTypeId = getIntent().getStringExtra("productTypeId");
        ((TextView) findViewById(R.id.tv_title_name)).setText(type == null ? "搜索" : "商品列表");
        findViewById(R.id.tv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchText = (EditText) findViewById(R.id.search_text);
        // The search bar shows only in name-search mode; in the type modes the list is fixed by
        // productTypeId.
        findViewById(R.id.search_bar).setVisibility(type == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = searchText.getText().toString().trim();
                // An empty box leaves the shown results and the page number as they were.
                if (text.isEmpty()) {
                    showToast("请输入要搜索的商品");
                    return;
                }
                searchName = text;
                // A new search starts at page 1 so doResult clears the old name's results;
                // setNoMoreData(false) turns load-more back on after a short page had turned it
                // off.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                request();
            }
        });

        adapter = new GoodsGridAdapter(goodsBeans, this);
        ((GridView) findViewById(R.id.search_grid)).setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                request();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page moves forward before the request; doResult and onErr step it back when
                // the page fails, so the next load-more asks for the same page.
                currentPage++;
                request();
            }
        });
    }

    @Override
    protected void loadData() {
        // In name mode nothing loads until the search button is pressed; the type modes load page
        // 1 at once.
        if (type != null) {
            request();
        }
    }

    /**
     * Type is checked before searchName, so in a type mode any typed name is ignored.
     * getProductbytypeid takes the id before the page, while the other two calls take the page
     * first.
     */
    private void request() {
        if ("top".equals(type)) {
            httpModel.getTopMoreproduct(currentPage + "", productTypeId, 10001);
        } else if ("bottom".equals(type)) {
            httpModel.getProductbytypeid(productTypeId, currentPage + "", 10001);
        } else if (searchName != null) {
            httpModel.getMoreproduct(currentPage + "", searchName, 10001);
        } else {
            // nothing searched yet
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void doResult(String result, int requestCode) {
        // Both indicators are stopped because the reply does not say whether a refresh or a
        // load-more asked for it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("status").equals("0")) {
                // Page 1 replaces the list; any later page is added to its end.
                if (currentPage == 1) {
                    goodsBeans.clear();
                }
                JSONObject body = jsonObject.getJSONObject("result");
                int length = 0;
                // A missing or null "list" counts as an empty page, with length 0.
                if (!body.isNull("list")) {
                    JSONArray jsonArray = body.getJSONArray("list");
                    length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        goodsBeans.add(JSON.parseObject(jsonArray.getString(i), GoodsBean.class));
                    }
                }
                adapter.notifyDataSetChanged();
                // Pages hold 10 items. A page of 7 ends the paging, while a page of exactly 10
                // allows one more load-more, and that one ends it if it comes back empty.
                if (length < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else if (jsonObject.isNull("msg")) {
                if (currentPage > 1) currentPage--; // a failed page is asked for again
                showToast(jsonObject.getString("result"));
            } else {
                if (currentPage > 1) currentPage--;
                showToast(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        if (currentPage > 1) currentPage--; // a failed page is asked for again
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showToast("网络不给力啊");
    }
}
