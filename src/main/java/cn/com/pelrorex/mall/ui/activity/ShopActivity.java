/*
 * Shows one merchant's storefront. It reads the shop id from the launching intent, builds two
 * goods pages in a swipeable pager kept in step with a tab bar, and asks the server for the
 * merchant's details. loadView must run before loadData, because it sets shopid, which both the
 * pages and the request use. The reply arrives in doResult, which fills in the banner, logo, name
 * and business text; network errors and failed parses show a toast instead. Pull-to-refresh and
 * load-more gestures on the outer layout are handed on to every goods page.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.adapter.ViewpagerAdapter;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.ui.fragment.ShopGoodsFragment;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家详情
 */

public class ShopActivity extends BaseActivity implements RequestCallbackListener {

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.shop_back)
    ImageView back;
    @BindView(R.id.shop_icon)
    ImageView icon;
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.merchantName)
    TextView merchantName;
    @BindView(R.id.merchantType)
    TextView merchantType;

    /**
     * Scratch reference that addTabs reuses while building each tab; only the list keeps the
     * entries.
     */
    CustomTabEntity customTabEntity;
    /**
     * Tab order must match fragment order in baseFragments, because the two listeners treat a tab
     * position and a page index as the same number.
     */
    List<CustomTabEntity> customTabEntities = new ArrayList<>();
    List<BaseFragment> baseFragments = new ArrayList<>();
    private ViewpagerAdapter adapter;

    /**
     * Comes from the intent extra "shopid"; if the caller left it out, it stays null and is passed
     * unchanged to the pages, the request and the click URLs.
     */
    private String shopid;

    private String iconUrl;
    private String backUrl;

    /**
     * The activity is its own callback listener, so server replies return through doResult and
     * onErr.
     */
    HttpModel httpModel = new HttpModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        hideStatueBar(1);
        ButterKnife.bind(this);
        // loadView goes first because it sets shopid, which loadData sends.
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        shopid = getIntent().getStringExtra("shopid");
        getStatusBarHeight(findViewById(R.id.toplinear));
        addTabs();
        // Builds two pages with type "0" and "1", in the same order as the two tabs addTabs adds.
        for (int i = 0; i < 2; i++) {
            ShopGoodsFragment shopGoodsFragment = new ShopGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "" + i);
            bundle.putString("shopid", shopid);
            shopGoodsFragment.setArguments(bundle);
            baseFragments.add(shopGoodsFragment);
        }
        adapter = new ViewpagerAdapter(getSupportFragmentManager(), baseFragments);
        viewPager.setAdapter(adapter);
        // The cast only works because customTabEntities was created as an ArrayList.
        commonTabLayout.setTabData((ArrayList<CustomTabEntity>) customTabEntities);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a tab moves the pager; the page listener below does the reverse, so the
                // two stay in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2000 ms; then each goods page is given the layout so it
                // can finish its own refresh.
                refreshlayout.finishRefresh(2000);
                for (int i = 0; i < baseFragments.size(); i++) {
                    ((ShopGoodsFragment) baseFragments.get(i)).finishRefresh(refreshLayout);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same pattern for load-more: close after 2000 ms, then pass the layout to every
                // page.
                refreshlayout.finishLoadMore(2000);
                for (int i = 0; i < baseFragments.size(); i++) {
                    ((ShopGoodsFragment) baseFragments.get(i)).finishLoadMore(refreshLayout);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Request code 10001 tags this call; doResult only fills the header for replies with that
        // code.
        httpModel.getMerchantinformation(shopid, "1", 10001);
    }

    private void addTabs() {
        customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "店铺首页";
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.shop_home;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.shop_home;
            }
        };
        customTabEntities.add(customTabEntity);
        customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "全部宝贝";
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.shop_all;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.shop_all;
            }
        };
        customTabEntities.add(customTabEntity);
    }

    @OnClick({R.id.shop_shoplinear, R.id.shop_welinear})
    public void onClick(View view) {
        // Both areas open the same screen; only the "type" extra ("shop" or "we") and the url
        // built from shopid differ.
        Intent intent = new Intent(ShopActivity.this, ShopIntroduceActivity.class);
        switch (view.getId()) {
            case R.id.shop_shoplinear:
                intent.putExtra("type", "shop");
                intent.putExtra("url", "http://shop.example/mall/?merchantId=" + shopid + "#/"); //地址
                break;
            case R.id.shop_welinear:
                intent.putExtra("type", "we");
                intent.putExtra("url", "http://shop.example/mall/#/mine?" + shopid);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void doResult(String result, int requestCode) {
        try {
            // A status of "0" means success; any other status shows "msg", or "result" as text
            // when "msg" is absent or null.
            JSONObject jo = new JSONObject(result);
            String status = jo.getString("status");
            if (status.equals("0")) {
                if (requestCode == 10001) {
                    JSONObject objece = jo.getJSONObject("result");
                    if (!objece.isNull("bannerLogo")) {
                        backUrl = objece.getString("bannerLogo");
                        if (!backUrl.startsWith("http://") && !backUrl.startsWith("https://")) {
                            backUrl = Constants.IMAGEURL + backUrl;
                        }
                        showImage(back,backUrl);
                    }
                    // Unlike the banner, "merchant" and its logoUrl, merchantName and
                    // majorBusiness keys are required; a missing one throws and falls through to
                    // the catch below.
                    JSONObject mobject = objece.getJSONObject("merchant");
                    iconUrl = mobject.getString("logoUrl");
                    if (!iconUrl.startsWith("http://") && !iconUrl.startsWith("https://")) {
                        iconUrl = Constants.IMAGEURL + iconUrl;
                    }
                    showImage(icon,iconUrl);

                    title.setText(mobject.getString("merchantName"));
                    merchantName.setText(mobject.getString("merchantName"));
                    merchantType.setText(mobject.getString("majorBusiness"));
                }
            } else {
                if (!jo.isNull("msg")) {
                    showToast(jo.getString("msg"));
                } else {
                    showToast(jo.getString("result"));
                }
            }

        }catch (Exception e){
            // Any parse failure, including a reply that is not JSON, ends up here with the
            // connection-failure toast.
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    @Override
    public void onErr(String errMessage) {
        // The error text is ignored; the same fixed toast is always shown.
        showToast("网络不给力啊");
    }
}
