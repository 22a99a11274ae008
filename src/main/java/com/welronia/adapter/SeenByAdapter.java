/*
 * Shows one seen_by_row per SeenByModel, with the viewer's full name and the seen time passed
 * through DateUtils.dateForApiNewFormate; rows have no click handling. The list is held by
 * reference, so getItemCount and each bind read the caller's current contents.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;
import com.welronia.beans.SeenByModel;
import com.welronia.utils.DateUtils;

import java.util.ArrayList;

public class SeenByAdapter extends RecyclerView.Adapter<SeenByAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<SeenByModel> seenByModelArrayList;

    public SeenByAdapter(Context context, ArrayList<SeenByModel> seenByModelArrayList){
        this.context=context;
        this.seenByModelArrayList=seenByModelArrayList;
    }
    /**
     * Looks up the two text views once per inflated row, so each bind only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView seenByNameTextView, seenDateTimeTextView;
        public MyViewHolder(View view) {
            super(view);
            seenByNameTextView=view.findViewById(R.id.seenByNameTextView);
            seenDateTimeTextView=view.findViewById(R.id.seenDateTimeTextView);
        }
    }
    @Override
    public SeenByAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies the
        // layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seen_by_row, parent, false);

        return new SeenByAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SeenByAdapter.MyViewHolder holder, int position) {
       SeenByModel seenByModel = seenByModelArrayList.get(position);
        holder.seenByNameTextView.setText(seenByModel.getFull_name());
        holder.seenDateTimeTextView.setText( DateUtils.dateForApiNewFormate(seenByModel.getSeen_date_time()));
    }

    @Override
    public int getItemCount() {
        return seenByModelArrayList.size();
    }
}
