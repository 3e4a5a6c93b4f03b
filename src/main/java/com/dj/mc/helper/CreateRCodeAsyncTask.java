/*
 * Encodes a URL into a QR code bitmap off the main thread and passes it to an IcreateQrCode
 * callback. doInBackground draws the code sized to half the screen width in a dark colour.
 * onPostExecute, which runs on the main thread, hands the bitmap on unless the task was cancelled.
 */
package com.dj.mc.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.IcreateQrCode;

public class CreateRCodeAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;
    private IcreateQrCode icreateQrCode;
    private Context context;

    public CreateRCodeAsyncTask(String url, IcreateQrCode icreateQrCode, Context context) {
        this.url = url;
        this.icreateQrCode = icreateQrCode;
        this.context = context;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // A task cancelled before this point returns null and skips the encoding work.
        if (isCancelled()) {
            return null;
        }
        int w = DimenUtil.getScreenWidth() / 2;
        return QRCodeEncoder.syncEncodeQRCode(url, w, Color.parseColor("#050505"));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (isCancelled()) {
            return;
        }
        icreateQrCode.create(bitmap);
    }
}
