/*
 * A process-wide singleton that records activities as they are created and forgets them when
 * destroyed, through the lifecycle callbacks it implements. finishAllActivities() finishes every
 * recorded activity, switching to the main thread when called elsewhere. Only the created and
 * destroyed callbacks do any work; the other callbacks are empty.
 */
package com.dj.mc.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so all of them can be finished at once. DjApp registers it
 * as the activity lifecycle callback.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Eagerly created; the private constructor keeps this the only instance.
     */
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Changed only by the lifecycle callbacks, which run on the main thread, and iterated only
     * from finishAll(), which also runs there, so no locking is used.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * May be called from any thread; the activities are finished on the main thread.
     */
    public void finishAllActivities() {
        // Already on the main thread it finishes at once; otherwise the work is posted to the main
        // looper and this call returns before anything is finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishAll();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishAll();
                }
            });
        }
    }

    private void finishAll() {
        // Iterates over a copy, so a removal from onActivityDestroyed during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Activities already finishing are skipped, so repeated calls do not finish any
            // activity twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
