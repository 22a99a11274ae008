/*
 * Builds the employee home screen: a drawer of navigation entries and tiles that open request,
 * client, chat and profile screens, plus dialogs for changing the password and sending feedback.
 * Password change, feedback and logout each build a JSON body from shared-preference values and
 * user input. Each then starts a MainAsyncTask with this activity as listener and a tag string,
 * and onTaskCompleted branches on that tag when the reply comes back. On creation the activity
 * also configures the shared ImageLoader for the drawer avatar. When a network is available it
 * runs MyasyncTask to fetch the server's version record and offers an update if that version is
 * newer than the installed build.
 */
package com.welronia.employee.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.welronia.BaseActivity;
import com.welronia.DownloadFilesActivity;
import com.welronia.LoginActivity;
import com.welronia.R;
import com.welronia.admin.AddUserActivity;
import com.welronia.admin.AddminAddRequestActivity;
import com.welronia.admin.AddminCloseRequestActivity;
import com.welronia.admin.AddminTaskStatusRequestActivity;
import com.welronia.chatpkg.UsersListActivity;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every tile and drawer entry and as the completion callback
 * for the network tasks it starts, so onClick routes by view id and onTaskCompleted routes by tag
 * rather than through separate listener objects.
 */
public class EmployeeHomeActivity extends BaseActivity implements View.OnClickListener, OnTaskCompleted{


    TextView toolbarTitle,usernameTV;
    ImageView drawer_imageView,closeImageView;
    LinearLayout add_request_lineer,panding_request_lineer,close_request_lineer,chat_lineer;
    TextView logoutTV,feedbackTV,aboutusTV,updateProfile,downloadAttachmentTV;
    TextView clientListTextView,addClientTextView,addRequestTextView,pendingRequestTextView;
    TextView closeRequestTextView,chatBoxTextView,changePasswordTV,submitTextView;
    /**
     * These are first bound from the activity layout in onCreate and then rebound to the dialog's
     * views each time changePasswordFun runs; validPasswordFun and callChangePassword read
     * whatever they currently point to, so they must only run after that rebinding.
     */
    EditText old_passwordET,latest_passwordET,reEnterLatest_passwordET;
    ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle=toolbar.findViewById(R.id.toolbarTitle);

        add_request_lineer=findViewById(R.id.add_request_lineer);
        panding_request_lineer=findViewById(R.id.panding_request_lineer);
        close_request_lineer=findViewById(R.id.close_request_lineer);
        chat_lineer=findViewById(R.id.chat_lineer);
        drawer_imageView=findViewById(R.id.drawer_imageView);
        usernameTV=findViewById(R.id.usernameTV);
        logoutTV=findViewById(R.id.logoutTV);
        feedbackTV=findViewById(R.id.feedbackTV);
        aboutusTV=findViewById(R.id.aboutusTV);
        updateProfile=findViewById(R.id.updateProfile);
        downloadAttachmentTV=findViewById(R.id.downloadAttachmentTV);
        clientListTextView=findViewById(R.id.clientListTextView);
        addClientTextView=findViewById(R.id.addClientTextView);
        addRequestTextView=findViewById(R.id.addRequestTextView);
        pendingRequestTextView=findViewById(R.id.pendingRequestTextView);
        closeRequestTextView=findViewById(R.id.closeRequestTextView);
        chatBoxTextView=findViewById(R.id.chatBoxTextView);
        changePasswordTV=findViewById(R.id.changePasswordTV);
        old_passwordET=findViewById(R.id.old_passwordET);
        latest_passwordET=findViewById(R.id.latest_passwordET);
        submitTextView=findViewById(R.id.submitTextView);
        // The greeting and the drawer name both read the "first_name" preference written at login,
        // so the activity expects a logged-in session before it is opened.
        toolbarTitle.setText("Welcome "+ SharedPref.getPrefsHelper().getPref("first_name").toString());


        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Thread.NORM_PRIORITY is 5, so image loading threads run at priority 3, below the UI
        // thread, keeping the drawer responsive while the avatar loads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        // 50 * 1024 * 1024 works out to 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO processing means the most recently requested image is loaded first, ahead of older
        // queued requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
        imageLoader = ImageLoader.getInstance();


