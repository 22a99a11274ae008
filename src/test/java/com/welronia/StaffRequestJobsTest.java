/*
 * Robolectric tests of the staff request screens for admin and employee. Staff raise a request for
 * a client firm, with optional image and document, by filling a form; they work the task status
 * list through the detail screen's assign and status spinners; they close a request from its row;
 * and they reopen closed requests after a confirm dialog. Each change is checked by opening the
 * list again from the home tile and waiting for the server's rows to load. The system property set
 * before each test makes spinners report selections only after layout, so select and selectAt call
 * settle after setSelection. The helpers at the end answer the file pickers, fill the form and tap
 * the firm suggestion.
 */
package com.welronia;

import static com.welronia.TestSupport.nextStarted;
import static com.welronia.TestSupport.open;
import static com.welronia.TestSupport.row;
import static com.welronia.TestSupport.settle;
import static com.welronia.TestSupport.signIn;
import static com.welronia.TestSupport.text;
import static com.welronia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.admin.AddminAddRequestActivity;
import com.welronia.admin.AddminCloseRequestActivity;
import com.welronia.admin.AddminTaskStatusRequestActivity;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.beans.PandingBeans;
import com.welronia.employee.activity.EmpAddRequestActivity;
import com.welronia.employee.activity.EmpCloseRequestActivity;
import com.welronia.employee.activity.EmpTaskStatusRequestActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.user.activity.ClientTaskStatusActivity;
import com.welronia.user.activity.DescriptionCommentsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** J18-J20: staff raise requests for a client firm, work the task status list, and re-open closed requests. */
@RunWith(RobolectricTestRunner.class)
public class StaffRequestJobsTest {
    /**
     * Spinners select as on a device: setSelection reports to the listener on layout, with the row's view, and not
     * at all when the position does not change (Robolectric's own shadow reports at once, with no view, every time).
     */
    static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    @Before
    public void freshStore() {
        StubServers.reset();
        // Set before the test opens any activity, so every spinner the test creates uses
        // device-like selection.
        System.setProperty(REAL_SPINNER, "true");
    }

    @After
    public void shadowSpinnerBack() {
        // Cleared after each test, so other test classes keep Robolectric's own spinner shadow.
        System.clearProperty(REAL_SPINNER);
    }

    // ---- J18 raise a request for a client firm ----

    @Test
    public void adminRaisesRequestForClientWithAttachments() throws Exception {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        // tile returns the Intent the home tile started; open then creates the form from it.
        AddminAddRequestActivity form = open(AddminAddRequestActivity.class, tile(home, R.id.add_request_lineer));
        File image = temp("screen.png"), document = temp("report.pdf");
        // The image is picked before the document; pick chooses the button from the file name.
        pick(form, image);
        pick(form, document);
        fillForm(form, "Stock count is off", R.id.new_request);
        // The image label only has to end with the file name, while the document label must equal
        // it exactly.
        assertTrue(((TextView) form.findViewById(R.id.image_nameTV)).getText().toString().endsWith("screen.png"));
        assertEquals("report.pdf", ((TextView) form.findViewById(R.id.file_nameTV)).getText().toString());
        form.findViewById(R.id.sendTV).performClick();
        // The form finishes only after the server accepts the request, so waiting for isFinishing
        // also waits for the reply.
        waitFor(form::isFinishing);
        assertEquals("Request added successfully", ShadowToast.getTextOfLatestToast());

        // staff task status: the new request, for Acme Traders, with its document
        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView rv = list.findViewById(R.id.addminPanding_recyclerview);
        // Two rows: the new request and the one already there after reset, which
        // adminWorksTaskStatus sees alone.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("2", text(list, R.id.total_recordsTV));
        // The new request is row 0.
        View row = row(rv, 0);
        assertEquals("Stock count is off", text(row, R.id.subjectTV));
        assertEquals("Acme Traders", text(row, R.id.firmnameTV));
        assertEquals("Inventory", text(row, R.id.moduleTV));
        assertEquals("Requirement", text(row, R.id.typeTV));
        assertEquals("High Priority", text(row, R.id.priorityTV));
        // Tapping the row starts the detail screen and passes the request in the "pendingList"
        // list extra, whose first entry carries the image path.
        row.performClick();
        Intent opened = nextStarted(list);
        PandingBeans sent = opened.<PandingBeans>getParcelableArrayListExtra("pendingList").get(0);
        assertTrue(sent.getReq_image().endsWith("screen.png"));
        DescriptionCommentsActivity detail = open(DescriptionCommentsActivity.class, opened);
        assertTrue(text(detail, R.id.docFileNameTV).endsWith("report.pdf"));
        assertEquals("Fields reach the server", text(detail, R.id.mainDescriptionTV));

        // and the client's own list
        HomeActivity client = open(HomeActivity.class, signIn("customer", "customer123"));
        ClientTaskStatusActivity own = open(ClientTaskStatusActivity.class, tile(client, R.id.panding_request_lineer));
        RecyclerView ownRv = own.findViewById(R.id.panding_recyclerview);
        waitFor(() -> ownRv.getAdapter() != null && ownRv.getAdapter().getItemCount() == 2);
        assertEquals("Stock count is off", text(row(ownRv, 0), R.id.subjectTV));
    }

