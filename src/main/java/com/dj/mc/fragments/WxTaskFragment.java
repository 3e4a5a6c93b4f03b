/*
 * Extends the WebView page so that the loaded web page can trigger native actions through links
 * carrying share, videoId or imageId query parameters. A share code is turned into ShareParams
 * and, depending on the code, shared through JShare, possibly after fetching title and text from a
 * video config request, or copied to the clipboard. A videoId fetches a video list and opens
 * PlayActivity at the matching item. An imageId fetches a picture and shows a ShareImageDialog
 * whose buttons save the picture locally, after a storage permission request, and then share it or
 * report its path. JShare results arrive on mPlatActionListener and are posted through handler to
 * show a toast.
 */
package com.dj.mc.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.H5VIdeoListEntity;
import com.dj.mc.Entitys.ShareEntity;
import com.dj.mc.Entitys.ShareImgEntity;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.dialogs.ShareImageDialog;
import com.dj.mc.helper.UrlUtils;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.net.loader.AppLoader;
import com.evrevex.android_core.net.rx.RxTransformer;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.ClipboardUtils;
import com.evrevex.android_core.utils.EncodeUtils;
import com.evrevex.android_core.utils.FileUtil;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网赚页
 */
public class WxTaskFragment extends WebViewFragment {

    /**
     * Query parameter names read from intercepted urls in overrideUrlLoading.
     */
    private final static String IMAGEID = "imageId";
    private final static String VIDEOID = "videoId";
    private final static String IMAGE_URL = "imageUrl";
    private final static String SHARE = "share";
    private final static String PARAMS = "params";
    private ProgressDialog progressDialog;
    /**
     * shareUrl:分享出去的链接 邀请
     */
    String shareUrl = "https://m.sample-host.example#/registerGuide?pid=" + AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();


