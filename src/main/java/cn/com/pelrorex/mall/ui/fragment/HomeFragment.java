/*
 * The home screen: a banner carousel, a menu grid, a horizontal list of recommended goods and a
 * paged grid of liked goods, all loaded from one home request. loadData resets every list and
 * adapter and asks HttpModel for request 10001. doResult, the RequestCallbackListener callback,
 * fills all four sections from that reply. Load-more sends request 10002 with currentPage, and its
 * reply only appends liked goods. currentPage, the lists and homeBanner are shared between the
 * listeners set in loadView and the two callbacks. Pull-to-refresh simply runs loadData again,
 * which starts the cycle over from page 1.
 */
package cn.com.pelrorex.mall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.widget.ThisGridView;
import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.bean.GoodsBean;
import cn.com.pelrorex.mall.bean.HomeBannerBean;
import cn.com.pelrorex.mall.bean.MenuBean;
import cn.com.pelrorex.mall.ui.activity.GoodsActivity;
import cn.com.pelrorex.mall.ui.activity.LoadingActivity;
import cn.com.pelrorex.mall.ui.activity.MessageActivity;
import cn.com.pelrorex.mall.ui.activity.SearchTypeActivity;
import cn.com.pelrorex.mall.ui.adapter.GoodsGridAdapter;
import cn.com.pelrorex.mall.ui.adapter.GridMenuAdapter;
import cn.com.pelrorex.mall.ui.adapter.NominateAdapter;
import cn.com.pelrorex.mall.ui.base.BaseFragment;
import cn.com.pelrorex.mall.util.Constants;
import cn.com.pelrorex.mall.util.http.HttpModel;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the callback for its own HttpModel, so every reply arrives in doResult or onErr on this
 * fragment.
 */
