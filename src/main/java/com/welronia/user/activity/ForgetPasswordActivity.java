/*
 * Walks a user through resetting a password in three stages on one screen: request an OTP for a
 * mobile number, verify that OTP, then submit a new password. Each click handler validates its
 * fields and builds a JSON body with the same three keys. It then posts that body through
 * MainAsyncTask to the single FORGOTPASSWORD endpoint, tagged with a stage string. onTaskCompleted
 * reads that tag and the response's rccode. Only on "rc0001" does it unlock the next stage's views
 * and lock the earlier ones, so the stages must run in order.
 */
package com.welronia.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welronia.R;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.Const;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener, OnTaskCompleted {
    TextView toolbar_Title;
    /**
     * Views for the three stages, all bound in getAllIdFun; onCreate must call that before
     * touching any of them.
     */
    EditText register_mobile_noET, otpET, newpasswordET, conform_passwordET;
    TextView send_otpTV, verify_otpTV, change_passwordTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        /* create toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Reset Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Binds views and attaches listeners; it must run before the dimming below, which
        // dereferences these fields.
        getAllIdFun();

        // Dims the OTP and password stages to 30% opacity so only the mobile number and send
        // button look active at first.
        otpET.setAlpha(.3f);
        verify_otpTV.setAlpha(.3f);
        newpasswordET.setAlpha(.3f);
        conform_passwordET.setAlpha(.3f);
        change_passwordTV.setAlpha(.3f);
        // Blocks typing into later-stage fields; onTaskCompleted reenables them with
        // setFocusableInTouchMode(true).
        otpET.setFocusable(false);
        newpasswordET.setFocusable(false);
        conform_passwordET.setFocusable(false);
        // setOnClickListener in getAllIdFun marks a view clickable, so these calls must come after
        // it or the buttons would respond before their stage opens.
        verify_otpTV.setClickable(false);
        change_passwordTV.setClickable(false);
    }

    public void getAllIdFun() {
        register_mobile_noET = findViewById(R.id.register_mobile_noET);
        otpET = findViewById(R.id.otpET);
        newpasswordET = findViewById(R.id.newpasswordET);
        conform_passwordET = findViewById(R.id.conform_passwordET);
        send_otpTV = findViewById(R.id.send_otpTV);
        verify_otpTV = findViewById(R.id.verify_otpTV);
        change_passwordTV = findViewById(R.id.change_passwordTV);

        send_otpTV.setOnClickListener(this);
        verify_otpTV.setOnClickListener(this);
        change_passwordTV.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the toolbar's up arrow (android.R.id.home) does
        // anything, finishing the activity.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Routes the three stage buttons; any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.send_otpTV:
                sendOtpFun();
                break;
            case R.id.verify_otpTV:
                verifyOtpFun();
                break;
            case R.id.change_passwordTV:
                changPassFun();
                break;
        }
    }
    /*
     * for otp validations */

    public void sendOtpFun() {
        // Goes ahead only when both checks return true; otherwise focus and error text go to
        // Validations.EditTextPointer rather than to register_mobile_noET directly.
        if (Validations.isEmpty(register_mobile_noET)) {
            if (Validations.isValidPhoneNumberLenght(register_mobile_noET)) {
                sendMobileNo();
            } else {
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("Enter Valid Mobile Number!");
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("This cant't be empty.!");
        }
    }

    public void verifyOtpFun() {
        // Checks only that an OTP was typed; whether it is correct is decided by the response in
        // the verify stage.
        if (Validations.isEmpty(otpET)) {
            sendVerifyOtp();
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("This cant't be empty.!");
        }
    }

    public void changPassFun() {
        // Three gates in order: both fields filled, new password passes isPasswordValid, and the
        // two match after trimming; a mismatch shows a toast instead of a field error.
        if (Validations.isEmpty(newpasswordET, conform_passwordET)) {
            if (Validations.isPasswordValid(newpasswordET)) {
                // Trimming makes "abc123 " and "abc123" count as equal, and the trimmed value is
                // also what changPasswordFun sends.
                if (newpasswordET.getText().toString().trim()
                        .equals(conform_passwordET.getText().toString().trim())) {
                    changPasswordFun();
                } else {
                    Toast.makeText(this, "Password is not match. ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("Password must be grater than 6 char.");
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("This cant't be empty.!");
        }
    }

    /*--------------------sendMobileNo()---------------------*/
    public void sendMobileNo() {
        // All three stages send the same three keys; at this stage otp and new_password are empty
        // strings.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile_no", register_mobile_noET.getText().toString().trim());
            jsonObject.put("otp", "");
            jsonObject.put("new_password", "");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        // The network check comes after the body is built; without a connection only a toast
        // appears and no request starts.
        if (InternetDedecter.isNetworkAvailable(this)) {
            // The tag string given here is what onTaskCompleted matches to choose the handler for
            // the response.
            new MainAsyncTask(this, this, "for_forgotpassword_send_otp",
                    jsonObject).execute(Const.URL.FORGOTPASSWORD);
        } else {
            Toast.makeText(this, "please check internet. ", Toast.LENGTH_SHORT).show();
        }
    }

    /*--------------------sendVerifyOtp()---------------------*/
    public void sendVerifyOtp() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The number is reread from its field, which a successful send has made unfocusable,
            // so it still holds the number the OTP went to.
            jsonObject.put("mobile_no", register_mobile_noET.getText().toString().trim());
            jsonObject.put("otp", otpET.getText().toString().trim());
            jsonObject.put("new_password", "");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_forgotpassword_verify_otp",
                    jsonObject).execute(Const.URL.FORGOTPASSWORD);
        } else {
            Toast.makeText(this, "please check internet. ", Toast.LENGTH_SHORT).show();
        }
    }

    /*--------------------changPasswordFun()---------------------*/
    public void changPasswordFun() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile_no", register_mobile_noET.getText().toString().trim());
            // Each request carries every value it needs, so the mobile number and verified OTP go
            // again alongside the new password.
            jsonObject.put("otp", otpET.getText().toString().trim());
            jsonObject.put("new_password", newpasswordET.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        if (InternetDedecter.isNetworkAvailable(this)) {
            new MainAsyncTask(this, this, "for_forgotpassword_chang_pass",
                    jsonObject).execute(Const.URL.FORGOTPASSWORD);
        } else {
            Toast.makeText(this, "please check internet. ", Toast.LENGTH_SHORT).show();
        }
    }

    /* for on task completed methods  */
    @Override
    public void onTaskCompleted(String response, String forwhat) throws JSONException {
        // Each branch parses response and reads rccode and message with getString, which throws
        // JSONException for a non-JSON body or a missing key; the method declares that exception
        // instead of catching it.
        Log.e("response", "response=" + response);
        if (forwhat.equalsIgnoreCase("for_forgotpassword_send_otp")) {
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // On rc0001 the number field and send button lock and the OTP field and verify button
            // light up; every other code only shows the message.
            if (rccode.equals("rc0001")) {
                register_mobile_noET.setFocusable(false);
                send_otpTV.setClickable(false);
                otpET.setFocusableInTouchMode(true);
                otpET.setAlpha(1);
                verify_otpTV.setClickable(true);
                verify_otpTV.setAlpha(1);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else if (rccode.equals("rc0003")) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (forwhat.equalsIgnoreCase("for_forgotpassword_verify_otp")) {
            Log.e("response", "response==" + response);
            Log.e("forwhat", "forwhat==" + forwhat);
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // Success locks every first- and second-stage view, then opens the password fields and
            // change button at full opacity.
            if (rccode.equals("rc0001")) {
                register_mobile_noET.setClickable(false);
                register_mobile_noET.setFocusable(false);

                send_otpTV.setClickable(false);
                send_otpTV.setFocusable(false);

                otpET.setClickable(false);
                otpET.setFocusable(false);

                verify_otpTV.setFocusable(false);
                verify_otpTV.setClickable(false);

                newpasswordET.setClickable(true);
                conform_passwordET.setClickable(true);
                change_passwordTV.setClickable(true);
                change_passwordTV.setFocusable(true);
                // setFocusableInTouchMode(true) also makes the views focusable, undoing
                // setFocusable(false) from onCreate.
                newpasswordET.setFocusableInTouchMode(true);
                conform_passwordET.setFocusableInTouchMode(true);

                newpasswordET.setAlpha(1);
                conform_passwordET.setAlpha(1);
                change_passwordTV.setAlpha(1);

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }


        } else if (forwhat.equalsIgnoreCase("for_forgotpassword_chang_pass")) {
            Log.e("response", "response==" + response);
            Log.e("forwhat", "forwhat==" + forwhat);
            JSONObject jsonObject = new JSONObject(response);
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // On success the earlier views are made clickable and focusable again, then the
            // activity finishes, so the screen closes once the password changes.
            if (rccode.equals("rc0001")) {
                register_mobile_noET.setClickable(true);
                register_mobile_noET.setFocusable(true);

                send_otpTV.setClickable(true);
                send_otpTV.setFocusable(true);

                otpET.setClickable(true);
                otpET.setFocusable(true);

                verify_otpTV.setFocusable(true);
                verify_otpTV.setClickable(true);

                // A toast outlives its activity, so this message stays visible after finish()
                // closes the screen.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
