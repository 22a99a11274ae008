/*
 * Binds request records (PandingBeans) into RecyclerView rows and turns coded fields into labels
 * and drawables. Request type becomes Requirement or Issue, priority text picks a background
 * drawable, and the numeric status becomes a word with a text colour. Dates are reformatted for
 * display. The user image is loaded through the Universal Image Loader singleton unless its URL is
 * blank. Taps go to the OnItemClickRecyclerView given to the constructor: a row tap reports its
 * bind-time position, while the close control hands over the bean itself.
 */
package com.welronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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

public class EmpPandingAdapter extends RecyclerView.Adapter<EmpPandingAdapter.Myholder> {

    Context context;
    ArrayList<PandingBeans> panding_list;
    /**
     * Receives both row taps and close-request taps. Each listener calls it without a null check,
     * so it must be non-null.
     */
    OnItemClickRecyclerView onItemClickRecyclerView;

    public EmpPandingAdapter(Context context, ArrayList<PandingBeans> panding_list, OnItemClickRecyclerView onItemClickRecyclerView) {
        this.context = context;
        this.panding_list = panding_list;
        this.onItemClickRecyclerView = onItemClickRecyclerView;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Library singleton; the library needs it initialised with a configuration before displayImage
     * is called.
     */
    ImageLoader imageLoader;

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_panding_list_row, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int position) {

        // The bean for this row, used for the last-reply check and the close control below.
        final PandingBeans pandingBeans = panding_list.get(position);

        myholder.request_idTV.setText(panding_list.get(position).getRequest_id());
        myholder.firmnameTV.setText(panding_list.get(position).getFirm_name());
        myholder.subjectTV.setText(panding_list.get(position).getSubject());
        myholder.emailTV.setText(panding_list.get(position).getEmail());
        myholder.statusTV.setText(panding_list.get(position).getStatus());
        myholder.assignToTV.setText(panding_list.get(position).getAssign_to_name());

        myholder.assignByTV.setText(panding_list.get(position).getAssign_by_name());
        String date_time = panding_list.get(position).getDatetime();
        Log.e("date_time", "date_time==" + date_time);

        // Parses the "yyyy-MM-dd HH:mm:ss" text and re-formats it as "dd-MMM-yyyy HH:mm". That
        // drops the seconds and writes the month as a short name in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparseable date leaves the field empty
        String formatedDate = date == null ? "" : new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(date);
        myholder.date_timeTV.setText(formatedDate);
        Log.e("formatedDate", " new formatedDate==" + formatedDate);
        myholder.moduleTV.setText(panding_list.get(position).getModule());
        // Only a request_type of "1" (ignoring case) counts as a requirement. Any other value,
        // such as "2" or an empty string, shows as Issue.
        if (panding_list.get(position).getRequest_type().equalsIgnoreCase("1")) {
            myholder.typeTV.setText("Requirement");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.rectanguler_border_bgsmallbtn);

        } else {
            myholder.typeTV.setText("Issue");
            myholder.reqorIssueTextViewBg.setImageResource(R.drawable.issue_background);
        }

        // Priority text is compared ignoring case. "High priority" picks background_red and "low
        // priority" picks low_priority_colorxml. Any other text, such as "Medium priority", falls
        // through to background_orange.
        if (panding_list.get(position).getPriority().equalsIgnoreCase("High priority")) {

            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_red);

        } else if (panding_list.get(position).getPriority().equalsIgnoreCase("low priority")) {

            myholder.priorityTextViewColorbg.setImageResource(R.drawable.low_priority_colorxml);
        } else {
            myholder.priorityTextViewColorbg.setImageResource(R.drawable.background_orange);
        }

        myholder.priorityTV.setText(panding_list.get(position).getPriority());

        // A null last reply shows as empty text; otherwise DateUtils.dateForApiNewFormate converts
        // it for display.
        myholder.lastReplyTV.setText( pandingBeans.getLast_reply()==null?"": DateUtils.dateForApiNewFormate(pandingBeans.getLast_reply()));

        myholder.userNameTV.setText(panding_list.get(position).getFirst_name());

        // A URL that is empty after trimming shows the empty_attachment drawable. Any other value
        // goes to the loader, which fetches and sets the image asynchronously.
        if (panding_list.get(position).getUser_image().trim().equalsIgnoreCase("")) {

            myholder.imageView_round.setImageResource(R.drawable.empty_attachment);

        } else {

            imageLoader.displayImage(panding_list.get(position).getUser_image(), myholder.imageView_round);
        }


        // The row tap reports the position captured at bind time, while the close tap passes the
        // bean captured above instead of an index.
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

        // Status is read back from the text set from getStatus above, so that value must be a
        // plain integer string or Integer.valueOf throws NumberFormatException. For example, "3"
        // becomes "In Progress" in Color.BLUE and "4" becomes "Resolved" in Color.GREEN. A code
        // with no branch, such as 2, keeps its digit as text.
        int status = Integer.valueOf(myholder.statusTV.getText().toString());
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
     * Holds the row views, looked up once when the holder is created so that later binds do not
     * search the layout again.
     */
    class Myholder extends RecyclerView.ViewHolder {

        TextView request_idTV, firmnameTV, date_timeTV, userNameTV, subjectTV, moduleTV, typeTV, priorityTV, lastReplyTV, emailTV, closeRequestTextView, statusTV, assignToTV, assignByTV, reOpenbyTV;
        ImageView imageView_round, reqorIssueTextViewBg, arrowRight, priorityTextViewColorbg;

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
            closeRequestTextView = itemView.findViewById(R.id.closeRequestTextView);
            statusTV = itemView.findViewById(R.id.statusTV);
            assignToTV = itemView.findViewById(R.id.assignToTV);
            assignByTV = itemView.findViewById(R.id.assignByTV);

            reqorIssueTextViewBg = itemView.findViewById(R.id.reqorIssueTextViewBg);
            priorityTextViewColorbg = itemView.findViewById(R.id.priorityTextViewColorbg);
        }
    }

}
