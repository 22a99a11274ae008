/*
 * Runs the home screen for a signed-in client. It reads the saved profile from SharedPref to fill
 * the toolbar and drawer, and sends tile and drawer clicks to the request, chat, profile, download
 * and info screens. It also hosts the dialogs for password change, feedback and logout. Network
 * actions go through MainAsyncTask with a name tag, and each reply comes back to onTaskCompleted,
 * which branches on that tag. On create, MyasyncTask asks the server for the latest app version
 * and may offer an update; on every resume, updateProfileAlert blocks the screen until country,
 * state and city are set.
 */
package com.welronia;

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

import com.firebase.client.Firebase;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.my_asynctask.RequestHandler;
import com.welronia.user.activity.AboutUsActivity;
import com.welronia.user.activity.AddRequestActivity;
import com.welronia.user.activity.ChatActivity;
import com.welronia.user.activity.ClientTaskStatusActivity;
import com.welronia.user.activity.CloseActivity;
import com.welronia.user.activity.UpdateProfileActivity;
import com.welronia.utils.Const;
import com.welronia.utils.DateUtils;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every registered view, branching on view id, and as the
 * OnTaskCompleted callback for the MainAsyncTask requests started from this screen.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, OnTaskCompleted {
    /**
     * Drawer and tile views. onCreate registers each one with this activity, so their clicks reach
     * onClick.
     */
    private TextView addRequestTextView, pendingRequestTextView, closeRequestTextView, chatBoxTextView,
            feedbackTV, downloadAttachmentTV;
    TextView logoutTV, contactusTv, aboutusTV, updateProfile;
    LinearLayout add_request_lineer, panding_request_lineer, close_request_lineer, chat_lineer;
    Toolbar toolbar;
    TextView toolbarTitle;
    TextView usernameTV;
    ImageView drawer_imageView;
    /**
     * Holds the Universal Image Loader singleton, used to load the stored user image into the
     * drawer header.
     */
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before ActionBarDrawerToggle below is built
        // on it.
        setSupportActionBar(toolbar);
        setClientFireBaseUser();
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        add_request_lineer = findViewById(R.id.add_request_lineer);
        panding_request_lineer = findViewById(R.id.panding_request_lineer);
        close_request_lineer = findViewById(R.id.close_request_lineer);
        chat_lineer = findViewById(R.id.chat_lineer);
        drawer_imageView = findViewById(R.id.drawer_imageView);
        usernameTV = findViewById(R.id.usernameTV);
        addRequestTextView = findViewById(R.id.addRequestTextView);
        pendingRequestTextView = findViewById(R.id.pendingRequestTextView);
        closeRequestTextView = findViewById(R.id.closeRequestTextView);
        chatBoxTextView = findViewById(R.id.chatBoxTextView);
        // These four are looked up in the activity layout here. changePasswordFun later rebinds
        // old_passwordET, latest_passwordET and submitTextView to the views of its own dialog.
        changePasswordTV = findViewById(R.id.changePasswordTV);
        old_passwordET = findViewById(R.id.old_passwordET);
        latest_passwordET = findViewById(R.id.latest_passwordET);
        submitTextView = findViewById(R.id.submitTextView);
        logoutTV = findViewById(R.id.logoutTV);
        contactusTv = findViewById(R.id.contactusTv);
        aboutusTV = findViewById(R.id.aboutusTV);
        feedbackTV = findViewById(R.id.feedbackTV);
        downloadAttachmentTV = findViewById(R.id.downloadAttachmentTV);
        updateProfile = findViewById(R.id.updateProfile);
        // Builds the toolbar greeting from the first_name value stored in SharedPref, so the title
        // reads "Welcome " followed by that name.
        toolbarTitle.setText("Welcome " + SharedPref.getPrefsHelper().getPref("first_name").toString());
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Thread.NORM_PRIORITY is 5, so image loading threads run at priority 3, below the UI
        // thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size of each image in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // 50 * 1024 * 1024 is 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO serves the newest display request first, so the most recently requested image loads
        // before older queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
        // Universal Image Loader keeps the configuration from its first init call. A recreated
        // activity therefore reuses the first configuration.
        imageLoader = ImageLoader.getInstance();
        // Every clickable view shares this listener. A new view needs both a registration here and
        // a matching case in onClick.
        add_request_lineer.setOnClickListener(this);
        panding_request_lineer.setOnClickListener(this);
        close_request_lineer.setOnClickListener(this);
        chat_lineer.setOnClickListener(this);
        addRequestTextView.setOnClickListener(this);
        pendingRequestTextView.setOnClickListener(this);
        closeRequestTextView.setOnClickListener(this);
        chatBoxTextView.setOnClickListener(this);
        logoutTV.setOnClickListener(this);
        contactusTv.setOnClickListener(this);
        aboutusTV.setOnClickListener(this);
        feedbackTV.setOnClickListener(this);
        downloadAttachmentTV.setOnClickListener(this);
        updateProfile.setOnClickListener(this);
        changePasswordTV.setOnClickListener(this);
        usernameTV.setText(SharedPref.getPrefsHelper().getPref("first_name").toString());
        // Uses the stored user_image string as the image URI for the drawer avatar.
        imageLoader.displayImage(SharedPref.getPrefsHelper().getPref("user_image").toString(), drawer_imageView);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button. The two string resources are the
        // descriptions announced for the open and close actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the toolbar indicator to match the drawer's current open or closed state.
        toggle.syncState();
        // The version check runs only when a network is available. Otherwise an error popup is
        // shown and no check happens for this creation.
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MyasyncTask().execute();
        } else {
            PopUpWindow.dError(HomeActivity.this, "please check internet.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from UpdateProfileActivity or any other screen,
        // so the prompt keeps coming back while the fields are unset.
        updateProfileAlert();
    }


    private void updateProfileAlert() {
        // Shows the prompt if any of country, state or city is null, or if its trimmed value
        // equals its own key ignoring case. For example, a stored " City " trims to "City",
        // matches "city", and shows the prompt.
        if (SharedPref.getPrefsHelper().getPref("country") == null || SharedPref.getPrefsHelper().getPref("country").toString().trim().equalsIgnoreCase("country") ||
                SharedPref.getPrefsHelper().getPref("state") == null || SharedPref.getPrefsHelper().getPref("state").toString().trim().equalsIgnoreCase("state") ||
                SharedPref.getPrefsHelper().getPref("city") == null || SharedPref.getPrefsHelper().getPref("city").toString().trim().equalsIgnoreCase("city")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Attention");
            builder.setMessage("Update your profile first");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent iUserProfile = new Intent(HomeActivity.this, UpdateProfileActivity.class);
                    startActivity(iUserProfile);
                    // Update starts the profile screen and then finishes this one. The toast uses
                    // the application context because the activity is finishing.
                    finish();
                    Toast.makeText(getApplicationContext(), "All fields are Mandatory", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel also finishes the activity, so staying on the home screen requires
                    // all three fields to be set.
                    finish();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a press with the drawer closed falls through to
        // the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home tiles (the *_lineer ids) call helper methods and leave the drawer alone. Drawer
            // items start their screen and then close the drawer.
            case R.id.add_request_lineer:
                addRequest();
                break;
            case R.id.addRequestTextView:
                Intent iaddRequest = new Intent(HomeActivity.this, AddRequestActivity.class);
                startActivity(iaddRequest);
                // The drawer variable declared in this case stays in scope for the later cases,
                // because a switch body shares one scope. Each later case must assign it before
                // use, which is why they repeat findViewById.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.panding_request_lineer:
                pandingRequest();
                break;
            case R.id.updateProfile:
                Intent iUserProfile = new Intent(HomeActivity.this, UpdateProfileActivity.class);
                startActivity(iUserProfile);
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.pendingRequestTextView:
                Intent ipendingRequest = new Intent(HomeActivity.this, ClientTaskStatusActivity.class);
                startActivity(ipendingRequest);
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.close_request_lineer:
                closeRequest();
                break;
            case R.id.closeRequestTextView:
                Intent icloseRequest = new Intent(HomeActivity.this, CloseActivity.class);
                startActivity(icloseRequest);
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.chat_lineer:
                chatFun();
                break;
            case R.id.chatBoxTextView:
                // Opens chat directly, without the Firebase profile write that chatFun does first.
                // It sends the same empty tokenFb and chatwith extras.
                Intent chatIntent = new Intent(HomeActivity.this, ChatActivity.class);
                chatIntent.putExtra("chatUserId", SharedPref.getPrefsHelper().getPref("user_id").toString());
                chatIntent.putExtra("tokenFb", "");
                chatIntent.putExtra("chatwith", "");
                startActivity(chatIntent);
                break;
            case R.id.contactusTv:
                // The contact item only shows a toast and closes the drawer.
                Toast.makeText(HomeActivity.this, "Comming soon..", Toast.LENGTH_SHORT).show();
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.aboutusTV:
                Intent aboutUsIntent = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.changePasswordTV:
                changePasswordFun();
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.feedbackTV:
                feedBackFun();
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.downloadAttachmentTV:
                Intent downloadFileIntent = new Intent(HomeActivity.this, DownloadFilesActivity.class);
                startActivity(downloadFileIntent);
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.logoutTV:
                logOutFun();
                drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                break;
        }

    }

    /**
     * changePasswordFun assigns these fields and validPasswordFun and callChangePassword read
     * them. The validators therefore work on whichever dialog was opened most recently.
     */
    TextView changePasswordTV, submitTextView;
    ImageView closeImageView;
    EditText old_passwordET, latest_passwordET, reEnterLatest_passwordET;

    private void changePasswordFun() {
        // A new dialog is built on each call, so the fields are rebound to fresh, empty views
        // every time.
        final Dialog dialog = new Dialog(HomeActivity.this);
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the password fields
        // stay visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.change_password_dialog);
        dialog.setTitle("Change Password Dialog");
        // The dialog can't be dismissed by back or an outside touch. Only the close icon, or a
        // submit that starts the request, dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        old_passwordET = dialog.findViewById(R.id.old_passwordET);
        latest_passwordET = dialog.findViewById(R.id.latest_passwordET);
        reEnterLatest_passwordET = dialog.findViewById(R.id.reEnterLatest_passwordET);
        closeImageView = dialog.findViewById(R.id.closeImageView);
        submitTextView = dialog.findViewById(R.id.submitTextView);
        dialog.show();
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validPasswordFun(dialog);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        String old_passwordStr = old_passwordET.getText().toString().trim();

        String latest_passwordStr = latest_passwordET.getText().toString().trim();


    }

    /**
     * Checks run in a fixed order: old password, new password, new password rule, re-entry, then
     * match. Only the first failing check reports an error. The chain moves on when
     * Validations.isEmpty returns true and reports a missing value when it returns false.
     */
    private void validPasswordFun(Dialog dialog) {
        if (Validations.isEmpty(old_passwordET)) {
            if (Validations.isEmpty(latest_passwordET)) {
                if (Validations.isPasswordValid(latest_passwordET)) {
                    if (Validations.isEmpty(reEnterLatest_passwordET)) {
                        // Compares the raw, untrimmed texts exactly and case-sensitively.
                        // "Abc1234" and "abc1234" do not match.
                        if (latest_passwordET.getText().toString().equals(reEnterLatest_passwordET.getText().toString())) {
                            callChangePassword(dialog);
                        } else {
                            Toast.makeText(this, "Password does not match", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Each failure branch puts focus and the error text on
                        // Validations.EditTextPointer, the field this code reads from Validations
                        // after the failed check.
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
     * Sends user_id together with the trimmed old and new passwords under the "update_password"
     * tag.
     */
    private void callChangePassword(Dialog dialog) {
        JSONObject userInfo = new JSONObject();
        String old_passwordStr = old_passwordET.getText().toString().trim();
        String latest_passwordStr = latest_passwordET.getText().toString().trim();
        try {
            // The stored user_id is cast to String before it goes into the JSON.
            userInfo.put("user_id", (String) SharedPref.getPrefsHelper().getPref("user_id"));
            userInfo.put("old_password", old_passwordStr);
            userInfo.put("new_password", latest_passwordStr);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null userInfo marks a failed build. No request is sent and the dialog stays open.
            userInfo = null;
        }
        if (InternetDedecter.isNetworkAvailable(HomeActivity.this)) {
            if (userInfo != null) {
                // The dialog is dismissed as soon as the request starts, before any reply. The
                // outcome appears only as the toast shown in onTaskCompleted.
                new MainAsyncTask(HomeActivity.this, HomeActivity.this, "update_password", userInfo).execute(Const.URL.CHANGE_PASSWORD);
                dialog.dismiss();
            }
        } else {
            // With no network the dialog stays open, so the user can retry without retyping.
            PopUpWindow.dError(HomeActivity.this, "Please Check Internet!");
        }
    }

    /**
     * Opens the request form; the home tile uses this and the drawer item starts the same screen
     * inline.
     */
    public void addRequest() {
        Intent iaddRequest = new Intent(HomeActivity.this, AddRequestActivity.class);
        startActivity(iaddRequest);

    }

    /**
     * Opens the task status screen for the pending-requests tile.
     */
    public void pandingRequest() {
        Intent ipendingRequest = new Intent(HomeActivity.this, ClientTaskStatusActivity.class);
        startActivity(ipendingRequest);

    }

    /**
     * Opens the closed-requests screen for its tile.
     */
    public void closeRequest() {
        Intent icloseRequest = new Intent(HomeActivity.this, CloseActivity.class);
        startActivity(icloseRequest);

    }

    public void chatFun() {
        // Targets the node at Const.FIREBASE_BASEURL + Const.USERS + "/" + user_id. Each child
        // below is written separately and replaces that child's previous value.
        Firebase userLogin = new Firebase(Const.FIREBASE_BASEURL + Const.USERS + "/" + SharedPref.getPrefsHelper().getPref("user_id").toString());
        userLogin.child("fullname").setValue(SharedPref.getPrefsHelper().getPref("first_name").toString() + " " + SharedPref.getPrefsHelper().getPref("last_name").toString());
        userLogin.child("email").setValue(SharedPref.getPrefsHelper().getPref("email").toString());
        userLogin.child("mobile").setValue(SharedPref.getPrefsHelper().getPref("mobile_no").toString());
        userLogin.child("username").setValue(SharedPref.getPrefsHelper().getPref("username").toString());
        userLogin.child("firmname").setValue(SharedPref.getPrefsHelper().getPref("firm_name").toString());
        // Stamps the node with the current date and time from DateUtils on every chat open.
        userLogin.child("date").setValue(DateUtils.getCurrentDateTime());
        userLogin.child("userid").setValue(SharedPref.getPrefsHelper().getPref("user_id").toString());
        userLogin.child("userimage").setValue(SharedPref.getPrefsHelper().getPref("user_image").toString());
        // Writes a fixed string for deviceid, not a value read from the device.
        userLogin.child("deviceid").setValue("sfssdf");
        // After the profile writes, opens chat with the same extras the drawer chat item uses.
        Intent chatIntent = new Intent(HomeActivity.this, ChatActivity.class);
        chatIntent.putExtra("chatUserId", SharedPref.getPrefsHelper().getPref("user_id").toString());
        chatIntent.putExtra("tokenFb", "");
        chatIntent.putExtra("chatwith", "");
        startActivity(chatIntent);

    }

    /**
     * Asks for confirmation first. The dialog can't be dismissed by back, so only Yes, which calls
     * logOut, or No, which cancels, closes it.
     */
    public void logOutFun() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to logout ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                logOut();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert Dialog");
        alert.show();
    }

    /**
     * Only posts user_id to the logout endpoint. Local session data is cleared later, in
     * onTaskCompleted, and only after the server answers with success.
     */
    private void logOut() {
        JSONObject userInfo;
        userInfo = new JSONObject();
        try {
            userInfo.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            userInfo = null;
        }
        if (InternetDedecter.isNetworkAvailable(HomeActivity.this)) {
            if (userInfo != null) {
                new MainAsyncTask(HomeActivity.this, HomeActivity.this,
                        "for_logout",
                        userInfo).execute(Const.URL.FORLOGOUT);
            }
        } else {
            PopUpWindow.dError(HomeActivity.this, "please check internet.");
        }
    }

    /**
     * Shows a rating dialog in which each star change swaps the emoji image and label. Submit
     * sends the rating and text only when at least one whole star is set.
     */
    private void feedBackFun() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.feedback_dialog_customer);
        dialog.setTitle("Rating/Feedback Dialog");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final EditText feedbackET = dialog.findViewById(R.id.feedbackET);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        TextView cancelTV = dialog.findViewById(R.id.cancelTV);
        TextView submitTV = dialog.findViewById(R.id.submitTV);
        final ImageView emojiRating = dialog.findViewById(R.id.emojiRating);
        final TextView emojiTV = dialog.findViewById(R.id.emojiTV);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Truncates the float rating. A rating of 3.5 becomes 3 and shows "Satisfied". A
                // rating of 0 or 0.5 becomes 0, matches no case, and leaves the image and label as
                // they were.
                int ratingInt = (int) rating;
                switch (ratingInt) {
                    case (1):
                        emojiRating.setImageResource(R.drawable.emoji_unhappy);
                        emojiTV.setText("Dissatisfied");
                        break;
                    case (2):
                        emojiRating.setImageResource(R.drawable.emoji_sad);
                        emojiTV.setText("Fair");
                        break;
                    case (3):
                        emojiRating.setImageResource(R.drawable.emoji_smile);
                        emojiTV.setText("Satisfied");
                        break;
                    case (4):
                        emojiRating.setImageResource(R.drawable.emoji_happy);
                        emojiTV.setText("Good");
                        break;
                    case (5):
                        emojiRating.setImageResource(R.drawable.emoji_excellent);
                        emojiTV.setText("Excellent");
                        break;
                }
            }
        });
        dialog.show();
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userfeadBack = feedbackET.getText().toString().trim();
                Log.e("userfeadBack", "userfeadBack == " + userfeadBack);
                // The rating is sent as whole stars in text form; 4.5 stars becomes "4".
                String rating = String.valueOf((int) (ratingBar.getRating()));
                Log.e("rating", "rating == " + rating);
                if (userfeadBack == null && rating == null) {
                    Toast.makeText(HomeActivity.this, "Please give Rating", Toast.LENGTH_SHORT).show();
                } else if (((int) (ratingBar.getRating())) > 0) {
                    feedBack(userfeadBack, rating);
                    dialog.dismiss();
                } else {
                    Toast.makeText(HomeActivity.this, "Please give Rating", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds user_id, feedback and feedback_star into JSON and posts it under the
     * "insert_feedback" tag.
     */
    private void feedBack(String userfeadBack, String rating) {

        JSONObject userInfo = new JSONObject();

        try {
            userInfo.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
            userInfo.put("feedback", userfeadBack);
            userInfo.put("feedback_star", rating);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (InternetDedecter.isNetworkAvailable(HomeActivity.this)) {
            new MainAsyncTask(HomeActivity.this, HomeActivity.this,
                    "insert_feedback",
                    userInfo).execute(Const.URL.INSERT_FEEDBACK_API);
        } else {
            PopUpWindow.dError(HomeActivity.this, "please check internet.");
        }
    }

    @Override
    public void onTaskCompleted(String response, String name) throws JSONException {
        String rccode, message;
        Log.e("response", "response==" + response);

        if (name.equalsIgnoreCase("for_logout")) {
            JSONObject jsonObject_i = new JSONObject(response);
            rccode = jsonObject_i.getString("rccode");
            message = jsonObject_i.getString("message");
            // "rc0001" marks success in both the logout and feedback branches. Any other code only
            // shows the server message.
            if (rccode.equals("rc0001")) {

                // Clears each listed profile key by saving null. A key stored elsewhere but not
                // listed here keeps its value after logout.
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

                // Starts login and finishes this activity, so back from the login screen does not
                // return to home.
                Intent ilogin = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(ilogin);
                finish();
                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (name.equalsIgnoreCase("insert_feedback")) {
            JSONObject jsonObject_i = new JSONObject(response);
            rccode = jsonObject_i.getString("rccode");
            message = jsonObject_i.getString("message");
            if (rccode.equals("rc0001")) {
                Toast.makeText(HomeActivity.this, "Thankyou for your Feedback", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (name.equalsIgnoreCase("update_password")) {
            // For password changes, only the server message is shown, whatever its rccode.
            JSONObject jsonObject_i = new JSONObject(response);
            String message_i = jsonObject_i.getString("message");
            Toast.makeText(getApplicationContext(), " " + message_i, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares the installed versionCode with the remote version parsed as an int. For example,
     * installed 12 and remote "13" give 12 < 13, so the prompt appears; an equal or higher
     * installed code shows nothing.
     */
    private void upDateAppFun(String remoteVersionNameStr, String remoteVersionStr, String remotePackageNameStr) {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCodeInt = info.versionCode;
        String versionNameStr = info.versionName;
        String packageNameStr = info.packageName;
        int remoteVersionInt = Integer.parseInt(remoteVersionStr);

        if (versionCodeInt < remoteVersionInt) {
            alertMessage(packageNameStr);
        }
    }

    public void alertMessage(final String packageNameStr) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("New update available. Please Update ");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The link uses the installed app's package name passed in from
                        // upDateAppFun, not the package name in the server reply.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" +
                                        packageNameStr));
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }

    /**
     * An inner, non-static class, so onPostExecute can call the activity's isFinishing,
     * isDestroyed and upDateAppFun. The endpoint is fixed when the task is constructed.
     */
    public class MyasyncTask extends AsyncTask<String, Void, String> {
        String url = Const.URL.GETVERSION_API;
        String responseresult = "";
        RequestHandler requestHandler;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The request handler is created on the UI thread before doInBackground uses it.
            requestHandler = new RequestHandler();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends a POST with no body to the version endpoint and hands the reply string to
            // onPostExecute.
            responseresult = requestHandler.sendPostRequestNodata(url);
            return responseresult;
        }

        @Override
        protected void onPostExecute(String result) {
            // no prompt on a screen closed or rotated away while the check ran
            if (!result.equals("") && !isFinishing() && !isDestroyed()) {
                Log.e("result", "result////////////////" + result);
                try {
                    JSONObject jsonObject_i;
                    // Expects message, rccode and a data object with package, version_name and
                    // version. A missing key throws JSONException, which is caught and printed,
                    // and no update prompt appears.
                    jsonObject_i = new JSONObject(result);
                    String messageStr = jsonObject_i.getString("message");
                    String rccodeStr = jsonObject_i.getString("rccode");
                    JSONObject jsonDATAObject = jsonObject_i.getJSONObject("data");
                    String packageNameStr = jsonDATAObject.getString("package");
                    String versionNameStr = jsonDATAObject.getString("version_name");
                    String versionStr = jsonDATAObject.getString("version");
                    // Trims the version strings before comparing, so a reply of " 13 " is parsed
                    // as 13.
                    upDateAppFun(versionNameStr.trim(), versionStr.trim(), packageNameStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
