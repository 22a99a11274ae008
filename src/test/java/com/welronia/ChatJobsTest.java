package com.welronia;

import static com.welronia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.welronia.admin.AdminHomeActivity;
import com.welronia.chatpkg.UsersListActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.user.activity.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J17 (a customer chats with support) and J25 (staff list the customers registered in Firebase, chat with one,
 * push to the customer's device), through the real screens, the real Firebase client and the firebase-server
 * stand-in. The other device is a second client of the same server in this test: it connects through another
 * host name, so it has its own connection and sees only what the server kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Before
    public void freshStores() {
        StubServers.reset(); // the API store; the Firebase data is emptied here by the other device
        boolean[] cleared = {false};
        other("").setValue(null, (error, ref) -> cleared[0] = true);
        TestSupport.waitFor(() -> cleared[0]);
    }

    static Firebase other(String path) {
        return new Firebase(StubServers.firebaseUrl().replace("127.0.0.1", "localhost") + path);
    }

    /** The value the other device reads at the path, kept up to date. */
    static AtomicReference<DataSnapshot> watch(String path) {
        AtomicReference<DataSnapshot> value = new AtomicReference<>();
        other(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot);
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        return value;
    }

    static Object valueOf(AtomicReference<DataSnapshot> watched) {
        return watched.get() == null ? null : watched.get().getValue();
    }

    /** What the server holds at the path, read once by the other device. */
    static Object read(String path) {
        AtomicReference<DataSnapshot> value = watch(path);
        TestSupport.waitFor(() -> value.get() != null);
        return valueOf(value);
    }

    /** The stored messages in their order, as "userid: message". */
    static List<String> messages(AtomicReference<DataSnapshot> watched) {
        List<String> out = new ArrayList<>();
        if (watched.get() != null) for (DataSnapshot m : watched.get().getChildren()) {
            out.add(m.child("userid").getValue() + ": " + m.child("message").getValue());
        }
        return out;
    }

    /** What the other device sends as a chat message (the four fields ChatActivity writes and reads). */
    static void send(String userId, String sender, String text) {
        Map<String, String> m = new HashMap<>();
        m.put("message", text);
        m.put("userid", userId);
        m.put("time", "01 Jan , 2025 10:00 AM");
        m.put("SenderName", sender);
        other("all_chatmessages/3").push().setValue(m);
    }

    /** The row of the chat list as the adapter binds it: "own"/"other", the text, and the sender name if shown. */
    static String row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        View v = holder.itemView;
        if (adapter.getItemViewType(i) == 1) return "own " + text(v, R.id.second_chatTexteView);
        TextView name = v.findViewById(R.id.receiverNameTextView);
        return "other " + text(v, R.id.first_chatTextView)
                + (name.getVisibility() == View.VISIBLE ? " from " + name.getText() : "");
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageED)).setText(text);
    }

    static void sendFrom(ChatActivity chat, String text) {
        type(chat, text);
        chat.findViewById(R.id.sendButton).performClick();
    }

    /** The first row of the staff's customer list, as the adapter binds it. */
    static View firstCustomer(UsersListActivity users) {
        RecyclerView customers = users.findViewById(R.id.usersListChatRecyclerView);
        TestSupport.waitFor(() -> rows(customers) >= 1);
        RecyclerView.ViewHolder holder = customers.getAdapter().onCreateViewHolder(customers, 0);
        customers.getAdapter().onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /** Opens the chat with the list's first customer, as a tap on the row does. */
    static ChatActivity openFirst(UsersListActivity users) {
        firstCustomer(users).findViewById(R.id.rowLinearLayout).performClick();
        return TestSupport.open(ChatActivity.class, TestSupport.nextStarted(users));
    }

    /** The customer signs in; their home registers them under users/3 on the server. */
    static HomeActivity customerHome() {
        HomeActivity home = TestSupport.open(HomeActivity.class, TestSupport.signIn("customer", "customer123"));
        AtomicReference<DataSnapshot> user = watch("users/3");
        TestSupport.waitFor(() -> valueOf(user) instanceof Map && ((Map<?, ?>) valueOf(user)).size() == 9);
        return home;
    }

    /** Staff (admin) sign in and open the chat list from the home's Chat tile. */
    static UsersListActivity adminUsersList() {
        AdminHomeActivity home = TestSupport.open(AdminHomeActivity.class, TestSupport.signIn("admin", "admin123"));
        home.findViewById(R.id.chat_lineer).performClick();
        return TestSupport.open(UsersListActivity.class, TestSupport.nextStarted(home));
    }

    static boolean pushed(String to, String body) {
        return StubServers.log().contains("PUSH {\"to\":\"" + to + "\",\"notification\":{\"title\":\"ISupport message\",\"body\":\"" + body + "\"}}");
    }

    @Test
    public void customerChatsWithSupport() {
        HomeActivity home = customerHome();
        Map<?, ?> user = (Map<?, ?>) read("users/3");
        assertEquals("Carla Customer", user.get("fullname"));
        assertEquals("Acme Traders", user.get("firmname"));
        assertEquals("3", user.get("userid"));
        assertEquals("customer@acme.test", user.get("email"));

        home.findViewById(R.id.chat_lineer).performClick();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, TestSupport.nextStarted(home)).setup();
        ChatActivity chat = screen.get();
        assertEquals("i-Support", text(chat, R.id.chatwithTextView));
        AtomicReference<DataSnapshot> status = watch("typing_onlineoffline_status/3");
        AtomicReference<DataSnapshot> stored = watch("all_chatmessages/3");
        TestSupport.waitFor(() -> status.get() != null && "Online".equals(status.get().child("OnLineStatus").getValue()));

        type(chat, "H");
        TestSupport.waitFor(() -> "true".equals(status.get().child("typingStatus").getValue()));
        sendFrom(chat, "Hello support");
        assertEquals("", text(chat, R.id.messageED));
        TestSupport.waitFor(() -> "false".equals(status.get().child("typingStatus").getValue()));
        sendFrom(chat, "My printer is down");

        RecyclerView list = chat.findViewById(R.id.chatRecyclerview);
        TestSupport.waitFor(() -> messages(stored).size() == 2 && rows(list) == 2);
        assertEquals(List.of("3: Hello support", "3: My printer is down"), messages(stored));
        assertEquals("own Hello support", row(list, 0));
        assertEquals("own My printer is down", row(list, 1));

        send("1", "Ada Admin", "We are looking into it");
        TestSupport.waitFor(() -> rows(list) == 3);
        assertEquals("other We are looking into it", row(list, 2));

        screen.pause();
        TestSupport.waitFor(() -> "OffLine".equals(status.get().child("OnLineStatus").getValue()));
        assertFalse(StubServers.log().contains("\"body\":\"Hello support\""));

        // left for good: a message that a new chat screen receives no longer reaches the old one's list
        screen.stop().destroy();
        RecyclerView again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get().findViewById(R.id.chatRecyclerview);
        send("1", "Ada Admin", "Anything else?");
        TestSupport.waitFor(() -> rows(again) == 4);
        assertEquals(3, rows(list));
    }

    @Test
    public void staffChatWithCustomerAndPushWhileOffline() {
        customerHome();
        send("3", "Carla Customer", "Is anyone there?");
        other("typing_onlineoffline_status/3/OnLineStatus").setValue("OffLine");
        String device = (String) ((Map<?, ?>) read("users/3")).get("deviceid");

        UsersListActivity users = adminUsersList();
        View row = firstCustomer(users);
        assertEquals(1, rows(users.findViewById(R.id.usersListChatRecyclerView)));
        assertEquals("Carla Customer", text(row, R.id.userChatTitle));
        assertEquals("Acme Traders", text(row, R.id.firmNameChat));
        row.findViewById(R.id.rowLinearLayout).performClick();
        Intent open = TestSupport.nextStarted(users);
        assertEquals("3", open.getStringExtra("chatUserId"));

        ChatActivity chat = TestSupport.open(ChatActivity.class, open);
        assertEquals("Carla Customer", text(chat, R.id.chatwithTextView));
        RecyclerView list = chat.findViewById(R.id.chatRecyclerview);
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("other Is anyone there? from Carla Customer", row(list, 0));

        AtomicReference<DataSnapshot> stored = watch("all_chatmessages/3");
        sendFrom(chat, "Yes, how can I help?");
        TestSupport.waitFor(() -> messages(stored).size() == 2 && rows(list) == 2);
        assertEquals("1: Yes, how can I help?", messages(stored).get(1));
        assertEquals("own Yes, how can I help?", row(list, 1));
        TestSupport.waitFor(() -> pushed(device, "Yes, how can I help?"));
    }

    @Test
    public void staffSeePresenceAndTypingAndPushOnlyWhileTheCustomerIsOffline() {
        customerHome();
        String device = (String) ((Map<?, ?>) read("users/3")).get("deviceid");
        ChatActivity chat = openFirst(adminUsersList());
        View online = chat.findViewById(R.id.onLineTextView), typing = chat.findViewById(R.id.typingTextView);
        RecyclerView list = chat.findViewById(R.id.chatRecyclerview);

        sendFrom(chat, "Before you came online"); // no presence stored yet: counted as offline
        TestSupport.waitFor(() -> pushed(device, "Before you came online"));

        // each status child that appears adds listeners that fire at once, so both children are made to
        // exist, and seen by the staff's screen, before the indicators are read
        other("typing_onlineoffline_status/3/typingStatus").setValue("false");
        TestSupport.waitFor(() -> online.getVisibility() == View.VISIBLE);
        other("typing_onlineoffline_status/3/OnLineStatus").setValue("OffLine");
        TestSupport.waitFor(() -> online.getVisibility() == View.GONE);
        other("typing_onlineoffline_status/3/OnLineStatus").setValue("Online");
        TestSupport.waitFor(() -> online.getVisibility() == View.VISIBLE);
        other("typing_onlineoffline_status/3/typingStatus").setValue("true");
        TestSupport.waitFor(() -> typing.getVisibility() == View.VISIBLE && online.getVisibility() == View.GONE);
        other("typing_onlineoffline_status/3/typingStatus").setValue("false");
        TestSupport.waitFor(() -> typing.getVisibility() == View.GONE && online.getVisibility() == View.VISIBLE);
        sendFrom(chat, "While you are online");
        TestSupport.waitFor(() -> rows(list) == 2);

        other("typing_onlineoffline_status/3/OnLineStatus").setValue("OffLine");
        TestSupport.waitFor(() -> online.getVisibility() == View.GONE);
        sendFrom(chat, "After you left");
        TestSupport.waitFor(() -> pushed(device, "After you left"));
        assertFalse(pushed(device, "While you are online"));
    }

    @Test
    public void employeeListReloadsOnPullWithEveryCustomerAndBlankMessagesAreRefused() {
        customerHome();
        EmployeeHomeActivity home = TestSupport.open(EmployeeHomeActivity.class, TestSupport.signIn("employee", "employee123"));
        home.findViewById(R.id.chatBoxTextView).performClick();
        UsersListActivity users = TestSupport.open(UsersListActivity.class, TestSupport.nextStarted(home));
        RecyclerView customers = users.findViewById(R.id.usersListChatRecyclerView);
        TestSupport.waitFor(() -> rows(customers) == 1);

        // with ids 3 to 6 in users/, most ids up to the highest are filled, and the REST reply is an array
        String[] newcomers = {"Nina New", "Omar Other", "Pia Third"};
        int[] written = {0};
        for (int id = 4; id <= 6; id++) {
            Map<String, String> newcomer = new HashMap<>();
            for (String k : new String[]{"date", "email", "mobile", "username", "userimage", "deviceid"}) newcomer.put(k, "");
            newcomer.put("fullname", newcomers[id - 4]);
            newcomer.put("firmname", "Nova Ltd");
            newcomer.put("userid", String.valueOf(id));
            other("users/" + id).setValue(newcomer, (error, ref) -> written[0]++);
        }
        TestSupport.waitFor(() -> written[0] == 3);
        SwipeRefreshLayout swipe = users.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        TestSupport.waitFor(() -> rows(customers) == 4);
        assertFalse(swipe.isRefreshing());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(text(TestSupport.row(customers, i), R.id.userChatTitle));
        assertEquals(List.of("Carla Customer", "Nina New", "Omar Other", "Pia Third"), names);

        ChatActivity chat = openFirst(users);
        sendFrom(chat, "   ");
        assertEquals("Text Field is not empty", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", text(chat, R.id.messageED));
        assertNull(read("all_chatmessages/3"));
        assertNull(read("all_chatmessages/4"));
    }

    /**
     * Pull-to-refresh: what SwipeRefreshLayout calls when a pull ends past the refresh distance (its spinner's end
     * animation, which runs only when the view is drawn, never ends on Robolectric's host).
     */
    static void pull(SwipeRefreshLayout swipe) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
