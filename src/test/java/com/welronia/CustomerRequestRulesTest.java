/*
 * Robolectric tests that drive a signed-in customer's home screen into the add-request form, the
 * open-request list, the closed list and the request detail. They check validation messages,
 * status labels, filter results and what the stub server keeps. Each test starts from a reset stub
 * server and a fresh home screen, opens screens by tapping home tiles through screen(), and waits
 * on asynchronous replies with TestSupport.waitFor before asserting. Request setup and direct
 * server queries use static helpers from CustomerRequestJobsTest, while filter and date drive the
 * filter dialog and its date pickers. The counts show the store starts with one open request and
 * one closed request, so list sizes are one more than the requests a test adds.
 */
package com.welronia;

import static com.welronia.CustomerRequestJobsTest.api;
import static com.welronia.CustomerRequestJobsTest.count;
import static com.welronia.CustomerRequestJobsTest.newRequest;
import static com.welronia.CustomerRequestJobsTest.openFilter;
import static com.welronia.CustomerRequestJobsTest.pick;
import static com.welronia.TestSupport.row;
import static com.welronia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.user.activity.AddRequestActivity;
import com.welronia.user.activity.ClientTaskStatusActivity;
import com.welronia.user.activity.CloseActivity;
import com.welronia.user.activity.DescriptionCommentsActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches J12-J16 rest on: form checks, status labels and the close control, filter fields, detail branches. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRequestRulesTest {
    HomeActivity home;

    @Before
    public void freshStore() {
        // The reset comes before sign-in so that each test sees the same seeded store, and signIn
        // supplies the intent the home screen is built from.
        StubServers.reset();
        home = TestSupport.open(HomeActivity.class, TestSupport.signIn("customer", "customer123"));
    }

    @Test
    public void addRequestRefusesMissingTypeTextAndPriority() throws Exception {
        // The three sends are refused in a fixed order: a missing type gives a toast, then an
        // empty subject gives a field error, then a missing priority gives a toast.
        AddRequestActivity add = screen(R.id.add_request_lineer, AddRequestActivity.class);
        add.findViewById(R.id.sendTV).performClick();
        assertEquals("Select requirement or issue.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) add.findViewById(R.id.new_request)).setChecked(true);
        add.findViewById(R.id.sendTV).performClick();
        assertEquals("This cant't be empty.!", String.valueOf(((EditText) add.findViewById(R.id.SubjectET)).getError()));
        ((EditText) add.findViewById(R.id.SubjectET)).setText("Subject");
        ((EditText) add.findViewById(R.id.descriptionET)).setText("Description");
        add.findViewById(R.id.sendTV).performClick();
        assertEquals("Select priority.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Client 3 still has only its one seeded request, which shows that none of the refused
        // sends reached the server.
        assertEquals(1, api("get_all_request_by_client", "user_id", "3").getJSONArray("data").length());
    }

    @Test
    public void rowsShowStatusAndOfferCloseOnlyWhenResolved() throws Exception {
        // The third argument comes back as the request's status (the detail test reads "4" back),
        // and the labels below pair "1", "3" and "4" with Pending, In Progress and Resolved.
        newRequest("Pending one", "Billing", "1");
        newRequest("In progress one", "Billing", "3");
        newRequest("Resolved one", "Billing", "4");
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        // Four rows are expected: the three new requests plus the seeded one.
        TestSupport.waitFor(() -> count(rv) == 4);
        // Rows are expected newest first, so the requests appear in reverse order of creation and
        // the seeded request is last, labelled Open.
        String[][] expected = {{"Resolved one", "Resolved"}, {"In progress one", "In Progress"}, {"Pending one", "Pending"},
                {"Invoice total is wrong", "Open"}};
        for (int i = 0; i < 4; i++) {
            View row = row(rv, i);
            assertEquals(expected[i][0], text(row, R.id.subjectTV));
            assertEquals(expected[i][1], text(row, R.id.statusTV));
            // Only row 0, the resolved request, shows the close control; every other row must have
            // it GONE, not just INVISIBLE.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.closeRequestTV).getVisibility());
        }
        // the resolved row's view, reused for the next request as scrolling does, hides the control again
        RecyclerView.Adapter adapter = rv.getAdapter();
        // One holder is created by hand with view type 0 so that it can be bound twice, as a
        // recycled view would be.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(reused, 0);
        // Binding the pending row after the resolved one checks that the adapter hides the control
        // again, rather than only showing it for resolved rows.
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.closeRequestTV).getVisibility());
    }

    @Test
    public void filtersSendTypeModulePriorityDatesAndStatus() throws Exception {
        // Adds a Reports request, so the list holds it and the seeded Billing request (two rows).
        newRequest("Report request", "Reports", "0");
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 2);

        // The arguments are spinner positions for type, module, priority and status; position 0 is
        // passed for the fields that a step does not narrow.
        filter(list, 1, 0, 0, 0); // Requirement
        TestSupport.waitFor(() -> count(rv) == 1 && text(row(rv, 0), R.id.subjectTV).equals("Report request"));
        // Each OK sends a new set of values. With type back at 0, Billing and High Priority match
        // only the seeded request.
        filter(list, 0, 1, 1, 0); // Billing, High Priority
        TestSupport.waitFor(() -> count(rv) == 1 && text(row(rv, 0), R.id.subjectTV).equals("Invoice total is wrong"));
        Dialog byDate = openFilter(list);
        // DatePicker months are zero-based, so month 2 is March (1 to 31 March 2024).
        date(byDate, R.id.fromDateTV, 2024, 2, 1);
        date(byDate, R.id.toDateTV, 2024, 2, 31);
        // The field shows year/month/day, with the month one-based and no zero padding.
        assertEquals("2024/3/1", ((TextView) byDate.findViewById(R.id.fromDateTV)).getText().toString());
        byDate.findViewById(R.id.okTV).performClick();
        TestSupport.waitFor(() -> count(rv) == 1 && text(row(rv, 0), R.id.subjectTV).equals("Invoice total is wrong"));
        filter(list, 0, 0, 0, 2); // Pending
        // the list is emptied as the filter is sent: the reply is the toast
        TestSupport.waitFor(() -> count(rv) == 0 && "No Records Found !".equals(ShadowToast.getTextOfLatestToast()));

        // The closed list is its own screen, reached from its own home tile. Its filter dialog has
        // no status spinner, which is why the calls below pass -1.
        CloseActivity closed = screen(R.id.close_request_lineer, CloseActivity.class);
        RecyclerView closedRv = closed.findViewById(R.id.close_recyclerview);
        TestSupport.waitFor(() -> count(closedRv) == 1);
        filter(closed, 0, 1, 0, -1); // Billing: the closed request is a Reports one
        TestSupport.waitFor(() -> count(closedRv) == 0);
        filter(closed, 1, 3, 3, -1); // Requirement, Reports, Low Priority
        TestSupport.waitFor(() -> count(closedRv) == 1);
        // The only match is the seeded closed request.
        assertEquals("Monthly sales report", text(row(closedRv, 0), R.id.subjectTV));
    }

    @Test
    public void detailRefusesEmptyCommentAndMissingFilesAndLeavesStatusAlone() throws Exception {
        // The new request's id is kept so that the server record can be checked at the end.
        String resolved = newRequest("Resolved one", "Billing", "4");
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 2);
        // Row 0 is the newest request, the resolved one. Its detail is built from the intent that
        // the tap started.
        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = TestSupport.open(DescriptionCommentsActivity.class, TestSupport.nextStarted(list));
        // The customer's detail keeps the assign/status block hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.assignToStatusSeenLinearLayout).getVisibility());
        RecyclerView thread = detail.findViewById(R.id.commentsRecyclerView);
        TestSupport.waitFor(() -> count(thread) == 0);

        // With no attachment, both download controls answer at once with a toast.
        detail.findViewById(R.id.imageDownloadTV).performClick();
        assertEquals("No image found for download", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.docDownloadTV).performClick();
        assertEquals("No file found for download", ShadowToast.getTextOfLatestToast());
        // The URL is built by swapping the stub server's API path for an uploads path that holds
        // no file. The download shows a progress dialog while it runs.
        detail.getFileDownloadfromServer(StubServers.apiUrl().replace("api/index.php/", "uploads/gone.txt")); // the server has no such file
        // The dialog is captured now because later dialogs would replace the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
        assertEquals("No file found for download", ShadowToast.getTextOfLatestToast()); // not "File has been downloaded"
        detail.findViewById(R.id.sendButton).performClick();
        assertEquals("Comment is not Empty", ShadowToast.getTextOfLatestToast());
        // The arrow toggles the details panel, so a second tap restores it.
        detail.findViewById(R.id.expandArrowImageView).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.taskDetailsLinearLayout).getVisibility());
        detail.findViewById(R.id.expandArrowImageView).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.taskDetailsLinearLayout).getVisibility());

        // None of the refused actions reached the server: there are no replies and the status is
        // still "4".
        JSONObject kept = api("get_request_detail", "request_id", resolved).getJSONObject("data");
        assertEquals(0, kept.getJSONArray("request_reply").length());
        assertEquals("4", kept.getString("status"));
    }

    @Test
    public void offlineTheListKeepsNoRowToTapAndACommentIsRefusedWithoutACrash() throws Exception {
        newRequest("Resolved one", "Billing", "4");
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 2);
        // Row 1, the seeded request, is tapped while still online and its intent is kept. The
        // detail is built only after going offline, so the comment is attempted with no
        // connection.
        row(rv, 1).performClick();
        Intent detail = TestSupport.nextStarted(list);
        TestSupport.offline(list, true);
        CustomerRequestJobsTest.comment(TestSupport.open(DescriptionCommentsActivity.class, detail), "Typed offline");
        // The refusal comes as a popup read through AccountJobsTest.popupText, not as a toast.
        assertEquals("Please check your internet connection.", AccountJobsTest.popupText());

        // Only row 0, the resolved request, has a visible close control to tap.
        row(rv, 0).findViewById(R.id.closeRequestTV).performClick(); // the list is emptied, nothing can be sent
        // Settling lets layout run, so the child count reflects the emptied adapter.
        TestSupport.settle();
        assertEquals(0, rv.getChildCount()); // no row left whose tap would open an empty list
    }

    @Test
    public void aPickedPhotoIsPreviewedAtAFractionOfItsSize() throws Exception {
        // The temporary PNG is 3000 by 2000 pixels, so any downscaling of the preview is easy to
        // measure.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", photo);
        AddRequestActivity add = screen(R.id.add_request_lineer, AddRequestActivity.class);
        CustomerRequestJobsTest.pickFile(add, R.id.uploadImageTV, photo);
        // The preview bitmap must be narrower than 750 pixels, a quarter of the source width.
        assertTrue(previewWidth(add.findViewById(R.id.uploadImageview)) < 3000 / 4);

        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        // The form was never sent, so only the seeded request is listed.
        TestSupport.waitFor(() -> count(rv) == 1);
        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = TestSupport.open(DescriptionCommentsActivity.class, TestSupport.nextStarted(list));
        detail.findViewById(R.id.img_file_attechmentIV).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Image
        CustomerRequestJobsTest.receive(detail, photo);
        // The image attached to a comment must be shown within the same quarter-width bound.
        assertTrue(previewWidth(detail.findViewById(R.id.selected_imageIV)) < 3000 / 4);
    }

    /**
     * The cast assumes that the preview holds a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    static int previewWidth(ImageView preview) {
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth();
    }

    <T extends Activity> T screen(int tile, Class<T> type) {
        // The tile starts its activity through an intent, and TestSupport.open builds the real
        // screen from the next started intent, so the caller gets what a user would reach.
        home.findViewById(tile).performClick();
        return TestSupport.open(type, TestSupport.nextStarted(home));
    }

    /** Opens the filter dialog, picks each spinner's position (status -1: the closed list has none) and presses OK. */
    static void filter(Activity screen, int type, int module, int priority, int status) {
        Dialog dialog = openFilter(screen);
        pick(dialog.findViewById(R.id.requestTypeSpinner), type);
        pick(dialog.findViewById(R.id.moduleSpinner), module);
        pick(dialog.findViewById(R.id.prioritySpinner), priority);
        // A negative status skips the status spinner, which the closed list's dialog lacks.
        if (status >= 0) pick(dialog.findViewById(R.id.statusSpinner), status);
        dialog.findViewById(R.id.okTV).performClick();
    }

    static void date(Dialog filter, int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePicker expects.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through a message
    }
}
