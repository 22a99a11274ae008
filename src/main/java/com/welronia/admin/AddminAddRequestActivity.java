/*
 * Lets an admin file a request for a customer firm. onCreate wires the form and starts two
 * background loads, one for firm names and one for modules; their JSON replies come back to
 * onTaskCompleted and are told apart by a tag string. Picking a firm suggestion stores its id in
 * firm_ID, listeners on the spinners fill the module and priority fields, and the two pickers fill
 * the file and image paths through onActivityResult. Tapping send runs addRequest's checks in a
 * fixed order, and only when all of them pass does addRequestFun post the form as JSON. A success
 * reply clears the paths and closes the screen.
 */
package com.welronia.admin;

import android.content.Intent;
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

/**
 * The activity is the callback for every MainAsyncTask it starts, for its own click listener and
 * for the module spinner's selection listener.
 */
public class AddminAddRequestActivity extends AppCompatActivity implements OnTaskCompleted, View.OnClickListener, AdapterView.OnItemSelectedListener {
    TextView toolbar_Title;
    AutoCompleteTextView customerFirmNames_AutoCompleteTextView;
    TextView sendTV, file_attechTV, uploadImageTV,
            file_nameTV, image_nameTV;
    EditText SubjectET, descriptionET;
    Spinner priority_Spinner, model_Spinner;
    RadioButton new_request, issue;
    ImageView file_attech_imageview, uploadImageview;

    /**
     * Empty until a real priority is chosen; it then holds the text shown in the picked row.
     */
    String proority_spinner_value = "";
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Request codes that tell onActivityResult which of the two pickers returned.
     */
    private static final int SELECT_FILE_PATH = 100;
    private static final int RESULT_LOAD_IMG = 200;

    /**
     * Set by addRequest from the radio group each time send is tapped.
     */
    String rediobutton_value;
    RadioGroup myRadioGroup;
    /**
     * Filled by the firm-name reply and shown in the autocomplete. getFirmName clears it before
     * each load, so a repeat fetch does not stack duplicates.
     */
    List<EmpSpinnerBean> spinner_item_list;

    /**
     * Name of the selected module as shown in the spinner, not its id.
     */
    String module_spinner_data = "";
    /**
     * Paths resolved by ImageFilePath; they stay empty when nothing was picked and are sent as
     * plain strings in the request.
     */
    String selected_filePath = "";
    String selectedImagePath = "";
    /**
     * This is set only when a suggestion is picked from the dropdown. Typing a firm name by hand
     * leaves it empty, and editing the text after a pick empties it, so the request is blocked.
     */
    String firm_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmin_add_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Add Request");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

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

