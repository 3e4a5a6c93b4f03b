/*
 * Serves a fixed list of fragments to a ViewPager, with each page's tab title read from a parallel
 * list at the same index.
 */
package com.dj.mc.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dj.mc.common.AppBaseFragment;

import java.util.ArrayList;

/**
 * Function: 推广奖励页面viewpager适配器
 */
public class PromotionPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titleList;
    private ArrayList<AppBaseFragment> fragmentList;

    public PromotionPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<AppBaseFragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public AppBaseFragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        // The page count comes from fragmentList alone, so titleList needs at least as many
        // entries, or getPageTitle throws IndexOutOfBoundsException.
        return fragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After the superclass handles the page, the page is also removed as a View from the
        // ViewPager; any exception from the casts or the removal is caught and ignored.
        try {
            ViewPager vp = (ViewPager) container;
            View view = (View) object;
            vp.removeView(view);
        } catch (Exception e) {

        }
    }
}
