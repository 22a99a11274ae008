/*
 * Shows closed support requests fetched from the server in a swipe-to-refresh list, and lets the
 * user reopen one after a confirmation, open its detail screen, or narrow the list through a
 * filter dialog. Every server call is a MainAsyncTask started with a string tag, and
 * onTaskCompleted branches on that same tag to handle the reply. close_list is the one list shared
 * by the closed-list and filter replies, by the adapter and by the detail intent. The filter
 * dialog's spinners are kept in fields because the firm-name and module replies arrive later
 * through onTaskCompleted and fill whichever spinners the open dialog holds.
 */
package com.welronia.employee.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.adapter.CloseActivityAdapter;
import com.welronia.beans.EmpSpinnerBean;
import com.welronia.beans.PandingBeans;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.user.activity.DescriptionCommentsActivity;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback (OnTaskCompleted), as the list adapter's click handler for
 * reopen and row taps (CloseRequestItemClick), and as the click listener for the filter icon.
 */
public class EmpCloseRequestActivity extends AppCompatActivity implements OnTaskCompleted, CommonInterface.CloseRequestItemClick, View.OnClickListener {

    List<EmpSpinnerBean> spinner_item_list;
    Spinner firmNameSpinner, requestTypeSpinner, moduleSpinner, prioritySpinner;
    CloseActivityAdapter closeActivityAdapter;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    TextView toolbar_Title, totalRecordTextView;
    SwipeRefreshLayout swipeToRefresh;
    ImageView filterImageView;

    /**
     * Current filter selections, sent by filterFun. An empty string means the spinner sits on its
     * placeholder or was never touched. They live in fields, so they keep their values between
     * dialog openings until a spinner listener overwrites them.
     */
    String firmname = "", requesttype = "", modulespinner_data = "", priorityspinner_data = "";
    RecyclerView employee_closeRecyclerView;
    /**
     * Filled by the closed-list and filter replies and handed by reference to each new
     * CloseActivityAdapter, so clearing it empties what the adapter shows.
     */
    ArrayList<PandingBeans> close_list;

