/*
 * Supplies the home screen pager with its five fragments through the base pager adapter's init
 * hook.
 */
package com.dj.mc.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.fragments.DDFragment;
import com.dj.mc.fragments.DJFragment;
import com.dj.mc.fragments.DZFragment;
import com.dj.mc.fragments.FXFragment;
import com.dj.mc.fragments.MFragment;
import com.evrevex.android_core.base.BaseFragmentPagerAdapter;

import java.util.List;

public final class HomeViewPagerAdapter extends BaseFragmentPagerAdapter<AppBaseFragment> {

    public HomeViewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }


    @Override
    protected void init(FragmentManager fm, List<AppBaseFragment> list) {
        // The fragments are added in a fixed order, so moving a line changes which fragment sits
        // at each list index.
        list.add(DJFragment.newInstance());
        list.add(DDFragment.newInstance());
        list.add(DZFragment.newInstance());
        list.add(FXFragment.newInstance());
        list.add(MFragment.newInstance());

    }
}
