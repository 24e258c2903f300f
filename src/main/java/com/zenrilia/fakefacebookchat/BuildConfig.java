package com.zenrilia.fakefacebookchat;

/**
 * Build constants, as the Android build generates them.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zenrilia.fakefacebookchat";
}
