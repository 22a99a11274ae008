// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError, which is not
// served by any registry here: the failure handed to JSONObjectRequestListener.onError.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
