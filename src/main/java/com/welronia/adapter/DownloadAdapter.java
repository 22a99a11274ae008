/*
 * Lists file names in a RecyclerView, giving each row an icon picked from substrings of the name
 * and opening the file when the row is tapped. Every file is addressed as
 * Helper.PATH_TO_EXTERNAL_STORAGE plus "/" plus the name, so the list must hold bare names
 * relative to that folder. Images, matched by "jpg" or "png", show in a CustomDialog. Names with
 * "pdf" or "doc" go out as an ACTION_VIEW intent to whatever app claims the MIME type, with a
 * toast when none does. The row count is the list size, read on every call.
 */
package com.welronia.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.utils.CommonInterface;
import com.welronia.utils.CustomDialog;
import com.welronia.view.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.Myholder> {

    /**
     * The names shown, one per row. Binding and click handling both index into this list, so the
     * owner must notify the adapter after changing it.
     */
    ArrayList<String> stringArrayList;
    Context context;

    public DownloadAdapter(Context context, ArrayList<String> stringArrayList) {
        this.context = context;
        this.stringArrayList = stringArrayList;
        imageLoader = ImageLoader.getInstance();
    }

    ImageLoader imageLoader;
    CommonInterface.CloseRequestItemClick closeRequestItemClick;

    @NonNull
    @Override
    public DownloadAdapter.Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_list_row, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int i) {
        // Copied to a final local so the anonymous click listener below can capture the index from
        // bind time.
        final int position = i;
        myholder.fileNameTextView.setText(stringArrayList.get(i));

        // Matching is by substring anywhere in the name, not only the extension. This check stands
        // apart from the chain below, so a name containing "jpg" and also "pdf" or "doc" ends with
        // the file logo, because the later branch sets the image last. A name matching none of
        // them keeps the file logo set first, not the picture of the row this view showed before.
        myholder.fileImageView.setImageResource(R.drawable.file_logo);
        if (stringArrayList.get(i).contains("jpg")) {
            // Sets the image straight from the file's path. For "photo.jpg" that is the storage
            // folder path followed by "/photo.jpg".
            myholder.fileImageView.setImageURI(Uri.parse(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(i)));
        }

        if (stringArrayList.get(i).contains("png")) {
            myholder.fileImageView.setImageURI(Uri.parse(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(i)));

        } else if (stringArrayList.get(i).contains("pdf")) {
            myholder.fileImageView.setImageResource(R.drawable.file_logo);

        } else if (stringArrayList.get(i).contains("doc")) {
            myholder.fileImageView.setImageResource(R.drawable.file_logo);

        }

        myholder.perent_LineerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As in binding, the "jpg" test stands apart from the chain below, so a name
                // containing "jpg" and also "png", "pdf" or "doc" runs both actions on one tap.
                if (stringArrayList.get(position).contains("jpg")) {

                    CustomDialog customDialog = new CustomDialog(context, Uri.parse(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(position)), "forImageShow");
                    customDialog.show();

                }
                if (stringArrayList.get(position).contains("png")) {

                    CustomDialog customDialog = new CustomDialog(context, Uri.parse(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(position)), "forImageShow");
                    customDialog.show();

                } else if (stringArrayList.get(position).contains("pdf")) {

                    File file = new File(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(position));
                    // ACTION_VIEW with an explicit MIME type lets the system pick a PDF viewer.
                    // setFlags replaces any earlier flags, and NO_HISTORY keeps that viewer off
                    // the back stack once the user leaves it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // application/pdf; catching it turns that case into a short toast.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
                    }


                } else if (stringArrayList.get(position).contains("doc")) {

                    File file = new File(Helper.PATH_TO_EXTERNAL_STORAGE + "/" + stringArrayList.get(position));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Same flow as the PDF branch, but with the application/msword type. A name
                    // such as "notes.docx" also contains "doc" and is sent with this type.
                    intent.setDataAndType(Uri.fromFile(file), "application/msword");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    /**
     * Builds a cancelable dialog from image_show_dialog and shows uri in its downloadImage view.
     * The views are looked up after setContentView, and tapping the close text dismisses the
     * dialog.
     */
    private void openImageDialog(Uri uri) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.image_show_dialog);
        dialog.setTitle("Image Dialog");
        dialog.setCancelable(true);
        ImageView downloadImage = dialog.findViewById(R.id.downloadImage);
        TextView closeTextView = dialog.findViewById(R.id.closeTextView);
        dialog.show();

        downloadImage.setImageURI(uri);

        closeTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    /**
     * Caches the three row views, looked up once when RecyclerView creates the holder and reused
     * on every later bind.
     */
    class Myholder extends RecyclerView.ViewHolder {
        ImageView fileImageView;
        TextView fileNameTextView;
        LinearLayout perent_LineerLayout;


        public Myholder(@NonNull View itemView) {
            super(itemView);
            fileImageView = itemView.findViewById(R.id.fileImageView);
            fileNameTextView = itemView.findViewById(R.id.fileNameTextView);
            perent_LineerLayout = itemView.findViewById(R.id.perent_LineerLayout);
        }
    }
}
