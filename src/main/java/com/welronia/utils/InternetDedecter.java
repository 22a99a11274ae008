/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package com.welronia.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetDedecter {


    public static  boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and && returns false before
        // isConnectedOrConnecting is called.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

}
