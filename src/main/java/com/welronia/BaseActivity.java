/*
 * An activity base class that gets the shared ImageLoader instance in onCreate and can publish the
 * stored user's profile to Firebase. setClientFireBaseUser reads profile fields from SharedPref
 * and writes each one to its own child under the node Const.FIREBASE_BASEURL + Const.USERS + "/" +
 * user_id.
 */
package com.welronia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.Firebase;
import com.welronia.utils.Const;
import com.welronia.utils.DateUtils;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.SharedPref;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends AppCompatActivity {
    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = ImageLoader.getInstance();
    }
    public void setClientFireBaseUser() {
        // Writes happen only when a network is available and the stored user_type, trimmed and
        // compared case-insensitively, equals "3". Otherwise the method does nothing.
        if (InternetDedecter.isNetworkAvailable(this) && SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")) {
            Firebase ref = new Firebase(Const.FIREBASE_BASEURL + Const.USERS + "/" + SharedPref.getPrefsHelper().getPref("user_id").toString());
            // fullname joins first_name and last_name with a single space, so "A" and "B" become
            // "A B".
            ref.child("fullname").setValue(SharedPref.getPrefsHelper().getPref("first_name").toString() + " " + SharedPref.getPrefsHelper().getPref("last_name").toString());
            ref.child("email").setValue(SharedPref.getPrefsHelper().getPref("email").toString());
            ref.child("mobile").setValue(SharedPref.getPrefsHelper().getPref("mobile_no").toString());
            ref.child("username").setValue(SharedPref.getPrefsHelper().getPref("username").toString());
            ref.child("firmname").setValue(SharedPref.getPrefsHelper().getPref("firm_name").toString());
            // date is the time of this call, taken from DateUtils, rather than a stored
            // preference.
            ref.child("date").setValue(DateUtils.getCurrentDateTime());
            ref.child("userid").setValue(SharedPref.getPrefsHelper().getPref("user_id").toString());
            ref.child("userimage").setValue(SharedPref.getPrefsHelper().getPref("user_image").toString());
            // deviceid gets a fixed literal instead of a preference value. Each setValue is a
            // separate write to its own child node.
            ref.child("deviceid").setValue("sdfsd");
        }
    }
}
