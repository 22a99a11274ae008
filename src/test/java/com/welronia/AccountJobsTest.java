/*
 * Drives the account screens end to end under Robolectric. Each test signs up or signs in through
 * the real activities, clicks their views and waits for toasts, dialogs or a finishing screen. It
 * then checks two places: the saved preferences, and what the StubServers API kept, read back by
 * posting to it. StubServers.reset() runs before each test. The @After puts back two statics that
 * some tests change: the version code the server reports, and Helper.PATH_TO_EXTERNAL_STORAGE. The
 * static helpers at the bottom are also imported by AccountRulesTest, so a change to them affects
 * both classes.
 */
package com.welronia;

import static com.welronia.TestSupport.PNG;
import static com.welronia.TestSupport.dialogWith;
import static com.welronia.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.admin.AdminHomeActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.user.activity.AboutUsActivity;
import com.welronia.user.activity.ForgetPasswordActivity;
import com.welronia.user.activity.UpdateProfileActivity;
import com.welronia.utils.SharedPref;
import com.welronia.view.Helper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3-J11: sign-up, forgotten password, logout, password, profile, version, feedback, About and downloads. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The three seed roles. home(role) signs each in with role + "123", and AccountRulesTest loops
     * over this same array.
     */
    static final String[] ROLES = {"customer", "employee", "admin"};
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Read when the instance is built, before any test body has changed the public static path.
     * restore() can then put it back after the download tests point it at a temporary folder, so
     * later tests in any class see the usual folder.
     */
    final String downloadsFolder = Helper.PATH_TO_EXTERNAL_STORAGE;

    @Before
    public void freshStore() {
        StubServers.reset();
    }

    @After
    public void restore() {
        // 18 matches the "Version 1.17 (18)" that j10 expects. j8 finds no update prompt at 18 and
        // 17 but one at 19, so leaving 19 in place would put a prompt on every later home screen.
        StubServers.setVersionCode(18);
        Helper.PATH_TO_EXTERNAL_STORAGE = downloadsFolder;
    }

    @Test
    public void j3SignUpCreatesAnUnverifiedCustomerWhoSignsInThroughTheOtp() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to performClick.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signupTV).performClick();
        // The intent that the sign-up link started is opened as the sign-up screen, so the test
        // follows the same path a user takes.
        SignupActivity signup = TestSupport.open(SignupActivity.class, TestSupport.nextStarted(login));
        // fill takes view ids and texts in pairs, in that order.
        fill(signup, R.id.first_nameET, "Sam", R.id.last_nameET, "Signer", R.id.emailET, "sam@gamma.test",
                R.id.mobileET, "9000000099", R.id.firm_nameET, "Gamma Tools", R.id.countryET, "India",
                R.id.stateET, "Maharashtra", R.id.cityET, "Pune", R.id.user_nameET, "samsigner",
                R.id.passwordET, "sam12345", R.id.conform_passwordET, "sam12345");
        signup.findViewById(R.id.submitTV).performClick();
        // Submitting waits on the server reply. The screen finishing is the sign that the reply
        // came back as a success, and only then is the latest toast checked.
        TestSupport.waitFor(signup::isFinishing);
        assertEquals("Registered successfully, OTP sent to your mobile number", ShadowToast.getTextOfLatestToast());

        // The new account is unverified, so this sign-in opens the OTP dialog instead of a home.
        // The code typed into it is the one StubServers issued for the sign-up mobile.
        LoginActivity again = TestSupport.typeLogin("samsigner", "sam12345");
        Dialog otp = dialogWith(R.id.verifyET);
        ((EditText) otp.findViewById(R.id.verifyET)).setText(StubServers.otpFor("9000000099"));
        otp.findViewById(R.id.okTV).performClick();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
        // The firm and city typed at sign-up must reach the device's preferences once the OTP
        // sign-in succeeds.
        assertEquals("Gamma Tools", pref("firm_name"));
        assertEquals("Pune", pref("city"));
    }

    @Test
    public void j4ForgottenPasswordIsResetInThreeSteps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_passwordTV).performClick();
        ForgetPasswordActivity reset = TestSupport.open(ForgetPasswordActivity.class, TestSupport.nextStarted(login));
        // The three steps run in order: send an OTP to the registered mobile, verify it, then set
        // the new password. Each step waits for its toast before the next fields are filled.
        fill(reset, R.id.register_mobile_noET, "9000000003");
        reset.findViewById(R.id.send_otpTV).performClick();
        toast("OTP sent to your registered mobile number");
        fill(reset, R.id.otpET, StubServers.otpFor("9000000003"));
        reset.findViewById(R.id.verify_otpTV).performClick();
        toast("OTP verified");
        fill(reset, R.id.newpasswordET, "fresh123", R.id.conform_passwordET, "fresh123");
        reset.findViewById(R.id.change_passwordTV).performClick();
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // The new password must sign in, and the old "customer123" must now be refused with the
        // sign-in popup.
        assertEquals(HomeActivity.class.getName(), TestSupport.signIn("customer", "fresh123").getComponent().getClassName());
        TestSupport.typeLogin("customer", "customer123");
        assertEquals("Invalid username or password", popupText());
    }

    @Test
    public void j5LogoutFromEachHomeReturnsToLoginWithTheUserCleared() {
        for (String role : ROLES) {
            Activity home = home(role);
            home.findViewById(R.id.logoutTV).performClick();
            if (home instanceof HomeActivity) { // only the customer's home asks first
                ((android.app.AlertDialog) showing("Are you sure you want to logout")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Each pass checks its own role, so a logout that clears the user only from one kind
            // of home would fail on the role that does not.
            assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
            assertTrue(home.isFinishing());
            assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
            // The three keys must read null after every role's logout, not just the last one, so
            // each home clears them itself.
            assertNull(pref("user_id"));
            assertNull(pref("user_type"));
            assertNull(pref("first_name"));
        }
    }

    @Test
    public void j6ChangePasswordFromEachHomesDialog() {
        for (String role : ROLES) {
            Activity home = home(role);
            // The old password is the seed role + "123". The new one must then sign in to the same
            // kind of home the role started on.
            changePassword(home, role + "123", "changed1", "changed1");
            toast("Password updated successfully");
            assertEquals(home.getClass().getName(), TestSupport.signIn(role, "changed1").getComponent().getClassName());
        }
    }

    @Test
    public void j7ProfilePromptOpensTheProfileWhoseCascadeFieldsAndPhotoReachTheServer() throws Exception {
        // This customer is created through the API without country, state, city or date of birth,
        // which is what makes the home show the "Update your profile first" prompt.
        post("add_customer", "username", "lena", "password", "lena1234", "first_name", "Lena", "last_name", "Lost",
                "mobile_no", "9000000077", "email", "lena@delta.test", "firm_name", "Delta", "gender", "Female");
        HomeActivity home = TestSupport.open(HomeActivity.class, TestSupport.signIn("lena", "lena1234"));
        ((android.app.AlertDialog) showing("Update your profile first")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateProfileActivity profile = TestSupport.open(UpdateProfileActivity.class, TestSupport.nextStarted(home));
        assertTrue(home.isFinishing());

        AutoCompleteTextView country = profile.findViewById(R.id.countryNameSpinner);
        AutoCompleteTextView state = profile.findViewById(R.id.stateNameSpinner);
        AutoCompleteTextView city = profile.findViewById(R.id.cityNameSpinner);
        // The lists load one after another. Picking index 0 of "India,United States" loads
        // "Gujarat,Maharashtra". Index 1 there, Maharashtra, loads "Mumbai,Pune". Index 1 there
        // gives Pune, which is what the prefs and server hold afterwards.
        TestSupport.waitFor(() -> items(country).equals("India,United States"));
        choose(country, 0);
        TestSupport.waitFor(() -> items(state).equals("Gujarat,Maharashtra"));
        choose(state, 1);
        TestSupport.waitFor(() -> items(city).equals("Mumbai,Pune"));
        choose(city, 1);
        fill(profile, R.id.updateFirstNameET, "Leena", R.id.Update_addressline1_ET, "4 Lake View");
        // The month is zero-based, so 4 is May. That is why the saved dob reads "12/5/1990", with
        // day first and no leading zeros.
        pickDate(profile, 1990, 4, 12);
        profile.findViewById(R.id.updateImageView_round).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the gallery request with a file Uri to a PNG written to the temporary folder.
        // The saved user_image pref must later end with "me.png".
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(tmp, "me.png"))));
        profile.findViewById(R.id.updateProfileTV).performClick();
        TestSupport.waitFor(profile::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        assertEquals("Leena", pref("first_name"));
        assertEquals("India", pref("country"));
        assertEquals("Maharashtra", pref("state"));
        assertEquals("Pune", pref("city"));
        assertEquals("12/5/1990", pref("dob"));
        assertTrue(String.valueOf(pref("user_image")).endsWith("me.png"));
        JSONObject kept = customer("lena");
        assertEquals("Pune", kept.getString("city"));
        assertEquals("Female", kept.getString("gender"));
        // Fetching the server's user_image URL and finding bytes shows the picture itself was
        // uploaded, not only a path recorded.
        assertTrue(new URL(kept.getString("user_image")).openStream().readAllBytes().length > 0);
        // the profile is complete: the next home asks nothing
        TestSupport.open(HomeActivity.class, TestSupport.signIn("lena", "lena1234"));
        assertNull(showing("Update your profile first"));
    }

    @Test
    public void j7EachHomeOpensTheProfileAndAChangedMobileGoesThroughTheOtp() throws Exception {
        // Every home must start the profile screen. Only the employee run goes on through the
        // form, because the seed employee already has a saved state whose cities can load.
        for (String role : new String[]{"admin", "customer", "employee"}) {
            Activity home = home(role);
            home.findViewById(R.id.updateProfile).performClick();
            Intent started = TestSupport.nextStarted(home);
            assertEquals(UpdateProfileActivity.class.getName(), started.getComponent().getClassName());
            if (!role.equals("employee")) continue;
            UpdateProfileActivity profile = TestSupport.open(UpdateProfileActivity.class, started);
            assertEquals("Eric", ((EditText) profile.findViewById(R.id.updateFirstNameET)).getText().toString());
            AutoCompleteTextView city = profile.findViewById(R.id.cityNameSpinner);
            TestSupport.waitFor(() -> items(city).equals("Mumbai,Pune")); // the saved state's cities
            fill(profile, R.id.updateMobileET, "9000000022", R.id.Update_addressline1_ET, "1 Office Park");
            pickDate(profile, 1985, 0, 2);
            profile.findViewById(R.id.updateProfileTV).performClick();
            // A changed mobile makes the update stop at an OTP dialog. Until the code is
            // confirmed, the server still holds the old "9000000002".
            Dialog otp = dialogWith(R.id.verifyET);
            assertEquals("OTP sent to your new mobile number", ShadowToast.getTextOfLatestToast());
            assertEquals("9000000002", employee("employee").getString("mobile_no"));
            // The OTP must be the one issued for the new number, not the old one.
            fill(otp, R.id.verifyET, StubServers.otpFor("9000000022"));
            otp.findViewById(R.id.okTV).performClick();
            toast("Profile updated successfully");
            assertEquals("9000000022", pref("mobile_no")); // kept on the device as on a direct success
            assertTrue(profile.isFinishing());
            // After the OTP the server holds both the new mobile and the address sent with the
            // same form.
            assertEquals("9000000022", employee("employee").getString("mobile_no"));
            assertEquals("1 Office Park", employee("employee").getString("address_line1"));
        }
    }

    @Test
    public void j8EachHomeAsksTheVersionAndPromptsOnlyForANewerOne() {
        // At the app's own code 18, and at 17 below it, no home may prompt. settle() makes sure
        // the version reply has been handled before the absence is asserted, so a late prompt
        // cannot slip past.
        for (String role : ROLES) {
            home(role);
            settle();
            assertNull(updatePrompt());
        }
        StubServers.setVersionCode(17);
        for (String role : ROLES) {
            home(role);
            settle();
            assertNull(updatePrompt());
        }
        // 19 is newer, so every home must prompt. Only the customer's positive button is pressed,
        // and it must open the store page for the package by an ACTION_VIEW intent.
        StubServers.setVersionCode(19);
        for (String role : ROLES) {
            Activity home = home(role);
            TestSupport.waitFor(() -> updatePrompt() != null);
            Dialog prompt = updatePrompt();
            if (role.equals("customer")) {
                ((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Intent store = TestSupport.nextStarted(home);
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=com.welronia", store.getDataString());
            }
            // showing() returns the first matching dialog that is still showing. Without this
            // dismiss, the next role would find this prompt and not its own.
            prompt.dismiss();
        }
        // an admin home closed before the reply is back shows no prompt on its dead window
        Robolectric.buildActivity(AdminHomeActivity.class, TestSupport.signIn("admin", "admin123")).create().destroy();
        settle();
        assertNull(updatePrompt());
    }

    @Test
    public void j9FeedbackFromTheCustomerAndEmployeeHomesReachesTheServerWithItsRating() {
        // Each case is role, expected user_id, stars set, and the label shown for that rating. The
        // customer is user 3 and 4 stars reads "Good"; the employee is user 2 and 2 stars reads
        // "Fair".
        String[][] cases = {{"customer", "3", "4", "Good"}, {"employee", "2", "2", "Fair"}};
        for (String[] c : cases) {
            Activity home = home(c[0]);
            home.findViewById(R.id.feedbackTV).performClick();
            Dialog dialog = dialogWith(R.id.ratingBar);
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(Integer.parseInt(c[2]));
            assertEquals(c[3], ((TextView) dialog.findViewById(R.id.emojiTV)).getText().toString());
            fill(dialog, R.id.feedbackET, "Feedback from " + c[0]);
            dialog.findViewById(R.id.submitTV).performClick();
            toast("Thankyou for your Feedback");
            // The log is matched as one exact string, so the field order and the quoted numbers
            // for user_id and feedback_star must stay as written.
            assertTrue(StubServers.log().contains("FEEDBACK {\"user_id\":\"" + c[1] + "\",\"feedback\":\"Feedback from "
                    + c[0] + "\",\"feedback_star\":\"" + c[2] + "\"}"));
        }
    }

    @Test
    public void j10AboutOpensFromEachHome() {
        for (String role : ROLES) {
            Activity home = home(role);
            home.findViewById(R.id.aboutusTV).performClick();
            AboutUsActivity about = TestSupport.open(AboutUsActivity.class, TestSupport.nextStarted(home));
            // The About text carries the version name and, in brackets, the version code that
            // restore() keeps the server at.
            assertTrue(((TextView) about.findViewById(R.id.aboutAppTextView)).getText().toString().contains("Version 1.17 (18)"));
        }
    }

    @Test
    public void j11DownloadsListTheFolderShowAnImageAndHandAPdfToAViewer() throws Exception {
        File folder = tmp.newFolder("downloads");
        // Two files of two kinds go in the folder: an image for the in-app dialog and a PDF for an
        // outside viewer.
        Files.write(new File(folder, "shot.png").toPath(), Base64.decode(PNG, Base64.DEFAULT));
        Files.write(new File(folder, "manual.pdf").toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        Helper.PATH_TO_EXTERNAL_STORAGE = folder.getPath();
        for (String role : ROLES) {
            Activity home = home(role);
            home.findViewById(R.id.downloadAttachmentTV).performClick();
            Intent started = TestSupport.nextStarted(home);
            assertEquals(DownloadFilesActivity.class.getName(), started.getComponent().getClassName());
            // Every home must start the downloads screen, but only the admin run goes on to check
            // the list.
            if (!role.equals("admin")) continue;
            DownloadFilesActivity downloads = TestSupport.open(DownloadFilesActivity.class, started);
            RecyclerView rv = downloads.findViewById(R.id.downloadRecyclerView);
            // One row for each file in the folder, here 2.
            assertEquals(2, rv.getAdapter().getItemCount());
            rowNamed(rv, "shot.png").performClick();
            Dialog image = dialogWith(R.id.downloadImage);
            assertNotNull(((ImageView) image.findViewById(R.id.downloadImage)).getDrawable());
            image.findViewById(R.id.closeTextView).performClick();
            // The close view must dismiss the image dialog.
            assertFalse(image.isShowing());
            rowNamed(rv, "manual.pdf").performClick();
            Intent viewer = shadowOf(downloads).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            // The viewer gets the file's own path as the data, with the PDF MIME type.
            assertEquals(new File(folder, "manual.pdf").getPath(), viewer.getData().getPath());
        }
    }

    @Test
    public void j11DocGoesToAWordViewerAndAFileNoAppOpensIsSaidSo() throws Exception {
        File folder = tmp.newFolder("documents");
        Files.write(new File(folder, "notes.doc").toPath(), "doc".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "manual.pdf").toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        Helper.PATH_TO_EXTERNAL_STORAGE = folder.getPath();
        Activity home = home("customer");
        home.findViewById(R.id.downloadAttachmentTV).performClick();
        DownloadFilesActivity downloads = TestSupport.open(DownloadFilesActivity.class, TestSupport.nextStarted(home));
        // only a Word viewer is installed, and a start that no app takes fails as on a device
        ComponentName word = new ComponentName("com.example.word", "com.example.word.View");
        // Registers one activity that can view only application/msword, so the .doc row has a
        // target and the PDF row has none.
        shadowOf(downloads.getPackageManager()).addActivityIfNotPresent(word);
        IntentFilter doc = new IntentFilter(Intent.ACTION_VIEW);
        doc.addCategory(Intent.CATEGORY_DEFAULT);
        doc.addDataType("application/msword");
        shadowOf(downloads.getPackageManager()).addIntentFilterForActivity(word, doc);
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when no activity matches the intent, so the PDF click reaches the app's no-viewer toast.
        shadowOf(downloads.getApplication()).checkActivities(true);
        RecyclerView rv = downloads.findViewById(R.id.downloadRecyclerView);
        rowNamed(rv, "notes.doc").performClick();
        assertEquals("application/msword", shadowOf(downloads).getNextStartedActivity().getType());
        rowNamed(rv, "manual.pdf").performClick();
        // The toast shows the failed start was caught by the app rather than crashing the screen.
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers shared by the account tests ----

    /** Signs in as a seed role (password: role + "123") and opens the home screen it lands on. */
    static Activity home(String role) {
        return home(role, role + "123");
    }

    static Activity home(String user, String password) {
        Intent intent = TestSupport.signIn(user, password);
        String name = intent.getComponent().getClassName();
        // Maps the class name of the started home to its type. Any name other than the admin or
        // employee home is opened as HomeActivity.
        Class<? extends Activity> type = name.equals(AdminHomeActivity.class.getName()) ? AdminHomeActivity.class
                : name.equals(EmployeeHomeActivity.class.getName()) ? EmployeeHomeActivity.class : HomeActivity.class;
        return TestSupport.open(type, intent);
    }

    static void changePassword(Activity home, String old, String fresh, String again) {
        // Only fills and submits the dialog without waiting for the reply. Callers wait on the
        // toast or dialog they expect.
        home.findViewById(R.id.changePasswordTV).performClick();
        Dialog dialog = dialogWith(R.id.old_passwordET);
        fill(dialog, R.id.old_passwordET, old, R.id.latest_passwordET, fresh, R.id.reEnterLatest_passwordET, again);
        dialog.findViewById(R.id.submitTextView).performClick();
    }

    static Object pref(String key) {
        // Reads straight from the app's preference file, so a key never saved or removed gives
        // null.
        return SharedPref.getPrefsHelper().getPref(key);
    }

    static void fill(Object screen, Object... idsAndTexts) {
        // Steps two at a time: even slots are Integer ids, odd slots the texts. An odd count fails
        // on the missing text. The screen must be an Activity or a Dialog, and each id must name a
        // TextView or subclass such as EditText.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = (Integer) idsAndTexts[i];
            View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
            ((TextView) v).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Waits for the toast, then forgets it so that the next wait sees only a new one. */
    static void toast(String text) {
        // The null check comes first because there may be no toast yet. The text is trimmed before
        // comparing, so surrounding spaces in a toast still match.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().trim()));
        // Clearing the latest toast stops a later call from matching this same toast again when
        // two steps show the same text, as in the two "Password does not match" checks.
        ShadowToast.reset();
    }

    /** Waits for PopUpWindow.dError's SweetAlertDialog, returns its text and closes it. */
    static String popupText() {
        Dialog popup = dialogWith(cn.pedant.SweetAlert.R.id.content_text);
        // The dialog is dismissed before its text is read; the view still holds the text after
        // dismissal.
        popup.dismiss();
        return ((TextView) popup.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** The update prompt of a home's version check, if one is showing. */
    static Dialog updatePrompt() {
        return showing("New update available");
    }

    /** The showing alert whose message starts so, or null. */
    static Dialog showing(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs no longer showing are skipped, as are dialogs without the standard alert
            // message view. The message is matched by prefix, and the first match in shown order
            // wins.
            TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (text != null && text.getText().toString().startsWith(message)) return d;
        }
        return null;
    }

    /** AsyncTask.execute runs tasks one after another: once this one is back, the earlier ones are too. */
    static void settle() {
        // A one-element array lets the lambda below see a value the anonymous task sets.
        boolean[] done = new boolean[1];
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                done[0] = true;
            }
        }.execute();
        // Waits until this task's onPostExecute has run, which by the class comment means earlier
        // tasks are done too.
        TestSupport.waitFor(() -> done[0]);
        // Idling the main looper then runs anything those tasks posted, such as showing a dialog,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String items(AutoCompleteTextView field) {
        StringBuilder s = new StringBuilder();
        // A field with no adapter yet gives an empty string instead of throwing, so waitFor can
        // poll before the list has loaded.
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(field.getAdapter().getItem(i));
        }
        return s.toString();
    }

    /** A pick from the dropdown: the text is replaced without filtering, then the item listener runs. */
    static void choose(AutoCompleteTextView field, int position) {
        // false turns off filtering, so setting the text does not refilter the dropdown.
        field.setText(field.getAdapter().getItem(position).toString(), false);
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        // A new ListView over the field's adapter is passed as the parent, so a listener reading
        // parent.getItemAtPosition(position) gets the chosen item. The row view is null and the id
        // is the position.
        field.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    static void pickDate(Activity profile, int year, int month, int day) {
        profile.findViewById(R.id.Update_dobET).performClick();
        // Relies on the click having just opened the date picker, making it the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the next line's reason: the picked date only reaches the form after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button hands the click on through a message
    }

    static View rowNamed(RecyclerView rv, String name) {
        // Measuring and laying out the list makes RecyclerView bind its rows. A row outside the
        // 1000 by 2000 area would stay unbound and give a null view holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.fileNameTextView)).getText().toString().equals(name)) {
                // The click goes to the row's layout, not to the name text.
                return row.findViewById(R.id.perent_LineerLayout);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static JSONObject customer(String username) throws Exception {
        return person("get_customer_list", username);
    }

    static JSONObject employee(String username) throws Exception {
        return person("get_employee_list", username);
    }

    static JSONObject person(String list, String username) throws Exception {
        // Posts to the list endpoint with no fields and searches data.list for the username. If
        // the username is absent, it fails with an AssertionError naming the list.
        JSONArray people = post(list).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < people.length(); i++) {
            if (people.getJSONObject(i).getString("username").equals(username)) return people.getJSONObject(i);
        }
        throw new AssertionError("no " + username + " in " + list);
    }

    /** A url-encoded form post to the stand-in API, as data set-up or a look at what the server kept. */
    static JSONObject post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only the values are URL-encoded; the keys go in as written. Fields come in key,
            // value pairs.
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The endpoint is appended to apiUrl() directly, so apiUrl() must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServers.apiUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and the stream closed before the response is read. getInputStream
        // throws an IOException on an HTTP error status, so a refused call fails here instead of
        // returning JSON.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
