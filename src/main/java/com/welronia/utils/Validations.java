/*
 * Sets up login input fields and checks EditText contents. Each static check returns false on
 * failure and records the failing field in EditTextPointer and, for most checks, a message in
 * errorMessage, which the caller reads after a false result. These two static fields keep their
 * last values until another failing check replaces them.
 */
package com.welronia.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class Validations {
    /**
     * Text from the most recent failed check; a successful check leaves it as it was.
     */
    public static String errorMessage;
    /**
     * The field whose check failed most recently.
     */
    public static EditText EditTextPointer;
    private Context mCont;
    private EditText userName, password;

    /**
     * Stores the fields and context, then sets hints, single-line mode and password input on both
     * fields at once.
     */
    public Validations(Context mCont, EditText usernameET, EditText passwordET) {
        this.userName = usernameET;
        this.password = passwordET;
        this.mCont = mCont;
        isLoginInit(usernameET, passwordET);
    }

    private static void isLoginInit(EditText userName, EditText password) {
        InputFilter[] filterArray = new InputFilter[1];
        // Limits the password field to at most 10 characters; the username field gets no length
        // filter.
        filterArray[0] = new InputFilter.LengthFilter(10);

        /** set characteristic of username **/
        userName.setHint("Enter Email / Contact No");
        userName.setSingleLine(true);
        userName.setMaxLines(1);

        /**set your Password characteristic  **/
        password.setHint("Enter Passwrod");
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setMaxLines(1);
        password.setFilters(filterArray);
    }

    public static boolean isEmailValid(EditText emailEditText) {
        // The empty check comes first so a blank field gets its own message before the pattern
        // test.
        if (TextUtils.isEmpty(emailEditText.getText())) {
            EditTextPointer = emailEditText;
            errorMessage = "Please Enter your Email Id!";
            return false;
        }

        // Patterns.EMAIL_ADDRESS must match the whole text, not just a part of it.
        if (Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches()) {
            return true;
        } else {
            EditTextPointer = emailEditText;
            errorMessage = "Please Enter valid Email Id!";
            return false;
        }
    }

    public static boolean isPasswordValid(EditText passwordEditText) {
        // Fails only below 6 characters, so exactly 6 passes.
        if (passwordEditText.getText().toString().length() < 6) {
            EditTextPointer = passwordEditText;
            errorMessage = "Password Must be greater than 6 characters!";
            return false;
        } else
            return true;
    }

    public static boolean isValidPhoneNumberLenght(EditText phoneNumberEditText) {
        // Accepts lengths 10 to 13 inclusive: 9 or 14 characters fail, while 10 and 13 pass.
        if (phoneNumberEditText.getText().toString().length() > 13) {
            EditTextPointer = phoneNumberEditText;
            errorMessage = "Invalid Phone No.";
            return false;
        } else if (phoneNumberEditText.getText().toString().length() < 10) {
            EditTextPointer = phoneNumberEditText;
            errorMessage = "Invalid Phone No.";
            return false;
        } else
            return true;
    }

    /**
     * Same 10 to 13 length rule as the phone check, with a different message.
     */
    public static boolean isValidMobileNumberLenght(EditText phoneNumberEditText) {
        if (phoneNumberEditText.getText().toString().length() > 13) {
            EditTextPointer = phoneNumberEditText;
            errorMessage = "Invalid Mobile No.";
            return false;
        } else if (phoneNumberEditText.getText().toString().length() < 10) {
            EditTextPointer = phoneNumberEditText;
            errorMessage = "Invalid Mobile No.";
            return false;
        } else
            return true;
    }

    /**
     * Returns true only when every field has text and stops at the first empty one. It sets
     * EditTextPointer but not errorMessage, so an earlier message is left in place. Passing no
     * fields returns true.
     */
    public static boolean isEmpty(EditText... editTexts) {

        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().length() <= 0) {
                EditTextPointer = editTexts[i];
                return false;
            }
        }
        return true;
    }
}
