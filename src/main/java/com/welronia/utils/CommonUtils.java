/*
 * Sends a push message through an HTTP POST of a JSON body to Const.PUSH_URL. The caller gets no
 * result, and a failure is only logged.
 */
package com.welronia.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {
    /**
     * Posts {"to": token, "notification": {"title", "body"}} to Const.PUSH_URL on a thread of its
     * own, so the caller's UI thread never waits; the reply is only logged.
     */
    public static void sendPushNotification(Context context, final String token, final String message, final String title) {
        // Each call starts a new thread, so two quick calls send two separate requests in no fixed
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject notification = new JSONObject();
                    notification.put("title", title);
                    notification.put("body", message);
                    JSONObject root = new JSONObject();
                    // The message is addressed to the single token given, and the title and body
                    // sit inside "notification".
                    root.put("to", token);
                    root.put("notification", notification);

                    HttpURLConnection conn = (HttpURLConnection) new URL(Const.PUSH_URL).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(root.toString().getBytes("UTF-8"));
                    os.close();
                    int responseCode = conn.getResponseCode();
                    // Codes of 400 and above come through the error stream, for example 401.
                    // Either stream is closed without being read, so only the code is logged.
                    InputStream is = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
                    if (is != null) {
                        is.close();
                    }
                    conn.disconnect();
                    Log.e("sendPushNotification", "response code " + responseCode);
                } catch (Exception e) {
                    Log.e("sendPushNotification", "error: " + e.getMessage(), e);
                }
            }
        }).start();
    }
}
