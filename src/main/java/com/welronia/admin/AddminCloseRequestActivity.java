/*
 * Shows an admin the list of closed requests fetched from a server, and lets the admin reopen one
 * or filter the list through a search dialog. Each network call runs through MainAsyncTask with a
 * tag string, and each response comes back to onTaskCompleted, which branches on that tag.
 * Reopening asks for confirmation, posts the request id, and on success reloads the whole list.
 * The search dialog asks the server for firm names and modules to fill its spinners, and the
 * spinner listeners store the chosen values in activity fields that filterFun later sends.
 * close_list is the shared state: it backs each new list adapter and is also handed whole to the
 * detail screen.
 */
package com.welronia.admin;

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
 * It implements OnTaskCompleted to receive every server response, CloseRequestItemClick to handle
 * row actions (reopen and open details), and OnClickListener for the search icon.
 */
public class AddminCloseRequestActivity extends AppCompatActivity implements OnTaskCompleted, CommonInterface.CloseRequestItemClick, View.OnClickListener {

    RecyclerView admin_closeRecyclerView;
    /**
     * Rows of the closed list. The full-list and filter response branches clear it and refill it,
     * and the same list object is given to each new CloseActivityAdapter and to the detail intent.
     */
    ArrayList<PandingBeans> close_list;
    /**
     * Stays null until the first list or filter response arrives, and is then rebuilt on every
     * such response rather than reused.
     */
    CloseActivityAdapter closeActivityAdapter;
    SwipeRefreshLayout swipeToRefresh;
    TextView total_recordsTV;
    TextView toolbar_Title;

    /**
     * These are assigned only when the search dialog is built. The firm and module responses set
     * adapters on firmNameSpinner and moduleSpinner, and those requests are sent only from
     * searchDialogFun.
     */
    Spinner firmNameSpinner, moduleSpinner, requestTypeSpinner,  prioritySpinner;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    List<EmpSpinnerBean> spinner_item_list;

    ImageView searchIV;
    /**
     * An empty string means no filter for that field. These are activity fields, so they keep
     * their values after the dialog closes and are overwritten only when a spinner reports a
     * selection.
     */
    String firmname ="",requesttype="",modulespinner_data="", priorityspinner_data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmin_close_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Closed Request");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);

