/*
 * Lets the user pick two screenshots from the gallery, upload each one, and then submit both
 * returned image URLs as one task. A click on a screenshot button asks for storage permission and
 * opens the picker with REQUEST_MOMENTS or REQUEST_PRIVACY. onActivityResult passes that code on
 * to uploadImage, which compresses the image, uploads it, and on success stores the URL in
 * mMomentsUrl or mPrivacyUrl and shows it in the matching button. submitTask reads those two
 * fields, so it sends nothing until both uploads have succeeded. A successful submit posts an
 * event and closes the screen.
 */
package com.dj.mc.activities.mines;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.ImageUploadEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.dialogs.WxExampleDialog;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.FileUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.UUID;

/**
 * 微信朋友圈任务功能界面
 */
public class WxMomentsTaskActivity extends AppBaseActivty {

    /**
     * Filled by WxMomentsTaskActivity_ViewBinding; it also shows the uploaded moments screenshot
     * once its URL arrives.
     */
    @BindView(R.id.btn_moments_screenshot)
    ImageButton mBtnChooseMoments;
    @BindView(R.id.btn_privacy_screenshot)
    ImageButton mBtnChoosePrivacy;
    //任务存储的朋友圈图片地址
    private String mMomentsUrl;
    //任务存储的权限图片地址
    private String mPrivacyUrl;
    //RxJava权限申请
    private RxPermissions mRxPermissions;
    //选择的朋友圈地址的requestCode
    private static final int REQUEST_MOMENTS = 882;
    //选择权限图片的地址
    private static final int REQUEST_PRIVACY = 881;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_moments_task;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Left empty because the binder sets up the views and both URL fields start as null.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_moments_screenshot, R.id.btn_privacy_screenshot,
            R.id.btn_view_example, R.id.btn_submit})
    public void onClick(View view) {
        // One handler serves four ids; the request codes passed below decide which field a later
        // upload fills.
        int id = view.getId();
        switch (id) {
            //选择朋友圈图片按钮监听
            case R.id.btn_moments_screenshot:
                selectPhotoFromGalley(REQUEST_MOMENTS);
                break;
            //选择朋友圈权限图片
            case R.id.btn_privacy_screenshot:
                selectPhotoFromGalley(REQUEST_PRIVACY);
                break;
            //查看截图示例按钮监听事件
            case R.id.btn_view_example:
                showExampleDialog();
                break;
            //任务提交
            case R.id.btn_submit:
                submitTask();
                break;
            default:
                break;
        }
    }

    /**
     * 给服务器发起朋友圈任务提交
     */
    private void submitTask() {
        // The moments check runs first, so when both images are missing only the moments message
        // appears and nothing is sent.
        if (TextUtils.isEmpty(mMomentsUrl)) {
            ToastUtils.show(R.string.moments_image_lacked);
            return;
        }
        if (TextUtils.isEmpty(mPrivacyUrl)) {
            ToastUtils.show(R.string.privacy_image_lacked);
            return;
        }
        // Sends both uploaded URLs and the stored access token as POST parameters.
        RestClient.builder()
                .url("/dyy/task/addFriendShare")
                .params("content_url", mMomentsUrl)
                .params("look_url", mPrivacyUrl)
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                        if (entity.isSuccess()) {
                            ToastUtils.show(R.string.submit_success);
                            // Posted before finish so that any subscriber listening for this exact
                            // string hears of the submission.
                            EventBusHelper.post("wx_task_submit");
                            //完成
                            finish();
                        } else {
                            ToastUtils.show(entity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server's code and message are ignored here; the user always sees
                        // this fixed retry text.
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.request_failed);
                    }
                })
                .build()
                .post();
    }

    /**
     * 显示图片示例dialog
     */
    private void showExampleDialog() {
        new WxExampleDialog.Builder(this).show();
    }

    /**
     * 选择照片
     *
     * @param requestCode 请求码
     */
    private void selectPhotoFromGalley(final int requestCode) {
        // Created on the first pick and reused for every later one.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions.
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permissionGranted) throws Exception {
                        // A denied permission ends the flow with no message to the user.
                        if (permissionGranted) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // requestCode goes out with the picker and comes back in
                            // onActivityResult, where it tells which screenshot was chosen.
                            startActivityForResult(intent, requestCode);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK and is ignored, so the current URL stays as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both codes share one path, and the code is passed on so uploadImage knows which
                // field to fill; for example 881 leads to mPrivacyUrl and the privacy button.
                case REQUEST_MOMENTS: //朋友圈图片
                case REQUEST_PRIVACY: //权限图片
                    try {
                        //返回之后上传图片
                        String mediaPath = FileUtil.getMediaPath(this, data);
                        // An empty path skips the upload with no message.
                        if (!TextUtils.isEmpty(mediaPath)) {
                            uploadImage(requestCode, mediaPath);
                        }
                    } catch (Exception e) {
                        // Errors while resolving the path are only printed; the user sees nothing.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 上传图片, 上传前先需要压缩
     *
     * @param requestCode 选择图片时的请求码
     * @param mediaPath   选中图片的路径
     */
    private void uploadImage(final int requestCode, String mediaPath) {
        // Declared outside the try so the catch can recycle it if compression worked but a later
        // step threw.
        Bitmap bitmap = null;
        try {
            //压缩图片
            bitmap = FileUtil.compressImage(mediaPath);
            //保存压缩后的图片
            final String path = FileUtil.saveBitmap(bitmap,
                    "djimage", UUID.randomUUID() + "");
            // The compressed copy is saved under a random UUID name in the djimage folder, so
            // repeated uploads do not overwrite each other's files; path is final so the callbacks
            // can delete it.
            RestClient.builder()
                    .url("/dyy/upload/img")
                    .name("image")
                    .file(path)
                    .params("access_token", AppPreference.getToken())
                    .loader(WxMomentsTaskActivity.this)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // The compressed copy is deleted here and in the error and failure
                            // callbacks.
                            Logger.w(response);
                            //删除图片
                            new File(path).delete();
                            //解析返回Json
                            ImageUploadEntity entity = JSON.parseObject(response, ImageUploadEntity.class);
                            // Data is read before the success flag is checked, and a null data
                            // counts as a failed upload even when the flag says success.
                            ImageUploadEntity.DataBean data = entity.getData();
                            if (entity.isSuccess() && data != null) {
                                ToastUtils.show(R.string.image_upload_success);
                                // Any code other than REQUEST_MOMENTS falls to the else branch;
                                // coming from onActivityResult, that can only be REQUEST_PRIVACY.
                                if (requestCode == REQUEST_MOMENTS) {
                                    //上传的是朋友圈图片
                                    mMomentsUrl = data.getUrl();
                                    //显示图片
                                    GlideUtils.load(WxMomentsTaskActivity.this,
                                            mMomentsUrl, mBtnChooseMoments);
                                } else {
                                    // Overwrites any earlier privacy URL, so picking again
                                    // replaces the image that submitTask will send.
                                    mPrivacyUrl = data.getUrl();
                                    GlideUtils.load(WxMomentsTaskActivity.this,
                                            mPrivacyUrl, mBtnChoosePrivacy);
                                }
                            } else {
                                ToastUtils.show(R.string.request_failed);
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            // Removing the file here as well means no temporary copy is left
                            // behind, whichever way the upload ends.
                            new File(path).delete();
                            ToastUtils.show("服务器正在开小差，请稍后重试~");
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            new File(path).delete();
                            ToastUtils.show(R.string.request_failed);
                        }
                    })
                    .build()
                    .upload();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when compressing, saving or starting the upload throws; the exception
            // message becomes the toast text.
            if (bitmap != null) bitmap.recycle();
            ToastUtils.show(e.getMessage());
        }
    }
}
