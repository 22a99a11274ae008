/*
 * Lists chat contacts in a RecyclerView, where each row shows a ChatContactListBean's name and an
 * icon that ImageLoader fetches from the bean's icon address into the row's image view. The
 * adapter reads the list it was given directly, so changes to that list appear only after the
 * owner notifies the adapter.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.ChatContactListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatContactListAdapter extends RecyclerView.Adapter<ChatContactListAdapter.MyViewHolder> {

    Context context;
    ImageLoader imageLoader;
    ArrayList<ChatContactListBean> chatContactList;

    public ChatContactListAdapter(Context context, ArrayList<ChatContactListBean> chatContactList) {
        this.context = context;
        this.chatContactList = chatContactList;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contact_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ChatContactListBean chatContactListBean = chatContactList.get(position);
        holder.chatListName.setText(chatContactListBean.getChatListName());
        // displayImage returns at once and fills the icon view when the load finishes.
        imageLoader.displayImage(chatContactListBean.getChatListicon(), holder.chatListicon);


    }

    @Override
    public int getItemCount() {
        return chatContactList.size();
    }

    /**
     * Caches the icon and name views found in chat_contact_list_row so that binds skip
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView chatListicon;
        TextView chatListName;

        public MyViewHolder(View itemView) {
            super(itemView);
            chatListicon = itemView.findViewById(R.id.chatListicon);
            chatListName = itemView.findViewById(R.id.chatListName);
        }
    }
}
