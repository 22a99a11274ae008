/*
 * Fills a RecyclerView with the labels of a string array, one row per entry, so the row count is
 * the array length. Tapping a row only shows a short toast with that row's index; no navigation
 * happens here.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.R;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.Myholder> {
    Context context;
    String[] drawer_data;

    public NavigationDrawerAdapter(Context context, String[] drawer_data) {
        this.context = context;
        this.drawer_data = drawer_data;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nav_drawer_row, viewGroup, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int pos) {

        // pos stays below drawer_data.length, because getItemCount bounds the positions
        // RecyclerView binds.
        myholder.nav_drawerTV.setText(drawer_data[pos]);

        myholder.drawer_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pos is the position captured at bind time, for example 2 for the third label.
                Toast.makeText(context, "position==" + pos, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawer_data.length;
    }

    class Myholder extends RecyclerView.ViewHolder {

        TextView nav_drawerTV;
        LinearLayout drawer_linear;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            nav_drawerTV = itemView.findViewById(R.id.nav_drawerTV);
            drawer_linear = itemView.findViewById(R.id.drawer_linear);

        }
    }

}
