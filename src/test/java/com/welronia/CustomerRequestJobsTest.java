/*
 * The customer request screens are driven end to end: before each test the API store is reset and
 * the customer signs in to a fresh HomeActivity, and each screen is then reached by tapping that
 * home's tiles. Because loading and sending run asynchronously, the tests poll with
 * TestSupport.waitFor until a list count, a toast or a finishing screen shows that the work is
 * done. The results are then checked again outside the UI, through multipart posts sent straight
 * to the API (api) and through downloads of the stored file URLs (fetch).
 * Helper.PATH_TO_EXTERNAL_STORAGE is a static that every test shares, so its value is kept in a
 * field and restored after each test.
 */
package com.welronia;

import static com.welronia.TestSupport.dialogWith;
import static com.welronia.TestSupport.png;
import static com.welronia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.user.activity.AddRequestActivity;
import com.welronia.user.activity.ClientTaskStatusActivity;
import com.welronia.user.activity.CloseActivity;
import com.welronia.user.activity.DescriptionCommentsActivity;
import com.welronia.view.Helper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12-J16: the seed customer files, follows, filters, closes and rates, re-opens and comments on requests. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRequestJobsTest {
    /**
     * Root folder for the attachment files the tests create. The JUnit rule gives each test a
     * fresh folder and deletes it afterwards, so file names can repeat across tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The customer's home screen, opened before each test. screen() and the downloads check start
     * every other screen from its tiles.
     */
    HomeActivity home;
    /**
     * Read when the instance is built, before any test changes the static, so
     * restoreDownloadsFolder can put the app's own value back.
     */
    final String downloadsFolder = Helper.PATH_TO_EXTERNAL_STORAGE;

    @After
    public void restoreDownloadsFolder() {
        // Without this reset, the temporary path set by the download test would stay in the static
        // and leak into every later test in the same JVM.
        Helper.PATH_TO_EXTERNAL_STORAGE = downloadsFolder;
    }

    @Before
    public void freshStore() {
        // The counts asserted below assume the store's starting rows for user 3: one open request
        // and one closed request.
        StubServers.reset();
        home = TestSupport.open(HomeActivity.class, TestSupport.signIn("customer", "customer123"));
    }

    @Test
    public void j12FilesRequestWithModulePriorityAndAttachments() throws Exception {
        AddRequestActivity add = screen(R.id.add_request_lineer, AddRequestActivity.class);
        Spinner module = add.findViewById(R.id.model_Spinner);
        // The module spinner is filled by an asynchronous load. Waiting for all four entries keeps
        // pick() from selecting a position that does not exist yet.
        TestSupport.waitFor(() -> module.getAdapter() != null && module.getAdapter().getCount() == 4);
        pick(module, 1); // Inventory
        ((RadioButton) add.findViewById(R.id.issue)).setChecked(true);
        pick(add.findViewById(R.id.user_priority_Spinner), 3); // Low Priority
        ((EditText) add.findViewById(R.id.SubjectET)).setText("Stock count is off");
        ((EditText) add.findViewById(R.id.descriptionET)).setText("The warehouse count differs.");
        pickFile(add, R.id.uploadImageTV, png(tmp, "shot.png"));
        pickFile(add, R.id.file_attechTV, text("notes.txt", "line one"));
        assertEquals("shot.png", ((TextView) add.findViewById(R.id.image_nameTV)).getText().toString());
        add.findViewById(R.id.sendTV).performClick();
        // Sending is asynchronous. The screen finishing is the sign that the add call has
        // returned, and only after that is its success toast checked.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("Request added successfully", ShadowToast.getTextOfLatestToast());

        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        // Two rows are expected: the seeded request plus the new one. The new request is expected
        // at position 0, which is how the new row is read below.
        TestSupport.waitFor(() -> count(rv) == 2);
        View row = row(rv, 0);
        assertEquals("Stock count is off", text(row, R.id.subjectTV));
        assertEquals("Inventory", text(row, R.id.moduleTV));
        assertEquals("Issue", text(row, R.id.typeTV));
        assertEquals("Low Priority", text(row, R.id.priorityTV));
        // The stored request is read back through the API, outside the UI, to prove both
        // attachments were uploaded. The document URL must serve exactly the bytes written, and
        // the image path must keep the picked file's name at its end.
        JSONObject kept = api("get_all_request_by_client", "user_id", "3").getJSONArray("data").getJSONObject(0);
        assertEquals("line one", fetch(kept.getString("req_document")));
        assertTrue(kept.getString("req_image").endsWith("shot.png"));
    }

    @Test
    public void j13ListsRefreshesAndFiltersByStatus() throws Exception {
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 1);
        View row = row(rv, 0);
        assertEquals("Invoice total is wrong", text(row, R.id.subjectTV));
        assertEquals("Open", text(row, R.id.statusTV));
        assertEquals("Billing", text(row, R.id.moduleTV));
        assertEquals("Acme Traders", text(row, R.id.firmnameTV));

        // This request is created straight through the API and moved to status "4", which the list
        // shows as Resolved. The screen only sees it after a refresh.
        String id = newRequest("Resolved one", "Reports", "4");
        // refresh() calls the SwipeRefreshLayout's registered listener directly instead of
        // performing a drag.
        refresh(list.findViewById(R.id.swipeToRefresh));
        TestSupport.waitFor(() -> count(rv) == 2);

        Dialog filter = openFilter(list);
        pick(filter.findViewById(R.id.statusSpinner), 4); // Resolved
        filter.findViewById(R.id.okTV).performClick();
        // The filter reloads the list asynchronously. The wait also checks that the single
        // remaining row is the new request, so a stale one-row list cannot satisfy it.
        TestSupport.waitFor(() -> count(rv) == 1 && text(row(rv, 0), R.id.request_idTV).equals(id));
        assertEquals("Resolved", text(row(rv, 0), R.id.statusTV));
    }

    @Test
    public void j14ClosesResolvedRequestRatesItAndReloads() throws Exception {
        // A request in status "4" exists before the list opens. It is expected as row 0, with its
        // close control visible.
        String id = newRequest("Please close me", "Billing", "4");
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 2);
        View close = row(rv, 0).findViewById(R.id.closeRequestTV);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        // The rating dialog opened by the close tap is found through its submit control.
        Dialog rate = dialogWith(R.id.submitTV);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rate.findViewById(R.id.feedbackET)).setText("Quick fix");
        rate.findViewById(R.id.submitTV).performClick();
        TestSupport.waitFor(() -> "Thanks for Your Feedback !".equals(ShadowToast.getTextOfLatestToast()));
        // After the rating is submitted, the list reloads without the closed request. Only the
        // seeded open request is left, and that is the row opened next.
        TestSupport.waitFor(() -> count(rv) == 1);

        row(rv, 0).performClick();
        DescriptionCommentsActivity detail = TestSupport.open(DescriptionCommentsActivity.class, TestSupport.nextStarted(list));
        assertEquals("Invoice total is wrong", ((TextView) detail.findViewById(R.id.subjectTextView)).getText().toString());
        // The rating and feedback are verified on the server, from the closed-request endpoint for
        // user 3, where the newly closed request is expected first.
        JSONObject closed = api("get_closed_request", "user_id", "3").getJSONArray("data").getJSONObject(0);
        assertEquals(id, closed.getString("request_id"));
        assertEquals("4", closed.getString("feedback_rating"));
        assertEquals("Quick fix", closed.getString("feedback_comment"));
    }

    @Test
    public void j15ClosedListReopensRequest() throws Exception {
        CloseActivity closed = screen(R.id.close_request_lineer, CloseActivity.class);
        RecyclerView rv = closed.findViewById(R.id.close_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 1);
        assertEquals("Monthly sales report", text(row(rv, 0), R.id.subjectTV));
        assertEquals("Requirement", text(row(rv, 0), R.id.typeTV));

        row(rv, 0).findViewById(R.id.openRequestTextView).performClick();
        // The reopen tap first asks for confirmation. Pressing the dialog's positive button sends
        // the reopen call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload of the now empty list shows the no-records toast last. The success toast is
        // therefore checked with showedToast, which searches every toast shown, not only the
        // latest one.
        TestSupport.waitFor(() -> "No Records Found !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Request reopened successfully"));
        assertEquals(0, count(rv));

        ClientTaskStatusActivity open = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView openRv = open.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(openRv) == 2);
        // The reopened request comes back as Open at position 1, after the seeded open request.
        assertEquals("Monthly sales report", text(row(openRv, 1), R.id.subjectTV));
        assertEquals("Open", text(row(openRv, 1), R.id.statusTV));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked image is decoded for its preview
    public void j16ShowsRequestAndPostsCommentsWithTextImageAndDocument() throws Exception {
        // The request opened here is request 3 from detailOfNewRequestWithFiles, which is why the
        // API calls below address it by that id.
        DescriptionCommentsActivity detail = detailOfNewRequestWithFiles();
        assertEquals("With files", ((TextView) detail.findViewById(R.id.subjectTextView)).getText().toString());
        assertEquals("Has attachments.", ((TextView) detail.findViewById(R.id.mainDescriptionTV)).getText().toString());
        // The stored document name gets a prefix in front of the original name, so only the
        // "_spec.txt" ending is fixed.
        assertTrue(((TextView) detail.findViewById(R.id.docFileNameTV)).getText().toString().endsWith("_spec.txt"));
        RecyclerView rv = detail.findViewById(R.id.commentsRecyclerView);
        // Exactly one comment exists at the start: the reply with a file posted through the API by
        // detailOfNewRequestWithFiles.
        TestSupport.waitFor(() -> count(rv) == 1);
        assertEquals("Eric Employee", text(row(rv, 0), R.id.userNameTV));
        assertEquals("Fixed, see file", text(row(rv, 0), R.id.expandableTextView));

        comment(detail, "Plain text");
        TestSupport.waitFor(() -> count(rv) == 2);
        // The attachment control opens a chooser list: item 0 picks an image and item 1 a
        // document. Each choice starts a picker, which receive() answers.
        detail.findViewById(R.id.img_file_attechmentIV).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Image
        receive(detail, png(tmp, "screen.png"));
        comment(detail, "See the screen");
        // Each posted comment reloads the thread, so the list grows by one row for every send.
        TestSupport.waitFor(() -> count(rv) == 3);
        detail.findViewById(R.id.img_file_attechmentIV).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Document
        receive(detail, text("log.txt", "error 42"));
        assertEquals("log.txt", ((TextView) detail.findViewById(R.id.selected_file_path)).getText().toString());
        comment(detail, "And the log");
        TestSupport.waitFor(() -> count(rv) == 4);

        // Index 0 of request_reply is the comment posted through the API, so the three posts from
        // this test sit at indexes 1 to 3 in the order they were sent.
        JSONArray thread = api("get_request_detail", "request_id", "3").getJSONObject("data").getJSONArray("request_reply");
        assertEquals("Plain text", thread.getJSONObject(1).getString("post_reply"));
        assertTrue(thread.getJSONObject(2).getString("post_image").endsWith("screen.png"));
        assertEquals("error 42", fetch(thread.getJSONObject(3).getString("post_document")));
        assertEquals("And the log", text(row(rv, 3), R.id.expandableTextView));
        assertTrue(text(row(rv, 3), R.id.downlosFileNameTexView).endsWith("log.txt"));
    }

    @Test
    public void j16DownloadsRequestAndCommentFilesIntoTheDownloadsFolder() throws Exception {
        // Downloads are redirected into the temporary folder so the files can be counted and read.
        // restoreDownloadsFolder undoes this after the test.
        Helper.PATH_TO_EXTERNAL_STORAGE = tmp.getRoot() + "/Welronia";
        DescriptionCommentsActivity detail = detailOfNewRequestWithFiles();
        detail.findViewById(R.id.imageDownloadTV).performClick();
        // Each download asks for confirmation first. The positive button starts it, and its toast
        // marks the end.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Image has been downloaded".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.docDownloadTV).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "File has been downloaded".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv = detail.findViewById(R.id.commentsRecyclerView);
        TestSupport.waitFor(() -> count(rv) == 1);
        row(rv, 0).findViewById(R.id.docDownloadTextView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The comment's file shows no toast to wait for, so the wait is for the folder to hold all
        // three files.
        TestSupport.waitFor(() -> new File(Helper.PATH_TO_EXTERNAL_STORAGE).list().length == 3);

        File[] files = new File(Helper.PATH_TO_EXTERNAL_STORAGE).listFiles();
        // The files are sorted by path so they can be indexed. The expected order is the photo,
        // then the spec, then the comment's fix.txt.
        java.util.Arrays.sort(files);
        assertEquals("spec v1", new String(Files.readAllBytes(files[1].toPath()), StandardCharsets.UTF_8));
        // The downloaded comment file's name carries a numeric prefix and an underscore, which is
        // stripped before comparing.
        assertEquals("fix.txt", files[2].getName().replaceFirst("^\\d+_", ""));
        assertTrue(files[0].getName().endsWith("_photo.png"));
        // The downloads tile on home is expected to list everything now in that folder, which is
        // all three files.
        home.findViewById(R.id.downloadAttachmentTV).performClick();
        DownloadFilesActivity downloads = TestSupport.open(DownloadFilesActivity.class, TestSupport.nextStarted(home));
        assertEquals(3, count(downloads.findViewById(R.id.downloadRecyclerView)));
    }

    // ---- the app's ways in ----

    <T extends Activity> T screen(int tile, Class<T> type) {
        home.findViewById(tile).performClick();
        // The activity is launched with the very intent the tile tap started, so it receives the
        // same extras a real tap would pass.
        return TestSupport.open(type, TestSupport.nextStarted(home));
    }

    /** Request 3 with an image and a document, and one employee comment with a file; opened from the task list. */
    DescriptionCommentsActivity detailOfNewRequestWithFiles() throws Exception {
        // The request is created through the API with real image and document uploads. A comment
        // with a file, from user 2, follows before the list opens, so the first load already
        // includes both.
        api("add_request", "user_id", "3", "request_type", "1", "module", "Billing", "subject", "With files",
                "description", "Has attachments.", "priority", "High Priority", "req_image", png(tmp, "photo.png"),
                "req_document", text("spec.txt", "spec v1"));
        api("post_comment", "request_id", "3", "user_id", "2", "post_reply", "Fixed, see file", "post_document", text("fix.txt", "patch"));
        ClientTaskStatusActivity list = screen(R.id.panding_request_lineer, ClientTaskStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.panding_recyclerview);
        TestSupport.waitFor(() -> count(rv) == 2);
        // The new request is row 0, ahead of the seeded one, and tapping it starts the detail
        // screen.
        row(rv, 0).performClick();
        return TestSupport.open(DescriptionCommentsActivity.class, TestSupport.nextStarted(list));
    }

    static void comment(DescriptionCommentsActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.messageED)).setText(text);
        // Posting is asynchronous, so each caller then waits for the comment list to grow.
        detail.findViewById(R.id.sendButton).performClick();
    }

    static Dialog openFilter(Activity screen) {
        screen.findViewById(R.id.filterImageView).performClick();
        Dialog filter = dialogWith(R.id.okTV);
        Spinner modules = filter.findViewById(R.id.moduleSpinner);
        // The filter dialog loads its module choices asynchronously. Waiting for all five entries
        // means the spinners are filled before a test picks from them.
        TestSupport.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() == 5);
        return filter;
    }

    /** A spinner selection as the user makes it: the row is laid out, then the listener runs. */
    static void pick(Spinner spinner, int position) {
        // Passing false for animate applies the position at once. Idling the main looper then runs
        // the queued work, so the selection listener fires as it would for a real pick.
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the attach control and answers the picker with a file:// Uri. */
    static void pickFile(Activity screen, int control, File file) {
        screen.findViewById(control).performClick();
        receive(screen, file);
    }

    static void receive(Activity screen, File file) {
        // The intent the screen started for result is taken and answered with RESULT_OK and the
        // file's Uri, which reaches the screen's onActivityResult.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, read by reflection so onRefresh can
        // be fired directly. If the field is not found, NoSuchFieldException propagates and the
        // test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static int count(RecyclerView rv) {
        // The count is -1 while no adapter is set, so a wait for 0 rows, as in j15, cannot pass
        // before the list has first loaded.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** As TestSupport.text: a static import of that is hidden here by the file helper text(String, String). */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- files and the stand-in server ----

    File text(String name, String content) throws Exception {
        // The content is written as UTF-8 to a file of exactly that name in the temporary folder,
        // replacing any earlier file with the same name.
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Another request as staff would leave it: filed, then moved to the given status. Returns its id. */
    static String newRequest(String subject, String module, String status) throws Exception {
        // user_id "3" is the signed-in customer. status_by "2" is the same user that
        // detailOfNewRequestWithFiles posts its comment as. The new id is taken from the data
        // object of the add reply.
        String id = api("add_request", "user_id", "3", "request_type", "1", "module", module, "subject", subject,
                "description", "d", "priority", "Medium Priority").getJSONObject("data").getString("request_id");
        api("change_request_status", "request_id", id, "request_status", status, "status_by", "2");
        return id;
    }

    static JSONObject api(String endpoint, Object... fields) throws Exception {
        MultipartEntity body = new MultipartEntity();
        // The fields alternate between a name and its value. A File value is sent as a file part
        // and any other value as its String.valueOf text. An odd number of fields ends in
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            body.addPart((String) fields[i], fields[i + 1] instanceof File
                    ? new FileBody((File) fields[i + 1]) : new StringBody(String.valueOf(fields[i + 1])));
        }
        HttpPost post = new HttpPost(StubServers.apiUrl() + endpoint);
        post.setEntity(body);
        // The post goes to StubServers' API URL followed by the endpoint name, and the whole reply
        // body is parsed as one JSON object. A reply that is not JSON throws JSONException.
        return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
    }

    static String fetch(String url) throws Exception {
        // The resource at the URL is read in full as UTF-8, so an uploaded file's served content
        // can be compared with what was written.
        return new String(new java.net.URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
