package com.facebook.appevents.i0;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook app-events view walker: every clickable view under a root, depth first. */
public class c_2 {

    /** Returns an ArrayList of the clickable views under root, root included. */
    public static List<View> a(View root) {
        List<View> clickable = new ArrayList<>();
        collect(root, clickable);
        return clickable;
    }

    private static void collect(View view, List<View> out) {
        if (view == null) {
            return;
        }
        if (view.isClickable()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
