/*
 * Shows a sliding tab strip bound to a ViewPager with two pages: FollowGoodsFragment and
 * FollowShopFragment.
 * onCreate binds the views before loadView. loadView sizes the top bar, sets the title and hands
 * the titles and fragment list to the tab layout. loadData does nothing.
 */
package cn.com.pelrorex.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrorex.mall.R;
import cn.com.pelrorex.mall.ui.base.BaseActivity;
import cn.com.pelrorex.mall.ui.fragment.FollowGoodsFragment;
import cn.com.pelrorex.mall.ui.fragment.FollowShopFragment;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class FollowActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Pages for the ViewPager in tab order, one per title; loadView adds both.
     */
    ArrayList<Fragment> baseFragments = new ArrayList<>();
    private String[] mTitles = {"商品", "店铺"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollow);
        hideStatueBar(1);
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        title.setText("我的收藏");
        baseFragments.add(new FollowGoodsFragment());
        baseFragments.add(new FollowShopFragment());
        tabLayout.setViewPager(viewPager,mTitles,this,baseFragments);
    }

    @Override
    protected void loadData() {

    }
}
