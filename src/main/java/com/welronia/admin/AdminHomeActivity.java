/*
 * Admin home screen: it greets the signed-in user from stored preferences, wires a navigation
 * drawer and home tiles that open the admin list, add and request screens, and on creation asks
 * the server for the latest app version so it can offer a store update. Password change and logout
 * are sent through MainAsyncTask, which reports back to onTaskCompleted with a tag
 * ("update_password" or "for_logout") that selects how the JSON reply is handled. The password
 * EditText fields are shared state: changePasswordFun rebinds them to the dialog's views, and
 * validPasswordFun and callChangePassword then read from those dialog fields. A logout clears the
 * stored session only after the server confirms it.
 */
package com.welronia.admin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welronia.BaseActivity;
import com.welronia.DownloadFilesActivity;
import com.welronia.LoginActivity;
import com.welronia.R;
import com.welronia.adapter.NavigationDrawerAdapter;
import com.welronia.chatpkg.UsersListActivity;
import com.welronia.list_activity.ClientListActivity;
import com.welronia.list_activity.EmployeeListActivity;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.my_asynctask.RequestHandler;
import com.welronia.user.activity.AboutUsActivity;
import com.welronia.user.activity.UpdateProfileActivity;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tile and drawer item and as the callback target for its own
 * MainAsyncTask requests, so onClick dispatches on view id and onTaskCompleted dispatches on the
 * request tag.
 */
public class AdminHomeActivity extends BaseActivity implements View.OnClickListener, OnTaskCompleted {
    /**
     * Home-screen tiles; their clicks open screens without touching the drawer, unlike the drawer
     * entries.
     */
    LinearLayout add_request_lineer, panding_request_lineer, close_request_lineer, chat_lineer;
    TextView toolbarTitle;

    /**
     * Drawer entries plus the header name label; each entry's click handler closes the drawer
     * after acting.
     */
    TextView clientListTextView, addEmployeeTextView, EmployeeListTextView, addClientTextView,
            addRequestTextView, pendingRequestTextView, closeRequestTextView, changePasswordTV, chatBoxTextView,
            usernameTV, aboutusTV, logoutTV, updateProfile, downloadAttachmentTV, sensNotification;
    /**
     * drawer_imageView shows the stored user image in the drawer header; closeImageView is bound
     * only when the password dialog is built.
     */
    ImageView drawer_imageView, closeImageView;
    NavigationDrawerAdapter navigationDrawerAdapter;
    RecyclerView drawer_recyclerview;

    //for change password
    EditText old_passwordET, latest_passwordET, reEnterLatest_passwordET;
    /**
     * First bound from the activity layout, then replaced by the dialog's submit button each time
     * changePasswordFun runs.
     */
    TextView submitTextView;

    TextView panding_requestTV, close_requestTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or each lookup would find
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        add_request_lineer = findViewById(R.id.add_request_lineer);
        panding_request_lineer = findViewById(R.id.panding_request_lineer);
        close_request_lineer = findViewById(R.id.close_request_lineer);
        chat_lineer = findViewById(R.id.chat_lineer);

        drawer_imageView = findViewById(R.id.drawer_imageView);
        usernameTV = findViewById(R.id.usernameTV);
        logoutTV = findViewById(R.id.logoutTV);
        aboutusTV = findViewById(R.id.aboutusTV);
        updateProfile = findViewById(R.id.updateProfile);
        downloadAttachmentTV = findViewById(R.id.downloadAttachmentTV);
        sensNotification = findViewById(R.id.sensNotification);
        clientListTextView = findViewById(R.id.clientListTextView);
        EmployeeListTextView = findViewById(R.id.EmployeeListTextView);
        addEmployeeTextView = findViewById(R.id.addEmployeeTextView);
        addClientTextView = findViewById(R.id.addClientTextView);
        addRequestTextView = findViewById(R.id.addRequestTextView);
        pendingRequestTextView = findViewById(R.id.pendingRequestTextView);
        closeRequestTextView = findViewById(R.id.closeRequestTextView);
        changePasswordTV = findViewById(R.id.changePasswordTV);
        chatBoxTextView = findViewById(R.id.chatBoxTextView);

        // These early lookups are overwritten by changePasswordFun, so the password checks always
        // read the fields of the most recent dialog.
        old_passwordET = findViewById(R.id.old_passwordET);
        latest_passwordET = findViewById(R.id.latest_passwordET);
        submitTextView = findViewById(R.id.submitTextView);

        // The greeting is built from the stored first name, so a stored value X shows "Welcome X".
        toolbarTitle.setText("Welcome " + SharedPref.getPrefsHelper().getPref("first_name").toString());

