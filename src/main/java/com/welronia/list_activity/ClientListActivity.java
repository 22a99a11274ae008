/*
 * Shows the server's customer list in a pull-to-refresh RecyclerView and lets the user delete a
 * customer, switch a customer's status, or filter the list through a dialog with linked country,
 * state and city fields. Every server call goes through MainAsyncTask with a tag string, and every
 * reply comes back to onTaskCompleted, which branches on that tag, so each tag used in a request
 * must match one of its branches. A reply counts as successful only when its rccode is rc0001. The
 * row list, the three location lists and the saved row position are fields shared by the request
 * methods and the reply handler, so a reply acts on whatever those fields hold when it arrives.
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
import com.welronia.adapter.ClientListAdapter;
import com.welronia.beans.ClientListBeen;
import com.welronia.beans.CountryListBean;
import com.welronia.beans.PandingBeans;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.OnItemClickRecyclerView;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Const;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks implemented here bring row taps, the filter icon and status toggles back into this
 * activity; each ClientListAdapter is built with this activity passed as both of its listener
 * arguments.
 */
public class ClientListActivity extends AppCompatActivity implements OnTaskCompleted, OnItemClickRecyclerView, View.OnClickListener, ClientListAdapter.Listener {
    TextView toolbar_Title, total_recordsTV;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView clientListRecyclerView;
    /**
     * Holds the rows currently shown; it is cleared before each full or filtered reload and passed
     * to every new ClientListAdapter.
     */
    ArrayList<ClientListBeen> clientArrayList;
    ClientListAdapter clientListAdapter;
    ImageView filterIV;
    /**
     * Suggestion lists for the filter dialog, each cleared right before its own request so a reply
     * does not add entries on top of an earlier load.
     */
    ArrayList<CountryListBean> countryList, stateList, cityList;
    /**
     * Point at the fields of the most recently opened filter dialog; they stay null until the
     * filter icon is first tapped, and the location reply branches write into them.
     */
    AutoCompleteTextView countryNameSpinner, cityNameSpinner, stateNameSpinner;
    /**
     * Set from picked suggestions; the filter request reads the fields' text instead, so a typed
     * name that was never picked is still sent.
     */
    String selectedCountryName = "";
    String selectedCityName = "";
    String selectedStateName = "";
    /**
     * Row index of the last delete tap or status toggle, read later when the reply arrives; both
     * actions share this one field.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Client List");

        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // A pull requests the full list again; the get_customer_list reply branch is what stops
        // the spinner.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                customerListFun();
            }
        });

        clientListRecyclerView = findViewById(R.id.clientListRecyclerView);
        filterIV = findViewById(R.id.filterIV);
        total_recordsTV = findViewById(R.id.total_recordsTV);

        clientArrayList = new ArrayList<>();
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        // Sent before the layout manager is set; the adapter is only attached when the reply
        // arrives, so the list stays empty until then.
        customerListFun();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        clientListRecyclerView.setLayoutManager(mLayoutManager);
        clientListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterIV.setOnClickListener(this);


    }

    /**
     * Fetches the unfiltered list with no request body; the reply lands in the get_customer_list
     * branch. Offline it only shows an error popup and does not touch a running refresh spinner.
     */
    private void customerListFun() {
        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "get_customer_list").execute(Const.URL.GET_CUSTOMER_LIST_API);
        } else {
            PopUpWindow.dError(ClientListActivity.this, "please check internet.");
        }
    }

    /**
     * Returns true for every menu item, but only the up arrow does anything: it closes the
     * activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onTaskCompleted(String response, String forWhat) throws JSONException {
        Log.e("response", "response......" + response);
        // Tags are compared ignoring case; the three location branches also trim the tag, the
        // other branches do not.
        if (forWhat.equalsIgnoreCase("get_customer_list")) {

            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            // rc0001 is the only code taken as success; any other code just shows the server's
            // message and stops the spinner.
            if (rccode.equals("rc0001")) {
                // a refresh reloads the whole list
                clientArrayList.clear();
                JSONObject object1 = object.getJSONObject("data");
                // The server's count, kept as a string; it is copied into every row bean and shown
                // as the total regardless of how many entries the list array holds.
                String total_records = object1.getString("total_records");
                JSONArray jsonArray = object1.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);

                    String user_id = object2.getString("user_id");
                    String first_name = object2.getString("first_name");
                    String last_name = object2.getString("last_name");
                    String email = object2.getString("email");
                    String dob = object2.getString("dob");
                    String doa = object2.getString("doa");
                    String mobile_no = object2.getString("mobile_no");
                    String alternate_no = object2.getString("alternate_no");
                    String telephone = object2.getString("telephone");
                    String firm_name = object2.getString("firm_name");
                    String addressLine1 = object2.getString("address_line1");
                    String addressLine2 = object2.getString("address_line2");
                    String addressLine3 = object2.getString("address_line3");
                    String gender = object2.getString("gender");
                    String city = object2.getString("city");
                    String state_id = object2.getString("state_id");
                    String state = object2.getString("state");
                    String country_id = object2.getString("country_id");
                    String country = object2.getString("country");
                    String user_type = object2.getString("user_type");
                    String user_image = object2.getString("user_image");
                    String username = object2.getString("username");
                    String is_verify = object2.getString("is_verify");
                    String status = object2.getString("status");
                    String created_by = object2.getString("created_by");
                    String created_by_name = object2.getString("created_by_name");
                    String create_date = object2.getString("create_date");
                    String updated_by = object2.getString("updated_by");
                    String updated_by_name = object2.getString("updated_by_name");
                    String update_date = object2.getString("update_date");

                    // Argument order differs from key order: total_records sits between user_image
                    // and username, and the two name fields come last after update_date, so the
                    // constructor call must keep this order.
                    clientArrayList.add(new ClientListBeen(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone, firm_name, addressLine1, addressLine2, addressLine3, gender, city, state_id, state, country_id, country, user_type, user_image, total_records, username, is_verify, status, created_by, create_date, updated_by, update_date, created_by_name, updated_by_name));
                }
                // A new adapter is attached on each load instead of notifying the previous one.
                clientListAdapter = new ClientListAdapter(this, clientArrayList, this, this);
                clientListRecyclerView.setAdapter(clientListAdapter);
                swipeToRefresh.setRefreshing(false);
                total_recordsTV.setText(total_records);

            } else {
                swipeToRefresh.setRefreshing(false);
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (forWhat.equalsIgnoreCase("get_delete_customer")) {

            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            if (rccode.equals("rc0001")) {

                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
                // Removes by the index saved in onClickRecyclerView rather than by customer_id, so
                // the list must not be reloaded or reordered between the tap and this reply.
                clientArrayList.remove(position);
                clientListAdapter.notifyDataSetChanged();
                // The total is recounted from the local list instead of the server's count; e.g.
                // 10 loaded rows under a server total of 25 show 9 after one delete.
                String total_records = String.valueOf(clientArrayList.size());
                total_recordsTV.setText(total_records);

            } else {
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (forWhat.trim().equalsIgnoreCase("for_get_all_country_list")) {

            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);

            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            if (rccode.equals("rc0001")) {

                // Here data is an array, whereas in the customer list replies it is an object
                // holding list and total_records.
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String country_id = jsonObject.getString("country_id");
                    String country_name = jsonObject.getString("country_name");

                    // Integer.parseInt throws an unchecked NumberFormatException on a non-numeric
                    // id, which the declared JSONException does not cover. Entries append to
                    // countryList, which getCountryName cleared before sending.
                    countryList.add(new CountryListBean(Integer.parseInt(country_id), country_name));

                }

                // countryNameSpinner belongs to the most recently opened dialog, so the
                // suggestions go there; a threshold of 1 makes them appear after one typed
                // character.
                ArrayAdapter adapter = new ArrayAdapter(ClientListActivity.this, android.R.layout.simple_dropdown_item_1line, countryList);
                countryNameSpinner.setThreshold(1);
                countryNameSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forWhat.trim().equalsIgnoreCase("for_get_all_state_list")) {

            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);

            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            if (rccode.equals("rc0001")) {

                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String state_id = jsonObject.getString("state_id");
                    String state_name = jsonObject.getString("state_name");

                    // States reuse CountryListBean, with state_id in the id slot and state_name in
                    // the name slot; the state pick listener reads them back through the country
                    // getters.
                    stateList.add(new CountryListBean(Integer.parseInt(state_id), state_name));

                }

                ArrayAdapter adapter = new ArrayAdapter(ClientListActivity.this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);
                stateNameSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forWhat.trim().equalsIgnoreCase("for_get_all_city_list")) {

            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);

            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            if (rccode.equals("rc0001")) {

                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String city_id = jsonObject.getString("city_id");
                    String city_name = jsonObject.getString("city_name");

                    // Cities use the same bean the same way, city_id as the id and city_name as
                    // the name.
                    cityList.add(new CountryListBean(Integer.parseInt(city_id), city_name));

                }

                ArrayAdapter adapter = new ArrayAdapter(ClientListActivity.this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);
                // Unlike country and state, the city field has no item listener; picking a city
                // only fills the text that the filter sends.
                cityNameSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forWhat.equalsIgnoreCase("filter_customer_list")) {
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");

            if (rccode.equals("rc0001")) {
                // Replaces the rows with the filtered result; total_records here is the count for
                // the filter, not for the whole list.
                clientArrayList.clear();
                JSONObject object1 = object.getJSONObject("data");
                String total_records = object1.getString("total_records");
                JSONArray jsonArray = object1.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);

                    String user_id = object2.getString("user_id");
                    String first_name = object2.getString("first_name");
                    String last_name = object2.getString("last_name");
                    String email = object2.getString("email");
                    String dob = object2.getString("dob");
                    String doa = object2.getString("doa");
                    String mobile_no = object2.getString("mobile_no");
                    String alternate_no = object2.getString("alternate_no");
                    String telephone = object2.getString("telephone");
                    String firm_name = object2.getString("firm_name");
                    String addressLine1 = object2.getString("address_line1");
                    String addressLine2 = object2.getString("address_line2");
                    String addressLine3 = object2.getString("address_line3");
                    String gender = object2.getString("gender");
                    String city = object2.getString("city");
                    String state_id = object2.getString("state_id");
                    String state = object2.getString("state");
                    String country_id = object2.getString("country_id");
                    String country = object2.getString("country");
                    String user_type = object2.getString("user_type");
                    String user_image = object2.getString("user_image");
                    String username = object2.getString("username");
                    String is_verify = object2.getString("is_verify");
                    String status = object2.getString("status");
                    String created_by = object2.getString("created_by");
                    String created_by_name = object2.getString("created_by_name");
                    String create_date = object2.getString("create_date");
                    String updated_by = object2.getString("updated_by");
                    String updated_by_name = object2.getString("updated_by_name");
                    String update_date = object2.getString("update_date");

                    clientArrayList.add(new ClientListBeen(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone, firm_name, addressLine1, addressLine2, addressLine3, gender, city, state_id, state, country_id, country, user_type, user_image, total_records, username, is_verify, status, created_by, create_date, updated_by, update_date, created_by_name, updated_by_name));

                }
                total_recordsTV.setText(total_records);
            } else {
                // On a failed filter the count is blanked and the list stays empty, since OK
                // already cleared it before sending.
                total_recordsTV.setText("");
                Toast.makeText(ClientListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            // Runs in both outcomes, so a failed filter shows an empty list rather than the
            // previous rows.
            clientListAdapter = new ClientListAdapter(this, clientArrayList, this, this);
            clientListRecyclerView.setAdapter(clientListAdapter);


            clientListAdapter.notifyDataSetChanged();
        } else if (forWhat.equalsIgnoreCase("change_emp_status")) {
            JSONObject object = new JSONObject(response);
            // Success reloads through customerListFun, which asks for the unfiltered list, so an
            // active filter is dropped; on failure the rows stay as they were and the message is
            // shown.
            if (object.getString("rccode").equals("rc0001")) {
                // the list reloads from the server; the rows go until it comes
                clientArrayList.clear();
                clientListAdapter.notifyDataSetChanged();
                Log.e("response", "response......" + response);
                customerListFun();
            } else {
                Toast.makeText(ClientListActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClickRecyclerView(int position) {
        this.position = position;
        JSONObject object1 = new JSONObject();
        try {
            // The row is read now, so an index outside the current list throws
            // IndexOutOfBoundsException here, before any request.
            object1.put("customer_id", clientArrayList.get(position).getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "get_delete_customer", object1).execute(Const.URL.GET_DELETE_CUSTOMER_API);
        } else {
            PopUpWindow.dError(ClientListActivity.this, "please check internet.");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filterIV) {
            filetrDialogFun();
        }
    }

    /**
     * Builds a new dialog on every tap and rebinds the three location fields to it. Back and
     * outside touches do not close it; only Cancel or OK do.
     */
    private void filetrDialogFun() {
        Dialog filterDialog = new Dialog(this);
        filterDialog.setContentView(R.layout.employe_list_filter_dialog);
        filterDialog.setCancelable(false);
        filterDialog.setCanceledOnTouchOutside(false);

        EditText userNameEditText = filterDialog.findViewById(R.id.userNameEditText);
        EditText firmNameEditText = filterDialog.findViewById(R.id.firmNameEditText);
        EditText mobileEditText = filterDialog.findViewById(R.id.mobileEditText);
        countryNameSpinner = filterDialog.findViewById(R.id.countryNameSpinner);

        stateNameSpinner = filterDialog.findViewById(R.id.stateNameSpinner);
        cityNameSpinner = filterDialog.findViewById(R.id.cityNameSpinner);


        TextView CencelTV = filterDialog.findViewById(R.id.CencelTV);
        TextView okTV = filterDialog.findViewById(R.id.okTV);

        filterDialog.show();
        // Called after show, so the country request starts with the dialog already visible and its
        // reply fills this dialog's country field.
        getCountryName();
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean through the adapter, so position indexes the suggestions
                // currently shown rather than countryList.
                CountryListBean clickedAtListItem = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("country id", "country id...." + clickedAtListItem.getCountryId() + "    country name=" + clickedAtListItem.getCountryName());

                selectedCountryName = clickedAtListItem.getCountryName();
                // A new country drops the state and city typed or picked under the previous one.
                stateNameSpinner.setText("");
                cityNameSpinner.setText("");

                // getStateByCountryId clears stateList first, so earlier states are replaced, not
                // merged.
                getStateByCountryId(String.valueOf(clickedAtListItem.getCountryId()));
            }
        });

        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean clickedAtListItem = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("state id", " " + clickedAtListItem.getCountryId() + "    state name=" + clickedAtListItem.getCountryName());
                selectedStateName = clickedAtListItem.getCountryName();
                // Only the city is reset here; the country text stays as chosen.
                cityNameSpinner.setText("");

                getCityByStateId(String.valueOf(clickedAtListItem.getCountryId()));
            }
        });


        CencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject object1 = new JSONObject();
                try {
                    // All six values go as trimmed strings, empty when left blank; the location
                    // values are the fields' text, so they need not match a suggestion.
                    object1.put("username", userNameEditText.getText().toString().trim());
                    object1.put("firm_name", firmNameEditText.getText().toString().trim());
                    object1.put("mobile_no", mobileEditText.getText().toString().trim());
                    object1.put("country", countryNameSpinner.getText().toString().trim());
                    object1.put("state", stateNameSpinner.getText().toString().trim());
                    object1.put("city", cityNameSpinner.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
                    // Rows are cleared only when the request is actually sent; the adapter is
                    // still null if no list reply has succeeded yet, hence the check.
                    clientArrayList.clear();
                    if (clientListAdapter != null) clientListAdapter.notifyDataSetChanged();
                    new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                            , "filter_customer_list", object1).execute(Const.URL.FILTER_CUSTOMER_LIST_API);
                } else {
                    PopUpWindow.dError(ClientListActivity.this, "please check internet.");
                }
                // Dismissed whether or not the request went out, so the typed filter values are
                // lost when offline.
                filterDialog.dismiss();
            }
        });
    }


    /**
     * Offline it shows a toast instead of the popup used by the customer requests, and countryList
     * is left empty because it was cleared first.
     */
    private void getCountryName() {
        countryList.clear();
        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "for_get_all_country_list", null).execute(Const.URL.GETCOUNTRYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the id as a string under country_id; the reply fills stateList and the current
     * dialog's state field. An exception from put is swallowed and the request goes out with
     * whatever the body holds.
     */
    private void getStateByCountryId(String countryId) {
        stateList.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("country_id", countryId);
        } catch (Exception e) {
        }
        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "for_get_all_state_list", object).execute(Const.URL.GETSTATELIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same shape as the state request, with state_id as the key; the reply fills cityList and the
     * current dialog's city field.
     */
    private void getCityByStateId(String stateId) {
        cityList.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("state_id", stateId);
        } catch (Exception e) {
        }

        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "for_get_all_city_list", object).execute(Const.URL.GETCITYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickActiveInActive(int position, boolean activeInActive) {
        this.position = position;
        if (activeInActive) {
            clientActiveInActiveStatus("1");
        } else {
            clientActiveInActiveStatus("0");
        }
    }

    /**
     * Sends the row's user_id, the user_id stored in SharedPref as updated_by, and the status
     * string; the reply goes to the change_emp_status branch.
     */
    private void clientActiveInActiveStatus(String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", clientArrayList.get(position).getUser_id());
            object.put("updated_by", SharedPref.getPrefsHelper().getPref("user_id").toString());
            object.put("status", status);
            Log.e("CliParam=", "" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDedecter.isNetworkAvailable(ClientListActivity.this)) {
            new MainAsyncTask(ClientListActivity.this, ClientListActivity.this
                    , "change_emp_status", object).execute(Const.URL.CHANGE_CLIENT_STATUS);
        } else {
            PopUpWindow.dError(ClientListActivity.this, "please check internet.");
        }

    }

    /**
     * Required by an implemented interface; calling it has no effect here.
     */
    @Override
    public void onClickCloseRequest(PandingBeans pandingBeans) {

    }
}
