package com.welronia.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Toggle the soft-keyboard for the given activity.
     */
    public static void showKeyboard(Activity ctx) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // This flips the keyboard's state, so calling it while the keyboard is up can hide it.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }


    }

    /**
     * Hide the soft-keyboard from the currently focused view of the activity.
     */
    public static void hideKeyboard(Activity ctx) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        if (ctx.getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hide the soft-keyboard from the window that contains a given view.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even if it was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