    /**
     * Created without a looper, so it uses the looper of the thread that creates the fragment.
     * Each message carries its toast text in obj, and the progress dialog is dismissed if it is
     * showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String hintText = (String) msg.obj;
            Toast.makeText(getFragmentActivity(), hintText, Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Shared by every JShare call in this class. Each outcome is posted to handler rather than
     * shown directly.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Logger.w("onComplete");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Logger.w("onError");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // For example, an error whose message is "x" with code 5 gives "分享失败:x---5", and a
                // null error leaves the message part empty.
                msg.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;
                Logger.d("" + msg.obj);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.w("onCancel");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };
    private RxPermissions mRxPermissions;

    public static WxTaskFragment newInstance() {
        // The url carries the user id as the invite code and the guild id. back_icon false makes
        // WebViewFragment.initData remove the title bar's left icon.
        String url = "https://m.sample-host.example/#/promote?inviteCode=" + AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();
        Logger.e("生成的链接：" + url);
        WxTaskFragment fragment = new WxTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("back_icon", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because it needs the host activity, after the parent has set up the
        // WebView.
        progressDialog = new ProgressDialog(getFragmentActivity());
        progressDialog.setTitle("请稍候...");
    }

    /**
     * Share wins over videoId, and videoId over imageId. Only an unknown share code returns false and
     * lets the WebView load the url. A url with none of the three, or an empty one, goes to the
     * parent, which loads http and https urls itself and returns true.
     */
    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);

            Logger.e("获取参数的url:" + uri.toString());
            String share = UrlUtils.getQueryParameter(uri, SHARE);
            String imageId = UrlUtils.getQueryParameter(uri, IMAGEID);
            String videoId = UrlUtils.getQueryParameter(uri, VIDEOID);

            if (!TextUtils.isEmpty(share)) {
                // The raw text that UrlUtils.getParameterIgnoreAfter returns for params is
                // url-decoded and used as the share text.
                String params = EncodeUtils.urlDecode(UrlUtils.getParameterIgnoreAfter(url, PARAMS));
                return processShare(url, share, params);
            } else if (!TextUtils.isEmpty(videoId)) {
                Logger.e("获取视频ID:" + videoId);
                // Returns true, so the WebView stays on the current page while the list is
                // fetched.
                requestVideoList(videoId);
                return true;
            } else if (!TextUtils.isEmpty(imageId)) {
                // Falls through to the return true below, so the url itself is never loaded.
                getPersonImg(imageId);
            } else {
                return super.overrideUrlLoading(view, url);
            }
            return true;
        }
        return super.overrideUrlLoading(view, url);
    }

    /**
     * Fetches page 1 with up to 100 videos, regardless of videoId, and uses videoId only to choose
     * the starting item.
     */
    private void requestVideoList(String videoId) {
        //视频列表接口
        RestClient.builder()
                .url("/dj/news/publicity/v1/listVideo")
                .loader(getFragmentActivity())
                .params("page", 1)
                .params("pageSize", 100)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.i("视频详情返回信息：" + response);
                        // Each record's reqUrl fills both video_url and video_show_url.
                        List<VideoEntiy> videoList = new ArrayList<>();
                        H5VIdeoListEntity h5VIdeoListEntity = JSON.parseObject(response,
                                H5VIdeoListEntity.class);

                        boolean success = h5VIdeoListEntity.isSuccess();

                        // Ends as the index of the last record that StringUtils.equals matches to
                        // videoId, or 0 when none match. For example, with matches at indexes 0
                        // and 2 it becomes 2.
                        int position = 0;
                        if (success) {
                            List<H5VIdeoListEntity.DataBean.RecordsBean> records = h5VIdeoListEntity.getData().getRecords();
                            if (StringUtils.isNotNull(records)) {
                                for (int i = 0; i < records.size(); i++) {
                                    VideoEntiy videoEntiy = new VideoEntiy();
                                    videoEntiy.setVideo_id(records.get(i).getVideoId() + "");
                                    videoEntiy.setVideo_url(records.get(i).getReqUrl());
                                    videoEntiy.setImg_url(records.get(i).getCover());
                                    videoEntiy.setVideo_show_url(records.get(i).getReqUrl());
                                    if (StringUtils.equals(records.get(i).getVideoId(), videoId)) {
                                        position = i;
                                    }
                                    videoList.add(videoEntiy);

                                }

                                Intent intent = new Intent(getFragmentActivity(),
                                        PlayActivity.class);
                                // The list travels through the static DjApp.bottomList; the intent
                                // carries only the position and two fixed values.
                                DjApp.bottomList = videoList;
                                intent.putExtra(Constant.TCLIVE_INFO_POSITION, position);
                                intent.putExtra(Constant.URL_KEY, 4);
                                intent.putExtra(Constant.pageKey, 1);
                                startActivity(intent);
                            }
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Asks for a picture using the current user id as invitationCode and the page's imageId as
     * pmId. On success the response data is the image url shown in the dialog.
     */
    private void getPersonImg(String imageId) {
        RestClient.builder()
                .url("/dj/news/publicity/v1/getExclusivePicture")
                .params("invitationCode", AppPreference.getUserId())
                .params("pmId", imageId)
                .loader(getFragmentActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("返回带二维码数据的图片：" + response);
                        ShareImgEntity shareImgEntity = JSON.parseObject(response, ShareImgEntity.class);
                        if (shareImgEntity.isSuccess()) {
                            //分享网赚带图片
                            showShareDialog(shareImgEntity.getData());
                        }
                    }
                })
                .build()
                .get();
    }

    private void showShareDialog(final String imgUrl) {
        Logger.e("分享的图片Url:" + imgUrl);
        ShareImageDialog shareImageDialog = new ShareImageDialog();
        shareImageDialog.setImageUrl(imgUrl);
        // The four share buttons map to the JShare platform names Wechat, WechatMoments, QQ and
        // SinaWeibo, and the download button saves the image.
        shareImageDialog.setShareListener(new ShareImageDialog.ShareListener() {
            @Override
            public void shareWeixin() {
                shareImage(imgUrl, "Wechat");
            }

            @Override
            public void shareFriends() {
                shareImage(imgUrl, "WechatMoments");
            }

            @Override
            public void shareQQ() {
                shareImage(imgUrl, "QQ");
            }

            @Override
            public void shareSina() {
                shareImage(imgUrl, "SinaWeibo");
            }

            @Override
            public void shareDown() {
                downloadImage(imgUrl);
            }
        });
        shareImageDialog.show(getChildFragmentManager(), ShareImageDialog.class.getSimpleName());

    }

    private void shareImage(String imgUrl, final String name) {
        // The image is saved to a file first because the share uses a local image path. Both
        // callbacks stop the loader that saveToLocal shows once permission is granted.
        saveToLocal(imgUrl, getString(R.string.share_failed), new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                AppLoader.stopLoading();
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(Platform.SHARE_IMAGE);
                shareParams.setImagePath(file.getAbsolutePath());
                invokeShareInternal(name, shareParams);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                AppLoader.stopLoading();
                ToastUtils.show(getString(R.string.share_failed) + " : " + e.getMessage());
            }
        });
    }

    private void downloadImage(String imgUrl) {
        // On a denied permission, only the hint passed here is toasted and no loader is shown.
        saveToLocal(imgUrl, getString(R.string.img_save_failed) + " : " + getString(R.string.cause_by_storage_permission), new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                AppLoader.stopLoading();
                ToastUtils.show(getString(R.string.img_save_succeed_prefix) + " : " + file.getAbsolutePath());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                AppLoader.stopLoading();
                ToastUtils.show(getString(R.string.img_save_failed) + " : " + e.getMessage());
            }
        });
    }

    /**
     * The permission helper is created on first use and kept. When permission is granted, a loader
     * is shown and the image is fetched and written to a file. The file goes to fileConsumer, and
     * any exception thrown while fetching or saving goes to throwableConsumer through RxJava's
     * error path.
     */
    private void saveToLocal(final String imgUrl, final String permissionDenyHint, final Consumer<File> fileConsumer,
                             final Consumer<Throwable> throwableConsumer) {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            AppLoader.showLoading(mActivity);
                            Observable.create(new ObservableOnSubscribe<File>() {
                                @Override
                                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                    // Glide's submit().get() blocks until the bitmap has been
                                    // downloaded and decoded.
                                    File file = FileUtil.saveBitmap(Glide.with(mActivity).asBitmap().load(imgUrl).submit().get(), "djimage", 100);
                                    emitter.onNext(file);
                                }
                            }).compose(RxTransformer.<File>getTransformer())
                                    .subscribe(fileConsumer, throwableConsumer);
                        } else {
                            ToastUtils.show(permissionDenyHint);
                        }
                    }
                });
    }

    private void invokeShareInternal(final String name, final ShareParams shareParams) {
        JShareInterface.share(name, shareParams, mPlatActionListener);
    }

    /**
     * Fetches the video share title and text from the server before sharing, so for codes "0" to
     * "2" the params text set in processShare is replaced. Nothing is shared if the request fails
     * or returns no data.
     */
    private void shareVideo(String name, ShareParams shareParams) {
        RestClient.builder()
                .url("/dj/sys/config/getConfigVideo")
                .loader(getFragmentActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ShareEntity shareEntity = JSON.parseObject(response, ShareEntity.class);
                        if (shareEntity.isSuccess()) {
                            ShareEntity.DataBean data = shareEntity.getData();
                            if (StringUtils.isNotNull(data)) {
                                String videoSharing = data.getVideoSharing();
                                String videoContent = data.getVideoContent();
                                // QQ shares are cut to 30 characters of title and 40 of text. For
                                // example, a 45-character title keeps its first 30.
                                if (StringUtils.equals("QQ", name)) {
                                    if (videoSharing.length() > 30) {
                                        videoSharing = videoSharing.substring(0, 30);
                                    }
                                    if (videoContent.length() > 40) {
                                        videoContent = videoContent.substring(0, 40);
                                    }
                                }
                                //分享标题
                                shareParams.setTitle(videoSharing);
                                //分享内容
                                shareParams.setText(videoContent);
                                JShareInterface.share(name, shareParams, mPlatActionListener);
                            }
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Requires a non-null share code, which the caller guarantees. The text defaults to params as
     * a plain text share. Codes "0", "1" and "2" turn it into a web page share of shareUrl to
     * Wechat, WechatMoments and QQ, "3" shares the params text to SinaWeibo, and "4" copies params
     * and toasts the result. Any other code returns false so the WebView loads the url.
     */
    private boolean processShare(String url, String share, String params) {
        Logger.e("分享Url:==>" + url);
        ShareParams shareParams = new ShareParams();
        shareParams.setText(params);
        shareParams.setShareType(Platform.SHARE_TEXT);

        switch (share) {
            case "0":
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(shareUrl);
                shareVideo("Wechat", shareParams);
                break;
            case "1":
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(shareUrl);
                shareVideo("WechatMoments", shareParams);
                break;
            case "2":
                shareParams.setUrl(shareUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareVideo("QQ", shareParams);
                break;
            case "3":
                invokeShareInternal("SinaWeibo", shareParams);
                break;
            case "4":
                ToastUtils.show(ClipboardUtils.copy(mActivity, params) ? R.string.copy_success : R.string.copy_failed);
                break;
            default:
                return false;

        }
        return true;
    }

    /**
     * Decodes everything after the first "params=" through to the end of the url, later parameters
     * included. For example, "page?params=abc&y=2" decodes "abc&y=2". A url without "params="
     * returns an empty string.
     */
    public String getText(String url) {
        String paramsEncode = "params=";
        int indexStart = url.indexOf(paramsEncode);
        if (indexStart == -1) {
            return "";
        }
        return EncodeUtils.urlDecode(url.substring(indexStart + paramsEncode.length()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key here, so the parent's history stepping in onKeyDown does not run.
        // The WebView key listener and onBackPressed still step back.
        return false;
    }
}
