/*
 * Writes one debug log entry when the add-chat screen is left without saving, and changes no
 * state.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.util.Log;

/**
 * Called when the add-chat screen is left with Back. It only logs.
 */
public class ChatExitHandler {

    public static void handleExit() {
        Log.d("ChatExitHandler", "Add chat screen left without saving");
    }
}
