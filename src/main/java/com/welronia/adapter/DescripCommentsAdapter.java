/*
 * Shows comments as rows with the commenter's picture and full name, the date, the description in
 * an expandable text view, the name of the attached file and a preview of the attached image. Row
 * taps report the index to OnItemClickRecyclerView. The two download buttons pass the whole
 * CommentsBean to the file or image download callback only when the matching URL is not blank, and
 * show a toast otherwise. A Read more toggle appears only for descriptions longer than 45
 * characters.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.welronia.R;
import com.welronia.beans.CommentsBean;
import com.welronia.beans.EmployeeListBeen;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.OnItemClickRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DescripCommentsAdapter extends RecyclerView.Adapter<DescripCommentsAdapter.Myholder> {

    Context context;
    ArrayList<CommentsBean> commentsBeanArrayList;
    ArrayList<EmployeeListBeen> employeeListBeens;
    ImageLoader imageLoader;
    OnItemClickRecyclerView onItemClickRecyclerView;
    File storageDirectory;
    CommonInterface.fileDownload fileDownload;
    CommonInterface.imageDownload imageDownload;
    public DescripCommentsAdapter(Context context,
                                  ArrayList<CommentsBean> commentsBeanArrayList,
                                  OnItemClickRecyclerView onItemClickRecyclerView,
                                  File storageDirectory,
                                  CommonInterface.fileDownload fileDownload,
                                  CommonInterface.imageDownload imageDownload)
    {
        this.context = context;
        this.commentsBeanArrayList = commentsBeanArrayList;
        imageLoader = ImageLoader.getInstance();
        this.onItemClickRecyclerView = onItemClickRecyclerView;
        this.storageDirectory = storageDirectory;
        this.fileDownload = fileDownload;
        this.imageDownload = imageDownload;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_list_row, parent, false);
        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Myholder holder, final int position) {


        imageLoader.displayImage(commentsBeanArrayList.get(position).getUersImage(),holder.
                imageView_round);
        holder.expandableTextView.setText(commentsBeanArrayList.get(position).getUserDescription());
        holder.dateTimeTextView.setText(commentsBeanArrayList.get(position).getDateTime());
        // First and last name are joined with one space; a null part is printed as "null" by
        // string concatenation.
        holder.userNameTV.setText(commentsBeanArrayList.get(position).getFirst_name()+" "+
                commentsBeanArrayList.get(position).getLast_name());

        String filePath = commentsBeanArrayList.get(position).getFileDownload();
        String[] tempArray;
        String delimiter = "/";
        // split takes a regular expression, and "/" has no special meaning in one, so this splits
        // on every slash; the path must not be null.
        tempArray = filePath.split(delimiter);

       // The last piece is the file name: "uploads/docs/report.pdf" splits into three parts and
       // shows "report.pdf", and a path with no slash is shown whole.
       String fileNameString = tempArray[tempArray.length-1];

        holder.downlosFileNameTexView.setText(fileNameString);

        // The attached image goes through the same loader as the avatar, but into its own view.
        imageLoader.displayImage(commentsBeanArrayList.get(position).getImageDownload(),holder
                .downloadImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the index this row had when it was bound.
                onItemClickRecyclerView.onClickRecyclerView(position);
            }
        });

        holder.imageDownloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or whitespace-only image URL counts as no attachment, so the callback is
                // skipped and a toast tells the user instead.
                if (!commentsBeanArrayList.get(position).getImageDownload().trim()
                        .equalsIgnoreCase(""))
                {
                    imageDownload.imageDownloadClick(commentsBeanArrayList.get(position));
                }else {
                    Toast.makeText(context,"No image found for download",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.docDownloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule as the image button, applied to the file URL.
                if (!commentsBeanArrayList.get(position).getFileDownload().trim()
                        .equalsIgnoreCase(""))
                {
                    fileDownload.fileDownloadClick(commentsBeanArrayList.get(position));
                }else {
                    Toast.makeText(context,"No file found for download",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Length counts the characters of the untrimmed description: 45 or fewer hides the toggle,
        // so a 45-character comment has none and a 46-character one gets it.
        if (commentsBeanArrayList.get(position).getUserDescription().length()<=45)
        {
            holder.showDataTextView.setVisibility(View.GONE);
        }else {
            holder.showDataTextView.setVisibility(View.VISIBLE);
        }

        // Gives the expand and collapse animations an overshoot easing.
        holder.expandableTextView.setInterpolator(new OvershootInterpolator());
        holder.expandableTextView.setExpandInterpolator(new OvershootInterpolator());
        holder.expandableTextView.setCollapseInterpolator(new OvershootInterpolator());

        holder.showDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.expandableTextView.toggle();
                // The label is picked from isExpanded() read right after toggle(): "Read more..."
                // when it reports expanded, "Less..." otherwise.
                holder.showDataTextView.setText(holder.expandableTextView.isExpanded() ? "Read more..." : "Less...");
            }
        });
    }

    public void addComments(String addCommentsRequest) {

    }

    @Override
    public int getItemCount() {
        return commentsBeanArrayList.size();
    }

    /**
     * Only the views looked up in the constructor are set; the other declared views stay null.
     */
    class Myholder extends RecyclerView.ViewHolder {

        TextView request_idTV,moduleTV,dateTimeTextView,subjectTV,priorityTV,
                descriptionTV,userNameTV,typeTV,arrowRight, imageDownloadTV,docDownloadTextView,
                downlosFileNameTexView,showDataTextView;
        ImageView imageView_round,downloadImageView;
        ExpandableTextView expandableTextView;

        public Myholder(View itemView) {
            super(itemView);

            imageView_round = itemView.findViewById(R.id.imageView_round);
            downloadImageView = itemView.findViewById(R.id.downloadImageView);
            request_idTV = itemView.findViewById(R.id.request_idTV);
            dateTimeTextView = itemView.findViewById(R.id.dateTimeTextView);
            userNameTV = itemView.findViewById(R.id.userNameTV);
            imageDownloadTV = itemView.findViewById(R.id.imageDownloadTV);
            docDownloadTextView = itemView.findViewById(R.id.docDownloadTextView);
            downlosFileNameTexView = itemView.findViewById(R.id.downlosFileNameTexView);
            expandableTextView = itemView.findViewById(R.id.expandableTextView);
            showDataTextView = itemView.findViewById(R.id.showDataTextView);
        }
    }
}
