/*
 * Serves pager pages from a list the subclass fills once during construction; page index equals
 * list index, and the count is the list size.
 */
package com.evrevex.android_core.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentPagerAdapter whose pages the subclass adds in {@link #init}, in pager order.
 */
public abstract class BaseFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();

    protected BaseFragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        // init runs inside this constructor, before any subclass field initialisers or constructor
        // body, so it should use only its arguments.
        init(activity.getSupportFragmentManager(), mFragments);
    }

    protected abstract void init(FragmentManager fm, List<F> list);

    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
