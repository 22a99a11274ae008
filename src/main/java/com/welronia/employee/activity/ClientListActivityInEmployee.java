/*
 * Shows a list of customers from the server in a RecyclerView, with a record count, and lets the
 * user refresh it, filter it through a dialog and switch a customer's status. Every request goes
 * out through MainAsyncTask with a tag string, and every reply comes back into onTaskCompleted,
 * which picks a branch by that tag. The filter dialog chains lookups: opening it loads countries,
 * picking a country loads its states, and picking a state loads its cities, each into an
 * auto-complete field the dialog stored in a field. The lookup lists, the customer list and the
 * position field are shared between the request methods and the reply branches, so each list is
 * cleared when its request is sent or its reply arrives, and then refilled.
 */
package com.welronia.employee.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.welronia.adapter.ClientListActivityInEmployeeAdapter;
import com.welronia.beans.ClientListBeen;
import com.welronia.beans.CountryListBean;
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
 * Serves as the reply callback for its own requests, as the adapter's listener for status toggles
 * and as the click listener for the filter icon; all three roles read and write the same fields.
 */
public class ClientListActivityInEmployee extends AppCompatActivity implements OnTaskCompleted
        ,ClientListActivityInEmployeeAdapter.Listener,View.OnClickListener {

    RecyclerView clientListRecyclerView;

    /**
     * total_recordsTV shows the server's total_records after a load or filter, but the local list
     * size after a delete.
     */
    TextView toolbar_Title,total_recordsTV;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Backing list handed to every adapter built here; load and filter replies clear and refill
     * this same object rather than replacing it.
     */
    ArrayList<ClientListBeen> clientArrayList;
    /**
     * Null until the first list or filter reply builds it, which is why the code that notifies it
     * outside those branches checks for null first.
     */
    ClientListActivityInEmployeeAdapter clientListActivityInEmployeeAdapter;


    /**
     * Set from the picked suggestion only; the filter request reads the fields' current text
     * instead.
     */
    String selectedCountryName="";
    String selectedStateName="";
    String selectedCityName="";
    AutoCompleteTextView countryNameSpinner,stateNameSpinner,cityNameSpinner;
    ImageView filterIV;

    /**
     * One bean type serves all three lookups: in stateList and cityList its id and name hold the
     * state or city id and name.
     */
    ArrayList<CountryListBean> countryList;
    ArrayList<CountryListBean> stateList;
    ArrayList<CountryListBean> cityList;
    /**
     * Index of the row last toggled through onClickActiveInActive; it picks that row's user_id for
     * the status request and the row removed by the delete branch.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list_in_employee);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title=toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Client List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Pull-to-refresh reloads the full, unfiltered list; the spinner is stopped on no network
        // and on both success and failure of the list reply.
        swipeToRefresh =findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                customerListFun();
            }
        });

        clientListRecyclerView=findViewById(R.id.clientListRecyclerView);
        filterIV=findViewById(R.id.filterIV);
        total_recordsTV=findViewById(R.id.total_recordsTV);

        // The lists must exist before customerListFun runs, since the reply branches clear and
        // append to them.
        clientArrayList=new ArrayList<>();
        countryList=new ArrayList<CountryListBean>();
        stateList=new ArrayList<CountryListBean>();
        cityList=new ArrayList<CountryListBean>();

        // No adapter is attached here; one is set on the RecyclerView only when the list reply
        // reaches onTaskCompleted.
        customerListFun();

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        clientListRecyclerView.setLayoutManager(linearLayoutManager);
        clientListRecyclerView.setItemAnimator(new DefaultItemAnimator());

        filterIV.setOnClickListener(this);

    }

    /**
     * Sends the unfiltered list request tagged "get_customer_list"; without network it shows an
     * error and stops the refresh spinner, which otherwise stays on until the reply is handled.
     */
    private void customerListFun(){

        if (InternetDedecter.isNetworkAvailable(this)) {
        new MainAsyncTask(this, ClientListActivityInEmployee.this,
                "get_customer_list")
                .execute(Const.URL.GET_CUSTOMER_LIST_API);
    } else {
        PopUpWindow.dError(this, "please check internet.");
        swipeToRefresh.setRefreshing(false);
    }


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the home (up) button acts, by closing
        // the activity.
        if (item.getItemId() == android.R.id.home)
            finish();

        return true;
    }

    @Override
    public void onTaskCompleted(String response, String forWhat) throws JSONException {
        Log.e("response","response......"+response);

        if (forWhat.equalsIgnoreCase("get_customer_list")) {
            JSONObject parentObj=new JSONObject(response);
            String rccode=parentObj.getString("rccode");
            String message=parentObj.getString("message");
            // Only "rc0001" is treated as success; any other code shows the server's message as a
            // toast.
            if (rccode.equals("rc0001")) {
                // Cleared only on success, so a failed refresh keeps the rows already on screen.
                clientArrayList.clear();
                JSONObject dataObj=parentObj.getJSONObject("data");
                // The same total_records string is also copied into every bean built below.
                String total_records = dataObj.getString("total_records");
                JSONArray listArray=dataObj.getJSONArray("list");
                for (int i=0;i<listArray.length();i++) {
                    JSONObject listObj=listArray.getJSONObject(i);

                    String user_id=listObj.getString("user_id");
                    String first_name=listObj.getString("first_name");
                    String last_name=listObj.getString("last_name");
                    String email=listObj.getString("email");
                    String dob=listObj.getString("dob");
                    String doa=listObj.getString("doa");
                    String mobile_no=listObj.getString("mobile_no");
                    String alternate_no=listObj.getString("alternate_no");
                    String telephone=listObj.getString("telephone");
                    String firm_name=listObj.getString("firm_name");
                    String address_line1=listObj.getString("address_line1");
                    String address_line2=listObj.getString("address_line2");
                    String address_line3=listObj.getString("address_line3");
                    String gender=listObj.getString("gender");
                    String city=listObj.getString("city");
                    String state_id=listObj.getString("state_id");
                    String state=listObj.getString("state");
                    String country_id=listObj.getString("country_id");
                    String country=listObj.getString("country");
                    String user_type=listObj.getString("user_type");
                    String user_image=listObj.getString("user_image");
                    String username=listObj.getString("username");
                    String is_verify=listObj.getString("is_verify");
                    String status=listObj.getString("status");
                    String created_by=listObj.getString("created_by");
                    String created_by_name=listObj.getString("created_by_name");
                    String create_date=listObj.getString("create_date");
                    String updated_by=listObj.getString("updated_by");
                    String updated_by_name=listObj.getString("updated_by_name");
                    String update_date=listObj.getString("update_date");


                    clientArrayList.add(new ClientListBeen(user_id,first_name,last_name,email,dob,doa,mobile_no,alternate_no,telephone,firm_name,address_line1,
                            address_line2,address_line3,gender,city,state_id,state,country_id,country,user_type,user_image,total_records,
                            username,is_verify,status,created_by,create_date,updated_by,update_date,created_by_name,updated_by_name));
                }

                // A new adapter is built on each load instead of notifying the old one.
                clientListActivityInEmployeeAdapter =new ClientListActivityInEmployeeAdapter(this,clientArrayList,this);
                clientListRecyclerView.setAdapter(clientListActivityInEmployeeAdapter);
                swipeToRefresh.setRefreshing(false);
                // The counter shows the server's figure, not the list size: if total_records is
                // "12" while the list holds 10 rows, it reads 12.
                total_recordsTV.setText(total_records);
            } else {
                swipeToRefresh.setRefreshing(false);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if (forWhat.equalsIgnoreCase("get_delete_customer")) {
            JSONObject parentObj=new JSONObject(response);
            String rccode=parentObj.getString("rccode");
            String message=parentObj.getString("message");
            if (rccode.equals("rc0001")) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // Removes the row at the stored position and then counts locally: 12 rows minus
                // this one shows "11", whatever the server total was.
                clientArrayList.remove(position);
                clientListActivityInEmployeeAdapter.notifyDataSetChanged();
                String countValue=String.valueOf(clientArrayList.size());
                total_recordsTV.setText(countValue);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if (forWhat.trim().equalsIgnoreCase("for_get_all_country_list")) {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);

            JSONObject parentObj = new JSONObject(response);
            String rccode = parentObj.getString("rccode");
            String message = parentObj.getString("message");
            if (rccode.equals("rc0001")) {
                // Here data is a plain array, unlike the customer list's data object that wraps
                // list and total_records.
                JSONArray dataArray = parentObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    // Integer.parseInt throws NumberFormatException on a non-numeric id; that is
                    // not a JSONException, so it leaves this method unchecked.
                    CountryListBean countryListBean = new CountryListBean(Integer.parseInt(obj.getString("country_id")), obj.getString("country_name"));
                    // Appends only; getCountryName clears the list before each request, so opening
                    // the dialog again does not duplicate countries.
                    countryList.add(countryListBean);
                }

                // ArrayAdapter shows each bean through its toString() and filters on that text as
                // the user types.
                ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, countryList);
                // Threshold 1: suggestions appear after the first typed character.
                countryNameSpinner.setThreshold(1);
                countryNameSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if (forWhat.trim().equalsIgnoreCase("for_get_all_state_list")) {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);
            JSONObject parentObj = new JSONObject(response);
            String rccode = parentObj.getString("rccode");
            String message = parentObj.getString("message");
            if (rccode.equals("rc0001")) {
                JSONArray dataArray = parentObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    // The country bean is reused, holding state_id as its id and state_name as its
                    // name.
                    CountryListBean countryListBean = new CountryListBean(Integer.parseInt(obj.getString("state_id")), obj.getString("state_name"));
                    stateList.add(countryListBean);
                }

                // Goes to the state field of the most recently opened dialog; picking from it then
                // requests cities.
                ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);
                stateNameSpinner.setAdapter(adapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if (forWhat.trim().equalsIgnoreCase("for_get_all_city_list")) {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);
            JSONObject parentObj = new JSONObject(response);
            String rccode = parentObj.getString("rccode");
            String message = parentObj.getString("message");
            if (rccode.equals("rc0001")) {
                JSONArray dataArray = parentObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    // Same bean again, holding city_id and city_name.
                    CountryListBean countryListBean = new CountryListBean(Integer.parseInt(obj.getString("city_id")), obj.getString("city_name"));
                    cityList.add(countryListBean);
                }
                // Cities end the chain; picking one sends no further request.
                ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);
                cityNameSpinner.setAdapter(adapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if (forWhat.equalsIgnoreCase("filter_customer_list")) {
            JSONObject parentObj=new JSONObject(response);
            // Unlike the plain load, the list is cleared before rccode is checked, so a failed
            // filter leaves the list empty.
            clientArrayList.clear();
            String rccode=parentObj.getString("rccode");
            String message=parentObj.getString("message");
            if (rccode.equals("rc0001")) {
                JSONObject dataObj=parentObj.getJSONObject("data");
                String total_records = dataObj.getString("total_records");
                JSONArray listArray=dataObj.getJSONArray("list");
                for (int i=0;i<listArray.length();i++) {
                    JSONObject listObj=listArray.getJSONObject(i);

                    String user_id=listObj.getString("user_id");
                    String first_name=listObj.getString("first_name");
                    String last_name=listObj.getString("last_name");
                    String email=listObj.getString("email");
                    String dob=listObj.getString("dob");
                    String doa=listObj.getString("doa");
                    String mobile_no=listObj.getString("mobile_no");
                    String alternate_no=listObj.getString("alternate_no");
                    String telephone=listObj.getString("telephone");
                    String firm_name=listObj.getString("firm_name");
                    String address_line1=listObj.getString("address_line1");
                    String address_line2=listObj.getString("address_line2");
                    String address_line3=listObj.getString("address_line3");
                    String gender=listObj.getString("gender");
                    String city=listObj.getString("city");
                    String state_id=listObj.getString("state_id");
                    String state=listObj.getString("state");
                    String country_id=listObj.getString("country_id");
                    String country=listObj.getString("country");
                    String user_type=listObj.getString("user_type");
                    String user_image=listObj.getString("user_image");
                    String username=listObj.getString("username");
                    String is_verify=listObj.getString("is_verify");
                    String status=listObj.getString("status");
                    String created_by=listObj.getString("created_by");
                    String created_by_name=listObj.getString("created_by_name");
                    String create_date=listObj.getString("create_date");
                    String updated_by=listObj.getString("updated_by");
                    String updated_by_name=listObj.getString("updated_by_name");
                    String update_date=listObj.getString("update_date");


                    clientArrayList.add(new ClientListBeen(user_id,first_name,last_name,email,dob,doa,mobile_no,alternate_no,telephone,firm_name,address_line1,
                            address_line2,address_line3,gender,city,state_id,state,country_id,country,user_type,user_image,total_records,
                            username,is_verify,status,created_by,create_date,updated_by,update_date,created_by_name,updated_by_name));
                }
                total_recordsTV.setText(total_records);
            } else {
                // On failure the counter is blanked rather than left at the previous total.
                total_recordsTV.setText("");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            // The adapter is rebuilt in both outcomes, so a failed filter shows an empty list; the
            // swipe spinner is not touched here.
            clientListActivityInEmployeeAdapter=new ClientListActivityInEmployeeAdapter(this,clientArrayList,this);
            clientListRecyclerView.setAdapter(clientListActivityInEmployeeAdapter);

        }

        else if (forWhat.equalsIgnoreCase("change_emp_status")) {
            // The reply body is not parsed: whatever comes back, the list is emptied and reloaded
            // unfiltered, so an active filter is dropped after a status change.
            clientArrayList.clear();
            if (clientListActivityInEmployeeAdapter != null) clientListActivityInEmployeeAdapter.notifyDataSetChanged();
            Log.e("response","response......" + response);
            customerListFun();

        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter icon is registered with this listener.
        if (v.getId()==R.id.filterIV) {
            filetrDialogFun();
        }
    }

    /**
     * Builds the filter dialog and stores its three auto-complete views in fields so the lookup
     * replies can reach them; each opening replaces those fields with the new dialog's views.
     */
    private void filetrDialogFun() {
        final Dialog dialog=new Dialog(this);
        // The window resizes for the soft keyboard so the lower fields stay reachable while
        // typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.employe_list_filter_dialog);
        // With this and the next flag off, only Cancel and OK close the dialog; back presses and
        // outside touches do nothing.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        final EditText userNameEditText=dialog.findViewById(R.id.userNameEditText);
        final EditText firmNameEditText=dialog.findViewById(R.id.firmNameEditText);
        final EditText mobileEditText=dialog.findViewById(R.id.mobileEditText);
        countryNameSpinner=dialog.findViewById(R.id.countryNameSpinner);
        stateNameSpinner=dialog.findViewById(R.id.stateNameSpinner);
        cityNameSpinner=dialog.findViewById(R.id.cityNameSpinner);

        TextView cencelTV=dialog.findViewById(R.id.CencelTV);
        TextView okTV=dialog.findViewById(R.id.okTV);
        dialog.show();

        // Sent only after countryNameSpinner is assigned above, because the country reply sets its
        // adapter on that field.
        getCountryName();
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                // getItem on the view's own adapter returns the bean at i among the currently
                // filtered suggestions, which need not be countryList.get(i).
                CountryListBean countryListBean = (CountryListBean) adapterView.getAdapter().getItem(i);

                Log.e("country id", "country id...." + countryListBean.getCountryId() + "    country name=" + countryListBean.getCountryName());
                selectedCountryName = countryListBean.getCountryName();
                // A new country drops the state and city typed or picked under the previous one.
                stateNameSpinner.setText("");
                // A new country drops the city too; the state pick below clears only the city.
                cityNameSpinner.setText("");
                getStateByCountryId(String.valueOf(countryListBean.getCountryId()));
            }
        });
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                // For this field the bean's getCountryId and getCountryName return the state id
                // and name.
                CountryListBean countryListBean = (CountryListBean) adapterView.getAdapter().getItem(i);
                Log.e("state id", " " + countryListBean.getCountryId() + "    state name=" + countryListBean.getCountryName());
                selectedStateName = countryListBean.getCountryName();
                cityNameSpinner.setText("");
                getCityByStateId(String.valueOf(countryListBean.getCountryId()));
            }
        });

        cencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload takes the trimmed text of each field, so text that matches no
                // suggestion is sent as typed and an empty field is sent as an empty string.
                JSONObject filetrObj=new JSONObject();
                try {
                    filetrObj.put("username",userNameEditText.getText().toString().trim());
                    filetrObj.put("firm_name",firmNameEditText.getText().toString().trim());
                    filetrObj.put("mobile_no",mobileEditText.getText().toString().trim());
                    filetrObj.put("country",countryNameSpinner.getText().toString().trim());
                    filetrObj.put("state",stateNameSpinner.getText().toString().trim());
                    filetrObj.put("city",cityNameSpinner.getText().toString().trim());

                } catch (JSONException e) {
                    // On a JSONException the request still goes out with whatever keys were
                    // already put.
                    e.printStackTrace();
                }

                if (InternetDedecter.isNetworkAvailable(ClientListActivityInEmployee.this)) {
                    // Old rows are cleared before the request so they are not shown while the
                    // filtered list is pending.
                    clientArrayList.clear();
                    if (clientListActivityInEmployeeAdapter != null) clientListActivityInEmployeeAdapter.notifyDataSetChanged();
                    new MainAsyncTask(ClientListActivityInEmployee.this, ClientListActivityInEmployee.this
                            , "filter_customer_list", filetrObj)
                            .execute(Const.URL.FILTER_CUSTOMER_LIST_API);
                } else {
                    PopUpWindow.dError(ClientListActivityInEmployee.this, "please check internet.");
                }
                // The dialog closes whether or not the request could be sent.
                dialog.dismiss();
            }
        });
    }


    /**
     * Clears countryList before the request so the reply's appends start from empty; without
     * network the list stays empty and the country field keeps whatever adapter it had.
     */
    private void getCountryName() {
        countryList.clear();
        if (InternetDedecter.isNetworkAvailable(ClientListActivityInEmployee.this)) {
            new MainAsyncTask(ClientListActivityInEmployee.this, ClientListActivityInEmployee.this
                    , "for_get_all_country_list", null)
                    .execute(Const.URL.GETCOUNTRYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(ClientListActivityInEmployee.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the picked country's id as a string; any exception from put is ignored and the request
     * is sent anyway.
     */
    private void getStateByCountryId(String country_id) {
        stateList.clear();
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("country_id", country_id);
        } catch (Exception e) {
        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this,
                    "for_get_all_state_list", reqObj)
                    .execute(Const.URL.GETSTATELIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears cityList and requests the cities of the picked state; it mirrors getStateByCountryId,
     * including ignoring put errors.
     */
    private void getCityByStateId(String state_id) {
        cityList.clear();
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("state_id", state_id);
        } catch (Exception e) {
        }

        if (InternetDedecter.isNetworkAvailable(ClientListActivityInEmployee.this)) {
            new MainAsyncTask(this, this,
                    "for_get_all_city_list", reqObj)
                    .execute(Const.URL.GETCITYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter callback for a row's status toggle: stores the row index for the request and later
     * reply, then maps true to "1" and false to "0".
     */
    @Override
    public void onClickActiveInActive(int position,boolean status) {
        this.position=position;

        if (status==true) {
            clientActiveInActiveStatus("1");
        } else {
            clientActiveInActiveStatus("0");
        }

    }


    /**
     * Reads the user_id of the row at position, takes updated_by from the stored preference
     * "user_id", and sends both with the status; the "change_emp_status" reply then reloads the
     * whole list.
     */
    private void clientActiveInActiveStatus(String status) {
        JSONObject parentObj=new JSONObject();
        try {
            parentObj.put("user_id",clientArrayList.get(position).getUser_id());
            parentObj.put("updated_by",SharedPref.getPrefsHelper().getPref("user_id").toString());
            parentObj.put("status",status);

        } catch (JSONException e) {
            // On a JSONException the request is still sent with the keys put so far.
            e.printStackTrace();
        }


        if (InternetDedecter.isNetworkAvailable(ClientListActivityInEmployee.this)) {
            new MainAsyncTask(ClientListActivityInEmployee.this, ClientListActivityInEmployee.this,
                    "change_emp_status",parentObj)
                    .execute(Const.URL.CHANGE_CLIENT_STATUS);
        } else {
            // Without network nothing is sent and the local list is left as it was.
            PopUpWindow.dError(ClientListActivityInEmployee.this, "please check internet.");
        }


    }
}
