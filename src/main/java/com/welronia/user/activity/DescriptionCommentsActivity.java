/*
 * Shows one request taken from a list passed in the launch intent: its subject, description and
 * attachments, plus a comment thread where the user can post text with an optional picked image or
 * document. Users whose stored user_type is not "3" also get a seen-by list and two spinners that
 * change the request's status and assignee. Every server call is started with a string flag,
 * through MainAsyncTask or AsyncTaskFileDownload, and every reply comes back to onTaskCompleted,
 * which branches on that flag. The seen-by reply stores request_status and request_assigned. The
 * employee-list reply reads both to preselect the spinners, and both spinner listeners compare
 * against them so that only real changes are sent. onResume refetches the comment thread each time
 * the screen returns, and a successful post clears the list and refetches it again.
 */
package com.welronia.user.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.BaseActivity;
import com.welronia.DownloadFilesActivity;
import com.welronia.R;
import com.welronia.adapter.DescripCommentsAdapter;
import com.welronia.adapter.SeenByAdapter;
import com.welronia.beans.CommentsBean;
import com.welronia.beans.EmployeeListBeen;
import com.welronia.beans.PandingBeans;
import com.welronia.beans.SeenByModel;
import com.welronia.beans.StatusBean;
import com.welronia.my_asynctask.AsyncTaskFileDownload;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.Const;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.OnItemClickRecyclerView;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.view.Helper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks in its own views, for replies to the async tasks it starts, and for the
 * comment adapter's attachment-download callbacks.
 */
