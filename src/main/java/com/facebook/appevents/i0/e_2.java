/*
 * Watches an activity's view hierarchy and scans its views each time the layout changes. c creates
 * one watcher per activity and keeps it in a static map keyed by the activity's hashCode. It then
 * attaches the watcher as a global-layout listener on the window's root view and scans once, so
 * every later layout pass triggers a rescan. d removes the map entry and detaches the listener.
 * The isTracking flag ensures the attach and detach steps each run once, and only a weak reference
 * to the activity is held.
 */
package com.facebook.appevents.i0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Live watchers, one per activity hashCode; c adds entries and d removes them, so calling c
     * again for a registered activity creates no second watcher.
     */
    public static final Map<Integer, e_2> observers = new HashMap<>();
    public final Handler uiThreadHandler;
    public WeakReference<Activity> activityReference;
    public AtomicBoolean isTracking;

    public static void c(Activity activity) {
        final Integer key = activity.hashCode();
        if (!observers.containsKey(key)) {
            e_2 watcher = new e_2(activity);
            observers.put(key, watcher);

            // getAndSet returns the previous value: a fresh watcher starts at false and continues,
            // while one already tracking returns here. The map entry is stored before these
            // checks, so an activity without a window stays in the map without a listener until d
            // runs.
            if (watcher.isTracking.getAndSet(true)) {
                return;
            }
            View rootView = watcher.getRootView();
            if (rootView == null) {
                return;
            }
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }
            observer.addOnGlobalLayoutListener(watcher);
            watcher.scanViews();
        }
    }

    public static void d(Activity activity) {
        final Integer key = activity.hashCode();
        if (observers.containsKey(key)) {
            e_2 activityViewWatcher = observers.get(key);
            observers.remove(key);

            // The flag is cleared before detaching, so only a watcher that was tracking goes on,
            // and a second call finds nothing to undo.
            if (!activityViewWatcher.isTracking.getAndSet(false)) {
                return;
            }
            View rootView = activityViewWatcher.getRootView();
            if (rootView == null) {
                return;
            }
            ViewTreeObserver treeObserver = rootView.getViewTreeObserver();
            if (!treeObserver.isAlive()) {
                return;
            }
            treeObserver.removeOnGlobalLayoutListener(activityViewWatcher);
        }
    }

    public e_2(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
        this.uiThreadHandler = new Handler(Looper.getMainLooper());
        this.isTracking = new AtomicBoolean(false);
    }

    /**
     * Returns null when the activity has been collected or has no window; every caller treats null
     * as nothing to do.
     */
    public final View getRootView() {
        Activity activity = activityReference.get();
        if (activity == null) {
            return null;
        } else {
            Window window = activity.getWindow();
            if (window == null) {
                return null;
            }
            return window.getDecorView().getRootView();
        }
    }

    public final void scanViews() {
        Runnable viewsScanner = new Runnable() {
            @Override
            public void run() {
                // Any exception is swallowed, so a failure ends only this scan and the listener
                // stays attached for the next layout pass.
                try {
                    View rootView = getRootView();
                    Activity activity = activityReference.get();
                    if (rootView == null || activity == null) {
                        return;
                    }
                    List<View> rootViews = c_2.a(rootView);
                    for (View view : rootViews) {
                        // Views for which b_2.a0 is true are skipped; the rest go to h.b only if
                        // the string from d_2.h has 1 to 300 characters, so 300 passes and 301 is
                        // skipped.
                        if (b.i.b.b_2.a0(view)) {
                            continue;
                        }
                        String text = com.facebook.appevents.d0.p.d_2.h(view);
                        if (!text.isEmpty() && text.length() <= 300) {
                            h.b(view, rootView, activity.getLocalClassName());
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        };
        // Views must be touched on the main thread: the scan runs inline when already there,
        // otherwise it is posted and runs after scanViews returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            viewsScanner.run();
        } else {
            uiThreadHandler.post(viewsScanner);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Fires on every global layout of the tree, so the hierarchy is rescanned whenever views
        // are laid out again.
        scanViews();
    }
}
