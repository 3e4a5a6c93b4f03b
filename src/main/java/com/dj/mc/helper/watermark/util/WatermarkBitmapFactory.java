/*
 * Renders each text line at its own brush size into a bitmap sized to fit them, and saves it as a
 * PNG. The settings are static and shared by every call. writeImage recomputes the width and
 * height from the text, so values given to sizeConfig are overwritten. Brush sizes and colours
 * from imageConfig stay in effect until they are changed again.
 */
package com.dj.mc.helper.watermark.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.evrevex.android_core.utils.FileUtil;

import java.io.FileOutputStream;

public class WatermarkBitmapFactory {

    private static int mImageH = 15, mImageW = 270;
    /**
     * Holds one measured height per line. A text array longer than three, or longer than the brush
     * size array, throws an index error that writeImage catches and reports as false.
     */
    private static int[] mLineHeight = new int[3];
    private static float[] mBrushSize = new float[]{100f, 60f, 40f};
    private static int mBrushColor = Color.WHITE, mBgColor = Color.TRANSPARENT;
    private static int imageQuality = 100;

    /**
     * 图片大小设置
     */
    public static void sizeConfig(int height, int width) {
        mImageH = height;
        mImageW = width;
    }

    /**
     * 图片相关配置
     */
    public static void imageConfig(float[] brushSize, int brushColor, int bgColor) {
        mBrushSize = brushSize;
        mBrushColor = brushColor;
        mBgColor = bgColor;
    }

    /**
     * 制作水印图并保存到本地
     */
    public static boolean writeImage(String fileUrl, String[] text) {
        FileUtil.makeFilePath(FileUtil.WATERMARK_DIR, "textMark.png");
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(mBrushColor);

            // Width becomes the widest line, and height becomes twice the sum of the line heights.
            // An empty array leaves both at zero, which bitmap creation rejects, so the call
            // returns false.
            mImageW = 0;
            mImageH = 0;
            for (int i = 0; i < text.length; i++) {
                paint.setTextSize(mBrushSize[i]);
                Rect rect = new Rect();
                paint.getTextBounds(text[i], 0, text[i].length(), rect);
                if (mImageW < rect.width()) {
                    mImageW = rect.width();
                }
                mLineHeight[i] = rect.height();
                mImageH += rect.height() * 2;
            }

            /**创建位图**/
            Bitmap bitmap = Bitmap.createBitmap(mImageW, mImageH, Bitmap.Config.ARGB_8888);
            /**创建画布**/
            Canvas canvas = new Canvas(bitmap);

            /**画版背景色**/
            canvas.drawColor(mBgColor);

            // Each baseline moves down by this line's height plus the previous line's height.
            // Heights 70 and 40 give baselines at 70 and 180 in a bitmap 220 pixels high.
            int loY = 0;
            for (int i = 0; i < text.length; i++) {
                paint.setTextSize(mBrushSize[i]);
                loY += mLineHeight[i];
                if (i > 0) {
                    loY += mLineHeight[i - 1];
                }
                canvas.drawText(text[i], 0, loY, paint);
            }

            /**输出图片到文件**/
            FileOutputStream fos = new FileOutputStream(fileUrl);
            bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
