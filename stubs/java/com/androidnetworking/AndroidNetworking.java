// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking, which is not
// served by any registry here. Only the entry points the app calls: post and upload.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** A POST whose body is an url-encoded form (addBodyParameter) or a JSON object. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** A multipart/form-data POST (addMultipartParameter, addMultipartFile). */
    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
