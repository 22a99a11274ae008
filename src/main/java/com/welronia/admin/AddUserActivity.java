/*
 * Collects a new client's details on one form and posts them, with the path of a picked profile
 * image, to the add-customer endpoint. Country, state and city come from three chained lookups:
 * picking a country clears the lower picks and fetches its states, and picking a state fetches its
 * cities. Each lookup runs through MainAsyncTask, and its reply returns through onTaskCompleted
 * under the task name given when the task was started. The chosen names live in three string
 * fields that only list clicks set. submitFun checks those names and the text fields in a fixed
 * order, then imageUpload builds and sends the request, and a successful reply closes the screen.
 */
package com.welronia.admin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welronia.R;
import com.welronia.beans.CountryListBean;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.DateDialog;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, gender spinner listener and network callback, so the shared
 * handler methods switch on view ids and task names.
 */
public class AddUserActivity extends AppCompatActivity implements View.OnClickListener,OnTaskCompleted,AdapterView.OnItemSelectedListener {


    /**
     * Text inputs sent as the client's details; the two password fields must match exactly as
     * typed, yet the password sent is trimmed.
     */
    private EditText mobileET, alt_mobileET, telephoneET, firm_nameET, user_nmaeET, passwordET, conform_passwordET;
    private EditText address1, address2, address3;
    private TextView doaET,submitTV,selectImageTextView;
    private TextView dobET;
    private EditText last_nameET;
    private EditText first_nameET, emaiET;
    ImageView passwordVisibility;
    /**
     * Suggestions for the state box, emptied when a new country is picked and refilled from each
     * state reply.
     */
    private   List<CountryListBean> stateList;

    /**
     * Type-ahead boxes whose typed text alone does not count as a pick: only choosing a suggestion
     * sets the matching selected name checked by submitFun.
     */
    private AutoCompleteTextView countryNameSpinner, stateNameSpinner, cityNameSpinner;
    private ImageView imageView_round,dobImageView,doaImageView;
    private Spinner gender_spinner;
    private CheckBox checkBoxShowPwd;
    /**
     * Emptied by getCityByStateId before its request and refilled from each city reply.
     */
    private List<CountryListBean> cityList;
    /**
     * Emptied by getCountryName before its request, then filled by the country reply without a
     * second clear.
     */
    private List<CountryListBean> countryList;
    TextView doaTextView,dobTextView,countryHintTextView,stateHintTextView,cityHintTextView;
    TextView toolbar_Title;
    /**
     * Request code shared by openGallery and onActivityResult; a result under any other code does
     * not change selectedPath1.
     */
    private static final int SELECT_FILE1 = 2;                                   //image variable

    /**
     * Holds the picked image path; imageUpload trims it and compares it to the marker NONE,
     * ignoring case, and refuses to send while it still holds that marker.
     */
    String selectedPath1 = "NONE";                                             //image variable
    /**
     * Request code passed with the storage permission request in requestPermission.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Names chosen from the three lists, where an empty string means no pick yet; gender_item
     * follows the gender spinner.
     */
    String selectedCountryName="",selectedCityName="",selectedStateName="",gender_item,created_by;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Add Client");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Views must be bound before the adapter and listeners below use them, or those fields
        // would still be null.
        idInitializeFun();

