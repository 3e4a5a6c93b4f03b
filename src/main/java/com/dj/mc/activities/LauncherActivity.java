/*
 * Splash screen that picks where the app starts, with status bar hidden and back presses ignored.
 * initData checks the stored token: with one, it first calls tokenLogin, which on success
 * refreshes the stored user fields, and then asks for the boot video; without one it asks for the
 * boot video at once. The boot-video reply decides between LauchPlayActivity with the video URL
 * and MainActivity. Both requests go through RestClient, and every result of the boot-video
 * request ends in startActivityFinish, so this screen is never the target of a later step.
 */
package com.dj.mc.activities;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.OpenVideoEntity;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.response.TokenLoginResponse;
import com.gyf.barlibrary.BarHide;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;

public class LauncherActivity extends AppBaseActivty {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Full-screen layout with the status bar hidden and a transparent navigation bar.
        getStatusBarConfig()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar()
                .init();
    }

    @Override
    protected void initData() {
        // A null or empty token skips tokenLogin and goes straight to the boot video.
        String token = AppPreference.getToken();
        if (StringUtils.hasText(token)){
            requestTokenLogin(token);
        }else {
            requestLauchVideo();
        }
    }

    /**
     * Posts to bootvideos. A non-empty video_url opens LauchPlayActivity; an empty one, a response
     * that is not a success or has no data, and a failed request open MainActivity.
     */
    private void requestLauchVideo() {
        RestClient.builder()
                .url("/dyy/video/bootvideos")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(final String response) {
                        // The response body is parsed by fastjson into OpenVideoEntity before its
                        // success flag is read.
                        OpenVideoEntity entity = JSON.parseObject(response, OpenVideoEntity.class);
                        if (entity.isSuccess()) {
                            OpenVideoEntity.DataBean bean = entity.getData();
                            // A null data object is treated like an empty URL and leads to
                            // MainActivity.
                            if (StringUtils.isNotNull(bean)) {
                                String video_url = bean.getVideo_url();
                                if (StringUtils.hasText(video_url)) {
                                    Intent intent = new Intent(LauncherActivity.this,LauchPlayActivity.class);
                                    // The URL travels under LauchPlayActivity's own key, which
                                    // that screen reads in initView.
                                    intent.putExtra(LauchPlayActivity.KEY_VIDEO_URL,video_url);
                                    startActivityFinish(intent);
                                }else {
                                    startActivityFinish(MainActivity.class);
                                }
                            } else {
                                startActivityFinish(MainActivity.class);
                            }
                        } else {
                            startActivityFinish(MainActivity.class);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server-side errors are not shown; the code and message are ignored and
                        // the app simply opens MainActivity.
                        startActivityFinish(MainActivity.class);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request, for example with no network, also opens MainActivity,
                        // so startup never waits on this call.
                        startActivityFinish(MainActivity.class);
                    }
                })
                .build()
                .post();
    }

    /**
     * Empty body, so the back key does nothing while the requests are running.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only a successful token login stores the user fields; either way it goes on to
     * requestLauchVideo, unless an expired token has already opened the login screen and closed
     * this one.
     */
    private void requestTokenLogin(String token) {
        RestClient.builder()
                .url("/dyy/user/tokenLogin")
                .params("access_token",token)
                .params("client", "1")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(final String response) {
                        final TokenLoginResponse loginResponse = JSON.parseObject(response, TokenLoginResponse.class);
                        if (loginResponse.isSuccess()) {
                            final TokenLoginResponse.DataBean dataBean = loginResponse.getData();
                            // The token from the reply replaces the stored one.
                            AppPreference.addToken(dataBean.getAccess_token());
                            AppPreference.savePayPassWordState(dataBean.getIs_set_money_password());
                            AppPreference.savePhone(dataBean.getMobile());
                            // The numeric id is turned into a string by appending it to an empty
                            // string before saving.
                            AppPreference.saveUserId("" + dataBean.getId());
                            AppPreference.saveGuild(dataBean.getGuild_id());
                            AppPreference.saveShareGuild(dataBean.getShare_guild_id());
                            requestLauchVideo();
                        } else if (!isFinishing()) {
                            requestLauchVideo();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // On an error or failure the stored token and user fields stay as they
                        // were and startup goes on to the boot video.
                        requestLauchVideo();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        requestLauchVideo();
                    }
                })
                .build()
                .post();

    }

    /**
     * Empty override, so nothing runs in this hook for this screen.
     */
    @Override
    protected void initOrientation() {

    }
}
