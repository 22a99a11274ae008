/*
 * Robolectric tests of the admin and employee people screens: client lists, the employee list,
 * edit forms and add forms, each run against a freshly reset stub server. A test signs in, opens a
 * screen from the home drawer through drawer(), waits for the server's total through rows(), and
 * acts on row views made by row(). row() binds a new holder through the adapter, so click handlers
 * work without scrolling. Results are checked in three ways: in a reloaded list, in an edit form
 * reopened with the saved values, and in the preferences saved after signing in as the new or
 * edited person. The static helpers at the end are shared with PeopleRulesTest, so changing their
 * waits or signatures affects both classes.
 */
package com.welronia;

import static com.welronia.TestSupport.nextStarted;
import static com.welronia.TestSupport.offline;
import static com.welronia.TestSupport.open;
import static com.welronia.TestSupport.settle;
import static com.welronia.TestSupport.signIn;
import static com.welronia.TestSupport.text;
import static com.welronia.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.admin.AddEmployeeActivity;
import com.welronia.admin.AddUserActivity;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.admin.UpdateEmployeeActivity;
import com.welronia.admin.UpdateUserActivity;
import com.welronia.beans.ClientListBeen;
import com.welronia.employee.activity.ClientListActivityInEmployee;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.list_activity.ClientListActivity;
import com.welronia.list_activity.EmployeeListActivity;
import com.welronia.utils.SharedPref;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21-J24: the client lists (admin and employee), the employee list, editing people, and adding them. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    @Before
    public void freshStore() {
        // Only the store is reset here; each test signs in itself because admin and employee
        // sessions open different home screens.
        StubServers.reset();
    }

    // ---- J21 client list ----

    @Test
    public void adminClientListFiltersChangesStatusAndDeletes() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        ClientListActivity list = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        // The seeded store holds two clients.
        RecyclerView rv = rows(list, R.id.clientListRecyclerView, "2");
        assertEquals("customer", text(row(rv, 0), R.id.nameTextView));
        assertEquals("Acme Traders", text(row(rv, 0), R.id.firmNameTextView));

        // Filters by location only; the name and firm fields are left empty.
        filter(list, "", "", "United States", "California", "San Francisco");
        // Only one client is in San Francisco; it takes row 0.
        rows(list, R.id.clientListRecyclerView, "1");
        assertEquals("newcustomer", text(row(rv, 0), R.id.nameTextView));

        // deactivating asks first; the list then reloads from the server
        row(rv, 0).findViewById(R.id.activeText).performClick();
        // Confirms the deactivation with the positive button of the alert it raised.
        answer(DialogInterface.BUTTON_POSITIVE);
        // The reload after the change returns both clients, not just the filtered one, and the
        // deactivated client is now at position 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "Inactive".equals(text(row(rv, 1), R.id.activeText)));
        assertEquals("Active", text(row(rv, 0), R.id.activeText));
        row(rv, 1).findViewById(R.id.activeText).performClick(); // activating does not ask
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "Active".equals(text(row(rv, 1), R.id.activeText)));

        // Deleting raises no confirmation; the total drops from 2 to 1 and the remaining client
        // moves to row 0.
        row(rv, 0).findViewById(R.id.clientDeleteTextView).performClick();
        waitFor(() -> "1".equals(text(list, R.id.total_recordsTV)));
        assertEquals("Customer deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("newcustomer", text(row(rv, 0), R.id.nameTextView));
        // A freshly opened list shows the same single client, so the delete was kept on the
        // server.
        ClientListActivity next = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        assertEquals("newcustomer", text(row(rows(next, R.id.clientListRecyclerView, "1"), 0), R.id.nameTextView));
    }

    @Test
    public void adminClientListKeepsRowsTrueOfflineAfterDeleteAndOnARefusedStatus() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        ClientListActivity list = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        RecyclerView rv = rows(list, R.id.clientListRecyclerView, "2");
        // offline, the filter's OK sends nothing and keeps the list
        offline(list, true);
        filter(list, "nobody", "", "", "", "");
        // The adapter still holds both clients.
        assertEquals(2, rv.getAdapter().getItemCount());
        offline(list, false);

        // a row bound before the row above it is deleted still acts on its own client
        View nina = row(rv, 1);
        row(rv, 0).findViewById(R.id.clientDeleteTextView).performClick();
        waitFor(() -> "1".equals(text(list, R.id.total_recordsTV)));
        nina.findViewById(R.id.activeText).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "Inactive".equals(text(row(rv, 0), R.id.activeText)));

        // a status change the server refuses (someone else deleted the client) is said, and the row stays
        CustomerRequestJobsTest.api("delete_customer", "customer_id", "4");
        row(rv, 0).findViewById(R.id.activeText).performClick();
        // The server's refusal message reaches the user as a toast.
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newcustomer", text(row(rv, 0), R.id.nameTextView));
    }

    @Test
    public void adminEditsClientWithoutAndWithPhoto() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        ClientListActivity list = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        // edit() returns the intent started by the row's edit control, and the form opens
        // prefilled from it.
        UpdateUserActivity edit = open(UpdateUserActivity.class, edit(list, rows(list, R.id.clientListRecyclerView, "2"), 0));
        assertEquals("Carla", text(edit, R.id.first_nameET));
        assertEquals("customer@acme.test", text(edit, R.id.emaiET));
        assertEquals("Surat", text(edit, R.id.cityNameSpinner));
        type(edit, R.id.first_nameET, "Carlotta");
        // Month 4 is May when zero-based; when the form is reopened it reads back as "15/5/1990"
        // (day/month/year).
        date(edit, R.id.dobET, 1990, 4, 15);
        save(edit, "Customer updated successfully");

        list = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        RecyclerView rv = rows(list, R.id.clientListRecyclerView, "2");
        // The list shows the edited first name in its usernameTV field.
        assertEquals("Carlotta", text(row(rv, 0), R.id.usernameTV));

        File photo = photo();
        edit = open(UpdateUserActivity.class, edit(list, rv, 0));
        assertEquals("15/5/1990", text(edit, R.id.dobET));
        // The second save includes a photo, so the upload branch of the form is exercised as well
        // as the plain one.
        choosePhoto(edit, photo);
        type(edit, R.id.mobileET, "9111111111");
        save(edit, "Customer updated successfully");

        list = drawer(home, R.id.clientListTextView, ClientListActivity.class);
        rv = rows(list, R.id.clientListRecyclerView, "2");
        assertEquals("9111111111", text(row(rv, 0), R.id.mobileTextView));
        // The edit intent carries the list's beans under "clientArrayList". The saved image URL
        // downloads exactly the bytes that were picked.
        ArrayList<?> beans = (ArrayList<?>) edit(list, rv, 0).getSerializableExtra("clientArrayList");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(((ClientListBeen) beans.get(0)).getUser_image()));
    }

    @Test
    public void employeeClientListFiltersChangesStatusAndEdits() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        ClientListActivityInEmployee list = drawer(home, R.id.clientListTextView, ClientListActivityInEmployee.class);
        RecyclerView rv = rows(list, R.id.clientListRecyclerView, "2");
        // offline, OK in the filter says so and keeps the list; online, the list it empties drops its rows at once
        settle();
        assertTrue(rv.getChildCount() > 0);
        offline(list, true);
        filter(list, "new", "Beta", "", "", "");
        // Offline, the employee's filter answers with a popup read through
        // PeopleRulesTest.sweetAlertText, not a toast.
        assertEquals("please check internet.", PeopleRulesTest.sweetAlertText());
        assertEquals(2, rv.getAdapter().getItemCount());
        offline(list, false);
        filter(list, "new", "Beta", "", "", "");
        assertNull(rv.findViewHolderForAdapterPosition(0)); // before the reply
        // The filter by name and firm leaves one client.
        rows(list, R.id.clientListRecyclerView, "1");
        assertEquals("Beta Foods", text(row(rv, 0), R.id.firmNameTextView));

        // Deactivating asks first; the reload then shows both clients, with the changed one at
        // position 1.
        row(rv, 0).findViewById(R.id.activeText).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "Inactive".equals(text(row(rv, 1), R.id.activeText)));

        UpdateUserActivity edit = open(UpdateUserActivity.class, edit(list, rv, 1));
        assertEquals("Nina", text(edit, R.id.first_nameET));
        assertEquals("San Francisco", text(edit, R.id.cityNameSpinner));
        assertEquals("Female", ((Spinner) edit.findViewById(R.id.gender_spinner)).getSelectedItem()); // not the employee's own
        // Month 0 is January.
        date(edit, R.id.dobET, 1985, 0, 9);
        type(edit, R.id.firm_nameET, "Beta Foods Inc");
        save(edit, "Customer updated successfully");
        list = drawer(home, R.id.clientListTextView, ClientListActivityInEmployee.class);
        assertEquals("Beta Foods Inc", text(row(rows(list, R.id.clientListRecyclerView, "2"), 1), R.id.firmNameTextView));

        // a status change whose list reload can't be sent (offline) leaves no row for the clients it emptied
        RecyclerView shown = list.findViewById(R.id.clientListRecyclerView);
        settle();
        assertTrue(shown.getChildCount() > 0);
        row(shown, 1).findViewById(R.id.activeText).performClick(); // Nina is inactive: activating does not ask
        offline(list, true);
        // The adapter is emptied when the reload is attempted, even though the reload itself
        // cannot be sent.
        waitFor(() -> shown.getAdapter().getItemCount() == 0);
        settle();
        assertEquals(0, shown.getChildCount());
    }

    // ---- J22 employee list ----

    @Test
    public void adminEmployeeListLeavesOutSelfFiltersChangesStatusAndDeletes() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        EmployeeListActivity list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        RecyclerView rv = rows(list, R.id.employeeListRecyclerView, "2");
        assertEquals(1, rv.getAdapter().getItemCount()); // the signed-in admin is not listed
        // Only the employee with id 2 is listed.
        assertEquals("2", text(row(rv, 0), R.id.empIdTextView));

        // This filter also sets the firm field, which the client tests leave empty.
        filter(list, "", "Welronia", "India", "Maharashtra", "Mumbai");
        waitFor(() -> "1".equals(text(list, R.id.total_recordsTV)));
        assertEquals("Eric", text(row(rv, 0), R.id.nameTextView));

        // The employee list follows the same rule as the client list: deactivating asks for
        // confirmation, and activating again does not.
        row(rv, 0).findViewById(R.id.activeText).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "Inactive".equals(text(row(rv, 0), R.id.activeText)));
        row(rv, 0).findViewById(R.id.activeText).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "Active".equals(text(row(rv, 0), R.id.activeText)));

        // After the delete the total reads 0, because the filtered view had held only this
        // employee.
        row(rv, 0).findViewById(R.id.empDeleteTextView).performClick();
        waitFor(() -> "0".equals(text(list, R.id.total_recordsTV)));
        assertEquals("Employee deleted successfully", ShadowToast.getTextOfLatestToast());
        EmployeeListActivity next = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        // The new screen's total reads "1" but the adapter holds no row: the total counts the
        // signed-in admin, who is not listed (at the start the total was "2" with one row).
        assertEquals(0, rows(next, R.id.employeeListRecyclerView, "1").getAdapter().getItemCount());
    }

    @Test
    public void adminEditsEmployeeIncludingUserType() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        EmployeeListActivity list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        RecyclerView rv = rows(list, R.id.employeeListRecyclerView, "2");
        row(rv, 0).findViewById(R.id.updateTextView).performClick();
        UpdateEmployeeActivity edit = open(UpdateEmployeeActivity.class, nextStarted(list));
        assertEquals("Eric", text(edit, R.id.first_nameET));
        assertEquals("Mumbai", text(edit, R.id.cityNameSpinner));
        assertEquals("Male", ((Spinner) edit.findViewById(R.id.gender_spinner)).getSelectedItem());
        type(edit, R.id.first_nameET, "Erik");
        date(edit, R.id.dobET, 1988, 6, 1);
        choosePhoto(edit, photo());
        ((Spinner) edit.findViewById(R.id.userType_spinner)).setSelection(1); // Admin
        save(edit, "Employee updated successfully");

        list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        assertEquals("Erik", text(row(rows(list, R.id.employeeListRecyclerView, "2"), 0), R.id.nameTextView));
        row(rows(list, R.id.employeeListRecyclerView, "2"), 0).findViewById(R.id.updateTextView).performClick();
        edit = open(UpdateEmployeeActivity.class, nextStarted(list));
        // The reopened form reads the saved type back, so the second save submits Admin unchanged.
        assertEquals("Admin", ((Spinner) edit.findViewById(R.id.userType_spinner)).getSelectedItem());
        save(edit, "Employee updated successfully"); // saved again without touching the type
        // the server kept the type and the gender: Erik now signs in as an admin
        assertEquals(AdminHomeActivity.class.getName(), signIn("employee", "employee123").getComponent().getClassName());
        assertEquals("Male", SharedPref.getPrefsHelper().getPref("gender"));
    }

    // ---- J23 / J24 add an employee, add a client ----

    @Test
    public void adminAddsEmployeeWhoCanSignIn() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddEmployeeActivity form = drawer(home, R.id.addEmployeeTextView, AddEmployeeActivity.class);
        // Fills the form with a photo and a location of India, Maharashtra, Pune.
        fillNewPerson(form, "Priya", "priya", "9000000009", photo(), "India", "Maharashtra", "Pune");
        form.findViewById(R.id.submitTV).performClick();
        // The form finishes only after the server accepts the new employee.
        waitFor(form::isFinishing);
        assertEquals("Employee added successfully", ShadowToast.getTextOfLatestToast());

        EmployeeListActivity list = drawer(home, R.id.EmployeeListTextView, EmployeeListActivity.class);
        // The total is now 3 (the admin plus two listed employees), and the new employee is at row
        // 1.
        View row = row(rows(list, R.id.employeeListRecyclerView, "3"), 1);
        assertEquals("Priya", text(row, R.id.nameTextView));
        assertEquals("Pune", text(row, R.id.cityTextView));
        // "secret12" is the password that fillNewPerson types into both password fields.
        assertEquals(EmployeeHomeActivity.class.getName(), signIn("priya", "secret12").getComponent().getClassName());
        assertEquals("Female", SharedPref.getPrefsHelper().getPref("gender"));
        // The date (1992, 0, 2) is stored as "2/1/1992": day 2, month 0 shown one-based as 1.
        assertEquals("2/1/1992", SharedPref.getPrefsHelper().getPref("dob"));
        // The uploaded photo is reachable under /uploads/ and is not empty.
        assertTrue(download((String) SharedPref.getPrefsHelper().getPref("user_image")).length > 0);
    }

    @Test
    public void employeeAddsClientWhoCanSignIn() throws Exception {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        AddUserActivity form = drawer(home, R.id.addClientTextView, AddUserActivity.class);
        fillNewPerson(form, "Omar", "omar", "9000000010", photo(), "United States", "Texas", "Austin");
        form.findViewById(R.id.submitTV).performClick();
        waitFor(form::isFinishing);
        assertEquals("Customer added successfully", ShadowToast.getTextOfLatestToast());

        ClientListActivityInEmployee list = drawer(home, R.id.clientListTextView, ClientListActivityInEmployee.class);
        // The new client is the third row, after the two seeded clients.
        View row = row(rows(list, R.id.clientListRecyclerView, "3"), 2);
        assertEquals("Omar", text(row, R.id.nameTextView));
        assertEquals("Texas", text(row, R.id.stateTextView));
        // A client account signs in to the customer HomeActivity.
        assertEquals(HomeActivity.class.getName(), signIn("omar", "secret12").getComponent().getClassName());
        assertEquals("Austin", SharedPref.getPrefsHelper().getPref("city"));
    }

    // ---- shared steps (PeopleRulesTest uses them too) ----

    /** Fills the add form (employee or client) as a new user would: photo (if any), cascade, dates, gender (Female). */
    static void fillNewPerson(Activity form, String first, String user, String mobile, File photo, String country,
            String state, String city) {
        // The fields are typed in form order, and both password fields get the same value so that
        // the confirmation matches.
        type(form, R.id.first_nameET, first);
        type(form, R.id.last_nameET, "Tester");
        type(form, R.id.emaiET, user + "@people.test");
        type(form, R.id.mobileET, mobile);
        type(form, R.id.firm_nameET, "Welronia");
        type(form, R.id.user_nmaeET, user);
        type(form, R.id.passwordET, "secret12");
        type(form, R.id.conform_passwordET, "secret12");
        // A null photo leaves the image step out, so a caller can submit the form without one.
        if (photo != null) choosePhoto(form, photo);
        // Country, state and city must be picked in this order: each list is filled from the
        // server after the one above it is picked, and pick waits for its entry to appear.
        pick(form.findViewById(R.id.countryNameSpinner), country);
        pick(form.findViewById(R.id.stateNameSpinner), state);
        pick(form.findViewById(R.id.cityNameSpinner), city);
        date(form, R.id.dobET, 1992, 0, 2);
        // Month 10 is November when zero-based.
        date(form, R.id.doaET, 2018, 10, 20);
        ((Spinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        // Settling lets the pending cascade replies and date callbacks finish before the caller
        // submits.
        settle();
    }

    static <T extends Activity> T drawer(Activity home, int item, Class<T> type) {
        // The drawer item starts its screen by intent, and open builds that screen from the next
        // started intent.
        home.findViewById(item).performClick();
        return open(type, nextStarted(home));
    }

    /** Waits until the list screen shows this total, and returns its list. */
    static RecyclerView rows(Activity list, int id, String total) {
        RecyclerView rv = list.findViewById(id);
        // The wait covers both the adapter being attached and the server's total being shown. For
        // the employee list the total includes the signed-in admin, so it can exceed the row
        // count.
        waitFor(() -> rv.getAdapter() != null && total.equals(text(list, R.id.total_recordsTV)));
        return rv;
    }

    /** A row view as the list's adapter binds it (with its click handlers). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The view type comes from the position, and every call makes a new holder, so the
        // returned views are detached and keep the data of the position they were bound to.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Taps the row's edit control; returns the intent it starts. */
    static Intent edit(Activity list, RecyclerView rv, int i) {
        row(rv, i).findViewById(R.id.updateTextView).performClick();
        Intent started = nextStarted(list);
        // The started intent must carry the row's own position, which the edit form uses.
        assertEquals(i, started.getIntExtra("position", -1));
        return started;
    }

    static void filter(Activity list, String user, String firm, String country, String state, String city) {
        list.findViewById(R.id.filterIV).performClick();
        Dialog dialog = null;
        // Scans every shown dialog and keeps the last one that is still showing and has an OK
        // control. Date pickers and alerts raised earlier are also recorded, so the latest dialog
        // is not necessarily the filter dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.okTV) != null) dialog = d;
        ((EditText) dialog.findViewById(R.id.userNameEditText)).setText(user);
        ((EditText) dialog.findViewById(R.id.firmNameEditText)).setText(firm);
        // An empty country skips the whole location cascade, leaving state and city untouched.
        if (!country.isEmpty()) {
            pick(dialog.findViewById(R.id.countryNameSpinner), country);
            pick(dialog.findViewById(R.id.stateNameSpinner), state);
            pick(dialog.findViewById(R.id.cityNameSpinner), city);
        }
        dialog.findViewById(R.id.okTV).performClick();
    }

    /** Picks an entry of a country/state/city list once the server's reply has filled it, as a tap on it does. */
    static void pick(AutoCompleteTextView field, String name) {
        // Waits until the server's reply has put the entry in the adapter, then reads its index
        // again for use.
        waitFor(() -> index(field, name) >= 0);
        int i = index(field, name);
        // Passing false sets the text without starting the filter popup.
        field.setText(name, false);
        // A throwaway ListView stands in as the parent view, and the listener gets the index as
        // both position and id, as a tap on the popup list would give.
        ListView shown = new ListView(field.getContext());
        shown.setAdapter(field.getAdapter());
        if (field.getOnItemClickListener() != null) field.getOnItemClickListener().onItemClick(shown, null, i, i);
    }

    static int index(AutoCompleteTextView field, String name) {
        ListAdapter adapter = field.getAdapter();
        // Items are compared through String.valueOf. The result is -1 when there is no adapter yet
        // or no entry matches.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (name.equals(String.valueOf(adapter.getItem(i)))) return i;
        return -1;
    }

    /**
     * Unlike the request-filter date helper, this one does not idle the main looper; callers
     * settle or wait afterwards.
     */
    static void date(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Taps the photo, and answers the picker with a small real image file. */
    static void choosePhoto(Activity screen, File image) {
        screen.findViewById(R.id.imageView_round).performClick();
        // The photo tap starts its picker for a result; that intent is kept so the result can be
        // delivered to it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The same start also appears in the list of started activities, and there it must be a
        // chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction()); // same start, other list
        // Delivers RESULT_OK with the file's URI, as a picker would after a choice.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The label changes once the picked image is taken as the profile photo.
        assertEquals("Your Profile Image", text(screen, R.id.selectImageTextView));
    }

    static File photo() throws Exception {
        // Each call makes a new temporary directory, so the file named face.png never clashes
        // between calls.
        File file = new File(Files.createTempDirectory("people").toFile(), "face.png");
        // Writes fixed image bytes decoded from embedded Base64 text.
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return file;
    }

    static void save(Activity edit, String toast) {
        // Settling first lets pending replies, such as the form's prefill and location lists, land
        // before the submit reads the fields.
        settle();
        edit.findViewById(R.id.submitTV).performClick();
        // The form finishes only after the server accepts the save, so the wait also covers the
        // round trip.
        waitFor(edit::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static byte[] download(String url) throws Exception {
        // The URL must point under /uploads/; on failure the assertion message is the URL itself.
        assertTrue(url, url.contains("/uploads/"));
        // Reads the file over a plain URL connection, and try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The cast to TextView covers plain and auto-complete text fields, since both extend it.
     */
    static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }
}
