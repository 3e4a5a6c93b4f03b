/*
 * Shows the signed-in user's video list by placing one VideoFragment into the content frame. The
 * fragment is built with the stored user id and the "/dyy/video/issuevideos" endpoint. The title
 * bar's right button opens VideoConsumptionActivity.
 */
package com.dj.mc.activities.video;

import android.view.View;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.fragments.VideoFragment;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.FragmentUtils;

public class CollectedVideosActivity extends AppBaseActivty {

    @Override
    protected void initView() {
        // The fragment is added during view setup, so the list shows with no request made by this
        // activity.
        FragmentUtils.addFragmentToActivity(this, R.id.fl_content, VideoFragment.newInstance(AppPreference.getUserId(), "/dyy/video/issuevideos"));
    }

    @Override
    public void onRightClick(View view) {
        startActivity(VideoConsumptionActivity.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collected_videos;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
