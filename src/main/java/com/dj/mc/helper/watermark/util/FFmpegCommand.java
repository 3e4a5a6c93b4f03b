package com.dj.mc.helper.watermark.util;

import android.text.TextUtils;

import com.dj.mc.helper.watermark.WatermarkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ffmpeg argument lists (without the program name) for FFmpegKit.
 */
public class FFmpegCommand {

    /** Left edge of both watermarks, in video pixels. */
    private static final int MARK_X = 15;

    /**
     * Overlays the gif (sWatermarkWidth x sWatermarkHeight, top left) and below it the text image
     * (sTextWatermarkWidth x sTextWatermarkHeight at y = sTextWatermarkMTopMargin) onto srcVideo
     * and writes outVideo. A non-empty musicPath replaces the audio track. durationSec > 0 limits
     * the output length.
     */
    public static String[] makeVideo(String textMarkPng, String gifPath, String musicPath,
                                     String srcVideo, String outVideo, int durationSec) {
        boolean music = !TextUtils.isEmpty(musicPath);
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(srcVideo);
        cmd.add("-i");
        cmd.add(textMarkPng);
        cmd.add("-ignore_loop");
        cmd.add("0");
        cmd.add("-i");
        cmd.add(gifPath);
        if (music) {
            cmd.add("-i");
            cmd.add(musicPath);
        }
        cmd.add("-filter_complex");
        cmd.add("[1:v]scale=" + WatermarkConfig.sTextWatermarkWidth + ":" + WatermarkConfig.sTextWatermarkHeight + "[txt];"
                + "[2:v]scale=" + WatermarkConfig.sWatermarkWidth + ":" + WatermarkConfig.sWatermarkHeight + "[gif];"
                + "[0:v][gif]overlay=" + MARK_X + ":0:shortest=1[bg];"
                + "[bg][txt]overlay=" + MARK_X + ":" + WatermarkConfig.sTextWatermarkMTopMargin + "[v]");
        cmd.add("-map");
        cmd.add("[v]");
        cmd.add("-map");
        cmd.add(music ? "3:a" : "0:a?");
        if (durationSec > 0) {
            cmd.add("-t");
            cmd.add(String.valueOf(durationSec));
        }
        if (music) {
            cmd.add("-shortest");
        }
        cmd.add("-c:a");
        cmd.add(music ? "aac" : "copy");
        cmd.add(outVideo);
        return cmd.toArray(new String[0]);
    }
}
