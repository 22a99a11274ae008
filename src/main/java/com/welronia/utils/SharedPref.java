package com.welronia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file, set up once by WelroniaApplication. getPref gives null for a key
 * that was never saved or was saved as null.
 */
public class SharedPref {
    private static SharedPref sharedPref;
    private final SharedPreferences sharedPreferences;

    private SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("welronia_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sharedPref = new SharedPref(context.getApplicationContext());
    }

    public static SharedPref getPrefsHelper() {
        return sharedPref;
    }

    public Object getPref(String key) {
        return sharedPreferences.getAll().get(key);
    }

    /**
     * A null value removes the key, so logout leaves getPref returning null.
     */
    public void savePref(String key, Object value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value.toString()).apply();
        }
    }
}
