/*
 * Runs the sign-in screen: the three text views in the layout open the sign-up screen, open the
 * password-recovery screen, or start a login. A login validates the two input fields and posts a
 * JSON body through MainAsyncTask, which reports back to onTaskCompleted with a tag naming the
 * request. A successful reply copies the user record into SharedPref and opens a home screen
 * chosen by user_type. Other replies show the server message or open an OTP dialog, whose code is
 * posted with the tag "for_verification" and handled by the same callback. The view fields are
 * filled by initView and read by every click handler and request builder.
 */
package com.welronia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.list_activity.EmployeeListActivity;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.user.activity.ForgetPasswordActivity;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.SharedPref;
import com.welronia.utils.Validations;
import com.welronia.utils.Const;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnTaskCompleted {
    /**
     * Bound in initView; they stay null until then, so every handler and request builder relies on
     * onCreate having run first.
     */
    EditText user_nameET, user_passET;
    TextView lognTV, signupTV, forget_passwordTV;
    EmployeeListActivity employeeListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, which inflates the views, and before the listeners below
        // are attached to the fields it fills.
        initView();
        lognTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and the network request both start here; the screen changes only when
                // the asynchronous reply arrives.
                loginFun();
            }
        });

        signupTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is not finished here, so pressing back from sign-up returns to
                // it.
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                startActivity(intent);
            }
        });

        forget_passwordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view from activity_login; each ID must exist in that layout or the matching
     * field stays null.
     */
    private void initView() {
        user_nameET = findViewById(R.id.user_nameET);
        user_passET = findViewById(R.id.user_passET);
        lognTV = findViewById(R.id.lognTV);
        signupTV = findViewById(R.id.signupTV);
        forget_passwordTV = findViewById(R.id.forget_passwordTV);

    }

    /**
     * Checks run in a fixed order: username, then password present, then password rule. Only when
     * all three Validations calls return true is callLogin reached. On any false result, the field
     * held in Validations.EditTextPointer gets focus and an error, so only the first failing check
     * is reported.
     */
    public void loginFun() {
        if (Validations.isEmpty(user_nameET)) {
            if (Validations.isEmpty(user_passET)) {
                if (Validations.isPasswordValid(user_passET)) {
                    callLogin();
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("Password must be grater than 6 char.");
                }
            } else {
                Validations.EditTextPointer.requestFocus();
                Validations.EditTextPointer.setError("Please Enter Password!");
            }
        } else {
            Validations.EditTextPointer.requestFocus();
            Validations.EditTextPointer.setError("Please Enter Username!");
        }
    }

    /**
     * Builds the login body from the trimmed field text and hands it to MainAsyncTask tagged
     * "for_login", so the reply is routed to the login branch of onTaskCompleted.
     */
    protected void callLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", user_nameET.getText().toString().trim());
            jsonObject.put("password", user_passET.getText().toString().trim());
            jsonObject.put("device_id", "sfsdf");
            jsonObject.put("server_key", "YOUR_SERVER_KEY");
            jsonObject.put("device_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
            // A null body marks the build as failed, so the network step below sends nothing.
            jsonObject = null;
        }
        // When offline, an error popup is shown. When online but the body is null, nothing is
        // shown and no request is made.
        if (InternetDedecter.isNetworkAvailable(LoginActivity.this)) {
            // The activity is passed twice, once as the context and once as the OnTaskCompleted
            // listener that receives the reply.
            if (jsonObject != null)
                new MainAsyncTask(LoginActivity.this, LoginActivity.this, "for_login", jsonObject)
                        .execute(Const.URL.LOGIN);
        } else {
            PopUpWindow.dError(LoginActivity.this, "Please Check Internet!");
        }
    }

    /**
     * Posts the given body to the login URL with AndroidNetworking at high priority. It shows a
     * toast for the reply or the error and changes no stored state or screen.
     */
    private void testData(JSONObject jsonObject) {
        AndroidNetworking.post(Const.URL.LOGIN)
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(jsonObject)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(LoginActivity.this, "Okay", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ANError anError) {
                Toast.makeText(LoginActivity.this, "" + anError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches on the tag given when the task was created. JSONException from parsing or from a
     * missing key is not caught here and passes to the caller.
     */
    @Override
    public void onTaskCompleted(String response, String tag) throws JSONException {
        Log.e("response", "response==== " + response);
        if (tag.equalsIgnoreCase("for_login")) {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when a key is absent, so every login reply must carry both rccode
            // and message.
            String rccode = jsonObject.getString("rccode");
            String message = jsonObject.getString("message");
            // Every login reply shows its message as a toast before the rccode is examined.
            Toast.makeText(LoginActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            // For rc0001, a data.status of "1" means the account is usable and the user is signed
            // in. Any other status opens the OTP dialog instead.
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                if (jsonObject1.getString("status").trim().equalsIgnoreCase("1")) {
                    // Saved before navigation so the next screen can read the stored user fields.
                    saveUserDetail(jsonObject1);
                    // user_type is compared as trimmed text. A value other than "1", "2" or "3"
                    // leaves the user on this screen, although the preferences are already saved.
                    if (jsonObject1.getString("user_type").trim().equalsIgnoreCase("3")) {      // 1=admin,2=employee,3=customer
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // Finishing removes the login screen from the back stack, so back does not
                        // return to it.
                        finish();
                    } else if (jsonObject1.getString("user_type").trim().equalsIgnoreCase("2")) {      // 1=admin,2=employee,3=customer
                        startActivity(new Intent(LoginActivity.this, EmployeeHomeActivity.class));
                        finish();
                    } else if (jsonObject1.getString("user_type").trim().equalsIgnoreCase("1")) {      // 1=admin,2=employee,3=customer
                        startActivity(new Intent(LoginActivity.this, AdminHomeActivity.class));
                        finish();
                    }
                } else {
                    // The dialog's OK handler sends the OTP with the mobile number passed here.
                    verifyDialog(jsonObject1.getString("user_id"), jsonObject1.getString("mobile_no"));
                }
            } else if (rccode.trim().equalsIgnoreCase("rc0003")) {
                // For rc0003, the message popup is shown before the data object is read, so it
                // appears even if reading data then throws.
                PopUpWindow.dError(this, message);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // A status of "0" opens the OTP dialog for the returned user and shows the message
                // again.
                if (jsonObject1.getString("status").trim().equalsIgnoreCase("0")) {
                    verifyDialog(jsonObject1.getString("user_id"), jsonObject1.getString("mobile_no"));
                    PopUpWindow.dError(this, message);
                } else if (jsonObject1.getString("status").trim().equalsIgnoreCase("0")) {
                    verifyDialog(jsonObject1.getString("is_verify"), jsonObject1.getString("status"));
                    PopUpWindow.dError(this, message);
                } else if (jsonObject1.getString("status").trim().equalsIgnoreCase("0")) {
                    verifyDialog(jsonObject1.getString("created_by"), jsonObject1.getString("created_date"));
                    PopUpWindow.dError(this, message);
                } else if (jsonObject1.getString("updated_by").trim().equalsIgnoreCase("0")) {
                    verifyDialog(jsonObject1.getString("updated_by"), jsonObject1.getString("update_date"));
                    PopUpWindow.dError(this, message);
                } else {
                    PopUpWindow.dError(this, message);
                }
            } else {
                // Any other rccode shows the message in an error popup in addition to the toast.
                PopUpWindow.dError(this, message);
            }
        } else if (tag.equalsIgnoreCase("for_verification")) {         //for_verification
            Log.e("FOR_VERIFICATION", "FOR_VERIFICATION  response==== " + response);
            JSONObject jsonObject2 = new JSONObject(response);
            String rccode = jsonObject2.getString("rccode");
            String message = jsonObject2.getString("message");
            if (rccode.trim().equalsIgnoreCase("rc0001")) {
                JSONObject jsonObject3 = jsonObject2.getJSONObject("data");
                saveUserDetail(jsonObject3);
                if (jsonObject3.getString("user_type").trim().equalsIgnoreCase("3")) {      // 1=admin,2=employee,3=customer
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else if (jsonObject3.getString("user_type").trim().equalsIgnoreCase("2")) {      // 1=admin,2=employee,3=customer
                    startActivity(new Intent(LoginActivity.this, EmployeeHomeActivity.class));
                    finish();
                } else if (jsonObject3.getString("user_type").trim().equalsIgnoreCase("1")) {      // 1=admin,2=employee,3=customer
                    startActivity(new Intent(LoginActivity.this, AdminHomeActivity.class));
                    finish();
                }
            } else {
                // A failed verification only shows the message; the dialog has already been
                // dismissed when the OTP was sent.
                PopUpWindow.dError(this, message);
            }
        } else {
            // Replies under any other tag, including "for_resendotp", lead to no action.
            tag.equalsIgnoreCase("for_resendotp");
        }
    }

    /**
     * Copies each field of the user object into SharedPref, one key at a time. The first missing
     * key throws, and the catch stops the copy there. Keys before it stay saved and later ones are
     * skipped, so a partial record can remain.
     */
    private void saveUserDetail(JSONObject jsonObject1) {
        try {
            SharedPref.getPrefsHelper().savePref("user_id", jsonObject1.getString("user_id"));
            SharedPref.getPrefsHelper().savePref("first_name", jsonObject1.getString("first_name"));
            SharedPref.getPrefsHelper().savePref("last_name", jsonObject1.getString("last_name"));
            SharedPref.getPrefsHelper().savePref("username", jsonObject1.getString("username"));
            SharedPref.getPrefsHelper().savePref("email", jsonObject1.getString("email"));
            SharedPref.getPrefsHelper().savePref("dob", jsonObject1.getString("dob"));
            SharedPref.getPrefsHelper().savePref("doa", jsonObject1.getString("doa"));
            SharedPref.getPrefsHelper().savePref("mobile_no", jsonObject1.getString("mobile_no"));
            SharedPref.getPrefsHelper().savePref("alternate_no", jsonObject1.getString("alternate_no"));
            SharedPref.getPrefsHelper().savePref("telephone", jsonObject1.getString("telephone"));
            SharedPref.getPrefsHelper().savePref("firm_name", jsonObject1.getString("firm_name"));
            SharedPref.getPrefsHelper().savePref("access_token", jsonObject1.getString("access_token"));
            SharedPref.getPrefsHelper().savePref("address_line1", jsonObject1.getString("address_line1"));
            SharedPref.getPrefsHelper().savePref("address_line2", jsonObject1.getString("address_line2"));
            SharedPref.getPrefsHelper().savePref("address_line3", jsonObject1.getString("address_line3"));
            SharedPref.getPrefsHelper().savePref("state", jsonObject1.getString("state"));
            SharedPref.getPrefsHelper().savePref("city", jsonObject1.getString("city"));
            SharedPref.getPrefsHelper().savePref("country", jsonObject1.getString("country"));
            SharedPref.getPrefsHelper().savePref("user_image", jsonObject1.getString("user_image"));
            // The server's status field is stored under the key verify_status.
            SharedPref.getPrefsHelper().savePref("verify_status", jsonObject1.getString("status"));
            SharedPref.getPrefsHelper().savePref("user_type", jsonObject1.getString("user_type"));
            SharedPref.getPrefsHelper().savePref("gender", jsonObject1.getString("gender"));
            SharedPref.getPrefsHelper().savePref("country_id", jsonObject1.getString("country_id"));
            SharedPref.getPrefsHelper().savePref("state_id", jsonObject1.getString("state_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the OTP entry dialog at seven eighths of the screen width and half its height. For
     * example, a 1080 x 1920 screen gives 1080*7/8 = 945 by 1920*4/8 = 960 pixels. Multiplying
     * before dividing keeps integer division from truncating the fraction to zero.
     */
    public void verifyDialog(String userId, String mobileno) {
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.verify_dialog);
        dialog.setTitle("Verification Dialog");
        // Back dismisses the dialog, while a tap outside does not, because of the call below.
        dialog.setCancelable(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(width * 7 / 8, height * 4 / 8);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setCanceledOnTouchOutside(false);
        final EditText verifyET = dialog.findViewById(R.id.verifyET);
        TextView resendOtpTV = dialog.findViewById(R.id.resendotpTV);
        TextView okTV = dialog.findViewById(R.id.okTV);
        // The views were found in the dialog's own content, so they can be used after show.
        dialog.show();

        resendOtpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty code is sent with the mobile number, and the dialog is closed at
                // once; the reply arrives later through onTaskCompleted.
                if (Validations.isEmpty(verifyET)) {
                    numberVerifiyFun(verifyET.getText().toString().trim(), mobileno);
                    dialog.dismiss();
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("This cant't be empty.!");
                }
            }
        });
    }

//for Verification popup

    public void numberVerifiyFun(String otp, String mobile) {
        // Mirrors callLogin: it builds an otp and mobile_no body and sends it with the tag
        // "for_verification". A JSONException nulls the body, so nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("otp", otp);
            jsonObject.put("mobile_no", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        if (InternetDedecter.isNetworkAvailable(this)) {
            if (jsonObject != null)
                new MainAsyncTask(LoginActivity.this, LoginActivity.this, "for_verification", jsonObject)
                        .execute(Const.URL.VERIFYNUMBERAPI);
        } else {
            PopUpWindow.dError(LoginActivity.this, "please check internet.");
        }
    }


//for ForgetPassword popup

    public void forgetPassDialog() {
        // Builds a dialog with two password fields that back cannot close; only the cancel view or
        // a valid send dismisses it. Its height is four sevenths of the screen, for example
        // 1920*4/7 = 1097 pixels after integer truncation.
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.forget_pass_dialog);
        dialog.setTitle("Forget pass Dialog");
        dialog.setCancelable(false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(width * 7 / 8, height * 4 / 7);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final EditText new_passET = dialog.findViewById(R.id.new_passET);
        final EditText conform_passET = dialog.findViewById(R.id.conform_passET);
        TextView sendTV = dialog.findViewById(R.id.sendTV);
        TextView cencelTV = dialog.findViewById(R.id.cencelTV);

        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two-field Validations call must return true for both fields; otherwise the
                // field it points to gets the error.
                if (Validations.isEmpty(new_passET, conform_passET)) {
                    // Both trimmed values are passed on, and the dialog closes right after the
                    // call returns.
                    forgetPassFun(new_passET.getText().toString().trim(), conform_passET.getText().toString().trim());
                    dialog.dismiss();
                } else {
                    Validations.EditTextPointer.requestFocus();
                    Validations.EditTextPointer.setError("This cant't be empty.!");
                }
            }
        });

        cencelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without sending anything.
                dialog.dismiss();
            }
        });
    }

    public void forgetPassFun(String newPass, String conformPass) {
    }
}
