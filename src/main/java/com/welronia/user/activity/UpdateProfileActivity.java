/*
 * Lets a signed-in user edit their saved profile and send it to the server. onCreate fills the
 * form from SharedPref keys, then asks for the country list and, when saved ids exist, the states
 * and cities under them. Each reply arrives in onTaskCompleted, which picks its branch by the tag
 * string given to MainAsyncTask and rebuilds the matching dropdown adapter. Submitting runs the
 * chained checks in updateProfileData; updateProfileFun then builds jsonObjectForUpdate. If the
 * server asks for verification, that same object is resent with the code typed into verifyDialog.
 * A successful reply writes the returned profile back into SharedPref and closes the screen.
 */
package com.welronia.user.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.welronia.BaseActivity;
import com.welronia.R;
import com.welronia.beans.CountryListBean;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.ImageFilePath;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the date fields, the clear icons, the avatar and the submit
 * text, as the gender spinner's selection listener, and as the callback for every MainAsyncTask it
 * starts.
 */
public class UpdateProfileActivity extends BaseActivity implements View.OnClickListener, OnTaskCompleted, AdapterView.OnItemSelectedListener 
{
    TextView toolbar_Title;
    private CheckBox checkBoxShowPwd;
    /**
     * Bound in idFunction, which also fills them from SharedPref. onCreate calls it before it
     * touches any of these fields or sets their listeners.
     */
    EditText updateFirstNameET,conform_passwordET,updateLastNameET,updateMobileET,Update_addressline1_ET,Update_addressline2_ET,Update_addressline3_ET,updateAltMobileET,Update_telephoneET,Update_emaiET,Update_firm_nameET,Update_user_nmaeET,Update_passwordET;
    /**
     * Request code passed to openGallery and checked again in onActivityResult, so only the avatar
     * pick updates selectedPath1.
     */
    private static final int SELECT_FILE1 = 2;
    /**
     * Date of anniversary. Tapping it opens openDoaDateDialog, and doaImageView empties it. It is
     * sent even when empty, because no check requires it.
     */
    TextView Update_doaET;
    /**
     * Date of birth. Tapping it opens openDateDialog, and dobImageView empties it.
     * updateProfileData refuses to submit while it is empty.
     */
    TextView Update_dobET;
    /**
     * Last gender text reported to onItemSelected. It is sent as update_gender and stays null
     * until the spinner reports a selection.
     */
    String gender_item;
    private final String  country_name_from_spinner="";
    private final String state_name_from_spinner="";
    private final String city_name_from_spinner="";
    private  TextView dobTextView;
    Spinner Update_gender_spinner;
    ImageView updateImageView_round;
    private ImageView dobImageView,doaImageView;
    TextView updateProfileTV;
    /**
     * Built by updateProfileFun and kept after the first send, so updateProfilewithOtp can add the
     * verification code and resend the same payload. It is set to null when building it throws
     * JSONException.
     */
    JSONObject jsonObjectForUpdate;
    private AutoCompleteTextView countryNameSpinner,stateNameSpinner,cityNameSpinner;
    /**
     * Backing lists for the three dropdowns. CountryListBean is reused for states and cities, with
     * getCountryId and getCountryName holding the state or city id and name. Each list is cleared
     * before its request and refilled by the matching reply branch.
     */
    private List<CountryListBean> countryList;
    private List<CountryListBean> stateList;
    private List<CountryListBean> cityList;

