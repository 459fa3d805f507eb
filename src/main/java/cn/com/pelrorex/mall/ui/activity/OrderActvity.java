/*
 * Order list screen: five tabs, each an AllOrderFragment told which order filter to show, hosted
 * in a ViewPager behind a sliding tab strip. The caller picks the starting tab with the "type"
 * intent extra. loadData is empty; the fragments do their own loading.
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
import cn.com.pelrorex.mall.ui.fragment.AllOrderFragment;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderActvity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    ArrayList<Fragment> baseFragments = new ArrayList<>();
    /**
     * Tab labels. Their indexes 0 to 4 are the "type" values sent to the fragments and accepted
     * from the intent.
     */
    private String[] mTitles = {"全部", "待发货", "待收货", "待评价", "售后/退款"};
    private int type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allorder);
        hideStatueBar(1);
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(findViewById(R.id.toplinear));
        // "type" is the tab to open first; 0 (all orders) when the extra is absent.
        type =getIntent().getIntExtra("type",0);
        title.setText("我的订单");
        for (int i = 0; i < mTitles.length; i++) {
            AllOrderFragment fragment = new AllOrderFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its tab index as a string, for example "2" for the third tab.
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            baseFragments.add(fragment);
        }
        // Titles and fragments are matched by index, so both arrays must have the same length.
        tabLayout.setViewPager(viewPager, mTitles, this, baseFragments);
        tabLayout.setCurrentTab(type);
    }

    @Override
    protected void loadData() {

    }
}
