/*
 * Shows a one-to-one chat backed by Firebase, with messages under ALLCHATMESSAGES/chatUserId and
 * typing and presence flags under TYPING_ONOFFLINE_STATUS/chatUserId. Sending pushes a message
 * map. It also sends a push notification when the other side seems offline and a push token is
 * known. A child listener appends every message, both stored and new, to the list the adapter
 * shows. User type "3" writes its own typing and online flags, while any other type listens to
 * those flags to switch the typing and online labels. onDestroy removes the listeners that
 * onCreate added.
 */
package com.welronia.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.welronia.R;
import com.welronia.adapter.ChatAdapter;
import com.welronia.beans.ChatBeen;
import com.welronia.utils.CommonUtils;
import com.welronia.utils.Const;
import com.welronia.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends AppCompatActivity {

    EditText messageED;
    ImageView sendButton;
    RecyclerView chatRecyclerview;
    TextView onLineTextView,typingTextView,chatwithTextView;
    /**
     * Backing list shared with ChatAdapter; it only grows, by one entry for each message that
     * messagesListener delivers.
     */
    private List<ChatBeen> multipleRowModelList;
    private ChatAdapter chatAdapter;
    /**
     * chatUserId names the conversation node in both Firebase paths; tokenFb is the token the push
     * notification is sent to.
     */
    String chatUserId,tokenFb = "";
    String time, chatwith = "";
    Calendar calander;
    SimpleDateFormat simpleDateFormat;
    Firebase typingStatusOnOffLine;
    /**
     * True from the first typed character until the field is emptied, so "false" is written once
     * per typing burst and not on every empty edit.
     */
    boolean typingStarted = false;
    /**
     * Last value read from the OnLineStatus node; it starts as "offline", so pushes are sent until
     * a status arrives. Only non-type-3 users attach the listener that changes it.
     */
    String onLineStatus="offline";
    /**
     * The listeners this screen adds, kept so that onDestroy can remove them.
     */
    Firebase ref;
    ChildEventListener messagesListener, statusListener;
    List<ValueEventListener> typingListeners = new ArrayList<>(), onLineListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        typingTextView = toolbar.findViewById(R.id.typingTextView);
        onLineTextView = toolbar.findViewById(R.id.onLineTextView);
        chatwithTextView = toolbar.findViewById(R.id.chatwithTextView);

        chatUserId =  getIntent().getStringExtra("chatUserId");
        tokenFb =  getIntent().getStringExtra("tokenFb");
        chatwith =  getIntent().getStringExtra("chatwith");
        messageED = findViewById(R.id.messageED);
        sendButton = findViewById(R.id.sendButton);
        chatRecyclerview = findViewById(R.id.chatRecyclerview);

        multipleRowModelList = new ArrayList<>();

        // user type "3" chats with the support side
        if(!SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){
            chatwithTextView.setText(chatwith);
        }else {
            chatwithTextView.setText("i-Support");
        }
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(ChatActivity.this,LinearLayoutManager.VERTICAL, false);
        chatRecyclerview.setLayoutManager(layoutManager);
        chatRecyclerview.setItemAnimator(new DefaultItemAnimator());
        chatAdapter = new ChatAdapter(ChatActivity.this, multipleRowModelList);
        chatRecyclerview.setAdapter(chatAdapter);
        chatRecyclerview.smoothScrollToPosition(chatAdapter.getItemCount());

        // Messages node for this conversation; the send button writes to it and messagesListener
        // reads from it.
        ref = new Firebase(Const.FIREBASE_BASEURL+Const.ALLCHATMESSAGES+"/"+chatUserId);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                // The time is stored as a formatted local string for display only; the generated
                // push keys keep the message order.
                String time = new SimpleDateFormat("dd MMM , yyyy hh:mm a").format(calendar.getTime());

                String message=messageED.getText().toString().trim();
                String senderName=SharedPref.getPrefsHelper().getPref("first_name").toString()+" "
                        +SharedPref.getPrefsHelper().getPref("last_name").toString();


                // A blank or whitespace-only message is not written; it only triggers a toast.
                if(!message.equalsIgnoreCase("")){

                Map<String, String> map = new HashMap<>();
                map.put("message", message);
                map.put("userid", SharedPref.getPrefsHelper().getPref("user_id").toString());
                map.put("time", time);
                map.put("SenderName", senderName);
                // push creates a child with a generated key, so the sender's own message also
                // comes back through messagesListener; that listener is what adds it to the list
                // on this screen.
                ref.push().setValue(map);
                messageED.setText("");

                    // notify the other side by push when they are not in the chat
                    if(onLineStatus.equalsIgnoreCase("offline")&&!tokenFb.equalsIgnoreCase("")){
                        CommonUtils.sendPushNotification(ChatActivity.this,tokenFb,message,"ISupport message");

                    }
            }else {
                Toast.makeText(ChatActivity.this,"Text Field is not empty",Toast.LENGTH_SHORT).show();
                }
            }
        });

                // Called once for each stored message and then once for each new one. Each child
                // needs message, userid, time and SenderName, because a missing key makes toString
                // throw. Messages are matched against the stored user id to decide the row kind,
                // and the list then scrolls to the end.
                messagesListener = ref.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                        Map map = dataSnapshot.getValue(Map.class);
                        String message = map.get("message").toString();
                        String userId = map.get("userid").toString();
                        String time = map.get("time").toString();
                        String senderName = map.get("SenderName").toString();

                        // 1 marks own messages, 0 marks received ones
                        if (userId.equalsIgnoreCase(SharedPref.getPrefsHelper().getPref("user_id").toString().trim())) {
                            multipleRowModelList.add(new ChatBeen(time, message, 1,senderName));
                        } else {
                            multipleRowModelList.add(new ChatBeen(time, message, 0,senderName));
                        }
                        chatAdapter.notifyDataSetChanged();
                        chatRecyclerview.smoothScrollToPosition(chatAdapter.getItemCount());

                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });



        // Status node shared by both sides of the conversation, holding the typingStatus and
        // OnLineStatus children.
        typingStatusOnOffLine = new Firebase(Const.FIREBASE_BASEURL+Const.TYPING_ONOFFLINE_STATUS+"/"+chatUserId);


        // Only type 3 writes its status, so this call has no effect for other user types.
        onOffLineStatus("Online");

        // Type 3 publishes its typing state through a text watcher; any other type subscribes to
        // the status node instead.
        if(SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){

            typingStatus(typingStatusOnOffLine);

        }else {

            // Value listeners are attached inside onChildAdded, which runs once for each child of
            // the status node. With both children present, each list therefore holds two listeners
            // on the same path, and onDestroy removes them all through these lists. Until the node
            // has a child, no labels update.
            statusListener = typingStatusOnOffLine.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildName) {

                    Log.e("key","dataSnapshot.getKey()== "+snapshot.getKey());

                    // Shows the typing label and hides the online label while the value is "true",
                    // ignoring case; any other string does the reverse. A value that is not a
                    // string fails the cast and is only printed.
                    typingListeners.add(typingStatusOnOffLine.child("typingStatus").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                if(dataSnapshot.getValue()!=null) {
                                    try {
                                        if(((String)dataSnapshot.getValue()).equalsIgnoreCase("true")){
                                            typingTextView.setVisibility(View.VISIBLE);
                                            onLineTextView.setVisibility(View.GONE);
                                        }else {
                                            typingTextView.setVisibility(View.GONE);
                                            onLineTextView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Log.e("TAG", " it's null.");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onCancelled(FirebaseError e) {
                            Log.e("onCancelled", " cancelled");
                        }

                    }));


                    // Copies the value into onLineStatus, which the send button checks before
                    // pushing. The online label is shown only for "Online", compared ignoring
                    // case.
                    onLineListeners.add(typingStatusOnOffLine.child("OnLineStatus").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                if(dataSnapshot.getValue()!=null) {
                                    try {
                                        onLineStatus=(String)dataSnapshot.getValue();
                                        if(onLineStatus.equalsIgnoreCase("Online")){
                                            onLineTextView.setVisibility(View.VISIBLE);
                                        }else {
                                            onLineTextView.setVisibility(View.GONE);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Log.e("TAG", " it's null.");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onCancelled(FirebaseError e) {
                            Log.e("onCancelled", " cancelled");
                        }

                    }));



                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String previousChildName) {

                }

                @Override
                public void onChildRemoved(DataSnapshot snapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Writes presence only for user type 3; for any other type it does nothing, so their own
     * presence is never published.
     */
    private void onOffLineStatus(String status) {


        if(SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){
            typingStatusOnOffLine.child("OnLineStatus").setValue(status);
        }

    }

    /**
     * Called only for type 3. It writes "true" when the trimmed text reaches one character, for
     * example after typing "h". It writes "false" once the field is emptied after that, which also
     * happens when a send clears the field.
     */
    private void typingStatus(Firebase typingStatusOnOffLineRef) {


        messageED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString()) && s.toString().trim().length() == 1) {
                    typingStarted = true;
                    //send typing started status
                    typingStatusOnOffLine.child("typingStatus").setValue("true");

                } else if (s.toString().trim().length() == 0 && typingStarted) {
                    typingStarted = false;
                    //send typing stopped status
                    typingStatusOnOffLine.child("typingStatus").setValue("false");

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The typingStatus reset here is written for every user type, unlike the presence write, which
     * only type 3 makes.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // logged off
        onOffLineStatus("OffLine");
        typingTextView.setVisibility(View.GONE); // typing status off
        typingStatusOnOffLine.child("typingStatus").setValue("false");



    }

    /**
     * A closing screen passes through onPause, onStop and onDestroy, and each writes the same
     * offline and not-typing values.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // logged off
        onOffLineStatus("OffLine");
        typingTextView.setVisibility(View.GONE); // typing status off
        typingStatusOnOffLine.child("typingStatus").setValue("false");
    }

    /**
     * Writes "Online" again after a pause; through onOffLineStatus this only takes effect for type
     * 3.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onOffLineStatus("Online");
    }

    /**
     * statusListener stays null for type 3 because that branch never attaches it, hence the null
     * check; for that type both listener lists are empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // logged off
        onOffLineStatus("OffLine");
        typingTextView.setVisibility(View.GONE); // typing status off
        typingStatusOnOffLine.child("typingStatus").setValue("false");

        // the listeners would keep this screen and its list alive and updated
        ref.removeEventListener(messagesListener);
        if (statusListener != null) {
            typingStatusOnOffLine.removeEventListener(statusListener);
        }
        for (ValueEventListener listener : typingListeners) {
            typingStatusOnOffLine.child("typingStatus").removeEventListener(listener);
        }
        for (ValueEventListener listener : onLineListeners) {
            typingStatusOnOffLine.child("OnLineStatus").removeEventListener(listener);
        }
    }
}
