/*
 * Callback contract: receives a task's reply text and the key that produced it.
 */
package com.welronia.my_asynctask;

import org.json.JSONException;

public interface OnTaskCompleted {
    void onTaskCompleted(String response, String serviceCode) throws JSONException;
}
