/*
 * Shows client accounts in a RecyclerView, one row per ClientListBeen, with details, account
 * status, a verification icon and an avatar. Two actions leave the adapter: the update button
 * opens UpdateUserActivity with the whole list and the row index, and the status badge toggles
 * activation through the Listener passed to the constructor. Deactivation goes through a
 * confirmation dialog while activation does not. In both cases the adapter leaves the bean
 * unchanged, so applying the new status to the data is not done here.
 */
package com.welronia.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.admin.UpdateUserActivity;
import com.welronia.beans.ClientListBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClientListActivityInEmployeeAdapter extends RecyclerView.Adapter<ClientListActivityInEmployeeAdapter.Myholder> {

    ArrayList<ClientListBeen> clientArrayList;
    Context context;

    ImageLoader imageLoader;
    Listener onClickListener;

    public ClientListActivityInEmployeeAdapter(Context context, ArrayList<ClientListBeen> clientArrayList, Listener onClickListener) {
        this.context = context;
        this.clientArrayList = clientArrayList;
        this.onClickListener = onClickListener;
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_list_in_employee_row, parent, false);
        return new Myholder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Myholder holder, int position) {

        // Copy of the bind position that the click listeners below pass on; it is the position at
        // bind time, not at click time.
        int indexPos = position;

        holder.empIdTextView.setText(clientArrayList.get(position).getUser_id());
        // Both the user name and the name field show first_name.
        holder.usernameTV.setText(clientArrayList.get(position).getFirst_name());
        holder.nameTextView.setText(clientArrayList.get(position).getFirst_name());
        holder.firmNameTextView.setText(clientArrayList.get(position).getFirm_name());
        holder.emailTextView.setText(clientArrayList.get(position).getEmail());
        holder.mobileTextView.setText(clientArrayList.get(position).getMobile_no());
        holder.countryTextView.setText(clientArrayList.get(position).getCountry());
        holder.stateTextView.setText(clientArrayList.get(position).getState());
        holder.cityTextView.setText(clientArrayList.get(position).getCity());
        // statusView first gets the raw status code, which the Active or Inactive branch below
        // then overwrites. isVerifyView keeps the raw status code as its text and only gets an
        // icon from is_verify.
        holder.statusView.setText(clientArrayList.get(position).getStatus());
        holder.isVerifyView.setText(clientArrayList.get(position).getStatus());
        holder.createdByView.setText(clientArrayList.get(position).getCreated_by_name());
        holder.createDateView.setText(clientArrayList.get(position).getCreate_date());

        // Only the status string 1, compared case-insensitively, counts as active. Any other
        // value, including empty, shows Inactive with the second badge color, and a null status
        // throws NullPointerException here.
        if (clientArrayList.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.statusView.setText("Active");
            holder.activeText.setText("Active");
            holder.activeText.setBackgroundColor(Color.parseColor("#25C577"));

        } else {
            holder.statusView.setText("Inactive");
            holder.activeText.setText("Inactive");
            holder.activeText.setBackgroundColor(Color.parseColor("#A93226"));
        }
        // Verification follows the same rule on is_verify: 1 draws the verified icon at the left
        // of isVerifyView, and anything else draws the unverified icon.
        if (clientArrayList.get(position).getIs_verify().equalsIgnoreCase("1")) {
            holder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.numberverified, 0, 0, 0);
        } else {
            holder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.number_unverified, 0, 0, 0);
        }
        imageLoader.displayImage(clientArrayList.get(position).getUser_image(), holder.imageView_round);


        holder.updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is passed as a Serializable extra together with the index, so the
                // target screen picks the client out of the list itself. Every ClientListBeen must
                // be serializable for the Intent to be delivered.
                Intent intent = new Intent(context, UpdateUserActivity.class);
                intent.putExtra("clientArrayList", clientArrayList);
                intent.putExtra("position", indexPos);
                context.startActivity(intent);
            }
        });
        holder.activeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again on each tap, so the branch follows the bean's value at
                // click time.
                if (clientArrayList.get(position).getStatus().equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to inactive this user?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Passing false asks the listener to deactivate the client at
                            // indexPos, and cancel then closes the dialog.
                            onClickListener.onClickActiveInActive(indexPos, false);
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    // Activation skips confirmation and updates statusView at once, before the
                    // listener reports anything; isStatus true asks for activation.
                    holder.statusView.setText("Active");
                    onClickListener.onClickActiveInActive(indexPos, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return clientArrayList.size();
    }

    /**
     * Callback for the status badge, where pos is the bind-time row index and isStatus is true to
     * activate or false to deactivate.
     */
    public interface Listener {
        void onClickActiveInActive(int pos, boolean isStatus);
    }

    /**
     * Caches the views of client_list_in_employee_row. A missing id leaves its field null, and the
     * bind step that uses it throws.
     */
    class Myholder extends RecyclerView.ViewHolder {
        TextView empIdTextView, nameTextView, firmNameTextView, emailTextView, mobileTextView, countryTextView, stateTextView, cityTextView, updateTextView;
        TextView usernameTV;

        ImageView imageView_round;
        TextView statusView, isVerifyView, createdByView, createDateView;
        TextView activeText;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            empIdTextView = itemView.findViewById(R.id.empIdTextView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            firmNameTextView = itemView.findViewById(R.id.firmNameTextView);
            emailTextView = itemView.findViewById(R.id.emailTextView);
            mobileTextView = itemView.findViewById(R.id.mobileTextView);
            countryTextView = itemView.findViewById(R.id.countryTextView);
            stateTextView = itemView.findViewById(R.id.stateTextView);
            cityTextView = itemView.findViewById(R.id.cityTextView);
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
}