    /**
     * The names that validation checks and the update sends. They hold the SharedPref value, a
     * name picked from a dropdown, or an empty string after a higher level changes. Text typed
     * into a dropdown without picking does not reach them.
     */
    String selectedCountryName="";
    String selectedCityName="";
    String selectedStateName="";
    /**
     * File path of the image picked in the gallery, or an empty string when none was picked. It is
     * sent as selectedImage_Path1.
     */
    String selectedPath1="";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the ones inside
        // idFunction.
        setContentView(R.layout.activity_update_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Update Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Binds every view and copies the saved values into the text fields. It must run before
		// the listener setup below, which uses those views.
		idFunction();
        countryNameSpinner = findViewById(R.id.countryNameSpinner);
        stateNameSpinner = findViewById(R.id.stateNameSpinner);
        cityNameSpinner = findViewById(R.id.cityNameSpinner);
        // Seeded from the saved profile, so an unchanged profile passes the country, state and
        // city checks without the user picking from the lists again.
        selectedCountryName= SharedPref.getPrefsHelper().getPref("country").toString();
        selectedStateName = SharedPref.getPrefsHelper().getPref("state").toString();
        selectedCityName= SharedPref.getPrefsHelper().getPref("city").toString();
        // Shows the saved names in the dropdown text. Only the selected... fields above decide
        // what is submitted.
        countryNameSpinner.setText( SharedPref.getPrefsHelper().getPref("country").toString());
        stateNameSpinner.setText( SharedPref.getPrefsHelper().getPref("state").toString());
        cityNameSpinner.setText( SharedPref.getPrefsHelper().getPref("city").toString());

        // Created before getCountryName runs, because that method clears countryList before it
        // sends the request.
        this.countryList = new ArrayList<CountryListBean>();
        this.stateList = new ArrayList<CountryListBean>();
        this.cityList = new ArrayList<CountryListBean>();
        // get Country Name in Spinner
         getCountryName();
        // States are requested for the saved country only when a saved country_id is not blank.
        // Otherwise the state list waits until a country is picked.
        if(SharedPref.getPrefsHelper().getPref("country_id").toString().trim()!=null&&!SharedPref.getPrefsHelper().getPref("country_id").toString().trim().equals("") )
         {
             getStateByCountryId( SharedPref.getPrefsHelper().getPref("country_id").toString().trim());
         }
        // Cities for the saved state are requested in the same way, only when a non-blank state_id
        // is saved.
        if( SharedPref.getPrefsHelper().getPref("state_id").toString().trim()!=null&&!SharedPref.getPrefsHelper().getPref("state_id").toString().trim().equals(""))
        {
            getCityByStateId(SharedPref.getPrefsHelper().getPref("state_id").toString().trim());
        }
        // Positions 0 and 1 assume that gender_data lists Male and then Female. Any other saved
        // value leaves the spinner at its default position.
        if(SharedPref.getPrefsHelper().getPref("gender").toString().trim().equalsIgnoreCase("Male")){
            Update_gender_spinner.setSelection(0);
         }
        if(SharedPref.getPrefsHelper().getPref("gender").toString().trim().equalsIgnoreCase("Female")){
        Update_gender_spinner.setSelection(1);
         }

        // Both icons clear a date rather than open a picker; see onClick.
        dobImageView.setOnClickListener(this);
        doaImageView.setOnClickListener(this);
        // set on item click listener for dropdown
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The adapter item is the CountryListBean itself, so the id sent for the next
                // level comes from the bean and not from the shown text.
                CountryListBean object= (CountryListBean)adapterView.getAdapter().getItem(position);
                Log.e("country id"," "+object.getCountryId() +"    country name="+ object.getCountryName());
              // Only a pick from the list sets the country name. Typing alone leaves
              // selectedCountryName as it was.
              selectedCountryName=object.getCountryName();
              // the state and city chosen before belong to the old country
              selectedStateName=""; selectedCityName="";
              stateNameSpinner.setText(""); cityNameSpinner.setText("");
                // The reply to this request replaces the state dropdown's adapter, so only states
                // of the new country are offered.
                getStateByCountryId(String.valueOf(object.getCountryId()) );

            }
        });
        // set on item click listener for dropdown
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CountryListBean object = (CountryListBean) adapterView.getAdapter().getItem(position);
                Log.e("country id", " " + object.getCountryId() + "    country name=" + object.getCountryName());
              // For state beans, getCountryName holds the state name and getCountryId holds the
              // state id.
              selectedStateName=object.getCountryName();
              selectedCityName=""; cityNameSpinner.setText("");
                // Requests the cities of the picked state. The city name was cleared just above,
                // so the user must pick a city again before the submit check passes.
                getCityByStateId(String.valueOf(object.getCountryId()) );

            }
        });
        // set on item click listener for dropdown
        cityNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CountryListBean object = (CountryListBean) adapterView.getAdapter().getItem(position);
                Log.e("city id", " " + object.getCountryId() + "    city name=" + object.getCountryName());
               // The last level, so no further request follows. A city must still come from the
               // list to pass validation.
               selectedCityName=object.getCountryName();
            }
        });

        // Switches both password fields together, so the confirm field always shows the same way
        // as the password. The password transformation masks the text, and
        // HideReturnsTransformationMethod shows it as typed.
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // hide password
                    Update_passwordET.setTransformationMethod( PasswordTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod( PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                    Update_passwordET.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        // Puts the cursor after the prefilled first name, so typing appends to it instead of
        // inserting at the start.
        updateFirstNameET.setSelection(updateFirstNameET.getText().length());
        updateFirstNameET.requestFocus();
        // Wires the keyboard Next chain across the form. It runs after idFunction, so every field
        // it touches is already bound.
        editorActionListenerMethod();
    }
    // editor action listener method //
    private void editorActionListenerMethod() 
	{
        // on press next move from first name to last name //
        updateFirstNameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Every listener in this method follows one pattern. On the keyboard's Next action
                // it moves the cursor to the end of the next field's text, focuses that field and
                // returns true to consume the action. Any other action returns false. The chain
                // runs first name, last name, email, mobile, alternate mobile, telephone, firm
                // name, the three address lines, country, state, city, username, password and
                // confirm password.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    updateLastNameET.setSelection(updateLastNameET.getText().length());
                    updateLastNameET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        // on press next move from last name to email //
        updateLastNameET.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) 
				{
                    Update_emaiET.setSelection(Update_emaiET.getText().length());
                    Update_emaiET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_emaiET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) 
				{
                    updateMobileET.setSelection(updateMobileET.getText().length());
                    updateMobileET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        updateMobileET.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
                    updateAltMobileET.setSelection(updateAltMobileET.getText().length());
                    updateAltMobileET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        updateAltMobileET.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
                    Update_telephoneET.setSelection(Update_telephoneET.getText().length());
                    Update_telephoneET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_telephoneET.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
                    Update_firm_nameET.setSelection(Update_firm_nameET.getText().length());
                    Update_firm_nameET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_firm_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
                    Update_addressline1_ET.setSelection(Update_addressline1_ET.getText().length());
                    Update_addressline1_ET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_addressline1_ET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    Update_addressline2_ET.setSelection(Update_addressline2_ET.getText().length());
                    Update_addressline2_ET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_addressline2_ET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    Update_addressline3_ET.setSelection(Update_addressline3_ET.getText().length());
                    Update_addressline3_ET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_addressline3_ET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    // The chain passes through the three dropdowns. Moving focus here does not
                    // pick an item, so the selected names stay unchanged.
                    countryNameSpinner.setSelection(countryNameSpinner.getText().length());
                    countryNameSpinner.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        countryNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    stateNameSpinner.setSelection(stateNameSpinner.getText().length());
                    stateNameSpinner.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        stateNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    cityNameSpinner.setSelection(cityNameSpinner.getText().length());
                    cityNameSpinner.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        cityNameSpinner.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    // After city, focus skips the date and gender views, which have no keyboard
                    // input, and goes to the username.
                    Update_user_nmaeET.setSelection(Update_user_nmaeET.getText().length());
                    Update_user_nmaeET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_user_nmaeET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    Update_passwordET.setSelection(Update_passwordET.getText().length());
                    Update_passwordET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        Update_passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    conform_passwordET.setSelection(conform_passwordET.getText().length());
                    conform_passwordET.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        conform_passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the confirm field runs the same checks as the submit text. handled stays
                // false, so the keyboard's default Done handling also runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateProfileData();
                }
                return handled;
            }
        });



    }
    // get Country Position from list //
    private int getCountryPosition()
	{
        // Returns the index of the first country entry the comparison below accepts, or -1 when
        // the list is empty or no entry matches.
        int country_position = -1;
        if(countryList.size()>0)
		{
            for (int i=0; i<countryList.size(); i++)
			{
				// Compares each entry with the trimmed saved country name. The preference is read
				// again on every pass of the loop.
				if(countryList.get(i).getCountryName()== SharedPref.getPrefsHelper().getPref("country").toString().trim())
				{
					country_position= i;
					break;
				}
			}
        }
        return country_position;
    }
    // get state Position from list //
    private int getStatePosition()
	{
        // Same search as getCountryPosition, over the state list and the saved state name. It
        // returns -1 when nothing matches.
        int state_position = -1;
        if(stateList.size()>0)
		{
            for (int i=0; i<stateList.size(); i++)
			{
				// Compares each state entry with the trimmed saved state name, read again on every
				// pass of the loop.
				if(stateList.get(i).getCountryName()== SharedPref.getPrefsHelper().getPref("state").toString().trim())
				{
					state_position= i;
					break;
				}
			}
        }
        return state_position;
    }

    /**
     * Binds the views, routes their clicks to onClick, attaches the gender adapter, and copies the
     * saved profile from SharedPref into the form. onCreate depends on every field here being
     * bound before it continues.
     */
    public void idFunction(){
        updateFirstNameET= findViewById(R.id.updateFirstNameET);
        updateLastNameET= findViewById(R.id.updateLastNameET);
        updateMobileET= findViewById(R.id.updateMobileET);
        updateAltMobileET= findViewById(R.id.updateAltMobileET);
        Update_telephoneET= findViewById(R.id.Update_telephoneET);
        Update_addressline1_ET= findViewById(R.id.Update_addressline1_ET);
        Update_addressline2_ET= findViewById(R.id.Update_addressline2_ET);
        Update_addressline3_ET= findViewById(R.id.Update_addressline3_ET);
        Update_emaiET= findViewById(R.id.Update_emaiET);
        Update_firm_nameET= findViewById(R.id.Update_firm_nameET);
        Update_user_nmaeET= findViewById(R.id.Update_user_nmaeET);
        Update_passwordET= findViewById(R.id.Update_passwordET);
        conform_passwordET= findViewById(R.id.conform_passwordET);
        Update_dobET= findViewById(R.id.Update_dobET);
        Update_doaET= findViewById(R.id.Update_doaET);
        updateProfileTV= findViewById(R.id.updateProfileTV);

        Update_gender_spinner= findViewById(R.id.Update_gender_spinner);
        updateImageView_round= findViewById(R.id.updateImageView_round);
        dobImageView= findViewById(R.id.dobImageView);
        doaImageView= findViewById(R.id.doaImageView);

        dobTextView= findViewById(R.id.dobTextView);
        checkBoxShowPwd=findViewById(R.id.checkBoxShowPwd);


        // These four views, plus the two clear icons set in onCreate, are the ids that onClick
        // switches on.
        updateImageView_round.setOnClickListener(this);
        updateProfileTV.setOnClickListener(this);
        Update_dobET.setOnClickListener(this);
        Update_doaET.setOnClickListener(this);

        Update_gender_spinner.setOnItemSelectedListener(this);
        // The order of this array must match the positions 0 and 1 that onCreate selects for Male
        // and Female.
        String[] gender = getResources().getStringArray(R.array.gender_data);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.custom_spinner_item,gender);
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        Update_gender_spinner.setAdapter(adapter);
        // Shows the saved user_image through imageLoader. A newly picked image later replaces this
        // preview in onActivityResult.
        imageLoader.displayImage( SharedPref.getPrefsHelper().getPref("user_image").toString(),updateImageView_round);
        updateFirstNameET.setText( SharedPref.getPrefsHelper().getPref("first_name").toString());
        updateLastNameET.setText( SharedPref.getPrefsHelper().getPref("last_name").toString());
        updateMobileET.setText( SharedPref.getPrefsHelper().getPref("mobile_no").toString());
        updateAltMobileET.setText( SharedPref.getPrefsHelper().getPref("alternate_no").toString());
        Update_telephoneET.setText( SharedPref.getPrefsHelper().getPref("telephone").toString());
        Update_addressline1_ET.setText( SharedPref.getPrefsHelper().getPref("address_line1").toString());
        Update_addressline2_ET.setText( SharedPref.getPrefsHelper().getPref("address_line2").toString());
        Update_addressline3_ET.setText( SharedPref.getPrefsHelper().getPref("address_line3").toString());
        Update_emaiET.setText( SharedPref.getPrefsHelper().getPref("email").toString());
        Update_firm_nameET.setText( SharedPref.getPrefsHelper().getPref("firm_name").toString());
        Update_user_nmaeET.setText( SharedPref.getPrefsHelper().getPref("username").toString());
        // The dates are shown exactly as saved. Only a date picked in this screen is rewritten as
        // day/month/year.
        Update_dobET.setText( SharedPref.getPrefsHelper().getPref("dob").toString());
        Update_doaET.setText( SharedPref.getPrefsHelper().getPref("doa").toString());
    }

    @Override
    public void onClick(View v) {
        // Picks the action by view id. The two image icons clear their date, while tapping the
        // date text opens a picker.
        switch (v.getId())
        {
            case R.id.Update_dobET:
               openDateDialog();
                break;
            case R.id.Update_doaET:
                openDoaDateDialog();
                break;
            case R.id.dobImageView:
                clearDateOfBirthValue();
                break;
            case R.id.doaImageView:
                clearDateOfAnniversaryValue();
                break;
            case R.id.updateImageView_round:
                openGallery(SELECT_FILE1);
                break;
            case R.id.updateProfileTV:
                updateProfileData();
                break;

        }
    }
    // clear for date of birth value //
    protected void clearDateOfBirthValue() {
        // An empty date of birth makes the next submit stop at the date-of-birth check.
        Update_dobET.setText("");
    }
    // clear for date of anniversary value //
    protected void clearDateOfAnniversaryValue() {
        // The anniversary date is optional, so clearing it sends an empty update_doa.
        Update_doaET.setText("");
    }

    // get city by state id method //
    private void getCityByStateId(String state_id)
    {
        // Cleared first, so the reply fills the list afresh instead of appending to cities of an
        // earlier state.
        cityList.clear();

        JSONObject jsonObject=new JSONObject();
        // A failure to add the id is swallowed, and the request still goes out with whatever the
        // object holds.
        try{
            jsonObject.put("state_id",state_id);
        }catch (Exception e){}

        // When offline, only a toast appears and the city list stays empty until another state is
        // picked.
        if(InternetDedecter.isNetworkAvailable(this))
        {
            // The tag selects the city branch in onTaskCompleted, which parses city_id and
            // city_name from the reply.
            new MainAsyncTask(this,this,"for_get_all_city_list",jsonObject).execute(Const.URL.GETCITYLIST);
        }
        else
        {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }
    // get State by Country id  method //
    private void getStateByCountryId(String country_id)
    {
        // Cleared first, so a reply fills only the states of this country_id.
        stateList.clear();

        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("country_id",country_id);
        }catch (Exception e){}

        if(InternetDedecter.isNetworkAvailable(this))
        {
            // Its reply goes to the state branch of onTaskCompleted, which rebuilds the state
            // dropdown's adapter.
            new MainAsyncTask(this,this,"for_get_all_state_list",jsonObject).execute(Const.URL.GETSTATELIST);
        }
        else
        {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }
    // get Country Name Method //
    private void getCountryName()
    {
        // Cleared before the request, and the reply branch then appends every country in the data
        // array.
        countryList.clear();
        if(InternetDedecter.isNetworkAvailable(this))
        {
            // The country list needs no request body, so null is passed in its place.
            new MainAsyncTask(this,this,"for_get_all_country_list",null).execute(Const.URL.GETCOUNTRYLIST);
        }
        else
        {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    // for validations on all fields //
    public  void updateProfileData()
	{
       if(Validations.isEmpty(updateFirstNameET))
	   {
		   if(Validations.isEmpty(updateLastNameET))
		   {
               // Date of birth is a TextView filled by the picker, so its text is checked
               // directly. Failing shows a popup, not a field error.
               if(!Update_dobET.getText().toString().trim().equalsIgnoreCase(""))
               {
                    if(Validations.isEmpty(Update_emaiET))
                    {
                       if(Validations.isEmailValid(Update_emaiET))
                       {
                           if(Validations.isEmpty(updateMobileET))
                           {
                               if(Validations.isValidMobileNumberLenght(updateMobileET))
                               {
                                   if(Validations.isEmpty(Update_firm_nameET)){
                                       if(Validations.isEmpty(Update_addressline1_ET)){
                                           // The selected names are checked, not the dropdown
                                           // text, so a name typed but never picked from the list
                                           // fails here.
                                           if(!selectedCountryName.trim().equalsIgnoreCase(""))
                                           {
                                               if(!selectedStateName.trim().equalsIgnoreCase(""))
                                               {
                                                   if(!selectedCityName.trim().equalsIgnoreCase(""))
                                                   {
                                                       if(Validations.isEmpty(Update_user_nmaeET))
                                                       {
                                                           // An empty password skips both password checks and
                                                           // submits at once. update_password is then sent as
                                                           // an empty string.
                                                           if(Update_passwordET.getText().toString().trim().equalsIgnoreCase(""))
                                                           {
                                                           // no new password given, update the profile directly //
                                                           updateProfileFun();
                                                           }
                                                           else  if(Validations.isPasswordValid(Update_passwordET))
                                                           {
                                                           // Both values are trimmed and compared
                                                           // case-sensitively. A mismatch marks the confirm
                                                           // field and also shows a popup.
                                                           if( Update_passwordET.getText().toString().trim().equals(conform_passwordET.getText().toString().trim()))
                                                           {
                                                            // passwords match, update the profile //
                                                            updateProfileFun();
                                                                }
                                                                else {
                                                            conform_passwordET.setError("Password not match !");
                                                            PopUpWindow.dError(this, "Password not match !");
                                                               }
                                                           }
                                                           else
                                                           {
                                                            // Reached when isPasswordValid rejects a non-empty
                                                            // password. The confirm field is not checked in this
                                                            // case.
                                                            Validations.EditTextPointer.requestFocus();
                                                            Validations.EditTextPointer.setError("Please Enter Valid Password!");
                                                           }
                                                       }
                                                       else
					                                    {
                                                        Validations.EditTextPointer.requestFocus();
                                                        // An empty username stops the submit, even if every
                                                        // field before it passed.
                                                        Validations.EditTextPointer.setError("Please Enter User Name.!");
					                                    }
                                                   }
                                                   else{
                                                       Toast.makeText(this, "Please Select Your City Name from List !", Toast.LENGTH_SHORT).show();
                                                   }
                                               }
                                               else{
                                                   Toast.makeText(this, "Please Select Your State Name from List !", Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                           else{
                                               Toast.makeText(this, "Please Select Your Country Name from List !", Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                       else
                                       {
                                           Validations.EditTextPointer.requestFocus();
                                           Validations.EditTextPointer.setError("Please Enter Your Address Line 1!");
                                       }

                                   }
                                   else
                                   {
                                       Validations.EditTextPointer.requestFocus();
                                       Validations.EditTextPointer.setError("Please Enter Your Firm Name.!");
                                   }
                               }
                               else
                               {
                                   Validations.EditTextPointer.requestFocus();
                                   Validations.EditTextPointer.setError("Please Enter Valid Mobile Number!");
                               }
                           }
                           else
                           {
                               Validations.EditTextPointer.requestFocus();
                               Validations.EditTextPointer.setError("Please Enter Your Mobile No.!");
                           }
				}
				else 
				{
					Validations.EditTextPointer.requestFocus();
					Validations.EditTextPointer.setError("Please Enter Valid Email Id!");
				}
			}
			else 
				{
					Validations.EditTextPointer.requestFocus();
					Validations.EditTextPointer.setError("Please Enter Your Email id!");
				}
               }
               else
               {
                   PopUpWindow.dError(this, "Please Select Date of Birth !");
               }


               }
				else 
				{
					Validations.EditTextPointer.requestFocus();
					Validations.EditTextPointer.setError("Please Enter Your Last Name!");
				}
      		}
      else 
  		  {
  			Validations.EditTextPointer.requestFocus();
  			Validations.EditTextPointer.setError("Please Enter Your First Name!");
  		  }
    }
    // update Profile Function //
    public void updateProfileFun() 
	{
        // A fresh object is built on each submit, replacing any earlier one together with its
        // verification code.
        jsonObjectForUpdate = new JSONObject();
        try
        {
            jsonObjectForUpdate.put("update_first_name",updateFirstNameET.getText().toString().trim());
            jsonObjectForUpdate.put("update_last_name",updateLastNameET.getText().toString().trim());
            jsonObjectForUpdate.put("update_email",Update_emaiET.getText().toString().trim());
            // Sent even when empty. updateProfileData lets an empty password through without the
            // match check.
            jsonObjectForUpdate.put("update_password",Update_passwordET.getText().toString().trim());
            jsonObjectForUpdate.put("update_dob",Update_dobET.getText().toString().trim());
            jsonObjectForUpdate.put("update_doa",Update_doaET.getText().toString().trim());

            jsonObjectForUpdate.put("update_alternate_no",updateAltMobileET.getText().toString().trim());
            jsonObjectForUpdate.put("update_mobile_no",updateMobileET.getText().toString().trim());
            jsonObjectForUpdate.put("update_telephone",Update_telephoneET.getText().toString().trim());
            jsonObjectForUpdate.put("update_firm_name",Update_firm_nameET.getText().toString().trim());
            // Location values come from the names picked in the lists, not from the dropdown text.
            jsonObjectForUpdate.put("update_city",selectedCityName);
            jsonObjectForUpdate.put("update_country",selectedCountryName);
            jsonObjectForUpdate.put("update_state",selectedStateName);
            // An empty string when no new image was picked in this session.
            jsonObjectForUpdate.put("selectedImage_Path1",selectedPath1);

            jsonObjectForUpdate.put("update_address_line1",Update_addressline1_ET.getText().toString().trim());
            jsonObjectForUpdate.put("update_address_line2",Update_addressline2_ET.getText().toString().trim());
            jsonObjectForUpdate.put("update_address_line3",Update_addressline3_ET.getText().toString().trim());
            // Starts empty. updateProfilewithOtp fills it when the server asks for verification.
            jsonObjectForUpdate.put("otp","");
            jsonObjectForUpdate.put("update_gender",gender_item);
            // The saved user_id fills both the target of the update and created_by.
            jsonObjectForUpdate.put("update_user_id", SharedPref.getPrefsHelper().getPref("user_id").toString());
            jsonObjectForUpdate.put("created_by", SharedPref.getPrefsHelper().getPref("user_id").toString());
          }
          catch (JSONException e)
          {
            e.printStackTrace();
             // A null object stops the send below, and only the stack trace shows that anything
             // failed.
             jsonObjectForUpdate = null;
         }

		if(InternetDedecter.isNetworkAvailable(this))
        {
			// The null check sits inside the network check, so being offline shows the popup even
			// when the payload failed to build.
			if (jsonObjectForUpdate != null)
			{
				new MainAsyncTask(this, this, "for_updateprofile", jsonObjectForUpdate).execute(Const.URL.FORUPDATEPROFILE);
			}
		}
		else
		{
			PopUpWindow.dError(this, "Please check your internet connection.");
		}
    }

    @Override
    public void onTaskCompleted(String response, String forWhat) throws JSONException {

        // Every reply is logged in full before it is dispatched by its tag.
        Log.e("response ","response ="+response);

        if(forWhat.equalsIgnoreCase("for_updateprofile")) 
		{
            // A reply that is not JSON, or that lacks rccode or message, throws JSONException out
            // of this method.
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");
            // On this code the returned profile replaces the saved one. Each getString throws when
            // its key is missing, which stops before finish and leaves the keys already saved in
            // place.
            if(rccode.equals("rc0001"))
            {
                JSONObject dataObject = object.getJSONObject("data");
                // These keys are the same ones idFunction and onCreate read, so the next visit to
                // this screen shows the returned values.
                SharedPref.getPrefsHelper().savePref("user_id", dataObject.getString("user_id"));
                SharedPref.getPrefsHelper().savePref("first_name", dataObject.getString("first_name"));
                SharedPref.getPrefsHelper().savePref("last_name", dataObject.getString("last_name"));
                SharedPref.getPrefsHelper().savePref("email", dataObject.getString("email"));
                SharedPref.getPrefsHelper().savePref("dob", dataObject.getString("dob"));
                SharedPref.getPrefsHelper().savePref("doa", dataObject.getString("doa"));
                SharedPref.getPrefsHelper().savePref("mobile_no", dataObject.getString("mobile_no"));
                SharedPref.getPrefsHelper().savePref("alternate_no", dataObject.getString("alternate_no"));
                SharedPref.getPrefsHelper().savePref("telephone", dataObject.getString("telephone"));
                SharedPref.getPrefsHelper().savePref("firm_name", dataObject.getString("firm_name"));
                SharedPref.getPrefsHelper().savePref("address_line1",dataObject.getString("address_line1"));
                SharedPref.getPrefsHelper().savePref("address_line2", dataObject.getString("address_line2"));
                SharedPref.getPrefsHelper().savePref("address_line3", dataObject.getString("address_line3"));
                SharedPref.getPrefsHelper().savePref("state", dataObject.getString("state"));
                SharedPref.getPrefsHelper().savePref("city", dataObject.getString("city"));
                SharedPref.getPrefsHelper().savePref("country", dataObject.getString("country"));
                SharedPref.getPrefsHelper().savePref("user_image", dataObject.getString("user_image"));
                SharedPref.getPrefsHelper().savePref("user_type", dataObject.getString("user_type"));
                SharedPref.getPrefsHelper().savePref("gender", dataObject.getString("gender"));
                // Saving the ids lets the next onCreate request the states and cities for this
                // location straight away.
                SharedPref.getPrefsHelper().savePref("country_id",dataObject.getString("country_id"));
                SharedPref.getPrefsHelper().savePref("state_id", dataObject.getString("state_id"));
					// The toast is created after finish and still appears, because finish only
					// schedules the close of the activity.
					finish();
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
			else if (rccode.equals("rc0005"))
			{
               // Verification is needed. jsonObjectForUpdate is kept, so the dialog can resend the
               // same payload with the code added.
               verifyDialog();
               Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
 
			}
			else 
			{
				// Any other code leaves the form open with its entries, so the user can correct
				// them and submit again.
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
       	}
       	else if(forWhat.equalsIgnoreCase("for_updateprofilewithotp"))
        {
            // Reply to the resend with a verification code.
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");
            // Reuses the direct-success path, so this reply must carry the same data fields as a
            // direct update.
            if (rccode.equalsIgnoreCase("rc0001"))
			{
				// as on a direct success: save the profile, show the message, close the screen
				onTaskCompleted(response, "for_updateprofile");
			}
			else if (rccode.equalsIgnoreCase("rc0003"))
			{
				// The dialog was already dismissed, so the user must submit again to get a new
				// verification step. On this path any other rccode shows nothing.
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
          }
        else  if(forWhat.trim().equalsIgnoreCase("for_get_all_country_list"))
          {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);
            // Fills countryList from the data array. Each entry needs country_id as a numeric
            // string.
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");
            if (rccode.equals("rc0001"))
            {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject countryObject = jsonArray.getJSONObject(i);
                    // Integer.parseInt throws NumberFormatException for a non-numeric id, which is
                    // not caught here and ends the handler before the adapter is set.
                    countryList.add(new CountryListBean(Integer.parseInt(countryObject.getString("country_id")), countryObject.getString("country_name")));
                }
                // Creating adapter for spinner
                ArrayAdapter<CountryListBean> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, countryList);
                // Suggestions appear after one typed character.
                countryNameSpinner.setThreshold(1);
                // attaching data adapter to spinner
                countryNameSpinner.setAdapter(dataAdapter);
            } else
            {
                // On a failure code the list stays empty and only the server's message is shown.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
          }
          else if(forWhat.trim().equalsIgnoreCase("for_get_all_state_list"))
        {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);
            // Same parsing as the country branch, with state_id and state_name.
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");
            if (rccode.equals("rc0001"))
            {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject stateObject = jsonArray.getJSONObject(i);
                    // Stored as CountryListBean, so the state item click reads the id and name
                    // through getCountryId and getCountryName.
                    stateList.add(new CountryListBean(Integer.parseInt(stateObject.getString("state_id")), stateObject.getString("state_name")));
                }
                ArrayAdapter<CountryListBean> dataAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,stateList);
                // A new adapter over stateList replaces any adapter from an earlier country.
                stateNameSpinner.setThreshold(1);
                // attaching data adapter to spinner
                stateNameSpinner.setAdapter(dataAdapter);

            } else
            {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
       }
          else if(forWhat.trim().equalsIgnoreCase("for_get_all_city_list"))
          {
            Log.e("response ", "response =" + response);
            Log.e("forwhat ", "forwhat =" + forWhat);
            // Same parsing as the country branch, with city_id and city_name.
            JSONObject object = new JSONObject(response);
            String rccode = object.getString("rccode");
            String message = object.getString("message");
            if (rccode.equals("rc0001"))
            {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject cityObject = jsonArray.getJSONObject(i);
                    // A non-numeric city_id throws here, as in the country branch.
                    cityList.add(new CountryListBean(Integer.parseInt(cityObject.getString("city_id")),cityObject.getString("city_name")));
                }
                // Creating adapter for spinner
                ArrayAdapter<CountryListBean> dataAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,cityList );
                // Suggestions appear after one typed character, as for the other two dropdowns.
                cityNameSpinner.setThreshold(1);
                // attaching data adapter to spinner
                cityNameSpinner.setAdapter(dataAdapter);

            } else
            {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
         }
    }

    // verifyDialog //
    public void verifyDialog() 
	{
        // Neither the back key nor a touch outside closes the dialog, so the OK text is the way
        // out.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.verify_dialog);
        dialog.setTitle("Verification Dialog");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final EditText verifyEditText = dialog.findViewById(R.id.verifyET);
        TextView resendottv = dialog.findViewById(R.id.resendotpTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        dialog.show();

        // A non-empty code is sent and the dialog dismissed. An empty field gets an error and the
        // dialog stays open.
        okTV.setOnClickListener(v -> {
            if (Validations.isEmpty(verifyEditText)) {
                updateProfilewithOtp(verifyEditText.getText().toString().trim());
                dialog.dismiss();
            } else {
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("This cant't be empty.!");
            }

        });
    }

    /**
     * Adds the code to the payload of the last submit and posts it again to the same URL. The
     * different tag routes the reply to the verification branch.
     */
    void updateProfilewithOtp(String otp)
    {
        try
        {
            // When jsonObjectForUpdate is null, the put throws. The broad catch absorbs that, and
            // the null check below then skips the send.
            jsonObjectForUpdate.put("otp", otp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(InternetDedecter.isNetworkAvailable(this))
        {
            if (jsonObjectForUpdate != null)
            {
                // The URL is the same as for the first submit; only the otp value and the reply
                // tag differ.
                new MainAsyncTask(this, this, "for_updateprofilewithotp", jsonObjectForUpdate).execute(Const.URL.FORUPDATEPROFILE);
            }
        }
        else
        {
            PopUpWindow.dError(this, "Please check your internet connection.");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
        // Every item is reported as handled, but only the toolbar's home arrow closes the screen.
        int id = item.getItemId();
        if (id == android.R.id.home) 
		{
            finish();
        }
        return true;
    }
    // open date dialog //
    public void openDateDialog() 
	{
		// The picker opens on today's date, not on the date already shown in the field.
		Calendar newCalendar = Calendar.getInstance();
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		DatePickerDialog dpd = new DatePickerDialog(this,
					(view, year, monthOfYear, dayOfMonth) -> {
						Calendar newDate = Calendar.getInstance();
						// Builds a Calendar from the picked fields, keeping the current time of
						// day.
						newDate.set(year, monthOfYear, dayOfMonth);
						// The yyyy-MM-dd text only goes to standard output. The field receives a
						// different format, built below.
						System.out.print(dateFormatter.format(newDate.getTime()));
						// Day/month/year with no zero padding. The month gets 1 added because
						// Calendar months count from 0, so dayOfMonth 7 and monthOfYear 0 give
						// "7/1/" followed by the year.
						final String selectedDate = newDate.get(Calendar.DATE)
								+ "/" + (newDate.get(Calendar.MONTH) + 1)
								+ "/" + newDate.get(Calendar.YEAR);
						Update_dobET.setText(selectedDate);
					}, newCalendar.get(Calendar.YEAR),
					newCalendar.get(Calendar.MONTH),
					newCalendar.get(Calendar.DAY_OF_MONTH));
			dpd.show();
	}

	// open date dialog //
	public void openDoaDateDialog()
	{
		// Same picker as openDateDialog, starting on today's date, but it writes to the
		// anniversary field.
		Calendar newCalendar = Calendar.getInstance();
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				// Printed only. The field gets day/month/year instead.
				System.out.print(dateFormatter.format(newDate.getTime()));
				final String selectedDate = newDate.get(Calendar.DATE)
						+ "/" + (newDate.get(Calendar.MONTH) + 1)
						+ "/" + newDate.get(Calendar.YEAR);
				// Same unpadded day/month/year text as the date of birth, with the month shifted
				// by 1 from Calendar's zero-based value.
				Update_doaET.setText(selectedDate);
			}
		}, newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		// Stores the spinner item's text, which updateProfileFun sends as update_gender.
		gender_item = parent.getItemAtPosition(position).toString();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	// open gallery for selecting image //
	public void openGallery(int req_code)
	{
		// Asks for any content with an image type through a chooser. The request code comes back
		// unchanged to onActivityResult.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select file to upload "), req_code);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The parent class gets the result first, and then only a successful pick with data is
		// handled.
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without data, leaves selectedPath1 and the preview as they
		// were.
		if (requestCode == SELECT_FILE1 && resultCode == RESULT_OK && null != data && data.getData() != null)
		{
			Uri selectedImageUri1 = data.getData();
			// The image is not uploaded here. Its path is sent later, when the profile is
			// submitted.
			selectedPath1 = ImageFilePath.getPath(getApplicationContext(), selectedImageUri1);
			Log.e("selectedPath1", "selectedPath1 == " + selectedPath1);
            // decoded at about the size of the round preview, not at the photo's full size
            updateImageView_round.setImageBitmap(ImageFilePath.decodeFile(selectedPath1, updateImageView_round.getLayoutParams().width));
		}
	}
}
