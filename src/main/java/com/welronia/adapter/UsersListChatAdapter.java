/*
 * Shows one users_list_chat_row per UsersListChatBin, with the user's full name, firm name and
 * image. Tapping the row's rowLinearLayout opens ChatActivity for that user. The context passed to
 * the constructor is the one used to start the activity. The list is held by reference, so binds
 * read the caller's current contents.
 */
package com.welronia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.UsersListChatBin;
import com.welronia.user.activity.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UsersListChatAdapter extends RecyclerView.Adapter<UsersListChatAdapter.MyViewholder> {
    Context context;
    ArrayList<UsersListChatBin> usersListChatBinArrayList;
    ImageLoader imageLoader;

    public UsersListChatAdapter(Context context, ArrayList<UsersListChatBin> usersListChatBinArrayList) {

        this.context = context;
        this.usersListChatBinArrayList = usersListChatBinArrayList;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list_chat_row, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        final UsersListChatBin usersListChatBin = usersListChatBinArrayList.get(position);
        viewholder.userChatTitle.setText(usersListChatBin.getFullname());
        viewholder.firmNameChat.setText(usersListChatBin.getFirmname());
        // The image value goes to the loader without a blank check, and the loader must have been
        // initialised before this runs.
        imageLoader.displayImage(usersListChatBin.getUserimage(), viewholder.userChatIcon);
        // Only taps that land on rowLinearLayout open the chat. The listener is replaced on each
        // bind with one that holds this row's bean.
        viewholder.rowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which is not added here, so context is expected to be an Activity.
                Intent intent = new Intent(context, ChatActivity.class);
                // ChatActivity must read the extras under these same keys: the user id under
                // chatUserId, the device id under tokenFb and the full name under chatwith.
                intent.putExtra("chatUserId", usersListChatBin.getUserid());
                intent.putExtra("tokenFb", usersListChatBin.getDeviceid());
                intent.putExtra("chatwith", usersListChatBin.getFullname());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return usersListChatBinArrayList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        TextView userChatTitle, firmNameChat;
        ImageView userChatIcon;
        LinearLayout rowLinearLayout;


        public MyViewholder(View itemView) {
            super(itemView);
            userChatTitle = itemView.findViewById(R.id.userChatTitle);
            userChatIcon = itemView.findViewById(R.id.userChatIcon);
            rowLinearLayout = itemView.findViewById(R.id.rowLinearLayout);
            firmNameChat = itemView.findViewById(R.id.firmNameChat);

        }
    }
}
