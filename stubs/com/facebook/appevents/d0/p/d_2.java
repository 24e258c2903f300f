package com.facebook.appevents.d0.p;

import android.view.View;
import android.widget.TextView;

/** Stand-in for the Facebook app-events view-text reader: a TextView's text, "" for any other view. */
public class d_2 {

    /** Never null. */
    public static String h(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}