        // Pull-to-refresh reloads the unfiltered list, so any filter applied through the search
        // dialog is dropped.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                closeRequest();
            }
        });
        admin_closeRecyclerView = findViewById(R.id.admin_closeRecyclerView);
        total_recordsTV = findViewById(R.id.total_recordsTV);
        searchIV = findViewById(R.id.searchIV);
        searchIV.setOnClickListener(this);
        close_list = new ArrayList<>();
        spinner_item_list = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        admin_closeRecyclerView.setLayoutManager(layoutManager);
        admin_closeRecyclerView.setItemAnimator(new DefaultItemAnimator());

        closeRequest();

    }

    /**
     * Clears the rows, then, if a network is available, starts the request tagged
     * "for_admin_close_request"; its result is parsed in the matching branch of onTaskCompleted.
     */
    private void closeRequest() {
        close_list.clear();
        // The shown list reads close_list, so it is told at once that the rows are gone.
        if (closeActivityAdapter != null) closeActivityAdapter.notifyDataSetChanged();
        if (InternetDedecter.isNetworkAvailable(AddminCloseRequestActivity.this)) {
            new MainAsyncTask(AddminCloseRequestActivity.this, this, "for_admin_close_request").execute(Const.URL.CLOSE_REQUEST_BY_ADMIN_API);
        } else {
            // No response will arrive when offline, so the refresh indicator is stopped here or it
            // would keep spinning.
            swipeToRefresh.setRefreshing(false);
            PopUpWindow.dError(AddminCloseRequestActivity.this, "please check internet.");
        }
    }

    /**
     * Only the toolbar home button is acted on, and it closes the screen; the method returns true
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            finish();

        }
        return true;
    }

    @Override
    public void onTaskCompleted(String response, String FROM) throws JSONException {

        Log.e("response", "response=" + response);

        if (FROM.equalsIgnoreCase("for_admin_close_request")) {
            close_list.clear();

            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            // The code is trimmed and compared case-insensitively here. The firm and module
            // branches use an exact equals with no trim.
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                close_list.clear();

                JSONArray dataArray = jsonObject.getJSONArray("data");

                // Each object in "data" becomes one PandingBeans. All fifteen keys are required,
                // so a single object lacking one throws and aborts the whole parse.
                for (int j = 0; j < dataArray.length(); j++) {

                    JSONObject responseObject = dataArray.getJSONObject(j);

                    String request_id = responseObject.getString("request_id");
                    String request_type = responseObject.getString("request_type");
                    String module = responseObject.getString("module");
                    String subject = responseObject.getString("subject");
                    String description = responseObject.getString("description");
                    String req_image = responseObject.getString("req_image");
                    String req_document = responseObject.getString("req_document");
                    String priority = responseObject.getString("priority");
                    String date = responseObject.getString("date");
                    String last_reply = responseObject.getString("last_reply");
                    String firm_name = responseObject.getString("firm_name");
                    String username = responseObject.getString("username");
                    String email = responseObject.getString("email");
                    String user_image = responseObject.getString("user_image");
                    String first_name = responseObject.getString("first_name");

                    // The constructor order differs from the read order: subject goes after
                    // req_document, and the fixed literal "closed_by" fills the slot after
                    // user_image for every row.
                    close_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, firm_name, username, email, user_image, "closed_by", first_name));

                }

                // The count shown is the number of rows parsed; for example, a "data" array of
                // three objects displays "3".
                int totalcount = close_list.size();
                total_recordsTV.setText(String.valueOf(totalcount));

            } else if (rccode.trim().equalsIgnoreCase("rc0002")) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                total_recordsTV.setText("");
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                total_recordsTV.setText("");
            }

            // The adapter is rebuilt even after a failure code, and close_list was cleared above,
            // so the list then shows empty.
            closeActivityAdapter = new CloseActivityAdapter(this, close_list, this);
            admin_closeRecyclerView.setAdapter(closeActivityAdapter);
            // Ends the pull-to-refresh animation, whether this load came from a swipe, onCreate or
            // a reopen.
            swipeToRefresh.setRefreshing(false);

        } else if (FROM.equalsIgnoreCase("for_reopen_request")) {

            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                Log.e("message", "message=" + msg);
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

                closeRequest();

            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }

        } else if (FROM.equalsIgnoreCase("for_firmname")) {

            JSONObject jsonObject1 = new JSONObject(response);
            String code = jsonObject1.getString("rccode");
            String message = jsonObject1.getString("message");
            if (code.equals("rc0001")) {

                JSONArray jsonArray = jsonObject1.getJSONArray("data");

                List<String> firm_names1 = new ArrayList<String>();
                // Index 0 is a placeholder. Its text must match the string checked in the firm
                // listener, otherwise the placeholder itself would be sent as a firm filter.
                firm_names1.add("Select Firm Name");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String id = jsonObject2.getString("id");
                    String username = jsonObject2.getString("username");
                    String firm_name = jsonObject2.getString("firm_name");
                    String city = jsonObject2.getString("city");
                    firm_names1.add(firm_name);
                }

                ArrayAdapter<String> search_FirmNameAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, firm_names1);
                search_FirmNameAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                firmNameSpinner.setAdapter(search_FirmNameAdapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (FROM.equalsIgnoreCase("for_getmodule")) {

            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (code.equals("rc0001")) {

                JSONArray dataArray = jsonObject.getJSONArray("data");

                List<String> modulelist = new ArrayList<String>();
                // This placeholder text is matched exactly, ignoring case, by the module listener,
                // which maps it to an empty filter.
                modulelist.add("Select Module");

                for (int j = 0; j < dataArray.length(); j++) {

                    JSONObject dataObject = dataArray.getJSONObject(j);
                    String id = dataObject.getString("id");
                    String module = dataObject.getString("name");
                    modulelist.add(module);

                }

                ArrayAdapter<String> search_ModuleAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, modulelist);
                search_ModuleAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                moduleSpinner.setAdapter(search_ModuleAdapter);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (FROM.equalsIgnoreCase("for_filter_pending_request_by_admin")) {

            close_list.clear();

            Log.e("ForFilterAdmin=", "response=" + response);

            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String msg = jsonObject.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                close_list.clear();

                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int j = 0; j < dataArray.length(); j++) {

                    JSONObject responseObject = dataArray.getJSONObject(j);

                    String request_id = responseObject.getString("request_id");
                    String request_type = responseObject.getString("request_type");
                    String module = responseObject.getString("module");
                    String subject = responseObject.getString("subject");
                    String description = responseObject.getString("description");
                    String req_image = responseObject.getString("req_image");
                    String req_document = responseObject.getString("req_document");
                    String priority = responseObject.getString("priority");
                    String date = responseObject.getString("date");
                    String last_reply = responseObject.getString("last_reply");
                    String firm_name = responseObject.getString("firm_name");
                    String username = responseObject.getString("username");
                    String email = responseObject.getString("email");
                    String user_image = responseObject.getString("user_image");
                    String first_name = responseObject.getString("first_name");

                    close_list.add(new PandingBeans(request_id, request_type, module, description, req_image, req_document, subject, date, priority, last_reply, firm_name, username, email, user_image, "closed_by", first_name));

                }

                int totalcount = close_list.size();
                total_recordsTV.setText(String.valueOf(totalcount));

            } else if (rccode.trim().equalsIgnoreCase("rc0002")) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                total_recordsTV.setText("");
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                total_recordsTV.setText("");
            }

            // Replacing the adapter is what puts the filtered rows on screen.
            closeActivityAdapter = new CloseActivityAdapter(this, close_list, this);
            admin_closeRecyclerView.setAdapter(closeActivityAdapter);
        }
    }

    @Override
    public void closeRequestClick(final PandingBeans pandingBeans) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddminCloseRequestActivity.this);
        builder.setMessage("Are you sure you want to Re-open ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        closeRequestReOpen(pandingBeans);

                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert Dialog");
        alert.show();

    }

    @Override
    public void onClickRecyclerView(int position) {

        // Passes the entire list plus the tapped index, so the receiving screen finds the row by
        // index. The extra keys "pendingList" and "position" must match what
        // DescriptionCommentsActivity reads.
        Intent pendingDetails = new Intent(this, DescriptionCommentsActivity.class);
        pendingDetails.putParcelableArrayListExtra("pendingList",close_list);
        pendingDetails.putExtra("position",position);
        startActivity(pendingDetails);

    }

    /**
     * Builds the body {"request_id": id} and sends it with the tag "for_reopen_request", whose
     * response is handled in onTaskCompleted.
     */
    private void closeRequestReOpen(PandingBeans closeOjj) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("request_id", closeOjj.getRequest_id());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }

        Log.e("jsonObject=", "" + jsonObject.toString());

        if (InternetDedecter.isNetworkAvailable(AddminCloseRequestActivity.this)) {
            new MainAsyncTask(AddminCloseRequestActivity.this, AddminCloseRequestActivity.this, "for_reopen_request", jsonObject).execute(Const.URL.REOPENCLOSEREQUEST);

        } else {
            PopUpWindow.dError(AddminCloseRequestActivity.this, "please check internet.");
        }
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.searchIV) {
            searchDialogFun();
        }
    }

    /**
     * Builds the filter dialog, hides its assign-to and status controls, starts the firm and
     * module requests that fill two spinners once they return, and gives static adapters to the
     * priority and request type spinners. Each listener writes its choice into an activity field
     * for filterFun.
     */
    private void searchDialogFun() {

        final Dialog searchDialog = new Dialog(AddminCloseRequestActivity.this);
        // With ADJUST_RESIZE the dialog window resizes when the soft keyboard appears.
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchDialog.setContentView(R.layout.search_dialog);
        // Both flags are off, so only the Cancel and OK buttons close the dialog.
        searchDialog.setCancelable(false);
        searchDialog.setCanceledOnTouchOutside(false);

        final TextView fromDateTV = searchDialog.findViewById(R.id.fromDateTV);
        final TextView toDateTV = searchDialog.findViewById(R.id.toDateTV);
        firmNameSpinner = searchDialog.findViewById(R.id.firmNameSpinner);
        requestTypeSpinner = searchDialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = searchDialog.findViewById(R.id.moduleSpinner);
        prioritySpinner = searchDialog.findViewById(R.id.prioritySpinner);

        final Spinner assign_to_spinner = searchDialog.findViewById(R.id.assignToSpinner);
        final TextView lavel_Assign_tv = searchDialog.findViewById(R.id.labelAssignTv);

        final Spinner spintatus_spinner = searchDialog.findViewById(R.id.statusSpinner);
        final TextView lavelStatus_tv = searchDialog.findViewById(R.id.lavelStatusTv);

        assign_to_spinner.setVisibility(View.GONE);
        lavel_Assign_tv.setVisibility(View.GONE);

        spintatus_spinner.setVisibility(View.GONE);
        lavelStatus_tv.setVisibility(View.GONE);

        final TextView cencelTV = searchDialog.findViewById(R.id.CencelTV);
        final TextView okTV = searchDialog.findViewById(R.id.okTV);
        // The dialog is shown before the firm and module requests start, so those two spinners
        // stay empty until their responses arrive.
        searchDialog.show();

        // The response handlers set adapters on the spinner fields assigned above. Each new dialog
        // reassigns those fields, so its own spinners receive the data.
        getFirmName();

        getModule();

        final String[] user_Priority_List = getResources().getStringArray(R.array.user_priority_data);

        // Four drawables are passed with the priority strings to AddrequestPriorityAdapter.
        int Images[] = {R.drawable.circle_bg, R.drawable.background_red,R.drawable.background_orange, R.drawable.low_priority_colorxml};
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, user_Priority_List, Images);
        prioritySpinner.setAdapter(addrequestPriorityAdapter);

        String[] Request_Type_List = getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> search_Request_Type_Adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, Request_Type_List);
        search_Request_Type_Adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(search_Request_Type_Adapter);

        firmNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder maps to an empty string so that no firm filter is sent; any
                // other entry sends its displayed firm name.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Firm Name")) {
                    firmname = "";
                } else {
                    firmname = parent.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder entry clears the request type filter.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")) {
                    requesttype = "";
                } else {
                    // The server expects "1" for requirement and "2" for any other type
                    if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("requirement")) {
                        requesttype = "1";
                    } else {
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem().toString().equalsIgnoreCase("Select Module")) {
                    modulespinner_data = "";
                } else {
                    modulespinner_data = parent.getSelectedItem().toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no priority. Otherwise the value sent is the label read from
                // priorityTextView inside the selected row's view, not an index.
                if (position != 0) {
                    TextView priorityTextView = view.findViewById(R.id.priorityTextView);
                    priorityspinner_data = priorityTextView.getText().toString();
                } else {
                    priorityspinner_data = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both date fields are filled only through the picker; whatever text a field holds when OK
        // is pressed is sent as is.
        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog(fromDateTV);
            }
        });
        toDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog(toDateTV);
            }
        });

        cencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        // Clears the rows, logs the chosen filters, sends them through filterFun and closes the
        // dialog. The results arrive later in the filter branch of onTaskCompleted.
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                close_list.clear();
                if (closeActivityAdapter != null) closeActivityAdapter.notifyDataSetChanged();

                String fromDate = fromDateTV.getText().toString();
                String toDate = toDateTV.getText().toString();
                Log.e(",fromDate", "fromDate...................." + fromDate);
                Log.e(",fromDate", "toDate......................" + toDate);
                Log.e(",fromDate", "requesttype................." + requesttype);
                Log.e(",fromDate", "modulespinner_data.........." + modulespinner_data);
                Log.e(",fromDate", "priorityspinner_data........" + priorityspinner_data);
                Log.e(",fromDate", "firmname...................." + firmname);

                // Only the dates are read here; the other four filters come from the fields the
                // spinner listeners set.
                filterFun(fromDate, toDate);

                searchDialog.dismiss();
            }
        });
    }

    /**
     * Sends six keys, from_date, to_date, request_type, module, priority and firm_name, where an
     * empty string means that field was not chosen. The tag "for_filter_pending_request_by_admin"
     * routes the response to the filter branch.
     */
    private void filterFun(String fromDate, String toDate) {
        spinner_item_list.clear();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("request_type", requesttype);
            jsonObject.put("module", modulespinner_data);
            jsonObject.put("priority",priorityspinner_data);
            jsonObject.put("firm_name",firmname);

        } catch (JSONException e) {
            // If a put throws, the keys already added are kept and the request is still sent with
            // that partial object.
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(AddminCloseRequestActivity.this)) {
            close_list.clear();
            new MainAsyncTask(AddminCloseRequestActivity.this, AddminCloseRequestActivity.this, "for_filter_pending_request_by_admin", jsonObject).execute(Const.URL.FILTER_CLOSED_REQUEST_BY_ADMIN_API);
        } else {
            PopUpWindow.dError(AddminCloseRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Requests the firm list with the tag "for_firmname"; the response fills firmNameSpinner, with
     * a placeholder first.
     */
    private void getFirmName() {

        spinner_item_list.clear();

        if (InternetDedecter.isNetworkAvailable(AddminCloseRequestActivity.this)) {
            new MainAsyncTask(AddminCloseRequestActivity.this, this, "for_firmname").execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(AddminCloseRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Requests the module list with the tag "for_getmodule"; the response fills moduleSpinner,
     * with a placeholder first.
     */
    private void getModule() {

        if (InternetDedecter.isNetworkAvailable(AddminCloseRequestActivity.this)) {
            new MainAsyncTask(AddminCloseRequestActivity.this, this, "for_getmodule").execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(AddminCloseRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Opens a date picker that starts on the current date and writes the choice into the given
     * view as year/month/day with no zero padding. For example, month index 2 and day 5 become
     * ".../3/5", because Calendar months count from zero.
     */
    public void openDateDialog(final TextView dateTextView) {
        Calendar mcurrentDate = Calendar.getInstance();
        // This yyyy-MM-dd formatter is used only for the console print below; the text placed in
        // the view uses slashes and unpadded numbers.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog mDatePicker =
                new DatePickerDialog(AddminCloseRequestActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        Calendar myCalendar = Calendar.getInstance();
                        // set changes only the date fields, and only year, month and day are read
                        // back.
                        myCalendar.set(selectedyear, selectedmonth, selectedday);
                        System.out.print(dateFormatter.format(myCalendar.getTime()));
                        String strDate = myCalendar.get(Calendar.YEAR) + "/"
                                + (myCalendar.get(Calendar.MONTH) + 1) + "/"
                                + myCalendar.get(Calendar.DAY_OF_MONTH);
                        dateTextView.setText(strDate);
                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                        mcurrentDate.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();

        // Caps the picker at the current moment, so future dates can't be chosen.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
