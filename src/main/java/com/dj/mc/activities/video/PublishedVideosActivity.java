/*
 * Shows one user's space: a profile card, then a two-tab pager of that user's published and liked
 * videos. initData reads the user id from the USER_ID extra and posts it to "/dyy/user/space". On
 * success it fills UserCardView, attaches an ObserveListener bound to the loaded profile, and only
 * then builds the pager. As a result, the tabs appear only after a successful profile response.
 * The follow button flips the follow state through "/dyy/user/concern". The card and the cached
 * profile change only after the server confirms.
 */
package com.dj.mc.activities.video;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.UserCenterEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.fragments.VideoFragment;
import com.dj.mc.views.UserCardView;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.logger.Logger;

public class PublishedVideosActivity extends AppBaseActivty {

    /**
     * Intent extra key the caller must set to the user id string whose space is shown. The same id
     * is reused for both video tabs.
     */
    public static final String USER_ID = "user_id";

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_user)
    UserCardView mUserCardView;
    private String mUserId;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // "user_id" parameter.
        mUserId = getIntent().getStringExtra(USER_ID);
        RestClient.builder().url("/dyy/user/space")
                .params("user_id", mUserId)
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                             @Override
                             public void onSuccess(String response) {
                                 Logger.w(response);
                                 // 结果解析 & 展示
                                 UserCenterEntity entity = JSON.parseObject(response, UserCenterEntity.class);
                                 // A successful response with no data still builds the pager
                                 // below, so the tabs load while the card stays unfilled.
                                 if (entity.isSuccess()) {
                                     UserCenterEntity.DataBean data = entity.getData();
                                     if (data == null) {
                                         ToastUtils.show(R.string.request_failed);
                                     } else {
                                         mUserCardView.refreshCard(data);
                                         // The listener keeps this DataBean, so every later follow
                                         // toggle reads and updates the state of this loaded
                                         // profile.
                                         mUserCardView.setOnObserveClickListener(new ObserveListener(data));
                                     }
                                     initPager();
                                 } else {
                                     ToastUtils.show(entity.getMessage());
                                 }
                             }
                         }
                ).error(new IError() {
            // Both the error and failure paths only toast. Nothing is retried and the pager is not
            // built, so the screen shows no tabs.
            @Override
            public void onError(int code, String message) {
                ToastUtils.show("服务器正在开小差，请稍后重试~");
            }
        })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.request_failed);
                    }
                })
                .build().post();
    }

    /**
     * Each tab is a VideoFragment whose arguments hold the same user id and a different endpoint:
     * issued videos for the first tab, liked videos for the second. The tab titles come from
     * string resources.
     */
    private void initPager() {
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(getString(R.string.published), VideoFragment.class, VideoFragment.getBundle(mUserId, "/dyy/video/issuevideos"))
                .add(getString(R.string.liked), VideoFragment.class, VideoFragment.getBundle(mUserId, "/dyy/video/likevideos"))
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter must be set
        // before the pager is attached.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_published_videos;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Toggles the follow state of the profile in mDataBean. It sends the opposite of the cached
     * is_concern value and writes the new value back only after the server accepts it.
     */
    private class ObserveListener implements UserCardView.OnObserveClickListener {

        private UserCenterEntity.DataBean mDataBean;

        ObserveListener(UserCenterEntity.DataBean dataBean) {
            mDataBean = dataBean;
        }

        @Override
        public void onObserveClick(View view) {
            // A value of 0 means not followed, so the request sends 1 and uses the follow message.
            // Any other value sends 0 with the unfollow message. For example, is_concern 0 gives
            // concern=1, and is_concern 1 gives concern=0.
            int is_concern = mDataBean.getIs_concern();
            // Concatenating with "" turns the id into the string form used as the request
            // parameter.
            String concernUserId = mDataBean.getId() + "";
            int succeedRes;
            // Declared final because the success callback below reads it after this method
            // returns.
            final int finalIsObserved;
            if (is_concern == 0) {
                finalIsObserved = 1;
                succeedRes = R.string.observe_succeed;
            } else {
                finalIsObserved = 0;
                succeedRes = R.string.unObserve_succeed;
            }
            RestClient.builder()
                    .url("/dyy/user/concern")
                    .params("concern_user_id", concernUserId)
                    .params("concern", finalIsObserved)
                    .params("access_token", AppPreference.getToken())
                    .loader(PublishedVideosActivity.this)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Logger.w(response);
                            BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                            // The card and the bean change only here. If the request fails, both
                            // keep the old state, so the next tap sends the same value again.
                            if (entity.isSuccess()) {
                                ToastUtils.show(succeedRes);
                                mUserCardView.updateObserveState(finalIsObserved);
                                mDataBean.setIs_concern(finalIsObserved);
                            } else {
                                ToastUtils.show(entity.getMessage());
                            }
                        }
                    }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    ToastUtils.show(R.string.request_failed);
                }
            }).error(new IError() {
                @Override
                public void onError(int code, String message) {
                    ToastUtils.show("服务器正在开小差，请稍后重试~");
                }
            }).build().post();
        }
    }
}
