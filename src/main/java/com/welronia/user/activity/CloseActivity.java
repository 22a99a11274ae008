/*
 * Shows the signed-in user's closed requests in a list and lets the user reopen one, open its
 * details, or filter the list. The list is fetched from the server on every resume and on
 * pull-to-refresh. Each network call is a MainAsyncTask that is given this activity as its
 * listener and a flag string, and onTaskCompleted branches on that flag to handle the reply.
 * close_list is the shared state behind the adapter, and each list reply rebuilds it. The filter
 * dialog's spinners store their choices in fields, and the OK button reads those fields when it
 * sends the filter request.
 */
package com.welronia.user.activity;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.adapter.UserCloseAdapter;
import com.welronia.beans.EmpSpinnerBean;
import com.welronia.beans.PandingBeans;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Const;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloseActivity extends AppCompatActivity implements OnTaskCompleted , CommonInterface.CloseRequestItemClick,View.OnClickListener {
    TextView toolbar_Title;
    RecyclerView close_recyclerview;
    /**
     * Backs the adapter. Every list reply clears and refills it, and the detail screen receives
     * the whole list along with a clicked position.
     */
    ArrayList<PandingBeans> close_list;
    UserCloseAdapter userCloseAdapter;
    SwipeRefreshLayout swipeToRefresh;
    ImageView filterImageView;
    /**
     * These spinners are looked up inside the filter dialog each time it opens, so they stay null
     * until the dialog is first shown. The module reply also writes moduleSpinner's adapter.
     */
    Spinner requestTypeSpinner,moduleSpinner,prioritySpinner;
    List<EmpSpinnerBean> spinner_item_list;
    /**
     * Filter choices written by the spinner listeners and sent unchanged by filterFun. An empty
     * string means no choice was made for that field.
     */
    String requesttype ="",modulespinner_data = "",priorityspinner_data = "";
    AddrequestPriorityAdapter addrequestPriorityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Closed Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Pull-to-refresh reloads the list. The indicator is switched off either by the list reply
        // or by the no-network branch of closeRequest.
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                closeRequest();
            }
        });
        close_recyclerview = findViewById(R.id.close_recyclerview);
        filterImageView = findViewById(R.id.filterImageView);
        filterImageView.setOnClickListener(this);
        // Both lists are created here, before onResume first calls closeRequest, which clears
        // close_list.
        close_list = new ArrayList<>();
        spinner_item_list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        close_recyclerview.setLayoutManager(layoutManager);
        close_recyclerview.setItemAnimator(new DefaultItemAnimator());
        /* ----Code for IMAGE LOADER ---*/
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Home closes the screen. The method returns true for every item, so any menu selection counts
     * as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The list reloads every time the screen returns to the foreground, for example after
        // coming back from the detail screen.
        super.onResume();
        closeRequest();
    }
    /*----------API Calling for Close Request----------*/
    private void closeRequest() {
        // The list is emptied and the adapter notified before the request goes out, so the
        // recycler never shows stale rows while it waits.
        close_list.clear();
        if (userCloseAdapter != null) userCloseAdapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",  SharedPref.getPrefsHelper().getPref("user_id"));
        } catch (JSONException e) {
            // If building the body fails, null is what MainAsyncTask receives as the request body.
            jsonObject = null;
            e.printStackTrace();
        }
        // With no network no reply will come, so the refresh indicator has to be stopped here.
        if(InternetDedecter.isNetworkAvailable(CloseActivity.this)){
            new MainAsyncTask(this,this,"for_closerequest",jsonObject).execute(Const.URL.ClOSEREQUESTAPI);
        }else {
            PopUpWindow.dError(this, "please check internet.");
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onTaskCompleted(String response, String flag) throws JSONException {
        Log.e("response", "response=" + response);
        if(flag.equalsIgnoreCase("for_closerequest")) {
            JSONObject jsonObject = new JSONObject(response);
            close_list.clear();
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if(rccode.trim().equalsIgnoreCase("rc0001")){
                close_list.clear();
                JSONArray data_array = jsonObject.getJSONArray("data");
                for(int i = 0; i<data_array.length(); i++){
                    JSONObject data_object = data_array.getJSONObject(i);
                    String request_id = data_object.getString("request_id");
                    String request_type = data_object.getString("request_type");
                    String moduleid = data_object.getString("module");
                    String subject = data_object.getString("subject");
                    String description = data_object.getString("description");
                    String req_image = data_object.getString("req_image");
                    String req_document = data_object.getString("req_document");
                    String priority = data_object.getString("priority");
                    String date = data_object.getString("date");
                    String last_reply = data_object.getString("last_reply");
                    // Arguments follow the PandingBeans constructor order, which differs from the
                    // parse order above: description comes before subject, and subject comes after
                    // req_document. Keep positions aligned when adding fields.
                    close_list.add(new PandingBeans(request_id, request_type, moduleid, description, req_image, req_document, subject, date, priority, last_reply));
                    Log.e("id", "id=" + request_id);
                }
            }
            else if(rccode.trim().equalsIgnoreCase("rc0002")){
                close_list.clear();
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
            }
            else {
                close_list.clear();
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
            }
            // A new adapter is built on every reply instead of notifying the old one. This branch
            // also stops the pull-to-refresh indicator.
            userCloseAdapter = new UserCloseAdapter(CloseActivity.this, close_list, this);
            close_recyclerview.setAdapter(userCloseAdapter);
            swipeToRefresh.setRefreshing(false);
        }else if(flag.equalsIgnoreCase("for_reopen_request")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if(rccode.trim().equalsIgnoreCase("rc0001")){
                Log.e("message","message="+message);
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
                closeRequest();
            }else {
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }else if(flag.equalsIgnoreCase("for_filter_closed_request")) {
            close_list.clear();
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if(rccode.trim().equalsIgnoreCase("rc0001")){
                close_list.clear();
                JSONArray data_array = jsonObject.getJSONArray("data");
                for(int i = 0; i<data_array.length(); i++){
                    JSONObject data_object = data_array.getJSONObject(i);
                    String request_id = data_object.getString("request_id");
                    String request_type = data_object.getString("request_type");
                    String moduleid = data_object.getString("module");
                    String subject = data_object.getString("subject");
                    String description = data_object.getString("description");
                    String req_image = data_object.getString("req_image");
                    String req_document = data_object.getString("req_document");
                    String priority = data_object.getString("priority");
                    String date = data_object.getString("date");
                    String last_reply = data_object.getString("last_reply");
                    close_list.add(new PandingBeans(request_id, request_type, moduleid, description, req_image, req_document, subject, date, priority, last_reply));
                }
            }
            else if(rccode.trim().equalsIgnoreCase("rc0002")){
                close_list.clear();
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
            }
            else {
                close_list.clear();
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_LONG).show();
            }
            userCloseAdapter = new UserCloseAdapter(CloseActivity.this, close_list, this);
            close_recyclerview.setAdapter(userCloseAdapter);
        }else if(flag.equalsIgnoreCase("for_getmodule")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if(rccode.equals("rc0001")) {
                JSONArray data_array = jsonObject.getJSONArray("data");
                List<String> temporty_spinner_item_list = new ArrayList<String>();
                temporty_spinner_item_list.clear();
                // The placeholder at index 0 matches the text that the module listener treats as
                // no selection.
                temporty_spinner_item_list.add("Select Module");
                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject data_object = data_array.getJSONObject(i);
                    // The id is read but discarded, so the module filter sends the module's name.
                    data_object.getString("id");
                    String name = data_object.getString("name");
                    temporty_spinner_item_list.add(name);
                }
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, temporty_spinner_item_list);
                dataAdapter2.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                // Setting a new adapter resets the selection to position 0, so the listener sets
                // modulespinner_data back to "".
                moduleSpinner.setAdapter(dataAdapter2);

            }else {
                Toast.makeText(CloseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void closeRequestClick(final PandingBeans pandingBeans) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Re-open ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                closeRequestReOpen(pandingBeans);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("Alert Dialog");
        alert.show();
    }

    @Override
    public void onClickRecyclerView(int position) {
        Intent intent = new Intent(this, DescriptionCommentsActivity.class);
        intent.putParcelableArrayListExtra("pendingList", close_list);
        intent.putExtra("position", position);
        startActivity(intent);
    }
    /*----------API Calling for Re Open Request ----------*/
    private void closeRequestReOpen(PandingBeans pandingBeans) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",  SharedPref.getPrefsHelper().getPref("user_id"));
            jsonObject.put("request_id",pandingBeans.getRequest_id());
        } catch (JSONException e) {
            jsonObject = null;
            e.printStackTrace();
        }
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(CloseActivity.this,this,"for_reopen_request",jsonObject).execute(Const.URL.REOPENCLOSEREQUEST);
        }else {
            PopUpWindow.dError(this, "please check internet.");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter icon is registered with this listener.
        if(v.getId() == R.id.filterImageView){
            filterDialogFun();
        }
    }

    /**
     * Builds a new dialog on each call and reassigns the spinner fields to its views. The dialog
     * only closes through Cancel or OK.
     */
    private void filterDialogFun() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.filter_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView fromDateTV = dialog.findViewById(R.id.fromDateTV);
        final TextView toDateTV = dialog.findViewById(R.id.toDateTV);
        requestTypeSpinner = dialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = dialog.findViewById(R.id.moduleSpinner);
        prioritySpinner = dialog.findViewById(R.id.prioritySpinner);
        TextView cancelTV = dialog.findViewById(R.id.CencelTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        dialog.show();
        // Called after the spinner fields are assigned, so the module reply can fill
        // moduleSpinner. Until the reply arrives, the module spinner has no entries.
        getModule();

        String[] priority_item_list = getResources().getStringArray(R.array.user_priority_data);
        // Four drawables are passed to the priority adapter alongside the priority names from
        // resources.
        int[] color_image = new int[]{
                R.drawable.circle_bg,
                R.drawable.background_red,
                R.drawable.background_orange,
                R.drawable.low_priority_colorxml
        };
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, priority_item_list, color_image);
        prioritySpinner.setAdapter(addrequestPriorityAdapter);

        String[] request_type_data_list = getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, request_type_data_list);
        dataAdapter1.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(dataAdapter1);
        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder clears the value. The label "requirement", in any case, maps to
                // "1", and every other label maps to "2". The placeholder check reads
                // getSelectedItem, while the mapping reads getItemAtPosition.
                if(parent.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")){
                    requesttype = "";
                }else {
                    if(parent.getItemAtPosition(position).toString().equalsIgnoreCase("requirement")) {
                        requesttype = "1";
                    }else {
                        requesttype = "2";
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)  {

            }
        });
        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any entry other than the placeholder is stored by its displayed name.
                if(parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select Module")){
                    modulespinner_data = "";
                }else {
                    modulespinner_data = parent.getItemAtPosition(position).toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)  {

            }
        });
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Otherwise the value is the text of the selected
                // row's priorityTextView, so the server receives the displayed label.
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
        // Both date fields open the same picker, which writes the chosen date back into the field
        // that was tapped.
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
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Clears the list first so old rows vanish while the filter request runs. The dates are
        // sent exactly as shown in the text views, in whatever form openDateDialog or the layout
        // left them.
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_list.clear();
                if (userCloseAdapter != null) userCloseAdapter.notifyDataSetChanged();
                String fromDate = fromDateTV.getText().toString();
                String toDate = toDateTV.getText().toString();
                // Calls toString on the stored user_id, so a missing preference would fail here
                // before any request is sent.
                Log.e(",fromDate", "user id..........................." + SharedPref.getPrefsHelper().getPref("user_id").toString());
                Log.e(",fromDate", "fromDate...................." + fromDate);
                Log.e(",fromDate", "toDate........................." + toDate);
                Log.e(",fromDate", "requesttype........................" + requesttype);
                Log.e(",fromDate", "modulespinner_data...................." + modulespinner_data);
                Log.e(",fromDate", "priorityspinner_data..........................." + priorityspinner_data);
                // Sends the filter, then dismisses the dialog. The spinner fields keep pointing at
                // this dialog's views after it closes.
                filterFun(fromDate, toDate);
                dialog.dismiss();
            }
        });
    }
    //filter API Calling
    private void filterFun(String fromDate, String toDate) {
        spinner_item_list.clear();
        // All six keys are always sent. Unselected filters go out as empty strings, and the dates
        // go out as raw display text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("request_type", requesttype);
            jsonObject.put("module", modulespinner_data);
            jsonObject.put("priority", priorityspinner_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no network, only an error popup is shown. The list stays empty because OK has
        // already cleared it.
        if (InternetDedecter.isNetworkAvailable(CloseActivity.this)) {
            new MainAsyncTask(CloseActivity.this, this, "for_filter_closed_request", jsonObject).execute(Const.URL.FILTER_CLOSED_REQUEST_API);
        } else {
            PopUpWindow.dError(CloseActivity.this, "Please check your internet connection.");
        }
    }
    //get Module
    private void getModule() {
        // Sends no request body. The reply is handled under the "for_getmodule" flag.
        if (InternetDedecter.isNetworkAvailable(CloseActivity.this)) {
            new MainAsyncTask(CloseActivity.this, this, "for_getmodule").execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(CloseActivity.this, "Please check your internet connection.");
        }
    }
    public void openDateDialog(final TextView dateTextView) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog dialog = new DatePickerDialog(CloseActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                System.out.print(dateFormatter.format(newDate.getTime()));
                // Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded:
                // monthOfYear 2 and dayOfMonth 5 give "year/3/5". The yyyy-MM-dd formatter above
                // only feeds System.out.
                dateTextView.setText(newDate.get(Calendar.YEAR) + "/" + (newDate.get(Calendar.MONTH) + 1) + "/" + newDate.get(Calendar.DAY_OF_MONTH));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // Applied after show. It caps selection at the current moment, so future days cannot be
        // picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