        // imageLoader must be obtained before displayImage below uses it for the drawer header
        // picture.
        imageLoader = ImageLoader.getInstance();

        add_request_lineer.setOnClickListener(this);
        panding_request_lineer.setOnClickListener(this);
        close_request_lineer.setOnClickListener(this);
        chat_lineer.setOnClickListener(this);
        logoutTV.setOnClickListener(this);
        aboutusTV.setOnClickListener(this);
        updateProfile.setOnClickListener(this);
        downloadAttachmentTV.setOnClickListener(this);
        sensNotification.setOnClickListener(this);

        clientListTextView.setOnClickListener(this);
        EmployeeListTextView.setOnClickListener(this);
        addEmployeeTextView.setOnClickListener(this);
        addClientTextView.setOnClickListener(this);
        addRequestTextView.setOnClickListener(this);
        pendingRequestTextView.setOnClickListener(this);
        closeRequestTextView.setOnClickListener(this);
        chatBoxTextView.setOnClickListener(this);
        changePasswordTV.setOnClickListener(this);

        // The header name and picture come from the same stored preferences that a confirmed
        // logout sets to null.
        usernameTV.setText(SharedPref.getPrefsHelper().getPref("first_name").toString());
        imageLoader.displayImage(SharedPref.getPrefsHelper().getPref("user_image").toString(), drawer_imageView);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu button to the drawer; syncState makes its icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The version check runs once per creation and only when a network is available; otherwise
        // a popup asks the user to check the connection.
        if (InternetDedecter.isNetworkAvailable(AdminHomeActivity.this))
            new MyasyncTask().execute();
        else
            PopUpWindow.dError(AdminHomeActivity.this, "please check internet.");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer already closed does it leave the
        // screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Tiles and drawer entries overlap: for example add_request_lineer and addRequestTextView
        // both open AddminAddRequestActivity, but only the drawer path also closes the drawer.
        switch (v.getId()) {
            case R.id.add_request_lineer: {
                addRequest();
            }
            break;
            case R.id.panding_request_lineer: {
                pandingRequest();
            }
            break;
            case R.id.close_request_lineer: {
                closeRequest();
            }
            break;
            case R.id.chat_lineer: {
                chatFun();
            }
            break;
            // The drawer closes at once, while the stored session is cleared later, when the
            // server's logout reply arrives in onTaskCompleted.
            case R.id.logoutTV: {
                logOutFun();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.aboutusTV: {
                startActivity(new Intent(AdminHomeActivity.this, AboutUsActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.updateProfile: {
                startActivity(new Intent(AdminHomeActivity.this, UpdateProfileActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.downloadAttachmentTV: {
                startActivity(new Intent(AdminHomeActivity.this, DownloadFilesActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            // This entry only shows a toast and closes the drawer; no screen is opened.
            case R.id.sensNotification: {
                Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT).show();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.clientListTextView: {
                startActivity(new Intent(AdminHomeActivity.this, ClientListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.EmployeeListTextView: {
                startActivity(new Intent(AdminHomeActivity.this, EmployeeListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.addEmployeeTextView: {
                startActivity(new Intent(AdminHomeActivity.this, AddEmployeeActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.addClientTextView: {
                startActivity(new Intent(AdminHomeActivity.this, AddUserActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.addRequestTextView: {
                startActivity(new Intent(AdminHomeActivity.this, AddminAddRequestActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.pendingRequestTextView: {
                startActivity(new Intent(AdminHomeActivity.this, AddminTaskStatusRequestActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.closeRequestTextView: {
                startActivity(new Intent(AdminHomeActivity.this, AddminCloseRequestActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.changePasswordTV: {
                changePasswordFun();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
            case R.id.chatBoxTextView: {
                // Same gate as chatFun: when the stored user_type, trimmed and compared ignoring
                // case, is "3", no chat screen opens, though the drawer still closes.
                if (!SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3"))
                    startActivity(new Intent(AdminHomeActivity.this, UsersListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
            break;
        }
    }

    private void changePasswordFun() {

        // The dialog is rebuilt on every call, and the shared EditText fields are pointed at its
        // views so the validation reads this dialog's input.
        final Dialog dialog = new Dialog(this);
        // Adjust-resize lets the keyboard shrink the dialog window instead of covering the
        // password fields.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.change_password_dialog);
        dialog.setTitle("Change Password Dialog");
        // With cancel and outside touch disabled, the dialog closes only through closeImageView or
        // after a request is sent.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        old_passwordET = dialog.findViewById(R.id.old_passwordET);
        latest_passwordET = dialog.findViewById(R.id.latest_passwordET);
        reEnterLatest_passwordET = dialog.findViewById(R.id.reEnterLatest_passwordET);
        closeImageView = dialog.findViewById(R.id.closeImageView);
        submitTextView = dialog.findViewById(R.id.submitTextView);

        dialog.show();

        // Submit does not dismiss by itself; validPasswordFun leaves the dialog open on any failed
        // check so the user can correct it.
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validPasswordFun(dialog);
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks run in a fixed order (old password present, new password present, new password
     * accepted by isPasswordValid, re-entry present, re-entry equal) and stop at the first
     * failure, showing its message on Validations.EditTextPointer.
     */
    private void validPasswordFun(Dialog dialog) {
        // Validations.isEmpty returns true when the field has text
        if (Validations.isEmpty(old_passwordET)) {
            if (Validations.isEmpty(latest_passwordET)) {
                if (Validations.isPasswordValid(latest_passwordET)) {
                    if (Validations.isEmpty(reEnterLatest_passwordET)) {
                        // The match check is case-sensitive. Unlike the request body, it compares
                        // the untrimmed text.
                        if (latest_passwordET.getText().toString().equals(reEnterLatest_passwordET.getText().toString())) {
                            callChangePassword(dialog);
                        } else
                            Toast.makeText(this, "Password does not match", Toast.LENGTH_SHORT).show();
                    } else {
                        Validations.EditTextPointer.requestFocus();
                        Validations.EditTextPointer.setError("Please re-Enter New Password!");
                    }
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("Password Must be greater than 6 characters!");
                }
            } else {
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("Please Enter New Password.!");
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("Please Enter Old Password.!");
        }

    }

    /**
     * Builds the request from trimmed text, so leading or trailing spaces typed into either field
     * are not sent.
     */
    private void callChangePassword(Dialog dialog) {
        JSONObject jsonObject = new JSONObject();
        String oldPass = old_passwordET.getText().toString().trim();
        String neWpass = latest_passwordET.getText().toString().trim();

        try {
            jsonObject.put("user_id", (String) SharedPref.getPrefsHelper().getPref("user_id"));
            jsonObject.put("old_password", oldPass);
            jsonObject.put("new_password", neWpass);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null object marks a failed build; the request below is then skipped without any
            // message, and the dialog stays open.
            jsonObject = null;
        }

        if (InternetDedecter.isNetworkAvailable(this)) {
            if (jsonObject != null) {
                new MainAsyncTask(AdminHomeActivity.this, this, "update_password", jsonObject).execute(Const.URL.CHANGE_PASSWORD);
                // The dialog closes as soon as the request starts, before any reply; the server's
                // message is shown later by onTaskCompleted. Offline, the dialog stays open behind
                // the error popup.
                dialog.dismiss();
            }
        } else {
            PopUpWindow.dError(this, "Please Check Internet!");
        }

    }

    /**
     * The three tile helpers below start the same screens as their matching drawer entries.
     */
    public void addRequest() {
        startActivity(new Intent(AdminHomeActivity.this, AddminAddRequestActivity.class));
    }

    public void pandingRequest() {
        startActivity(new Intent(AdminHomeActivity.this, AddminTaskStatusRequestActivity.class));
    }

    public void closeRequest() {
        startActivity(new Intent(AdminHomeActivity.this, AddminCloseRequestActivity.class));
    }

    /**
     * When the stored user_type is "3" the chat tile does nothing at all.
     */
    public void chatFun() {
        if (!SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3"))
            startActivity(new Intent(AdminHomeActivity.this, UsersListActivity.class));
    }

    /**
     * Only sends the logout request; the stored session is cleared in onTaskCompleted and only for
     * a confirming reply code.
     */
    public void logOutFun() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            if (jsonObject != null) {
                new MainAsyncTask(AdminHomeActivity.this, this, "for_logout", jsonObject).execute(Const.URL.FORLOGOUT);
            }
        } else {
            PopUpWindow.dError(this, "please check internet.");
        }
    }

    //getting response with thread
    @Override
    public void onTaskCompleted(String result, String which) throws JSONException {
        // The tag given to MainAsyncTask decides the branch; a reply with an unknown tag is logged
        // and ignored.
        Log.e("response", "response==" + result);
        if (which.equalsIgnoreCase("for_logout")) {
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // Only reply code "rc0001" clears the session; any other code leaves the user signed
            // in and just shows the server's message.
            if (rccode.equals("rc0001")) {
                // Each stored profile and session key is set to null, including user_id and
                // access_token, so the next screens find no signed-in user.
                SharedPref.getPrefsHelper().savePref("user_id", null);
                SharedPref.getPrefsHelper().savePref("first_name", null);
                SharedPref.getPrefsHelper().savePref("last_name", null);
                SharedPref.getPrefsHelper().savePref("username", null);
                SharedPref.getPrefsHelper().savePref("email", null);
                SharedPref.getPrefsHelper().savePref("dob", null);
                SharedPref.getPrefsHelper().savePref("doa", null);
                SharedPref.getPrefsHelper().savePref("mobile_no", null);
                SharedPref.getPrefsHelper().savePref("alternate_no", null);
                SharedPref.getPrefsHelper().savePref("telephone", null);
                SharedPref.getPrefsHelper().savePref("firm_name", null);
                SharedPref.getPrefsHelper().savePref("access_token", null);
                SharedPref.getPrefsHelper().savePref("address_line1", null);
                SharedPref.getPrefsHelper().savePref("address_line2", null);
                SharedPref.getPrefsHelper().savePref("address_line3", null);
                SharedPref.getPrefsHelper().savePref("state", null);
                SharedPref.getPrefsHelper().savePref("city", null);
                SharedPref.getPrefsHelper().savePref("country", null);
                SharedPref.getPrefsHelper().savePref("user_image", null);
                SharedPref.getPrefsHelper().savePref("verify_status", null);
                SharedPref.getPrefsHelper().savePref("user_type", null);
                SharedPref.getPrefsHelper().savePref("gender", null);

                // finish follows the login launch so Back from the login screen cannot return to
                // this admin screen.
                startActivity(new Intent(AdminHomeActivity.this, LoginActivity.class));
                AdminHomeActivity.this.finish();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            }
        } else if (which.equalsIgnoreCase("update_password")) {

            // The password reply's message is shown whatever its code; the dialog was already
            // dismissed when the request was sent.
            JSONObject jsonObject = new JSONObject(result);
            Toast.makeText(getApplicationContext(), " " + jsonObject.getString("message"), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Inner, non-static task so that onPostExecute can check this activity's state and call
     * upDateAppFun; it posts to the version endpoint with no request body.
     */
    public class MyasyncTask extends AsyncTask<String, Void, String> {
        /**
         * Starts empty, the same value onPostExecute treats as no response.
         */
        String responseresult = "";
        RequestHandler requestHandler;
        String url = Const.URL.GETVERSION_API;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The handler is created on the UI thread before doInBackground runs, so it is ready
            // when the background request starts.
            requestHandler = new RequestHandler();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The strings argument is ignored because execute() is called with no parameters; the
            // URL comes from the url field.
            responseresult = requestHandler.sendPostRequestNodata(url);
            return responseresult;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty string is treated as "no response", and in that case no update prompt
            // appears; nor does it on a screen closed or rotated away while the check ran.
            if (!result.equals("") && !isFinishing() && !isDestroyed()) {
                Log.e("result", "result////////////////" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("message");
                    String rccode = jsonObject.getString("rccode");
                    // The reply must hold a data object with package, version_name and version; if
                    // any key is missing, JSONException is caught and no prompt appears.
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    String packageId = jsonObjectData.getString("package");
                    String versionName = jsonObjectData.getString("version_name");
                    String currentVersionCode = jsonObjectData.getString("version");

                    // Only the version code decides the prompt; the package and version name are
                    // passed along but not used for the comparison.
                    upDateAppFun(versionName, currentVersionCode, packageId);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }// async

    /**
     * Prompts when the server's version code is newer than the installed app's, as HomeActivity does.
     */
    private void upDateAppFun(String currectVersionName, String currentVersionCode, String packageId) {

        // The installed version is read from this app's own package info, with flags 0 since only
        // the version code and package name are needed.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = info.versionCode; // Version Code
        // The store link uses this installed package name rather than the package value from the
        // server.
        String packageName = info.packageName;

        // The server's code is parsed as a whole number; for example server "14" against an
        // installed 12 prompts, while 12 or lower shows nothing.
        if (Integer.parseInt(currentVersionCode) > versionCode) {
            alertMessage(packageName); // popup trigger
        }
    }

    /**
     * A plain two-button prompt; YES hands the package name to the store link, and NO only closes
     * it, so it shows again on the next creation if the server still reports a newer code.
     */
    public void alertMessage(final String packageString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("New update available. Please Update ");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market scheme URI asks the device's store app to open the details page for
                // the given package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString)));
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the prompt; no choice is stored, so nothing suppresses it
                // next time.
                dialog.cancel();
            }
        });
        builder.show();
    }

}
