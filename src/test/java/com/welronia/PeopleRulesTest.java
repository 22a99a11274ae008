/*
 * Robolectric tests drive the admin's add-employee, add-client and update-employee forms through
 * helpers from PeopleJobsTest and TestSupport. Each form is filled with valid data except for one
 * field, and the test checks how the refusal appears: a toast, a field error or an alert dialog.
 * The part of the StubServers log written during the test must then hold no add or update request.
 * Other tests pick from the country, state and city suggestion boxes and wait for the next box's
 * adapter to hold the server's answer for that pick. Another test checks that an empty client
 * search and a taken username show the server's messages.
 */
package com.welronia;

import static com.welronia.PeopleJobsTest.drawer;
import static com.welronia.PeopleJobsTest.fillNewPerson;
import static com.welronia.PeopleJobsTest.filter;
import static com.welronia.PeopleJobsTest.photo;
import static com.welronia.PeopleJobsTest.pick;
import static com.welronia.PeopleJobsTest.rows;
import static com.welronia.PeopleJobsTest.type;
import static com.welronia.TestSupport.nextStarted;
import static com.welronia.TestSupport.open;
import static com.welronia.TestSupport.settle;
import static com.welronia.TestSupport.signIn;
import static com.welronia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.admin.AddEmployeeActivity;
import com.welronia.admin.AddUserActivity;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.admin.UpdateEmployeeActivity;
import com.welronia.list_activity.ClientListActivity;
import com.welronia.list_activity.EmployeeListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the people screens make before sending, the country/state/city cascade, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {
    @Before
    public void freshStore() {
        // Runs before every test, so each test starts from the data StubServers.reset() sets up,
        // such as the employee rows the list screens load.
        StubServers.reset();
    }

    /**
     * Each form gets its refusals one at a time, and each bad value is corrected before the next
     * one is set, so every submit fails on exactly one rule.
     */
    @Test
    public void addAndUpdateFormsRefuseBadInputBeforeSending() throws Exception {
        int logged = StubServers.log().length(); // what earlier tests sent stays in the log
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddEmployeeActivity employee = drawer(home, R.id.addEmployeeTextView, AddEmployeeActivity.class);
        fillNewPerson(employee, "Priya", "priya", "9000000009", photo(), "India", "Gujarat", "Surat");
        type(employee, R.id.conform_passwordET, "Secret12"); // differs only in case
        // The two passwords differ only in letter case, yet the form still refuses them, so the
        // comparison is case-sensitive.
        refused(employee, "Password not match  !");
        type(employee, R.id.conform_passwordET, "secret12");
        // An empty field is not reported by a toast; the submit sets an error on the empty
        // EditText, which is read back below.
        type(employee, R.id.last_nameET, "");
        employee.findViewById(R.id.submitTV).performClick();
        assertEquals("All Fields are Mandatory", ((TextView) employee.findViewById(R.id.last_nameET)).getError());
        type(employee, R.id.last_nameET, "Tester");
        // The address has no "@", so it fails the email check even though every other field is
        // valid.
        type(employee, R.id.emaiET, "priya-at-home");
        employee.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Enter Valid Email id!", ((TextView) employee.findViewById(R.id.emaiET)).getError());

        // a client form without a photo, and with a country typed but not picked from the list
        AddUserActivity client = drawer(home, R.id.addClientTextView, AddUserActivity.class);
        // The photo argument is null, so after the password check passes at the second submit, the
        // missing image is reported in a SweetAlert dialog and not in a toast.
        fillNewPerson(client, "Omar", "omar", "9000000010", null, "India", "Gujarat", "Surat");
        type(client, R.id.passwordET, "secret1");
        // The password is changed so that it no longer equals the confirmation, and the mismatch
        // is refused before the photo is checked.
        refused(client, "Password not match  !");
        type(client, R.id.passwordET, "secret12");
        client.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Select Profile Image!", sweetAlertText());
        // A second client form is filled by hand instead of through fillNewPerson, so the country
        // text is typed and never chosen from the suggestions, and submit refuses it.
        AddUserActivity typed = drawer(home, R.id.addClientTextView, AddUserActivity.class);
        for (int id : new int[]{R.id.first_nameET, R.id.last_nameET, R.id.firm_nameET, R.id.user_nmaeET}) type(typed, id, "omar");
        type(typed, R.id.emaiET, "omar@people.test");
        type(typed, R.id.mobileET, "9000000010");
        type(typed, R.id.passwordET, "secret12");
        type(typed, R.id.conform_passwordET, "secret12");
        type(typed, R.id.dobET, "2/1/1992");
        type(typed, R.id.doaET, "20/11/2018");
        type(typed, R.id.countryNameSpinner, "India");
        refused(typed, "Please Select Your Country Name from List !");

        // the update form: a new password must be long enough and confirmed
        EmployeeListActivity list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        // Opens the update screen for the first row of the employee list, after rows() has waited
        // for the list to show its total.
        PeopleJobsTest.row(rows(list, R.id.employeeListRecyclerView, "2"), 0).findViewById(R.id.updateTextView).performClick();
        UpdateEmployeeActivity edit = open(UpdateEmployeeActivity.class, nextStarted(list));
        PeopleJobsTest.date(edit, R.id.dobET, 1988, 6, 1);
        // A three-character password is refused for length even though both fields match, so the
        // length rule is checked before the match rule.
        type(edit, R.id.passwordET, "abc");
        type(edit, R.id.conform_passwordET, "abc");
        refused(edit, "Password must be grater than 6 Characters !");
        // Now the password is long enough but the confirmation is still "abc", so the next refusal
        // is the mismatch.
        type(edit, R.id.passwordET, "secret12");
        refused(edit, "Password not match  !");
        type(edit, R.id.first_nameET, "");
        edit.findViewById(R.id.submitTV).performClick();
        assertEquals("All Fields are Mandatory", ((TextView) edit.findViewById(R.id.first_nameET)).getError());

        // Only the part of the log added since this test began is checked; the whole slice is the
        // assertion message, so a failure shows what was sent.
        String log = StubServers.log().substring(logged);
        assertFalse(log, log.contains("add_employee") || log.contains("add_customer") || log.contains("update_employee"));
    }

    /**
     * The states and cities come from the server after each pick, so each check polls with waitFor
     * until the adapter holds exactly the expected names in order.
     */
    @Test
    public void cascadeAsksTheServerForTheStatesAndCitiesOfThePick() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddUserActivity form = drawer(home, R.id.addClientTextView, AddUserActivity.class);
        AutoCompleteTextView country = form.findViewById(R.id.countryNameSpinner), state = form.findViewById(R.id.stateNameSpinner),
                city = form.findViewById(R.id.cityNameSpinner);
        pick(country, "India");
        waitFor(() -> names(state).equals(List.of("Gujarat", "Maharashtra")));
        // Picking a second country must replace the state suggestions, not add to them, since
        // equals compares the whole list.
        pick(country, "United States");
        waitFor(() -> names(state).equals(List.of("California", "Texas")));
        pick(state, "Texas");
        waitFor(() -> names(city).equals(List.of("Austin", "Houston")));
        // The city list follows the latest state pick, just as the state list follows the country.
        pick(state, "California");
        waitFor(() -> names(city).equals(List.of("San Francisco", "Los Angeles")));
    }

    @Test
    public void aNewCountryOrStateDropsTheStateAndCityPickedUnderTheOldOne() throws Exception {
        int logged = StubServers.log().length();
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddUserActivity client = drawer(home, R.id.addClientTextView, AddUserActivity.class);
        fillNewPerson(client, "Omar", "omar", "9000000010", photo(), "India", "Gujarat", "Surat");
        // The form was filled with India, Gujarat and Surat; switching the country must clear the
        // state, so submit is refused for the state even though a state was picked earlier.
        pick(client.findViewById(R.id.countryNameSpinner), "United States");
        refused(client, "Please Select Your  State from List !");
        AddEmployeeActivity employee = drawer(home, R.id.addEmployeeTextView, AddEmployeeActivity.class);
        fillNewPerson(employee, "Priya", "priya", "9000000009", photo(), "India", "Gujarat", "Surat");
        pick(employee.findViewById(R.id.countryNameSpinner), "United States");
        refused(employee, "Please Select Your  State from List !");
        // A new state, picked after a city, must clear that city, so the second refusal names the
        // city.
        pick(employee.findViewById(R.id.stateNameSpinner), "Texas");
        pick(employee.findViewById(R.id.cityNameSpinner), "Austin");
        pick(employee.findViewById(R.id.stateNameSpinner), "California");
        refused(employee, "Please Select Your  City from List !");

        // the edit screen sends the names its fields show
        EmployeeListActivity list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        PeopleJobsTest.row(rows(list, R.id.employeeListRecyclerView, "2"), 0).findViewById(R.id.updateTextView).performClick();
        UpdateEmployeeActivity edit = open(UpdateEmployeeActivity.class, nextStarted(list));
        PeopleJobsTest.date(edit, R.id.dobET, 1988, 6, 1);
        // The update screen follows the same rule: a new country drops the state it loaded with.
        pick(edit.findViewById(R.id.countryNameSpinner), "United States");
        refused(edit, "Please Select Your  State from List !");
        String log = StubServers.log().substring(logged);
        assertFalse(log, log.contains("add_employee") || log.contains("add_customer") || log.contains("update_employee"));
    }

    @Test
    public void serverRefusalsShowOnTheScreen() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        ClientListActivity clients = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        RecyclerView rv = rows(clients, R.id.clientListRecyclerView, "2");
        // A search for "nobody" gets an answer with no total and no rows, and the next lines check
        // that the screen clears the two rows it showed before.
        filter(clients, "nobody", "", "", "", "");
        rows(clients, R.id.clientListRecyclerView, ""); // rc0002: no total, no rows
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("No Records Found !", ShadowToast.getTextOfLatestToast());

        AddEmployeeActivity form = drawer(home, R.id.addEmployeeTextView, AddEmployeeActivity.class);
        // The username "employee" belongs to an account that already exists (SignInTest signs in
        // with it), so the server refuses the add and its message is shown as a toast.
        fillNewPerson(form, "Eve", "employee", "9000000011", photo(), "India", "Gujarat", "Surat");
        form.findViewById(R.id.submitTV).performClick();
        waitFor(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form must stay open so the user can change the name.
        assertFalse(form.isFinishing());
    }

    /**
     * Clicks submit and expects the given toast with the form still open. Clearing the toasts
     * first stops an older toast from passing the check, and settle lets pending work finish
     * before the click.
     */
    static void refused(Activity form, String toast) {
        ShadowToast.reset();
        settle();
        form.findViewById(R.id.submitTV).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Reads the message of the latest dialog, which is expected to be a SweetAlert dialog; its
     * content_text view holds the message.
     */
    static String sweetAlertText() {
        Dialog alert = ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Returns the adapter's items as strings, in adapter order. With no adapter yet it returns an
     * empty list, so a waitFor condition stays false and keeps polling instead of throwing.
     */
    static List<String> names(AutoCompleteTextView field) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }
}
