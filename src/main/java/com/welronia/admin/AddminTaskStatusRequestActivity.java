/*
 * Shows an administrator every request in a refreshable list with a total count, and lets them
 * filter the list or close single requests. The list loads on each resume and on swipe. The search
 * icon opens a dialog whose spinners are filled partly from string-array resources and partly from
 * three network lookups, and its OK button sends the chosen filters. Every network call is started
 * through MainAsyncTask with a tag string, and onTaskCompleted branches on that same tag to parse
 * the JSON reply. panding_list is the one list shared by the adapter, the count label and the
 * details screen, while the filter fields are written by the spinner listeners and read later by
 * filterFun.
 */
package com.welronia.admin;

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
import com.welronia.adapter.AdminPendingRequestAdapter;
import com.welronia.beans.EmpListBin;
import com.welronia.beans.EmpSpinnerBean;
import com.welronia.beans.PandingBeans;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.user.activity.DescriptionCommentsActivity;
import com.welronia.utils.Const;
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
 * The activity is its own listener for finished network calls, for row taps and close clicks
 * passed up by the adapter, and for the search icon click.
 */
public class AddminTaskStatusRequestActivity extends AppCompatActivity implements OnTaskCompleted, OnItemClickRecyclerView, View.OnClickListener {

   Toolbar toolbar;
   TextView  toolbar_Title;
    AdminPendingRequestAdapter adminPendingRequestAdapter;
    /**
     * Holds the rows currently on screen. It is cleared and refilled in place, and every new
     * adapter is built over this same instance, so clearing it empties what the adapter reads.
     */
    ArrayList<PandingBeans> panding_list;
    RecyclerView addminPanding_recyclerview;
    SwipeRefreshLayout swipeToRefresh;
    ImageView searchIV;
    /**
     * These spinners belong to the search dialog, not to the activity layout. They are looked up
     * again each time the dialog is built, so after a search they point at the most recent
     * dialog's views.
     */
    Spinner firmNameSpinner , requestTypeSpinner , moduleSpinner ,prioritySpinner , statusSpinner , assignToSpinner;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Filter values picked in the dialog, each set to empty when its spinner shows the placeholder
     * row. They outlive the dialog, so a value chosen in one search stays until a listener
     * overwrites it. statusspinner_data keeps the status label, while request_status keeps the
     * code that is actually sent.
     */
    String  firmname = "" , requesttype = "" ,modulespinner_data= "" ,priorityspinner_data="" ,statusspinner_data="" , assigntospinner_data = "" ,request_status = "";

    /**
     * Created fresh in getEmployeeList, so it stays null until the search dialog has been opened
     * once. Entry 0 is a placeholder added in onTaskCompleted.
     */
    List<EmpListBin> spinner_emp_list;
    List<EmpSpinnerBean> spinner_item_list;

