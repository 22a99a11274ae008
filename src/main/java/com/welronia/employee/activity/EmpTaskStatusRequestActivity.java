/*
 * Shows the server's list of task requests in a swipe-to-refresh RecyclerView with a record count,
 * and lets the user open a request's details, close a request, or filter the list from a dialog.
 * Every server call goes through MainAsyncTask with a task tag, and onTaskCompleted branches on
 * that tag to parse the JSON reply and update the screen. The filter dialog binds the spinner
 * fields and starts three lookups whose replies fill those spinners. Selection listeners write the
 * chosen values into string fields, and filterFun later posts them. panding_list is one list
 * shared by every adapter built here and is also handed to the detail screen.
 */
package com.welronia.employee.activity;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.BaseActivity;
import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.adapter.EmpPandingAdapter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the reply listener for every MainAsyncTask it starts, as the row and close-request
 * listener passed to each EmpPandingAdapter, and as the click listener for the filter icon.
 */
public class EmpTaskStatusRequestActivity extends BaseActivity implements OnTaskCompleted, OnItemClickRecyclerView, View.OnClickListener {
    /**
     * Created once in onCreate and never reassigned, so each EmpPandingAdapter built later wraps
     * this same instance; clearing it and calling notifyDataSetChanged empties whatever adapter is
     * attached.
     */
    ArrayList<PandingBeans> panding_list;
    EmpPandingAdapter empPandingAdapter;
    RecyclerView emp_panding_recyclerview;
    TextView toolbar_Title,totalRecordTextView;
    SwipeRefreshLayout swipeToRefresh;
    ImageView filterImageView;
    /**
     * Null until searchDialogFun first runs; each time the dialog opens they are rebound to that
     * dialog's views, and the firm, module and employee reply branches set adapters on them.
     */
    Spinner firmNameSpinner, requestTypeSpinner, moduleSpinner, prioritySpinner, statusSpinner, assignToSpinner;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Filter values posted by filterFun; an empty string stands for a spinner left on its
     * placeholder row, and each value stays in place until its listener overwrites it.
     */
    String firmname="";
    String requesttype="";
    String modulespinner_data="";
    String priorityspinner_data="";
    String statusspinner_data="";
    /**
     * Holds the chosen employee's user_id, not a displayed name.
     */
    String assigntospinner_data="";
    /**
     * Numeric status code derived from the status spinner text; this, not statusspinner_data, is
     * what filterFun sends.
     */
    String request_status="";
    List<EmpSpinnerBean> spinner_item_list;
    /**
     * Backs the assign-to spinner; index 0 is a placeholder entry added after the employee list
     * reply is parsed.
     */
    List<EmpListBin> spinner_emp_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_panding_request);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title= toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Task Status");

        // getSupportActionBar is non-null here because setSupportActionBar was just called; the up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        // A pull reloads the full list; the spinner is turned off in the for_admin_pandingrequest
        // reply branch, or at once when offline.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                empPandingData();
            }
        });
        emp_panding_recyclerview=findViewById(R.id.emp_panding_recyclerview);
        filterImageView=findViewById(R.id.filterImageView);
        totalRecordTextView=findViewById(R.id.totalRecordTextView);
        filterImageView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        emp_panding_recyclerview.setLayoutManager(linearLayoutManager);
        emp_panding_recyclerview.setItemAnimator(new DefaultItemAnimator());

        // These must exist before onResume, because empPandingData clears panding_list straight
        // away.
        panding_list =new ArrayList<>();
        spinner_item_list=new ArrayList<>();
        spinner_emp_list=new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        empPandingData();
    }

    private void empPandingData(){
        // Clearing and notifying first removes stale rows while the request runs; the adapter is
        // null until the first reply has been handled.
        panding_list.clear();
        if (empPandingAdapter != null) empPandingAdapter.notifyDataSetChanged();
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_admin_pandingrequest").execute(Const.get_all_request);
        } else {
            PopUpWindow.dError(this,"Please check your internet connection.");
            // Stops the pull-to-refresh spinner, since no reply will arrive to stop it.
            swipeToRefresh.setRefreshing(false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onTaskCompleted(String result, String task) throws JSONException {
        Log.e("response","response="+result);
        // Full-list reply. On success each element of data becomes one PandingBeans and the count
        // label shows the size, so three elements give "3". On failure the list stays empty, the
        // label is blanked and the server message is toasted.
        if(task.equalsIgnoreCase("for_admin_pandingrequest")){
            panding_list.clear();
            JSONObject obj=new JSONObject(result);
            String rccode=obj.getString("rccode");
            String message=obj.getString("message");
            if(rccode.equals("rc0001")){
                panding_list.clear();
                JSONArray jsonarray=obj.getJSONArray("data");
                for(int i=0;i<jsonarray.length();i++){
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String request_id = jsonobject.getString("request_id");
                    String request_type = jsonobject.getString("request_type");
                    String module = jsonobject.getString("module");
                    String description = jsonobject.getString("description");
                    String req_image = jsonobject.getString("req_image");
                    String req_document = jsonobject.getString("req_document");
                    String priority = jsonobject.getString("priority");
                    String date = jsonobject.getString("date");
                    String subject = jsonobject.getString("subject");
                    String last_reply = jsonobject.getString("last_reply");
                    String status = jsonobject.getString("status");
                    String assign_to = jsonobject.getString("assign_to");
                    String assign_by = jsonobject.getString("assign_by");
                    String assign_to_name = jsonobject.getString("assign_to_name");
                    String assign_by_name = jsonobject.getString("assign_by_name");
                    String firm_name = jsonobject.getString("firm_name");
                    String username = jsonobject.getString("username");
                    String email = jsonobject.getString("email");
                    String user_image = jsonobject.getString("user_image");
                    String first_name = jsonobject.getString("first_name");
                    String last_name = jsonobject.getString("last_name");
                    // The constructor takes subject before date and priority, and firm and user
                    // fields before status, which is not the order the fields are read in; any
                    // change must follow PandingBeans' parameter order.
                    panding_list.add(new PandingBeans(request_id,request_type,module,description,req_image,req_document,subject,date,priority,last_reply,firm_name,username,email,user_image,status,assign_to, assign_by,assign_to_name,assign_by_name,first_name,last_name));

                }
                String length=String.valueOf(panding_list.size());
                totalRecordTextView.setText(length);
            } else {
                panding_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(this,message, Toast.LENGTH_LONG).show();
            }
            // A fresh adapter is built over the same list on success and failure alike, so an
            // empty reply still clears the visible rows.
            empPandingAdapter=new EmpPandingAdapter(this,panding_list,this);
            emp_panding_recyclerview.setAdapter(empPandingAdapter);
            swipeToRefresh.setRefreshing(false);
        }
        else if(task.equalsIgnoreCase("for_getmodule")){
            JSONObject object=new JSONObject(result);
            String rccode=object.getString("rccode");
            String message=object.getString("message");
            if(rccode.equals("rc0001")){
                JSONArray jsonArray=object.getJSONArray("data");
                List<String> moduleNames=new ArrayList<>();
                moduleNames.clear();
                moduleNames.add("Select Module");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    String id=jsonobject.getString("id");
                    String name=jsonobject.getString("name");
                    moduleNames.add(name);
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.custom_spinner_item, moduleNames);
                arrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                moduleSpinner.setAdapter(arrayAdapter);

            }else {
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            }
        } else if(task.equalsIgnoreCase("for_filter_pending_request_by_admin")){
            JSONObject obj=new JSONObject(result);
            String rccode=obj.getString("rccode");
            String message=obj.getString("message");
            panding_list.clear();
            if(rccode.equals("rc0001")){
                panding_list.clear();
                JSONArray jsonarray=obj.getJSONArray("data");
                for(int i=0;i<jsonarray.length();i++){
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    String request_id = jsonobject.getString("request_id");
                    String request_type = jsonobject.getString("request_type");
                    String module = jsonobject.getString("module");
                    String description = jsonobject.getString("description");
                    String req_image = jsonobject.getString("req_image");
                    String req_document = jsonobject.getString("req_document");
                    String priority = jsonobject.getString("priority");
                    String date = jsonobject.getString("date");
                    String subject = jsonobject.getString("subject");
                    String last_reply = jsonobject.getString("last_reply");
                    String firm_name = jsonobject.getString("firm_name");
                    String username = jsonobject.getString("username");
                    String email = jsonobject.getString("email");
                    String user_image = jsonobject.getString("user_image");
                    String status = jsonobject.getString("status");
                    String assign_to = jsonobject.getString("assign_to");
                    String assign_by = jsonobject.getString("assign_by");
                    String assign_to_name = jsonobject.getString("assign_to_name");
                    String assign_by_name = jsonobject.getString("assign_by_name");
                    String first_name = jsonobject.getString("first_name");
                    String last_name = jsonobject.getString("last_name");
                    panding_list.add(new PandingBeans(request_id,request_type,module,description,req_image,req_document,subject,date,priority,last_reply,firm_name,username,email,user_image,status,assign_to, assign_by,assign_to_name,assign_by_name,first_name,last_name));

                }
                // String concatenation turns the int size into label text, for example "5".
                totalRecordTextView.setText(""+panding_list.size());
            } else {
                panding_list.clear();
                totalRecordTextView.setText("");
                Toast.makeText(this,message, Toast.LENGTH_LONG).show();
            }
            empPandingAdapter=new EmpPandingAdapter(this,panding_list,this);
            emp_panding_recyclerview.setAdapter(empPandingAdapter);
        } else if(task.equalsIgnoreCase("for_firmname")){
            JSONObject object=new JSONObject(result);
            String rccode=object.getString("rccode");
            String message=object.getString("message");
            if(rccode.equals("rc0001")){
                JSONArray jsonArray=object.getJSONArray("data");
                List<String> firmNames=new ArrayList<>();
                firmNames.clear();
                firmNames.add("Select Firm Name");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    String id=jsonobject.getString("id");
                    String username=jsonobject.getString("username");
                    String firm_name=jsonobject.getString("firm_name");
                    String city=jsonobject.getString("city");
                    firmNames.add(firm_name);
                }


                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.custom_spinner_item,firmNames);
                arrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                firmNameSpinner.setAdapter(arrayAdapter);

            }else {
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            }
        } else if(task.equalsIgnoreCase("for_getemployeelist")){
            spinner_emp_list.clear();
            JSONObject obj=new JSONObject(result);
            String rccode=obj.getString("rccode");
            String message=obj.getString("message");

            if(rccode.equals("rc0001")){
                JSONObject empdata=obj.getJSONObject("data");
                JSONArray jsonarray=empdata.getJSONArray("list");
                spinner_emp_list.clear();
                for(int i=0;i<jsonarray.length();i++){
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String user_id=jsonobject.getString("user_id");
                    String first_name=jsonobject.getString("first_name");
                    String last_name=jsonobject.getString("last_name");
                    String email=jsonobject.getString("email");
                    String username=jsonobject.getString("username");
                    String dob=jsonobject.getString("dob");
                    String doa=jsonobject.getString("doa");
                    String mobile_no=jsonobject.getString("mobile_no");
                    String alternate_no=jsonobject.getString("alternate_no");
                    String telephone=jsonobject.getString("telephone");
                    String firm_name=jsonobject.getString("firm_name");
                    String address_line1=jsonobject.getString("address_line1");
                    String address_line2=jsonobject.getString("address_line2");
                    String address_line3=jsonobject.getString("address_line3");
                    String gender=jsonobject.getString("gender");
                    String city=jsonobject.getString("city");
                    String state_id=jsonobject.getString("state_id");
                    String state=jsonobject.getString("state");
                    String country_id=jsonobject.getString("country_id");
                    String country=jsonobject.getString("country");
                    String user_type=jsonobject.getString("user_type");
                    String user_image=jsonobject.getString("user_image");
                    spinner_emp_list.add(new EmpListBin(user_id, first_name, last_name, email, dob, doa, mobile_no, alternate_no, telephone, firm_name, address_line1, address_line2, address_line3, gender, city, state_id, state, country_id, country, user_type, user_image, username));
                }
                // The placeholder's names join in the assign-to listener as "Select Employee",
                // which is how that listener recognises index 0.
                EmpListBin empListBin=new EmpListBin();
                empListBin.setFirst_name("Select");
                empListBin.setLast_name("Employee");
                spinner_emp_list.add(0,empListBin);
                // Wraps whatever list spinner_emp_list points to now, which is the new list
                // created by getEmployeeList for this dialog.
                ArrayAdapter<EmpListBin> arrayAdapter2 = new ArrayAdapter<EmpListBin>(this,R.layout.custom_spinner_item,spinner_emp_list);
                arrayAdapter2.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                assignToSpinner.setAdapter(arrayAdapter2);

            }else {
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            }
        } else if(task.equalsIgnoreCase("closing_request_by_admin")){
            JSONObject obj=new JSONObject(result);
            String rccode=obj.getString("rccode");
            String message=obj.getString("message");
            if(rccode.equals("rc0001")){
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                addminPandingData();
            }else if(rccode.equals("rc0003")){
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            }
        }


    }
    /**
     * Same fetch as empPandingData, used after a successful close; its offline path does not reset
     * the swipe refresh indicator.
     */
    private void addminPandingData(){
        panding_list.clear();
        if (empPandingAdapter != null) empPandingAdapter.notifyDataSetChanged();
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_admin_pandingrequest").execute(Const.get_all_request);
        } else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }
    }

    @Override
    public void onClickRecyclerView(int position) {
        Intent intent=new Intent(this, DescriptionCommentsActivity.class);
        intent.putParcelableArrayListExtra("pendingList", panding_list);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void onClickCloseRequest(PandingBeans pandingBeans) {
        closeRequestFun(pandingBeans);
    }
    private void closeRequestFun(PandingBeans pandingBeans){
        // The body holds only request_id; if put throws, the trace is printed and the request is
        // still sent with whatever post holds.
        final JSONObject post = new JSONObject();
        try {
            post.put("request_id",pandingBeans.getRequest_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"closing_request_by_admin",post).execute(Const.URL.CLOSING_REQUEST_BY_ADMIN_API);
        } else {
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }

    @Override
    public void onClick(View view) {
        // The filter icon is the only view registered with this listener.
        int id=view.getId();
        if(id==R.id.filterImageView){
            searchDialogFun();
        }
    }

    //........dialog......
    private void searchDialogFun() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.search_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView fromDateTV = dialog.findViewById(R.id.fromDateTV);
        final TextView toDateTV = dialog.findViewById(R.id.toDateTV);
        firmNameSpinner = dialog.findViewById(R.id.firmNameSpinner);
        requestTypeSpinner = dialog.findViewById(R.id.requestTypeSpinner);
        moduleSpinner = dialog.findViewById(R.id.moduleSpinner);
        prioritySpinner = dialog.findViewById(R.id.prioritySpinner);
        statusSpinner = dialog.findViewById(R.id.statusSpinner);
        assignToSpinner = dialog.findViewById(R.id.assignToSpinner);
        TextView  cancelTV = dialog.findViewById(R.id.CencelTV);
        TextView  okTV = dialog.findViewById(R.id.okTV);
        dialog.show();

        getFirmName();
        getModule();
        getEmployeeList();

        String[] priority_list=this.getResources().getStringArray(R.array.user_priority_data);
        // The four drawables go to AddrequestPriorityAdapter in this order next to the priority
        // strings; the row layout it inflates must contain priorityTextView, which the priority
        // listener reads.
        addrequestPriorityAdapter=new AddrequestPriorityAdapter(this,priority_list,new int[]{R.drawable.circle_bg,R.drawable.background_red,R.drawable.background_orange,R.drawable.low_priority_colorxml});
        prioritySpinner.setAdapter(addrequestPriorityAdapter);

        String[] request_type_list=this.getResources().getStringArray(R.array.request_type_data);
        ArrayAdapter<String> array=new ArrayAdapter<String>(this, R.layout.custom_spinner_item, request_type_list);
        array.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        requestTypeSpinner.setAdapter(array);

        String[] status_list=this.getResources().getStringArray(R.array.status_data);
        ArrayAdapter<String> status_array=new ArrayAdapter<String>(this, R.layout.custom_spinner_item, status_list);
        status_array.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        statusSpinner.setAdapter(status_array);

        firmNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder maps to an empty filter; any other row sends its displayed firm
                // name.
                if(adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Firm Name")){
                    firmname="";
                }else {
                    firmname=adapterView.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        requestTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Placeholder gives "", a row reading "requirement" in any case gives "1", and
                // every other row gives "2"; for example, choosing "Requirement" posts
                // request_type "1".
                if(adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Request Type")){
                    requesttype="";
                }else if(adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("requirement")){
                    requesttype="1";
                }else{
                    requesttype="2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Module")){
                    modulespinner_data = "";
                }else {
                    modulespinner_data=adapterView.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is taken as the placeholder; for other rows the value is read from the
                // selected row's view, not from the adapter's data.
                if (i != 0) {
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
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the shown text to request_status: Open gives "0", Pending "1", In Progress
                // "3" and Resolved "4". A text matching none of these cases leaves request_status
                // as it was, while statusspinner_data still takes the new text.
                if(adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select Status")){
                    statusspinner_data="";
                    request_status="";
                }else {
                    statusspinner_data=adapterView.getItemAtPosition(i).toString();
                    switch (statusspinner_data){

                        case "Open" :
                            request_status="0";
                            break;

                        case "Pending" :
                            request_status="1";
                            break;

                        case "In Progress" :
                            request_status="3";
                            break;

                        case "Resolved" :
                            request_status="4";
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are EmpListBin objects, so the cast holds for every row of the adapter set
                // in the employee list branch.
                EmpListBin empListBin=(EmpListBin)adapterView.getItemAtPosition(i);
                String s=empListBin.getFirst_name()+" "+empListBin.getLast_name();
                // Compared ignoring case against the placeholder's joined names; any real employee
                // sends user_id.
                if(s.equalsIgnoreCase("Select Employee")){
                    assigntospinner_data="";
                }else{
                    assigntospinner_data=empListBin.getUser_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both date fields open the same picker, which writes its result into the tapped TextView;
        // OK reads the text back from there.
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
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the visible list before the filter request, so the old rows vanish even
                // if that request is never sent because the device is offline.
                panding_list.clear();
                if (empPandingAdapter != null) empPandingAdapter.notifyDataSetChanged();
                String fromDate = fromDateTV.getText().toString();
                String toDate = toDateTV.getText().toString();
                 Log.e(",fromDate","fromDate...................."+fromDate);
                 Log.e(",fromDate","toDate........................."+toDate);
                 Log.e(",fromDate","requesttype........................"+requesttype);
                 Log.e(",fromDate","modulespinner_data................."+modulespinner_data);
                 Log.e(",fromDate","priorityspinner_data..............."+priorityspinner_data);
                 Log.e(",fromDate","firmname..........................."+firmname);
                 Log.e(",fromDate","statusspinner_data................."+statusspinner_data);
                 Log.e(",fromDate","assigntospinner_data..............."+assigntospinner_data);
                 // The filter is sent before the dialog is dismissed; the fields it reads were set
                 // by the spinner listeners above.
                 filterFun(fromDate,toDate);
                dialog.dismiss();
            }
        });


    }

    /**
     * Posts eight keys, and empty strings stand for filters that were not chosen. The reply comes
     * back under the for_filter_pending_request_by_admin tag.
     */
    private void filterFun(String fromDate, String toDate){
        spinner_item_list.clear();
        // This empties the list behind the assign-to spinner's adapter; the dialog is dismissed
        // right after, and the next opening fetches the employees again.
        spinner_emp_list.clear();
        final JSONObject post = new JSONObject();
        try {
            post.put("from_date",fromDate);
            post.put("to_date",toDate);
            post.put("request_type",requesttype);
            post.put("module",modulespinner_data);
            post.put("priority",priorityspinner_data);
            post.put("firm_name",firmname);
            post.put("assign_to",assigntospinner_data);
            post.put("request_status",request_status);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_filter_pending_request_by_admin",post).execute(Const.filter_all_request_by_admin);
        } else {
            PopUpWindow.dError(this, "Please check your internet connection.");
        }

    }
    /**
     * The reply arrives as for_firmname and fills firmNameSpinner.
     */
    private void getFirmName(){
        spinner_item_list.clear();
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_firmname").execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }
    }
    /**
     * The reply arrives as for_getmodule and fills moduleSpinner.
     */
    private void getModule(){
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_getmodule").execute(Const.URL.GETMODULE);
        }else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }
    }
    private void getEmployeeList(){
        // A new list replaces the old one, so an adapter left from an earlier dialog keeps its own
        // list while the reply fills this one.
        spinner_emp_list = new ArrayList<EmpListBin>();
        spinner_emp_list.clear();
        if(InternetDedecter.isNetworkAvailable(this)){
            new MainAsyncTask(this,this,"for_getemployeelist") .execute(Const.URL.GETEMPLOYEELIST);
        }else {
            PopUpWindow.dError(this,"Please check your internet connection.");
        }
    }
    /**
     * Opens a date picker that starts on today and writes the chosen date into dateTextView as
     * year/month/day, with no zero padding.
     */
    public void openDateDialog(final TextView dateTextView) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US);

        final DatePickerDialog datepickerdialog1 = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day_of_month) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, day_of_month);

                        // The yyyy-MM-dd formatter is used only for this console print; the text
                        // set on the view uses a different format.
                        System.out.print(formatter.format(newDate.getTime()));
                        // Calendar months count from zero, hence the +1; picking the fifth of
                        // March gives month index 2, so the text ends in "/3/5".
                        String selected_date = newDate.get(Calendar.YEAR)
                                + "/" + (newDate.get(Calendar.MONTH) + 1) + "/"
                                + newDate.get(Calendar.DAY_OF_MONTH);
                        dateTextView.setText(selected_date);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datepickerdialog1.show();
        // Set after show, this still stops the picker from offering any day after today.
        datepickerdialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
