/*
 * Fills a list-style widget with priority choices, where each row pairs the label from the string
 * array with the image resource from the int array at the same index. The constructor fetches a
 * LayoutInflater once, and getView inflates a fresh row on each call, looks up its text and image
 * views and fills them.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronia.R;

public class AddrequestPriorityAdapter extends BaseAdapter {

    public AddrequestPriorityAdapter(Context context, String[] user_priority_data, int[] color_image) {
        this.context = context;
        this.user_priority_data = user_priority_data;
        this.color_image = color_image;
        AddrequestPriorityAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    Context context;
    String[] user_priority_data;
    int[] color_image;
    private static LayoutInflater inflater;

    @Override
    public int getCount() {
        // The row count follows the label array alone, so color_image needs at least as many
        // entries or getView throws ArrayIndexOutOfBoundsException at the later positions.
        return user_priority_data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the label, so callers read user_priority_data with
        // it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder
    {
        TextView priorityTextView;
        ImageView PriorityImageView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.priority_list_item_row, null);

        viewHolder.priorityTextView = convertView.findViewById(R.id.priorityTextView);
        viewHolder.PriorityImageView = convertView.findViewById(R.id.PriorityImageView);

        viewHolder.priorityTextView.setText(user_priority_data[position]);

        viewHolder.PriorityImageView.setImageResource(color_image[position]);

        return convertView;
    }


}
