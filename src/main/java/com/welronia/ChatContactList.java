/*
 * Inflates the chat contact list layout and keeps a reference to its RecyclerView in chatListRV.
 */
package com.welronia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.adapter.ChatContactListAdapter;

import java.util.ArrayList;

public class ChatContactList extends AppCompatActivity {
    RecyclerView chatListRV;
    ChatContactListAdapter chatContactListAdapter;
    /**
     * The list holds ChatContactList activity instances, which is this class's own type.
     */
    ArrayList<ChatContactList> chatContactList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_contact_list);
        chatListRV = findViewById(R.id.chatListRV);

    }
}
