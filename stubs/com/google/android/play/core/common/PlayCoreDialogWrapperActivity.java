package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Play Core activity that hosts the in-app review dialog: there is no dialog to
 * host, so it finishes at once.
 */
public class PlayCoreDialogWrapperActivity extends Activity {

    public static int c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
