/*
 * Manages files under the external storage root: creates directories, deletes and renames files,
 * copies assets, saves bitmaps as JPEG, downsamples large images and turns a picked image's URI
 * into a readable file path. The path constants are built once, when the class loads, from the
 * storage directory at that moment. Most methods catch IOException, print it and report failure as
 * false or null, while imageToBase64Str throws it. The shared copy loop streams data in 8 KB
 * chunks and leaves closing the streams to its callers.
 */
package com.evrevex.android_core.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.evrevex.android_core.app.AppCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on external storage: the app directory, photo and watermark directories, bitmaps and
 * asset copies.
 */
public final class FileUtil {

    /**
     * Read once at class load, so later changes to the storage location are not seen.
     */
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String APP_DIR = File.separator + "djmc";
    public static final String UPLOAD_PHOTO_DIR = SDCARD_DIR + APP_DIR + File.separator + "photo" + File.separator;
    public static final String WATERMARK_DIR = SDCARD_DIR + APP_DIR + File.separator + "watermark" + File.separator;

    /**
     * Longest side, in pixels, that compressImage aims for.
     */
    private static final int MAX_SIDE = 1280;

    public static boolean checkDirExist(String dir) {
        return checkDirExist(new File(dir));
    }

    public static boolean checkDirExist(File dir) {
        // True if the directory already exists or mkdirs creates it along with any missing
        // parents; false if creation fails.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteIfExist(File file) {
        // False both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteIfExist(new File(path));
    }

    public static boolean fileRename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /**
     * Creates the directory and an empty file in it, if missing.
     */
    public static File makeFilePath(String dir, String name) {
        // The result is ignored; if the directory cannot be made, createNewFile throws, the error
        // is printed and the file is returned without being created.
        checkDirExist(dir);
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    @SuppressWarnings("deprecation")
    public static void refreshDCIM(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        AppCore.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Copies an asset file into the directory under the same name.
     */
    public static boolean writeAssetsToSD(String assetName, String dir) {
        checkDirExist(dir);
        // Try-with-resources closes both streams even when copy fails; an existing file with that
        // name is overwritten.
        try (InputStream in = AppCore.getApplicationContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, assetName))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves as JPEG in SDCARD_DIR/dirName under a time-based name; null if that fails.
     */
    public static File saveBitmap(Bitmap bitmap, String dirName, int quality) {
        // The file name is the current time in milliseconds plus .jpg.
        File file = new File(SDCARD_DIR + File.separator + dirName, System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file, quality) ? file : null;
    }

    /**
     * Saves as JPEG SDCARD_DIR/dirName/fileName.jpg and returns its path; null if that fails.
     */
    public static String saveBitmap(Bitmap bitmap, String dirName, String fileName) {
        File file = new File(SDCARD_DIR + File.separator + dirName, fileName + ".jpg");
        return writeJpeg(bitmap, file, 80) ? file.getPath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        // Creates any missing parent directories before opening the stream; compress returns false
        // when it cannot encode.
        checkDirExist(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the image scaled down so its longer side is at most 1280 pixels.
     */
    public static Bitmap compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills in only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits: for 4000 by 3000 it tests 4000, 2000
        // and then 1000, ending at 4 for a 1000 by 750 result. If the bounds cannot be read, the
        // sizes are -1 and the size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String imageToBase64Str(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // NO_WRAP gives one line with no line breaks; the whole file is held in memory first.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    /**
     * The file path of a picked image: a file URI's path, the media store path, or else a copy in
     * the cache directory. Null when the intent holds no URI or it cannot be read.
     */
    public static String getMediaPath(Context context, Intent data) {
        // A null intent, or one without data, yields null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the media store for the DATA column and uses that path only if it exists on disk;
        // otherwise, or when the query throws, the code falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Fallback: copies the content into the cache directory under a time-based name and
        // returns the copy's path.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null, and then there is nothing to copy.
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at end of stream; only the bytes read on each pass are written.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
