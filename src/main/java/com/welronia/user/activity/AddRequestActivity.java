/*
 * Collects a support request and posts it to the server. The request holds a type, a module, a
 * subject, a description, a priority, and an optional file and image. onCreate wires the views,
 * asks for storage permissions and starts a module fetch, whose reply reaches onTaskCompleted
 * under the tag "for_getmodule" and fills the module spinner. The attach and upload buttons start
 * pickers whose results come back through onActivityResult, which stores local paths in
 * selected_filePath and selectedImagePath. The send button runs addRequestFun, which checks each
 * field in turn and then lets imageDataUpload send a JSON body; a "for_addrequest" reply with code
 * rc0001 closes the screen.
 */
package com.welronia.user.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.welronia.BaseActivity;
import com.welronia.R;
import com.welronia.adapter.AddrequestPriorityAdapter;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the module spinner's listener and as the callback for both MainAsyncTask requests, which
 * it tells apart by the tag string passed when each task is created.
 */
public class AddRequestActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, OnTaskCompleted {

    Spinner model_Spinner,user_priority_Spinner;
    private RadioButton new_request, issue;
    EditText descriptionET, SubjectET;
    private TextView sendTV, file_attechTV, file_nameTV, image_nameTV, request_idTV;
    private RadioGroup radioGroup;
    /**
     * Absolute paths resolved from the picker results; they stay empty when nothing was picked and
     * are sent as they are in the request body.
     */
    String selected_filePath = "", selectedImagePath = "";
    /**
     * Request codes that let onActivityResult tell the file picker (100) from the image picker
     * (200); REQUEST_WRITE_PERMISSION only tags the permission requests.
     */
    private static final int SELECT_FILE_PATH = 100;
    private static final int RESULT_LOAD_IMG = 200;
    private static final int REQUEST_WRITE_PERMISSION = 786;
    TextView toolbar_Title;
    /**
     * Name of the chosen module, copied from the spinner by onItemSelected and sent as the
     * "module" field.
     */
    String module_spinner_item = " ";
    /**
     * Priority label; it is set back to empty whenever the entry at position 0 is selected, and
     * addRequestFun refuses to send while it is empty.
     */
    String prioity_spinner = "";
    AddrequestPriorityAdapter addrequestPriorityAdapter;
    /**
     * Request type sent to the server, "1" for a new request and "2" for an issue, read from the
     * radio group when send is tapped.
     */
    String rediobutton_value = "";

    ImageView uploadImageview;
    TextView uploadImageTV;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Add Request");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        radioGroup = findViewById(R.id.myRadioGroup);
        new_request = findViewById(R.id.new_request);
        issue = findViewById(R.id.issue);
        user_priority_Spinner = findViewById(R.id.user_priority_Spinner);
        model_Spinner = findViewById(R.id.model_Spinner);
        model_Spinner.setOnItemSelectedListener(this);

        sendTV = findViewById(R.id.sendTV);
        file_attechTV = findViewById(R.id.file_attechTV);
        file_nameTV = findViewById(R.id.file_nameTV);
        image_nameTV = findViewById(R.id.image_nameTV);
        request_idTV = findViewById(R.id.request_idTV);
        descriptionET = findViewById(R.id.descriptionET);
        SubjectET = findViewById(R.id.SubjectET);
        uploadImageview = findViewById(R.id.uploadImageview);
        uploadImageTV = findViewById(R.id.uploadImageTV);