public class DescriptionCommentsActivity extends BaseActivity implements
        OnItemClickRecyclerView, OnTaskCompleted, View.OnClickListener, CommonInterface.fileDownload, CommonInterface.imageDownload {

    private RecyclerView seenByRecyclerView;
    private TextView imageDownloadTV, docDownloadTV, mainDescriptionTV,
            subjectTV;
    ImageView img_file_attechmentIV;
    ImageView hiddenimageview;
    TextView docFileNameTV;
    RecyclerView commentsRecyclerView;
    EditText messageED;
    ImageView sendButton;
    /**
     * Stays null until the first comment-list reply arrives, because the adapter is created only
     * in onTaskCompleted; sendComments checks for this before adding a local row.
     */
    DescripCommentsAdapter descripCommentsAdapter;
    private Spinner statusSpinner;
    Spinner assignToSpinner;
    private LinearLayout assignToStatusSeenLinearLayout;
    private SeenByAdapter seenByAdapter;
    /**
     * Rebuilt from each successful seen-by reply, then handed to a new SeenByAdapter.
     */
    private ArrayList<SeenByModel> seenByArrayList;
    /**
     * Holds the comment rows from the last fetch. sendComments treats an empty list as "no
     * comments yet" and also assigns the request to the poster in that case.
     */
    ArrayList<CommentsBean> commentsBeanArrayList;
    /**
     * The request chosen in onCreate; every request body is keyed by its request id.
     */
    PandingBeans pandingBeans;

    /**
     * Set in onResume and passed to every download task and to the comment adapter, so it is only
     * ready after the first onResume.
     */
    private File storageDirectory;

    /********************
     * for image attach
     **************************************/
    private static final int RESULT_LOAD_IMG = 500, SELECT_FILE_PATH = 600;
    /**
     * Paths of the picked image and document. An empty string means no attachment, and the value
     * is sent in the comment body as-is.
     */
    String Image_path = "", File_path = "";
    RelativeLayout imageRelativeLayout, fileNameRelativeLayout;
    ImageView selected_imageIV, closeImageIV, closeFileImageview,
            expandArrowImageView;
    TextView selected_file_path;
    /**
     * Status id last known from the server or last sent. The status listener sends a change only
     * when the picked id differs from it, so setting the spinner to this value sends nothing.
     */
    String request_status = "0";
    /**
     * User id of the current assignee, with the same role for the assign spinner as request_status
     * has for the status spinner. It stays "0" until a seen-by reply supplies the real value.
     */
    String request_assigned = "0";
    /**
     * After a successful load, index 0 holds the placeholder entry ("Assign", "to", user id "-1")
     * and the employees follow in reply order.
     */
    private ArrayList<EmployeeListBeen> EmployeeArrayList;
    /**
     * Tracks whether taskDetailsLinearLayout is shown, so the arrow can toggle it. It starts true,
     * matching a panel that is visible at first.
     */
    boolean isHeaderVisible = true;
    /**
     * Fixed list of four statuses backing the status spinner. A position maps to its id, which is
     * not the same as its index: position 2 is "In Progress" with id "3".
     */
    ArrayList<StatusBean> statusBeanArrayList;
    LinearLayout taskDetailsLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, loads the chosen request from the intent, and wires the listeners. The
        // user_type check at the end decides whether the seen-by and employee requests are
        // started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        // Pans the window instead of resizing it when the keyboard opens over the message box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        assignToStatusSeenLinearLayout = findViewById(R.id.assignToStatusSeenLinearLayout);
        messageED = findViewById(R.id.messageED);
        sendButton = findViewById(R.id.sendButton);
        commentsRecyclerView = findViewById(R.id.commentsRecyclerView);
        mainDescriptionTV = findViewById(R.id.mainDescriptionTV);
        imageDownloadTV = findViewById(R.id.imageDownloadTV);
        docDownloadTV = findViewById(R.id.docDownloadTV);
        subjectTV = findViewById(R.id.subjectTextView);
        docFileNameTV = findViewById(R.id.docFileNameTV);
        hiddenimageview = findViewById(R.id.hiddenimageview);

        img_file_attechmentIV = findViewById(R.id.img_file_attechmentIV);
        commentsRecyclerView = findViewById(R.id.commentsRecyclerView);
        selected_imageIV = findViewById(R.id.selected_imageIV);
        selected_file_path = findViewById(R.id.selected_file_path);
        imageRelativeLayout = findViewById(R.id.imageRelativeLayout);
        fileNameRelativeLayout = findViewById(R.id.fileNameRelativeLayout);
        closeImageIV = findViewById(R.id.closeImageIV);
        closeFileImageview = findViewById(R.id.closeFileImageview);
        expandArrowImageView = findViewById(R.id.expandArrowImageView);
        taskDetailsLinearLayout = findViewById(R.id.taskDetailsLinearLayout);
        statusSpinner = findViewById(R.id.statusSpinner);
        seenByRecyclerView = findViewById(R.id.seenByRecyclerView);
        // Seen-by names scroll horizontally, while the comments below use a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        seenByRecyclerView.setLayoutManager(mLayoutManager);
        commentsRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManagers = new LinearLayoutManager(this);
        commentsRecyclerView.setLayoutManager(mLayoutManagers);
        commentsBeanArrayList = new ArrayList<>();
        img_file_attechmentIV.setOnClickListener(this);
        imageDownloadTV.setOnClickListener(this);
        docDownloadTV.setOnClickListener(this);
        closeImageIV.setOnClickListener(this);
        closeFileImageview.setOnClickListener(this);
        expandArrowImageView.setOnClickListener(this);
        // The launching intent must carry the "pendingList" parcelable list and a "position" int.
        // Without extras, bundle is null and the next lines throw.
        Bundle bundle = getIntent().getExtras();

        ArrayList<PandingBeans> pandingBeanses = bundle.getParcelableArrayList("pendingList");
        int currentItem = bundle.getInt("position");

        // position must be a valid index into the passed list, or get throws
        // IndexOutOfBoundsException.
        pandingBeans = pandingBeanses.get(currentItem);
        mainDescriptionTV.setText(pandingBeans.getDescription());

        // display the image

        imageLoader.displayImage(pandingBeans.getReq_image(), hiddenimageview);

        // take the file name after the last slash
        String[] arr = pandingBeans.getReq_document().split("/");
        // For a document value ending ".../uploads/report.pdf" the last element is "report.pdf". A
        // value with no slash is shown whole, and an empty value leaves the label empty.
        String value = arr[arr.length - 1];

        // display the document file name;
        docFileNameTV.setText(value);

        // display the subject
        subjectTV.setText(pandingBeans.getSubject());

        // Sends the typed comment together with any picked attachment, then resets the attachment
        // state for the next comment.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only text counts as empty, so a comment cannot be sent with only an
                // attachment.
                if (!messageED.getText().toString().trim().equalsIgnoreCase("")) {

                    sendComments(messageED.getText().toString().trim());
                    imageRelativeLayout.setVisibility(View.INVISIBLE);
                    fileNameRelativeLayout.setVisibility(View.INVISIBLE);

                    messageED.setText("");
                    // The paths are cleared only after sendComments has copied them into its
                    // request body, so the comment just sent keeps its attachments.
                    Image_path = "";
                    File_path = "";
                } else {
                    Toast.makeText(DescriptionCommentsActivity.this, "Comment is not Empty", Toast.LENGTH_SHORT).show();

                }


            }
        });

        assignToSpinner = findViewById(R.id.assignToSpinner);
        assignToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The item is the EmployeeListBeen at that position. Index 0 is the placeholder
                // whose first name is "Assign", which the check below filters out.
                EmployeeListBeen been = (EmployeeListBeen) parent.getAdapter().getItem(position);

                // the preselect of the current assignee reports a selection too; only a change is sent
                if (!been.getFirst_name().equalsIgnoreCase("Assign") && !been.getUser_id().equals(request_assigned)) {
                    // request_assigned is updated before the request is sent, so picking the same
                    // employee again sends nothing more.
                    request_assigned = been.getUser_id();
                    assignTaskToEmployee(been.getUser_id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // The ids are the values the server receives. Preselection later finds the entry whose id
        // matches request_status.
        statusBeanArrayList = new ArrayList<>();
        statusBeanArrayList.add(new StatusBean("0", "Open"));
        statusBeanArrayList.add(new StatusBean("1", "Pending"));
        statusBeanArrayList.add(new StatusBean("3", "In Progress"));
        statusBeanArrayList.add(new StatusBean("4", "Resolved"));

        // Creating adapter for spinner
        ArrayAdapter<StatusBean> dataAdapter = new ArrayAdapter<StatusBean>(this, R.layout.custom_spinner_item, statusBeanArrayList);
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        statusSpinner.setAdapter(dataAdapter);
        // select "Open" before the listener is set, so that the first layout reports no selection (it sent "Open")
        statusSpinner.setSelection(0, false);

        // Picking a status sends it at once. The Log line runs for every selection, including ones
        // that send nothing.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                StatusBean statusBean = (StatusBean) parent.getAdapter().getItem(position);
                // the preselect of the current status reports a selection too; only a change is sent
                if (!statusBean.getStatus_id().equals(request_status)) {
                    // Stored first, as in the assign listener, so a repeated selection of the same
                    // status is not sent twice.
                    request_status = statusBean.getStatus_id();
                    setTaskStatus(statusBean.getStatus_id());
                }
                Log.e("getStatusId", "statusBean.getStatus_id() == " + statusBean.getStatus_id());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // For user_type "3" the whole assign, status and seen-by block is hidden. The next check
        // also skips loading its data, so both spinners stay without server values.
        if (SharedPref.getPrefsHelper().getPref("user_type").toString().trim()
                .equalsIgnoreCase("3")) {
            assignToStatusSeenLinearLayout.setVisibility(View.GONE);
        }

        if (!SharedPref.getPrefsHelper().getPref("user_type").toString().trim()
                .equalsIgnoreCase("3")) {
            // The seen-by request is started before the employee list. The employee-list reply
            // preselects the spinners from the request_status and request_assigned values that the
            // seen-by reply stores.
            getSetAllSeenBy();
            getAllEmployeeListFromServer();
        }

    }

    /**
     * Starts the employee-list fetch. The reply arrives under "get_employee_list", where the list
     * is filled and the assign spinner gets its adapter.
     */
    private void getAllEmployeeListFromServer() {
        EmployeeArrayList = new ArrayList<>();
        // The list is rebuilt from scratch here, and the reply handler clears it again before
        // filling it.
        EmployeeArrayList.clear();

        if (InternetDedecter.isNetworkAvailable(this)) {
            // This task is given only the URL and no JSON body, unlike the other calls in this
            // class.
            new MainAsyncTask(this, this,
                    "get_employee_list").execute(Const.URL.GETEMPLOYEELIST);
        } else {
            PopUpWindow.dError(this, "please check internet.");
            return;
        }
    }

    /**
     * Sends a status id (one of "0", "1", "3", "4") for this request, stamped with the current
     * user's id. The "change_status" reply is only logged.
     */
    public void setTaskStatus(String status_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", pandingBeans.getRequest_id());
            jsonObject.put("request_status",
                    status_id);
            jsonObject
                    .put("status_by",
                            SharedPref.getPrefsHelper().getPref("user_id").toString());

        } catch (JSONException e) {
            // A null body makes the network branch below skip the call, so a JSON error sends
            // nothing and shows no message.
            jsonObject = null;
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            if (jsonObject != null) {
                new MainAsyncTask(DescriptionCommentsActivity.this, DescriptionCommentsActivity.this, "change_status", jsonObject).execute(Const.change_request_status);
            }
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");

            return;
        }
    }

    /**
     * Records that the current user has seen this request. The reply returns the full seen-by list
     * and the request's current status and assignee.
     */
    private void getSetAllSeenBy() {
        if (!SharedPref.getPrefsHelper().getPref("user_type").toString().trim()
                .equalsIgnoreCase("3")) {

            seenByArrayList = new ArrayList<>();
            seenByArrayList.clear();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("request_id", pandingBeans.getRequest_id());
                // The stored user id is put as returned by getPref, without toString, unlike the
                // other request bodies.
                jsonObject.put("seen_by",
                        SharedPref.getPrefsHelper().getPref("user_id"));
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }

            if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
                if (jsonObject != null) {
                    new MainAsyncTask(DescriptionCommentsActivity.this, DescriptionCommentsActivity.this, "seen_request_by_employee", jsonObject).execute(Const.seen_request_by_employee);
                }
            } else {
                PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
                return;
            }
        }
    }

    /**
     * Fetches the request's comment replies. It is called from onResume and again after each
     * successful post.
     */
    private void getAllComments() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", pandingBeans.getRequest_id().trim());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            if (jsonObject != null) {
                new MainAsyncTask(DescriptionCommentsActivity.this, DescriptionCommentsActivity.this, "for_getallcomments", jsonObject).execute(Const.URL.GETREQUESTDETAIL);
            }
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }

    }


    /**
     * Posts a comment together with the current attachment paths, and adds the text to the visible
     * list straight away. A successful reply then replaces the list with a fresh fetch.
     */
    public void sendComments(String postMSG) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_reply", postMSG);
            // These are device file paths from the pickers, or "" when nothing is attached.
            jsonObject.put("Image_path", Image_path);
            jsonObject.put("File_path", File_path);
            jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObject.put("request_id", pandingBeans.getRequest_id());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            if (jsonObject != null) {
                new MainAsyncTask(DescriptionCommentsActivity.this,
                        DescriptionCommentsActivity.this, "for_sendcomments", jsonObject).execute(Const.URL.FORSENDCOMEENT);

                // the first comment on a request assigns it to the commenting user
                if (commentsBeanArrayList != null && commentsBeanArrayList.size() <= 0) {
                    assignTaskToEmployee(SharedPref.getPrefsHelper().getPref("user_id").toString());
                }
            }
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
        }

        // no adapter yet while the comment list has not arrived (offline it never does)
        if (descripCommentsAdapter != null) {
            // The local row shows the text at once. If the post fails, the row stays on screen
            // until the next fetch replaces the list.
            descripCommentsAdapter.addComments(postMSG);

            descripCommentsAdapter.notifyDataSetChanged();
        }

        // Cleared here as well as in the send button handler, so any other caller also gets an
        // empty input box afterwards.
        messageED.setText("");


    }

    /**
     * Sends the chosen assignee together with the current user as the one who assigned. It is
     * called from the assign spinner and, with the user's own id, for a request's first comment.
     */
    private void assignTaskToEmployee(String assigned_user) {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e("request_id", "request_id == " + pandingBeans.getRequest_id());
            Log.e("assign_to", "assign_to == " + assigned_user);
            Log.e("assign_by", "assign_by == " + SharedPref.getPrefsHelper().getPref("user_id").toString());

            jsonObject.put("request_id", pandingBeans.getRequest_id());
            jsonObject.put("assign_to", assigned_user);
            jsonObject.put("assign_by", SharedPref.getPrefsHelper().getPref("user_id").toString());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            if (jsonObject != null) {
                // The "assign_request" reply is ignored, so request_assigned keeps the value set
                // by the caller, whatever the server answers.
                new MainAsyncTask(
                        DescriptionCommentsActivity.this,
                        DescriptionCommentsActivity.this, "assign_request", jsonObject).execute(Const.assign_request);
            }
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }
    }

    /**
     * Required by OnItemClickRecyclerView; this screen has no handling for these row events.
     */
    @Override
    public void onClickRecyclerView(int position) {
    }

    @Override
    public void onClickCloseRequest(PandingBeans pandingBeans) {

    }

    /**************************
     * Image Attach
     *******************************/

    @Override
    public void onClick(View v) {
        // A single click handler for the attachment, download, close and expand views registered
        // in onCreate.
        switch (v.getId()) {
            case R.id.closeImageIV:
                closeSelectedImage();
                break;

            case R.id.img_file_attechmentIV:
                imageFileDialogFun();
                break;

            case R.id.imageDownloadTV:
                // Trimmed blank URLs count as "no attachment" and show a toast instead of a
                // dialog.
                if (!pandingBeans.getReq_image().trim().equalsIgnoreCase("")) {
                    getImageDownloadAlertDialog(pandingBeans.getReq_image());
                } else {
                    Toast.makeText(DescriptionCommentsActivity.this, "No image found for download", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.docDownloadTV:
                if (!pandingBeans.getReq_document().trim().equalsIgnoreCase("")) {
                    getFileDownloadAlertDialog(pandingBeans.getReq_document());
                } else {
                    Toast.makeText(DescriptionCommentsActivity.this, "No file found for download", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.expandArrowImageView:

                // Flips the details panel between GONE and VISIBLE, and keeps isHeaderVisible in
                // step for the next click.
                if (isHeaderVisible) {
                    taskDetailsLinearLayout.setVisibility(View.GONE);
                    isHeaderVisible = false;
                } else {
                    taskDetailsLinearLayout.setVisibility(View.VISIBLE);
                    isHeaderVisible = true;
                }

                break;
            case R.id.closeFileImageview:
                closeSelectedFile();
                break;
        }

    }

    public void getImageDownloadAlertDialog(final String imageUrl) {
        // The dialog cannot be dismissed by tapping outside, so the user must answer Yes or No.
        // Only Yes starts the download.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DescriptionCommentsActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to download Attachment ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        getImageDownloadfromServer(imageUrl);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setTitle("Alert Dialog");
        alertDialog.show();
    }

    // image download from server
    public void getImageDownloadfromServer(String serverUrl) {


        Log.e("serverUrl URL=", "serverUrl url:" + serverUrl);
        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {

            // storageDirectory is assigned in onResume, which runs before any click can reach
            // here. The "for_imagedownload" reply posts a notification and a toast.
            new AsyncTaskFileDownload(this, this, "for_imagedownload", storageDirectory).execute(serverUrl);

        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }
    }


    /**
     * Same confirmation flow as the image dialog, but Yes starts a document download under a
     * different flag.
     */
    public void getFileDownloadAlertDialog(final String fileUrl) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DescriptionCommentsActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to download Attachment ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getFileDownloadfromServer(fileUrl);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setTitle("Alert Dialog");
        alertDialog.show();
    }

    // file download from server
    public void getFileDownloadfromServer(String serverUrl) {
        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            // Its reply, "for_filedownload", also writes the response string into docFileNameTV,
            // which the row downloads do not do.
            new AsyncTaskFileDownload(this, this, "for_filedownload", storageDirectory).execute(serverUrl);


        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }
    }


    /**
     * Runs on first start and again whenever the screen returns, for example after a picker
     * closes. Each time it refetches the comment list and makes sure the download folder exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Emptied before the fetch, so until the reply arrives sendComments sees no comments.
        commentsBeanArrayList.clear();
        getAllComments();
        /***********************************************
         * for file download
         **************************************/
        storageDirectory = new File(Helper.PATH_TO_EXTERNAL_STORAGE);
        // mkdir creates only the last folder of the path, so its parent must already exist.
        if (!storageDirectory.exists()) {
            storageDirectory.mkdir();
        }

    }

    /**
     * Lets the user choose between picking an image, picking any document, or cancelling.
     */
    private void imageFileDialogFun() {
        final CharSequence[] options = {"Image", "Document", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(DescriptionCommentsActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by its label text, so renaming an option means changing
                // these comparisons too.
                if (options[item].equals("Image")) {
                    openGallery();
                } else if (options[item].equals("Document")) {
                    fileAttechFun();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Result code 500 routes the pick to the image branch of onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), RESULT_LOAD_IMG);
    }


    /**
     * Any MIME type is accepted. Result code 600 routes the pick to the document branch.
     */
    public void fileAttechFun() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE_PATH);
    }


    /**
     * Turns a picked content Uri into a file path and shows a preview of it. Anything else,
     * including a cancelled pick, leaves the earlier selection as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the matching request code, RESULT_OK and a non-null data Uri. A picker that
        // returns no Uri is ignored.
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data && data.getData() != null) {

            Uri uri = data.getData();

            Image_path = ImageFilePath.getPath(getApplicationContext(), uri);
            Log.e("Image_path", "Image_path==" + Image_path);

            // decoded at about the preview's size, not at the photo's full size
            selected_imageIV.setImageBitmap(ImageFilePath.decodeFile(Image_path, selected_imageIV.getLayoutParams().width));
            imageRelativeLayout.setVisibility(View.VISIBLE);

        } else if (requestCode == SELECT_FILE_PATH && resultCode == RESULT_OK && null != data && data.getData() != null) {
            Uri uri = data.getData();
            File_path = ImageFilePath.getPath(getApplicationContext(), uri);
            Log.e("file path", " file path==" + File_path);

            // For ".../Download/notes.txt" only "notes.txt" is shown, while File_path keeps the
            // full path that is sent with the comment.
            String[] finalPath = File_path.split("/");

            String fileName = finalPath[finalPath.length - 1];


            selected_file_path.setText(fileName);
            fileNameRelativeLayout.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Receives every task reply, keyed by the flag it was started with. JSON parse errors and
     * missing keys throw out of this method as JSONException, ending the branch part way.
     */
    @Override
    public void onTaskCompleted(String response, String flag)
            throws JSONException {

        Log.e("response=", response + "");

        if (flag.equalsIgnoreCase("for_getallcomments")) {

            // Every JSON reply uses "rccode" as the result code and "message" for the server's
            // text. Here "rc0001" means success, compared after trimming and ignoring case.
            JSONObject mainObj = new JSONObject(response);
            String rccode = mainObj.getString("rccode");
            String message = mainObj.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                commentsBeanArrayList.clear();
                JSONObject jsonData = mainObj.getJSONObject("data");
                // Each reply object must have all eight keys read below, or getString throws and
                // the whole rebuild stops.
                JSONArray jsonRequestArray = jsonData.getJSONArray("request_reply");
                for (int i = 0; i < jsonRequestArray.length(); i++) {
                    JSONObject requestChildObj = jsonRequestArray.getJSONObject(i);
                    String date = requestChildObj.getString("date");
                    String post_document = requestChildObj.getString("post_document");
                    String post_image = requestChildObj.getString("post_image");
                    String post_reply = requestChildObj.getString("post_reply");
                    String reply_by = requestChildObj.getString("reply_by");
                    String reply_by_userimage = requestChildObj.getString("reply_by_userimage");
                    String firstName = requestChildObj.getString("first_name");
                    String lastName = requestChildObj.getString("last_name");
                    commentsBeanArrayList.add(new CommentsBean(reply_by, reply_by_userimage, post_reply, post_image, post_document, date, firstName, lastName));
                }
                // A new adapter is built on each successful fetch instead of updating the old one.
                // That also gives sendComments a non-null adapter from then on.
                descripCommentsAdapter = new DescripCommentsAdapter(DescriptionCommentsActivity.this, commentsBeanArrayList, this, storageDirectory, DescriptionCommentsActivity.this, DescriptionCommentsActivity.this);
                commentsRecyclerView.setAdapter(descripCommentsAdapter);
                if (commentsBeanArrayList.size() > 0) {
                    // Jumps to the newest comment, assuming the server lists them oldest first. An
                    // empty list is skipped because its last index would be -1.
                    commentsRecyclerView.scrollToPosition(descripCommentsAdapter.getItemCount() - 1);
                }
            } else {
                // A non-success result also installs an adapter, over an empty list. The user can
                // then post the first comment, which sendComments treats as the first one.
                commentsBeanArrayList.clear();

                descripCommentsAdapter = new DescripCommentsAdapter(DescriptionCommentsActivity.this, commentsBeanArrayList, this, storageDirectory, DescriptionCommentsActivity.this, DescriptionCommentsActivity.this);
                commentsRecyclerView.setAdapter(descripCommentsAdapter);
            }
        } else if (flag.equalsIgnoreCase("for_sendcomments")) {


            JSONObject mainObj = new JSONObject(response);
            String rccode = mainObj.getString("rccode");
            String message = mainObj.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {

                // The list is emptied, dropping the locally added row, and then refetched from the
                // server.
                commentsBeanArrayList.clear();
                getAllComments();

            } else {

                // On failure the server's message is shown, and the locally added row stays
                // visible.
                Toast.makeText(DescriptionCommentsActivity.this, message, Toast.LENGTH_LONG).show();

            }
        } else if (flag.equalsIgnoreCase("for_imagedownload")) {
            // Whole-request and per-comment downloads use separate flags, but every one of them
            // ends in the same notification.
            addNotification();
            Toast.makeText(DescriptionCommentsActivity.this, "Image has been downloaded", Toast.LENGTH_LONG).show();

        } else if (flag.equalsIgnoreCase("for_filedownload")) {

            // Shows the response string from the download task in place of the document name taken
            // from its URL.
            docFileNameTV.setText(response);
            addNotification();
            Toast.makeText(DescriptionCommentsActivity.this, "File has been downloaded", Toast.LENGTH_LONG).show();

        } else if (flag.equalsIgnoreCase("for_row_imagedownload")) {

            // Per-comment downloads started from the adapter end here and leave docFileNameTV
            // unchanged.
            addNotification();
            Toast.makeText(DescriptionCommentsActivity.this, "Image has been downloaded", Toast.LENGTH_LONG).show();

        } else if (flag.equalsIgnoreCase("for_row_filedownload")) {
            addNotification();
            Toast.makeText(DescriptionCommentsActivity.this, "File has been downloaded", Toast.LENGTH_LONG).show();

        } else if (flag.equalsIgnoreCase("seen_request_by_employee")) {

            JSONObject mainObj = new JSONObject(response);
            String rccode = mainObj.getString("rccode");
            String message = mainObj.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                // A successful reply replaces the seen-by rows. The reply's "data" is an array at
                // the top level, not inside an object.
                seenByArrayList.clear();
                JSONArray jsonChildArray = mainObj.getJSONArray("data");

                for (int i = 0; i < jsonChildArray.length(); i++) {
                    JSONObject childObj = jsonChildArray.getJSONObject(i);
                    String request_id = childObj.getString("request_id");
                    String seen_by = childObj.getString("seen_by");
                    String seen_date_time = childObj.getString("seen_date_time");
                    String fullName = childObj.getString("full_name");
                    seenByArrayList.add(new SeenByModel(request_id, seen_by, seen_date_time, fullName));
                }
                seenByAdapter = new SeenByAdapter(DescriptionCommentsActivity.this, seenByArrayList);
                seenByRecyclerView.setAdapter(seenByAdapter);

                // These top-level values seed the checks in both spinner listeners and the
                // preselection in the employee-list branch.
                request_status = mainObj.getString("request_status");
                request_assigned = mainObj.getString("request_assigned");


            } else {
                // On failure the seen-by list and both stored values are left untouched, so both
                // stay "0" if no earlier reply set them.
                return;
            }
        } else if (flag.equalsIgnoreCase("assign_request")) {
        } else if (flag.equalsIgnoreCase("get_employee_list")) {

            // Parses the employee list, prepends the placeholder, and then preselects both
            // spinners from the values stored by the seen-by reply.
            JSONObject mainObj = new JSONObject(response);
            String rccode = mainObj.getString("rccode");
            String message = mainObj.getString("message");

            // This check is exact, with no trim and no case folding, unlike the other branches.
            if (rccode.equals("rc0001")) {
                EmployeeArrayList.clear();
                JSONObject jsonObject = mainObj.getJSONObject("data");
                // The list-wide record count is read once and copied into every employee bean.
                String total_records = jsonObject.getString("total_records");
                JSONArray jArray = jsonObject.getJSONArray("list");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject childObj = jArray.getJSONObject(i);
                    String user_id = childObj.getString("user_id");
                    String first_name = childObj.getString("first_name");
                    String last_name = childObj.getString("last_name");
                    String email = childObj.getString("email");
                    String dob = childObj.getString("dob");
                    String doa = childObj.getString("doa");
                    String mobile_no = childObj.getString("mobile_no");
                    String alternate_no = childObj.getString("alternate_no");
                    String telephone = childObj.getString("telephone");
                    String firm_name = childObj.getString("firm_name");

                    String address_line1 = childObj.getString("address_line1");
                    String address_line2 = childObj.getString("address_line2");
                    String address_line3 = childObj.getString("address_line3");
                    String gender = childObj.getString("gender");
                    String city = childObj.getString("city");
                    String state_id = childObj.getString("state_id");
                    String state = childObj.getString("state");
                    String country_id = childObj.getString("country_id");
                    String country = childObj.getString("country");
                    String user_type = childObj.getString("user_type");
                    String user_image = childObj.getString("user_image");
                    String username = childObj.getString("username");
                    String is_verify = childObj.getString("is_verify");
                    String status = childObj.getString("status");
                    String created_by = childObj.getString("created_by");
                    String created_by_name = childObj.getString("created_by_name");
                    String create_date = childObj.getString("create_date");

                    String updated_by = childObj.getString("updated_by");
                    String updated_by_name = childObj.getString("updated_by_name");
                    String update_date = childObj.getString("update_date");

                    // Every field listed above must be present for each employee, or the whole
                    // list fails to load.
                    EmployeeArrayList.add(new EmployeeListBeen(user_id, first_name,
                            last_name, email, dob, doa, mobile_no, alternate_no,
                            telephone, firm_name, address_line1, address_line2,
                            address_line3, gender, city, state_id, state, country_id,
                            country, user_type, user_image, total_records, username,
                            is_verify, status, created_by, create_date, updated_by,
                            update_date, created_by_name, updated_by_name));


                }
                // This placeholder has only a name and the id "-1", and it takes index 0. The
                // assign listener skips it by its first name "Assign".
                EmployeeListBeen employeeListBeen = new EmployeeListBeen();
                employeeListBeen.setFirst_name("Assign");
                employeeListBeen.setLast_name("to");
                employeeListBeen.setUser_id("-1");
                EmployeeArrayList.add(0, employeeListBeen);

                // Creating adapter for spinner
                ArrayAdapter<EmployeeListBeen> dataAdapter = new ArrayAdapter<EmployeeListBeen>(this, R.layout.custom_spinner_item, EmployeeArrayList);
                dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                assignToSpinner.setAdapter(dataAdapter);

                Log.e("request_assigned", "=" + request_assigned);
                // preselect the currently assigned employee
                int posOfEmployeeAdapter = 0;
                // Finds the row whose user id matches request_assigned. For example, "17" at index
                // 3 selects row 3, and an id that is not found leaves index 0, the placeholder.
                for (int i = 0; i < EmployeeArrayList.size(); i++) {
                    if (EmployeeArrayList.get(i).getUser_id().equalsIgnoreCase(request_assigned)) {
                        posOfEmployeeAdapter = i;
                        break;
                    }
                }

                // The resulting onItemSelected call sends nothing: the placeholder fails the name
                // check, and a matched employee equals request_assigned.
                assignToSpinner.setSelection(posOfEmployeeAdapter);

                // preselect the current request status
                int posOfStatusAdapter = 0;
                // Same lookup for the status. For example, request_status "3" selects index 2 ("In
                // Progress"), and the listener then sees an unchanged id.
                for (int i = 0; i < statusBeanArrayList.size(); i++) {
                    if (statusBeanArrayList.get(i).getStatus_id().equalsIgnoreCase(request_status)) {
                        posOfStatusAdapter = i;
                        break;
                    }
                }
                statusSpinner.setSelection(posOfStatusAdapter);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        else if (flag.equalsIgnoreCase("change_status")) {

            // The status change reply is only logged. request_status was already updated when the
            // spinner changed.
            Log.e(flag, "responseChngStatus=" + response);

        }

    }


    /**
     * Called for a comment row's image attachment. It asks for confirmation and then downloads
     * that comment's image URL.
     */
    @Override
    public void imageDownloadClick(CommentsBean commentsBean) {
        final String serverUrl = commentsBean.getImageDownload();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DescriptionCommentsActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to download Attachment ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The URL was read before the dialog opened, so the final local keeps it
                        // for the button callback.
                        rowImageDownload(serverUrl);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setTitle("Alert Dialog");
        alertDialog.show();
    }

    // image download from server
    public void rowImageDownload(String serverUrl) {
        // Uses "for_row_imagedownload", so the reply only shows the notification and toast.
        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            new AsyncTaskFileDownload(this, this, "for_row_imagedownload", storageDirectory).execute(serverUrl);
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }
    }

    /**
     * The document counterpart of imageDownloadClick, working on the same comment row's file URL.
     */
    @Override
    public void fileDownloadClick(CommentsBean commentsBean) {
        final String serverUrl = commentsBean.getFileDownload();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DescriptionCommentsActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to download Attachment ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rowFileDownload(serverUrl);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.setTitle("Alert Dialog");
        alertDialog.show();
    }

    // file download from server
    public void rowFileDownload(String serverUrl) {
        if (InternetDedecter.isNetworkAvailable(DescriptionCommentsActivity.this)) {
            // Uses "for_row_filedownload", which leaves the header's document name alone.
            new AsyncTaskFileDownload(this, this, "for_row_filedownload", storageDirectory).execute(serverUrl);
        } else {
            PopUpWindow.dError(DescriptionCommentsActivity.this, "Please check your internet connection.");
            return;
        }
    }


    /**
     * Hides the image preview and clears the path, so the next comment is sent without an image.
     */
    private void closeSelectedImage() {
        imageRelativeLayout.setVisibility(View.INVISIBLE);
        Image_path = "";
    }

    /**
     * Hides the file name row and clears File_path, so the next comment is sent without a
     * document.
     */
    private void closeSelectedFile() {
        fileNameRelativeLayout.setVisibility(View.INVISIBLE);
        File_path = "";
    }

    /**
     * Posts a tappable notification that opens DownloadFilesActivity and is removed when tapped.
     * It always uses notification id 0, so each download replaces the previous notice rather than
     * stacking.
     */
    public void addNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.isoftzone)
                        .setContentTitle("Your Attachement is Downloaded")
                        .setContentText("Please go to phone memory/iSupport")
                        .setAutoCancel(true);

        // Creates an Intent for the Activity
        Intent notifyIntent =
                new Intent(this, DownloadFilesActivity.class);
        // Creates the PendingIntent
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // With request code 0 and FLAG_UPDATE_CURRENT, every call gets the same PendingIntent, and
        // the newest intent's extras replace any older ones.
        builder.setContentIntent(notifyPendingIntent);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(0, builder.build());
    }


}
