/*
 * Lets an employee file a request for a customer firm. onCreate starts two MainAsyncTask calls,
 * one for the firm list and one for the module list, and onTaskCompleted routes each JSON reply by
 * its task code string. The user's choices land in string fields: the firm suggestion sets
 * firm_ID, the spinners set the module and priority values, and the two choosers set local file
 * and image paths in onActivityResult. Send runs the checks in addRequest, then addRequestFun
 * posts these fields as JSON, and a success reply closes the screen.
 */
package com.welronia.employee.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.beans.EmpSpinnerBean;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpAddRequestActivity extends AppCompatActivity implements OnTaskCompleted, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * When new_request is the checked button the request type is "1"; any other state of the group
     * gives "2".
     */
    RadioButton new_request, issue;
    /**
     * proority_spinner_value stays empty while the first priority row is selected;
     * module_spinner_data holds the selected module's display name, empty until the spinner
     * reports a selection.
     */
    String proority_spinner_value = "", module_spinner_data = "";
    TextView file_attechTV, uploadImageTV, file_nameTV, image_nameTV, sendTV;
    ImageView file_attech_imageview, uploadImageview;
    /**
     * Request codes that tell onActivityResult which chooser returned; they only need to differ
     * from each other.
     */
    private static final int SELECT_FILE_PATH = 100;
    private static final int RESULT_LOAD_IMG = 200;
    /**
     * Local paths resolved from chooser URIs; they stay empty when nothing is attached and are
     * sent as they are in the request JSON.
     */
    String selected_filePath = "", selectedImagePath = "";
    RadioGroup myRadioGroup;
    String rediobutton_value;
    Spinner model_Spinner, priority_Spinner;
    EditText descriptionET, SubjectET;
    AutoCompleteTextView customerFirmNames_AutoCompleteTextView;
    /**
     * Backs the firm autocomplete; getFirmName clears it before each fetch and the for_firmname
     * reply fills it.
     */
    List<EmpSpinnerBean> spinner_item_list;
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Id of the firm picked from the suggestion list; empty means no valid pick, and addRequest
     * then refuses to submit.
     */
    String firm_ID = "";
    TextView toolbar_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_add_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Add Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Views must be bound before any listener or adapter below is attached to them.
        allIdFun();
        customerFirmNames_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked bean comes straight from the adapter, so its id matches the
                // suggestion row the user tapped.
                EmpSpinnerBean user_model = (EmpSpinnerBean) parent.getAdapter().getItem(position);
                firm_ID = user_model.getId();
            }
        });
        // Any edit of the text forgets the picked firm; picking a suggestion sets the text first, then firm_ID.
        customerFirmNames_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                firm_ID = "";
            }

            public void afterTextChanged(Editable s) {
            }
        });
        String[] for_priority_list_data = getResources().getStringArray(R.array.user_priority_data);
        // Priority labels and drawables are passed as two arrays, paired by index, so the resource
        // array and this list must stay the same length and order.
        int[] for_priority__imageGList = new int[]{R.drawable.circle_bg, R.drawable.background_red, R.drawable.background_orange, R.drawable.low_priority_colorxml};
        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, for_priority_list_data, for_priority__imageGList);
        priority_Spinner.setAdapter(addrequestPriorityAdapter);
        model_Spinner.setOnItemSelectedListener(this);
        priority_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 counts as no choice; for other rows the value is read from
                // priorityTextView inside the selected row view.
                proority_spinner_value = parent.getItemAtPosition(position).toString();
                if (position != 0) {
                    TextView priorityTextView = view.findViewById(R.id.priorityTextView);
                    proority_spinner_value = priorityTextView.getText().toString();
                } else {
                    proority_spinner_value = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two requests are independent and may answer in either order; each reply is told
        // apart only by its task code.
        getFirmName();
        getModule();
    }

    private void allIdFun() {
        customerFirmNames_AutoCompleteTextView = findViewById(R.id.customerFirmNames_AutoCompleteTextView);
        sendTV = findViewById(R.id.sendTV);
        SubjectET = findViewById(R.id.SubjectET);
        model_Spinner = findViewById(R.id.model_Spinner);
        priority_Spinner = findViewById(R.id.priority_Spinner);
        descriptionET = findViewById(R.id.descriptionET);
        file_attechTV = findViewById(R.id.file_attechTV);
        uploadImageTV = findViewById(R.id.uploadImageTV);
        file_nameTV = findViewById(R.id.file_nameTV);
        image_nameTV = findViewById(R.id.image_nameTV);
        file_attech_imageview = findViewById(R.id.file_attech_imageview);
        uploadImageview = findViewById(R.id.uploadImageview);
        myRadioGroup = findViewById(R.id.myRadioGroup);
        new_request = findViewById(R.id.new_request);
        issue = findViewById(R.id.issue);
        spinner_item_list = new ArrayList<>();
        sendTV.setOnClickListener(this);
        file_attechTV.setOnClickListener(this);
        uploadImageTV.setOnClickListener(this);
        model_Spinner.setOnItemSelectedListener(this);
    }

    private void getFirmName() {
        // The list is cleared first so a repeated load does not duplicate firms; offline, a popup
        // is shown and the list stays empty.
        spinner_item_list.clear();
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_firmname").execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow does anything, finishing the screen; true is returned for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_getmodule").execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }

    /**
     * Builds a notification whose tap reopens this screen; it always uses id 0, so a later call
     * replaces the earlier notification.
     */
    private void addNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.isoftzone)
                        .setContentTitle("Your Attachement is Downloaded")
                        .setContentText("go to phone memory/iSupport");
        Intent notificationIntent = new Intent(this, EmpAddRequestActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
    }

    @Override
    public void onTaskCompleted(String response, String task_code) throws JSONException {
        // Dispatch uses the trimmed code, ignoring case; each reply must be a JSON object with
        // rccode and message, or a JSONException leaves this method.
        Log.e("response==", "response12=" + response);
        if (task_code.trim().equalsIgnoreCase("for_firmname")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // "rc0001" is the only code treated as success; any other code just shows the server
            // message.
            if (rccode.equals("rc0001")) {
                JSONArray dataList = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject firmObject = dataList.getJSONObject(i);
                    // Each firm entry must carry id, username, firm_name and city, since getString
                    // throws when a key is missing.
                    String id = firmObject.getString("id");
                    String username = firmObject.getString("username");
                    String firm_name = firmObject.getString("firm_name");
                    String city = firmObject.getString("city");
                    spinner_item_list.add(new EmpSpinnerBean(id, username, firm_name, city));
                }

                // ArrayAdapter shows and filters items by their toString, so the suggestion text
                // comes from EmpSpinnerBean.toString().
                ArrayAdapter<EmpSpinnerBean> adapter = new ArrayAdapter<EmpSpinnerBean>(this, android.R.layout.simple_dropdown_item_1line, spinner_item_list);
                customerFirmNames_AutoCompleteTextView.setThreshold(1);//will start working from first character
                customerFirmNames_AutoCompleteTextView.setAdapter(adapter);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (task_code.trim().equalsIgnoreCase("for_getmodule")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                JSONArray dataList = jsonObject.getJSONArray("data");
                // The array is sized to the data length so that position i in the spinner matches
                // entry i of the reply; for example, a two-entry reply with names "A" and "B"
                // yields rows A and B.
                String[] modulate_name_strings = new String[dataList.length()];
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject moduleObject = dataList.getJSONObject(i);
                    String id = moduleObject.getString("id");
                    String name = moduleObject.getString("name");
                    modulate_name_strings[i] = name;
                }
                ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, modulate_name_strings);
                adp.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                // Setting the adapter lets the spinner report a selection, and onItemSelected then
                // stores that row's name in module_spinner_data.
                model_Spinner.setAdapter(adp);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (task_code.trim().equalsIgnoreCase("for_addmin_addrequest")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                JSONObject dataobject = jsonObject.getJSONObject("data");
                String request_id = dataobject.getString("request_id");
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                // On success the attachment paths are cleared and the screen finishes; request_id
                // is read from data, which must therefore be present.
                selected_filePath = "";
                selectedImagePath = "";
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three views registered in allIdFun.
        switch (v.getId()) {
            case R.id.file_attechTV:
                fileAttechFun();
                break;
            case R.id.uploadImageTV:
                openGallery();
                break;
            case R.id.sendTV:
                addRequest();
                break;
        }
    }

    public void fileAttechFun() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE_PATH);
    }

    public void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Image"), RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns another result code, so nothing is changed.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE_PATH) {
                Uri getAnyFilePath = data.getData();
                Log.e("getAnyFilePath", "filepath1=" + getAnyFilePath);
                selected_filePath = ImageFilePath.getPath(getApplicationContext(), getAnyFilePath);
                Log.e("selected_filePath", "filepath2=" + selected_filePath);
                // The shown name is the text after the last '/':
                // "/storage/emulated/0/Download/report.pdf" gives "report.pdf", and a path without
                // '/' is shown whole.
                String[] arrays = selected_filePath.split("/");
                String lastWord = arrays[arrays.length - 1];
                Log.e("selected_filePath", "lastWord==" + lastWord);
                file_nameTV.setText(lastWord);
                Log.e("selected_filePath", "filepath3=" + selected_filePath);
            } else if (requestCode == RESULT_LOAD_IMG) {
                Log.e("selected_requestCode", "  " + requestCode);
                Uri uri_from_gallery = data.getData();
                selectedImagePath = ImageFilePath.getPath(getApplicationContext(), uri_from_gallery);
                String[] arrays = selectedImagePath.split("/");
                String lastWord = arrays[arrays.length - 1];
                image_nameTV.setText(lastWord);
                Log.e("selected_requestCode", "  " + requestCode + selectedImagePath);
                // The preview is decoded with the image view's layout width passed to decodeFile,
                // then shown in that view.
                Bitmap bitmap = ImageFilePath.decodeFile(selectedImagePath, uploadImageview.getLayoutParams().width);
                uploadImageview.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * Checks run in a fixed order: type, firm text, subject and description, module, priority,
     * firm id; the first failure reports its message and stops the rest.
     */
    private void addRequest() {
        if (myRadioGroup.getCheckedRadioButtonId() == new_request.getId()) {
            rediobutton_value = "1";
        } else {
            rediobutton_value = "2";
        }
        if (!rediobutton_value.equalsIgnoreCase(""))//not empty
        {
            if (!customerFirmNames_AutoCompleteTextView.getText().toString().trim().equalsIgnoreCase("")) {
                // A true result lets submission go on; on false, the view held in
                // Validations.EditTextPointer gets focus and an error mark.
                if (Validations.isEmpty(SubjectET, descriptionET)) {
                    if (!module_spinner_data.equalsIgnoreCase("")) {
                        if (!proority_spinner_value.equalsIgnoreCase("")) {
                            // The firm text can be non-empty while firm_ID is empty, when the user
                            // typed or edited the text without picking a suggestion, because the
                            // TextWatcher clears the id on every change.
                            if (!firm_ID.equalsIgnoreCase("")) {
                                addRequestFun();
                            } else {
                                Toast.makeText(this, "Type First 3 Char of your Customer Name", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Select priority", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Select module", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("This can't empty!");
                }
            } else {
                customerFirmNames_AutoCompleteTextView.setError("Type First 3 Char of your Customer Name");
            }
        } else {
            Toast.makeText(this, "Select requirement or issue.", Toast.LENGTH_SHORT).show();
        }
    }

    private void addRequestFun() {
        // Keys are the field names sent to ADDREQUESTBYADMIN; userid comes trimmed from shared
        // preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_type", rediobutton_value);
            jsonObject.put("module", module_spinner_data);
            jsonObject.put("subject", SubjectET.getText().toString());
            jsonObject.put("description", descriptionET.getText().toString());
            jsonObject.put("selected_filePath", selected_filePath);
            jsonObject.put("selectedImagePath", selectedImagePath);
            jsonObject.put("prioity_spinner", proority_spinner_value);
            jsonObject.put("userid", SharedPref.getPrefsHelper().getPref("user_id").toString().trim());
            jsonObject.put("firm_id", firm_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put nulls the object, so the check below sends nothing.
            jsonObject = null;
        }
        if (jsonObject != null) {
            if (InternetDedecter.isNetworkAvailable(this)) {
                // This task code must match the third branch of onTaskCompleted, or the reply is
                // ignored.
                new MainAsyncTask(this, this, "for_addmin_addrequest", jsonObject).execute(Const.URL.ADDREQUESTBYADMIN);
            } else {
                PopUpWindow.dError(this, "Please check your internet connection.");
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the module's display name rather than an id, and this name is what addRequestFun
        // sends as "module".
        module_spinner_data = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
