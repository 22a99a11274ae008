/*
 * Shows a chat thread in a RecyclerView with two row layouts chosen per message. getItemViewType
 * returns each ChatBeen's type, onCreateViewHolder maps type 0 to the first_chat_row holder and
 * type 1 to the second_chat_row holder, and onBindViewHolder switches on the same type so that
 * each cast matches the holder made for it. Only type-0 rows read the user_type preference, which
 * decides whether the name view is shown.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.ChatBeen;
import com.welronia.utils.SharedPref;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatBeen> multipleRowModelList;

    Context context;

    public ChatAdapter(Context context, List<ChatBeen> multipleRowModelList) {
        this.context = context;
        this.multipleRowModelList = multipleRowModelList;
    }

    // Inflates the row layout for the view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_chat_row, parent, false);
                return new FirstChatViewHolder(view);

            case 1:

                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_chat_row, parent, false);
                return new SecondChatViewHolder(view1);

            default:
                return null;
        }
    }

    // Return View type from here
    @Override
    public int getItemViewType(int position) {

        // A null list or a null item falls back to type 0, the first layout.
        if (multipleRowModelList != null) {
            ChatBeen object = multipleRowModelList.get(position);
            if (object != null) {
                return object.getmType();
            }
        }
        return 0;
    }

    // Here we add value to Views
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatBeen multipleViewModel = multipleRowModelList.get(position);

        // A null item is skipped, so its recycled row keeps whatever an earlier bind put in it.
        if (multipleViewModel != null) {

            switch (multipleViewModel.getmType()) {

                case 0:
                    FirstChatViewHolder firstChatViewHolder = (FirstChatViewHolder) holder;
                    firstChatViewHolder.first_chatTextView.setText(multipleViewModel.getmMessageDescription());
                    // A missing time shows as empty text instead of passing null to setText.
                    firstChatViewHolder.time_chatTextView.setText(multipleViewModel.getmTime() != null ? multipleViewModel.getmTime() : "");
                        // For any user type other than 3, the name view is made visible and filled
                        // with the item's name. For type 3 this bind leaves the view's visibility
                        // and text as they are. The stored preference must be non-null, since
                        // toString is called on it.
                        if(!SharedPref.getPrefsHelper().getPref("user_type").toString().trim().equalsIgnoreCase("3")){
                        firstChatViewHolder.receiverNameTextView.setVisibility(View.VISIBLE);
                        firstChatViewHolder.receiverNameTextView.setText(multipleViewModel.getName());
                    }
                    break;

                case 1:
                    SecondChatViewHolder secondChatViewHolder = (SecondChatViewHolder) holder;
                    secondChatViewHolder.second_chatTexteView.setText(multipleViewModel.getmMessageDescription());
                    secondChatViewHolder.second_time_chatTextView.setText(multipleViewModel.getmTime() != null ? multipleViewModel.getmTime() : "");
                    break;
            }

        }
    }

    // return total item from List
    @Override
    public int getItemCount() {
        // Counts the list without a null check, unlike getItemViewType, so the list passed in must
        // be non-null.
        return multipleRowModelList.size();
    }

    public static void addMessages(ChatBeen myStringItem) {

    }


    /**
     * Row for type 0, holding the message, the time, and a name view whose visibility depends on
     * the user type.
     */
    public static class FirstChatViewHolder extends RecyclerView.ViewHolder {

        TextView first_chatTextView, time_chatTextView, receiverNameTextView;


        public FirstChatViewHolder(View view) {
            super(view);
            first_chatTextView = view.findViewById(R.id.first_chatTextView);
            receiverNameTextView = view.findViewById(R.id.receiverNameTextView);
            time_chatTextView = view.findViewById(R.id.time_chatTextView);

        }
    }

    /**
     * Row for type 1, holding only the message and the time, with no name.
     */
    public static class SecondChatViewHolder extends RecyclerView.ViewHolder {

        TextView second_chatTexteView, second_time_chatTextView;

        public SecondChatViewHolder(View view) {
            super(view);
            second_chatTexteView = view.findViewById(R.id.second_chatTexteView);
            second_time_chatTextView = view.findViewById(R.id.second_time_chatTextView);
        }
    }
}