    @Test
    public void employeeRaisesRequestForClient() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpAddRequestActivity form = open(EmpAddRequestActivity.class, tile(home, R.id.add_request_lineer));
        // The employee form is filled without attachments, with the issue type instead of new
        // request.
        fillForm(form, "Printer module crashes", R.id.issue);
        form.findViewById(R.id.sendTV).performClick();
        waitFor(form::isFinishing);
        assertEquals("Request added successfully", ShadowToast.getTextOfLatestToast());

        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView rv = list.findViewById(R.id.emp_panding_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("2", text(list, R.id.totalRecordTextView));
        View row = row(rv, 0);
        assertEquals("Printer module crashes", text(row, R.id.subjectTV));
        assertEquals("Acme Traders", text(row, R.id.firmnameTV));
        assertEquals("Issue", text(row, R.id.typeTV));
        // A new request starts with the status "Open".
        assertEquals("Open", text(row, R.id.statusTV));
    }

    // ---- J19 task status: list, open (seen by, assign, status), close from the row ----

    @Test
    public void adminWorksTaskStatus() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView rv = list.findViewById(R.id.addminPanding_recyclerview);
        // After reset there is one pending request, so the list waits for exactly one row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("1", text(list, R.id.total_recordsTV));
        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = open(DescriptionCommentsActivity.class, nextStarted(list));
        RecyclerView seen = detail.findViewById(R.id.seenByRecyclerView);
        waitFor(() -> seen.getAdapter() != null && seen.getAdapter().getItemCount() == 1);
        // Opening the request lists the signed-in admin as having seen it.
        assertEquals("Asha Admin", text(row(seen, 0), R.id.seenByNameTextView));
        Spinner assign = detail.findViewById(R.id.assignToSpinner), status = detail.findViewById(R.id.statusSpinner);
        waitFor(() -> assign.getAdapter() != null);
        // Each spinner change goes to the server through the selection listener; the next list
        // load shows both values.
        select(assign, "Eric Employee");
        select(status, "In Progress");