        // All sixteen views share this activity as listener, and onClick tells them apart by view
        // id, so a new view needs both a listener here and a case there.
        add_request_lineer.setOnClickListener(this);
        panding_request_lineer.setOnClickListener(this);
        close_request_lineer.setOnClickListener(this);
        chat_lineer.setOnClickListener(this);
        logoutTV.setOnClickListener(this);
        feedbackTV.setOnClickListener(this);
        aboutusTV.setOnClickListener(this);
        updateProfile.setOnClickListener(this);
        downloadAttachmentTV.setOnClickListener(this);
        clientListTextView.setOnClickListener(this);
        addClientTextView.setOnClickListener(this);
        addRequestTextView.setOnClickListener(this);
        pendingRequestTextView.setOnClickListener(this);
        closeRequestTextView.setOnClickListener(this);
        chatBoxTextView.setOnClickListener(this);
        changePasswordTV.setOnClickListener(this);

        usernameTV.setText(SharedPref.getPrefsHelper().getPref("first_name").toString());
        // The "user_image" preference is passed straight to ImageLoader as the image URI shown in
        // the drawer header.
        imageLoader.displayImage(SharedPref.getPrefsHelper().getPref("user_image").toString(),drawer_imageView);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState runs afterwards
        // so the icon matches whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The version check only starts when a network is reported available; otherwise an error
        // popup is shown and no update prompt can appear during this visit.
        if (InternetDedecter.isNetworkAvailable(EmployeeHomeActivity.this)) {
            new MyasyncTask().execute();
        } else {
            PopUpWindow.dError(EmployeeHomeActivity.this, "please check internet.");
        }

    }
    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The four tiles call helper methods directly, while each drawer entry also closes the
        // drawer after acting so the menu is not left open when the user returns to this screen.
        switch (view.getId()){

            case R.id.add_request_lineer:
                addRequest();
                break;
            case R.id.panding_request_lineer:
                pandingRequest();
                break;
            case R.id.close_request_lineer:
                closeRequest();
                break;
            case R.id.chat_lineer:
                chatFun();
                break;
            case R.id.logoutTV:
                logOutFun();
                // The drawer is closed right after the logout request is started, before any
                // reply; the session is only cleared later in onTaskCompleted.
                DrawerLayout drawer1 = findViewById(R.id.drawer_layout);
                drawer1.closeDrawer(GravityCompat.START);
                break;
            case R.id.feedbackTV:
                feedBackFun();
                DrawerLayout drawer2 = findViewById(R.id.drawer_layout);
                drawer2.closeDrawer(GravityCompat.START);
                break;
            case R.id.aboutusTV:
                Intent about=new Intent(EmployeeHomeActivity.this,AboutUsActivity.class);
                startActivity(about);
                DrawerLayout drawer3 = findViewById(R.id.drawer_layout);
                drawer3.closeDrawer(GravityCompat.START);
                break;
            case R.id.updateProfile:
                Intent updateIntent=new Intent(EmployeeHomeActivity.this,UpdateProfileActivity.class);
                startActivity(updateIntent);
                DrawerLayout drawer4 = findViewById(R.id.drawer_layout);
                drawer4.closeDrawer(GravityCompat.START);
                break;
            case R.id.downloadAttachmentTV:
                Intent download=new Intent(EmployeeHomeActivity.this,DownloadFilesActivity.class);
                startActivity(download);
                DrawerLayout drawer11 = findViewById(R.id.drawer_layout);
                drawer11.closeDrawer(GravityCompat.START);
                break;

            case R.id.clientListTextView:
                startActivity(new Intent(EmployeeHomeActivity.this,ClientListActivityInEmployee.class));
                DrawerLayout drawer5 = findViewById(R.id.drawer_layout);
                drawer5.closeDrawer(GravityCompat.START);
                break;
            case R.id.addClientTextView:
                startActivity(new Intent(EmployeeHomeActivity.this,AddUserActivity.class));
                DrawerLayout drawer6 = findViewById(R.id.drawer_layout);
                drawer6.closeDrawer(GravityCompat.START);
                break;
            case R.id.addRequestTextView:
                startActivity(new Intent(EmployeeHomeActivity.this, AddminAddRequestActivity.class));
                DrawerLayout drawer7 = findViewById(R.id.drawer_layout);
                drawer7.closeDrawer(GravityCompat.START);
                break;
            case R.id.pendingRequestTextView:
                startActivity(new Intent(EmployeeHomeActivity.this,AddminTaskStatusRequestActivity.class));
                DrawerLayout drawer8 = findViewById(R.id.drawer_layout);
                drawer8.closeDrawer(GravityCompat.START);
                break;
            case R.id.closeRequestTextView:
                startActivity(new Intent(EmployeeHomeActivity.this,AddminCloseRequestActivity.class));
                DrawerLayout drawer9 = findViewById(R.id.drawer_layout);
                drawer9.closeDrawer(GravityCompat.START);
                break;
            case R.id.chatBoxTextView:
                // User type "3" has no access to the chat
                if(SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){

                }else{
                    startActivity(new Intent(EmployeeHomeActivity.this,UsersListActivity.class));
                }
                // The drawer closes whether or not the chat screen opened, so for user type "3"
                // the tap only dismisses the menu.
                DrawerLayout drawer10 = findViewById(R.id.drawer_layout);
                drawer10.closeDrawer(GravityCompat.START);
                break;
            case R.id.changePasswordTV:

                changePasswordFun();
                DrawerLayout drawer12 = findViewById(R.id.drawer_layout);
                drawer12.closeDrawer(GravityCompat.START);
                break;
        }
    }

    /**
     * Shows a non-cancellable password dialog and rebinds the shared EditText and button fields to
     * its views; the dialog closes only through the close icon or a successful submit in
     * callChangePassword.
     */
    private void changePasswordFun() {
        final Dialog passwordDialog=new Dialog(EmployeeHomeActivity.this);
        // SOFT_INPUT_ADJUST_RESIZE lets the dialog shrink when the keyboard opens, so the lower
        // fields and the submit button stay reachable.
        passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordDialog.setContentView(R.layout.change_password_dialog);
        passwordDialog.setTitle("Change Password Dialog");
        passwordDialog.setCancelable(false);
        passwordDialog.setCanceledOnTouchOutside(false);

        old_passwordET=passwordDialog.findViewById(R.id.old_passwordET);
        latest_passwordET=passwordDialog.findViewById(R.id.latest_passwordET);
        reEnterLatest_passwordET=passwordDialog.findViewById(R.id.reEnterLatest_passwordET);
        closeImageView=passwordDialog.findViewById(R.id.closeImageView);
        submitTextView=passwordDialog.findViewById(R.id.submitTextView);

        passwordDialog.show();

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validPasswordFun(passwordDialog);
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });


        String oldpassword=old_passwordET.getText().toString().trim();
        String newpassword=latest_passwordET.getText().toString().trim();

    }

    /**
     * Checks the fields in order: old password, new password, new password format, then the
     * re-entered password. It stops at the first failure and shows that step's message on the
     * field Validations.EditTextPointer refers to. Only when every check passes and the two new
     * entries match does it send the request.
     */
    private void validPasswordFun(Dialog passwordDialog) {
        // Each Validations call returning true lets the chain continue; the else branch paired
        // with each step carries that step's error text.
        if (Validations.isEmpty(old_passwordET)) {
            if (Validations.isEmpty(latest_passwordET)) {
                if (Validations.isPasswordValid(latest_passwordET)) {
                    if (Validations.isEmpty(reEnterLatest_passwordET)) {
                        String newpassword=latest_passwordET.getText().toString();
                        String renewpassword=reEnterLatest_passwordET.getText().toString();
                        // The comparison uses the untrimmed text, while callChangePassword sends
                        // the trimmed new password; for example "abc123 " and "abc123" do not
                        // match here, even though their trimmed values are equal.
                        if(newpassword.equals(renewpassword)){
                            callChangePassword(passwordDialog);
                        }else{
                            Toast.makeText(EmployeeHomeActivity.this,"Password does not match",Toast.LENGTH_SHORT).show();
                        }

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
     * Builds the change-password body from the stored "user_id" and the trimmed old and new
     * passwords, then posts it to Const.URL.CHANGE_PASSWORD tagged "update_password".
     */
    private void callChangePassword(Dialog passwordDialog) {
        JSONObject jsonObject = new JSONObject();
        String oldpassword=old_passwordET.getText().toString().trim();
        String newpassword=latest_passwordET.getText().toString().trim();
        try {
            jsonObject.put("user_id", (String) SharedPref.getPrefsHelper().getPref("user_id"));
            jsonObject.put("old_password", oldpassword);
            jsonObject.put("new_password", newpassword);

        } catch (JSONException e) {
            e.printStackTrace();
            // Nulling the object on a JSON error makes the method send nothing and leave the
            // dialog open, with no message to the user.
            jsonObject = null;
        }

        if(InternetDedecter.isNetworkAvailable(EmployeeHomeActivity.this)) {
            if (jsonObject != null) {
                new MainAsyncTask(EmployeeHomeActivity.this, EmployeeHomeActivity.this, "update_password", jsonObject).execute(Const.URL.CHANGE_PASSWORD);
                // The dialog is dismissed as soon as the task starts, not when the reply arrives,
                // so the outcome is reported only by the toast in onTaskCompleted; when offline
                // the dialog stays open for another try.
                passwordDialog.dismiss();
            }
        } else {
            PopUpWindow.dError(EmployeeHomeActivity.this, "Please Check Internet!");
        }

    }

    /**
     * The tile helpers open the employee request screens, whereas the drawer entries for add,
     * pending and close requests open the screens from the admin package.
     */
    public void addRequest(){
        startActivity(new Intent(EmployeeHomeActivity.this,EmpAddRequestActivity.class));
    }
    public void pandingRequest(){
        startActivity(new Intent(EmployeeHomeActivity.this,EmpTaskStatusRequestActivity.class));
    }
    public void closeRequest(){
        startActivity(new Intent(EmployeeHomeActivity.this,EmpCloseRequestActivity.class));
    }
    /**
     * Repeats the user-type gate of the chat drawer entry; both places must change together to
     * alter who can reach the chat list.
     */
    public void chatFun(){
        // User type "3" has no access to the chat
        if(SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){

        }else {
            startActivity(new Intent(EmployeeHomeActivity.this,UsersListActivity.class));
        }
    }

    /**
     * Shows a non-cancellable rating dialog whose emoji and label follow the star bar; on submit
     * it sends the trimmed text and the whole-star rating through feedBack.
     */
    private void feedBackFun() {

        final Dialog ratingDaailog=new Dialog(EmployeeHomeActivity.this);
        ratingDaailog.setContentView(R.layout.feedback_dialog_customer);
        ratingDaailog.setTitle("Rating/Feedback Dialog");
        ratingDaailog.setCancelable(false);
        ratingDaailog.setCanceledOnTouchOutside(false);

        final EditText feedbackET=ratingDaailog.findViewById(R.id.feedbackET);
        final RatingBar ratingBar=ratingDaailog.findViewById(R.id.ratingBar);
        TextView cancelTextView=ratingDaailog.findViewById(R.id.cancelTV);
        TextView submitFeedbackTextView=ratingDaailog.findViewById(R.id.submitTV);

        final ImageView emojiRating=ratingDaailog.findViewById(R.id.emojiRating);
        final TextView emojiTV=ratingDaailog.findViewById(R.id.emojiTV);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to a whole number before matching, so 3.5 stars shows
                // the "Satisfied" face, and 0 or 0.5 stars match no case and leave the emoji and
                // label as they were.
                switch ((int) rating) {
                    case 1:
                        emojiRating.setImageResource(R.drawable.emoji_unhappy);
                        emojiTV.setText("Dissatisfied");
                        break;
                    case 2:
                        emojiRating.setImageResource(R.drawable.emoji_sad);
                        emojiTV.setText("Fair");
                        break;
                    case 3:
                        emojiRating.setImageResource(R.drawable.emoji_smile);
                        emojiTV.setText("Satisfied");
                        break;
                    case 4:
                        emojiRating.setImageResource(R.drawable.emoji_happy);
                        emojiTV.setText("Good");
                        break;
                    case 5:
                        emojiRating.setImageResource(R.drawable.emoji_excellent);
                        emojiTV.setText("Excellent");
                        break;
                }

            }
        });

        ratingDaailog.show();

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDaailog.dismiss();
            }
        });

        submitFeedbackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userfeadBack = feedbackET.getText().toString().trim();
                Log.e("userfeadBack", "userfeadBack == " + userfeadBack);
                // The float rating is truncated and sent as text, so 4.5 stars is sent as "4".
                String rating = String.valueOf((int) ratingBar.getRating());
                Log.e("rating", "rating == " + rating);
                if (userfeadBack == null && rating == null) {
                    Toast.makeText(EmployeeHomeActivity.this, "Please give Rating", Toast.LENGTH_SHORT).show();

                } else {
                    // Submission needs at least one whole star and allows empty feedback text;
                    // with zero stars the toast asks for a rating and the dialog stays open.
                    if ((int) ratingBar.getRating() > 0) {
                        feedBack(userfeadBack, rating);
                        ratingDaailog.dismiss();
                    } else {
                        Toast.makeText(EmployeeHomeActivity.this, "Please give Rating", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
    /**
     * Sends the feedback body to Const.URL.INSERT_FEEDBACK_API tagged "insert_feedback"; the
     * caller dismisses the rating dialog right after this returns, whether or not a request was
     * started.
     */
    private void feedBack(String userfeadBack,String rating) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObject.put("feedback", userfeadBack);
            jsonObject.put("feedback_star", rating);

        } catch (JSONException e) {
            // Unlike logOutFun and callChangePassword, a JSONException here does not null the
            // object, so the request still goes out with whatever fields were added before the
            // failure.
            e.printStackTrace();
        }

        if(InternetDedecter.isNetworkAvailable(EmployeeHomeActivity.this)) {

            new MainAsyncTask(EmployeeHomeActivity.this,EmployeeHomeActivity.this,"insert_feedback", jsonObject).execute(Const.URL.INSERT_FEEDBACK_API);
        } else {
            PopUpWindow.dError(EmployeeHomeActivity.this, "please check internet.");


        }

    }

    /**
     * Sends only the stored "user_id" to Const.URL.FORLOGOUT tagged "for_logout"; local session
     * data stays untouched until the server's reply is handled.
     */
    public void logOutFun(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",SharedPref.getPrefsHelper().getPref("user_id").toString());

        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        if(InternetDedecter.isNetworkAvailable(EmployeeHomeActivity.this)) {
            if (jsonObject != null){
                new MainAsyncTask(EmployeeHomeActivity.this,EmployeeHomeActivity.this,"for_logout", jsonObject).execute(Const.URL.FORLOGOUT);
            }
        } else {
            PopUpWindow.dError(EmployeeHomeActivity.this,"please check internet.");
        }
    }
    /**
     * Receives the replies of the three MainAsyncTask requests and branches on the tag given when
     * each was started; a reply with any other tag is only logged. A reply that is not valid JSON
     * or lacks a key read here throws JSONException to the caller.
     */
    @Override
    public void onTaskCompleted(String response, String task) throws JSONException {

        Log.e("response","response=="+response);
        if(task.equalsIgnoreCase("for_logout")) {
            JSONObject jo = new JSONObject(response);
            String rccode = jo.getString("rccode");
            final String message = jo.getString("message");
            // Only an rccode of "rc0001" clears the session; any other code shows the server
            // message and keeps the user logged in.
            if (rccode.equals("rc0001")) {
                // The profile and session preferences, including "user_id", "access_token" and
                // "user_type", are reset to null, so screens reading them afterwards find no
                // stored user.
                SharedPref.getPrefsHelper().savePref("user_id",null);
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
                SharedPref.getPrefsHelper().savePref("verify_status",  null);
                SharedPref.getPrefsHelper().savePref("user_type", null);
                SharedPref.getPrefsHelper().savePref("gender", null);
                // finish() after starting LoginActivity removes this screen from the back stack,
                // so Back from the login screen does not return here.
                Intent in=new Intent(EmployeeHomeActivity.this,LoginActivity.class);
                startActivity(in);
                finish();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            }
        } else if(task.equalsIgnoreCase("insert_feedback")){
            // On success the feedback branch shows a fixed thank-you text instead of the server
            // message; on failure it shows the server message.
            JSONObject jo = new JSONObject(response);
            String rccode = jo.getString("rccode");
            final String message = jo.getString("message");
            if (rccode.equals("rc0001")) {
                Toast.makeText(this, "Thankyou for your Feedback", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            }

        } else if (task.equalsIgnoreCase("update_password")){
            // The password reply is shown without checking rccode, so success and failure both
            // surface only through the server's message.
            JSONObject jo = new JSONObject(response);
            final String message = jo.getString("message");

            Toast.makeText(getApplicationContext(), " "+message, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Fetches the version record with a bodiless POST on a background thread; back on the UI
     * thread, it hands the data object's version fields and package to upDateAppFun.
     */
    public class MyasyncTask extends AsyncTask<String, Void, String> {
        RequestHandler requestHandler;
        String url = Const.URL.GETVERSION_API;
        String Responseresult = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The handler is created in onPreExecute, which runs on the UI thread before
            // doInBackground uses it.
            requestHandler = new RequestHandler();
        }

        @Override
        protected String doInBackground(String... params) {
            // The result is also kept in Responseresult; an empty string makes onPostExecute skip
            // all parsing.
            Responseresult = requestHandler.sendPostRequestNodata(url);
            return Responseresult;
        }

        @Override
        protected void onPostExecute(String s) {
            // no prompt on a screen closed or rotated away while the check ran
            if (!s.equals("") && !isFinishing() && !isDestroyed()) {
                Log.e("result", "result////////////////" + s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("message");
                    // The message and rccode are read but do not gate the update check; any reply
                    // whose "data" object holds the three keys reaches upDateAppFun, and a missing
                    // key ends the attempt in the JSONException catch.
                    String rc_code = jsonObject.getString("rccode");
                    JSONObject dataOBJ = jsonObject.getJSONObject("data");
                    String packageName= dataOBJ.getString("package");
                    String versionName= dataOBJ.getString("version_name");
                    String version= dataOBJ.getString("version");

                    // versionName is passed along, but upDateAppFun compares only the numeric code
                    // and ignores the remote package name, because the store link uses the
                    // installed package.
                    upDateAppFun(versionName,version,packageName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Compares the server's version code with the installed one and prompts only when the server's
     * is strictly greater; for example, remote "12" against installed 11 prompts, while "11" or
     * "10" does nothing.
     */
    private void upDateAppFun(String remoteVersionName,String remoteVersionCode,String remotePackage) {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;
        String packageName = pInfo.packageName;
        // parseInt needs a plain decimal string; a value such as "1.2" throws
        // NumberFormatException, which the JSONException catch around this call does not handle.
        if (Integer.parseInt(remoteVersionCode) > versionCode) {
            alertMessage(packageName);
        }


    }

    /**
     * Offers an update: YES opens the store listing and NO cancels. The dialog keeps the builder's
     * default cancelability, so Back also dismisses it.
     */
    public void alertMessage(final String packageName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("New update available. Please Update ");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + packageName)));
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

}
