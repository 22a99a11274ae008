// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest and its request
// builders, which are not served by any registry here. It hands the request to the Apache
// HttpClient/httpmime already in the build: an url-encoded form (or a JSON body) for post, a
// multipart form for upload. The request runs on a background thread; the reply, read as a JSON
// object, reaches the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the POST body in one of two builders, then sends it with Apache HttpClient on a new
 * thread for each call and posts the parsed JSON reply, or the failure, to the main looper.
 */
public class ANRequest {
    private final String url;
    private final HttpEntity entity;

    private ANRequest(String url, HttpEntity entity) {
        this.url = url;
        this.entity = entity;
    }

    /**
     * A client for plain http only. The default client set-up loads HttpClient's SSL socket
     * factory, whose class init fails under Robolectric, where the android-all jar supplies older
     * org.apache.http.conn.ssl classes.
     */
    private static CloseableHttpClient newClient() {
        return HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .build()))
                .build();
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (CloseableHttpClient client = newClient()) {
                    HttpPost post = new HttpPost(url);
                    post.setEntity(entity);
                    String body;
                    // The status code is never checked here, so a 4xx or 5xx reply with a JSON
                    // body still reaches onResponse; Fast Android Networking hands such replies to
                    // onError with the code.
                    try (CloseableHttpResponse response = client.execute(post)) {
                        body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                    }
                    final JSONObject jsonObject = new JSONObject(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(jsonObject);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e.getMessage(), e));
                        }
                    });
                }
            }
        }, "AndroidNetworking").start();
    }

    public static class PostRequestBuilder {
        private final String url;
        private final List<NameValuePair> bodyParameters = new ArrayList<>();
        private JSONObject jsonBody;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.add(new BasicNameValuePair(key, value));
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        /**
         * The priority is ignored in this stub, whereas Fast Android Networking uses it to order
         * queued requests.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            if (jsonBody != null) {
                return new ANRequest(url, new StringEntity(jsonBody.toString(), ContentType.APPLICATION_JSON));
            }
            return new ANRequest(url, new UrlEncodedFormEntity(bodyParameters, StandardCharsets.UTF_8));
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> multipartParameters = new LinkedHashMap<>();
        private final Map<String, File> multipartFiles = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            multipartParameters.put(key, value);
            return this;
        }

        /** A null file is left out of the form. */
        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (file != null) {
                multipartFiles.put(key, file);
            }
            return this;
        }

        /**
         * Ignored here as well.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
            for (Map.Entry<String, String> entry : multipartParameters.entrySet()) {
                builder.addTextBody(entry.getKey(), entry.getValue(), text);
            }
            for (Map.Entry<String, File> entry : multipartFiles.entrySet()) {
                builder.addBinaryBody(entry.getKey(), entry.getValue());
            }
            return new ANRequest(url, builder.build());
        }
    }
}
