package com.facebook.appevents.i0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keyed by the activity's hashCode, so each key holds at most one watcher. Entries are added
     * in c and removed only in d.
     */
    public static final Map<Integer, e_2> e = new HashMap<>();
    public final Handler c;
    public WeakReference<Activity> b_4;
    public AtomicBoolean d;

    /**
     * Creates and stores a watcher even when no root view or live observer is found. Until d runs,
     * later calls for the same key do nothing.
     */
    public static void c(Activity activity) {
        final Integer key = activity.hashCode();
        if (!e.containsKey(key)) {
            e_2 watcher = new e_2(activity);
            e.put(key, watcher);

            if (watcher.d.getAndSet(true)) {
                return;
            }
            View rootView = watcher.a();
            if (rootView == null) {
                return;
            }
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }
            observer.addOnGlobalLayoutListener(watcher);
            watcher.b();
        }
    }

    public static void d(Activity activity) {
        final Integer key = activity.hashCode();
        if (e.containsKey(key)) {
            e_2 activityViewWatcher = e.get(key);
            e.remove(key);

            // Detaches only when the flag was set, and clears it so the listener is removed at
            // most once.
            if (!activityViewWatcher.d.getAndSet(false)) {
                return;
            }
            View rootView = activityViewWatcher.a();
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
        // A weak reference, so the watcher in the static map does not keep the activity from being
        // collected.
        this.b_4 = new WeakReference<>(activity);
        this.c = new Handler(Looper.getMainLooper());
        this.d = new AtomicBoolean(false);
    }

    /**
     * Returns null once the activity is collected or has no window.
     */
    public final View a() {
        Activity activity = b_4.get();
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

    public final void b() {
        Runnable viewsScanner = new Runnable() {
            @Override
            public void run() {
                try {
                    View rootView = a();
                    Activity activity = b_4.get();
                    if (rootView == null || activity == null) {
                        return;
                    }
                    ArrayList<View> rootViews = (ArrayList<View>) (ArrayList) c_2.a(rootView);
                    for (View view : rootViews) {
                        if (b.i.b.b_2.a0(view)) {
                            continue;
                        }
                        String text = com.facebook.appevents.d0.p.d_2.h(view);
                        // Only views with non-empty text of at most 300 characters are passed on.
                        if (!text.isEmpty() && text.length() <= 300) {
                            h.b(view, rootView, activity.getLocalClassName());
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        };
        // Views must be read on the main thread, so calls from other threads are posted to the
        // main-looper handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            viewsScanner.run();
        } else {
            c.post(viewsScanner);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Rescans on every layout pass of the tree.
        b();
    }
}