        // The labels come from the user_priority_data resource; the listener below treats position
        // 0 of this list as the placeholder.
        String priority_data[]=getResources().getStringArray(R.array.user_priority_data);
        addrequestPriorityAdapter=new AddrequestPriorityAdapter(this,priority_data,new int[]{R.drawable.circle_bg,R.drawable.background_red,R.drawable.background_orange,R.drawable.low_priority_colorxml});
        user_priority_Spinner.setAdapter(addrequestPriorityAdapter);
        user_priority_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the placeholder entry, not a real priority
                if(i!=0) {
                    // Reads the label from the row view the adapter built, so that row layout must
                    // contain priorityTextView or this lookup fails.
                    TextView prioity_name = view.findViewById(R.id.priorityTextView);
                    prioity_spinner = prioity_name.getText().toString();
                }else {
                    prioity_spinner="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The checked button is read only when send is tapped, so nothing needs to happen on each
        // change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
     @Override
     public void onCheckedChanged(RadioGroup radioGroup, int i) {
     }
    });


        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRequestFun();
            }
        });
        file_attechTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileAttechFun();
            }
        });
        uploadImageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        // Runs on API 23 and above only; the request is answered asynchronously, so the module
        // fetch below starts without waiting for the user's answer.
        requestPermission();

        getModule();
    }


    /**
     * Starts the module fetch only when a network is available; otherwise an error popup is shown
     * and the module spinner stays without entries.
     */
    private void getModule() {
        if (InternetDedecter.isNetworkAvailable(AddRequestActivity.this)) {
            new MainAsyncTask(this, AddRequestActivity.this, "for_getmodule")
                    .execute(Const.URL.GETMODULE);
        } else {
            PopUpWindow.dError(AddRequestActivity.this, "Please check your internet connection.");
        }
    }


    /**
     * Serves the module spinner only, because the priority spinner has its own listener; it copies
     * the selected module name into module_spinner_item.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



        parent.getItemAtPosition(position).toString();

        if(model_Spinner.getSelectedItem()!=null){
            module_spinner_item = model_Spinner.getSelectedItem().toString();
        }
        }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Closes the screen for the toolbar Up arrow and reports every item as handled by returning
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    /**
     * Below API 23 it opens the gallery straight away; on newer versions it only asks for write
     * permission.
     */
    private void requestPermissionUplodImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            openGallery();
        }
    }

    /**
     * Opens a chooser over any image source; the pick returns to onActivityResult with
     * RESULT_LOAD_IMG.
     */
    public void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Image"), RESULT_LOAD_IMG);
    }

    /**
     * Works like openGallery but accepts any MIME type and returns with SELECT_FILE_PATH.
     */
    public void fileAttechFun() {
        Intent i = new Intent();
        i.setType("*/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select File"), SELECT_FILE_PATH);
    }

    /**
     * Cancelled picks are ignored, so any earlier path is kept. A successful pick turns the
     * content URI into a file path with ImageFilePath.getPath and shows only the text after the
     * last slash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE_PATH) {

                Uri selectedImageUri = data.getData();
                Log.e("getAnyFilePath", "filepath1=" + selectedImageUri);


                selected_filePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);


                Log.e("selected_filePath", "filepath2=" + selected_filePath);

                // Worked case: "/storage/emulated/0/Download/log.txt" splits into parts ending in
                // "log.txt", which becomes the label; a path without a slash is shown whole.
                String[] separated = selected_filePath.split("/");
                String lastWord = separated[separated.length - 1];
                Log.e("selected_filePath", "lastWord==" + lastWord);

                file_nameTV.setText(lastWord);

                Log.e("selected_filePath", "filepath3=" + selected_filePath);
            } else if (requestCode == RESULT_LOAD_IMG) {
                Log.e("selected_requestCode", "  " + requestCode);
                // Let's read picked image data - its URI
                Uri imageUri = data.getData();

                selectedImagePath = ImageFilePath.getPath(getApplicationContext(), imageUri);

                // The same last-segment rule as the file branch names the picked image.
                String[] separated1 = selectedImagePath.split("/");
                String lastWord1 = separated1[separated1.length - 1];

                image_nameTV.setText(lastWord1);
                Log.e("selected_requestCode", "  " + requestCode+selectedImagePath);

                // decodeFile returns null when the file cannot be decoded. The preview is decoded
                // at about its own size, not at the photo's full size.
                uploadImageview.setImageBitmap(ImageFilePath.decodeFile(selectedImagePath, uploadImageview.getLayoutParams().width));

            }
        }
    }

    /**
     * Queries the URI through the content resolver and returns the DATA column of the first row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndex(projection[0]);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    public String getPath1(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndex(projection[0]);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Runs the checks in a fixed order: request type, module, subject and description, then
     * priority. It stops at the first failure with a toast or a field error and calls
     * imageDataUpload only when every check passes.
     */
    public void addRequestFun() {


        // getCheckedRadioButtonId gives -1 when no button is checked; -1 matches neither id, so
        // rediobutton_value keeps its current value.
        int selectedId= radioGroup.getCheckedRadioButtonId();
         if(selectedId==new_request.getId()) {
             rediobutton_value="1";
         }else if(selectedId==issue.getId()){
             rediobutton_value="2";
         }

         if(!rediobutton_value.equalsIgnoreCase("")){
        //select module
        if (!module_spinner_item.equalsIgnoreCase("")) {


            //subject and description
            if (Validations.isEmpty(SubjectET, descriptionET)) {


                //prioity
                if(!prioity_spinner.equalsIgnoreCase("")) {

                    imageDataUpload();

                }else {
                    Toast.makeText(AddRequestActivity.this,"Select priority.",Toast.LENGTH_SHORT).show();
                }

            }else {
                // Focuses the field that Validations left in EditTextPointer after the failed
                // check and shows the error on it.
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("This cant't be empty.!");
            }

        } else {
            Toast.makeText(AddRequestActivity.this,"Select module.",Toast.LENGTH_SHORT).show();
        }
    }else {
             Toast.makeText(AddRequestActivity.this,"Select requirement or issue.",Toast.LENGTH_SHORT).show();
         }
}

    /**
     * Builds the request body from the form values, both local paths and the stored user id, then
     * sends it tagged "for_addrequest". An exception while filling the object is only printed, so
     * the request still goes out with the keys set before it.
     */
    private void imageDataUpload() {


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("request_type", rediobutton_value);
            jsonObject.put("module", module_spinner_item);
            jsonObject.put("subject", SubjectET.getText().toString());
            jsonObject.put("description", descriptionET.getText().toString());
            jsonObject.put("selected_filePath",selected_filePath);
            jsonObject.put("selectedImagePath", selectedImagePath);
            jsonObject.put("prioity_spinner", prioity_spinner);
            jsonObject.put("userid",SharedPref.getPrefsHelper().getPref("user_id"));


            Log.e("rediobutton_value","rediobutton_value =="+rediobutton_value);
            Log.e("module_spinner_item","module_spinner_item =="+module_spinner_item);
            Log.e("SubjectET","SubjectET =="+SubjectET.getText().toString());
            Log.e("descriptionET","descriptionET =="+descriptionET.getText().toString());
            Log.e("selected_filePath","selected_filePath =="+selected_filePath);
            Log.e("selectedImagePath","selectedImagePath =="+selectedImagePath);
            Log.e( "prioity_spinner","prioity_spinner =="+prioity_spinner);
            Log.e("USER_ID","USER_ID =="+SharedPref.getPrefsHelper().getPref("user_id").toString());

        } catch (Exception e) {
            e.printStackTrace();
        }




        // Without a network nothing is sent and the form keeps its values, so the user can tap
        // send again.
        if (InternetDedecter.isNetworkAvailable(AddRequestActivity.this)) {
            new MainAsyncTask(this, AddRequestActivity.this, "for_addrequest", jsonObject)
                    .execute(Const.URL.ADDREQUESTAPI);
        } else {
            PopUpWindow.dError(AddRequestActivity.this, "Please check your internet connection.");
        }
    }

    /**
     * Dispatches on the tag given to MainAsyncTask. Both replies carry rccode and message, and
     * "rc0001", compared after trimming and ignoring case, means success. A missing key or a reply
     * that is not JSON throws JSONException to the caller.
     */
    @Override
    public void onTaskCompleted(String response, String forwhat) throws JSONException {



        Log.e("response", "response=" + response);
        Log.e("forwhat", "forwhat=" + forwhat);

        if (forwhat.equalsIgnoreCase("for_addrequest")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {

                // getJSONObject throws when "data" is missing or is not an object, so a success
                // reply must carry a data object before the toast and finish run.
                jsonObject.getJSONObject("data");
                Toast.makeText(this,message,Toast.LENGTH_LONG).show();

                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                // The stored paths are cleared before the screen closes.
                selected_filePath="";
                selectedImagePath="";
                finish();

            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }

        } else if (forwhat.equalsIgnoreCase("for_getmodule")) {

            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rccode.trim().equalsIgnoreCase("rc0001")) {

                // Each element must have "id" and "name", or getString throws. The names fill the
                // spinner in server order, and the spinner then reports its first entry through
                // onItemSelected.
                JSONArray modules_Array = jsonObject.getJSONArray("data");
                String module_name[] = new String[modules_Array.length()];
                for (int i = 0; i < modules_Array.length(); i++) {
                    JSONObject modulr_obj = modules_Array.getJSONObject(i);

                    modulr_obj.getString("id");
                    module_name[i] = modulr_obj.getString("name");

                }

                ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, module_name);
                aa.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                model_Spinner.setAdapter(aa);


            } else {

                // On failure the server's message is shown and the module spinner keeps whatever
                // adapter it had.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }







}
