/*
 * Robolectric tests that drive the admin and employee request screens against the stub servers,
 * checking the add forms' refusals, the search dialogs' filter fields, offline reloads and that
 * opening a request posts no change. Each test signs in, opens a home screen, then opens a list or
 * form through the tile helper. It waits for the server's replies before asserting on views,
 * toasts or the stub server's log. The store is reset before every test, and the real-spinner
 * property lives only for one test's run. The static helpers at the bottom are package-visible, so
 * other test classes can share the same dialog, date and list handling.
 */
package com.welronia;

import static com.welronia.StaffRequestJobsTest.REAL_SPINNER;
import static com.welronia.StaffRequestJobsTest.fillForm;
import static com.welronia.StaffRequestJobsTest.select;
import static com.welronia.StaffRequestJobsTest.selectAt;
import static com.welronia.StaffRequestJobsTest.tile;
import static com.welronia.TestSupport.nextStarted;
import static com.welronia.TestSupport.offline;
import static com.welronia.TestSupport.open;
import static com.welronia.TestSupport.row;
import static com.welronia.TestSupport.settle;
import static com.welronia.TestSupport.signIn;
import static com.welronia.TestSupport.text;
import static com.welronia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.admin.AddminAddRequestActivity;
import com.welronia.admin.AddminCloseRequestActivity;
import com.welronia.admin.AddminTaskStatusRequestActivity;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.employee.activity.EmpAddRequestActivity;
import com.welronia.employee.activity.EmpCloseRequestActivity;
import com.welronia.employee.activity.EmpTaskStatusRequestActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.user.activity.DescriptionCommentsActivity;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules under J18-J20: the add form's refusals, the filter fields each screen sends, opening a request changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class StaffRequestRulesTest {
    /**
     * Runs before each test. The counts the tests expect, such as one open and one closed request,
     * hold only against the freshly seeded store.
     */
    @Before
    public void freshStore() {
        // Puts the server's store back to its seed, undoing writes such as the reopen in an
        // earlier test.
        StubServers.reset();
        System.setProperty(REAL_SPINNER, "true");
    }

    /**
     * The property is JVM-wide, so without this it would stay set for every test that runs later
     * in the same JVM.
     */
    @After
    public void shadowSpinnerBack() {
        System.clearProperty(REAL_SPINNER);
    }

    /**
     * Covers four refusals on the add form: a missing firm, an empty subject, no priority, and a
     * firm that is typed but not picked. Checking the pending list at the end shows that no send
     * reached the server.
     */
    @Test
    public void addFormSendsNothingUntilAFirmIsPickedAndEveryFieldIsSet() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminAddRequestActivity form = open(AddminAddRequestActivity.class, tile(home, R.id.add_request_lineer));
        AutoCompleteTextView firm = form.findViewById(R.id.customerFirmNames_AutoCompleteTextView);
        EditText subject = form.findViewById(R.id.SubjectET);
        // Both adapters come from server loads, so the send checks run only once the firm
        // suggestions and models are in place.
        waitFor(() -> firm.getAdapter() != null && ((Spinner) form.findViewById(R.id.model_Spinner)).getAdapter() != null);

        form.findViewById(R.id.sendTV).performClick(); // no firm
        // A missing firm is reported as an error on the field itself. The typed-but-unpicked cases
        // below are reported by a toast instead.
        assertEquals("Type First 3 Char of your Customer Name", firm.getError().toString());

        // fillForm fills and picks every field, so clearing the subject afterwards leaves it as
        // the only gap.
        fillForm(form, "Typed firm", R.id.new_request);
        subject.setText("");
        form.findViewById(R.id.sendTV).performClick();
        assertEquals("This can't empty!", subject.getError().toString());
        subject.setText("Typed firm");
        // Index 0 of the priority spinner counts as no priority, which the toast below confirms.
        selectAt(form.findViewById(R.id.priority_Spinner), 0);
        form.findViewById(R.id.sendTV).performClick();
        assertEquals("Select priority", ShadowToast.getTextOfLatestToast());
        // None of the refusals may close the form.
        assertFalse(form.isFinishing());

        // A second form starts with no pick made, so the firm check can be tried on its own.
        AddminAddRequestActivity fresh = open(AddminAddRequestActivity.class, tile(home, R.id.add_request_lineer));
        AutoCompleteTextView freshFirm = fresh.findViewById(R.id.customerFirmNames_AutoCompleteTextView);
        waitFor(() -> freshFirm.getAdapter() != null && ((Spinner) fresh.findViewById(R.id.model_Spinner)).getAdapter() != null);
        // Index 2 is a real priority, which leaves the unpicked firm as the only gap.
        selectAt(fresh.findViewById(R.id.priority_Spinner), 2);
        freshFirm.setText("Acme Traders"); // typed, never picked from the suggestions
        ((EditText) fresh.findViewById(R.id.SubjectET)).setText("Typed firm");
        ((EditText) fresh.findViewById(R.id.descriptionET)).setText("no id");
        fresh.findViewById(R.id.sendTV).performClick();
        assertEquals("Type First 3 Char of your Customer Name", ShadowToast.getTextOfLatestToast());
        // Typing "Ac" and choosing Acme Traders makes a real pick. Typing another name over it
        // must make the form treat the firm as unpicked again.
        StaffRequestJobsTest.pickFirm(freshFirm, "Ac", "Acme Traders");
        freshFirm.setText("Beta Foods"); // typed over the pick
        // Without this reset, the assertion below could pass on the toast from the first attempt.
        ShadowToast.reset();
        fresh.findViewById(R.id.sendTV).performClick();
        assertEquals("Type First 3 Char of your Customer Name", ShadowToast.getTextOfLatestToast());

        // nothing reached the server
        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        // The total is still the seed's single open request, so none of the refused sends was
        // stored.
        waitFor(() -> text(list, R.id.total_recordsTV).equals("1"));
    }

    /**
     * One search with every field matching seed request #1 returns one row. Then each field is set
     * alone in a fresh dialog to a value that request lacks. Each must empty the list, which
     * proves that every field is sent with the search.
     */
    @Test
    public void taskStatusSearchSendsEveryField() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        waitFor(() -> text(list, R.id.total_recordsTV).equals("1"));

        // every field set to match seed request #1 (Acme Traders, Issue, Billing, High priority, Open, 2024-03-04)
        Dialog search = searchDialog(list, R.id.searchIV, true);
        select(search.findViewById(R.id.firmNameSpinner), "Acme Traders");
        select(search.findViewById(R.id.requestTypeSpinner), "Issue");
        select(search.findViewById(R.id.moduleSpinner), "Billing");
        // Index 1 is the High priority that request #1 carries.
        selectAt(search.findViewById(R.id.prioritySpinner), 1);
        select(search.findViewById(R.id.statusSpinner), "Open");
        // pickDate takes a 1-based month, so 3 is March.
        pickDate(search, R.id.fromDateTV, 2024, 3, 4);
        pickDate(search, R.id.toDateTV, 2024, 3, 4);
        search.findViewById(R.id.okTV).performClick();
        waitFor(() -> count(list) == 1); // okTV empties the list; the reply fills it

        // each of these alone leaves nothing
        List<Consumer<Dialog>> misses = Arrays.asList(
                d -> select(d.findViewById(R.id.statusSpinner), "Pending"),
                d -> select(d.findViewById(R.id.assignToSpinner), "Eric Employee"),
                d -> select(d.findViewById(R.id.firmNameSpinner), "Beta Foods"),
                d -> select(d.findViewById(R.id.requestTypeSpinner), "Requirement"),
                d -> select(d.findViewById(R.id.moduleSpinner), "Reports"),
                d -> selectAt(d.findViewById(R.id.prioritySpinner), 3),
                d -> pickDate(d, R.id.fromDateTV, 2024, 3, 5),
                d -> pickDate(d, R.id.toDateTV, 2024, 3, 3));
        // Each round opens a new dialog, so only the one changed field differs from the dialog's
        // defaults.
        for (int i = 0; i < misses.size(); i++) {
            // Clearing the toast keeps the wait below from passing on the previous round's "No
            // Records Found !".
            ShadowToast.reset();
            search = searchDialog(list, R.id.searchIV, true);
            misses.get(i).accept(search);
            search.findViewById(R.id.okTV).performClick();
            waitFor(() -> "No Records Found !".equals(ShadowToast.getTextOfLatestToast()));
            // The message carries the index of the failing case.
            assertEquals("miss " + i, 0, count(list));
            // An empty result also blanks the total label.
            assertEquals("", text(list, R.id.total_recordsTV));
        }
    }

    /**
     * Checks the employee pending and closed searches, then the admin closed search. In each, a
     * filter value that no row has must empty the list, and a full match must keep the one row.
     */
    @Test
    public void employeeSearchesNarrowTaskStatusAndClosedLists() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        waitFor(() -> text(list, R.id.totalRecordTextView).equals("1"));
        Dialog search = searchDialog(list, R.id.filterImageView, true);
        select(search.findViewById(R.id.statusSpinner), "Resolved");
        search.findViewById(R.id.okTV).performClick();
        waitFor(() -> "No Records Found !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(list));

        // closed list: the seed's closed request is a Requirement on Reports, low priority, 2024-02-10
        EmpCloseRequestActivity closed = open(EmpCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        waitFor(() -> text(closed, R.id.totalRecordTextView).equals("1"));
        // The closed-list dialog is opened without waiting for an assignee spinner.
        search = searchDialog(closed, R.id.filterImageView, false);
        select(search.findViewById(R.id.firmNameSpinner), "Acme Traders");
        select(search.findViewById(R.id.requestTypeSpinner), "Requirement");
        select(search.findViewById(R.id.moduleSpinner), "Reports");
        // Index 3 is the low priority of the seed's closed request.
        selectAt(search.findViewById(R.id.prioritySpinner), 3);
        // Only the to-date is set, so the from-date keeps its default.
        pickDate(search, R.id.toDateTV, 2024, 2, 10);
        // The pending search above already left "No Records Found !", so the toast is cleared
        // before the wait below relies on it.
        ShadowToast.reset();
        search.findViewById(R.id.okTV).performClick();
        waitFor(() -> count(closed) == 1);
        // A fresh dialog in which only the module changes, to Billing, which the closed request
        // does not have.
        search = searchDialog(closed, R.id.filterImageView, false);
        select(search.findViewById(R.id.moduleSpinner), "Billing");
        search.findViewById(R.id.okTV).performClick();
        waitFor(() -> "No Records Found !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(closed));

        AdminHomeActivity admin = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminCloseRequestActivity adminClosed = open(AddminCloseRequestActivity.class, tile(admin, R.id.close_request_lineer));
        waitFor(() -> text(adminClosed, R.id.total_recordsTV).equals("1"));
        search = searchDialog(adminClosed, R.id.searchIV, false);
        select(search.findViewById(R.id.requestTypeSpinner), "Issue");
        search.findViewById(R.id.okTV).performClick();
        // The admin closed list signals the empty result through a blank total, not through a
        // toast wait.
        waitFor(() -> text(adminClosed, R.id.total_recordsTV).isEmpty());
        assertEquals(0, count(adminClosed));
    }

    /**
     * The employee form must drop a picked firm once its name is typed over. Sending must then be
     * refused, and the form must stay open.
     */
    @Test
    public void employeeAddFormForgetsThePickedFirmOnceItsNameIsEdited() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpAddRequestActivity form = open(EmpAddRequestActivity.class, tile(home, R.id.add_request_lineer));
        fillForm(form, "Which firm?", R.id.issue); // picks Acme Traders
        ((AutoCompleteTextView) form.findViewById(R.id.customerFirmNames_AutoCompleteTextView)).setText("Beta Foods"); // typed over it
        form.findViewById(R.id.sendTV).performClick();
        assertEquals("Type First 3 Char of your Customer Name", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * While offline, OK on each employee search dialog must still clear the rows on screen.
     */
    @Test
    public void employeeListsKeepNoRowsForWhatAnOfflineSearchEmptied() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpCloseRequestActivity closed = open(EmpCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        waitFor(() -> text(closed, R.id.totalRecordTextView).equals("1"));
        // The dialog is opened while online, so its spinners are loaded before the network goes.
        Dialog search = searchDialog(closed, R.id.filterImageView, false);
        // OK empties the list; nothing can be sent
        reloadOffline(closed, R.id.employee_closeRecyclerView, () -> search.findViewById(R.id.okTV).performClick());

        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        waitFor(() -> text(list, R.id.totalRecordTextView).equals("1"));
        // The pending-list dialog is waited on for its assignee spinner as well.
        Dialog pendingSearch = searchDialog(list, R.id.filterImageView, true);
        reloadOffline(list, R.id.emp_panding_recyclerview, () -> pendingSearch.findViewById(R.id.okTV).performClick());
    }

    /**
     * Opening a closed request must not reopen it or change who assigned it. Opening an
     * in-progress request must not post its preselected status back to the server.
     */
    @Test
    public void openingARequestChangesNeitherItsStatusNorItsAssigner() throws Exception {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpCloseRequestActivity closed = open(EmpCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        RecyclerView rv = closed.findViewById(R.id.employee_closeRecyclerView);
        // The one row is the seed's closed request #2.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Tapping the row starts the detail screen, and nextStarted hands over that intent.
        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = open(DescriptionCommentsActivity.class, nextStarted(closed));
        Spinner assign = detail.findViewById(R.id.assignToSpinner);
        waitFor(() -> assign.getAdapter() != null);
        // Lets the spinners' selection callbacks run, so any change they would send is sent before
        // the checks that follow.
        settle();
        assertEquals("Eric Employee", assign.getSelectedItem().toString()); // preselected: request #2 is Eric's

        // still closed: the closed list, loaded again, has it; re-open it to see who assigned it
        EmpCloseRequestActivity again = open(EmpCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        RecyclerView rv2 = again.findViewById(R.id.employee_closeRecyclerView);
        waitFor(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 1);
        row(rv2, 0).findViewById(R.id.openRequestTextView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("Request reopened successfully"));
        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView pending = list.findViewById(R.id.emp_panding_recyclerview);
        // The pending list now has two rows: the seed's open request and the reopened one.
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2);
        assertEquals("Monthly sales report", text(row(pending, 1), R.id.subjectTV));
        // The assigner is still the admin, so opening the request did not overwrite it with the
        // viewer.
        assertEquals("Asha Admin", text(row(pending, 1), R.id.assignByTV));

        // nor is the status preselected for a request in progress sent back as a change
        CustomerRequestJobsTest.api("change_request_status", "request_id", "1", "request_status", "3", "status_by", "1");
        // Splitting on the route gives one more piece than it has matches; for example, two
        // matches split the log into three pieces. The baseline is taken after the API call above,
        // so that call is already counted.
        int changes = StubServers.log().split("change_request_status").length;
        // Row 0 is request 1, the one just set in progress.
        row(pending, 0).performClick();
        Spinner status = open(DescriptionCommentsActivity.class, nextStarted(list)).findViewById(R.id.statusSpinner);
        waitFor(() -> "In Progress".equals(status.getSelectedItem().toString()));
        settle();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // a status post's progress dialog
        // An equal count means that opening the screen posted no status change.
        assertEquals(changes, StubServers.log().split("change_request_status").length);
    }

    /**
     * Admin pending and closed lists: an offline pull-to-refresh, and an offline search, must each
     * leave no rows on screen.
     */
    @Test
    public void adminListsKeepNoRowsForWhatAnOfflineReloadEmptied() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        waitFor(() -> count(list) == 1);
        // While offline, a pull-to-refresh that empties the list gets no reply, so no rows come
        // back.
        reloadOffline(list, R.id.addminPanding_recyclerview, () -> pullToRefresh(list));
        // Pulling again while online refills the list, because reloadOffline needs exactly one row
        // shown before it starts.
        pullToRefresh(list);
        waitFor(() -> count(list) == 1);
        Dialog search = searchDialog(list, R.id.searchIV, true);
        reloadOffline(list, R.id.addminPanding_recyclerview, () -> search.findViewById(R.id.okTV).performClick());

        AddminCloseRequestActivity closed = open(AddminCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        waitFor(() -> count(closed) == 1);
        reloadOffline(closed, R.id.admin_closeRecyclerView, () -> pullToRefresh(closed));
        pullToRefresh(closed);
        waitFor(() -> count(closed) == 1);
        Dialog closedSearch = searchDialog(closed, R.id.searchIV, false);
        reloadOffline(closed, R.id.admin_closeRecyclerView, () -> closedSearch.findViewById(R.id.okTV).performClick());
    }

    // ---- helpers ----

    /** Runs a reload that empties the shown list while offline, so no reply fills it again: no row may stay. */
    static void reloadOffline(Activity screen, int listId, Runnable reload) {
        // The list must be on screen in the given activity; findViewById returns null otherwise.
        RecyclerView rv = screen.findViewById(listId);
        // Settling lets the RecyclerView lay out its rows, so the child count reflects what is
        // shown.
        settle();
        // Precondition: exactly one row is shown before the reload.
        assertEquals(1, rv.getChildCount());
        offline(screen, true);
        reload.run();
        settle();
        // Counts the row views laid out, not the adapter's items, so a stale row left on screen
        // fails the check.
        assertEquals(0, rv.getChildCount());
        // Going back online lets later steps in the same test reach the server.
        offline(screen, false);
    }

    /** What the swipe-to-refresh layout calls when the list is pulled down. */
    static void pullToRefresh(Activity screen) {
        // Fetches the layout's listener through reflection from its "mListener" field and calls
        // it, just as a pull gesture would, without simulating touches.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Opens the screen's search dialog and waits for the lists it loads from the server. */
    static Dialog searchDialog(Activity screen, int icon, boolean withAssignee) {
        // The click opens the search dialog and starts its server loads, which show a progress
        // dialog.
        screen.findViewById(icon).performClick();
        Dialog d = null; // the latest shown is the progress dialog of the loads it starts
        // Keeps the last shown dialog that has an OK view, skipping the progress dialog that is
        // shown after it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.okTV) != null) d = shown;
        // A final copy that the wait lambda can capture.
        Dialog search = d;
        // The assignee spinner is awaited only on screens whose dialog loads one.
        waitFor(() -> ((Spinner) search.findViewById(R.id.firmNameSpinner)).getAdapter() != null
                && ((Spinner) search.findViewById(R.id.moduleSpinner)).getAdapter() != null
                && (!withAssignee || ((Spinner) search.findViewById(R.id.assignToSpinner)).getAdapter() != null));
        // Lets pending selection callbacks finish before the caller starts setting fields.
        settle();
        return search;
    }

    /**
     * Sets a date field through its picker. The month is 1-based and is converted to the picker's
     * 0-based month, so March (3) becomes 2.
     */
    static void pickDate(Dialog search, int id, int year, int month, int day) {
        search.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(); // the button's click reaches onDateSet through the dialog's handler
    }

    /**
     * Returns the item count of whichever known request list the screen has. It returns -1 while
     * that list has no adapter, so waits for a count keep waiting, and it fails when the screen
     * has none of the four lists.
     */
    static int count(Activity screen) {
        int[] ids = {R.id.addminPanding_recyclerview, R.id.emp_panding_recyclerview, R.id.employee_closeRecyclerView, R.id.admin_closeRecyclerView};
        for (int id : ids) {
            RecyclerView rv = screen.findViewById(id);
            if (rv != null) return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
        }
        throw new AssertionError("no list");
    }
}
