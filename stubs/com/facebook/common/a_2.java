package com.facebook.common;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.click.AdClickHandler;

/** Stand-in for the custom-tab launcher: opens the URI with the custom-tabs intent. */
public class a_2 {

    public static void g(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, AdClickHandler fallback) {
        customTabsIntent.launchUrl(activity, uri);
    }
}
