/*
 * Drives the app by hand from LauncherActivity instead of asserting anything. Each screen gets
 * time to load, then its visible texts are printed and a PNG of its window is saved. After that
 * the test polls for the next Activity the app starts and builds that Activity from the started
 * Intent. The walk stops after ten screens, or when nothing new starts within the polling budget.
 * The looper helper advances both the main looper's clock and real time, so replies handled on
 * other threads can arrive.
 */
package com.dj.mc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.mc.activities.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): does only the host's part. It creates the Application and
 * LauncherActivity against the backend stand-in, lets the main looper run, follows each Activity
 * the app starts, prints each screen's class and visible texts and saves a screenshot of each under
 * target/screens. Not part of the default test run: mvn test -Dtest=RunApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The path is relative to the working directory, and mkdirs simply returns false if the
        // folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        // setup() takes the Activity through create, start, resume and visible, so its first
        // requests go out before the wait below.
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The counter caps the walk at ten screens, so an app that keeps restarting the same
        // screen still ends.
        for (int n = 1; screen != null && n <= 10; n++) {
            runFor(1500);
            // The number prefix keeps files in visiting order, e.g. "1-LauncherActivity.png".
            show(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
            Intent next = null;
            // Polls at most 400 × 100 ms, about 40 s of both looper and wall time, before giving
            // up on a next screen.
            for (int i = 0; i < 400 && next == null; i++) {
                runFor(100);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An Intent without a component, such as an implicit ACTION_VIEW, cannot be built
                // into an Activity. It is dropped from the queue, and polling goes on for a later
                // one.
                if (next != null && next.getComponent() == null) next = null;
            }
            // The class comes from the Intent's component name, and asSubclass rejects anything
            // that is not an Activity. The Intent is passed along so the new screen sees its
            // extras.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Steps in 50 ms slices, so ms is rounded up to a multiple of 50: 1500 gives 30 slices, and 0
     * gives none.
     */
    private static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Prints the screen's texts and renders its decor view into a bitmap that is written as PNG.
     */
    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[screen] " + activity.getClass().getName() + " " + texts);
        // A decor view that was never laid out reports 0, so a 1080×1920 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth first in child order. A view that is INVISIBLE or GONE hides its
     * whole subtree, and buttons and edit fields count because they are TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
