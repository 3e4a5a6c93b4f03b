/*
 * Lets the user submit a video source for collection. initData posts to "/dyy/other/jinyuan" and
 * shows the per-collect cost and current balance. The next button sends the trimmed source text to
 * "/dyy/videocj/caiji". On success it opens VideoCollectSuccessActivity with the returned video id
 * and closes this screen. The buy button only shows a pending message and makes no request.
 */
package com.dj.mc.activities.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.VideoCollectEntity;
import com.dj.mc.Entitys.VideoFeesEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.orhanobut.logger.Logger;

public class VideoCollectActivity extends AppBaseActivty {

    @BindView(R.id.et_video_source)
    EditText mEtVideoSource;
    @BindView(R.id.tv_collect_fees)
    TextView mTvCollectFees;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        RestClient.builder().url("/dyy/other/jinyuan")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        VideoFeesEntity entity = JSON.parseObject(response, VideoFeesEntity.class);
                        if (entity.isSuccess()) {
                            VideoFeesEntity.DataBean data = entity.getData();
                            if (data != null) {
                                // The message is built as prefix, cost, suffix, separator, then
                                // the balance label and amount. For example, caiji_cost 2 and
                                // amount 10 give prefix + "2" + suffix + " ，" + label + "10".
                                mTvCollectFees.setText(getString(R.string.collect_per_cost_prefix) + data.getCaiji_cost() + getString(R.string.balance_value_suffix) + " ，"
                                        + getString(R.string.current_balance) + data.getAmount());
                            } else {
                                ToastUtils.show(R.string.request_failed);
                            }
                        } else {
                            ToastUtils.show(entity.getMessage());
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show("服务器正在开小差，请稍后重试~");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.show(R.string.request_failed);
            }
        }).build().post();
    }

    /**
     * Both buttons reach this method through the debounced listeners in the generated binding. Any
     * other id is ignored.
     */
    @OnClick({R.id.btn_next, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                collectVideo();
                break;
            case R.id.btn_buy:
                ToastUtils.show(R.string.open_pending);
                break;
        }
    }

    private void collectVideo() {
        // Trimming first makes input of only spaces count as empty, so no request is sent for it.
        String videoSource = mEtVideoSource.getText().toString().trim();
        if (TextUtils.isEmpty(videoSource)) {
            ToastUtils.show(R.string.address_empty_hint);
            return;
        }
        RestClient.builder().url("/dyy/videocj/caiji")
                .params("str", videoSource)
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        VideoCollectEntity entity = JSON.parseObject(response, VideoCollectEntity.class);
                        // Data is read before the success check but used only on the success
                        // branch, where null data falls back to the generic failure toast.
                        VideoCollectEntity.DataEntity data = entity.getData();
                        if (!entity.isSuccess()) {
                            ToastUtils.show(entity.getMessage());
                        } else {
                            if (data == null) {
                                ToastUtils.show(R.string.request_failed);
                            } else {
                                Bundle bundle = new Bundle();
                                // The video id travels under VideoCollectSuccessActivity.VIDEO_ID.
                                // That activity reads this key in its initData.
                                bundle.putString(VideoCollectSuccessActivity.VIDEO_ID, data.getVideo_id());
                                startActivity(VideoCollectSuccessActivity.class, bundle);
                                // This screen closes after the next one starts, so pressing back
                                // there does not return to the source form.
                                finish();
                            }
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show("服务器正在开小差，请稍后重试~");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.show(R.string.request_failed);
            }
        }).build().post();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_collect;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
