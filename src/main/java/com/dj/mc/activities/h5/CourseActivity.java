/*
 * Overrides both hooks, so intent extras are ignored and it always hosts a plain WebViewFragment.
 */
package com.dj.mc.activities.h5;

import com.dj.mc.fragments.WebViewFragment;
import com.evrevex.android_core.net.Api;

/**
 * The tutorial page: a WebViewFragment showing Api.URL.COURSE_H5.
 */
public class CourseActivity extends WebViewActivity {

    @Override
    protected String getFragmentName() {
        return WebViewFragment.class.getName();
    }

    @Override
    protected String getUrl() {
        return Api.URL.COURSE_H5;
    }
}
