/*
 * Fills RecyclerView rows from a list of PandingBeans, one panding_list_row per bean, setting its
 * texts, type and priority backgrounds, attachment image and status label. onCreateViewHolder
 * inflates a row and Myholder looks up its views once. onBindViewHolder then refills them on every
 * bind, recycled rows included, so views that vary per row are set on each bind. Taps on the row
 * go to the OnItemClickRecyclerView passed to the constructor with the position, and taps on the
 * close control go there with the bean.
 */
package com.welronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.PandingBeans;
import com.welronia.utils.DateUtils;
import com.welronia.utils.OnItemClickRecyclerView;
import com.welronia.utils.SharedPref;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PandingActivityAdapter extends RecyclerView.Adapter<PandingActivityAdapter.Myholder> {
    Context context;
    /**
     * Held by reference, not copied, and getItemCount and each bind read it directly. After the
     * caller edits it, RecyclerView still needs a notify call before rows change.
     */
    ArrayList<PandingBeans> panding_list;
    ImageLoader imageLoader;
    OnItemClickRecyclerView onItemClickRecyclerView;

    public PandingActivityAdapter(Context context, ArrayList<PandingBeans> panding_list, OnItemClickRecyclerView onItemClickRecyclerView) {
        this.context = context;
        this.panding_list = panding_list;
        this.onItemClickRecyclerView = onItemClickRecyclerView;
        // This is the shared Universal Image Loader singleton. It must be initialised with a
        // configuration before displayImage runs below, or the library throws
        // IllegalStateException.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // lets the layout params of the row's root apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.panding_list_row, parent, false);
        return new Myholder(v);
    }

    @Override
    public void onBindViewHolder(final Myholder myholder, final int position) {
        final PandingBeans pandingBeans = panding_list.get(position);
        myholder.request_idTV.setText(panding_list.get(position).getRequest_id());
        // Every row shows the same firm name, read from shared preferences under the key firm_name
        // rather than from the bean.
        myholder.firmnameTV.setText(SharedPref.getPrefsHelper().getPref("firm_name").toString());
        myholder.subjectTV.setText(panding_list.get(position).getSubject());

        final String datetime = panding_list.get(position).getDatetime();
        // Rewrites the stored timestamp from yyyy-MM-dd HH:mm:ss to dd-MMM-yyyy HH:mm. Seconds are
        // dropped, the month becomes a short name in the default locale, and the day moves to the
        // front. When parsing fails, parsedDate stays null and the raw string is shown instead.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        String date = parsedDate == null ? datetime : outputFormat.format(parsedDate);
        myholder.date_timeTV.setText(date);
        myholder.moduleTV.setText(panding_list.get(position).getModule());

        // Only the string 1 marks a requirement. Case folding does nothing for a digit and there
        // is no trim, so a value such as " 1" falls to Issue. Both branches set the background, so
        // a recycled row never keeps the other type's image.
        if (panding_list.get(position).getRequest_type().equalsIgnoreCase("1")) {
            myholder.typeTV.setText("Requirement");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.rectanguler_border_bgsmallbtn);
        } else {
            myholder.typeTV.setText("Issue");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.issue_background);
        }

        // Priority is matched ignoring case. Any value other than the two named ones, null
        // included, gets the orange background.
        if ("High priority".equalsIgnoreCase(panding_list.get(position).getPriority())) {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_red);
        } else if ("low priority".equalsIgnoreCase(panding_list.get(position).getPriority())) {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.low_priority_colorxml);
        } else {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_orange);
        }
        myholder.priorityTV.setText(pandingBeans.getPriority() == null ? "" : pandingBeans.getPriority());
        // A null last reply shows empty text; any other value goes through
        // DateUtils.dateForApiNewFormate.
        myholder.last_replyTV.setText(pandingBeans.getLast_reply()==null ? "" : DateUtils.dateForApiNewFormate(pandingBeans.getLast_reply()));

        // A blank image value, spaces only included, shows the empty-attachment drawable; anything
        // else goes to the image loader as an image URI. Setting an image in both branches stops a
        // recycled row from keeping the previous row's picture.
        if (panding_list.get(position).getReq_image().toString().trim().equalsIgnoreCase("")) {
            myholder.imageView_round.setImageResource(R.drawable.empty_attachment);
        } else {
            imageLoader.displayImage(panding_list.get(position).getReq_image(), myholder.imageView_round);
        }
        // Listeners are replaced on every bind, so each row reports the position captured in its
        // latest bind.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickRecyclerView.onClickRecyclerView(position);

            }
        });

        // Passes the bean captured at bind time, not the position, to onClickCloseRequest.
        myholder.closeRequestTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickRecyclerView.onClickCloseRequest(pandingBeans);
            }
        });
        // 0 for open,
        // 1 for pending,
        // 3 for In progress,
        // 4 for resolved

        int status = Integer.parseInt(pandingBeans.getStatus());
        // Status must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        // A recycled row may have shown a resolved request: hide its close control first.
        myholder.closeRequestTV.setVisibility(View.GONE);
        // Only 0, 1, 3 and 4 change the label. Open and pending both show red text, in progress
        // shows blue and resolved shows green.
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
        // Resolved is the only status that shows the close control again after it was hidden
        // above.
        if (status == 4) {
            myholder.statusTV.setText("Resolved");
            myholder.statusTV.setTextColor(Color.GREEN);
            myholder.closeRequestTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return panding_list.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        ImageView imageView_round;
        TextView request_idTV;
        TextView firmnameTV;
        TextView date_timeTV;
        ImageView arrowRight;
        TextView userNameTV;
        TextView subjectTV;
        TextView moduleTV;
        TextView typeTV;
        TextView priorityTV;
        TextView last_replyTV;
        TextView statusTV;
        /**
         * Held as a LinearLayout despite its suffix. The row layout must declare closeRequestTV as
         * a LinearLayout or a subclass of it, or the lookup throws ClassCastException.
         */
        LinearLayout closeRequestTV;
        ImageView reqorIssueTextViewBg, priorityTextViewColorbg;

        public Myholder(View v) {
            super(v);
            imageView_round = v.findViewById(R.id.imageView_round);
            request_idTV = v.findViewById(R.id.request_idTV);
            firmnameTV = v.findViewById(R.id.firmnameTV);
            date_timeTV = v.findViewById(R.id.date_timeTV);
            arrowRight = v.findViewById(R.id.arrowRight);
            subjectTV = v.findViewById(R.id.subjectTV);
            moduleTV = v.findViewById(R.id.moduleTV);
            typeTV = v.findViewById(R.id.typeTV);
            priorityTV = v.findViewById(R.id.priorityTV);
            last_replyTV = v.findViewById(R.id.last_replyTV);
            statusTV = v.findViewById(R.id.statusTV);
            closeRequestTV = v.findViewById(R.id.closeRequestTV);
            reqorIssueTextViewBg = itemView.findViewById(R.id.reqorIssueTextViewBg);
            priorityTextViewColorbg = itemView.findViewById(R.id.priorityTextViewColorbg);

        }
    }
}
