/*
 * Shows a form prefilled from one entry of a client list passed in the launching Intent, lets the
 * user edit it, and sends the edited profile to the server as JSON. On start it requests the
 * country list and, when the entry holds ids for them, the state and city lists; picking a country
 * or state in the autocomplete fields requests the next level's list. Every network call goes
 * through MainAsyncTask with this activity as its callback, and onTaskCompleted routes each reply
 * by the method name the task was created with. Submitting runs a fixed chain of checks, then
 * imageUpload builds the request, and a success reply closes the screen.
 */
package com.welronia.admin;

import android.annotation.TargetApi;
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
import com.welronia.beans.ClientListBeen;
import com.welronia.beans.CountryListBean;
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
 * The activity is its own click listener for the submit, image and date views, its own async
 * callback, and the item-selected listener for the gender spinner only; the user type spinner has
 * a separate anonymous listener.
 */
public class UpdateUserActivity extends AppCompatActivity implements View.OnClickListener, OnTaskCompleted, AdapterView.OnItemSelectedListener {
    TextView toolbar_Title, dobTextView, doaTextView, selectImageTextView, countryHintTextView, stateHintTextView, cityHintTextView;
    private EditText user_nmaeET, first_nameET, last_nameET, mobileET, alt_mobileET, telephoneET, emaiET, firm_nameET, passwordET, conform_passwordET, address1, address2, address3;
    private CheckBox checkBoxShowPwd;
    private ImageView dobImageView, doaImageView, imageView_round;
    ImageView passwordVisibility;
    private TextView submitTV, dobET, doaET;
    private Spinner userType_spinner, gender_spinner;
    private AutoCompleteTextView countryNameSpinner, stateNameSpinner, cityNameSpinner;
    /**
     * Names taken from the country, state and city suggestions the user actually picks; each stays
     * "" until a pick is made, even though the fields show the stored names from the start.
     */
    String selectedCountryName = "", selectedCityName = "", selectedStateName = "";
    /**
     * Backing lists for the three autocomplete adapters; states and cities reuse CountryListBean,
     * so its id and name hold a state or city id and name there.
     */
    private List<CountryListBean> countryList;
    private List<CountryListBean> stateList;
    private List<CountryListBean> cityList;
    /**
     * Records handed over by the launching screen; only the entry at position is read or edited
     * here.
     */
    ArrayList<ClientListBeen> clientArrayList;

    /**
     * Index into clientArrayList of the record being edited, read from the "position" extra, with
     * 1 used when the extra is absent.
     */
    int position;

    /**
     * Request code passed only by requestPermission.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Request code for the gallery picker, matched again in onActivityResult before the picked
     * path is stored.
     */
    private static final int SELECT_FILE1 = 2;
    /**
     * selectedPath1 is the file path of a newly picked image and stays "" until one is picked;
     * gender_item is the label last reported by the gender spinner and is null until a selection
     * event arrives.
     */
    String selectedPath1 = "", gender_item;

    /**
     * Numeric user type code as a string ("1", "2" or "3"), set by the user type spinner listener
     * and null until it fires.
     */
    String userType_no;
    /**
     * Shared ImageLoader instance, used once to show the record's current profile image.
     */
    ImageLoader imageLoader;

