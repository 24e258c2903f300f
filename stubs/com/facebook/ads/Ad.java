package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad marker type: any ad handed to a listener. */
public interface Ad {
}
