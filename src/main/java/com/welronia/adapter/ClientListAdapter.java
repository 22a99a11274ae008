/*
 * Shows one client per row of client_list_row, filling text fields from the ClientListBeen at that
 * index, loading the user picture through the shared ImageLoader, and turning the status and
 * is_verify flags into an Active/Inactive badge and a verified icon. Each bind attaches three tap
 * handlers again. Delete reports the client's current index to OnItemClickRecyclerView. Update
 * opens UpdateUserActivity with the list and that index. The badge asks Listener to flip the
 * status, confirming first only when deactivating. The owning screen holds the list and must
 * notify the adapter after it changes that list.
 */
package com.welronia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.admin.UpdateUserActivity;
import com.welronia.beans.ClientListBeen;
import com.welronia.utils.OnItemClickRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the client list. Delete and active/inactive taps are passed back by the row's current
 * position to the two callbacks, and this adapter never changes clientArrayList itself.
 */
public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.Myholder> {

    Context context;
    ArrayList<ClientListBeen> clientArrayList;
    ImageLoader imageLoader;

    /**
     * Receives delete taps as an index into clientArrayList, found at the moment of the tap.
     */
    OnItemClickRecyclerView onItemClickRecyclerView;

    /**
     * Receives active/inactive requests; see Listener for what its two arguments mean.
     */
    Listener clickListener;

    public ClientListAdapter(Context context,
                             ArrayList<ClientListBeen> clientArrayList,
                             OnItemClickRecyclerView onItemClickRecyclerView,Listener clickListener)
    {
        this.context = context;
        this.clientArrayList = clientArrayList;
        this.onItemClickRecyclerView = onItemClickRecyclerView;
        this.clickListener = clickListener;
        // The process-wide ImageLoader singleton, the same instance the other adapters here obtain
        // for their pictures.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.client_list_row, parent, false);
        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Myholder myholder, final int position) {

        myholder.empIdTextView.setText(clientArrayList.get(position).getUser_id());
        myholder.nameTextView.setText(clientArrayList.get(position).getUsername());
        myholder.usernameTV.setText(clientArrayList.get(position).getFirst_name());
        myholder.firmNameTextView.setText(clientArrayList.get(position).getFirm_name());
        myholder.emailTextView.setText(clientArrayList.get(position).getEmail());
        myholder.mobileTextView.setText(clientArrayList.get(position).getMobile_no());
        myholder.countryTextView.setText(clientArrayList.get(position).getCountry());
        myholder.stateTextView.setText(clientArrayList.get(position).getState());
        myholder.cityTextView.setText(clientArrayList.get(position).getCity());
        // The raw status text set here is always replaced by the Active/Inactive label below, so
        // statusView never ends up showing the raw value.
        myholder.statusView.setText(clientArrayList.get(position).getStatus());
        // isVerifyView keeps the raw status string as its text; only its left icon depends on
        // is_verify.
        myholder.isVerifyView.setText(clientArrayList.get(position).getStatus());
        myholder.createdByView.setText(clientArrayList.get(position).getCreated_by_name());
        myholder.createDateView.setText(clientArrayList.get(position).getCreate_date());

        // Status is trimmed and compared case-insensitively to "1", so " 1 " counts as active
        // while "0", "" or any other value shows Inactive in red; status must not be null, since
        // trim() is called on it.
        if (clientArrayList.get(position).getStatus().trim().equalsIgnoreCase("1")){
            myholder.statusView.setText("Active");
            myholder.activeText.setText("Active");
            myholder.activeText.setBackgroundColor(Color.parseColor("#25C577"));
        } else {
            myholder.statusView.setText("Inactive");
            myholder.activeText.setText("Inactive");
            myholder.activeText.setBackgroundColor(Color.parseColor("#A93226"));
        }

        // Unlike status, is_verify is compared without trimming, so only "1" itself picks the
        // verified icon; the other three drawable slots are left empty.
        if (clientArrayList.get(position).getIs_verify().equalsIgnoreCase("1")){
            myholder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.numberverified, 0, 0, 0);

        } else {
            myholder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.number_unverified, 0, 0, 0);
        }

        // Loads the client's picture URL into the round image view through the shared loader.
        imageLoader.displayImage(clientArrayList.get(position).getUser_image(),myholder.imageView_round);

        // Click listeners are set again on every bind, so a recycled holder never keeps the
        // callbacks of the row it showed before. Each listener looks up, when tapped, where the
        // client this row shows sits in the list now, since the owner may have removed rows above
        // it since this bind; a client no longer in the list ignores the tap.
        final ClientListBeen client = clientArrayList.get(position);
        myholder.clientDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = clientArrayList.indexOf(client);
                if (position < 0) return;

                onItemClickRecyclerView.onClickRecyclerView(position);
            }
        });

        myholder.updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = clientArrayList.indexOf(client);
                if (position < 0) return;

                Intent intent = new Intent(context, UpdateUserActivity.class);
                // The ArrayList travels in the Intent as a Serializable extra, so every
                // ClientListBeen must be serializable, and the receiving activity picks the client
                // by the index put in next.
                intent.putExtra("clientArrayList", clientArrayList);
                intent.putExtra("position", position);
                // Starting an activity from this context without a new-task flag works only when
                // the context is an Activity.
                context.startActivity(intent);
            }
        });


        myholder.activeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = clientArrayList.indexOf(client);
                if (position < 0) return;

                // Only deactivating asks for confirmation. An inactive user, meaning any status
                // other than "1" (trimmed, as the row shows it), is activated at once with true.
                if (clientArrayList.get(position).getStatus().trim().equalsIgnoreCase("1")){

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to inactive this user?");
                    // Cancelable, so Back closes the dialog without calling the listener and the
                    // status stays as it was.
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            // Passes the index looked up when the badge was tapped, not when Yes
                            // is pressed; false asks for deactivation.
                            clickListener.onClickActiveInActive(position,false);
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();

                } else {

                    clickListener.onClickActiveInActive(position,true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so the owner must call a notify method
        // after adding or removing clients, or RecyclerView works with a stale size.
        return clientArrayList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so every bind reuses these references
     * instead of searching the layout again.
     */
    class Myholder extends RecyclerView.ViewHolder {

        TextView empIdTextView,nameTextView,firmNameTextView,emailTextView,mobileTextView,countryTextView,
                stateTextView,cityTextView,clientDeleteTextView,updateTextView,usernameTV,
                activeText,statusView,isVerifyView,createdByView,createDateView;

        SwitchCompat activeSwitch;
        ImageView imageView_round;

        public Myholder(View itemView) {
            super(itemView);

            empIdTextView = itemView.findViewById(R.id.empIdTextView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            firmNameTextView = itemView.findViewById(R.id.firmNameTextView);
            emailTextView = itemView.findViewById(R.id.emailTextView);
            mobileTextView = itemView.findViewById(R.id.mobileTextView);
            countryTextView = itemView.findViewById(R.id.countryTextView);
            stateTextView = itemView.findViewById(R.id.stateTextView);
            cityTextView = itemView.findViewById(R.id.cityTextView);
            clientDeleteTextView = itemView.findViewById(R.id.clientDeleteTextView);
            updateTextView = itemView.findViewById(R.id.updateTextView);
            usernameTV = itemView.findViewById(R.id.usernameTV);
            imageView_round = itemView.findViewById(R.id.imageView_round);
            activeText = itemView.findViewById(R.id.activeText);
            statusView = itemView.findViewById(R.id.statusView);
            isVerifyView = itemView.findViewById(R.id.isVerifyView);
            createdByView = itemView.findViewById(R.id.createdByView);
            createDateView = itemView.findViewById(R.id.createDateView);
        }
    }

    /**
     * Called with the client's current index and the requested state: true to activate at once,
     * false to deactivate after the user confirms.
     */
    public interface Listener {
        void onClickActiveInActive(int position,boolean status);
    }
}
