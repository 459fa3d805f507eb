/*
 * Pages of a ViewPager, one per fragment, in list order.
 */
package cn.com.pelrorex.mall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.pelrorex.mall.ui.base.BaseFragment;

import java.util.List;

public class ViewpagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    /**
     * `FragmentPagerAdapter` keeps fragments it has created in the `FragmentManager` and finds
     * them again by position, so the list order fixes the page order.
     */
    public ViewpagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list is held by reference; the page count is whatever its size is now.
        return fragments.size();
    }
}
