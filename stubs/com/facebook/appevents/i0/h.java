package com.facebook.appevents.i0;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for the Facebook app-events click recorder: wraps a view's click listener so each tap
 * logs the view's text and activity, then runs the original listener.
 */
public class h implements View.OnClickListener {

    private static final String TAG = "AppEventsClick";

    private final View.OnClickListener original;
    private final String activityName;

    private h(View.OnClickListener original, String activityName) {
        this.original = original;
        this.activityName = activityName;
    }

    /** Wraps the view's current listener once; views with no listener or an h already are left alone. */
    public static void b(View view, View rootView, String activityName) {
        View.OnClickListener current = currentListener(view);
        if (current == null || current instanceof h) {
            return;
        }
        view.setOnClickListener(new h(current, activityName));
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "click \"" + com.facebook.appevents.d0.p.d_2.h(v) + "\" in " + activityName);
        original.onClick(v);
    }

    /** Reads View.mListenerInfo.mOnClickListener; null when unset or unreadable. */
    private static View.OnClickListener currentListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field clickField = info.getClass().getDeclaredField("mOnClickListener");
            clickField.setAccessible(true);
            return (View.OnClickListener) clickField.get(info);
        } catch (Exception e) {
            return null;
        }
    }
}
