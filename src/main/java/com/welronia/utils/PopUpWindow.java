/*
 * Static helpers for user feedback: logging with a fixed tag, dialogs from the SweetAlert library,
 * short toasts, and a spinner progress dialog.
 */
package com.welronia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PopUpWindow {

    /**
     * Writes to the error log under the "TechSupport App" tag.
     */
    public static void E(String error) {

        Log.e("TechSupport App", error);

    }

    /**
     * Any exception thrown while building or showing the error dialog is caught and only logged,
     * so the caller carries on.
     */
    public static void dError(Context ctx, String s) {

        try {

            new SweetAlertDialog(ctx, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(s)
                    .show();

        } catch (Exception e) {
            E(e.getMessage());
        }

    }

    /**
     * Unlike dError, this has no catch, so any failure reaches the caller.
     */
    public static void dSuccess(Context ctx, String title, String s) {
        new SweetAlertDialog(ctx, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(s)
                .show();

    }

    public static void T(Context ctx, String s) {
        Toast.makeText(ctx,
                s,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the spinner right away and returns it, so the caller must dismiss it. The dialog is
     * returned even if show() threw.
     */
    public static ProgressDialog initProgressDialog(Context context) {
        ProgressDialog pDialog =  new ProgressDialog(context);

        try {
            pDialog.setMessage("Please wait... ");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setIndeterminate(true);

            pDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
        return pDialog;
    }
}
