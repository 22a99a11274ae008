/*
 * Fills user_close_list_row rows from a list of PandingBeans and shows each bean's fields mostly
 * as stored. Unlike the pending list, the date and last reply are not reformatted, the firm name
 * comes from the bean and no status is shown. onCreateViewHolder inflates a row whose views
 * Myholder looks up once, and onBindViewHolder fills them. A tap on the row sends its position to
 * CloseRequestItemClick.onClickRecyclerView, and a tap on openRequestTextView sends the bean at
 * that position to closeRequestClick.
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
import com.welronia.beans.PandingBeans;
import com.welronia.utils.CommonInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserCloseAdapter extends RecyclerView.Adapter<UserCloseAdapter.Myholder> {
    Context context;
    ArrayList<PandingBeans> close_list;
    ImageLoader imageLoader;
    CommonInterface.CloseRequestItemClick closeRequestItemClick;

    public UserCloseAdapter(Context context, ArrayList<PandingBeans> close_list, CommonInterface.CloseRequestItemClick closeRequestItemClick) {
        this.context = context;
        this.close_list = close_list;
        // This is the shared image loader singleton, which must be initialised before displayImage
        // is called.
        imageLoader = ImageLoader.getInstance();
        this.closeRequestItemClick = closeRequestItemClick;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_close_list_row, parent, false);
        return new Myholder(v);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.request_idTV.setText(close_list.get(position).getRequest_id());
        myholder.firmnameTV.setText(close_list.get(position).getFirm_name());
        myholder.subjectTV.setText(close_list.get(position).getSubject());
        myholder.date_timeTV.setText(close_list.get(position).getDatetime());
        myholder.moduleTV.setText(close_list.get(position).getModule());

        // The type is trimmed before comparing, so " 1 " still counts as a requirement; any other
        // value shows Issue.
        if (close_list.get(position).getRequest_type().trim().equalsIgnoreCase("1")) {
            myholder.typeTV.setText("Requirement");
        } else {
            myholder.typeTV.setText("Issue");
        }
        // A null priority or last reply shows empty text, since TextView treats null as an empty
        // string.
        myholder.priorityTV.setText(close_list.get(position).getPriority());
        myholder.lastReplyTV.setText(close_list.get(position).getLast_reply());

        // A blank image value, spaces only included, shows a fixed drawable; otherwise the loader
        // fetches the value as an image URI. Both branches set an image, so a recycled row never
        // keeps the old picture.
        if (close_list.get(position).getReq_image().trim().equalsIgnoreCase("")) {
            myholder.imageView_round.setImageResource(R.drawable.isoftzone);
        } else {
            imageLoader.displayImage(close_list.get(position).getReq_image(), myholder.imageView_round);
        }
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRequestItemClick.onClickRecyclerView(position);

            }
        });

        myholder.openRequestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean from close_list when the click happens, using the position
                // captured at bind time, rather than holding the bean itself.
                closeRequestItemClick.closeRequestClick(close_list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return close_list.size();
    }

    /**
     * arrowRight and openRequestTextView are held as TextViews, so user_close_list_row must declare
     * them as TextViews. Otherwise the lookup throws ClassCastException.
     */
    class Myholder extends RecyclerView.ViewHolder {
        ImageView imageView_round;
        TextView request_idTV;
        TextView firmnameTV;
        TextView date_timeTV;
        TextView arrowRight;
        TextView userNameTV;
        TextView subjectTV;
        TextView moduleTV;
        TextView typeTV;
        TextView priorityTV;
        TextView lastReplyTV;
        TextView openRequestTextView;

        /**
         * Each view is looked up once per inflated row, so binds only set its contents.
         */
        public Myholder(View v) {
            super(v);
            imageView_round = v.findViewById(R.id.imageView_round);
            request_idTV = v.findViewById(R.id.request_idTV);
            firmnameTV = v.findViewById(R.id.firmnameTV);
            date_timeTV = v.findViewById(R.id.date_timeTV);
            arrowRight = v.findViewById(R.id.arrowRight);
            userNameTV = v.findViewById(R.id.userNameTV);
            subjectTV = v.findViewById(R.id.subjectTV);
            moduleTV = v.findViewById(R.id.moduleTV);
            typeTV = v.findViewById(R.id.typeTV);
            priorityTV = v.findViewById(R.id.priorityTV);
            lastReplyTV = v.findViewById(R.id.lastReplyTV);
            openRequestTextView = v.findViewById(R.id.openRequestTextView);
        }
    }
}