    /**
     * Sets up the toolbar with an up arrow, the swipe gesture and the list's layout, then loads
     * the closed requests straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_close_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Closed Request");
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the full closed list, not the filtered one, so an active filter
                // is dropped on refresh.
                closeRequest();
            }
        });

        employee_closeRecyclerView = findViewById(R.id.employee_closeRecyclerView);
        filterImageView = findViewById(R.id.filterImageView);
        totalRecordTextView = findViewById(R.id.totalRecordTextView);

        filterImageView.setOnClickListener(this);

        close_list = new ArrayList<>();
        spinner_item_list = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        employee_closeRecyclerView.setLayoutManager(mLayoutManager);
        employee_closeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // No adapter exists until the first reply arrives, which is why closeActivityAdapter is
        // null-checked before notifying.
        closeRequest();


    }

    /**
     * Empties the list and refreshes any existing adapter so old rows vanish while the request is
     * in flight. The reply is handled in the "for_admin_close_request" branch of onTaskCompleted.
     */
    private void closeRequest() {
        close_list.clear();
        if (closeActivityAdapter != null) closeActivityAdapter.notifyDataSetChanged();
        if (InternetDedecter.isNetworkAvailable(EmpCloseRequestActivity.this)) {
            new MainAsyncTask(EmpCloseRequestActivity.this, EmpCloseRequestActivity.this, "for_admin_close_request").execute(Const.URL.CLOSE_REQUEST_BY_ADMIN_API);
        } else {
            PopUpWindow.dError(EmpCloseRequestActivity.this, "please check internet.");
            // With no network no reply will come to stop the refresh spinner, so it is stopped
            // here.
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * The toolbar's up arrow closes the screen. The method returns true for every item, so any
     * menu item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Parses each reply by the tag its task was started with. Missing keys or malformed JSON make
     * getString or the JSONObject constructor throw JSONException, which leaves through the throws
     * clause without reaching the adapter update.
     */
    @Override
    public void onTaskCompleted(String result, String reqtype) throws JSONException {
        Log.e("response", "response=" + result);
        // Reply to closeRequest. Code "rc0001" means success with a "data" array. Any other code
        // shows the server's message and an empty list.
        if (reqtype.equalsIgnoreCase("for_admin_close_request")) {
            JSONObject jsonObject = new JSONObject(result);

            close_list.clear();

            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // The code is trimmed and compared ignoring case, so " RC0001" also counts as success.
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                close_list.clear();

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String request_id = obj.getString("request_id");
                    String request_type = obj.getString("request_type");
                    String module = obj.getString("module");
                    String subject = obj.getString("subject");
                    String description = obj.getString("description");
                    String req_image = obj.getString("req_image");
                    String req_document = obj.getString("req_document");
                    String priority = obj.getString("priority");
                    String date = obj.getString("date");
                    String last_reply = obj.getString("last_reply");
                    String firm_name = obj.getString("firm_name");
                    String username = obj.getString("username");
                    String email = obj.getString("email");
                    String user_image = obj.getString("user_image");
                    String first_name = obj.getString("first_name");


                    // Every row gets the literal "closed_by" in the same constructor slot,
                    // whatever the server returned.
                    close_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, firm_name, username, email, user_image, "closed_by", first_name));

                }
                // The count is the number of rows parsed. For example, a "data" array with three
                // objects shows "3".
                String totalRecord = String.valueOf(close_list.size());
                totalRecordTextView.setText(totalRecord);
            } else if (rccode.trim().equalsIgnoreCase("rc0002")) {
                close_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_LONG).show();
            } else {
                close_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_LONG).show();
            }
            // A fresh adapter is bound after every reply, including an empty one, so the screen
            // always reflects the latest close_list.
            closeActivityAdapter = new CloseActivityAdapter(this, close_list, this);
            employee_closeRecyclerView.setAdapter(closeActivityAdapter);
            // Only this branch stops the refresh spinner, matching the swipe listener, which calls
            // closeRequest.
            swipeToRefresh.setRefreshing(false);
        } else if (reqtype.equalsIgnoreCase("for_reopen_request")) {
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                Log.e("message","message="+message);
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                closeRequest();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } else if (reqtype.equalsIgnoreCase("for_getmodule")) {

            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            // Unlike the list branches, this check neither trims nor ignores case, so only the
            // exact "rc0001" succeeds.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<String> item = new ArrayList<>();
                item.clear();
                // This placeholder sits at index 0. The module listener maps it back to an empty
                // filter value by matching this exact text.
                item.add("Select Module");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = obj.getString("id");
                    String name = obj.getString("name");
                    item.add(name);
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EmpCloseRequestActivity.this, R.layout.custom_spinner_item, item);
                dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                moduleSpinner.setAdapter(dataAdapter);
            } else {
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (reqtype.equalsIgnoreCase("for_filter_pending_request_by_admin")) {
            JSONObject jsonObject = new JSONObject(result);

            close_list.clear();

            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                close_list.clear();

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String request_id = obj.getString("request_id");
                    String request_type = obj.getString("request_type");
                    String module = obj.getString("module");
                    String subject = obj.getString("subject");
                    String description = obj.getString("description");
                    String req_image = obj.getString("req_image");
                    String req_document = obj.getString("req_document");
                    String priority = obj.getString("priority");
                    String date = obj.getString("date");
                    String last_reply = obj.getString("last_reply");
                    String firm_name = obj.getString("firm_name");
                    String username = obj.getString("username");
                    String email = obj.getString("email");
                    String user_image = obj.getString("user_image");
                    String first_name = obj.getString("first_name");


                    close_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, firm_name, username, email, user_image, "closed_by", first_name));

                }
                totalRecordTextView.setText(String.valueOf(close_list.size()));
            } else if (rccode.trim().equalsIgnoreCase("rc0002")) {
                close_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_LONG).show();
            } else {
                close_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_LONG).show();
            }
            // Rebinding shows the filtered rows, or an empty list for any non-success code.
            closeActivityAdapter = new CloseActivityAdapter(this, close_list, this);
            employee_closeRecyclerView.setAdapter(closeActivityAdapter);
        } else if (reqtype.equalsIgnoreCase("for_firmname")) {
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            // Exact match on "rc0001", as in the module branch.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<String> item = new ArrayList<>();
                // The placeholder text must match the string checked in the firm-name listener, or
                // it would be sent as a real firm name.
                item.add("Select Firm Name");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = obj.getString("id");
                    String username = obj.getString("username");
                    String firm_name = obj.getString("firm_name");
                    String city = obj.getString("city");
                    item.add(firm_name);
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EmpCloseRequestActivity.this, R.layout.custom_spinner_item, item);
                dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                firmNameSpinner.setAdapter(dataAdapter);
            } else {
                Toast.makeText(EmpCloseRequestActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Called by the adapter for a reopen action. The dialog cannot be dismissed by back or outside
     * touch, so only Yes, which sends the reopen request, or No ends it.
     */
    @Override
    public void closeRequestClick(PandingBeans pandingBeans) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Re-open ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        closeRequestReOpen(pandingBeans);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert Dialog");
        alert.show();


    }


    /**
     * Passes the whole list plus the tapped index so the detail screen can pick the row itself.
     * putParcelableArrayListExtra requires PandingBeans to be Parcelable.
     */
    @Override
    public void onClickRecyclerView(int position) {
        Intent intent = new Intent(EmpCloseRequestActivity.this, DescriptionCommentsActivity.class);
        intent.putParcelableArrayListExtra("pendingList", close_list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Builds a body of the stored user_id and the row's request_id. If building it throws, the
     * body handed to the task is null. The reply arrives in the "for_reopen_request" branch.
     */
    private void closeRequestReOpen(PandingBeans pandingBeans) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", SharedPref.getPrefsHelper().getPref("user_id"));
            jsonObject.put("request_id", pandingBeans.getRequest_id());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(EmpCloseRequestActivity.this)) {
            new MainAsyncTask(EmpCloseRequestActivity.this, EmpCloseRequestActivity.this, "for_reopen_request", jsonObject).execute(Const.URL.REOPENCLOSEREQUEST);
        } else {
            PopUpWindow.dError(EmpCloseRequestActivity.this, "please check internet.");
        }
    }

    /**
     * Only the filter icon registers this listener, so other views fall through with no action.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filterImageView) {
            filterDialogFun();
        }
    }

    /**
     * Builds and shows the filter dialog, loads its firm and module choices from the server, and
     * sends the filter when OK is tapped.
     */
    private void filterDialogFun() {

        final Dialog dialog = new Dialog(EmpCloseRequestActivity.this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.search_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView fromDateTV = dialog.findViewById(R.id.fromDateTV);
        final TextView toDateTV = dialog.findViewById(R.id.toDateTV);
        // The spinner fields are reassigned on every opening, so later firm and module replies
        // land in this dialog's spinners.
        firmNameSpinner = dialog.findViewById(R.id.firmNameSpinner);
        requestTypeSpinner = dialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = dialog.findViewById(R.id.moduleSpinner);
        prioritySpinner = dialog.findViewById(R.id.prioritySpinner);
        Spinner assignToSpinner = dialog.findViewById(R.id.assignToSpinner);
        TextView labelAssignTv = dialog.findViewById(R.id.labelAssignTv);
        Spinner statusSpinner = dialog.findViewById(R.id.statusSpinner);
        TextView lavelStatusTv = dialog.findViewById(R.id.lavelStatusTv);
        // The assign-to and status rows are hidden because filterFun sends neither value.
        assignToSpinner.setVisibility(View.GONE);
        labelAssignTv.setVisibility(View.GONE);

        statusSpinner.setVisibility(View.GONE);
        lavelStatusTv.setVisibility(View.GONE);
        TextView cancelTV = dialog.findViewById(R.id.CencelTV);
        TextView okTV = dialog.findViewById(R.id.okTV);

        dialog.show();
        // These requests start only after the spinner fields point at this dialog. Their replies
        // fill firmNameSpinner and moduleSpinner through onTaskCompleted.
        getFirmName();
        getModule();
        String[] item = getResources().getStringArray(R.array.user_priority_data);
        // The priority adapter receives the priority strings and four drawable resources. The
        // priority listener below reads the chosen label from the adapter's row view.
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(EmpCloseRequestActivity.this, item, new int[]{R.drawable.circle_bg, R.drawable.background_red, R.drawable.background_orange, R.drawable.low_priority_colorxml});
        prioritySpinner.setAdapter(addrequestPriorityAdapter);


        String[] request_type_data = getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EmpCloseRequestActivity.this, R.layout.custom_spinner_item, request_type_data);
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(dataAdapter);

        firmNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Firm Name")) {
                    firmname = "";
                } else {
                    firmname = parent.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "requirement" is sent as type 1, any other request type as 2
                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")) {
                    requesttype = "";

                } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("requirement")) {
                    requesttype = "1";

                } else {
                    requesttype = "2";

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Module")) {
                    modulespinner_data = "";

                } else {
                    modulespinner_data = parent.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as "no priority". Any other position reads the label from
                // the selected row's priorityTextView rather than from the array.
                if (position != 0) {
                    TextView priorityTextView = view.findViewById(R.id.priorityTextView);
                    priorityspinner_data = priorityTextView.getText().toString();
                } else {
                    priorityspinner_data = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Both date fields open the same picker, which writes the chosen date back into the tapped
        // TextView.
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

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the current rows before sending the filter, so stale results vanish while
                // the filtered reply is awaited.
                close_list.clear();
                if (closeActivityAdapter != null) closeActivityAdapter.notifyDataSetChanged();
                // The dates are sent as the text shown in the fields, in the year/month/day form
                // written by openDateDialog.
                String fromDate = fromDateTV.getText().toString();
                String toDate = toDateTV.getText().toString();

                filterFun(fromDate, toDate);

                dialog.dismiss();

            }
        });


    }

    /**
     * Posts all six filter values together. Any field left at its placeholder goes as an empty
     * string. The reply is handled in the "for_filter_pending_request_by_admin" branch.
     */
    private void filterFun(String fromDate, String toDate) {

        spinner_item_list.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("request_type", requesttype);
            jsonObject.put("module", modulespinner_data);
            jsonObject.put("priority", priorityspinner_data);
            jsonObject.put("firm_name", firmname);

        } catch (JSONException e) {
            // If put throws, the body keeps only the keys added before the failure and is still
            // sent.
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(EmpCloseRequestActivity.this)) {
            new MainAsyncTask(EmpCloseRequestActivity.this, EmpCloseRequestActivity.this, "for_filter_pending_request_by_admin", jsonObject).execute(Const.URL.FILTER_CLOSED_REQUEST_BY_ADMIN_API);
        } else {
            PopUpWindow.dError(EmpCloseRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Requests the firm list for the filter dialog. It must run after firmNameSpinner is assigned,
     * because the reply writes straight into that field.
     */
    private void getFirmName() {
        spinner_item_list.clear();
        if (InternetDedecter.isNetworkAvailable(EmpCloseRequestActivity.this)) {
            new MainAsyncTask(EmpCloseRequestActivity.this, EmpCloseRequestActivity.this, "for_firmname").execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(EmpCloseRequestActivity.this, "Please check your internet connection.");
        }

    }

    /**
     * Requests the module list. Like getFirmName, it relies on moduleSpinner already pointing at
     * the open dialog.
     */
    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(EmpCloseRequestActivity.this)) {
            new MainAsyncTask(EmpCloseRequestActivity.this, EmpCloseRequestActivity.this, "for_getmodule").execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(EmpCloseRequestActivity.this, "Please check your internet connection.");
        }

    }


    /**
     * Opens a date picker that starts at today and cannot go past it, then writes the picked date
     * into the given TextView.
     */
    public void openDateDialog(TextView dateTextView) {

        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                // This yyyy-MM-dd form is only printed to standard output. The text shown and
                // later sent uses the format built below.
                System.out.print(dateFormatter.format(newDate.getTime()));

                int yearValue = newDate.get(Calendar.YEAR);
                // Calendar months count from zero, so 1 is added. For example, month index 2
                // becomes 3.
                int monthValue = newDate.get(Calendar.MONTH) + 1;
                int dayValue = newDate.get(Calendar.DAY_OF_MONTH);

                // Parts are joined with slashes and no zero padding. Picking day 5 of month index
                // 2 gives "<year>/3/5".
                String date = yearValue + "/" + monthValue + "/" + dayValue;
                dateTextView.setText(date);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // The maximum is set after show() and is today's time, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