    /**
     * Order matters here: the extras and imageLoader must be set before idInitializeFun, because
     * that method reads clientArrayList, position and imageLoader to prefill the form; the lists
     * it creates must also exist before getCountryName clears one of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Update Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The launcher must supply both extras; the list is cast unchecked, and every later access
        // indexes it with position.
        clientArrayList = (ArrayList<ClientListBeen>) getIntent().getSerializableExtra("clientArrayList");
        position = getIntent().getIntExtra("position", 1);

        imageLoader = ImageLoader.getInstance();

        // Binds all views and fills them from the record, so the spinner adapters below can only
        // be set after this call.
        idInitializeFun();

        // Labels from user_type_data fill the user type spinner; the listener below turns them
        // into numeric codes by matching the label text.
        final String[] user_list = getResources().getStringArray(R.array.user_type_data);
        ArrayAdapter<String> dataAdapter_spinner_item = new ArrayAdapter<String>(UpdateUserActivity.this, R.layout.custom_signup_spinner_item, user_list);
        dataAdapter_spinner_item.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        userType_spinner.setAdapter(dataAdapter_spinner_item);

        final String[] gender_list = getResources().getStringArray(R.array.gender_data);
        ArrayAdapter<String> dataAdapter_spinner_item_gender = new ArrayAdapter<String>(UpdateUserActivity.this, R.layout.custom_signup_spinner_item, gender_list);
        dataAdapter_spinner_item_gender.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        gender_spinner.setAdapter(dataAdapter_spinner_item_gender);

        // Starts the country request first; its reply and the state and city replies below come
        // back through onTaskCompleted in whatever order the tasks finish.
        getCountryName();

        // Preloads states for the record's stored country so the state field offers suggestions
        // before the user changes the country; a null or blank id skips the request.
        if (clientArrayList.get(position).getCountry_id() != null
                && !clientArrayList.get(position).getCountry_id().trim().equals("")) {
            getStateByCountryId(clientArrayList.get(position).getCountry_id().trim());
        }

        // Same for cities from the stored state id, so both lower levels are ready for the
        // existing address.
        if (clientArrayList.get(position).getState_id() != null
                && !clientArrayList.get(position).getState_id().trim().equals("")) {
            getCityByStateId(clientArrayList.get(position).getState_id().trim());
        }
        // Gender is matched after trimming and ignoring case: "male " selects index 0 and "FEMALE"
        // index 1 of gender_data; any other value leaves the spinner on its default item.
        if (clientArrayList.get(position).getGender().trim().equalsIgnoreCase("Male")) {
            gender_spinner.setSelection(0);
        }
        if (clientArrayList.get(position).getGender().trim().equalsIgnoreCase("Female")) {
            gender_spinner.setSelection(1);
        }

        // A country pick records its name, wipes the dependent fields and loads that country's
        // states.
        countryNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter behind this field holds CountryListBean items built from the country
                // reply, so the cast holds for items picked from the list.
                CountryListBean cl = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("country id", "country id...." + cl.getCountryId() + "    country name=" + cl.getCountryName());
                selectedCountryName = cl.getCountryName();
                // A new country drops the state and city shown for the previous one.
                stateNameSpinner.setText("");
                cityNameSpinner.setText("");
                // The integer id goes into the request body as a string, so id 12 sends
                // {"country_id":"12"}.
                getStateByCountryId(String.valueOf(cl.getCountryId()));
            }
        });

        // Because state items are built from state_id and state_name, getCountryId and
        // getCountryName return the state's id and name here.
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean cl = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("state id", " " + cl.getCountryId() + "    state name=" + cl.getCountryName());
                selectedStateName = cl.getCountryName();
                // Only the city is reset, since the country is unchanged by a state pick.
                cityNameSpinner.setText("");
                getCityByStateId(String.valueOf(cl.getCountryId()));

            }
        });

        // A city pick only records the name; there is no lower level to load.
        cityNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean cl = (CountryListBean) parent.getAdapter().getItem(position);
                Log.e("city id", " " + cl.getCountryId() + "    city name=" + cl.getCountryName());
                selectedCityName = cl.getCountryName();

            }
        });

        userType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the label to a code by text: "User" gives "3", "Employee" gives "2",
                // "Admin" gives "1"; any other label keeps the previous value, which is null if
                // nothing matched before.
                String userType = parent.getItemAtPosition(position).toString();
                if (userType.equalsIgnoreCase("User")) {
                    userType_no = String.valueOf(3);

                } else if (userType.equalsIgnoreCase("Employee")) {
                    userType_no = String.valueOf(2);
                } else if (userType.equalsIgnoreCase("Admin")) {
                    userType_no = String.valueOf(1);
                }
                Toast.makeText(UpdateUserActivity.this, "userType_no===" + userType_no, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Puts the caret after the prefilled first name and focuses it, the start of the keyboard
        // chain set up next.
        first_nameET.setSelection(first_nameET.getText().length());
        first_nameET.requestFocus();
        editorActionListenerMethod();
    }

    /**
     * Chains the fields for the keyboard's Next key in this order: first name, last name, email,
     * mobile, alternate mobile, telephone, firm, the three address lines, country, state, city,
     * username, password, confirmation. Each step moves the caret to the end of the next field's
     * existing text and returns true so the action counts as handled; any other action returns
     * false and is left to default handling.
     */
    private void editorActionListenerMethod() {

        first_nameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_NEXT moves focus; the caret goes to the end so editing a
                // prefilled value appends rather than inserts at the start.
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
                    // The chain passes from the address lines into the autocomplete fields, which
                    // take focus and caret like plain text fields.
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
                    // From the city field the chain jumps to the username field, which sits later
                    // in the order than the address block.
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
                // Done on the confirmation field runs the same submitFun as the submit view; the
                // listener returns false in every case, so the action is never reported as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitFun();
                }
                return false;
            }
        });
    }


    /**
     * Binds every view, creates the empty suggestion lists, registers the click and selection
     * listeners, and copies the stored record into the fields; it relies on imageLoader,
     * clientArrayList and position already being set.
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

        // Created here so getCountryName, called later in onCreate, has a list to clear; before
        // this they are null.
        countryList = new ArrayList<CountryListBean>();
        stateList = new ArrayList<CountryListBean>();
        cityList = new ArrayList<CountryListBean>();

        // These clicks all land in onClick, which dispatches by view id.
        submitTV.setOnClickListener(this);
        imageView_round.setOnClickListener(this);
        dobET.setOnClickListener(this);
        doaET.setOnClickListener(this);
        // Gender uses this activity's onItemSelected, which only stores the label in gender_item.
        gender_spinner.setOnItemSelectedListener(this);
        dobImageView.setOnClickListener(this);
        doaImageView.setOnClickListener(this);

        // Loads the stored image URL into the round view through ImageLoader; a newly picked image
        // replaces it in onActivityResult.
        imageLoader.displayImage(clientArrayList.get(position).getUser_image(), imageView_round);
        first_nameET.setText(clientArrayList.get(position).getFirst_name());
        last_nameET.setText(clientArrayList.get(position).getLast_name());
        mobileET.setText(clientArrayList.get(position).getMobile_no());
        alt_mobileET.setText(clientArrayList.get(position).getAlternate_no());
        telephoneET.setText(clientArrayList.get(position).getTelephone());
        emaiET.setText(clientArrayList.get(position).getEmail());
        // The two dates sit in TextViews that change only through the date dialog or the clear
        // icons handled in onClick.
        dobET.setText(clientArrayList.get(position).getDob());
        doaET.setText(clientArrayList.get(position).getDoa());
        firm_nameET.setText(clientArrayList.get(position).getFirm_name());
        user_nmaeET.setText(clientArrayList.get(position).getUsername());
        address1.setText(clientArrayList.get(position).getAddress_line1());
        address2.setText(clientArrayList.get(position).getAddress_line2());
        address3.setText(clientArrayList.get(position).getAddress_line3());
        // The stored names are shown as text only; the selected*Name fields remain "" until the
        // user picks from a suggestion list.
        countryNameSpinner.setText(clientArrayList.get(position).getCountry());
        stateNameSpinner.setText(clientArrayList.get(position).getState());
        cityNameSpinner.setText(clientArrayList.get(position).getCity());

        // Checked shows both password fields in plain characters via
        // HideReturnsTransformationMethod; unchecked masks both again, so the two always share one
        // visibility state.
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == false) {
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conform_passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

    }


    /**
     * Clears the country list, then requests all countries with no body; when offline only a toast
     * is shown and the list stays empty, so the country field offers no suggestions.
     */
    private void getCountryName() {
        countryList.clear();
        if (InternetDedecter.isNetworkAvailable(UpdateUserActivity.this)) {
            new MainAsyncTask(UpdateUserActivity.this, UpdateUserActivity.this,
                    "for_get_all_country_list", null).execute(Const.URL.GETCOUNTRYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(UpdateUserActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The state list is cleared before the request, so suggestions for the previous country
     * disappear even if the request cannot be sent; the body is {"country_id": id}.
     */
    private void getStateByCountryId(String country_id) {
        stateList.clear();

        JSONObject json = new JSONObject();
        try {
            // If the put fails the empty object is still sent, since the failure is swallowed
            // here.
            json.put("country_id", country_id);
        } catch (Exception e) {

        }
        if (InternetDedecter.isNetworkAvailable(UpdateUserActivity.this)) {
            new MainAsyncTask(UpdateUserActivity.this, UpdateUserActivity.this,
                    "for_get_all_state_list", json).execute(Const.URL.GETSTATELIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(UpdateUserActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like getStateByCountryId one level down, sending {"state_id": id} and clearing
     * cityList first.
     */
    private void getCityByStateId(String state_id) {
        cityList.clear();

        JSONObject json = new JSONObject();
        try {
            json.put("state_id", state_id);
        } catch (Exception e) {

        }
        if (InternetDedecter.isNetworkAvailable(UpdateUserActivity.this)) {
            new MainAsyncTask(UpdateUserActivity.this, UpdateUserActivity.this,
                    "for_get_all_city_list", json).execute(Const.URL.GETCITYLIST);
        } else {
            Log.e("Network Not Available", "Network Not Available");
            Toast.makeText(UpdateUserActivity.this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar's up arrow closes the screen; every item, up or not, is reported as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            finish();
        }
        return true;
    }

    /**
     * Dispatches clicks by view id: the round image opens the picker, the date fields open the
     * date dialog, the submit view validates and sends, and the two icons clear their dates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageView_round:
                openGallery(SELECT_FILE1);
                break;

            case R.id.dobET:
                // The dialog helper gets the target view, so the chosen date ends up in dobET and
                // is later read from its text.
                DateDialog.selectFormDateDialog(UpdateUserActivity.this, dobET);

                break;

            case R.id.doaET:
                DateDialog.selectFormDateDialog(UpdateUserActivity.this, doaET);
                break;

            case R.id.submitTV:
                submitFun();

                break;

            // The icons beside the date fields clear them; submitFun requires a birth date, while
            // an empty anniversary date is sent as "".
            case R.id.dobImageView:
                clearDateOfBirthValue();
                break;

            case R.id.doaImageView:
                clearDateOfAnniversaryValue();
                break;
        }

    }

    protected void clearDateOfBirthValue() {
        dobET.setText("");
    }

    protected void clearDateOfAnniversaryValue() {
        doaET.setText("");
    }

    /**
     * On Android M and later this asks for WRITE_EXTERNAL_STORAGE with request code 786; on older
     * versions, where such runtime requests do not exist, it opens the gallery straight away.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            openGallery(SELECT_FILE1);
        }
    }

    /**
     * Asks for any image through ACTION_GET_CONTENT wrapped in a chooser; the result returns to
     * onActivityResult with req_code as its request code.
     */
    public void openGallery(int req_code) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select file to upload "), req_code);
    }

    /**
     * Handles only successful picks: the content URI is resolved to a file path, then the file is
     * decoded and shown in the round view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picked image arrives as a content URI in the result Intent's data.
            Uri selectedImageUri = data.getData();

            // The path is stored only for SELECT_FILE1, yet the decode below runs for any
            // successful result using whatever selectedPath1 holds.
            if (requestCode == SELECT_FILE1)

                selectedPath1 = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);

            // Decodes the file scaled to the round view's layout width, so a large photo is not
            // shown at full size.
            imageView_round.setImageBitmap(ImageFilePath.decodeFile(selectedPath1, imageView_round.getLayoutParams().width));
            selectImageTextView.setText("Your Profile Image");
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: required fields, birth date,
     * email format, mobile length, country, state and city text, then the optional password; only
     * a full pass reaches imageUpload.
     */
    public void submitFun() {

        // A true result lets the chain continue; a false one reaches the last else, which marks
        // the field held in Validations.EditTextPointer.
        if (Validations.isEmpty(first_nameET, last_nameET, emaiET, mobileET, firm_nameET, user_nmaeET)) {
            // Birth date is required but not among the EditText checks, because it lives in a
            // TextView filled by the date dialog.
            if (!dobET.getText().toString().trim().equalsIgnoreCase("")) {
                if (Validations.isEmailValid(emaiET)) {
                    if (Validations.isValidMobileNumberLenght(mobileET)) {

                        // Only the text of the country, state and city fields is checked, so text
                        // typed without picking a suggestion also passes.
                        if (!countryNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                            if (!stateNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                                if (!cityNameSpinner.getText().toString().trim().equalsIgnoreCase("")) {
                                    // An empty password field submits without password checks
                                    if (!passwordET.getText().toString().trim().equalsIgnoreCase("")) {
                                        if (Validations.isPasswordValid(passwordET)) {
                                            // Compares the raw, untrimmed texts: "secret1" against
                                            // "secret1 " fails with the mismatch toast, although
                                            // imageUpload would send the trimmed value.
                                            if (passwordET.getText().toString().equals(conform_passwordET.getText().toString())) {

                                                imageUpload();
                                            } else {
                                                Toast.makeText(UpdateUserActivity.this, "Password not match  !", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // On a failed password check the error goes to
                                            // whichever field Validations.EditTextPointer refers
                                            // to.
                                            Validations.EditTextPointer.requestFocus();
                                            Validations.EditTextPointer.setError("Password must be grater than 6 Characters");
                                            Toast.makeText(UpdateUserActivity.this, "Password must be grater than 6 Characters !", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // With an empty password field the update is sent at once,
                                        // carrying an empty "password" value.
                                        imageUpload();
                                    }

                                } else {
                                    // The error and focus go to the hint label above the city
                                    // field, not to the autocomplete field itself.
                                    cityHintTextView.setError("Please Select Your City Name from List !");
                                    cityHintTextView.requestFocus();

                                    Toast.makeText(UpdateUserActivity.this, "Please Select Your  City from List !", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                stateHintTextView.setError("Please Select Your State Name from List !");
                                stateHintTextView.requestFocus();

                                Toast.makeText(UpdateUserActivity.this, "Please Select Your  State from List !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            countryHintTextView.setError("Please Select Your Country Name from List !");
                            countryHintTextView.requestFocus();
                            Toast.makeText(UpdateUserActivity.this, "Please Select Your Country Name from List !", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(UpdateUserActivity.this, "Select Date of Birth ", Toast.LENGTH_SHORT).show();
                dobET.setError("Please Select Date of Birth !");
                dobET.requestFocus();
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("All Fields are Mandatory");


        }

    }

    /**
     * Builds the update body from the form and posts it to the update_customer endpoint; the reply
     * comes back to onTaskCompleted under the same method name.
     */
    private void imageUpload() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // An empty path is sent when no new image was picked during this visit.
            json.put("selectedPath1", selectedPath1);
            json.put("first_name", first_nameET.getText().toString().trim());
            json.put("last_name", last_nameET.getText().toString().trim());
            json.put("username", user_nmaeET.getText().toString().trim());
            json.put("email", emaiET.getText().toString().trim());
            json.put("password", passwordET.getText().toString().trim());
            json.put("state", selectedStateName);
            json.put("dob", dobET.getText().toString().trim());
            json.put("doa", doaET.getText().toString().trim());
            json.put("mobile_no", mobileET.getText().toString().trim());
            json.put("alternate_no", alt_mobileET.getText().toString().trim());
            json.put("telephone", telephoneET.getText().toString().trim());
            json.put("firm_name", firm_nameET.getText().toString().trim());
            json.put("address_line1", address1.getText().toString().trim());
            json.put("address_line2", address2.getText().toString().trim());
            json.put("address_line3", address3.getText().toString().trim());
            json.put("country", countryNameSpinner.getText().toString().trim());
            json.put("state", stateNameSpinner.getText().toString().trim());
            json.put("city", cityNameSpinner.getText().toString().trim());
            // Sent as null when the gender spinner never reported a selection; the same holds for
            // user_type.
            json.put("gender", gender_item);
            json.put("user_type", userType_no);
            // The record's user_id tells the server which user the update applies to.
            json.put("user_id", clientArrayList.get(position).getUser_id());
        } catch (Exception e) {
            // Any failure while building discards the whole body; the null check below then sends
            // nothing and no message is shown.
            json = null;
            e.printStackTrace();
        }

        if (InternetDedecter.isNetworkAvailable(UpdateUserActivity.this)) {

            if (json != null) {
                String Method = "update_customer";
                // The endpoint is APPURL followed by the method name, and the same name is handed
                // to MainAsyncTask so onTaskCompleted can recognise the reply.
                String Url = Const.URL.APPURL + Method;
                new MainAsyncTask(UpdateUserActivity.this, UpdateUserActivity.this, Method, json).execute(Url);
            }

        } else {
            // Offline submission is reported through a popup rather than the toast the list
            // requests use.
            PopUpWindow.dError(UpdateUserActivity.this, "Please check your internet connection.");
        }

    }


    /**
     * Fires only for the gender spinner; the label shown, such as "Male", is stored as is and sent
     * as the gender value.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        gender_item = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Every reply is a JSON object with rccode, message and, on success, data; "rc0001" means
     * success and any other code shows message in a toast. A missing key raises JSONException,
     * which propagates to MainAsyncTask as declared.
     */
    @Override
    public void onTaskCompleted(String result, String menthodName) throws JSONException {
        Log.e("response", "response,,,,,,,,,,,,," + result);

        if (menthodName.trim().equalsIgnoreCase("for_get_all_country_list")) {
            JSONObject jsonObject = new JSONObject(result);
            String rc_code = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rc_code.equals("rc0001"))// success code
            {
                JSONObject j;
                JSONArray j_array = jsonObject.getJSONArray("data");
                for (int i = 0; i < j_array.length(); i++) {
                    j = j_array.getJSONObject(i);
                    // Ids arrive as strings and are parsed, so "12" becomes 12; a non-numeric id
                    // throws NumberFormatException out of the callback.
                    countryList.add(new CountryListBean(Integer.parseInt(j.getString("country_id")), j.getString("country_name")));
                }
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<>(UpdateUserActivity.this, android.R.layout.simple_dropdown_item_1line, countryList);
                // With threshold 1 the suggestions open after the first typed character.
                countryNameSpinner.setThreshold(1);//will start working from first character
                countryNameSpinner.setAdapter(adapter);//setting the adapter data into the Spinner
            } else {
                Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (menthodName.trim().equalsIgnoreCase("for_get_all_state_list")) {

            JSONObject jsonObject = new JSONObject(result);
            String rc_code = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rc_code.equals("rc0001"))// success code
            {
                JSONObject j;
                stateList.clear(); // a late reply to an earlier pick does not add to a later one
                JSONArray j_array = jsonObject.getJSONArray("data");
                for (int i = 0; i < j_array.length(); i++) {
                    j = j_array.getJSONObject(i);
                    stateList.add(new CountryListBean(Integer.parseInt(j.getString("state_id")), j.getString("state_name")));
                }
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<>(UpdateUserActivity.this, android.R.layout.simple_dropdown_item_1line, stateList);
                stateNameSpinner.setThreshold(1);//will start working from first character
                stateNameSpinner.setAdapter(adapter);//setting the adapter data into the Spinner
            } else {
                Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (menthodName.trim().equalsIgnoreCase("for_get_all_city_list")) {
            JSONObject jsonObject = new JSONObject(result);
            String rc_code = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");

            if (rc_code.equals("rc0001"))// success code
            {
                JSONObject j;
                // Clears again on arrival, as for states, so overlapping requests for different
                // states do not mix their cities.
                cityList.clear();
                JSONArray j_array = jsonObject.getJSONArray("data");
                for (int i = 0; i < j_array.length(); i++) {
                    j = j_array.getJSONObject(i);
                    cityList.add(new CountryListBean(Integer.parseInt(j.getString("city_id")), j.getString("city_name")));
                }
                ArrayAdapter<CountryListBean> adapter = new ArrayAdapter<>(UpdateUserActivity.this, android.R.layout.simple_dropdown_item_1line, cityList);
                cityNameSpinner.setThreshold(1);//will start working from first character
                cityNameSpinner.setAdapter(adapter);//setting the adapter data into the Spinner
            } else {
                Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (menthodName.equalsIgnoreCase("update_customer")) {
            {
                JSONObject jsonObject = new JSONObject(result);
                String rc_code = jsonObject.getString("rccode");
                String message = jsonObject.getString("message");
                if (rc_code.equals("rc0001"))//success code
                {
                    // Every key is read with getString, so a reply missing any of them throws
                    // before finish and the screen stays open.
                    JSONObject j_data = jsonObject.getJSONObject("data");

                    String user_id = j_data.getString("user_id");
                    String first_name = j_data.getString("first_name");
                    String last_name = j_data.getString("last_name");
                    String email = j_data.getString("email");
                    String dob = j_data.getString("dob");
                    String doa = j_data.getString("doa");
                    String mobile_no = j_data.getString("mobile_no");
                    String alternate_no = j_data.getString("alternate_no");
                    String telephone = j_data.getString("telephone");
                    String firm_name = j_data.getString("firm_name");
                    String address_line1 = j_data.getString("address_line1");
                    String address_line2 = j_data.getString("address_line2");
                    String address_line3 = j_data.getString("address_line3");
                    String gender = j_data.getString("gender");
                    String city = j_data.getString("city");
                    String state_id = j_data.getString("state_id");
                    String state = j_data.getString("state");
                    String country_id = j_data.getString("country_id");
                    String user_type = j_data.getString("user_type");
                    String user_image = j_data.getString("user_image");
                    String username = j_data.getString("username");

                    // On success the form closes and the previous screen shows again, with the
                    // server's message in a toast.
                    finish();
                    Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();

                } else {
                    // On failure the form stays open with everything entered, so the user can
                    // correct it and submit again.
                    Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
