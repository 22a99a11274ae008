/*
 * Binds pending request records to RecyclerView rows: onCreateViewHolder inflates the row,
 * Myholder looks up its views once, and onBindViewHolder copies one PandingBeans into them. Raw
 * fields are turned into display forms along the way: the timestamp is reparsed, the request type
 * and priority pick text and background drawables, and the numeric status picks a label and color.
 * Taps are not handled here but passed to the OnItemClickRecyclerView given to the constructor,
 * either as the row index or as the bean to close.
 */
package com.welronia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.PandingBeans;
import com.welronia.utils.DateUtils;
import com.welronia.utils.OnItemClickRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdminPendingRequestAdapter extends RecyclerView.Adapter<AdminPendingRequestAdapter.Myholder> {


    ArrayList<PandingBeans> panding_list;
    Context context;
    ImageLoader imageLoader;
    OnItemClickRecyclerView onItemClickRecyclerView;

    public AdminPendingRequestAdapter(Context context, ArrayList<PandingBeans> panding_list, OnItemClickRecyclerView onItemClickRecyclerView) {
        this.context = context;
        this.panding_list = panding_list;
        imageLoader = ImageLoader.getInstance();
        this.onItemClickRecyclerView = onItemClickRecyclerView;

    }

    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_panding_list_row, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {
        // The bean is kept in a local so the close-request listener below hands over this exact
        // object even if the list later shifts.
        PandingBeans pandingBeans = panding_list.get(position);
        myholder.request_idTV.setText(panding_list.get(position).getRequest_id());
        myholder.firmnameTV.setText(panding_list.get(position).getFirm_name());
        myholder.subjectTV.setText(panding_list.get(position).getSubject());
        myholder.emailTV.setText(panding_list.get(position).getEmail());
        myholder.assignToTV.setText(panding_list.get(position).getAssign_to_name());
        myholder.assignByTV.setText(panding_list.get(position).getAssign_by_name());

        // The stored datetime is expected as yyyy-MM-dd HH:mm:ss and is shown as dd-MMM-yyyy
        // HH:mm, which drops the seconds and uses the short month name of the default locale. If
        // parsing fails, the ParseException is only logged, dataDate stays null and the date field
        // is set to an empty string.
        String date = panding_list.get(position).getDatetime();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dataDate = null;
        try {
            dataDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        String output = dataDate == null ? "" : outputFormat.format(dataDate);
        myholder.date_timeTV.setText(output);

        myholder.moduleTV.setText(panding_list.get(position).getModule());

        // Only the string 1 counts as a requirement, and every other value, including empty, is
        // shown as an issue. The value must not be null, since equalsIgnoreCase is called on it.
        if (panding_list.get(position).getRequest_type().equalsIgnoreCase("1")) {
            myholder.typeTV.setText("Requirement");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.rectanguler_border_bgsmallbtn);

        } else {
            myholder.typeTV.setText("Issue");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.issue_background);
        }


        // Priority is matched case-insensitively against two phrases. High priority gets the red
        // background and low priority its own drawable, while any other text, such as a medium
        // level or an empty string, falls through to orange. The raw text is shown unchanged
        // beside it.
        if (panding_list.get(position).getPriority().equalsIgnoreCase("High priority")) {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_red);
        } else if (panding_list.get(position).getPriority().equalsIgnoreCase("low priority")) {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.low_priority_colorxml);
        } else {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_orange);
        }
        myholder.priorityTV.setText(panding_list.get(position).getPriority());


        // A null last reply leaves the field empty; otherwise DateUtils formats the value.
        myholder.lastReplyTV.setText(pandingBeans.getLast_reply() == null ? "" : DateUtils.dateForApiNewFormate(pandingBeans.getLast_reply()));

        myholder.userNameTV.setText(panding_list.get(position).getFirst_name());
        // A blank or whitespace-only image URL shows the empty_attachment drawable instead of
        // calling ImageLoader, which loads remote images into the view asynchronously.
        if (panding_list.get(position).getUser_image().trim().equalsIgnoreCase("")) {
            myholder.imageView_round.setImageResource(R.drawable.empty_attachment);
        } else {
            imageLoader.displayImage(panding_list.get(position).getUser_image(), myholder.imageView_round);
        }

        // A row tap reports the position this row had when it was bound, not a bean, so the
        // receiver looks the request up in its own list.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickRecyclerView.onClickRecyclerView(position);
            }
        });
        myholder.closeRequestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickRecyclerView.onClickCloseRequest(pandingBeans);
            }
        });


        // Status must be a numeric string, since parseInt throws NumberFormatException otherwise.
        // Only 0, 1, 3 and 4 set the label. Any other value leaves statusTV empty, not with the
        // text of the request that a recycled row showed before.
        int status = Integer.parseInt(pandingBeans.getStatus());
        myholder.statusTV.setText("");
        // Open and Pending share the red text color. The separate if blocks act as an else-if
        // chain, because status can match only one of them.
        if (status == 0) {
            myholder.statusTV.setText("Open");
            myholder.statusTV.setTextColor(Color.RED);
        }
        if (status == 1) {
            myholder.statusTV.setText("Pending");
            myholder.statusTV.setTextColor(Color.RED);

        }

        if (status == 3) {
            myholder.statusTV.setText("In Progress");
            myholder.statusTV.setTextColor(Color.BLUE);

        }
        if (status == 4) {
            myholder.statusTV.setText("Resolved");

            myholder.statusTV.setTextColor(Color.GREEN);

        }
    }

    @Override
    public int getItemCount() {
        return panding_list.size();
    }

    /**
     * Holds the looked-up views so each rebind of a recycled row skips findViewById. Each id must
     * exist in admin_panding_list_row, or the matching field stays null and binding it throws.
     */
    class Myholder extends RecyclerView.ViewHolder {
        ImageView imageView_round;
        TextView closeRequestTextView, reOpenbyTV, request_idTV, firmnameTV, date_timeTV, userNameTV, subjectTV, moduleTV,
                typeTV, priorityTV, lastReplyTV, emailTV, statusTV, assignToTV, assignByTV;
        ImageView arrowRight, priorityTextViewColorbg, reqorIssueTextViewBg;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            imageView_round = itemView.findViewById(R.id.imageView_round);
            request_idTV = itemView.findViewById(R.id.request_idTV);
            firmnameTV = itemView.findViewById(R.id.firmnameTV);
            date_timeTV = itemView.findViewById(R.id.date_timeTV);
            arrowRight = itemView.findViewById(R.id.arrowRight);
            userNameTV = itemView.findViewById(R.id.userNameTV);
            subjectTV = itemView.findViewById(R.id.subjectTV);
            moduleTV = itemView.findViewById(R.id.moduleTV);
            typeTV = itemView.findViewById(R.id.typeTV);
            priorityTV = itemView.findViewById(R.id.priorityTV);
            lastReplyTV = itemView.findViewById(R.id.lastReplyTV);
            emailTV = itemView.findViewById(R.id.emailTV);
            statusTV = itemView.findViewById(R.id.statusTV);
            assignToTV = itemView.findViewById(R.id.assignToTV);
            assignByTV = itemView.findViewById(R.id.assignByTV);
            closeRequestTextView = itemView.findViewById(R.id.closeRequestTextView);
            reqorIssueTextViewBg = itemView.findViewById(R.id.reqorIssueTextViewBg);
            priorityTextViewColorbg = itemView.findViewById(R.id.priorityTextViewColorbg);

        }
    }
}
