package com.welronia;

import android.app.Application;

import com.firebase.client.Firebase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welronia.utils.SharedPref;

/**
 * Sets up, before any screen starts, what the screens take as ready: SharedPref, the Firebase
 * client's Android context and the image loader (AdminHomeActivity uses it without an init of its
 * own).
 */
public class WelroniaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPref.init(this);
        Firebase.setAndroidContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
