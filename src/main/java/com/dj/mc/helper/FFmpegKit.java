/*
 * Runs the ffmpeg command-line program as a child process on a new thread for each execute() call.
 * The program path is looked up on PATH, the output is read line by line, and progress in percent
 * is worked out from the time= stamps against the -t limit or else the input's Duration line.
 * Calls on KitInterface arrive in the order onStart, zero or more onProgress, then onEnd.
 */
package com.dj.mc.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for a native ffmpeg binding: runs the system `ffmpeg` program found on PATH as a
 * process on a background thread. All callbacks run on that thread.
 */
public class FFmpegKit {

    /**
     * Matches ffmpeg's "Duration: HH:MM:SS.ss" banner for the input; TIME matches the
     * "time=HH:MM:SS.ss" field of the progress lines.
     */
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    /**
     * Runs ffmpeg with cmd (the arguments, without the program name). onEnd gets the exit code,
     * or -1 when the program could not be run.
     */
    public static void execute(final String[] cmd, final KitInterface kitInterface) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onEnd always follows onStart on the same thread, whether ffmpeg ran or not.
                kitInterface.onStart();
                kitInterface.onEnd(runFFmpeg(cmd, kitInterface));
            }
        }, "ffmpeg").start();
    }

    private static int runFFmpeg(String[] cmd, KitInterface kitInterface) {
        List<String> args = new ArrayList<>();
        args.add(findFFmpeg());
        args.addAll(Arrays.asList(cmd));
        try {
            // Merges stderr into stdout because ffmpeg writes its banner and progress to stderr;
            // only one stream then needs reading, and neither can fill up and stall the process.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            // Closing stdin keeps ffmpeg from waiting for keyboard input.
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // A -t limit takes precedence over the input's Duration, because the output is then at
            // most that long.
            double duration = outputLimit(cmd);
            int lastProgress = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = DURATION.matcher(line);
                // Only the first Duration line is used, since duration is then positive; with
                // several inputs that is the first input's length.
                if (duration <= 0 && m.find()) {
                    duration = seconds(m);
                }
                m = TIME.matcher(line);
                if (duration > 0 && m.find()) {
                    // Example: duration 20 s and "time=00:00:05.00" gives 5 * 100 / 20 = 25;
                    // values beyond the duration are capped at 100.
                    int progress = (int) Math.min(100, seconds(m) * 100 / duration);
                    // Repeated equal percents are dropped, so each onProgress value differs from
                    // the previous one.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        kitInterface.onProgress(progress);
                    }
                }
            }
            reader.close();
            // The exit code of ffmpeg, 0 on success, is returned after the output has been read to
            // its end.
            return process.waitFor();
        } catch (IOException e) {
            // Thrown when the program cannot be started or its output cannot be read; both are
            // reported as -1.
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** The seconds of a "-t" argument, or 0 when there is none. */
    private static double outputLimit(String[] cmd) {
        // Stops one short of the end, so a "-t" found here always has a following argument.
        for (int i = 0; i < cmd.length - 1; i++) {
            if ("-t".equals(cmd[i])) {
                try {
                    return Double.parseDouble(cmd[i + 1]);
                } catch (NumberFormatException e) {
                    // A non-numeric -t value counts as no limit, so the Duration line is used
                    // instead.
                    return 0;
                }
            }
        }
        return 0;
    }

    private static double seconds(Matcher m) {
        // Example: groups "01", "02", "03.5" give 3600 + 120 + 3.5 = 3723.5 seconds.
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
    }

    private static String findFFmpeg() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.isFile() && file.canExecute()) {
                    return file.getAbsolutePath();
                }
            }
        }
        // Without a match on PATH the bare name is returned and ProcessBuilder resolves it, which
        // ends in -1 if no program is found.
        return "ffmpeg";
    }

    public interface KitInterface {
        void onStart();

        void onProgress(int progress);

        void onEnd(int result);
    }
}
