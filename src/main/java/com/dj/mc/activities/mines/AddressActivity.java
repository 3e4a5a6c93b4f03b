/*
 * Collects a receiver's name, phone and address, plus an ID card's front and back and a portrait
 * photo, and submits them as one card application. Each photo goes through makeChoice, a
 * permission check, a camera or gallery activity, and then onActivityResult. Front and back images
 * are rotated and re-saved, then sent as base64 to an OCR service. Only a valid OCR result leads
 * to uploadInternal, which stores the returned URL. The portrait skips OCR and is uploaded
 * directly. submitAddressInfo needs all three URLs and both OCR results; it fetches a form token
 * and then posts the application, while a teleCardStatus other than 1 opens the screen read-only
 * and fills it from the server.
 */
package com.dj.mc.activities.mines;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.AddressEntity;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.ImageUploadEntity;
import com.dj.mc.Entitys.OcrEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.dialogs.PhotoPickDialog;
import com.dj.mc.helper.GlideUtils;
import com.dj.mc.helper.ViewHelper;
import com.dj.mc.response.FromKeyResponse;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.net.loader.AppLoader;
import com.evrevex.android_core.net.rx.RxTransformer;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.BitmapUtils;
import com.evrevex.android_core.utils.FileUtil;
import com.evrevex.android_core.utils.UriUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Request codes pair an image source (camera or gallery) with a slot (front, back or portrait), so
 * onActivityResult and uploadInternal can route every result by its code alone.
 */
public class AddressActivity extends AppBaseActivty {

