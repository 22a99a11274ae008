/*
 * Shows the signed-in user's requests in a swipe-refreshable list and reloads them from the server
 * each time the screen resumes. Every server call goes through MainAsyncTask with a tag string,
 * and onTaskCompleted branches on that tag to parse the JSON reply, so a request and its handling
 * are linked only by that tag. A filter dialog writes dates and spinner choices into activity
 * fields, which filterFun sends to the filter endpoint; the dialog's module spinner is filled by a
 * separate call. Closing a request sends a status change, then opens a feedback dialog whose
 * submission posts a rating and comment. panding_list is shared by all these paths and is cleared
 * before each reload.
 */
package com.welronia.user.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.adapter.PandingActivityAdapter;
import com.welronia.beans.ClientFeedbackBean;
import com.welronia.beans.EmpSpinnerBean;
import com.welronia.beans.PandingBeans;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.Const;
import com.welronia.utils.CustomDialog;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.OnItemClickRecyclerView;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every MainAsyncTask result, the adapter's row and close clicks, the filter icon click
 * and the feedback dialog's submit callback.
 */
public class ClientTaskStatusActivity extends AppCompatActivity implements OnTaskCompleted, OnItemClickRecyclerView, View.OnClickListener, CommonInterface.ClientFeedbackSubmitClick {
    SwipeRefreshLayout swipeToRefresh;
    PandingActivityAdapter pandingAdapter;
    RecyclerView panding_recyclerview;
    /**
     * Backing list for every PandingActivityAdapter built here and the source for the detail
     * screen; it is cleared and refilled in place rather than replaced.
     */
    ArrayList<PandingBeans> panding_list;
    private PandingBeans pandingBeans;
    /**
     * Assigned only when the filter dialog opens and reassigned on each opening; the for_getmodule
     * reply and filterFun read whichever dialog was opened last.
     */
    Spinner requestTypeSpinner, moduleSpinner, prioritySpinner, statusSpinner;
    TextView toolbar_Title;
    ImageView filterImageView;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Request last passed to onClickCloseRequest; the change_status reply opens the feedback
     * dialog for it.
     */
    private PandingBeans pandingBeansForFeedback = null;
    List<EmpSpinnerBean> spinner_item_list;
    /**
     * Filter values written by the dialog's spinner listeners, where an empty string means no
     * choice; as fields they keep their values between dialog openings.
     */
    String requesttype = "", modulespinner_data = "", priorityspinner_data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panding);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Task Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // A swipe reloads the full, unfiltered list, replacing any filter result on screen.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userPandingData();
            }
        });
        panding_recyclerview= findViewById(R.id.panding_recyclerview);
        filterImageView = findViewById(R.id.filterImageView);
        filterImageView.setOnClickListener(this);
        panding_recyclerview.setHasFixedSize(true);
        panding_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The lists are created here because onResume, which runs after onCreate, calls
        // userPandingData, and that clears panding_list at once.
        panding_list = new ArrayList<>();
        spinner_item_list = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
    /** Requests all of the current user's requests from the server. */
    private void userPandingData() {
        // Empties the shared list and its rows at once; the adapter is replaced when the response
        // arrives.
        panding_list.clear();
        // No adapter exists yet on the first load from onResume, hence the null check.
        if (pandingAdapter != null) pandingAdapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id"));
        } catch (JSONException e) {
            // A null object marks a failed build, and the null check below then skips the request.
            jsonObject = null;
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            if (jsonObject != null) {
                new MainAsyncTask(this, this, "for_pandingrequest", jsonObject).execute(Const.getall_request_client);
            }
        } else {
            PopUpWindow.dError(this, "Please check your internet connection.");
            // The refresh spinner is stopped only here and in the for_pandingrequest reply.
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after
        // DescriptionCommentsActivity, so the list is reloaded unfiltered.
        userPandingData();
    }
    @Override
    public void onTaskCompleted(String completed_response, String forwhat) throws JSONException {
        Log.e("response", "response=" + completed_response);
        Log.e("forwhat", "forwhat=" + forwhat);

        // Tags are matched ignoring case; a tag with no matching branch is only logged.
        if (forwhat.equalsIgnoreCase("for_pandingrequest")) {
            JSONObject jsonObject = new JSONObject(completed_response);
            panding_list.clear();
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // rc0001 is the only code that fills the list; any other code leaves it empty and
            // shows the server's message.
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                panding_list.clear();
                JSONArray datajson = jsonObject.getJSONArray("data");
                for (int i = 0; i < datajson.length(); i++) {
                    JSONObject temp = datajson.getJSONObject(i);
                    String request_id = temp.getString("request_id");
                    String request_type = temp.getString("request_type");
                    String module = temp.getString("module");
                    String description = temp.getString("description");
                    String req_image = temp.getString("req_image");
                    String req_document = temp.getString("req_document");
                    String priority = temp.getString("priority");
                    String date = temp.getString("date");
                    String subject = temp.getString("subject");
                    String last_reply = temp.getString("last_reply");
                    String status = temp.getString("status");
                    // The bean constructor takes subject and date before priority, unlike the read
                    // order above, so keep this argument order in step with PandingBeans.
                    panding_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, status));

                }
            } else {
                panding_list.clear();
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            // A new adapter is built for each reply instead of notifying the old one; row taps and
            // close taps come back to this activity through the third argument.
            pandingAdapter = new PandingActivityAdapter(this, panding_list, this);
            panding_recyclerview.setAdapter(pandingAdapter);
            Log.e("panding_list.size()", "panding_list.size()=====" + panding_list.size());
            swipeToRefresh.setRefreshing(false);
        } else if (forwhat.equalsIgnoreCase("for_filter_pending_request")) {
            JSONObject jsonObject = new JSONObject(completed_response);
            panding_list.clear();
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                panding_list.clear();
                JSONArray datajson = jsonObject.getJSONArray("data");
                for (int i = 0; i < datajson.length(); i++) {
                    JSONObject temp = datajson.getJSONObject(i);
                    String request_id = temp.getString("request_id");
                    String request_type = temp.getString("request_type");
                    String module = temp.getString("module");
                    String description = temp.getString("description");
                    String req_image = temp.getString("req_image");
                    String req_document = temp.getString("req_document");
                    String priority = temp.getString("priority");
                    String date = temp.getString("date");
                    String subject = temp.getString("subject");
                    String last_reply = temp.getString("last_reply");
                    String status = temp.getString("status");
                    panding_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, status));

                }
            } else {
                panding_list.clear();
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            pandingAdapter = new PandingActivityAdapter(this, panding_list, this);
            panding_recyclerview.setAdapter(pandingAdapter);
        }else if (forwhat.equalsIgnoreCase("for_getmodule")) {
            JSONObject jsonObject = new JSONObject(completed_response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            // Exact, case-sensitive comparison here and in the branches below, unlike the trimmed,
            // case-insensitive check in the list branches.
            if (rccode.equals("rc0001")) {
                JSONArray datajsonArray = jsonObject.getJSONArray("data");
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                // Placeholder at position 0; the module listener matches this text and turns it
                // into an empty module value.
                list.add("Select Module");

                for (int i = 0; i < datajsonArray.length(); i++) {
                    JSONObject jasonobject = datajsonArray.getJSONObject(i);
                    jasonobject.getString("id");
                    String name = jasonobject.getString("name");
                    list.add(name);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, list);
                adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                // getModule is called only from filterDialogFun, so moduleSpinner already points
                // at the open dialog's spinner when this reply arrives.
                moduleSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        else if (forwhat.equalsIgnoreCase("change_status")) {
            JSONObject jsonObject = new JSONObject(completed_response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rccode.equals("rc0001")) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // Feedback is offered only for a request stored by onClickCloseRequest.
                if (pandingBeansForFeedback != null) {
                    // The activity is passed as the ClientFeedbackSubmitClick, so the dialog's
                    // submit lands in clientFeedbackClick.
                    CustomDialog customDialog = new CustomDialog(this, "FOR_FEEDBACK_QUERY", "dialogTitle", this, pandingBeansForFeedback);
                    customDialog.show();
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            // Reloads whether or not the status change succeeded, refilling the list that
            // closeRequestFunction cleared.
            userPandingData();

        }else if (forwhat.equalsIgnoreCase("for_feedback_query")) {
            JSONObject jsonObject = new JSONObject(completed_response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                Log.e("message", "message == " + message);
                Toast.makeText(this, "Thanks for Your Feedback !", Toast.LENGTH_SHORT).show();
            } else {

                Log.e("message", "message == " + message);
            }
        }

    }

    @Override
    public void onClickRecyclerView(int position) {
        Intent intent= new Intent(this,DescriptionCommentsActivity.class);
        // The detail screen gets the whole list plus the tapped index, so position must index the
        // same panding_list the adapter shows.
        intent.putParcelableArrayListExtra("pendingList", panding_list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onClickCloseRequest(PandingBeans pandingBeansForFeedback) {
        closeRequestFunction(pandingBeansForFeedback);
        if(this.pandingBeansForFeedback!=null){
            this.pandingBeansForFeedback =null;
        }
        // Kept so the change_status reply can open feedback for this request; any earlier value is
        // replaced.
        this.pandingBeansForFeedback =pandingBeansForFeedback;
    }

    private void closeRequestFunction(PandingBeans pendingBeans) {
        // Empties the shared list and its rows before the status change; the change_status reply
        // reloads it.
        panding_list.clear();
        if (pandingAdapter != null) pandingAdapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", pendingBeans.getRequest_id());
            // The status sent for a close is fixed at "2", a value the filter's status mapping
            // never sends.
            jsonObject.put("request_status", "2");
            jsonObject.put("status_by", SharedPref.getPrefsHelper().getPref("user_id").toString());

        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            if (jsonObject != null) {
                new MainAsyncTask(this, this, "change_status", jsonObject).execute(Const.change_request_status);
            }
        } else {
            // Without a network the list stays cleared until a swipe refresh or the next resume
            // reloads it.
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filterImageView) {
            filterDialogFun();
        }
    }

    private void filterDialogFun() {
        final Dialog dialog = new Dialog(ClientTaskStatusActivity.this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.filter_dialog);
        // Back presses and outside touches are ignored, so only Cancel or OK closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView fromDateTV = dialog.findViewById(R.id.fromDateTV);
        TextView toDateTV =  dialog.findViewById(R.id.toDateTV);
        requestTypeSpinner = dialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = dialog.findViewById(R.id.moduleSpinner);
        prioritySpinner =dialog.findViewById(R.id.prioritySpinner);
        statusSpinner =dialog.findViewById(R.id.statusSpinner);
        TextView CencelTV =dialog.findViewById(R.id.CencelTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        dialog.show();

        //getModule call
        getModule();




        String[] prioritylist = getResources().getStringArray(R.array.user_priority_data);
        // The drawables are given to the adapter next to the priority labels; the priority
        // listener treats position 0 as no priority.
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, prioritylist, new int[]{R.drawable.circle_bg, R.drawable.background_red, R.drawable.background_orange, R.drawable.low_priority_colorxml});
        prioritySpinner.setAdapter(addrequestPriorityAdapter);

        String[] request_type = getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, request_type);
        spinner_adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(spinner_adapter);

        String[] statusList = getResources().getStringArray(R.array.status_data);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, statusList);
        statusAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);


        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The placeholder gives an empty type; an entry equal to "requirement" in any
                    // case gives "1", and every other entry gives "2".
                    if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")) {
                        requesttype = "";
                    } else {
                        if(adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("requirement")){
                            requesttype = "1";
                        }else{
                            requesttype = "2";
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
              });



        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Matches the placeholder added in the for_getmodule branch; any other module is
                // sent by its displayed name.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select Module")) {
                    modulespinner_data="";
                } else {
                    modulespinner_data=adapterView.getItemAtPosition(i).toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    if (pos == 0) {
                        priorityspinner_data = "";

               } else {
                        // The value sent is the text in the row view's priorityTextView, so this
                        // depends on the adapter's row layout containing that id.
                        TextView priorityTextView = view.findViewById(R.id.priorityTextView);
                        priorityspinner_data = priorityTextView.getText().toString();

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateDialog(fromDateTV);
            }
        });
        toDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateDialog(toDateTV);
            }
        });
        CencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is cleared before the filter request; the for_filter_pending_request
                // reply builds a new adapter.
                panding_list.clear();
                if (pandingAdapter != null) pandingAdapter.notifyDataSetChanged();
                // Dates are sent exactly as the labels show them, in the year/month/day form
                // openDateDialog writes.
                String fromDate=fromDateTV.getText().toString();
                String toDate=toDateTV.getText().toString();
                Log.e(",fromDate","fromDate...................."+fromDate);
                Log.e(",fromDate","toDate........................."+toDate);
                Log.e(",fromDate","requesttype........................"+requesttype);
                Log.e(",fromDate","modulespinner_data...................."+modulespinner_data);
                Log.e(",fromDate","priorityspinner_data..........................."+priorityspinner_data);
                filterFun(fromDate,toDate);
                dialog.dismiss();
            }
        });
    }
    /**
     * Builds the filter request from the two date strings and the fields set by the dialog's
     * listeners.
     */
    private void filterFun(String fromDate, String toDate) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("user_id",SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObject.put("from_date",fromDate);
            jsonObject.put("to_date",toDate);
            jsonObject.put("request_type",requesttype);
            jsonObject.put("module",modulespinner_data);
            jsonObject.put("priority",priorityspinner_data);
            // status_data positions: Select Status, Open, Pending, In Progress, Resolved
            jsonObject.put("request_status",new String[]{"", "0", "1", "3", "4"}[statusSpinner.getSelectedItemPosition()]);
        } catch (JSONException e) {
            // Unlike the other builders, a JSONException here does not null the object, so the
            // request is still sent with whatever keys were added before the failure.
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_filter_pending_request",jsonObject).execute(Const.URL.FILTER_PENDING_REQUEST_API);
        }
        else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }

    }

    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(this)){
            // Uses the constructor without a JSON body; the reply is handled in the for_getmodule
            // branch.
            new MainAsyncTask(this,this,"for_getmodule").execute(Const.URL.GETMODULE);
        }else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }


    }
    /**
     * Opens a date picker that starts at today and writes the picked date into the given label.
     */
    public void openDateDialog(final TextView dateTextView) {
        Calendar newCalendar = Calendar.getInstance();
        // This formatter only feeds the console print below; the label uses a different, unpadded
        // form.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog myDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                System.out.print(dateFormatter.format(newDate.getTime()));
                // Calendar months are zero-based, hence the +1; month index 2 and day 5 give
                // ".../3/5", with no zero padding.
                String str_date = newDate.get(Calendar.YEAR) + "/" + (newDate.get(Calendar.MONTH) + 1) + "/" + newDate.get(Calendar.DAY_OF_MONTH);
                dateTextView.setText(str_date);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        myDate.show();
        // Applied after show(), it still stops any day after the current moment from being picked,
        // so future dates are not possible.
        myDate.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    public void clientFeedbackClick(ClientFeedbackBean clientFeedbackBean) {
        // A null bean sends nothing.
        if(clientFeedbackBean!=null){

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("request_id", clientFeedbackBean.getRequest_id());
                jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
                jsonObject.put("feedback_comment", clientFeedbackBean.getFeedback_comment());
                jsonObject.put("feedback_rating", clientFeedbackBean.getFeedback_rating());
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            if (InternetDedecter.isNetworkAvailable(this)) {
                if (jsonObject != null) {
                    // The reply is handled in the for_feedback_query branch, which only shows a
                    // thank-you toast on success.
                    new MainAsyncTask(this, this, "for_feedback_query", jsonObject).execute(Const.FOR_FEEDBACK_QUERY);
                }
            } else {
                PopUpWindow.dError(this, "Please check your internet connection.");
            }
        }
    }
}