    /**
     * Shows the row count from the last successful load or filter, and is blanked when the server
     * reports failure.
     */
    TextView total_recordsTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmin_panding_request);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Task Status");
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // Pulling down repeats the full unfiltered load. The refresh indicator is switched off in
        // onTaskCompleted once the reply arrives, or straight away when offline.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                addminPandingData();
            }
        });
        addminPanding_recyclerview = findViewById(R.id.addminPanding_recyclerview);
        searchIV = findViewById(R.id.searchIV);

        total_recordsTV = findViewById(R.id.total_recordsTV);

        searchIV.setOnClickListener(this);

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so row
        // changes do not trigger a relayout of the list view itself.
        addminPanding_recyclerview.setHasFixedSize(true);
        addminPanding_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Both lists are created once here. spinner_emp_list is not created here; getEmployeeList
        // creates it.
        panding_list = new ArrayList<>();
        spinner_item_list = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate fetches the list again each time the user
        // returns, for example from a request's details screen. It also drops any active filter,
        // because the full list replaces the filtered one.
        addminPandingData();
    }

    /**
     * Starts an unfiltered fetch of every request. The "for_admin_pandingrequest" branch of
     * onTaskCompleted parses the reply and attaches a new adapter; this method only clears the
     * rows and starts the call.
     */
    private void addminPandingData() {
        panding_list.clear();
        // The shown list reads panding_list, so it is told at once that the rows are gone.
        if (adminPendingRequestAdapter != null) adminPendingRequestAdapter.notifyDataSetChanged();
        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)) {
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "for_admin_pandingrequest")
                    .execute(Const.get_all_request);

        } else {
            // No reply will come to stop the refresh indicator, so it has to be stopped here.
            swipeToRefresh.setRefreshing(false);
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The method returns true for every menu item, so all of them count as handled, but only
        // the home/up item does anything.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onTaskCompleted(String result, String apitype) throws JSONException {
        Log.e("response", "response=" + result);
        if (apitype.equalsIgnoreCase("for_admin_pandingrequest")) {
            panding_list.clear();
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            // On success, each element of "data" becomes one PandingBeans. Every key read below
            // must be present; if one is missing, getString throws partway through and
            // panding_list keeps only the rows parsed so far.
            if (rccode.equals("rc0001")) {
                panding_list.clear();

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String request_id = jsonObject1.getString("request_id");
                    String request_type = jsonObject1.getString("request_type");
                    String module = jsonObject1.getString("module");
                    String description = jsonObject1.getString("description");
                    String req_image = jsonObject1.getString("req_image");
                    String req_document = jsonObject1.getString("req_document");
                    String priority = jsonObject1.getString("priority");
                    String date = jsonObject1.getString("date");
                    String last_reply = jsonObject1.getString("last_reply");
                    String subject = jsonObject1.getString("subject");
                    String username = jsonObject1.getString("username");
                    String email = jsonObject1.getString("email");
                    String status = jsonObject1.getString("status");
                    String assign_to = jsonObject1.getString("assign_to");
                    String assign_by = jsonObject1.getString("assign_by");
                    String assign_to_name = jsonObject1.getString("assign_to_name");
                    String assign_by_name = jsonObject1.getString("assign_by_name");
                    String first_name = jsonObject1.getString("first_name");
                    String last_name = jsonObject1.getString("last_name");
                    String firm_name = jsonObject1.getString("firm_name");
                    String user_image = jsonObject1.getString("user_image");

                    // The arguments are not in the order they were read: subject comes before date
                    // and priority, and firm_name, username, email and user_image come before
                    // status. The constructor's parameter order decides this, so keep it when
                    // adding fields.
                    panding_list.add(new PandingBeans(request_id, request_type, module, description, req_image,
                            req_document, subject, date, priority, last_reply, firm_name, username, email,user_image, status,
                            assign_to, assign_by, assign_to_name, assign_by_name, first_name, last_name));
                }
                // A new adapter is attached on every load rather than notifying the old one. This
                // new instance is the one later null-checked by addminPandingData and the OK
                // button. For example, a reply with 12 entries sets the count label to "12".
                adminPendingRequestAdapter = new AdminPendingRequestAdapter(AddminTaskStatusRequestActivity.this, panding_list
                        , AddminTaskStatusRequestActivity.this);
                addminPanding_recyclerview.setAdapter(adminPendingRequestAdapter);
                swipeToRefresh.setRefreshing(false);
                total_recordsTV.setText(String.valueOf(panding_list.size()));
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                panding_list.clear();
                total_recordsTV.setText("");
                adminPendingRequestAdapter = new AdminPendingRequestAdapter(AddminTaskStatusRequestActivity.this, panding_list,
                        AddminTaskStatusRequestActivity.this);
                addminPanding_recyclerview.setAdapter(adminPendingRequestAdapter);
                swipeToRefresh.setRefreshing(false);
            }

        } else if (apitype.equalsIgnoreCase("for_firmname")) {

            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");
            // Firm names are collected as plain strings behind a "Select Firm Name" placeholder at
            // position 0. The firm listener in searchDialogFun matches that exact text to clear
            // the filter. Only firm_name goes into the spinner, so the firm filter sends the name
            // itself, not an id.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<String> firmNames = new ArrayList<>();
                firmNames.clear();
                firmNames.add("Select Firm Name");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.getString("id");
                    String username = object.getString("username");
                    String firm_name = object.getString("firm_name");
                    String city = object.getString("city");
                    firmNames.add(firm_name);
                }
                ArrayAdapter<String> firmNameAdapter = new ArrayAdapter<String>(AddminTaskStatusRequestActivity.this, R.layout.custom_spinner_item, firmNames);
                firmNameAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                // firmNameSpinner is the one from the latest dialog. This reply arrives after the
                // dialog is shown, so until then that spinner has no adapter.
                firmNameSpinner.setAdapter(firmNameAdapter);

            } else {
                Toast.makeText(AddminTaskStatusRequestActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        }else if (apitype.equalsIgnoreCase("for_getemployeelist")) {

            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            if (rccode.equals("rc0001")) {

                spinner_emp_list.clear();

                // Unlike the firm and module lookups, the employee rows sit under data.list rather
                // than directly under data.
                JSONObject dataobj = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataobj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String user_id = object.getString("user_id");
                    String first_name = object.getString("first_name");
                    String last_name = object.getString("last_name");
                    String email = object.getString("email");
                    String dob = object.getString("dob");
                    String doa = object.getString("doa");
                    String mobile_no = object.getString("mobile_no");
                    String alternate_no = object.getString("alternate_no");
                    String telephone = object.getString("telephone");
                    String firm_name = object.getString("firm_name");
                    String address_line1 = object.getString("address_line1");
                    String address_line2 = object.getString("address_line2");
                    String address_line3 = object.getString("address_line3");
                    String gender = object.getString("gender");
                    String city = object.getString("city");
                    String state_id = object.getString("state_id");
                    String state = object.getString("state");
                    String country_id = object.getString("country_id");
                    String country = object.getString("country");
                    String user_type = object.getString("user_type");
                    String user_image = object.getString("user_image");
                    String username = object.getString("username");




                    spinner_emp_list.add(new EmpListBin(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone
                            , firm_name, address_line1,address_line2, address_line3,gender, city, state_id,state, country_id, country, user_type, user_image,username));


                }
                // A blank EmpListBin named "Select" "Employee" is placed at index 0 after parsing.
                // The assign-to listener recognises it by joining first and last name with a space
                // into "Select Employee", so its user id is never read.
                EmpListBin empListBin = new EmpListBin();
                empListBin.setFirst_name("Select");
                empListBin.setLast_name("Employee");
                spinner_emp_list.add(0,empListBin);
                // ArrayAdapter shows each item through toString, so each employee's spinner text
                // comes from EmpListBin.toString.
                ArrayAdapter<EmpListBin> employeeAdapter = new ArrayAdapter<EmpListBin>(AddminTaskStatusRequestActivity.this, R.layout.custom_spinner_item, spinner_emp_list);
                employeeAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                assignToSpinner.setAdapter(employeeAdapter);

            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            }

        } else if (apitype.equalsIgnoreCase("for_getmodule")) {
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            // Works like the firm lookup: a "Select Module" placeholder goes first, and only
            // "name" goes into the spinner, so the module filter sends the module name.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<String> moduleNames = new ArrayList<String>();
                moduleNames.clear();
                moduleNames.add("Select Module");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.getString("id");
                    String module_name = object.getString("name");
                    moduleNames.add(module_name);
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, moduleNames);
                dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                moduleSpinner.setAdapter(dataAdapter);

            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        }else if (apitype.equalsIgnoreCase("for_filter_pending_request_by_admin")) {

            JSONObject jsonObject = new JSONObject(result);
            // Filter replies are parsed with the same keys and argument order as the full load,
            // and fill the same panding_list, so the filtered result replaces the rows in place.
            panding_list.clear();
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                panding_list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String request_id = jsonObject1.getString("request_id");
                    String request_type = jsonObject1.getString("request_type");
                    String module = jsonObject1.getString("module");
                    String description = jsonObject1.getString("description");
                    String req_image = jsonObject1.getString("req_image");
                    String req_document = jsonObject1.getString("req_document");
                    String priority = jsonObject1.getString("priority");
                    String date = jsonObject1.getString("date");
                    String last_reply = jsonObject1.getString("last_reply");
                    String subject = jsonObject1.getString("subject");
                    String username = jsonObject1.getString("username");
                    String email = jsonObject1.getString("email");
                    String firm_name = jsonObject1.getString("firm_name");
                    String user_image = jsonObject1.getString("user_image");
                    String assign_to = jsonObject1.getString("assign_to");
                    String assign_by = jsonObject1.getString("assign_by");
                    String status = jsonObject1.getString("status");
                    String assign_to_name = jsonObject1.getString("assign_to_name");
                    String assign_by_name = jsonObject1.getString("assign_by_name");
                    String first_name = jsonObject1.getString("first_name");
                    String last_name = jsonObject1.getString("last_name");

                    panding_list.add(new PandingBeans(request_id, request_type, module, description, req_image,
                            req_document, subject, date, priority, last_reply, firm_name, username, email,user_image, status,
                            assign_to, assign_by, assign_to_name, assign_by_name, first_name, last_name));
                }
                // The count here covers only the filtered rows, for example "3" when three
                // requests match.
                total_recordsTV.setText(String.valueOf(panding_list.size()));
            } else {
                panding_list.clear();
                total_recordsTV.setText("");
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
            // The adapter is rebuilt after both outcomes here, in one place. The refresh indicator
            // is not touched, because this call starts from the dialog, not from a swipe.
            adminPendingRequestAdapter = new AdminPendingRequestAdapter(AddminTaskStatusRequestActivity.this, panding_list
                    , AddminTaskStatusRequestActivity.this);
            addminPanding_recyclerview.setAdapter(adminPendingRequestAdapter);

        }else if (apitype.equalsIgnoreCase("closing_request_by_admin")) {
            JSONObject jsonObject = new JSONObject(result);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");
            // Only "rc0001" triggers a reload, so the list then shows the server's state after
            // closing. That reload is unfiltered. "rc0003" and any other code only toast the
            // server message and keep the current rows.
            if (rccode.equals("rc0001")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                addminPandingData();
            }else if (rccode.equals("rc0003")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onClickRecyclerView(int position) {
        // The details screen receives the whole current list plus the tapped index, so while a
        // filter is active it sees the filtered list. putParcelableArrayListExtra requires
        // PandingBeans to be Parcelable.
        Intent intent = new Intent(AddminTaskStatusRequestActivity.this, DescriptionCommentsActivity.class);
        intent.putParcelableArrayListExtra("pendingList", panding_list);
        intent.putExtra("position", position);
        startActivity(intent);

    }

    @Override
    public void onClickCloseRequest(PandingBeans pandingBeans) {
        Log.e("user_id", "user_id==" +SharedPref.getPrefsHelper().getPref("user_id").toString());
        Log.e("request_id", "request_id==" + pandingBeans.getRequest_id());
        // Only the request id goes into the request body; the stored user id is written to the log
        // and nothing more.
        closeRequestFun(pandingBeans);

    }

    /**
     * Builds a one-key body with "request_id" and posts it under the "closing_request_by_admin"
     * tag. The outcome, including the reload after success, is handled in onTaskCompleted.
     */
    private void closeRequestFun(PandingBeans pandingBeans) {

        JSONObject js = new JSONObject();
        try {
            // If put fails, the exception is only printed, and the call below still goes out with
            // whatever the body holds.
            js.put("request_id",pandingBeans.getRequest_id());

        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)){
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "closing_request_by_admin", js)
                    .execute(Const.URL.CLOSING_REQUEST_BY_ADMIN_API);
        }else {
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }

    }

    @Override
    public void onClick(View view) {
        // The search icon is the only view registered with this listener in onCreate, so this id
        // check covers every click that reaches it.
        if (view.getId() == R.id.searchIV) {
            searchDialogFun();
        }

    }

    /**
     * Builds a new dialog on each call. Back presses and outside touches do not close it, so
     * Cancel or OK is the only way out. The three remote spinners fill in later, as their replies
     * come in; the other three are filled here from resources.
     */
    private void searchDialogFun() {
        final Dialog dialog = new Dialog(this);
        // Lets the soft keyboard resize the dialog window instead of covering its lower views.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.search_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView fromDateTV = dialog.findViewById(R.id.fromDateTV);
        TextView toDateTV = dialog.findViewById(R.id.toDateTV);
        firmNameSpinner = dialog.findViewById(R.id.firmNameSpinner);
        requestTypeSpinner = dialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = dialog.findViewById(R.id.moduleSpinner);
        prioritySpinner = dialog.findViewById(R.id.prioritySpinner);
        statusSpinner = dialog.findViewById(R.id.statusSpinner);
        assignToSpinner = dialog.findViewById(R.id.assignToSpinner);
        TextView cancelTV = dialog.findViewById(R.id.CencelTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        dialog.show();

        // The spinner fields must be assigned before these calls start, because each reply branch
        // in onTaskCompleted sets an adapter on the field. getEmployeeList also replaces
        // spinner_emp_list with a new list.
        getFirmName();
        getModule();
        getEmployeeList();


        // The four drawables are passed to the priority adapter together with the priority
        // strings. Position 0 is treated as the placeholder by the priority listener below.
        final int priorityImages[] = {R.drawable.circle_bg, R.drawable.background_red, R.drawable.background_orange, R.drawable.low_priority_colorxml};

        String[] priorityArray = getResources().getStringArray(R.array.user_priority_data);
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, priorityArray, priorityImages);
        prioritySpinner.setAdapter(addrequestPriorityAdapter);

        String[] request_type_array = getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> dataAdapterType = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, request_type_array);
        dataAdapterType.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(dataAdapterType);

        String[] status_array = getResources().getStringArray(R.array.status_data);
        ArrayAdapter<String> dataAdapterStatus = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, status_array);
        dataAdapterStatus.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        statusSpinner.setAdapter(dataAdapterStatus);

        firmNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Compares the shown text with the placeholder that the firm lookup put at
                // position 0; any other entry is sent as the firm name.
                if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Firm Name")) {
                    firmname = "";
                } else {
                    firmname = adapterView.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Maps the label to a code: the placeholder gives empty, "requirement" in any
                // letter case gives "1", and every other label gives "2".
                if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")) {
                    requesttype = "";

                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("requirement")) {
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Module")) {
                    modulespinner_data = "";
                } else {
                    modulespinner_data = adapterView.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 clears the priority filter. Any other position reads the text shown
                // in the selected row's priorityTextView, so the filter sends the displayed label
                // rather than an index.
                switch (i) {
                    case 0:
                        priorityspinner_data = "";
                        break;
                    default:
                   TextView priorityTV = view.findViewById(R.id.priorityTextView);

                  priorityspinner_data = priorityTV.getText().toString();
                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Maps labels to codes: Open is "0", Pending "1", In Progress "3" and Resolved
                // "4". Any other label updates statusspinner_data but leaves request_status at its
                // previous value, and request_status is what filterFun sends.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select Status")) {
                    statusspinner_data = "";
                    request_status = "";
                }  else {
                    statusspinner_data = adapterView.getItemAtPosition(i).toString();
                    switch (statusspinner_data){
                        case "Open":
                            request_status = "0";
                            break;
                        case "Pending":
                            request_status = "1";
                            break;
                           case "In Progress":
                               request_status = "3";
                            break;
                        case "Resolved":
                            request_status = "4";
                            break;
                        default:
                            break;

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        assignToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The cast holds because the assign-to adapter is built over spinner_emp_list. A
                // real employee sends its user id; the placeholder sends empty.
                EmpListBin empListBin = (EmpListBin) parent.getItemAtPosition(position);
                if ((empListBin.getFirst_name()+ " "+empListBin.getLast_name()).equalsIgnoreCase("Select Employee")) {
                    assigntospinner_data = "";
                } else {
                    assigntospinner_data = empListBin.getUser_id();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both date fields use the same picker, and each picker writes only into the TextView
        // passed to it. OK later reads that text back as the date to send.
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
                // Cancel closes without filtering. The values chosen in the spinners stay in the
                // fields and are used by the next search unless changed.
                dialog.dismiss();

            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows are emptied and the adapter notified before the request, so old results
                // disappear while waiting. The dates are taken as the text on screen, so a field
                // never picked sends whatever the layout shows there.
                panding_list.clear();
                if (adminPendingRequestAdapter != null) adminPendingRequestAdapter.notifyDataSetChanged();
                String fromdate = fromDateTV.getText().toString();
                String toDate = toDateTV.getText().toString();
                filterFun(fromdate , toDate);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends all eight filter values together in one JSON body under the
     * "for_filter_pending_request_by_admin" tag. Fields left at their placeholder go as empty
     * strings, and dates go in the year/month/day text written by openDateDialog.
     */
    private void filterFun(String fromDate, String toDate) {
        spinner_item_list.clear();
        // This runs while the dialog is still open, just before OK dismisses it. The next dialog
        // gets a fresh employee list from getEmployeeList.
        spinner_emp_list.clear();
        JSONObject js = new JSONObject();
        try {
            js.put("from_date", fromDate);
            js.put("to_date",toDate);
            js.put("request_type",requesttype);
            js.put("module", modulespinner_data);
            js.put("priority", priorityspinner_data);
            js.put("firm_name", firmname);
            js.put("assign_to", assigntospinner_data);
            js.put("request_status", request_status);


            Log.e(",fromDate","fromDate...................."+fromDate);
            Log.e(",fromDate","toDate........................."+toDate);
            Log.e(",fromDate","requesttype........................"+requesttype);
            Log.e(",fromDate","modulespinner_data................."+modulespinner_data);
            Log.e(",fromDate","priorityspinner_data..............."+priorityspinner_data);
            Log.e(",fromDate","firmname..........................."+firmname);
            Log.e(",fromDate","statusspinner_data................."+request_status);
            Log.e(",fromDate","assigntospinner_data..............."+assigntospinner_data);


        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the call below still sends the
            // partly built body.
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)) {
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "for_filter_pending_request_by_admin", js)
                    .execute(Const.filter_all_request_by_admin);
        } else {
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Starts the firm lookup. The "for_firmname" branch of onTaskCompleted fills firmNameSpinner
     * when the reply arrives.
     */
    private void getFirmName() {
        spinner_item_list.clear();
        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)) {
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "for_firmname")
                    .execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }

    }

    /**
     * Starts the module lookup. The "for_getmodule" branch fills moduleSpinner; offline, that
     * spinner gets no adapter.
     */
    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)) {
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "for_getmodule")
                    .execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }

    }

    private void getEmployeeList() {
        // A new list on each call means the reply branch fills the list behind the new dialog's
        // assign-to spinner. Offline it stays empty, and the spinner gets no adapter.
        spinner_emp_list = new ArrayList<>();
        spinner_emp_list.clear();
        if (InternetDedecter.isNetworkAvailable(AddminTaskStatusRequestActivity.this)) {
            new MainAsyncTask(AddminTaskStatusRequestActivity.this,
                    AddminTaskStatusRequestActivity.this, "for_getemployeelist")
                    .execute(Const.URL.GETEMPLOYEELIST);
        } else {
            PopUpWindow.dError(AddminTaskStatusRequestActivity.this, "Please check your internet connection.");
        }

    }


    /**
     * Opens on today's date and writes the picked date into the given TextView. The month is
     * shifted by one because Calendar months start at 0, and nothing is zero-padded, so month
     * index 2 and day 7 end in "/3/7".
     */
    public void openDateDialog(final TextView dateTextView) {
        Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddminTaskStatusRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDates = Calendar.getInstance();
                newDates.set(year, monthOfYear, dayOfMonth);
                System.out.print(dateFormatter.format(newDates.getTime()));
                // The shown text is built from Calendar fields, not from dateFormatter, so it uses
                // slashes and no padding instead of the yyyy-MM-dd pattern.
                String sdate = "" + newDates.get(Calendar.YEAR) + "/"
                        + (newDates.get(Calendar.MONTH) + 1) + "/"
                        + newDates.get(Calendar.DAY_OF_MONTH);
                dateTextView.setText(sdate);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // The maximum is set to the current time, so future dates cannot be chosen. It is applied
        // after show, on the picker that is already displayed.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


    }
}
