/*
 * Robolectric tests of the shared login screen for the customer, employee and admin roles.
 * TestSupport.signIn returns the Intent started after a good login, and typeLogin returns the
 * LoginActivity after submitting. The tests check which home class is started, what SharedPref
 * saved, and the "Welcome" title on that home. They also check the server's message for a wrong
 * password, the field errors raised before anything is sent, and the OTP dialog an unverified
 * customer must pass, with the code read from StubServers.otpFor.
 */
package com.welronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welronia.admin.AdminHomeActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1, J2: each role signs in on the one login screen, against the stand-in server, and lands on its home. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void freshStore() {
        // Resets the server data before each test so the unverified customer is unverified again.
        StubServers.reset();
    }

    @Test
    public void eachRoleLandsOnItsHomeGreetedByFirstName() {
        Intent home = TestSupport.signIn("customer", "customer123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The customer's saved user_type is "3"; the home screens read this saved value.
        assertEquals("3", SharedPref.getPrefsHelper().getPref("user_type"));
        assertEquals("Welcome Carla", greeting(TestSupport.open(HomeActivity.class, home)));

        home = TestSupport.signIn("employee", "employee123");
        assertEquals(EmployeeHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Welcome Eric", greeting(TestSupport.open(EmployeeHomeActivity.class, home)));

        home = TestSupport.signIn("admin", "admin123");
        assertEquals(AdminHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Welcome Asha", greeting(TestSupport.open(AdminHomeActivity.class, home)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        // A wrong password reaches the server, whose message appears both in a popup and as a
        // toast.
        LoginActivity login = TestSupport.typeLogin("customer", "wrong-password");
        assertEquals("Invalid username or password", AccountJobsTest.popupText());
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty password and a three-character one are refused on the field itself, with
        // different errors.
        login = TestSupport.typeLogin("customer", "");
        assertEquals("Please Enter Password!", String.valueOf(((EditText) login.findViewById(R.id.user_passET)).getError()));
        login = TestSupport.typeLogin("customer", "abc");
        assertEquals("Password must be grater than 6 char.",
                String.valueOf(((EditText) login.findViewById(R.id.user_passET)).getError()));
    }

    @Test
    public void unverifiedCustomerEntersTheServersOtpAndLandsOnHome() {
        // a wrong OTP first: the server's message, no home
        LoginActivity login = TestSupport.typeLogin("newcustomer", "newcustomer123");
        // An unverified customer gets an OTP dialog, found by its verifyET field, instead of a
        // home screen.
        Dialog otp = TestSupport.dialogWith(R.id.verifyET);
        ((EditText) otp.findViewById(R.id.verifyET)).setText("000000");
        // "000000" is sent as the code; the server refuses it and no home opens.
        otp.findViewById(R.id.okTV).performClick();
        assertEquals("Invalid OTP", AccountJobsTest.popupText());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Signing in again reopens the OTP dialog, because the wrong code left the account
        // unverified.
        login = TestSupport.typeLogin("newcustomer", "newcustomer123");
        otp = TestSupport.dialogWith(R.id.verifyET);
        ((EditText) otp.findViewById(R.id.verifyET)).setText(StubServers.otpFor("9000000004"));
        otp.findViewById(R.id.okTV).performClick();
        Intent home = TestSupport.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only after the right code is the account's id saved, here "4".
        assertEquals("4", SharedPref.getPrefsHelper().getPref("user_id"));
        assertEquals("Welcome Nina", greeting(TestSupport.open(HomeActivity.class, home)));

        // verified now: the next sign-in goes straight home
        assertEquals(HomeActivity.class.getName(),
                TestSupport.signIn("newcustomer", "newcustomer123").getComponent().getClassName());
    }

    /**
     * The greeting is the toolbar title text on the opened home screen.
     */
    static String greeting(Activity home) {
        return ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString();
    }
}
