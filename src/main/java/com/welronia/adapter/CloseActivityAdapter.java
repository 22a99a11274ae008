/*
 * Lists closed requests from close_list in close_list_row rows, showing the request details and
 * mapping request type "1" to Requirement and anything else to Issue. It loads the requester's
 * picture, or shows a bundled drawable when there is none. A tap on the row reports its index to
 * CloseRequestItemClick.onClickRecyclerView, while a tap on openRequestTextView hands the bean
 * itself to closeRequestClick. Both listeners use the position given to the bind that set them.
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

public class CloseActivityAdapter extends RecyclerView.Adapter<CloseActivityAdapter.Myholder> {

    Context context;
    ArrayList<PandingBeans> close_list;
    ImageLoader imageLoader;
    /**
     * Receives both kinds of row tap; it is the only way this adapter reports user actions.
     */
    CommonInterface.CloseRequestItemClick closeRequestItemClick;

    public CloseActivityAdapter(Context context, ArrayList<PandingBeans> close_list,
                                CommonInterface.CloseRequestItemClick closeRequestItemClick)
    {
        this.context = context;
        this.close_list = close_list;
        imageLoader = ImageLoader.getInstance();
        this.closeRequestItemClick = closeRequestItemClick;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.close_list_row, parent, false);
        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {

        myholder.request_idTV.setText(close_list.get(position).getRequest_id());
        myholder.firmnameTV.setText(close_list.get(position).getFirm_name());
        myholder.subjectTV.setText(close_list.get(position).getSubject());
        myholder.date_timeTV.setText(close_list.get(position).getDatetime());
        myholder.moduleTV.setText(close_list.get(position).getModule());
        // Type is trimmed and compared case-insensitively, so " 1 " is a Requirement and "2", ""
        // or any other value an Issue; request_type must not be null.
        if (close_list.get(position).getRequest_type().trim().equalsIgnoreCase("1"))
        {
            myholder.typeTV.setText("Requirement");
        }else {
            myholder.typeTV.setText("Issue");
        }
        // Priority is shown as stored, with no mapping like the type above.
        myholder.priorityTV.setText(close_list.get(position).getPriority());
        myholder.userNameTV.setText(close_list.get(position).getFirst_name());
        myholder.emailTV.setText(close_list.get(position).getEmail());
        myholder.lastReplyTV.setText(close_list.get(position).getLast_reply());

        // A picture URL that is empty or only whitespace shows the bundled drawable instead of
        // going through the image loader, which also replaces whatever picture a recycled row
        // showed before.
        if (close_list.get(position).getUser_image().trim().equalsIgnoreCase(""))
        {
            myholder.imageView_round.setImageResource(R.drawable.isoftzone);

        }else {

            imageLoader.displayImage(close_list.get(position).getUser_image(),
                    myholder.imageView_round);
        }

        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the index this row had when it was bound.
                closeRequestItemClick.onClickRecyclerView(position);
            }
        });
        myholder.openRequestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean object rather than an index, so the receiver gets the request's
                // data directly.
                closeRequestItemClick.closeRequestClick(close_list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return close_list.size();
    }

    /**
     * Finds each row view once at inflation so every bind reuses the references.
     */
    class Myholder extends RecyclerView.ViewHolder {

        TextView request_idTV,firmnameTV,date_timeTV,userNameTV,subjectTV,moduleTV,typeTV,priorityTV,emailTV,lastReplyTV,
                closebyTV;
        TextView openRequestTextView;
        ImageView imageView_round,arrowRight;

        public Myholder(View itemView) {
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
            emailTV = itemView.findViewById(R.id.emailTV);
            lastReplyTV = itemView.findViewById(R.id.lastReplyTV);
            openRequestTextView = itemView.findViewById(R.id.openRequestTextView);
        }
    }
}
