/*
 * Checks the refusals and branches behind the account flows. These are form validation errors on
 * each screen, and server replies that refuse: a taken username, a wrong old password, an
 * unregistered mobile, an invalid OTP. It also covers the OTP round a changed mobile triggers, a
 * missing or empty download folder, a server that cannot be reached, and the date and password
 * helpers. It reuses AccountJobsTest's seed roles and static helpers, resets StubServers before
 * each test and restores Helper's download path after. Most tests assert both the message and that
 * nothing moved on: a dialog still showing, a screen not finishing, a server value unchanged.
 */
package com.welronia;

import static com.welronia.AccountJobsTest.fill;
import static com.welronia.AccountJobsTest.popupText;
import static com.welronia.AccountJobsTest.toast;
import static com.welronia.TestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.user.activity.ForgetPasswordActivity;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.user.activity.UpdateProfileActivity;
import com.welronia.utils.DateUtils;
import com.welronia.utils.Validations;
import com.welronia.view.Helper;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches the account jobs rest on: Validations on each form, the server's refusals, rc0003/rc0005. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured before any test changes the static path, so restore() can put it back after the
     * download test.
     */
    final String downloadsFolder = Helper.PATH_TO_EXTERNAL_STORAGE;

    @Before
    public void freshStore() {
        StubServers.reset();
    }

    @After
    public void restore() {
        Helper.PATH_TO_EXTERNAL_STORAGE = downloadsFolder;
    }

    @Test
    public void eachPasswordDialogRefusesAShortOrMismatchedPasswordAndTheServerAWrongOldOne() {
        for (String role : AccountJobsTest.ROLES) {
            Activity home = AccountJobsTest.home(role);
            AccountJobsTest.changePassword(home, role + "123", "abc", "abc");
            Dialog dialog = dialogWith(R.id.old_passwordET);
            // "abc" is 3 characters and is refused on the field itself. error() reads that field's
            // setError text.
            assertEquals("Password Must be greater than 6 characters!", error(dialog, R.id.latest_passwordET));
            fill(dialog, R.id.latest_passwordET, "changed1", R.id.reEnterLatest_passwordET, "changed2");
            dialog.findViewById(R.id.submitTextView).performClick();
            toast("Password does not match");
            // Case-only differences are refused too, so the comparison is case-sensitive.
            fill(dialog, R.id.reEnterLatest_passwordET, "CHANGED1"); // differs only in letter case
            dialog.findViewById(R.id.submitTextView).performClick();
            toast("Password does not match");
            // The dialog stays open after a refusal, so the same dialog is refilled below.
            assertTrue(dialog.isShowing());
            // The new passwords now match and only the old one is wrong, so only the server's
            // reply can refuse it.
            fill(dialog, R.id.old_passwordET, "not-my-password", R.id.reEnterLatest_passwordET, "changed1");
            dialog.findViewById(R.id.submitTextView).performClick();
            toast("Old password is incorrect");
        }
        AccountJobsTest.home("customer"); // the old password still signs in
    }

    @Test
    public void forgottenPasswordStepsStayLockedUntilTheServerSaysSo() {
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        TextView send = reset.findViewById(R.id.send_otpTV), verify = reset.findViewById(R.id.verify_otpTV),
                change = reset.findViewById(R.id.change_passwordTV);
        // Five digits are refused by the form before any request is made.
        fill(reset, R.id.register_mobile_noET, "12345");
        send.performClick();
        assertEquals("Enter Valid Mobile Number!", error(reset, R.id.register_mobile_noET));
        fill(reset, R.id.register_mobile_noET, "9999999999");
        send.performClick();
        toast("Mobile number is not registered"); // the rc0003 branch
        // After the server refuses the number, the verify step stays locked.
        assertFalse(verify.isClickable());

        fill(reset, R.id.register_mobile_noET, "9000000002");
        send.performClick();
        toast("OTP sent to your registered mobile number");
        assertTrue(verify.isClickable());
        // A wrong code is refused by the server, so the password step stays locked.
        fill(reset, R.id.otpET, "000000");
        verify.performClick();
        toast("Invalid OTP");
        assertFalse(change.isClickable());
        fill(reset, R.id.otpET, StubServers.otpFor("9000000002"));
        verify.performClick();
        toast("OTP verified");
        assertTrue(change.isClickable());
        // The new passwords differ by one digit, so the last step refuses and the screen stays
        // open.
        fill(reset, R.id.newpasswordET, "fresh123", R.id.conform_passwordET, "fresh124");
        change.performClick();
        toast("Password is not match.");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void signUpRefusesMissingOrInvalidFieldsAndTheServerATakenUserName() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.submitTV).performClick();
        // With every field empty, the error lands on the first name field.
        assertEquals("All Fields are Mandatory", error(signup, R.id.first_nameET));
        // The email has no "@" and the username is the seed "customer". The form refuses the
        // email, mobile and password mismatch one at a time, and only after all three are fixed
        // does the request reach the server, which refuses the taken username.
        fill(signup, R.id.first_nameET, "Ann", R.id.last_nameET, "Other", R.id.emailET, "ann-at-nowhere",
                R.id.mobileET, "9000000055", R.id.firm_nameET, "Epsilon", R.id.countryET, "India",
                R.id.stateET, "Gujarat", R.id.cityET, "Surat", R.id.user_nameET, "customer",
                R.id.passwordET, "ann12345", R.id.conform_passwordET, "ann12345");
        signup.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Enter Valid Email id!", error(signup, R.id.emailET));
        fill(signup, R.id.emailET, "ann@epsilon.test", R.id.mobileET, "90000");
        signup.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Enter Valid Mobile Number!", error(signup, R.id.mobileET));
        fill(signup, R.id.mobileET, "9000000055", R.id.conform_passwordET, "ann12346");
        signup.findViewById(R.id.submitTV).performClick();
        assertEquals("Password not match !", error(signup, R.id.conform_passwordET));
        fill(signup, R.id.conform_passwordET, "ann12345");
        signup.findViewById(R.id.submitTV).performClick();
        assertEquals("Username already exists", popupText());
        assertFalse(signup.isFinishing());
    }

    @Test
    public void profileFormRefusesBadFieldsAndAWrongOtpKeepsTheOldMobile() throws Exception {
        Activity home = AccountJobsTest.home("customer");
        home.findViewById(R.id.updateProfile).performClick();
        UpdateProfileActivity profile = TestSupport.open(UpdateProfileActivity.class, TestSupport.nextStarted(home));
        TextView update = profile.findViewById(R.id.updateProfileTV);
        // Emptying the first name must be refused before any other field is checked.
        fill(profile, R.id.updateFirstNameET, "");
        update.performClick();
        assertEquals("Please Enter Your First Name!", error(profile, R.id.updateFirstNameET));
        fill(profile, R.id.updateFirstNameET, "Carla");
        update.performClick();
        assertEquals("Please Select Date of Birth !", popupText()); // the seed customer has none
        AccountJobsTest.pickDate(profile, 1992, 6, 30);
        fill(profile, R.id.updateMobileET, "12345");
        update.performClick();
        assertEquals("Please Enter Valid Mobile Number!", error(profile, R.id.updateMobileET));
        // A new mobile with mismatched passwords gets past the mobile check and is refused in the
        // popup.
        fill(profile, R.id.updateMobileET, "9000000033", R.id.Update_passwordET, "newpass1", R.id.conform_passwordET, "newpass2");
        update.performClick();
        assertEquals("Password not match !", popupText());
        fill(profile, R.id.conform_passwordET, "NEWPASS1"); // differs only in letter case
        update.performClick();
        assertEquals("Password not match !", popupText());

        fill(profile, R.id.conform_passwordET, "newpass1");
        update.performClick();
        Dialog otp = dialogWith(R.id.verifyET); // rc0005: the server wants the OTP sent to the new number
        // A wrong code during the OTP round keeps the server's old mobile and the screen open.
        fill(otp, R.id.verifyET, "000000");
        otp.findViewById(R.id.okTV).performClick();
        toast("Invalid OTP"); // rc0003 of the OTP round
        assertEquals("9000000003", AccountJobsTest.customer("customer").getString("mobile_no"));
        assertFalse(profile.isFinishing());
        AccountJobsTest.home("customer"); // the password did not change either
    }

    @Test
    public void feedbackWithoutARatingIsRefusedOnTheForm() {
        for (String role : new String[]{"customer", "employee"}) {
            Activity home = AccountJobsTest.home(role);
            home.findViewById(R.id.feedbackTV).performClick();
            Dialog dialog = dialogWith(R.id.ratingBar);
            assertEquals(0, (int) ((RatingBar) dialog.findViewById(R.id.ratingBar)).getRating());
            fill(dialog, R.id.feedbackET, "No stars given");
            dialog.findViewById(R.id.submitTV).performClick();
            assertEquals("Please give Rating", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The typed text never appears in the server log, so the refused submit sent nothing.
        assertFalse(StubServers.log().contains("No stars given"));
    }

    @Test
    public void downloadsAskForADownloadFirstWhenTheFolderIsMissingAndListNothingWhenItIsEmpty() throws Exception {
        // The folder is never created, so the screen must ask for a download first.
        Helper.PATH_TO_EXTERNAL_STORAGE = new File(tmp.getRoot(), "never-made").getPath();
        Robolectric.buildActivity(DownloadFilesActivity.class).setup();
        assertEquals("Please Download Document First", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An existing but empty folder gives zero rows and no toast, unlike the missing folder
        // above.
        Helper.PATH_TO_EXTERNAL_STORAGE = tmp.newFolder("empty").getPath();
        DownloadFilesActivity downloads = Robolectric.buildActivity(DownloadFilesActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) downloads.findViewById(R.id.downloadRecyclerView)).getAdapter().getItemCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallThatCannotReachTheServerClosesItsProgressDialogAndReportsNoReply() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String nowhere;
        // Takes a free local port and closes it again before use, so the URL points at a port that
        // was just released.
        try (ServerSocket closed = new ServerSocket(0)) {
            nowhere = "http://127.0.0.1:" + closed.getLocalPort() + "/api/index.php/";
        }
        // JSONObject.getString throws when a key is absent. Overriding it to return "" lets any
        // upload code read whatever fields it wants from this form.
        JSONObject blankForm = new JSONObject() { // every field that an upload reads, left blank
            @Override
            public String getString(String name) {
                return "";
            }
        };
        // sign-in blocks in the task; the other three upload through AndroidNetworking
        for (String key : new String[]{"for_login", "for_signup", "for_addrequest", "for_updateprofile"}) {
            List<String> replies = new ArrayList<>();
            // The callback records each reply. Every key must end with its progress dialog closed
            // and exactly one empty-string reply.
            new MainAsyncTask((reply, k) -> replies.add(reply), login, key, blankForm).execute(nowhere + key);
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> !progress.isShowing());
            assertEquals(key, Collections.singletonList(""), replies);
        }
    }

    @Test
    public void dateHelpersCountDaysOverAClockChangeKeepTheHourAndNameTheMonthAndThePasswordIsHidden() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // clocks go forward on 11 March 2040
        try {
            // Dates are day first. 1 to 31 March is 30 days, even though the New York clock change
            // makes one of those days 23 hours long. The default zone is put back in finally so
            // other tests keep theirs.
            assertEquals("30 Days", new DateUtils().getCountOfDays("01/03/2040", "31/03/2040"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Midnight and an afternoon time both come out as ISO-style text with milliseconds,
        // keeping the 24-hour hour.
        assertEquals("2024-03-01T00:00:00.000", DateUtils.stringFromDate(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime()));
        assertEquals("2024-03-05T17:09:23.000", DateUtils.stringFromDate(new GregorianCalendar(2024, Calendar.MARCH, 5, 17, 9, 23).getTime()));
        // A "yyyy-MM-dd HH:mm:ss" value becomes day, short month name, a spaced comma, the year,
        // and the hour and minute.
        assertEquals("12 Feb , 2024 16:45", DateUtils.dateForApiNewFormate("2024-02-12 16:45:00")); // a list row's last reply
        assertEquals("05 Mar , 2024 12:30", DateUtils.dateForApiNewFormate("2024-03-05 12:30:00"));
        assertEquals("Mar", DateUtils.monthName("2024-03-05T10:20:30.000"));
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        // Building Validations with a field and a password field must set the password field's
        // transformation method to hide the text.
        new Validations(RuntimeEnvironment.getApplication(), new EditText(RuntimeEnvironment.getApplication()), password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    static String error(Object screen, int id) {
        TextView field = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        // String.valueOf turns a field with no error into "null" instead of throwing.
        return String.valueOf(field.getError());
    }
}
