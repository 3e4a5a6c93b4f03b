/*
 * A DialogFragment for an app update. Setters store the URL, text and mandatory flag, and
 * onCreateView reads them into the dlg_upgrade layout. A click on the upgrade view starts one
 * DownloadUtil download at a time. Progress, success and failure arrive on a background thread and
 * are posted to the main thread through mHandler, which updates the progress view and on success
 * launches the package installer. With a mandatory update the close button is hidden and the
 * fragment is not cancelable.
 */
package com.dj.mc.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.helper.DownloadUtil;
import com.dj.mc.views.MyUpgradeTextView;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.UriUtils;

import java.io.File;

/**
 * Offers an app update. Its button downloads the APK with DownloadUtil, shows the percent in the
 * MyUpgradeTextView and then opens the installer. A mandatory update cannot be closed.
 */
public class UpgradeFragment extends DialogFragment {

    /**
     * Folder name under external storage root that DownloadUtil saves the APK into.
     */
    private static final String APK_DIR = "DouJin";

    private String mDownUrl;
    private String mDescription;
    private boolean mMandatoryUpdate;
    /**
     * Set while a download runs so repeated clicks start no second download; cleared on success or
     * failure.
     */
    private boolean mDownloading;
    private MyUpgradeTextView mUpgradeView;
    /**
     * Main-thread handler, needed because DownloadUtil calls its listener on OkHttp's worker
     * thread and views may only be touched on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setDownUrl(String downUrl) {
        mDownUrl = downUrl;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        mMandatoryUpdate = mandatoryUpdate;
        // Also blocks back-press and outside-touch dismissal; the close button is hidden
        // separately in onCreateView.
        setCancelable(!mandatoryUpdate);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_upgrade, container, false);
        ((TextView) view.findViewById(R.id.dlg_upgrade_description)).setText(mDescription);
        mUpgradeView = view.findViewById(R.id.dlg_upgrade_button);
        mUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        View close = view.findViewById(R.id.dlg_upgrade_close);
        // Read when the view is created, so setMandatoryUpdate must be called before the fragment
        // is shown.
        close.setVisibility(mMandatoryUpdate ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void startDownload() {
        // A null URL makes the click do nothing.
        if (mDownloading || mDownUrl == null) {
            return;
        }
        mDownloading = true;
        // The application context is kept for the callbacks, so the toast and installer launch do
        // not depend on this fragment's own context.
        final Context app = getContext().getApplicationContext();
        DownloadUtil.get().download(mDownUrl, APK_DIR, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloading = false;
                        // Forces 100 because progress reports are only sent when the server gives
                        // a content length.
                        mUpgradeView.setProgress(100);
                        install(app, new File(path));
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUpgradeView.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloading = false;
                        // Resets the bar to 0 and clears mDownloading, so the next click retries.
                        mUpgradeView.setProgress(0);
                        ToastUtils.show(app.getString(R.string.dlg_upgrade_failed));
                    }
                });
            }
        });
    }

    /**
     * Opens the APK with ACTION_VIEW using the package-archive MIME type, through a URI built by
     * UriUtils for the file.
     */
    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.getUriForFile(context, apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because an application context, not an activity, starts the intent;
        // the read grant lets the installer open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
