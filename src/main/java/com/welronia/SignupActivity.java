/*
 * Collects a new customer's details, checks them in a fixed order and posts them as one JSON
 * object through MainAsyncTask. The screen closes only when the server answers with the success
 * code. onCreate binds the views through initView and fills the gender spinner. A tap on submit
 * runs submitFun, which calls signupFun only when every check passes. The reply comes back to
 * onTaskCompleted with the tag given to the task. The view fields are shared state, written once
 * in initView and read by every later step.
 */
package com.welronia;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.Const;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer sign-up, opened from the login screen. The form goes out with the "for_signup" tag,
 * whose upload reads every JSON key put in signupFun, blank ones included.
 */
public class SignupActivity extends AppCompatActivity implements OnTaskCompleted, View.OnClickListener {
    /**
     * Nineteen form fields, all bound in initView. alt_mobile, telephone, dob, doa and the four
     * address fields are optional: submitFun leaves them out of the empty check, yet signupFun
     * still sends them, as "" when blank.
     */
    EditText first_nameET, last_nameET, emailET, mobileET, alt_mobileET, telephoneET, dobET, doaET, firm_nameET,
            addressET, address1ET, address2ET, address3ET, countryET, stateET, cityET, user_nameET, passwordET,
            conform_passwordET;
    Spinner gender_spinner;
    TextView submitTV, toolbar_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.activity_signup);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Sign Up");
        // setSupportActionBar above is what makes getSupportActionBar non-null here. The up arrow
        // reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before the spinner and click setup below, because those fields stay null until
        // initView assigns them.
        initView();

        String[] strings = getResources().getStringArray(R.array.gender_data);
        // The spinner selects position 0 by default, so signupFun gets a gender even if the user
        // never opens it. This holds only while gender_data is not empty.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_signup_spinner_item, strings);
        adapter.setDropDownViewResource(R.layout.custom_signup_simple_spinner_dropdown_item);
        gender_spinner.setAdapter(adapter);
        submitTV.setOnClickListener(this);
    }

    private void initView() {
        first_nameET = findViewById(R.id.first_nameET);
        last_nameET = findViewById(R.id.last_nameET);
        emailET = findViewById(R.id.emailET);
        mobileET = findViewById(R.id.mobileET);
        alt_mobileET = findViewById(R.id.alt_mobileET);
        telephoneET = findViewById(R.id.telephoneET);
        dobET = findViewById(R.id.dobET);
        doaET = findViewById(R.id.doaET);
        firm_nameET = findViewById(R.id.firm_nameET);
        addressET = findViewById(R.id.addressET);
        address1ET = findViewById(R.id.address1ET);
        address2ET = findViewById(R.id.address2ET);
        address3ET = findViewById(R.id.address3ET);
        countryET = findViewById(R.id.countryET);
        stateET = findViewById(R.id.stateET);
        cityET = findViewById(R.id.cityET);
        user_nameET = findViewById(R.id.user_nameET);
        passwordET = findViewById(R.id.passwordET);
        conform_passwordET = findViewById(R.id.conform_passwordET);
        gender_spinner = findViewById(R.id.gender_spinner);
        submitTV = findViewById(R.id.submitTV);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitTV) {
            submitFun();
        }
    }

    /**
     * The checks run in order and only the first failure is shown, on the field it concerns.
     */
    public void submitFun() {
        // The flow goes on when isEmpty returns true, so here true means every listed field is
        // filled. The optional fields are not in the list.
        if (Validations.isEmpty(first_nameET, last_nameET, emailET, mobileET, firm_nameET, countryET, stateET, cityET,
                user_nameET, passwordET, conform_passwordET)) {
            if (Validations.isEmailValid(emailET)) {
                if (Validations.isValidMobileNumberLenght(mobileET)) {
                    if (Validations.isPasswordValid(passwordET)) {
                        // Both sides are trimmed, so "abc123 " matches "abc123". The trimmed
                        // password is also what signupFun sends.
                        if (passwordET.getText().toString().trim().equals(conform_passwordET.getText().toString().trim())) {
                            signupFun();
                        } else {
                            conform_passwordET.requestFocus();
                            conform_passwordET.setError("Password not match !");
                        }
                    } else {
                        // EditTextPointer is a static field of Validations, read right after the
                        // failed check. So no other Validations call may come between a check and
                        // its error lines.
                        Validations.EditTextPointer.requestFocus();
                        Validations.EditTextPointer.setError("Password must be grater than 6 Characters");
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
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("All Fields are Mandatory");
        }
    }

    private void signupFun() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every text value is trimmed before it is put, so a blank optional field goes out as
            // "".
            jsonObject.put("first_name", first_nameET.getText().toString().trim());
            jsonObject.put("last_name", last_nameET.getText().toString().trim());
            jsonObject.put("email", emailET.getText().toString().trim());
            jsonObject.put("mobile", mobileET.getText().toString().trim());
            jsonObject.put("alt_mobile", alt_mobileET.getText().toString().trim());
            jsonObject.put("telephone", telephoneET.getText().toString().trim());
            jsonObject.put("dob", dobET.getText().toString().trim());
            jsonObject.put("doa", doaET.getText().toString().trim());
            // The spinner's item text is sent as it stands, without trimming.
            jsonObject.put("gender", gender_spinner.getSelectedItem().toString());
            jsonObject.put("firm_name", firm_nameET.getText().toString().trim());
            jsonObject.put("address", addressET.getText().toString().trim());
            jsonObject.put("address_line1", address1ET.getText().toString().trim());
            jsonObject.put("address_line2", address2ET.getText().toString().trim());
            jsonObject.put("address_line3", address3ET.getText().toString().trim());
            jsonObject.put("country", countryET.getText().toString().trim());
            jsonObject.put("state", stateET.getText().toString().trim());
            jsonObject.put("addresscity", cityET.getText().toString().trim());
            // The form has no location; the upload still reads both keys.
            jsonObject.put("latitude", "");
            jsonObject.put("longitude", "");
            jsonObject.put("user_name", user_nameET.getText().toString().trim());
            jsonObject.put("password", passwordET.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        // The network is checked only at send time. The form keeps its input while the popup
        // shows, so the user can submit again.
        if (InternetDedecter.isNetworkAvailable(SignupActivity.this)) {
            // The activity is passed twice: once as the context and once as the OnTaskCompleted
            // listener that gets the reply.
            if (jsonObject != null)
                new MainAsyncTask(SignupActivity.this, SignupActivity.this, "for_signup", jsonObject)
                        .execute(Const.URL.SIGNUPAPI);
        } else {
            PopUpWindow.dError(SignupActivity.this, "Please Check Internet!");
        }
    }

    @Override
    public void onTaskCompleted(String response, String tag) throws JSONException {
        Log.e("response", "response==== " + response);
        // The tag matches the one given to MainAsyncTask in signupFun. A reply with any other tag
        // is ignored.
        if (tag.equalsIgnoreCase("for_signup")) {
            // RequestHandler returns "" when a call fails. That empty body, or a reply without
            // rccode or message, makes these calls throw JSONException out of this method.
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // Success is rc0001 after trimming and ignoring case, so " RC0001" also counts. The
            // toast shows the server's message, and finish returns to the screen below.
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                Toast.makeText(SignupActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                PopUpWindow.dError(SignupActivity.this, message);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any other menu item is also reported as handled.
        return true;
    }
}
