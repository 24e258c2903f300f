package com.facebook.common;

import android.app.Activity;
import android.net.Uri;

import app.ads.click.AdClickHandler;
import b.d.a.c_2;

/** Stand-in for the custom-tab launcher: opens the URI with the custom-tabs intent and its bundle. */
public class a_2 {

    public static void g(Activity activity, c_2 customTabsIntent, Uri uri, AdClickHandler fallback) {
        customTabsIntent.a.setData(uri);
        activity.startActivity(customTabsIntent.a, customTabsIntent.b);
    }
}