public class HomeFragment extends BaseFragment implements RequestCallbackListener {
    View contentView;
    @BindView(R.id.home_banner)
    Banner banner;
    List<String> bannerUrl;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    double bannerHeight;
    Unbinder unbinder;
    @BindView(R.id.home_menu)
    ThisGridView gridView;
    List<MenuBean> menuBeans;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_recommend)
    RecyclerView recommend;
    List<GoodsBean> goodsBeans;
    private NominateAdapter nominateAdapter;
    @BindView(R.id.toplinear)
    RelativeLayout whiterlinear;
    @BindView(R.id.home_location_real)
    RelativeLayout locationlinear;
    @BindView(R.id.home_message_real)
    RelativeLayout messagelinear;
    @BindView(R.id.home_location)
    ImageView location;
    private GridMenuAdapter menuAdapter;
    /**
     * Built with this as its listener while the field is initialized, before any view exists.
     * Replies therefore route back to doResult.
     */
    HttpModel httpModel = new HttpModel(this);
    List<HomeBannerBean> homeBanner;
    @BindView(R.id.home_discount)
    ImageView discount;
    @BindView(R.id.home_food)
    ImageView food;
    @BindView(R.id.home_good)
    ImageView good;
    @BindView(R.id.home_list)
    ImageView homelist;
    @BindView(R.id.home_like)
    ThisGridView likegrid;
    List<GoodsBean> likegoodsBeans;
    private GoodsGridAdapter likegridAdapter;
    /**
     * Next page number for load-more. loadData resets it to 1, and it only moves forward when a
     * reply holds at least 9 liked goods.
     */
    private int currentPage = 1;
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with the container but attachToRoot false keeps the root's layout parameters.
        // The fragment manager adds the view itself.
        contentView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void loadView() {
        // The top bar is passed to getStatusBarHeight only when Constants.isTop is set.
        if (Constants.isTop) {
            getStatusBarHeight(contentView.findViewById(R.id.toplinear), getContext());
        }

        // Each banner page stays up for 5000 ms before the carousel moves on.
        banner.setDelayTime(5000);

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);

        //设置点击事件，下标从0开始
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // position indexes homeBanner, which doResult fills in the same loop as the image
                // list handed to the banner, so index n is the bean behind image n. Type "1" opens
                // GoodsActivity. Types "2" and "3" open SearchTypeActivity with "top" or "bottom".
                // Type "4" posts "gotype" on the default EventBus. Any other type does nothing.
                switch (homeBanner.get(position).getType()) {
                    case "1":
                        Intent intent1 = new Intent(getContext(), GoodsActivity.class);
                        intent1.putExtra("id", homeBanner.get(position).getId());
                        getContext().startActivity(intent1);
                        break;
                    case "2":
                        Intent intent2 = new Intent(getContext(), SearchTypeActivity.class);
                        intent2.putExtra("productTypeId", homeBanner.get(position).getId());
                        intent2.putExtra("type", "top");
                        getContext().startActivity(intent2);

                        break;
                    case "3":

                        Intent intent = new Intent(getContext(), SearchTypeActivity.class);
                        intent.putExtra("productTypeId", homeBanner.get(position).getId());
                        intent.putExtra("type", "bottom");
                        getContext().startActivity(intent);

                        break;
                    case "4":

                        EventBus.getDefault().post("gotype");
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The 20000 ms delay is a fallback that closes the header if no reply comes back.
                // doResult and onErr both call finishRefresh() right away when a reply or an error
                // arrives.
                refreshlayout.finishRefresh(20000);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends the page as a string with id 10002. After a first reply of 10 liked goods,
                // currentPage is 2, so this asks for "2".
                refreshlayout.finishLoadMore(20000);
                httpModel.getHome(currentPage+"",10002);
            }
        });

        // The recommended goods scroll sideways because the layout manager is horizontal.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void loadData() {
        // Refresh also runs through here, so the page counter, every list and every adapter are
        // rebuilt from scratch. Without this, a refresh would append a second copy of every
        // section.
        currentPage = 1;
        bannerUrl = new ArrayList<>();

        menuBeans = new ArrayList<>();
        // Each adapter gets the new list object before the request goes out. doResult adds to
        // these same lists and then calls notifyDataSetChanged.
        menuAdapter = new GridMenuAdapter(menuBeans, getContext());
        gridView.setAdapter(menuAdapter);

        goodsBeans = new ArrayList<>();
        likegoodsBeans=new ArrayList<>();
        nominateAdapter = new NominateAdapter(goodsBeans, getContext());
        recommend.setAdapter(nominateAdapter);

        likegridAdapter = new GoodsGridAdapter(likegoodsBeans, getContext());
        likegrid.setAdapter(likegridAdapter);
        // The first request carries no page number, and its reply is told apart from load-more by
        // id 10001.
        httpModel.getHome(10001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Lets the banner draw each page through the fragment's showImage. The path is cast to String
     * because bannerUrl holds the logo strings.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            showImage(imageView, (String) path);
        }
    }

    /**
     * Six views are wired to this method, but only the search box and the message area have a case
     * here. Taps on the other four fall through with no action.
     */
    @OnClick({R.id.home_edittext, R.id.home_list, R.id.home_discount, R.id.home_good, R.id.home_food, R.id.home_message_real})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_edittext:
                startActivity(new Intent(getContext(), SearchTypeActivity.class));
                break;
            case R.id.home_message_real:
                if (!isLoging()) {
                    return;
                }
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;

        }
    }

    /**
     * Returns true only when Constants.user exists and its id is not "". Otherwise it starts
     * LoadingActivity and returns false, so the caller stops.
     */
    private boolean isLoging() {
        if (Constants.user == null || Constants.user.getId().equals("")) {
            startActivity(new Intent(getContext(), LoadingActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Any parse or key error, including a missing "result" array, ends in the catch. The sections
     * filled before the error stay filled.
     */
    @Override
    public void doResult(String message, int requestId) {
        // Closing both indicators first means a reply always ends the spinner, whatever the status
        // or request id turns out to be.
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            JSONObject js = new JSONObject(message);
            // A status of "0" means success. Otherwise the toast shows "msg", or "result" when
            // "msg" is null or absent.
            if (js.getString("status").equals("0")) {
                // The full home reply: recommended goods, liked goods, menu types and banners are
                // each added to the lists that loadData created.
                if (requestId == 10001) {
                    scrollView.setVisibility(View.VISIBLE);
                    JSONObject jsresult = js.getJSONObject("result");
                    JSONArray recommendArray = jsresult.getJSONArray("recommendProduct");
                    for (int i = 0; i < recommendArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(recommendArray.getString(i), GoodsBean.class);
                        goodsBeans.add(goodsBean);
                    }
                    JSONArray likeArray = jsresult.getJSONArray("likeProduct");
                    for (int i = 0; i < likeArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(likeArray.getString(i), GoodsBean.class);
                        likegoodsBeans.add(goodsBean);
                    }
                    // A page with 9 or more liked goods is taken to mean more may follow, so the
                    // page number moves up. A shorter page stops load-more. With 12 items
                    // currentPage becomes 2, and with 5 it stays 1 and load-more is turned off.
                    if(likeArray.length()>=9){
                        currentPage++;
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    JSONArray typeArray = jsresult.getJSONArray("productType");
                    for (int i = 0; i < typeArray.length(); i++) {
                        MenuBean menuBean = JSON.parseObject(typeArray.getString(i), MenuBean.class);
                        menuBeans.add(menuBean);
                    }
                    menuAdapter.notifyDataSetChanged();
                    likegridAdapter.notifyDataSetChanged();
                    nominateAdapter.notifyDataSetChanged();

                    JSONArray bannerArray = jsresult.getJSONArray("bannerList");

                    // Both banner lists are replaced rather than appended, so a refresh does not
                    // duplicate banners.
                    homeBanner = new ArrayList<>();
                    bannerUrl = new ArrayList<>();
                    for (int i = 0; i < bannerArray.length(); i++) {
                        HomeBannerBean homeBannerBean = JSON.parseObject(bannerArray.getString(i), HomeBannerBean.class);
                        bannerUrl.add(homeBannerBean.getLogo());
                        homeBanner.add(homeBannerBean);
                    }
                    banner.setImages(bannerUrl)
                            .setImageLoader(new GlideImageLoader())
                            .start();
                } else if (requestId == 10002) {
                    // A load-more reply only appends liked goods. The banner, menu and recommended
                    // sections are left as they are.
                    JSONObject jsresult = js.getJSONObject("result");
                    JSONArray likeArray = jsresult.getJSONArray("likeProduct");
                    for (int i = 0; i < likeArray.length(); i++) {
                        GoodsBean goodsBean = JSON.parseObject(likeArray.getString(i), GoodsBean.class);
                        likegoodsBeans.add(goodsBean);
                    }
                    likegridAdapter.notifyDataSetChanged();
                    // Uses the same 9-item rule as the first page to choose between the next page
                    // and the end of the data.
                    if(likeArray.length()>=9){
                        currentPage++;
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            } else if (js.isNull("msg")) {
                showToast(js.getString("result"));
            } else {
                showToast(js.getString("msg"));
            }
        } catch (Exception e) {
            // Also reached when the reply comes after onDestroyView, because the bound view fields
            // are null by then.
            e.printStackTrace();
            showToast("连接服务器失败了");
        }
    }

    /**
     * The empty catch covers errors thrown while closing the indicators, for example when the view
     * is already gone, so only the toast is lost.
     */
    @Override
    public void onErr(String errMessage) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showToast("网络不给力啊");
        } catch (Exception e) {
        }
    }

}
