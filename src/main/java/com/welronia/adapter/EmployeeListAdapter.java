/*
 * Shows employee records in a RecyclerView with contact details, an active/inactive badge and a
 * verification icon, plus three actions per row. Delete and the status toggle are reported to the
 * Listner passed in. Update starts UpdateEmployeeActivity with the whole list and the row's index.
 * Turning an active employee inactive asks for confirmation first, while activating an inactive
 * one calls back at once. Each action finds the employee's current index when tapped instead of
 * using the bind position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.admin.UpdateEmployeeActivity;
import com.welronia.beans.EmployeeListBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.Myholder> {

    /**
     * Owner callbacks. Each one receives an index into EmployeeArrayList as it stands when the tap
     * is handled.
     */
    Listner listener;
    Context context;
    ArrayList<EmployeeListBeen> EmployeeArrayList;

    public EmployeeListAdapter(Context context, ArrayList<EmployeeListBeen> EmployeeArrayList, Listner listener) {
        this.context = context;
        this.EmployeeArrayList = EmployeeArrayList;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Universal Image Loader singleton that loads the avatar of each row.
     */
    ImageLoader imageLoader;

    @NonNull
    @Override
    public EmployeeListAdapter.Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employee_list_row, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeListAdapter.Myholder myholder, final int position) {
        // The first name fills both usernameTV and nameTextView.
        myholder.empIdTextView.setText(EmployeeArrayList.get(position).getUser_id());
        myholder.usernameTV.setText(EmployeeArrayList.get(position).getFirst_name());
        myholder.nameTextView.setText(EmployeeArrayList.get(position).getFirst_name());
        myholder.firmNameTextView.setText(EmployeeArrayList.get(position).getFirm_name());
        myholder.emailTextView.setText(EmployeeArrayList.get(position).getEmail());
        myholder.mobileTextView.setText(EmployeeArrayList.get(position).getMobile_no());
        myholder.countryTextView.setText(EmployeeArrayList.get(position).getCountry());
        myholder.stateTextView.setText(EmployeeArrayList.get(position).getState());
        myholder.cityTextView.setText(EmployeeArrayList.get(position).getCity());

        // Both views start with the raw status string. statusView is overwritten just below with
        // Active or Inactive, but isVerifyView keeps that raw text and only takes its icon from
        // is_verify.
        myholder.statusView.setText(EmployeeArrayList.get(position).getStatus());
        myholder.isVerifyView.setText(EmployeeArrayList.get(position).getStatus());
        myholder.createdByView.setText(EmployeeArrayList.get(position).getCreated_by_name());
        myholder.createDateView.setText(EmployeeArrayList.get(position).getCreate_date());

        // Only a status of "1" (ignoring case) counts as active. Any other value, such as "0",
        // sets the status line and the badge to Inactive, along with the badge's inactive
        // background colour.
        if (EmployeeArrayList.get(position).getStatus().equalsIgnoreCase("1")) {
            myholder.statusView.setText("Active");
            myholder.activeText.setText("Active");
            myholder.activeText.setBackgroundColor(Color.parseColor("#25C577"));

        } else {
            myholder.statusView.setText("Inactive");
            myholder.activeText.setText("Inactive");
            myholder.activeText.setBackgroundColor(Color.parseColor("#A93226"));
        }

        // The verified or unverified drawable goes to the left of the text; the zeros mean no
        // drawable on the top, right or bottom.
        if (EmployeeArrayList.get(position).getIs_verify().equalsIgnoreCase("1")) {
            myholder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.numberverified, 0, 0, 0);
        } else {
            myholder.isVerifyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.number_unverified, 0, 0, 0);
        }

        // Hands the user image URL to the loader, which fills the round view asynchronously.
        imageLoader.displayImage(EmployeeArrayList.get(position).getUser_image(), myholder.imageView_round);

        // Each action looks up, when tapped, where the employee this row shows sits in the list
        // now, since the owner may have removed rows above it since this bind; an employee no
        // longer in the list ignores the tap.
        final EmployeeListBeen employee = EmployeeArrayList.get(position);
        myholder.empDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = EmployeeArrayList.indexOf(employee);
                if (position < 0) return;
                listener.onClickDelete(position);
            }
        });

        myholder.updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = EmployeeArrayList.indexOf(employee);
                if (position < 0) return;

                // putExtra with an ArrayList resolves to the Serializable overload, so
                // EmployeeListBeen must be serializable for the extra to be written. The activity
                // receives the whole list and the index, not a single employee.
                Intent intent = new Intent(context, UpdateEmployeeActivity.class);
                intent.putExtra("EmployeeArrayList", EmployeeArrayList);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        myholder.activeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = EmployeeArrayList.indexOf(employee);
                if (position < 0) return;

                // The status is re-read from the list at tap time, so a change the owner made
                // after the bind decides which path runs. An active employee needs a Yes in the
                // dialog before the callback with false; an inactive one is switched with true
                // straight away.
                if (EmployeeArrayList.get(position).getStatus().equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage("Are you sure you want to inactive this user?");

                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // position is the index found when the dialog opened, not when
                                    // Yes is pressed.
                                    listener.onClickActiveInActive(position, false);
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else {

                    // Only the status line is updated here; the badge text and colour change when
                    // the row is next bound.
                    myholder.statusView.setText("Active");
                    listener.onClickActiveInActive(position, true);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return EmployeeArrayList.size();
    }

    /**
     * Holds the row views, looked up once per created holder and reused on every bind.
     */
    class Myholder extends RecyclerView.ViewHolder {

        TextView empIdTextView, nameTextView, firmNameTextView, emailTextView, stateTextView, cityTextView, mobileTextView,
                empDeleteTextView, updateTextView, countryTextView, usernameTV, activeText, statusView, isVerifyView, createdByView
                , createDateView;
        ImageView imageView_round;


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
            empDeleteTextView = itemView.findViewById(R.id.empDeleteTextView);
            updateTextView = itemView.findViewById(R.id.updateTextView);
            imageView_round = itemView.findViewById(R.id.imageView_round);
            usernameTV = itemView.findViewById(R.id.usernameTV);
            activeText = itemView.findViewById(R.id.activeText);
            statusView = itemView.findViewById(R.id.statusView);
            isVerifyView = itemView.findViewById(R.id.isVerifyView);
            createdByView = itemView.findViewById(R.id.createdByView);
            createDateView = itemView.findViewById(R.id.createDateView);


        }
    }

    /**
     * Row action callbacks. onClickDelete gets the employee's index. onClickActiveInActive gets
     * the index and the requested new state: true for active, false for inactive.
     */
    public interface Listner {
        public void onClickDelete(int position);

        public void onClickActiveInActive(int position, boolean statusUpdate);

    }
}