    /**
     * Each code must differ from the others because two switches branch on it; the camera and
     * gallery codes of one slot share a case in both switches.
     */
    private static final int CODE_CAPTURE_FRONT = 8;
    private static final int CODE_CAPTURE_BACK = 9;
    private static final int CODE_GALLERY_FRONT = 10;
    private static final int CODE_GALLERY_BACK = 11;
    /**
     * These type values only choose which request code makeChoice uses; they are never passed to
     * another activity or sent to the server.
     */
    private static final int TYPE_FRONT = 419;
    private static final int TYPE_BACK = 420;
    @BindView(R.id.tv_id_card) TextView mTvIdCard;
    @BindView(R.id.tv_tips) TextView mTvTips;
    @BindView(R.id.tv_id_card_front) TextView mTvIdCardFront;
    @BindView(R.id.btn_card_front) ImageButton mBtnCardFront;
    @BindView(R.id.tv_id_card_back) TextView mTvIdCardBack;
    @BindView(R.id.btn_card_back) ImageButton mBtnCardBack;
    @BindView(R.id.btn_real_photo) ImageButton mBtnReal;
    @BindView(R.id.tv_post_hint) TextView mTvPostHint;
    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.et_address) EditText mEtAddress;
    @BindView(R.id.btn_next) Button mBtnNext;
    @BindView(R.id.et_auth_name) EditText mEtAuthName;
    @BindView(R.id.et_auth_id) EditText mEtAuthId;
    @BindView(R.id.tv_add_address) TextView mTvAddress;
    /**
     * Relative URLs returned by the upload endpoint, one per slot; submitAddressInfo refuses to
     * submit while any of them is empty.
     */
    private String mFrontUrl;
    private String mBackUrl;
    private String mRealUrl;
    /**
     * The file the camera writes to, set in startCapture before the camera is launched and read
     * back in onActivityResult; a later capture overwrites it.
     */
    private String mCurrentPath;
    /**
     * OCR results kept for submission: the front supplies name, number, sex and birth date, and
     * the back supplies the end date and the issuer.
     */
    private OcrEntity.DataBean mFrontBean;
    private OcrEntity.DataBean mBackBean;
    /**
     * Created on the first permission check and reused after that.
     */
    private RxPermissions mRxPermissions;
    /**
     * The portrait slot has its own codes; its results are uploaded without rotation or OCR.
     */
    private static final int CODE_CAPTURE_REAL = 13;
    private static final int CODE_GALLERY_REAL = 12;
    private static final int TYPE_REAL = 421;

    @Override protected void initData() {
        // A missing extra defaults to 1, which opens the editable form.
        int teleStatus = getIntent().getIntExtra("teleCardStatus", 1);
        if(teleStatus == 1) {
            setEditEnable(true);
        } else {
            // Any other status shows the saved receiver info read-only instead of the upload form.
            setEditEnable(false);
            getAddress();
        }
    }

    /**
     * Switches between the editable application form and a read-only view. When false, the ID-card
     * widgets, auth fields, hint and next button are hidden, the three receiver fields stay
     * visible but disabled, and the heading text changes. The portrait button is not touched here.
     */
    private void setEditEnable(boolean enable) {
        mBtnNext.setVisibility(enable ? View.VISIBLE : View.GONE);
        mTvIdCard.setVisibility(enable? View.VISIBLE : View.GONE);
        mTvTips.setVisibility(enable ? View.VISIBLE : View.GONE);
        mTvIdCardFront.setVisibility(enable? View.VISIBLE : View.GONE);
        mBtnCardFront.setVisibility(enable? View.VISIBLE : View.GONE);
        mTvIdCardBack.setVisibility(enable? View.VISIBLE : View.GONE);
        mBtnCardBack.setVisibility(enable? View.VISIBLE : View.GONE);
        mEtAuthName.setVisibility(enable? View.VISIBLE : View.GONE);
        mEtAuthId.setVisibility(enable? View.VISIBLE : View.GONE);
        mTvPostHint.setVisibility(enable ? View.VISIBLE : View.GONE);

        mEtName.setEnabled(enable);
        mEtPhone.setEnabled(enable);
        mEtAddress.setEnabled(enable);
        mTvAddress.setText(enable ? R.string.add_address : R.string.receiver_info);
    }

    /**
     * Fetches the saved application with a GET carrying the stored token. The three receiver
     * fields are filled only when the response reports success and includes data; success without
     * data shows request_failed, and a failure flag shows the server's message.
     */
    private void getAddress() {
        RestClient.builder()
                .url("/dj/sys/telecomCard/v1/cardDetail")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        AddressEntity entity = JSON.parseObject(response, AddressEntity.class);
                        if(entity.isSuccess()) {
                            AddressEntity.DataBean data = entity.getData();
                            if(data != null) {
                                mEtName.setText(data.getReceiver());
                                mEtPhone.setText(data.getPhone());
                                mEtAddress.setText(data.getAddress());
                            } else {
                                ToastUtils.show(R.string.request_failed);
                            }
                        } else {
                            ToastUtils.show(entity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error path shows a fixed message rather than a string resource, and
                        // the code and msg it receives are not displayed.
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
                .get();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override protected void initView() {

    }

    @Override protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Routes the four bound buttons: the three photo buttons open the picker for their slot, and
     * next starts submission.
     */
    @OnClick({R.id.btn_card_front, R.id.btn_card_back, R.id.btn_real_photo, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_card_front:
                makeChoice(TYPE_FRONT);
                break;
            case R.id.btn_card_back:
                makeChoice(TYPE_BACK);
                break;
            case R.id.btn_real_photo:
                makeChoice(TYPE_REAL);
                break;
            case R.id.btn_next:
                submitAddressInfo();
                break;
        }
    }

    /**
     * 显示选择对话框
     */
    private void makeChoice(final int type) {
        // The dialog's two choices turn the slot into a request code; for example, TYPE_BACK with
        // the gallery gives CODE_GALLERY_BACK.
        new PhotoPickDialog.Builder(this)
                        .setOnPickListener(new PhotoPickDialog.OnPickListener() {
                            @Override
                            public void onOpenCamera(View view) {
                                int code;
                                if(type == TYPE_REAL) {
                                    code = CODE_CAPTURE_REAL;
                                } else {
                                    // Any type that is not TYPE_REAL or TYPE_FRONT falls through
                                    // to the back code.
                                    code = type == TYPE_FRONT ? CODE_CAPTURE_FRONT : CODE_CAPTURE_BACK;
                                }
                                startCapture(code);
                            }

                            @Override
                            public void onOpenGallery(View view) {
                                int code;
                                if(type == TYPE_REAL) {
                                    code = CODE_GALLERY_REAL;
                                } else {
                                    code = type == TYPE_FRONT ? CODE_GALLERY_FRONT : CODE_GALLERY_BACK;
                                }
                                openGallery(code);
                            }
                        })
                        .show();
    }

    /**
     * Storage permission is requested before the system gallery opens; if it is denied, only a
     * toast appears and no activity result follows.
     */
    private void openGallery(final int CODE) {
        checkPermission(CODE,
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // 开启一个带有返回值的Activity，请求码为相应的CODE类型
                            startActivityForResult(i, CODE);
                        } else {
                            ToastUtils.show(R.string.permission_not_allow);
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * RxPermissions emits one Boolean for the whole request, and it is true only when every listed
     * permission is granted.
     */
    private void checkPermission(final int CODE, Consumer<Boolean> consumer, String... permissions) {
        if(mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions
                .request(permissions)
                .subscribe(consumer);
    }

    /**
     * The camera needs both storage and camera permission, because the photo is written to a file
     * in app storage.
     */
    private void startCapture(final int CODE) {
        checkPermission(CODE,
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted) { // 在用户已经同意该权限的时候，会直接执行这句代码
                            Intent intent = new Intent();
                            // 指定开启系统相机的Action
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // A random UUID name gives each capture a fresh file. mCurrentPath
                            // must be set before the camera starts, because onActivityResult reads
                            // it back.
                            mCurrentPath = FileUtil.UPLOAD_PHOTO_DIR
                                    + UUID.randomUUID() + ".jpg";
                            // 根据文件地址创建文件
                            FileUtil.checkDirExist(FileUtil.SDCARD_DIR + FileUtil.APP_DIR);
                            // The parent folders are created first so the camera app can write the
                            // output file.
                            FileUtil.checkDirExist(new File(FileUtil.UPLOAD_PHOTO_DIR));
                            File file = new File(mCurrentPath);
                            // Clears any leftover file at the chosen path before the camera writes
                            // to it.
                            FileUtil.deleteIfExist(file);

                            // EXTRA_OUTPUT makes the camera write the full image to this file
                            // rather than into the result intent, which is why capture results
                            // read mCurrentPath and ignore data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(AddressActivity.this, file));

                            // 开启一个带有返回值的Activity，请求码为相应的CODE类型
                            startActivityForResult(intent, CODE);
                        } else {
                            ToastUtils.show(R.string.permission_not_allow);
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no field or view changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Front and back captures go through uploadImage, and therefore through OCR, using
                // the file the camera just wrote.
                case CODE_CAPTURE_FRONT:
                case CODE_CAPTURE_BACK:
                    Logger.w(mCurrentPath);
                    uploadImage(requestCode, mCurrentPath);
                    break;
                case CODE_GALLERY_FRONT:
                case CODE_GALLERY_BACK:
                    try {
                        // The gallery path is resolved from the returned intent; an empty path is
                        // skipped silently and exceptions are only printed.
                        String path = FileUtil.getMediaPath(this, data);
                        if(!TextUtils.isEmpty(path))
                            uploadImage(requestCode, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Portrait photos are uploaded as they are, with no rotation and no OCR step.
                case CODE_CAPTURE_REAL:
                    uploadInternal(CODE_CAPTURE_REAL, mCurrentPath);
                    break;
                case CODE_GALLERY_REAL:
                    String path = FileUtil.getMediaPath(this, data);
                    uploadInternal(CODE_GALLERY_REAL, path);
                    break;
            }
        }
    }

    /**
     * Decodes the image, rotates it by -90 degrees, and re-saves it through FileUtil.saveBitmap
     * under the name "djimage" with the value 60. The saved file is what gets OCR'd and later
     * uploaded, and the rotated bitmap is what appears on the button. A null file ends the method
     * silently; an exception recycles the rotated bitmap and shows the exception's message.
     */
    private void uploadImage(final int requestCode, final String path) {
        Bitmap rotateBitmap = null;
        try {
            Bitmap original = BitmapFactory.decodeFile(path);
            rotateBitmap = BitmapUtils.rotateBitmap(original, -90);
            File file = FileUtil.saveBitmap(
                    rotateBitmap, "djimage", 60);
            if(file == null) return;
            startOcrVerify(file.getPath(), requestCode, rotateBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            if(rotateBitmap != null) {
                rotateBitmap.recycle();
            }
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * Shows the loader, then base64-encodes the saved file inside an Observable composed with
     * RxTransformer and hands the string to postToOCR. Any error while encoding stops the loader
     * and shows verify_failed; otherwise postToOCR's callbacks stop the loader.
     */
    private void startOcrVerify(final String path, final int requestCode, final Bitmap bitmap) {
        AppLoader.showLoading(this);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(FileUtil.imageToBase64Str(path));
            }
        })
                .compose(RxTransformer.<String>getTransformer())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        postToOCR(s, requestCode, path, bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLoader.stopLoading();
                        ToastUtils.show(R.string.verify_failed);
                    }
                });
    }

    private void postToOCR(String base64, final int requestCode, final String path, final Bitmap bitmap) {
        // Front codes send type "1" and every other code sends "2"; for example, CODE_GALLERY_BACK
        // sends "2".
        String type = "2";
        if(requestCode == CODE_CAPTURE_FRONT || requestCode == CODE_GALLERY_FRONT) {
            type = "1";
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("pic", base64)
                .add("type", type)
                .build();
        // The endpoint comes from the system property dj.ocr.url when it is set, and from the
        // built-in default otherwise; the Authorization header is APPCODE followed by a string
        // resource.
        Request request = new Request.Builder()
                .url(System.getProperty("dj.ocr.url", "https://api05.aliyun.venuscn.com/ocr/id-card"))
                .addHeader("Authorization","APPCODE "+ getString(R.string.ocr_api_key))
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request asynchronously, and its callbacks do not run on the main
        // thread, so view updates in onResponse go through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppLoader.stopLoading();
                ToastUtils.show(R.string.verify_failed);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                AppLoader.stopLoading();
                // A non-successful HTTP status ends here after the loader stops, with no toast; its
                // body is closed unread.
                if(!response.isSuccessful()) {
                    response.close();
                    return;
                }

                final ResponseBody body = response.body();
                if(body == null) {
                    ToastUtils.show(R.string.verify_failed);
                    return;
                }
                // The body is read to a string on the callback thread before switching to the UI
                // thread; string() consumes the body, so it can be read only once.
                final String resp = body.string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.w("ocr识别: " + resp);
                            // Parsing sits inside a try on the UI thread, so a malformed response
                            // shows verify_failed instead of crashing.
                            OcrEntity parse = JSON.parseObject(resp, OcrEntity.class);
                            OcrEntity.DataBean data = parse.getData();
                            if(data == null) {
                                ToastUtils.show(R.string.verify_failed);
                                return;
                            }
                            String name = data.getName();
                            String number = data.getNumber();
                            if(requestCode == CODE_CAPTURE_FRONT || requestCode == CODE_GALLERY_FRONT) {
                                // The slot's URL is cleared before validity is checked. A failed
                                // retake therefore leaves the slot empty and blocks submission
                                // until a valid image is uploaded.
                                mFrontUrl = null;
                                if(data.isFrontValid()) {
                                    mFrontBean = data;
                                    mBtnCardFront.setImageBitmap(bitmap);
                                    ToastUtils.show(R.string.verify_success);
                                    mEtAuthName.setText(name);
                                    mEtAuthId.setText(number);
                                    // The upload starts only after OCR accepts the image;
                                    // mFrontUrl is set later, when uploadInternal succeeds.
                                    uploadInternal(requestCode, path);
                                } else {
                                    ToastUtils.show(R.string.verify_failed);
                                }
                            } else {
                                mBackUrl = null;
                                if(data.isBackValid()) {
                                    mBackBean = data;
                                    ToastUtils.show(R.string.verify_success);
                                    mBtnCardBack.setImageBitmap(bitmap);
                                    // The back image goes through the same sequence: the URL is
                                    // cleared above and set again only when uploadInternal
                                    // succeeds.
                                    uploadInternal(requestCode, path);
                                } else {
                                    ToastUtils.show(R.string.verify_failed);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(R.string.verify_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads the file as the multipart part "image" along with the access token, then stores the
     * returned URL in the field chosen by the request code. On error or failure a toast is shown
     * and the field keeps its previous value; after an OCR retake that value is null.
     */
    private void uploadInternal(final int requestCode, String path) {
        try {
            RestClient.builder()
                    .url("/dyy/upload/idcard")
                    .name("image")
                    .file(path)
                    .params("access_token", AppPreference.getToken())
                    .loader(this)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            ImageUploadEntity entity = JSON.parseObject(response, ImageUploadEntity.class);
                            ImageUploadEntity.DataBean data = entity.getData();
                            if(entity.isSuccess() && data != null) {
                                ToastUtils.show(R.string.image_upload_success);
                                // The codes of one slot share a case, so a camera image and a
                                // gallery image of that slot update the same field.
                                switch (requestCode) {
                                    case CODE_CAPTURE_FRONT:
                                    case CODE_GALLERY_FRONT:
                                        mFrontUrl = data.getUrl();
                                        break;
                                    case CODE_CAPTURE_BACK:
                                    case CODE_GALLERY_BACK:
                                        mBackUrl = data.getUrl();
                                        Logger.e("QQQ反面照取值：" + mBackUrl);
                                        break;
                                    case CODE_GALLERY_REAL:
                                    case CODE_CAPTURE_REAL:
                                        mRealUrl = data.getUrl();
                                        // The stored mRealUrl stays relative; the host from the
                                        // dj.image.host property, or its default, is prefixed only
                                        // to load the preview into mBtnReal.
                                        String realUrl = System.getProperty("dj.image.host", "https://api.app.example") + data.getUrl();
                                        GlideUtils.load(AddressActivity.this, realUrl, mBtnReal);
                                        break;
                                }
                            } else {
                                ToastUtils.show(R.string.request_failed);
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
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
                    .upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks, in order, name, phone, address, front, back and portrait; the first missing item
     * shows its own toast and stops. Then it makes two requests: it fetches a form token using the
     * apply path as nonce, and posts the application with that token.
     */
    private void submitAddressInfo() {
        final String name = ViewHelper.getText(mEtName);
        final String phone = ViewHelper.getText(mEtPhone);
        final String address = ViewHelper.getText(mEtAddress);
        if(TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.receiver_name_empty);
            return;
        }
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_empty);
            return;
        }
        if(TextUtils.isEmpty(address)) {
            ToastUtils.show(R.string.address_empty);
            return;
        }
        // The front slot counts as complete only when it has both an uploaded URL and an OCR
        // result; the back slot below follows the same rule.
        if(TextUtils.isEmpty(mFrontUrl) || mFrontBean == null) {
            ToastUtils.show(R.string.card_front_lacked);
            return;
        }
        if(TextUtils.isEmpty(mBackUrl) || mBackBean == null) {
            ToastUtils.show(R.string.card_back_lacked);
            return;
        }
        if(TextUtils.isEmpty(mRealUrl)) {
            ToastUtils.show(R.string.real_photo_lacked);
            return;
        }
        Logger.e("QQQ身份证正面照：" + mFrontUrl);
        Logger.e("QQQ身份证反面照：" + mBackUrl);
        Logger.e("QQQ半身照：" + mRealUrl);
        // The form token request is a GET whose nonce parameter is the path of the apply request
        // that follows.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .params("nonce", "/dj/sys/telecomCard/v1/applyCard")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("获取表单：" + response);
                        FromKeyResponse fromKeyResponse = JSON.parseObject(response, FromKeyResponse.class);
                        if(fromKeyResponse.isSuccess()) {
                            final String formToken = fromKeyResponse.getData();
                            // The identity fields come from the OCR beans, not from mEtAuthName or
                            // mEtAuthId, so edits made in those boxes are not sent. The image
                            // fields send the relative URLs returned by the upload.
                            RestClient.builder()
                                    .url("/dj/sys/telecomCard/v1/applyCard")
                                    .params("access_token", AppPreference.getToken())
                                    .params("formKey", formToken)
                                    .params("receiver", name)
                                    .params("phone", phone)
                                    .params("address", address)
                                    .params("idName", mFrontBean.getName())
                                    .params("idNumber", mFrontBean.getNumber())
                                    .params("sex", mFrontBean.getSex())
                                    .params("dateBirth", mFrontBean.getBirth())
                                    .params("termValidity", mBackBean.getEnd_date())
                                    .params("certificationAuthority", mBackBean.getIssue())
                                    .params("positivePicture", mFrontUrl)
                                    .params("backPicture", mBackUrl)
                                    .params("portraitPhoto", mRealUrl)
                                    .loader(AddressActivity.this)
                                    .success(new ISuccess() {
                                        @Override
                                        public void onSuccess(String response) {
                                            Logger.w(response);
                                            BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                                            // After a successful save, the screen switches to the
                                            // read-only view, the same view that initData shows
                                            // for a status other than 1.
                                            if(baseEntity.isSuccess()) {
                                                ToastUtils.show(R.string.address_save_succeed);
                                                setEditEnable(false);
                                            } else {
                                                ToastUtils.show(baseEntity.getMessage());
                                            }
                                        }
                                    })
                                    .error(new IError() {
                                        @Override
                                        public void onError(int code, String msg) {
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
                        } else {
                            // When the token request reports failure, the server's message is
                            // shown and no application is posted.
                            ToastUtils.show(fromKeyResponse.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }
}
