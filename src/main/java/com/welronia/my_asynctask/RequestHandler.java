package com.welronia.my_asynctask;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Blocking HTTP calls for MainAsyncTask and the version checks. Both methods return the reply
 * body, or "" when the call fails, so the caller treats "" as "no reply".
 */
public class RequestHandler {

    /**
     * Posts every field of postDataParams as an application/x-www-form-urlencoded form. A null
     * object sends an empty form.
     */
    public String sendPostRequest(String requestURL, JSONObject postDataParams) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
            os.flush();
            os.close();
            return readResponse(conn);
        } catch (Exception e) {
            Log.e("RequestHandler", "error: " + e.getMessage(), e);
        }
        return "";
    }

    /**
     * Sends no body. A Firebase REST address (ending in ".json", the users list) is read with GET,
     * because that side refuses POST; the API endpoints get an empty POST.
     */
    public String sendPostRequestNodata(String requestURL) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod(requestURL.endsWith(".json") ? "GET" : "POST");
            conn.setDoInput(true);
            return readResponse(conn);
        } catch (Exception e) {
            Log.e("RequestHandler", "error: " + e.getMessage(), e);
        }
        return "";
    }

    private String readResponse(HttpURLConnection conn) throws Exception {
        int responseCode = conn.getResponseCode();
        InputStream is = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
        if (is == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = is.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        is.close();
        conn.disconnect();
        Log.e("RequestHandler", "response code " + responseCode);
        return baos.toString("UTF-8");
    }

    private String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        if (params == null) {
            return "";
        }
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }
}
