/*
 * Hosts a promotion web page in a WebViewFragment and turns navigations from that page into native
 * actions. overrideUrlLoading reads query parameters. A share code goes to processShare, which
 * shares a link (with title and text fetched in shareVideo), shares text, or copies to the
 * clipboard. A videoId loads a video list and opens PlayActivity. Any other URL fetches a picture
 * for ShareImageDialog, whose buttons save it through saveToLocal and then share or report the
 * local file. Share results reach mPlatActionListener, which posts them to handler for a toast and
 * to dismiss progressDialog.
 */
package com.dj.mc.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class FXFragment extends WebViewFragment {

    /**
     * Evaluated once, when the fragment object is constructed, from the user id and share guild
     * stored at that moment; processShare uses it as the link for share codes 0 to 2.
     */
    String shareUrl = "https://m.promo-site.example" + "#/registerGuide?pid=" + AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();
    /**
     * Created lazily on the first saveToLocal call and reused afterwards.
     */
    private RxPermissions mRxPermissions;

    /**
     * The page URL carries the same user id and guild as shareUrl and is stored with "back_icon"
     * set to false in the fragment arguments.
     */
    public static FXFragment newInstance() {
        String h5url = "https://m.promo-site.example/#/promote?inviteCode=" + AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();
        FXFragment fragment = new FXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", h5url);
        bundle.putBoolean("back_icon", false);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView() {
        super.initView();
        // handler dismisses this dialog after a share result and checks it for null first, so a
        // result arriving before initView only shows the toast.
        progressDialog = new ProgressDialog(getFragmentActivity());
        progressDialog.setTitle("请稍候...");
    }

    private static final String IMAGE_URL = "imageUrl";
    private static final String PARAMS = "params";

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            Logger.e("获取参数的url:" + uri.toString());
            String share = UrlUtils.getQueryParameter(uri, SHARE);
            String imageId = UrlUtils.getQueryParameter(uri, IMAGEID);
            String videoId = UrlUtils.getQueryParameter(uri, VIDEOID);
          // share wins over videoId, and videoId wins over everything else: a URL carrying both
          // share=0 and videoId=5 is handled as a share.
          if (!TextUtils.isEmpty(share)) {
              // The text after the params key is URL-decoded before processShare puts it into the
              // share parameters.
              String text = UrlUtils.getParameterIgnoreAfter(url, PARAMS);
              text = EncodeUtils.urlDecode(text);
              // processShare returns false for an unknown share code, so such a URL is reported
              // here as not handled.
              return processShare(url, share, text);
          }else if(!TextUtils.isEmpty(videoId)){
              Logger.e("获取视频ID:" + videoId);
              requestVideoList(videoId);
              return true;
          }else{
              // Reached for every non-empty URL that has neither share nor videoId, so imageId is
              // passed on as found, even when the URL lacks it.
              getPersonImg(imageId);
              return true;
          }
        }else {
            return super.overrideUrlLoading(view, url);
        }
    }

    private static final String VIDEOID = "videoId";
    /**
     * Requests the first page of up to 100 public videos and gives the whole list to the player,
     * with the requested video's index as the start position.
     */
    private void requestVideoList(final String videoId) {


        RestClient.builder()
                .url("/dj/news/publicity/v1/listVideo")
                .loader(getFragmentActivity())
                .params("page", 1)
                .params("pageSize", 100)
                .success(new ISuccess() {
                    @Override

                    public void onSuccess(String response) {
                        Logger.i("视频详情返回信息：" + response);
                        final List<VideoEntiy> videoList = new ArrayList<>();

                        H5VIdeoListEntity h5VIdeoListEntity = JSON.parseObject(response, H5VIdeoListEntity.class);
                        // If the response reports failure or the records are null, nothing further
                        // happens and no activity is started.
                        if(h5VIdeoListEntity.isSuccess()){
                            List<H5VIdeoListEntity.DataBean.RecordsBean> records = h5VIdeoListEntity.getData().getRecords();
                            if(StringUtils.isNotNull(records)){
                                // Stays 0 when no record matches videoId; if several match, the
                                // last one wins, e.g. ids 7, 9, 9 with videoId 9 give position 2.
                                int position = 0;
                                for (int i = 0; i < records.size(); i++) {
                                    VideoEntiy videoEntiy = new VideoEntiy();
                                    // The same request URL fills both the video URL and the show
                                    // URL.
                                    videoEntiy.setVideo_id(records.get(i).getVideoId() + "");
                                    videoEntiy.setVideo_url(records.get(i).getReqUrl());
                                    videoEntiy.setImg_url(records.get(i).getCover());
                                    videoEntiy.setVideo_show_url(records.get(i).getReqUrl());
                                    if(StringUtils.equals(records.get(i).getVideoId(), videoId)){
                                        position = i;
                                    }
                                    videoList.add(videoEntiy);
                                }
                                Intent intent = new Intent(getFragmentActivity(), PlayActivity.class);
                                // The list travels through the static DjApp.bottomList rather than
                                // the Intent, so it must be assigned before startActivity; only
                                // the index and two constant flags go as extras.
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

    private static final String IMAGEID = "imageId";

    /**
     * Asks for the picture tied to the current user's invitation code and the given pmId; on
     * success, the data string in the response is used as the image URL.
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
                        Logger.e("返回带二维码数据的图片：" +response);
                        ShareImgEntity shareImgEntity = JSON.parseObject(response, ShareImgEntity.class);
                        if(shareImgEntity.isSuccess()){
                            showShareDialog(shareImgEntity.getData());
                        }
                    }
                }).build().get();

    }

    /**
     * Each dialog button maps to a share target name passed to the share library, except
     * shareDown, which only saves the image.
     */
    private void showShareDialog(final String imgUrl) {
        Logger.e("分享的图片Url:" + imgUrl);
        ShareImageDialog shareImageDialog = new ShareImageDialog();
        shareImageDialog.setImageUrl(imgUrl);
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


    /**
     * The image is first saved to a local file, because the share parameters take a file path
     * through setImagePath rather than the remote URL.
     */
    private void shareImage(String url, final String shareType) {
        saveToLocal(
                url,
                getString(R.string.share_failed),
                new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // saveToLocal shows the loader but never hides it, so every success and
                        // failure consumer must stop it, as both do here and in downloadImage.
                        AppLoader.stopLoading();
                        ShareParams shareParams = new ShareParams();
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setImagePath(file.getAbsolutePath());
                        invokeShareInternal(shareType, shareParams);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLoader.stopLoading();
                        ToastUtils.show(getString(R.string.share_failed) + " : " + throwable.getMessage());
                    }
                });
    }

    private void downloadImage(String url) {
        saveToLocal(
                url,
                getString(R.string.img_save_failed) + " : " + getString(R.string.cause_by_storage_permission),
                new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        AppLoader.stopLoading();
                        ToastUtils.show(getString(R.string.img_save_succeed_prefix) + " : " + file.getAbsolutePath());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLoader.stopLoading();
                        ToastUtils.show(getString(R.string.img_save_failed) + " : " + throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Requests storage permission, then loads the remote image with Glide, saves it to a file and
     * hands that file to successConsumer; any error goes to failedConsumer.
     */
    private void saveToLocal(final String websiteUrl,
                               final String requestFailedHint,
                               final Consumer<File> successConsumer,
                               final Consumer<Throwable> failedConsumer) {
        if(mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On denial no loader is shown and neither consumer runs; the caller's
                        // hint is the only feedback.
                        if (aBoolean) {
                            AppLoader.showLoading(mActivity);
                            Observable.create(new ObservableOnSubscribe<File>() {
                                @Override
                                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                    // submit().get() blocks until Glide delivers the bitmap; a
                                    // failed load throws here, and the Observable passes the
                                    // exception on to failedConsumer.
                                    Bitmap bitmap = Glide.with(mActivity).asBitmap().load(websiteUrl).submit().get();
                                    // Only onNext is emitted, so successConsumer runs once for
                                    // each save.
                                    emitter.onNext(FileUtil.saveBitmap(bitmap, "djimage", 100));
                                }
                            }).compose(RxTransformer.<File>getTransformer()).subscribe(successConsumer, failedConsumer);
                        } else {
                            ToastUtils.show(requestFailedHint);
                        }
                    }
                });
    }

    private void invokeShareInternal(String type, ShareParams shareParams) {
        JShareInterface.share(type, shareParams, mPlatActionListener);
    }

    /**
     * Fetches the video-sharing title and content from the config endpoint, then shares with the
     * caller's params; nothing is shared unless the response reports success and data is not null.
     */
    private void shareVideo(final String type,  final ShareParams shareParams){
        String shareUrl = "https://m.promo-site.example" + "#/registerGuide?pid=" + AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();
        Logger.e("分享的链接：" + shareUrl);

        RestClient.builder()
                .url("/dj/sys/config/getConfigVideo")
                .loader(getFragmentActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ShareEntity shareEntity = JSON.parseObject(response, ShareEntity.class);
                        if(shareEntity.isSuccess()){
                            ShareEntity.DataBean data = shareEntity.getData();
                            if(StringUtils.isNotNull(data)){
                                String videoSharing = data.getVideoSharing();
                                String videoContent = data.getVideoContent();
                                // Only the QQ target truncates: the title keeps its first 30
                                // characters and the content its first 40, so a 45-character title
                                // is cut to 30 and a 20-character one is kept whole.
                                if(StringUtils.equals("QQ", type)){
                                    if(videoSharing.length() > 30){
                                        videoSharing = videoSharing.substring(0, 30);
                                    }
                                    if(videoContent.length() > 40){
                                        videoContent = videoContent.substring(0, 40);
                                    }
                                }

                                shareParams.setTitle(videoSharing);
                                shareParams.setText(videoContent);
                                JShareInterface.share(type, shareParams, mPlatActionListener);
                            }
                        }
                    }
                }).build().get();

    }

    private ProgressDialog progressDialog ;
    /**
     * Every message comes from mPlatActionListener with a String in obj; it is cast, toasted, and
     * any showing progressDialog is dismissed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String shareResult = (String) msg.obj;
            Toast.makeText(getFragmentActivity(), shareResult, Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
    };

    /**
     * Each callback only builds a message text and hands it to handler, which does the UI work.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Logger.w("onComplete");
            if (handler != null) {

                Message message = handler.obtainMessage();
                message.obj = "分享成功";

                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Logger.w( "onError");
            if (handler != null) {
                Message message = handler.obtainMessage();
                // Joins the throwable's message (empty when there is none) and the error code,
                // e.g. a null error with code 40009 gives a text ending in "---40009".
                message.obj = "分享失败:" + (error != null ? error.getMessage() :"") + "---" +errorCode;
                Logger.d("" + message.obj);
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.w("onCancel");
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };

    private static final String SHARE = "share";
    /**
     * Codes 0 to 2 share a webpage link through shareVideo, 3 shares the text directly, 4 copies
     * it to the clipboard, and any other code returns false.
     */
    private boolean processShare(String shareUrl, String method, String text) {
        Logger.e("分享Url:==>" + shareUrl);
        ShareParams shareParams = new ShareParams();
        shareParams.setText(text);
        // Text is the default type, and the link cases override it with a webpage before anything
        // is sent.
        shareParams.setShareType(Platform.SHARE_TEXT);
        // method is non-empty here because overrideUrlLoading checked it before calling.
        switch (method) {
            case "0":
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(this.shareUrl);
                shareVideo("Wechat", shareParams);
                return true;
            case "1":
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(this.shareUrl);
                shareVideo("WechatMoments", shareParams);
                return true;
            case "2":
                shareParams.setUrl(this.shareUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareVideo("QQ", shareParams);
                return true;
            // The text share goes out at once, without the config request that the link cases
            // make.
            case "3":
                invokeShareInternal("SinaWeibo", shareParams);
                return true;
            case "4":
                // Only copies; nothing is shared, and the code still counts as handled.
                boolean success = ClipboardUtils.copy(mActivity, text);
                ToastUtils.show(success ? R.string.copy_success : R.string.copy_failed);
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the URL-decoded text after the first "params="; "x?params=a%20b" gives "a b", and a
     * URL without the key gives "". Anything after it, including later query parts, is decoded
     * too.
     */
    public String getText(String url){
        int index = url.indexOf("params=");
        if(index == -1){
            return "";
        }else{
            index += "params=".length();
            return EncodeUtils.urlDecode(url.substring(index));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
