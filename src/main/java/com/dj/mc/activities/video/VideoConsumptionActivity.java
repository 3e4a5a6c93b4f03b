/*
 * Shows the user's video cost log as a list. initView sets up the RecyclerView with a divider and
 * an empty ConsumptionAdapter. initData then posts one request with the stored access token and
 * puts the returned entries into that adapter, so initView must run first. When the list comes
 * back empty, or the request fails or errors, the empty-state view is shown. getLayoutId and
 * getTitleBarId give the base class its layout and title bar ids.
 */
package com.dj.mc.activities.video;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.VideoConsumptionEntity;
import com.dj.mc.R;
import com.dj.mc.adapters.ConsumptionAdapter;
import com.dj.mc.adapters.VerticalItemDecoration;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.CollectionUtils;
import com.evrevex.android_core.utils.DimenUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class VideoConsumptionActivity extends AppBaseActivty {
    @BindView(R.id.rv_consumption)
    RecyclerView mRvConsumption;
    @BindView(R.id.constraint_header)
    ConstraintLayout mConstraintHeader;
    @BindView(R.id.tv_consumption_per_day)
    TextView mTvConsumptionPerDay;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_no_data)
    View mNoData;


    /**
     * Created empty in initView; its rows are replaced as a whole on each successful response.
     */
    private ConsumptionAdapter mConsumptionAdapter;

    @Override
    protected void initView() {
        mRvConsumption.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 1dp, converted to pixels for this screen, in the color_bg_black color.
        mRvConsumption.addItemDecoration(new VerticalItemDecoration(DimenUtil.dip2px(this, 1),
            ContextCompat.getColor(this, R.color.color_bg_black)));
        mConsumptionAdapter = new ConsumptionAdapter();
        mRvConsumption.setAdapter(mConsumptionAdapter);
    }

    @Override
    protected void initData() {
        RestClient.builder()
            .url("/dyy/video/costlog")
            .params("access_token", AppPreference.getToken())
            .loader(VideoConsumptionActivity.this)
            .success(new ISuccess() {
                @Override
                public void onSuccess(String response) {
                    Logger.w(response);
                    VideoConsumptionEntity entity = JSON.parseObject(response,VideoConsumptionEntity.class);
                    // The server's success flag is checked separately from the HTTP result; a
                    // false flag goes to the toast branch below.
                    if(entity.isSuccess()){
                        List<VideoConsumptionEntity.ConsumptionEntity> consumptionEntities = entity.getData();
                        // When the data list is empty, the header, the per-day text, the list and
                        // the separator line are all hidden, so only the no-data view remains.
                        if (CollectionUtils.isEmpty(consumptionEntities)) {
                            mTvConsumptionPerDay.setVisibility(View.GONE);
                            mConstraintHeader.setVisibility(View.GONE);
                            mRvConsumption.setVisibility(View.GONE);
                            mViewLine.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Hidden here so a populated list is not covered by the empty-state
                            // view.
                            mNoData.setVisibility(View.GONE);
                            // replaceData swaps out any rows from an earlier load rather than
                            // appending to them.
                            mConsumptionAdapter.replaceData(consumptionEntities);
                        }
                    }else {
                        // On a business-level failure only the server message is shown; no view
                        // visibility changes.
                        ToastUtils.show(entity.getMessage());
                    }
                }
            }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On transport failure the no-data view is shown, but the header and list keep
                // their visibility.
                ToastUtils.show(R.string.request_failed);
                mNoData.setVisibility(View.VISIBLE);
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                // Fixed message asking the user to retry later; the error code and server message
                // are not shown.
                ToastUtils.show("服务器正在开小差，请稍后重试~");
                mNoData.setVisibility(View.VISIBLE);
            }
        }).build().post();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_consumption;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