        // the server kept both: the list, loaded again, shows them
        list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView again = list.findViewById(R.id.addminPanding_recyclerview);
        // The row's status is polled together with the count, since the adapter can exist before
        // the reloaded rows arrive.
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1
                && "In Progress".equals(text(row(again, 0), R.id.statusTV)));
        assertEquals("Eric Employee", text(row(again, 0), R.id.assignToTV));
        assertEquals("Asha Admin", text(row(again, 0), R.id.assignByTV));

        row(again, 0).findViewById(R.id.closeRequestTextView).performClick();
        AddminTaskStatusRequestActivity shown = list;
        // Closing from the row empties the list and blanks the total, and a toast confirms it.
        waitFor(() -> ShadowToast.showedToast("Request closed successfully") && text(shown, R.id.total_recordsTV).isEmpty());
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void employeeWorksTaskStatus() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView rv = list.findViewById(R.id.emp_panding_recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("1", text(list, R.id.totalRecordTextView));
        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = open(DescriptionCommentsActivity.class, nextStarted(list));
        RecyclerView seen = detail.findViewById(R.id.seenByRecyclerView);
        waitFor(() -> seen.getAdapter() != null && seen.getAdapter().getItemCount() == 1);
        assertEquals("Eric Employee", text(row(seen, 0), R.id.seenByNameTextView));
        Spinner assign = detail.findViewById(R.id.assignToSpinner), status = detail.findViewById(R.id.statusSpinner);
        waitFor(() -> assign.getAdapter() != null);
        select(assign, "Eric Employee");
        select(status, "Resolved");

        list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView again = list.findViewById(R.id.emp_panding_recyclerview);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1
                && "Resolved".equals(text(row(again, 0), R.id.statusTV)));
        assertEquals("Eric Employee", text(row(again, 0), R.id.assignToTV));

        row(again, 0).findViewById(R.id.closeRequestTextView).performClick();
        EmpTaskStatusRequestActivity shown = list;
        waitFor(() -> ShadowToast.showedToast("Request closed successfully") && text(shown, R.id.totalRecordTextView).isEmpty());
        assertEquals(0, again.getAdapter().getItemCount());
    }

    // ---- J20 closed list: list, open, re-open after confirmation ----

    @Test
    public void adminReopensClosedRequest() {
        AdminHomeActivity home = open(AdminHomeActivity.class, signIn("admin", "admin123"));
        AddminCloseRequestActivity closed = open(AddminCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        RecyclerView rv = closed.findViewById(R.id.admin_closeRecyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("1", text(closed, R.id.total_recordsTV));
        assertEquals("Monthly sales report", text(row(rv, 0), R.id.subjectTV));
        row(rv, 0).performClick();
        Intent detail = nextStarted(closed);
        assertEquals(DescriptionCommentsActivity.class.getName(), detail.getComponent().getClassName());

        // Reopening asks for confirmation first; the positive button sends it.
        row(rv, 0).findViewById(R.id.openRequestTextView).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Re-open ?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reopened request leaves the closed list, whose total becomes empty.
        waitFor(() -> ShadowToast.showedToast("Request reopened successfully") && text(closed, R.id.total_recordsTV).isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());

        AddminTaskStatusRequestActivity list = open(AddminTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView pending = list.findViewById(R.id.addminPanding_recyclerview);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2);
        // In the pending list the reopened request is the second of two rows.
        assertEquals("Monthly sales report", text(row(pending, 1), R.id.subjectTV));
    }

    @Test
    public void employeeReopensClosedRequestOnlyAfterYes() {
        EmployeeHomeActivity home = open(EmployeeHomeActivity.class, signIn("employee", "employee123"));
        EmpCloseRequestActivity closed = open(EmpCloseRequestActivity.class, tile(home, R.id.close_request_lineer));
        RecyclerView rv = closed.findViewById(R.id.employee_closeRecyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("1", text(closed, R.id.totalRecordTextView));

        row(rv, 0).findViewById(R.id.openRequestTextView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(rv, 0).findViewById(R.id.openRequestTextView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("Request reopened successfully") && text(closed, R.id.totalRecordTextView).isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());

        EmpTaskStatusRequestActivity list = open(EmpTaskStatusRequestActivity.class, tile(home, R.id.panding_request_lineer));
        RecyclerView pending = list.findViewById(R.id.emp_panding_recyclerview);
        // The reopened request joins the one pending request, making two.
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2);
    }

    // ---- helpers ----

    static Intent tile(Activity home, int id) {
        // Clicks the tile with that id and returns the Intent it started; the caller opens the
        // screen.
        home.findViewById(id).performClick();
        return nextStarted(home);
    }

    /** Selects the spinner entry whose text is the label, and lets the listener run. */
    static void select(Spinner s, String label) {
        // Uses the first entry whose toString equals the label; if no entry matches, it fails with
        // the label in the message.
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (s.getAdapter().getItem(i).toString().equals(label)) {
                selectAt(s, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the spinner");
    }

    /** Selects the entry as a tap in the dropdown does: the listener gets the row's view on layout. */
    static void selectAt(Spinner s, int i) {
        // setSelection without animation; settle then runs layout, and only then does the listener
        // receive the call. Choosing the position the spinner already shows reports nothing.
        s.setSelection(i, false);
        settle();
    }

    static File temp(String name) throws Exception {
        // Each file gets its own new temporary folder, so the name stays exactly as given; the few
        // bytes written give the file content.
        File f = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return f;
    }

    /** Answers the image or document picker the form opened with the file. */
    static void pick(Activity form, File f) {
        // A ".png" name taps the image upload button; any other name taps the attachment button.
        form.findViewById(f.getName().endsWith(".png") ? R.id.uploadImageTV : R.id.file_attechTV).performClick();
        // Takes the Intent the form started for a result and answers it with RESULT_OK and the
        // file's Uri, as a picker would.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Picks Acme Traders from the firm suggestions, then fills type, module, priority, subject, description. */
    static void fillForm(Activity form, String subject, int typeId) {
        AutoCompleteTextView firm = form.findViewById(R.id.customerFirmNames_AutoCompleteTextView);
        Spinner module = form.findViewById(R.id.model_Spinner), priority = form.findViewById(R.id.priority_Spinner);
        // The firm suggestions and the module list are loaded from the server, so both adapters
        // must exist first.
        waitFor(() -> firm.getAdapter() != null && module.getAdapter() != null);
        pickFirm(firm, "Ac", "Acme Traders");
        // typeId is the view that sets the request type: new_request or issue in these tests.
        form.findViewById(typeId).performClick();
        select(module, "Inventory");
        // Priority is chosen by position 1, which adminRaisesRequestForClientWithAttachments
        // expects to show as "High Priority".
        selectAt(priority, 1);
        ((EditText) form.findViewById(R.id.SubjectET)).setText(subject);
        ((EditText) form.findViewById(R.id.descriptionET)).setText("Fields reach the server");
    }

    /** Types into the firm box and taps the suggestion, as the dropdown does. */
    static void pickFirm(AutoCompleteTextView firm, String typed, String suggestion) {
        firm.requestFocus();
        firm.setText(typed);
        // Waits until the suggestions filtered for the typed text put the wanted firm first.
        waitFor(() -> firm.getAdapter().getCount() > 0 && firm.getAdapter().getItem(0).toString().equals(suggestion));
        firm.showDropDown(); // the window focus it shows on by itself is not there under Robolectric
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The popup list has no child views until it is measured and laid out, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        // Clicks the first suggestion as a tap would, so the firm box gets the full firm name.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertEquals(suggestion, firm.getText().toString());
    }
}