        // Gender choices come from a string array resource, and each selection lands in
        // gender_item through onItemSelected.
        String[] strings = getResources().getStringArray(R.array.gender_data);         //spinner data list
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_signup_spinner_item, strings);
        adapter.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        gender_spinner.setAdapter(adapter);

        // Starts the first lookup of the chain at once; the country box offers nothing until the
        // reply attaches its adapter, and nothing at all when offline.
        getCountryName();
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds CountryListBean items, so the clicked suggestion casts back to
                // the bean carrying its id and name.
                CountryListBean entry = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("country id", "country id...." + entry.getCountryId() + "    country name=" + entry.getCountryName());

                selectedCountryName = entry.getCountryName();
                // A new country drops the state and city picked under the previous one.
                selectedStateName = selectedCityName = "";
                // Clearing the box text along with the names keeps what is shown in step with the
                // now empty picks.
                stateNameSpinner.setText("");
                cityNameSpinner.setText("");
                // The id goes out as text: a country with id 5 becomes {"country_id":"5"} in the
                // state request.
                getStateByCountryId(String.valueOf(entry.getCountryId()));

            }
        });
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State replies are stored in the same bean type, so getCountryId and
                // getCountryName here return the state's id and name.
                CountryListBean entry = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("state id", " " + entry.getCountryId() + "    state name=" + entry.getCountryName());
                selectedStateName = entry.getCountryName();
                // A new state drops the city picked under the previous one.
                selectedCityName = "";
                cityNameSpinner.setText("");
                // The state id is sent the same way, for example id 12 becomes {"state_id":"12"}
                // in the city request.
                getCityByStateId(String.valueOf(entry.getCountryId()));
            }
        });

        cityNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean entry = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("city id", " " + entry.getCountryId() + "    city name=" + entry.getCountryName());
                // City is the last level, so a pick only records the name and starts no further
                // lookup.
                selectedCityName = entry.getCountryName();
            }
        });

        // Puts the cursor after any existing text so typing starts on the first name field.
        first_nameET.setSelection(first_nameET.getText().length());
        first_nameET.requestFocus();

        editorActionListenerMethod();

    }

    /**
     * Binds every view, creates the three empty suggestion lists and registers listeners; onCreate
     * calls it before any of these fields are used.
     */
    private void idInitializeFun() {
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        address3 = findViewById(R.id.address3);
        imageView_round = findViewById(R.id.imageView_round);
        dobImageView = findViewById(R.id.dobImageView);
        doaImageView = findViewById(R.id.doaImageView);
        selectImageTextView = findViewById(R.id.selectImageTextView);
        dobTextView = findViewById(R.id.dobTextView);
        doaTextView = findViewById(R.id.doaTextView);
        countryHintTextView = findViewById(R.id.countryHintTextView);
        stateHintTextView = findViewById(R.id.stateHintTextView);
        cityHintTextView = findViewById(R.id.cityHintTextView);
        checkBoxShowPwd = findViewById(R.id.checkBoxShowPwd);
        passwordVisibility = findViewById(R.id.passwordVisibility);
        first_nameET = findViewById(R.id.first_nameET);
        last_nameET = findViewById(R.id.last_nameET);
        mobileET = findViewById(R.id.mobileET);
        alt_mobileET = findViewById(R.id.alt_mobileET);
        telephoneET = findViewById(R.id.telephoneET);
        emaiET = findViewById(R.id.emaiET);
        dobET = findViewById(R.id.dobET);
        doaET = findViewById(R.id.doaET);
        firm_nameET = findViewById(R.id.firm_nameET);
        user_nmaeET = findViewById(R.id.user_nmaeET);
        passwordET = findViewById(R.id.passwordET);
        conform_passwordET = findViewById(R.id.conform_passwordET);
        submitTV =  findViewById(R.id.submitTV);

        gender_spinner = findViewById(R.id.gender_spinner);

        countryNameSpinner = findViewById(R.id.countryNameSpinner);
        stateNameSpinner = findViewById(R.id.stateNameSpinner);
        cityNameSpinner = findViewById(R.id.cityNameSpinner);

        // The lists start empty so the clear calls in the lookup methods always have a list to
        // work on.
        countryList = new ArrayList<>();
        stateList  = new ArrayList<>();
        cityList  = new ArrayList<>();

        // All of these views share onClick, which tells them apart by view id.
        submitTV.setOnClickListener(this);
        imageView_round.setOnClickListener(this);
        dobET.setOnClickListener(this);
        doaET.setOnClickListener(this);
        gender_spinner.setOnItemSelectedListener(this);
        dobImageView.setOnClickListener(this);
        doaImageView.setOnClickListener(this);
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks both password fields; checked shows both as plain text, so the
                // two fields always switch together.
                if(!isChecked){
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());                }
                else{
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());                }
            }
        });
        first_nameET.setSelection(first_nameET.getText().length());
        first_nameET.requestFocus();
        editorActionListenerMethod();
    }

    //on editor action listener method for controling exact keyboard button by code
    private void editorActionListenerMethod() {


        first_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each listener reacts only to IME_ACTION_NEXT: it moves the cursor to the end of
                // the next field's text, focuses it and returns true so the default Next handling
                // does not also run; any other action returns false and keeps the default.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    last_nameET.setSelection(last_nameET.getText().length());
                    last_nameET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        last_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    emaiET.setSelection(emaiET.getText().length());
                    emaiET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        emaiET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mobileET.setSelection(mobileET.getText().length());
                    mobileET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        mobileET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    alt_mobileET.setSelection(alt_mobileET.getText().length());
                    alt_mobileET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        alt_mobileET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    telephoneET.setSelection(telephoneET.getText().length());
                    telephoneET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        telephoneET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    firm_nameET.setSelection(firm_nameET.getText().length());
                    firm_nameET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        firm_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    address1.setSelection(address1.getText().length());
                    address1.requestFocus();
                    return true;
                }
                return false;
            }
        });
        address1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    address2.setSelection(address2.getText().length());
                    address2.requestFocus();
                    return true;
                }
                return false;
            }
        });
        address2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    address3.setSelection(address3.getText().length());
                    address3.requestFocus();
                    return true;
                }
                return false;
            }
        });
        address3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    countryNameSpinner.setSelection(countryNameSpinner.getText().length());
                    countryNameSpinner.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The location boxes join the chain as plain text fields; moving focus through them
        // neither picks an entry nor starts a lookup.
        countryNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    stateNameSpinner.setSelection(stateNameSpinner.getText().length());
                    stateNameSpinner.requestFocus();
                    return true;
                }
                return false;
            }
        });
        stateNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    cityNameSpinner.setSelection(cityNameSpinner.getText().length());
                    cityNameSpinner.requestFocus();
                    return true;
                }
                return false;
            }
        });
        cityNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    user_nmaeET.setSelection(user_nmaeET.getText().length());
                    user_nmaeET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        user_nmaeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordET.setSelection(passwordET.getText().length());
                    passwordET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    conform_passwordET.setSelection(conform_passwordET.getText().length());
                    conform_passwordET.requestFocus();
                    return true;
                }
                return false;
            }
        });
        conform_passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the last field runs the full submitFun check, and the false return still
                // lets the keyboard treat Done in its usual way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitFun();
                }

                return false;
            }
        });
    }

    /**
     * Empties the country list, then either starts the lookup or, when InternetDedecter reports no
     * network, only logs, shows a toast and leaves the list empty.
     */
    private void getCountryName() {
        countryList.clear();
        if (InternetDedecter.isNetworkAvailable(this)) {
            // A null body is passed because the country list needs no parameters.
            new MainAsyncTask(AddUserActivity.this, this, "for_get_all_country_list", null).execute(Const.URL.GETCOUNTRYLIST);
        } else {

            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
}

private void getStateByCountryId(String countryId) {
        // Empties stateList before the request; the reply handler clears it again before filling.
        stateList.clear();
        JSONObject jsonObject=new JSONObject();
        // put with a non-null key and a string value does not throw here; the catch is there only
        // because JSONException is checked.
        try {
                jsonObject.put("country_id",""+countryId);
        }
        catch (Exception e){

        }

        if (InternetDedecter.isNetworkAvailable(AddUserActivity.this)) {
                new MainAsyncTask(AddUserActivity.this, AddUserActivity.this, "for_get_all_state_list", jsonObject).
                        execute(Const.URL.GETSTATELIST);
        } else {
                Log.e("Network Not Available", "Network Not Available");
                Toast.makeText(AddUserActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
        }

/**
 * Mirrors getStateByCountryId one level down: it clears cityList and sends the state id under
 * state_id to GETCITYLIST, or shows a toast when offline.
 */
private void getCityByStateId(String state_code) {
        cityList.clear();
        JSONObject jsonObject=new JSONObject();
        try {
                jsonObject.put("state_id",""+state_code);
        }
        catch (Exception e){

        }

        if (InternetDedecter.isNetworkAvailable(AddUserActivity.this)) {
                new MainAsyncTask(AddUserActivity.this, AddUserActivity.this, "for_get_all_city_list", jsonObject).
                        execute(Const.URL.GETCITYLIST);
        } else {
                Log.e("Network Not Available", "Network Not Available");
                Toast.makeText(AddUserActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
        }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is acted on, and it closes this screen; returning true for
        // every item marks every menu selection as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {

        // The round image opens the picker, the two date fields open DateDialog to fill
        // themselves, the two icons beside them empty the dates, and the submit text runs
        // submitFun.
        switch (view.getId()){

            case  R.id.imageView_round:
               openGallery(SELECT_FILE1);
                break;

            case  R.id.dobET:
                // DateDialog writes the picked date into the given field; submitFun only checks
                // that the trimmed text is not empty.
                DateDialog.selectFormDateDialog(this,dobET);
                break;

            case  R.id.doaET:
                DateDialog.selectFormDateDialog(this,doaET);
                break;
            case  R.id.doaImageView:
                clearDateOfAnniversaryValue();
                break;
            case  R.id.dobImageView:
                clearDateOfBirthValue();
                break;
            case  R.id.submitTV:
                submitFun();
                break;
        }
    }

    /**
     * Emptying a date makes the matching date check in submitFun fail until a new date is picked.
     */
    protected void clearDateOfBirthValue() {
        dobET.setText("");
    }
    protected void clearDateOfAnniversaryValue() {
        doaET.setText("");
    }


    private void requestPermission() {
        // Runtime permission requests exist from API 23 on; below that the permission is granted
        // at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(            new String[]
                                                   {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                  ,REQUEST_WRITE_PERMISSION);
            } else{
            openGallery(SELECT_FILE1);
        }
    }
    /**
     * Asks for any image type through ACTION_GET_CONTENT wrapped in a chooser; the result comes
     * back to onActivityResult under the given request code.
     */
    public void openGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select file to upload "), requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectedPath1 and the preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            if (requestCode == SELECT_FILE1) {
                // ImageFilePath turns the returned Uri into the path string that imageUpload later
                // sends.
                selectedPath1 = ImageFilePath.getPath(getApplicationContext(), selectedImage);
            // Set The Image in ImageView after decoding the String
                }
            // ImageFilePath.decodeFile returns null for a path it cannot decode, and a null bitmap
            // leaves the preview empty.
            imageView_round.setImageBitmap(ImageFilePath.decodeFile(selectedPath1, imageView_round.getLayoutParams().width));
            // The label change shows that an image is now attached.
            selectImageTextView.setText("Your Profile Image");

        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, marking that field and
     * sometimes showing a toast: required text fields, date of birth, date of anniversary, email
     * format, mobile length, country, state, city, password rule, then password match. Only when
     * all pass does imageUpload run, and it adds the image check last.
     */
    public void submitFun() {
        // A true result lets the checks go on; on false, the field held in
        // Validations.EditTextPointer gets focus and the error. Address lines, alternate mobile
        // and telephone are not passed here, so they may be left empty.
        if (Validations.isEmpty(first_nameET,last_nameET,emaiET,mobileET,firm_nameET,user_nmaeET,passwordET,conform_passwordET)){

            // Both dates are required, and text of only spaces counts as empty because of trim.
            if (!dobET.getText().toString().trim().equalsIgnoreCase("")){
                if (!doaET.getText().toString().trim().equalsIgnoreCase("")){
                    if (Validations.isEmailValid(emaiET)) {
                        if (Validations.isValidMobileNumberLenght(mobileET)) {
                            // These names are set only by list clicks, and a new country or state
                            // resets the names below it. So changing the country after a full pick
                            // fails here at the state check until state and city are picked again.
                            if (!selectedCountryName.equalsIgnoreCase("")) {
                                if (!selectedStateName.equalsIgnoreCase("")) {
                                    if (!selectedCityName.equalsIgnoreCase("")) {

                                        // The rule itself lives in Validations.isPasswordValid; on
                                        // failure the field it points to gets focus, an error mark
                                        // and a toast.
                                        if (Validations.isPasswordValid(passwordET)) {

                                            // Compared exactly and untrimmed, so a trailing space
                                            // in only one of the two fields counts as a mismatch.
                                            if (passwordET.getText().toString().equals(conform_passwordET.getText().toString())){


                                                Log.e("response", "response,,,,,,,,,,,,," +selectedPath1 );
                                                Log.e("response", " first_nameET.getText(),,,,,,,,,,,,," + first_nameET.getText().toString().trim());
                                                Log.e("response", "response,,,,,,,,,,,,,"+last_nameET.getText().toString().trim());
                                                Log.e("response", "user_nmaeET,,,,,,,,,,,,,"+user_nmaeET.getText().toString().trim());
                                                Log.e("response", "emaiET,,,,,,,,,,,,,"+emaiET.getText().toString().trim());
                                                Log.e("response", "selectedStateName,,,,,,,,,,,,,"+selectedStateName);
                                                Log.e("response", "response,,,,,,,,,,,,,"+dobET.getText().toString().trim());
                                                Log.e("response", "doaET,,,,,,,,,,,,,"+doaET.getText().toString().trim());
                                                Log.e("response", "mobileET,,,,,,,,,,,,,"+mobileET.getText().toString().trim());
                                                Log.e("response", "response,,,,,,,,,,,,,"+alt_mobileET.getText().toString().trim());
                                                Log.e("response", "telephoneET,,,,,,,,,,,,,"+telephoneET.getText().toString().trim());
                                                Log.e("response", "firm_nameET,,,,,,,,,,,,,"+firm_nameET.getText().toString().trim());
                                                Log.e("response", "address1,,,,,,,,,,,,,"+address1.getText().toString().trim());
                                                Log.e("response", "address2,,,,,,,,,,,,,"+address2.getText().toString().trim());
                                                Log.e("response", "address3,,,,,,,,,,,,,"+address3.getText().toString().trim());
                                                Log.e("response", "selectedCountryName,,,,,,,,,,,,,"+selectedCountryName);
                                                Log.e("response", "selectedStateName,,,,,,,,,,,,,"+selectedStateName);
                                                Log.e("response", "selectedCityName,,,,,,,,,,,,,"+selectedCityName);
                                                Log.e("response", "gender_item,,,,,,,,,,,,,"+gender_item);

                                                // imageUpload still refuses to send without a picked
                                                // image, so a form that passes every check here can
                                                // stop there.
                                                imageUpload();

                                            }

                                            else{
                                                Toast.makeText(AddUserActivity.this,"Password not match  !",Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            else {
                                                Validations.EditTextPointer.requestFocus();
                                                Validations.EditTextPointer.setError("Password must be grater than 6 Characters");
                                                Toast.makeText(AddUserActivity.this,"Password must be grater than 6 Characters !",Toast.LENGTH_SHORT).show();
                                            }



                                    }else {
                                        // The error goes on the hint label rather than the
                                        // type-ahead box, because the failure is a missing list
                                        // pick, not the typed text.
                                        cityHintTextView.setError("Please Select Your City Name from List !");
                                        cityHintTextView.requestFocus();
                                        Toast.makeText(AddUserActivity.this,"Please Select Your  City from List !",Toast.LENGTH_SHORT).show();

                                    }

                                }else {
                                    stateHintTextView.setError("Please Select Your State Name from List !");
                                    stateHintTextView.requestFocus();
                                    Toast.makeText(AddUserActivity.this,"Please Select Your  State from List !",Toast.LENGTH_SHORT).show();

                                }

                            }else {
                                countryHintTextView.setError("Please Select Your Country Name from List !");
                                countryHintTextView.requestFocus();
                                Toast.makeText(AddUserActivity.this,"Please Select Your Country Name from List !",Toast.LENGTH_SHORT).show();

                            }

                        }
                        else {
                            // Email and mobile failures only mark the field, with no toast.
                            Validations.EditTextPointer.requestFocus();
                            Validations.EditTextPointer.setError("Please Enter Valid Mobile Number!");

                        }

                    }
                    else {
                        Validations.EditTextPointer.requestFocus();
                        Validations.EditTextPointer.setError("Please Enter Valid Email id!");

                    }
                }else {
                    Toast.makeText(AddUserActivity  .this,"Please Select Date of Annivers !",Toast.LENGTH_SHORT).show();
                    doaET.setError("Please Select Date of Annivers !");
                    doaET.requestFocus();
                }
            }else {
                Toast.makeText(AddUserActivity.this,"Select DOB",Toast.LENGTH_SHORT).show();
                dobET.setError("Please Select Date of Birth !");
                dobET.requestFocus();
            }
        }
        else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("All Fields are Mandatory");
        }

    }




    /**
     * Builds the add-customer body only when an image was picked, then sends it if a network is
     * available; each failure path shows a PopUpWindow error instead.
     */
    private void imageUpload() {
        if (!selectedPath1.trim().equalsIgnoreCase("NONE")) {
            JSONObject jsonObject = new JSONObject();
            try {

                // Text fields are trimmed before they are sent, while the image path and the three
                // location names go as stored.
                jsonObject.put("selectedPath1",selectedPath1);
                jsonObject.put("first_name",first_nameET.getText().toString().trim());
                jsonObject.put("last_name",last_nameET.getText().toString().trim());
                jsonObject.put("username",user_nmaeET.getText().toString().trim());
                jsonObject.put("email",emaiET.getText().toString().trim());
                jsonObject.put("password",passwordET.getText().toString().trim());
                jsonObject.put("state",selectedStateName);
                jsonObject.put("dob",dobET.getText().toString().trim());
                jsonObject.put("doa",doaET.getText().toString().trim());
                jsonObject.put("mobile_no",mobileET.getText().toString().trim());
                jsonObject.put("alternate_no",alt_mobileET.getText().toString().trim());
                jsonObject.put("telephone",telephoneET.getText().toString().trim());
                jsonObject.put("firm_name",firm_nameET.getText().toString().trim());
                jsonObject.put("address_line1",address1.getText().toString().trim());
                jsonObject.put("address_line2",address2.getText().toString().trim());
                jsonObject.put("address_line3",address3.getText().toString().trim());
                jsonObject.put("country",selectedCountryName);
                jsonObject.put("state",selectedStateName);
                jsonObject.put("city",selectedCityName);
                jsonObject.put("gender",gender_item);
                jsonObject.put("created_by",created_by);

            } catch (Exception e) {
                // A failed put leaves jsonObject null, and the null check below then skips the
                // request without any message.
                jsonObject = null;
                e.printStackTrace();
            }


            // An offline submit shows an error popup and leaves the form as filled, so it can be
            // sent again later.
            if (InternetDedecter.isNetworkAvailable(AddUserActivity.this)) {
                if (jsonObject != null) {
                    new MainAsyncTask(AddUserActivity.this, this, "add_customer", jsonObject).
                            execute(Const.URL.ADD_CUSTOMER_API);
                }
            } else {
                PopUpWindow.dError(AddUserActivity.this, "Please check your internet connection.");
            }
        } else {
            PopUpWindow.dError(AddUserActivity.this, "Please Select Profile Image!");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the text of the selected spinner entry, for example the first string of the
        // gender array at position 0, and imageUpload sends it as gender.
        gender_item = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTaskCompleted(String response, String task_name) throws JSONException {
        Log.e("response", "response,,,,,,,,,,,,," + response);
        if (task_name.trim().equalsIgnoreCase("for_get_all_country_list")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            // Only rc0001 leads to reading the data array; any other code shows the server's
            // message and leaves the list empty.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // Each entry becomes a bean of its numeric id and name, so an entry with
                    // country_id "5" gives id 5.
                    countryList.add(new CountryListBean( Integer.parseInt(c.getString("country_id")),c.getString("country_name")));

                }

                // ArrayAdapter shows each bean through its toString text, and a threshold of 1
                // makes suggestions appear after one typed character.
                ArrayAdapter arrayAdapter = new ArrayAdapter(AddUserActivity.this, android.R.layout.simple_dropdown_item_1line, countryList);
                countryNameSpinner.setThreshold(1);
                countryNameSpinner.setAdapter(arrayAdapter);


            }
            else {
                Toast.makeText(AddUserActivity.this,message , Toast.LENGTH_SHORT).show();
            }
        }


        else if (task_name.trim().equalsIgnoreCase("for_get_all_state_list")){
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rccode.equals("rc0001")) {
                stateList.clear(); // a late reply to an earlier pick does not add to a later one
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // State entries read state_id and state_name but go into the same bean type as
                    // countries.
                    stateList.add(new CountryListBean( Integer.parseInt(c.getString("state_id")),c.getString("state_name")));

                }

                // A new adapter replaces the old one, so only this reply's states are offered.
                ArrayAdapter stateadapter = new ArrayAdapter(AddUserActivity.this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);
                stateNameSpinner.setAdapter(stateadapter);


            }
            else {
                Toast.makeText(AddUserActivity.this,message , Toast.LENGTH_SHORT).show();
            }
        }

        else if (task_name.trim().equalsIgnoreCase("for_get_all_city_list")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                // Cleared again here for the same reason as the state list, so only the latest
                // state's cities remain.
                cityList.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    cityList.add(new CountryListBean( Integer.parseInt(c.getString("city_id")),c.getString("city_name")));

                }
                // The city box gets a fresh adapter each time, replacing the cities of any earlier
                // state.
                ArrayAdapter adapter = new ArrayAdapter(AddUserActivity.this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);
                cityNameSpinner.setAdapter(adapter);

            } else {
                Toast.makeText(AddUserActivity.this, message, Toast.LENGTH_SHORT).show();

            }

        }  else if (task_name.equalsIgnoreCase("add_customer")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // On success the screen closes and the server's message is shown; finish only
            // schedules the close, so the toast after it still runs. On any other code the form
            // stays filled for another try.
            if (rccode.equals("rc0001")) {
                finish();
                Toast.makeText(AddUserActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddUserActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

    }




}
