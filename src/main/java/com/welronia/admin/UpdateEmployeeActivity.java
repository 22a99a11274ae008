/*
 * Lets an administrator edit one employee record, which arrives in the launching Intent as a list
 * plus an index, and send the edited fields to the server. onCreate fills the form from that
 * record. It also starts requests for the country list and, when the record holds ids, for that
 * country's states and that state's cities. Every reply comes back through onTaskCompleted, which
 * tells them apart by the task name given to MainAsyncTask. Picking a country or state clears the
 * lower fields and fetches the next level, so the three dropdowns cascade. Submitting runs
 * updateFun's checks, imageUpload sends the request, and a successful reply closes the screen.
 */
package com.welronia.admin;

import android.Manifest;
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
import com.welronia.beans.EmployeeListBeen;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.DateDialog;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself acts as the click listener, the gender spinner listener and the
 * MainAsyncTask callback. The country, state and city dropdowns and the user type spinner use
 * anonymous listeners instead.
 */
public class UpdateEmployeeActivity extends AppCompatActivity implements View.OnClickListener, OnTaskCompleted, AdapterView.OnItemSelectedListener {
    /**
     * Request code passed to the image chooser; onActivityResult stores a file path only for
     * results carrying this code.
     */
    private static final int SELECT_FILE1 = 2;
    /**
     * Request code for the storage write permission asked for in requestPermission.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    private EditText address1, address2, address3;
    private ImageView imageView_round, dobImageView, doaImageView;
    ImageView passwordVisibility;
    private TextView selectImageTextView;
    TextView dobTextView, doaTextView;
    private EditText first_nameET, last_nameET, mobileET, alt_mobileET, telephoneET, emaiET, firm_nameET, user_nmaeET, passwordET, conform_passwordET;

    /**
     * Text of the gender spinner's current item, set only in this activity's onItemSelected and
     * sent as "gender"; it stays null until the spinner reports a selection.
     */
    String gender_item;
    /**
     * Server code for the chosen user type ("2" Employee, "1" Admin, "3" User), set only by the
     * user type spinner's listener and sent as "user_type".
     */
    String userType_no;

    /**
     * Names from the last dropdown item the user tapped; text that is typed, or prefilled from the
     * record, and never picked from a list does not change them.
     */
    String selectedCountryName = "", selectedCityName = "", selectedStateName = "";
    /**
     * Local file path of the chosen profile image, sent as "selectedPath1"; it stays empty when no
     * new image was picked.
     */
    String selectedPath1 = "";
    ImageLoader imageLoader;
    /**
     * Employee records taken from the Intent; only the entry at position is shown and edited.
     */
    ArrayList<EmployeeListBeen> employeeArrayList;
    /**
     * Index into employeeArrayList of the record being edited.
     */
    int position;
    /**
     * Hint labels above the city, state and country fields; updateFun sets its errors and focus on
     * these labels rather than on the text fields.
     */
    TextView cityHintTextView;

    TextView stateHintTextView;

    TextView countryHintTextView;

    private TextView submitTV;

    private Spinner userType_spinner;

    private Spinner gender_spinner;

    /**
     * Typed fields with suggestion dropdowns, fed from the three lists below once their replies
     * arrive.
     */
    private AutoCompleteTextView countryNameSpinner;
    private AutoCompleteTextView stateNameSpinner;
    private AutoCompleteTextView cityNameSpinner;
    private CheckBox checkBoxShowPwd;

    private TextView dobET;

    private TextView doaET;

