/*
 * Shows a list of employees loaded from a server and lets the user filter it, delete a row or
 * switch an employee between active and inactive. Every request goes through MainAsyncTask with a
 * string tag, and each reply comes back to onTaskCompleted, which picks its branch by that tag and
 * rebuilds or edits the shared EmployeeArrayList, the adapter and the record count label. The
 * filter dialog chains three lookups: opening it loads countries, picking a country loads that
 * country's states, and picking a state loads its cities. Row actions from the adapter store the
 * tapped index in position before sending their request, and the delete and status code read that
 * index back.
 */
package com.welronia.list_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.R;
import com.welronia.adapter.EmployeeListAdapter;
import com.welronia.beans.CountryListBean;
import com.welronia.beans.EmployeeListBeen;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Const;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes three roles at once: it receives every async reply, handles delete and status taps from
 * the list rows, and handles the filter icon tap.
 */
public class EmployeeListActivity extends AppCompatActivity implements OnTaskCompleted, EmployeeListAdapter.Listner, View.OnClickListener {
    TextView toolbar_Title, total_recordsTV;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView employeeListRecyclerView;
    EmployeeListAdapter employeeListAdapter;
    /**
     * The rows behind the list; cleared before each full or filtered load and refilled from the
     * reply, so it only ever holds the latest result set.
     */
    ArrayList<EmployeeListBeen> EmployeeArrayList;
    /**
     * Index of the row last tapped for delete or status change; it must be set before the request
     * goes out because the delete reply uses it to drop the row.
     */
    int position;
    ImageView filterIV;
    /**
     * Live inside the filter dialog, so they stay null until filetrDialogFun runs and are re-bound
     * to the new dialog's views each time it opens.
     */
    AutoCompleteTextView countryNameSpinner, stateNameSpinner, cityNameSpinner;
    /**
     * Id and name pairs for the three dropdowns; states and cities reuse CountryListBean, so its
     * country id and name getters carry the state or city values.
     */
    ArrayList<CountryListBean> countryList, stateList, cityList;
    /**
     * Set when an item is picked from a dropdown; the filter request itself is built from the
     * dropdowns' current text.
     */
    String selectedCountryName = "", selectedCityName = "", selectedStateName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Employee List");
        // The up arrow shown here is handled in onOptionsItemSelected, where it closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh reruns the full unfiltered load, which also drops any filter in effect.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                employeListFun();
            }
        });
        employeeListRecyclerView = findViewById(R.id.employeeListRecyclerView);
        total_recordsTV = findViewById(R.id.total_recordsTV);
        filterIV = findViewById(R.id.filterIV);
        // The lists are created before employeListFun runs, since that method clears
        // EmployeeArrayList right away and would fail on a null list.
        EmployeeArrayList = new ArrayList<>();
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        // The load starts before the layout manager is set; that works because the adapter is only
        // attached later, when the reply arrives.
        employeListFun();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        employeeListRecyclerView.setLayoutManager(layoutManager);
        employeeListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterIV.setOnClickListener(this);
    }

    /**
     * Starts a full reload: empties the current rows, then either sends the list request or
     * reports that there is no network.
     */
    private void employeListFun() {
        EmployeeArrayList.clear();
        // The adapter is null on the first call from onCreate, so it is only refreshed when a
        // previous load created one.
        if (employeeListAdapter != null) employeeListAdapter.notifyDataSetChanged();
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            // The "get_employee_list" tag routes the reply to the first branch of onTaskCompleted.
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "get_employee_list").execute(Const.URL.GETEMPLOYEELIST);
        } else {
            // No reply will arrive to stop the pull-to-refresh spinner, so it is stopped here.
            swipeToRefresh.setRefreshing(false);
            PopUpWindow.dError(EmployeeListActivity.this, "please check internet.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so no menu item falls through to the default handling; only
        // the home arrow does anything.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onTaskCompleted(String result, String forWhat) throws JSONException {
        Log.e("response", "response......" + result);

        if (forWhat.equalsIgnoreCase("get_employee_list")) {
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // Only the "rc0001" code counts as success; any other code just shows the server's
            // message.
            if (rcCode.equals("rc0001")) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                // The server's total is shown as given and is also stored on every row's bean.
                String total_records = dataObj.getString("total_records");
                JSONArray listArray = dataObj.getJSONArray("list");

                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObj = listArray.getJSONObject(i);
                    String user_id = listObj.getString("user_id");
                    String first_name = listObj.getString("first_name");
                    String last_name = listObj.getString("last_name");
                    String email = listObj.getString("email");
                    String dob = listObj.getString("dob");
                    String doa = listObj.getString("doa");
                    String mobile_no = listObj.getString("mobile_no");
                    String alternate_no = listObj.getString("alternate_no");
                    String telephone = listObj.getString("telephone");
                    String firm_name = listObj.getString("firm_name");
                    String address_line1 = listObj.getString("address_line1");
                    String address_line2 = listObj.getString("address_line2");
                    String address_line3 = listObj.getString("address_line3");
                    String gender = listObj.getString("gender");
                    String city = listObj.getString("city");
                    String state_id = listObj.getString("state_id");
                    String state = listObj.getString("state");
                    String country_id = listObj.getString("country_id");
                    String country = listObj.getString("country");
                    String user_type = listObj.getString("user_type");
                    String user_image = listObj.getString("user_image");
                    String username = listObj.getString("username");
                    String is_verify = listObj.getString("is_verify");
                    String status = listObj.getString("status");
                    String created_by = listObj.getString("created_by");
                    String created_by_name = listObj.getString("created_by_name");
                    String create_date = listObj.getString("create_date");
                    String updated_by = listObj.getString("updated_by");
                    String updated_by_name = listObj.getString("updated_by_name");
                    String update_date = listObj.getString("update_date");

                    // Leaves out the signed-in user's own record, comparing the stored id trimmed
                    // and ignoring case; with a stored id of "12" and rows 12 and 15, only 15 is
                    // listed.
                    if (!SharedPref.getPrefsHelper().getPref("user_id").toString().trim().equalsIgnoreCase(user_id)) {

                        EmployeeArrayList.add(new EmployeeListBeen(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone, firm_name, address_line1, address_line2, address_line3, gender, city, state_id, state, country_id, country, user_type, user_image, total_records, username, is_verify, status, created_by, create_date, updated_by, update_date, created_by_name, updated_by_name));
                    }
                }
                // A fresh adapter is built on every successful load, which the delete and status
                // handlers then use.
                employeeListAdapter = new EmployeeListAdapter(EmployeeListActivity.this, EmployeeArrayList, EmployeeListActivity.this);
                employeeListRecyclerView.setAdapter(employeeListAdapter);
                // Stops the refresh spinner only after the rows are in place; the failure branch
                // below stops it too, so a pull always ends.
                swipeToRefresh.setRefreshing(false);
                total_recordsTV.setText(total_records);
            } else {
                swipeToRefresh.setRefreshing(false);
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forWhat.equalsIgnoreCase("get_delete_employee")) {
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rcCode.equals("rc0001")) {
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
                // Drops the row whose index was stored when delete was tapped; with five rows and
                // index 2 deleted, four remain.
                EmployeeArrayList.remove(position);
                employeeListAdapter.notifyDataSetChanged();
                // After a delete the label shows the local row count instead of the server total,
                // so four rows show "4".
                String total_records = String.valueOf(EmployeeArrayList.size());
                total_recordsTV.setText(total_records);
            } else {
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forWhat.trim().equalsIgnoreCase("for_get_all_country_list")) {
            Log.e("response ", "response =" + result);
            Log.e("forwhat ", "forwhat =" + forWhat);
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rcCode.equals("rc0001")) {

                // Here "data" is an array of entries, not the object with "list" used by the
                // employee replies.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayObject = jsonArray.getJSONObject(i);
                    // The id arrives as a string and must be numeric, because it is parsed with
                    // Integer.parseInt.
                    countryList.add(new CountryListBean(Integer.parseInt(arrayObject.getString("country_id")), arrayObject.getString("country_name")));
                }
                // ArrayAdapter shows each item's toString() in the dropdown, so the bean's text
                // decides what the user sees and matches against.
                ArrayAdapter<CountryListBean> countryAdapter = new ArrayAdapter<CountryListBean>(EmployeeListActivity.this, android.R.layout.simple_dropdown_item_1line, countryList);
                countryNameSpinner.setThreshold(1);//will start working from first character
                countryNameSpinner.setAdapter(countryAdapter);//setting the adapter data into the AutoCompleteTextView
            } else {
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        }else if (forWhat.trim().equalsIgnoreCase("for_get_all_state_list")) {
            Log.e("response ", "response =" + result);
            Log.e("forwhat ", "forwhat =" + forWhat);
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rcCode.equals("rc0001")) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayObject = jsonArray.getJSONObject(i);
                    // The state id and name go into the bean's country fields, which the state
                    // dropdown's click listener reads back.
                    stateList.add(new CountryListBean(Integer.parseInt(arrayObject.getString("state_id")), arrayObject.getString("state_name")));
                }
                ArrayAdapter<CountryListBean> stateAdapter = new ArrayAdapter<CountryListBean>(EmployeeListActivity.this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);//will start working from first character
                stateNameSpinner.setAdapter(stateAdapter);//setting the adapter data into the AutoCompleteTextView
            } else {
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        }else if (forWhat.trim().equalsIgnoreCase("for_get_all_city_list")) {
            Log.e("response ", "response =" + result);
            Log.e("forwhat ", "forwhat =" + forWhat);
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rcCode.equals("rc0001")) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayObject = jsonArray.getJSONObject(i);
                    // Same reuse for cities: city id and name sit in the bean's country fields.
                    cityList.add(new CountryListBean(Integer.parseInt(arrayObject.getString("city_id")), arrayObject.getString("city_name")));
                }
                ArrayAdapter<CountryListBean> cityAdapter = new ArrayAdapter<CountryListBean>(EmployeeListActivity.this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);//will start working from first character
                cityNameSpinner.setAdapter(cityAdapter);//setting the adapter data into the AutoCompleteTextView
            } else {
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        }
        else if (forWhat.equalsIgnoreCase("filter_employee_list")) {
            JSONObject jsonObject = new JSONObject(result);
            String rcCode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rcCode.equals("rc0001")) {
                // A JSONException while reading the filtered rows is caught here and reported as
                // no records, instead of escaping like in the other branches.
                try{
                    // Cleared again on success, because the OK handler's earlier clear may have
                    // been followed by other updates to the list.
                    EmployeeArrayList.clear();
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String total_records = dataObj.getString("total_records");
                JSONArray listArray = dataObj.getJSONArray("list");

                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObj = listArray.getJSONObject(i);
                    String user_id = listObj.getString("user_id");
                    String first_name = listObj.getString("first_name");
                    String last_name = listObj.getString("last_name");
                    String email = listObj.getString("email");
                    String dob = listObj.getString("dob");
                    String doa = listObj.getString("doa");
                    String mobile_no = listObj.getString("mobile_no");
                    String alternate_no = listObj.getString("alternate_no");
                    String telephone = listObj.getString("telephone");
                    String firm_name = listObj.getString("firm_name");
                    String address_line1 = listObj.getString("address_line1");
                    String address_line2 = listObj.getString("address_line2");
                    String address_line3 = listObj.getString("address_line3");
                    String gender = listObj.getString("gender");
                    String city = listObj.getString("city");
                    String state_id = listObj.getString("state_id");
                    String state = listObj.getString("state");
                    String country_id = listObj.getString("country_id");
                    String country = listObj.getString("country");
                    String user_type = listObj.getString("user_type");
                    String user_image = listObj.getString("user_image");
                    String username = listObj.getString("username");
                    String is_verify = listObj.getString("is_verify");
                    String status = listObj.getString("status");
                    String created_by = listObj.getString("created_by");
                    String created_by_name = listObj.getString("created_by_name");
                    String create_date = listObj.getString("create_date");
                    String updated_by = listObj.getString("updated_by");
                    String updated_by_name = listObj.getString("updated_by_name");
                    String update_date = listObj.getString("update_date");

                    if (!SharedPref.getPrefsHelper().getPref("user_id").toString().trim().equalsIgnoreCase(user_id)) {

                        EmployeeArrayList.add(new EmployeeListBeen(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone, firm_name, address_line1, address_line2, address_line3, gender, city, state_id, state, country_id, country, user_type, user_image, total_records, username, is_verify, status, created_by, create_date, updated_by, update_date, created_by_name, updated_by_name));
                    }
                }

                // Rebuilds the adapter from the filtered rows, so the list now shows only the
                // filter's result until the next full load.
                employeeListAdapter = new EmployeeListAdapter(EmployeeListActivity.this, EmployeeArrayList, EmployeeListActivity.this);
                employeeListRecyclerView.setAdapter(employeeListAdapter);
                total_recordsTV.setText(total_records);}
                catch (JSONException e){
                    e.printStackTrace();
                    // The label keeps whatever it showed before, since no total was read.
                    Toast.makeText(EmployeeListActivity.this, "No Records Found !" , Toast.LENGTH_SHORT).show();
                }

            } else {
                // the list was emptied as the filter was sent: no count either
                total_recordsTV.setText("");
                Toast.makeText(EmployeeListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        }else if(forWhat.equalsIgnoreCase("change_emp_status")){
            JSONObject jsonObject = new JSONObject(result);
            // On success the row's own state is not edited; the whole list is reloaded so the new
            // status comes from the server.
            if (jsonObject.getString("rccode").equals("rc0001")) {
                EmployeeArrayList.clear();
                Log.e("response", "response......" + result);
                // employeListFun clears the list again, refreshes the adapter and sends the full
                // list request.
                employeListFun();
            } else {
                Toast.makeText(EmployeeListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter icon is registered with this listener, in onCreate.
        if (v.getId() == R.id.filterIV) {
            filetrDialogFun();
        }
    }

    /**
     * Builds a new filter dialog each time the icon is tapped and wires its dropdown chain and
     * buttons.
     */
    private void filetrDialogFun() {
        final Dialog dialog = new Dialog(EmployeeListActivity.this);
        dialog.setContentView(R.layout.employe_list_filter_dialog);
        // The dialog ignores back presses and outside taps, so only the Cancel or OK text closes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final EditText userNameEditText = dialog.findViewById(R.id.userNameEditText);
        final EditText firmNameEditText = dialog.findViewById(R.id.firmNameEditText);
        final EditText mobileEditText = dialog.findViewById(R.id.mobileEditText);
        // Binding these fields here is what lets onTaskCompleted fill the dropdowns of the dialog
        // opened last.
        countryNameSpinner = dialog.findViewById(R.id.countryNameSpinner);
        stateNameSpinner = dialog.findViewById(R.id.stateNameSpinner);
        cityNameSpinner = dialog.findViewById(R.id.cityNameSpinner);
        TextView CencelTV = dialog.findViewById(R.id.CencelTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        dialog.show();

        // The country request is sent after the dialog is shown; the dropdown stays empty until
        // its reply arrives.
        getCountryName();

        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the dropdown's adapter, not from countryList, because the
                // position refers to the filtered suggestions the user saw.
                CountryListBean clickedAtListItem = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("country id", "country id...." + clickedAtListItem.getCountryId() + "    country name=" + clickedAtListItem.getCountryName());

                selectedCountryName = clickedAtListItem.getCountryName();
                // A new country drops the state and city typed or picked under the previous one.
                stateNameSpinner.setText("");
                cityNameSpinner.setText("");
                // The picked country's id goes out as a string and its reply fills the state
                // dropdown.
                getStateByCountryId(String.valueOf(clickedAtListItem.getCountryId()));
            }
        });

        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean clickedAtListItem = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("state id", " " + clickedAtListItem.getCountryId() + "    state name=" + clickedAtListItem.getCountryName());

                selectedStateName = clickedAtListItem.getCountryName();
                // Picking a new state clears the city text and loads the cities of that state.
                cityNameSpinner.setText("");
                getCityByStateId(String.valueOf(clickedAtListItem.getCountryId()));

            }
        });


        CencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with Cancel sends nothing and keeps the current list.
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is sent, trimmed, even when empty; dropdown values are whatever text
                // is in the box, picked or typed.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", userNameEditText.getText().toString().trim());
                    jsonObject.put("firm_name", firmNameEditText.getText().toString().trim());
                    jsonObject.put("mobile_no", mobileEditText.getText().toString().trim());
                    jsonObject.put("country", countryNameSpinner.getText().toString().trim());
                    jsonObject.put("state", stateNameSpinner.getText().toString().trim());
                    jsonObject.put("city", cityNameSpinner.getText().toString().trim());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
                    // The old rows are cleared before the request so they are not shown while the
                    // filter runs; the reply fills the list again.
                    EmployeeArrayList.clear();
                    if (employeeListAdapter != null) employeeListAdapter.notifyDataSetChanged();
                    // The "filter_employee_list" tag routes the reply to the filter branch, and
                    // the JSON body is passed along with the URL.
                    new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "filter_employee_list", jsonObject).execute(Const.URL.FILTER_EMPLOYEE_LIST_API);
                } else {
                    PopUpWindow.dError(EmployeeListActivity.this, "please check internet.");
                }
                // The dialog closes whether or not the request could be sent.
                dialog.dismiss();
            }
        });


    }


    /**
     * Clears countryList first so reopening the dialog does not append a second copy of every
     * country.
     */
    private void getCountryName() {
        countryList.clear();
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            // The country list request carries no body, so null is passed.
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "for_get_all_country_list", null).execute(Const.URL.GETCOUNTRYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(EmployeeListActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears old states so a new country's states replace, not join, the previous ones.
     */
    private void getStateByCountryId(String country_id) {
        stateList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a string, since it comes from String.valueOf in the click
            // listener.
            jsonObject.put("country_id", country_id);
        } catch (Exception e) {
        }
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "for_get_all_state_list", jsonObject).execute(Const.URL.GETSTATELIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(EmployeeListActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as the state lookup, keyed by state id, with its reply filling the city
     * dropdown.
     */
    private void getCityByStateId(String state_id) {
        cityList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state_id", state_id);
        } catch (Exception e) {
        }
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "for_get_all_city_list", jsonObject).execute(Const.URL.GETCITYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(EmployeeListActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickDelete(int position) {
        // Stored so the delete reply can remove the same row later.
        this.position = position;
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends that row's user id as "employee_id"; the index must still be valid in the
            // list.
            jsonObject.put("employee_id", EmployeeArrayList.get(position).getUser_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "get_delete_employee", jsonObject).execute(Const.URL.GET_DELETE_EMPLOYEE_API);
        } else {
            PopUpWindow.dError(EmployeeListActivity.this, "please check internet.");
        }

    }

    @Override
    public void onClickActiveInActive(int position, boolean isActive) {
        this.position = position;
        if(isActive){
            empActiveInActiveStatus("1");

        }
        else{
            empActiveInActiveStatus("0");
        }

    }

    /**
     * Sends the status change for the row at position, which the caller must have set first.
     */
    private void empActiveInActiveStatus(String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", EmployeeArrayList.get(position).getUser_id());
            // The signed-in user's stored id is sent as the one making the change.
            jsonObject.put("updated_by", SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(EmployeeListActivity.this)) {
            // The "change_emp_status" tag routes the reply to the branch that reloads the whole
            // list on success.
            new MainAsyncTask(EmployeeListActivity.this, EmployeeListActivity.this, "change_emp_status", jsonObject).execute(Const.URL.CHANGE_EMPLOYEE_STATUS);
        } else {
            PopUpWindow.dError(EmployeeListActivity.this, "please check internet.");
        }
    }
}
