package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Stand-in for the Fast Android Networking string-response listener: the body on success, else the error. */
public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
