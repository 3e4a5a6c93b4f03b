/*
 * start() packs a fragment class name and a URL into the intent. initView() reads them back
 * through getFragmentName() and getUrl(), passes the URL to the fragment as an argument and adds
 * the fragment to fl_content. Subclasses override those two getters to fix the page and fragment.
 */
package com.dj.mc.activities.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dj.mc.Constant;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.fragments.WebViewFragment;

/**
 * Hosts a WebViewFragment (or a subclass) that loads the given url; the fragment has its own
 * title bar.
 */
public class WebViewActivity extends AppBaseActivty {

    private static final String EXTRA_FRAGMENT = "fragment";

    public static void start(Context context, Class<? extends WebViewFragment> fragment, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(Constant.URL, url);
        // Outside an activity, starting an activity without FLAG_ACTIVITY_NEW_TASK throws, so
        // contexts such as a service or the application get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_host;
    }

    @Override
    protected int getTitleBarId() {
        // Returning 0 makes the base class skip title bar wiring.
        return 0;
    }

    @Override
    protected void initView() {
        // After a re-creation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(Constant.URL, getUrl());
        // Instantiates by class name through the public no-argument constructor, so any fragment
        // passed to start() needs one.
        Fragment fragment = Fragment.instantiate(this, getFragmentName(), args);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    protected String getFragmentName() {
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // Falls back to WebViewFragment when the extra is absent, e.g. when launched with a bare
        // intent.
        return name != null ? name : WebViewFragment.class.getName();
    }

    protected String getUrl() {
        // Null when no URL extra was passed; the fragment then gets a null URL argument.
        return getIntent().getStringExtra(Constant.URL);
    }
}