        // The adapter item is the EmpSpinnerBean behind the picked suggestion, so firm_ID gets the
        // server id rather than the shown text.
        customerFirmNames_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EmpSpinnerBean empSpinnerBean = (EmpSpinnerBean) adapterView.getAdapter().getItem(i);
                firm_ID = empSpinnerBean.getId();
            }
        });
        customerFirmNames_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A pick sets the text before onItemClick runs, so only a later edit drops it.
                firm_ID = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String[] priorities = getResources().getStringArray(R.array.user_priority_data);

        // One drawable for each entry of the priorities array, paired by index inside the adapter.
        int[] data = new int[]{R.drawable.circle_bg, R.drawable.background_red,
                R.drawable.background_orange, R.drawable.low_priority_colorxml};

        addrequestPriorityAdapter = new AddrequestPriorityAdapter(this, priorities, data);
        priority_Spinner.setAdapter(addrequestPriorityAdapter);

        model_Spinner.setOnItemSelectedListener(this);
        priority_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                proority_spinner_value = adapterView.getItemAtPosition(position).toString();

                // The first entry is the placeholder, not a real priority
                if (position == 0) {
                    proority_spinner_value = "";
                } else {
                    // On Selecting a spinner item
                    TextView spinner_value = view.findViewById(R.id.priorityTextView);
                    proority_spinner_value = spinner_value.getText().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both loads run in the background, and their results reach onTaskCompleted in whatever
        // order they finish.
        getFirmName();
        getModule();
    }

    private void getFirmName() {
        spinner_item_list.clear();
        // With no connection a popup is shown and no task starts, so the autocomplete has no
        // suggestions.
        if (InternetDedecter.isNetworkAvailable(AddminAddRequestActivity.this)) {
            new MainAsyncTask(AddminAddRequestActivity.this,
                    AddminAddRequestActivity.this, "for_firmname")
                    .execute(Const.URL.GETFIRMNAME);
        } else {
            PopUpWindow.dError(AddminAddRequestActivity.this, "Please check your internet connection.");
        }

    }

    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(AddminAddRequestActivity.this)) {
            new MainAsyncTask(AddminAddRequestActivity.this,
                    AddminAddRequestActivity.this, "for_getmodule")
                    .execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(AddminAddRequestActivity.this, "Please check your internet connection.");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow closes the screen. True is returned for every item, so no
        // item is passed on.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onTaskCompleted(String response, String forwhat) throws JSONException {
        Log.e("response==", "response12=" + response);
        Log.e("forwhat==", "forwhat=" + forwhat);
        if (forwhat.trim().equalsIgnoreCase("for_firmname")) {
            JSONObject jObject = new JSONObject(response);
            String rccode = jObject.getString("rccode");
            String message = jObject.getString("message");
            if (rccode.equals("rc0001")) {
                JSONArray mdata = jObject.getJSONArray("data");
                for (int i = 0; i < mdata.length(); i++) {
                    JSONObject data = mdata.getJSONObject(i);
                    String id = data.getString("id");
                    String username = data.getString("username");
                    String firm_name = data.getString("firm_name");
                    String city = data.getString("city");
                    spinner_item_list.add(new EmpSpinnerBean(id, username, firm_name, city));
                }
                // ArrayAdapter shows each bean through its toString, so the dropdown text comes
                // from EmpSpinnerBean.
                ArrayAdapter<EmpSpinnerBean> dataAdapter = new ArrayAdapter<EmpSpinnerBean>(AddminAddRequestActivity.this,
                        R.layout.custom_simple_dropdown_item_1line, spinner_item_list);
                // A threshold of 1 opens suggestions after a single typed character.
                customerFirmNames_AutoCompleteTextView.setThreshold(1);
                customerFirmNames_AutoCompleteTextView.setAdapter(dataAdapter);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forwhat.trim().equalsIgnoreCase("for_getmodule")) {
            JSONObject jObject = new JSONObject(response);
            String rccode = jObject.getString("rccode");
            String message = jObject.getString("message");
            if (rccode.equals("rc0001")) {
                JSONArray mdata = jObject.getJSONArray("data");
                // Only the names are kept, one per index. A reply with an empty data array leaves
                // the spinner with nothing to select.
                String[] module_list = new String[mdata.length()];
                for (int i = 0; i < mdata.length(); i++) {
                    JSONObject data = mdata.getJSONObject(i);
                    String id = data.getString("id");
                    String name = data.getString("name");
                    module_list[i] = name;
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        R.layout.custom_spinner_item, module_list);
                dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                model_Spinner.setAdapter(dataAdapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (forwhat.trim().equalsIgnoreCase("for_addmin_addrequest")) {
            JSONObject jObject = new JSONObject(response);
            String rccode = jObject.getString("rccode");
            String message = jObject.getString("message");
            if (rccode.equals("rc0001")) {
                JSONObject object = jObject.getJSONObject("data");
                String request_id = object.getString("request_id");
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                // The paths are cleared before finish, so no earlier attachment stays in this
                // instance.
                selected_filePath = "";
                selectedImagePath = "";
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three clickable views share this listener and are told apart by id.
        switch (view.getId()) {
            case R.id.file_attechTV:
                fileAttechFun();
                break;
            case R.id.sendTV:
                addRequest();
                break;
            case R.id.uploadImageTV:
                openGallery();
                break;
        }
    }

    public void fileAttechFun() {
        Intent intent = new Intent();
        // Any MIME type is offered, so any file can be attached; the result returns with
        // SELECT_FILE_PATH.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE_PATH);
    }

    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the earlier paths and names as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE_PATH) {
                Uri selectedImageUri = data.getData();
                Log.e("getAnyFilePath", "filepath1=" + selectedImageUri);
                selected_filePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);

                Log.e("selected_filePath", "filepath2=" + selected_filePath);

                // The shown name is the last path segment. For
                // /storage/emulated/0/Download/report.pdf this gives report.pdf, and a path
                // without a slash is shown whole.
                String[] words = selected_filePath.split("/");
                String lastWord = words[words.length - 1];
                Log.e("selected_filePath", "lastWord==" + lastWord);
                file_nameTV.setText(lastWord);
                Log.e("selected_filePath", "filepath3=" + selected_filePath);

            } else if (requestCode == RESULT_LOAD_IMG) {
                Log.e("selected_requestCode", "  " + requestCode);
                Uri selectedImageUri = data.getData();
                selectedImagePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
                String[] words = selectedImagePath.split("/");
                String img_lastWord = words[words.length - 1];

                image_nameTV.setText(img_lastWord);

                Log.e("selected_requestCode", "  " + requestCode + selectedImagePath);
                // The file is decoded at about the preview's size for the preview.
                uploadImageview.setImageBitmap(ImageFilePath.decodeFile(selectedImagePath, uploadImageview.getLayoutParams().width));
            }
        }
    }

    private void addRequest() {
        // getCheckedRadioButtonId returns -1 when nothing is checked. That never equals
        // new_request's id, so an unchecked group also gives "2".
        int selectedId = myRadioGroup.getCheckedRadioButtonId();
        // check for which button one is clicked
        if (selectedId == new_request.getId()) {
            rediobutton_value = "1";
        } else {
            rediobutton_value = "2";
        }
        // if radio button value not blank
        if (!rediobutton_value.equalsIgnoreCase("")) {

            // The checks run in this order and stop at the first failure, each with its own
            // message: firm text, then subject and description, then module, then priority, then a
            // picked firm id.
            if (!customerFirmNames_AutoCompleteTextView.getText().toString().trim().equalsIgnoreCase("")) {

                // The form goes on only when Validations.isEmpty returns true for both fields. On
                // false, the field held in Validations.EditTextPointer gets the focus and the
                // error.
                if (Validations.isEmpty(SubjectET, descriptionET)) {

                    if (!module_spinner_data.equalsIgnoreCase("")) {

                        if (!proority_spinner_value.equalsIgnoreCase("")) {

                            // Text alone is not enough: firm_ID must come from a picked
                            // suggestion.
                            if (!firm_ID.equalsIgnoreCase("")) {

                                addRequestFun();

                            } else {
                                Toast.makeText(AddminAddRequestActivity.this, "Type First 3 Char of your Customer Name", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddminAddRequestActivity.this, "Select priority", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddminAddRequestActivity.this, "Select module", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("This can't empty!");
                }
            } else {
                customerFirmNames_AutoCompleteTextView.setError("Type First 3 Char of your Customer Name");
            }
        } else {
            Toast.makeText(AddminAddRequestActivity.this, "Select requirement or issue.", Toast.LENGTH_SHORT).show();
        }
    }

    private void addRequestFun() {
        // The file and image entries carry local paths as strings, and they are empty when nothing
        // was picked.
        JSONObject obj = new JSONObject();
        try {
            obj.put("request_type", rediobutton_value);
            obj.put("module", module_spinner_data);
            obj.put("subject", SubjectET.getText().toString());
            obj.put("description", descriptionET.getText().toString());
            obj.put("selected_filePath", selected_filePath);
            obj.put("selectedImagePath", selectedImagePath);
            obj.put("prioity_spinner", proority_spinner_value);
            // The user id comes from the shared preferences under user_id, and toString is called
            // on whatever getPref returns.
            obj.put("userid", SharedPref.getPrefsHelper().getPref(
                    "user_id").toString().trim());
            obj.put("firm_id", firm_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null object marks a failed build, so nothing is sent.
            obj = null;
        }
        if (obj != null) {
            if (InternetDedecter.isNetworkAvailable(AddminAddRequestActivity.this)) {
                // Unlike the two loads in onCreate, this task passes obj with it. Its reply comes
                // back tagged for_addmin_addrequest.
                new MainAsyncTask(AddminAddRequestActivity.this,
                        AddminAddRequestActivity.this, "for_addmin_addrequest", obj)
                        .execute(Const.URL.ADDREQUESTBYADMIN);
            } else {
                PopUpWindow.dError(this, "Please check your internet connection.");
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the module spinner reports here, because the priority spinner has its own listener.
        module_spinner_data = adapterView.getItemAtPosition(i).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
