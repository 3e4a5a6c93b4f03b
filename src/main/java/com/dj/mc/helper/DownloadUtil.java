/*
 * A lazily created singleton that wraps one OkHttpClient and streams a URL into a file under the
 * external storage root. download() builds the request, enqueues it and, in the OkHttp callback,
 * writes the body in 8 KB chunks, reporting percent progress and then success or failure to the
 * listener. The file name comes from getNameFromUrl(). Except for a malformed URL, listener calls
 * happen on OkHttp's worker thread, so UI callers must switch threads themselves.
 */
package com.dj.mc.helper;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp into a folder of external storage. Callbacks run on OkHttp's
 * background thread.
 */
public class DownloadUtil {

    /**
     * Created on first get(); the synchronized get() keeps concurrent first calls from creating
     * two instances.
     */
    private static DownloadUtil sDownloadUtil;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (sDownloadUtil == null) {
            sDownloadUtil = new DownloadUtil();
        }
        return sDownloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Saves url to new File(external storage, dirName)/getNameFromUrl(url).
     */
    public void download(final String url, final String dirName, final DownloadListener listener) {
        Request request;
        try {
            // A malformed URL fails right away, and the listener is then called on the caller's
            // thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // HTTP errors such as 404 and a missing body both count as failure; the response
                // is closed before returning.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), dirName);
                // The mkdirs() result is ignored; if the folder cannot be created, opening the
                // file fails and ends in onDownloadFailed.
                dir.mkdirs();
                // Two URLs with the same last segment land on the same file, and an existing file
                // is overwritten.
                File file = new File(dir, getNameFromUrl(url));
                // -1 when the server sends no length; then no progress is reported and only
                // success or failure arrives.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // sum is a long, so sum * 100 does not overflow for large files; e.g.
                            // 4096 of 8192 bytes reports 50, and the same percent may be reported
                            // many times.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // A partly written file is deleted on a read or write error, so no truncated
                    // file remains.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // Runs on every exit from the try block, including the failure return.
                    response.close();
                }
                // Reached only after a full copy and after the response is closed.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    /**
     * The last path segment of url, e.g. "a.mp4" for "http://h/v/a.mp4?x=1".
     */
    public static String getNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            // Fallback when Uri finds no path segment: everything after the last slash, or the
            // whole string when there is no slash.
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        return name;
    }

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