    /**
     * Each list backs the ArrayAdapter built for it in onTaskCompleted, so each is cleared before
     * a new request and refilled from its reply.
     */
    private List<CountryListBean> stateList;
    private List<CountryListBean> countryList;
    private List<CountryListBean> cityList;
    TextView toolbar_Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_employee);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar means the up arrow enabled below is delivered to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);

        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Update Profile");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every later read goes through employeeArrayList.get(position), so the launching Intent
        // must carry this list with an entry at position. Both this list and imageLoader must be
        // set before idInitializeFun runs, because it reads them.
        employeeArrayList = (ArrayList<EmployeeListBeen>) getIntent().getSerializableExtra("EmployeeArrayList");
        // Falls back to index 1 when the launching Intent carries no "position".
        position = getIntent().getIntExtra("position", 1);

        // Get singletone instance of ImageLoader
        imageLoader = ImageLoader.getInstance();

        // Initialize the ids of view
        idInitializeFun();

        // this is for uesr type spinner
        String[] userTypes = getResources().getStringArray(R.array.employee_type_data);
        // setSelection further down picks items by index, so those calls depend on the order of
        // entries in these string arrays.
        ArrayAdapter<String> userTypeAdapter = new ArrayAdapter<String>(this, R.layout.custom_signup_spinner_item, userTypes);
        userTypeAdapter.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        userType_spinner.setAdapter(userTypeAdapter);

        // THis is for Gender spinner
        String[] genderData = getResources().getStringArray(R.array.gender_data);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, R.layout.custom_signup_spinner_item, genderData);
        genderAdapter.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        gender_spinner.setAdapter(genderAdapter);

        // Must come after idInitializeFun, which creates the countryList that this call clears.
        // The country, state and city requests run independently; their replies may arrive in any
        // order, and each reply fills only its own list.
        getCountryName();
        // Loads the states of the stored country, so the state dropdown offers suggestions before
        // the user picks a new country.
        if (!(employeeArrayList.get(position).getCountry_id().trim() == null) && !employeeArrayList.get(position).getCountry_id().trim().equals("")) {
            getStateByCountryId(employeeArrayList.get(position).getCountry_id().trim());
        }
        // Likewise loads the cities of the stored state, so the city dropdown works for the
        // prefilled state.
        if (!(employeeArrayList.get(position).getState_id().trim() == null) && !employeeArrayList.get(position).getState_id().trim().equals("")) {
            getCityByStateId(employeeArrayList.get(position).getState_id().trim());
        }

        // A gender other than Male or Female leaves the spinner at its first item, index 0.
        if (employeeArrayList.get(position).getGender().trim().equalsIgnoreCase("Male")) {
            gender_spinner.setSelection(0);
        }
        if (employeeArrayList.get(position).getGender().trim().equalsIgnoreCase("Female")) {
            gender_spinner.setSelection(1);
        }
        // the user type spinner starts at the edited person's type: Employee, Admin, User
        if (employeeArrayList.get(position).getUser_type().trim().equals("1")) {
            userType_spinner.setSelection(1);
        }
        if (employeeArrayList.get(position).getUser_type().trim().equals("3")) {
            userType_spinner.setSelection(2);
        }

        // Inside these listeners, position is the tapped row and hides the activity's position
        // field. The same CountryListBean type carries states and cities too, so in the other two
        // listeners getCountryId returns the state or city id and getCountryName returns its name.
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CountryListBean aBean = (CountryListBean) adapterView.getAdapter().getItem(position);
                Log.e("country id", "country id...." + aBean.getCountryId() + "    country name=" + aBean.getCountryName());

                selectedCountryName = aBean.getCountryName();
                // A new country drops the state and city shown for the previous one.
                stateNameSpinner.setText("");
                cityNameSpinner.setText("");
                // Starts the state fetch; its reply replaces stateList and installs a new adapter
                // on the state field.
                getStateByCountryId(String.valueOf(aBean.getCountryId()));
            }
        });
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CountryListBean aBean = (CountryListBean) adapterView.getAdapter().getItem(position);
                Log.e("state id", " " + aBean.getCountryId() + "    state name=" + aBean.getCountryName());

                // Clearing the city keeps a city from the previous state out of the form until a
                // new one is picked.
                selectedStateName = aBean.getCountryName();
                cityNameSpinner.setText("");
                getCityByStateId(String.valueOf(aBean.getCountryId()));
            }
        });
        cityNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CountryListBean aBean = (CountryListBean) adapterView.getAdapter().getItem(position);
                Log.e("city id", " " + aBean.getCountryId() + "    city name=" + aBean.getCountryName());
                // Only the name is kept, because cities are the last level and nothing is fetched
                // for them.
                selectedCityName = aBean.getCountryName();

            }
        });
        // Maps the shown label to the server's numeric code; for example, choosing "Admin" sets
        // userType_no to "1". A label matching none of the three leaves the previous value.
        // Android reports the spinner's current item to this listener after layout, so the preset
        // index chosen above also sets userType_no without a tap.
        userType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String utype = parent.getItemAtPosition(position).toString();
                if (utype.equalsIgnoreCase("Employee")) {
                    userType_no = String.valueOf(2);
                } else if (utype.equalsIgnoreCase("Admin")) {
                    userType_no = String.valueOf(1);

                } else if (utype.equalsIgnoreCase("User")) {
                    userType_no = String.valueOf(3);
                }

                Toast.makeText(UpdateEmployeeActivity.this, "userType_no===" + userType_no, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        // Puts the cursor after the prefilled first name so that typing appends to it.
        first_nameET.setSelection(first_nameET.getText().length());
        first_nameET.requestFocus();

        // The Next key moves through first name, last name, email, mobile, alternate mobile,
        // telephone, firm, the three address lines, country, state, city, username, password and
        // confirmation, in that order.
        editorActionListenerMethod();

    }

    /**
     * Each listener handles the Next key by moving focus to the following field, with the cursor
     * at the end of its text. Returning true consumes the action so that the keyboard's own focus
     * move does not also run; any other action returns false and keeps the default handling.
     */
    private void editorActionListenerMethod() {
        first_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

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

                // Done on the last field submits in the same way as the submit button; returning
                // false still lets the keyboard handle Done itself.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateFun();
                }
                return false;
            }
        });
    }

    /**
     * Binds the views, creates the three lists, wires the click handlers and copies the record at
     * position into the form.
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
        submitTV = findViewById(R.id.submitTV);
        gender_spinner = findViewById(R.id.gender_spinner);
        userType_spinner = findViewById(R.id.userType_spinner);
        countryNameSpinner = findViewById(R.id.countryNameSpinner);
        stateNameSpinner = findViewById(R.id.stateNameSpinner);
        cityNameSpinner = findViewById(R.id.cityNameSpinner);

        // Created here so that the fetch methods and onTaskCompleted always find non-null lists,
        // even before any reply.
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        submitTV.setOnClickListener(this);
        imageView_round.setOnClickListener(this);
        dobET.setOnClickListener(this);
        doaET.setOnClickListener(this);
        // The activity itself is the gender listener, and it fills gender_item.
        gender_spinner.setOnItemSelectedListener(this);
        dobImageView.setOnClickListener(this);
        doaImageView.setOnClickListener(this);

        // Below line is for display the image
        imageLoader.displayImage(employeeArrayList.get(position).getUser_image(), imageView_round);

        first_nameET.setText(employeeArrayList.get(position).getFirst_name());
        last_nameET.setText(employeeArrayList.get(position).getLast_name());

        mobileET.setText(employeeArrayList.get(position).getMobile_no());
        alt_mobileET.setText(employeeArrayList.get(position).getAlternate_no());
        telephoneET.setText(employeeArrayList.get(position).getTelephone());
        emaiET.setText(employeeArrayList.get(position).getEmail());
        // Dates are shown as stored; a date cleared with its icon is later sent as an empty
        // string.
        dobET.setText(employeeArrayList.get(position).getDob());
        doaET.setText(employeeArrayList.get(position).getDoa());
        firm_nameET.setText(employeeArrayList.get(position).getFirm_name());
        user_nmaeET.setText(employeeArrayList.get(position).getUsername());

        address1.setText(employeeArrayList.get(position).getAddress_line1());
        address2.setText(employeeArrayList.get(position).getAddress_line2());
        address3.setText(employeeArrayList.get(position).getAddress_line3());
        // Prefills only the visible names; selectedCountryName, selectedStateName and
        // selectedCityName stay empty until a dropdown item is tapped.
        countryNameSpinner.setText(employeeArrayList.get(position).getCountry());
        stateNameSpinner.setText(employeeArrayList.get(position).getState());
        cityNameSpinner.setText(employeeArrayList.get(position).getCity());

        // Switches both password fields together between masked and plain display, so they always
        // match.
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    // hide password
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Clearing before the request keeps a repeated call from adding a second copy, because the
     * country reply handler adds without clearing. When offline, no request is sent and the
     * dropdown stays without suggestions.
     */
    private void getCountryName() {
        countryList.clear();

        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_get_all_country_list", null).execute(Const.URL.GETCOUNTRYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the states of countryId, which goes in the request body as "country_id".
     * JSONObject.put declares the checked JSONException, which is why the try block is there.
     */
    private void getStateByCountryId(String countryId) {
        stateList.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("country_id", countryId);
        } catch (Exception e) {

        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_get_all_state_list", object).execute(Const.URL.GETSTATELIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Same shape as the state fetch, but for cities, keyed by "state_id".
     */
    private void getCityByStateId(String stateId) {
        cityList.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("state_id", stateId);
        } catch (Exception e) {

        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_get_all_city_list", object).execute(Const.URL.GETCITYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar's up arrow closes the screen without saving; every item returns true, which
     * marks it as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Dispatches taps by view id. The image opens the chooser, each date field opens a date picker
     * that writes into that field, the two icons clear those dates, and submit runs updateFun.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_round:
                openGallery(SELECT_FILE1);
                break;
            case R.id.dobET:
                DateDialog.selectFormDateDialog(this, dobET);
                break;
            case R.id.doaET:
                DateDialog.selectFormDateDialog(this, doaET);
                break;
            case R.id.dobImageView:
                clearDateOfBirthValue();
                break;
            case R.id.doaImageView:
                clearDateOfAnniversaryValue();
                break;
            case R.id.submitTV:
                updateFun();
                break;
            default:
                break;
        }

    }

    /**
     * Date of birth is required by updateFun, so after clearing it, submit is blocked until a new
     * date is picked.
     */
    protected void clearDateOfBirthValue() {
        dobET.setText("");
    }

    /**
     * The anniversary date is optional, so after clearing it is sent as an empty string.
     */
    protected void clearDateOfAnniversaryValue() {
        doaET.setText("");
    }

    /**
     * On Android 6.0 and later, storage write permission is asked for at run time; on older
     * versions it is granted at install, so the chooser opens at once.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION);
        } else {
            openGallery(SELECT_FILE1);
        }
    }

    /**
     * Opens a system chooser for any image type; the result returns to onActivityResult with
     * req_code.
     */
    public void openGallery(int req_code) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select file to upload "), req_code);
    }

    /**
     * A cancelled pick, meaning any result other than RESULT_OK, keeps the current image and path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            if (requestCode == SELECT_FILE1) {
                // Resolves the returned content Uri to a file path through ImageFilePath; that
                // path is what imageUpload sends.
                selectedPath1 = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
            }
            // Decodes the file with the view's layout width as the size argument and shows the
            // result as the new preview.
            imageView_round.setImageBitmap(ImageFilePath.decodeFile(selectedPath1, imageView_round.getLayoutParams().width));
            selectImageTextView.setText("Your Profile Image");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: required text fields, date of
     * birth, email format, mobile length, country, state, city, then password. For example, a form
     * with a valid email but an empty state stops at the state check and never reaches the
     * password. Only a pass through every check calls imageUpload.
     */
    public void updateFun() {
        // When a Validations check fails, the error and focus go to whatever view
        // Validations.EditTextPointer holds after that call.
        if (Validations.isEmpty(first_nameET, last_nameET, emaiET, mobileET, firm_nameET, user_nmaeET)) {
            if (!(dobET.getText().toString().trim().equalsIgnoreCase(""))) {
                if (Validations.isEmailValid(emaiET)) {
                    if (Validations.isValidMobileNumberLenght(mobileET)) {
                        // The country, state and city checks test only for non-empty text, so text
                        // typed without picking from the list also passes.
                        if (!countryNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                            if (!stateNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                                if (!cityNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                                    // An empty password field skips the password checks
                                    if (passwordET.getText().toString().trim().equalsIgnoreCase("")) {

                                        imageUpload();
                                    } else {
                                        if (Validations.isPasswordValid(passwordET)) {
                                            // The texts are compared untrimmed, while the
                                            // emptiness test above trims. So "abc1234" and
                                            // "abc1234 " differ here and give the mismatch toast.
                                            if (passwordET.getText().toString().equals(conform_passwordET.getText().toString())) {

                                                imageUpload();
                                            } else {
                                                Toast.makeText(this, "Password not match  !", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Validations.EditTextPointer.requestFocus();
                                            Validations.EditTextPointer.setError("Password must be grater than 6 Characters");
                                            Toast.makeText(this, "Password must be grater than 6 Characters !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    cityHintTextView.setError("Please Select Your City Name from List !");
                                    cityHintTextView.requestFocus();
                                    Toast.makeText(this, "Please Select Your  City from List !", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                stateHintTextView.setError("Please Select Your State Name from List !");
                                stateHintTextView.requestFocus();
                                Toast.makeText(this, "Please Select Your  State from List !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            countryHintTextView.setError("Please Select Your Country Name from List !");
                            countryHintTextView.requestFocus();
                            Toast.makeText(this, "Please Select Your Country Name from List !", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Validations.EditTextPointer.requestFocus();
                        Validations.EditTextPointer.setError("Please Enter Valid Mobile Number!");
                    }
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("Please Enter Valid Email id!");
                }
            } else {
                Toast.makeText(this, "Select Date of Birth", Toast.LENGTH_SHORT).show();
                // The error mark goes on the date field itself, a TextView that is filled by
                // tapping rather than typing.
                dobET.setError("Please Select Date of Birth !");
                dobET.requestFocus();
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("All Fields are Mandatory");
        }
    }

    /**
     * Collects every form field into one JSON body and starts the "update_employee" task; the
     * user_id of the record at position identifies which employee is changed.
     */
    private void imageUpload() {

        JSONObject object = new JSONObject();
        try {
            // Empty when no new image was picked in this session.
            object.put("selectedPath1", selectedPath1);
            object.put("first_name", first_nameET.getText().toString().trim());
            object.put("last_name", last_nameET.getText().toString().trim());
            object.put("username", user_nmaeET.getText().toString().trim());
            object.put("email", emaiET.getText().toString().trim());
            // A blank password is sent as the empty string; a non-empty one is sent trimmed.
            if (!(passwordET.getText().toString().trim().equals(""))) {
                object.put("password", passwordET.getText().toString().trim());
            } else {
                object.put("password", "");
            }

            object.put("state", selectedStateName);

            object.put("dob", dobET.getText().toString().trim());
            object.put("doa", doaET.getText().toString().trim());
            object.put("mobile_no", mobileET.getText().toString().trim());
            object.put("alternate_no", alt_mobileET.getText().toString().trim());
            object.put("telephone", telephoneET.getText().toString().trim());
            object.put("firm_name", firm_nameET.getText().toString().trim());
            object.put("address_line1", address1.getText().toString().trim());
            object.put("address_line2", address2.getText().toString().trim());
            object.put("address_line3", address3.getText().toString().trim());
            object.put("country", countryNameSpinner.getText().toString().trim());
            object.put("state", stateNameSpinner.getText().toString().trim());
            object.put("city", cityNameSpinner.getText().toString().trim());
            // gender_item and userType_no come from the spinner listeners. JSONObject.put with a
            // null value removes the key, so a spinner that never reported a selection leaves that
            // field out of the body.
            object.put("gender", gender_item);
            object.put("user_type", userType_no);
            object.put("user_id", employeeArrayList.get(position).getUser_id());

        } catch (Exception e) {
            object = null;
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(this)) {
            if (object != null) {
                new MainAsyncTask(this, this, "update_employee", object).execute(Const.URL.UPDATE_Employee_API);
            }
        } else {
            // Offline, the user sees an error popup and the form keeps its contents for another
            // try.
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }

    /**
     * Only the gender spinner is wired to this method; the user type spinner has its own anonymous
     * listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        gender_item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives every MainAsyncTask reply and branches on the task name given when the task was
     * started. Each reply is parsed as JSON with "rccode" and "message"; "rc0001" means success,
     * and any other code shows message as a toast. A missing key or unparsable body throws
     * JSONException out to the caller.
     */
    @Override
    public void onTaskCompleted(String response, String task) throws JSONException {
        Log.e("response", "response,,,,,,,,,,,,," + response);
        if (task.trim().equalsIgnoreCase("for_get_all_country_list")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // On success, countryList is filled and a fresh adapter is built over it; on failure
            // the dropdown keeps no suggestions.
            if (rccode.equals("rc0001")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // The id arrives as a string and is parsed to int, so a non-numeric id throws
                    // NumberFormatException.
                    countryList.add(new CountryListBean(Integer.parseInt(jsonObject1.getString("country_id")), jsonObject1.getString("country_name")));
                }
                // ArrayAdapter uses each bean's toString() as the item text shown in the dropdown.
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<CountryListBean>(this, android.R.layout.simple_dropdown_item_1line, countryList);
                // Suggestions appear once one character has been typed.
                countryNameSpinner.setThreshold(1);
                countryNameSpinner.setAdapter(adapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (task.trim().equalsIgnoreCase("for_get_all_state_list")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                stateList.clear(); // a late reply to an earlier pick does not add to a later one
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // State rows use "state_id" and "state_name", stored in the same bean type as
                    // countries.
                    stateList.add(new CountryListBean(Integer.parseInt(jsonObject1.getString("state_id")), jsonObject1.getString("state_name")));
                }
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<CountryListBean>(this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);
                stateNameSpinner.setAdapter(adapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (task.trim().equalsIgnoreCase("for_get_all_city_list")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {
                // Cleared again on reply, the same as the state branch, before the new rows are
                // added.
                cityList.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // City rows use "city_id" and "city_name" in the same bean type.
                    cityList.add(new CountryListBean(Integer.parseInt(jsonObject1.getString("city_id")), jsonObject1.getString("city_name")));
                }
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<CountryListBean>(this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);
                cityNameSpinner.setAdapter(adapter);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (task.equalsIgnoreCase("update_employee")) {

            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            if (rccode.equals("rc0001")) {

                // Every field is read with getString, so a reply missing any of these keys throws
                // JSONException before finish is reached, and the screen stays open.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String user_id = dataObject.getString("user_id");
                String firstName = dataObject.getString("first_name");
                String lastName = dataObject.getString("last_name");
                String email = dataObject.getString("email");
                String dob = dataObject.getString("dob");
                String doa = dataObject.getString("doa");
                String mobile_no = dataObject.getString("mobile_no");
                String alternate_no = dataObject.getString("alternate_no");
                String telephone = dataObject.getString("telephone");
                String firm_name = dataObject.getString("firm_name");
                String address_line1 = dataObject.getString("address_line1");
                String address_line2 = dataObject.getString("address_line2");
                String address_line3 = dataObject.getString("address_line3");
                String gender = dataObject.getString("gender");
                String city = dataObject.getString("city");
                String state_id = dataObject.getString("state_id");
                String state = dataObject.getString("state");
                String country_id = dataObject.getString("country_id");
                String country = dataObject.getString("country");
                String user_type = dataObject.getString("user_type");
                String user_image = dataObject.getString("user_image");
                String username = dataObject.getString("username");
                String is_verify = dataObject.getString("is_verify");
                String status = dataObject.getString("status");
                String created_by = dataObject.getString("created_by");
                String created_by_name = dataObject.getString("created_by_name");
                String create_date = dataObject.getString("create_date");
                String updated_by = dataObject.getString("updated_by");
                String updated_by_name = dataObject.getString("updated_by_name");
                String update_date = dataObject.getString("update_date");
                String inPosition = String.valueOf(employeeArrayList.size());
                EmployeeListBeen dataBean = new EmployeeListBeen(user_id, firstName, lastName, email,
                        dob, doa, mobile_no, alternate_no, telephone, firm_name, address_line1, address_line2,
                        address_line3, gender, city, state_id, state, country_id, country,
                        user_type, user_image, inPosition, username, is_verify, status,
                        created_by, create_date, updated_by, update_date, created_by_name, updated_by_name
                );

                // Closes the screen on success and shows the server's message.
                finish();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
