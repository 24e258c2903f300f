package com.androidnetworking.error;

/** Stand-in for the Fast Android Networking request error: wraps what made the request fail. */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
