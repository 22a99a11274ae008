/*
 * Feeds an AdapterView such as a spinner with one text row per EmpSpinnerBean, built from the
 * bean's user name, firm name and city. getView inflates a new row on every call and does not use
 * convertView.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronia.R;
import com.welronia.beans.EmpSpinnerBean;

import java.util.ArrayList;

public class EmpAddRequestSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<EmpSpinnerBean> spinner_item_list;
    /**
     * Static, so all instances share one inflater, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;

    public EmpAddRequestSpinnerAdapter(Context context, ArrayList<EmpSpinnerBean> spinner_item_list) {
        this.context = context;
        this.spinner_item_list = spinner_item_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return spinner_item_list.size();
    }

    /**
     * Returns the index itself, not the bean. Callers that need the bean must look it up in
     * spinner_item_list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View rowView;
        rowView = inflater.inflate(R.layout.emp_addrequest_spinner_row, null);

        holder.firmNameTextView = rowView.findViewById(R.id.firmNameTextView);

        // The separator is a space followed by a comma, so user "u", firm "f" and city "c" give "u
        // ,f ,c".
        String comma=" ,";
        String user_name=spinner_item_list.get(position).getUser_name();
        String firm_name=spinner_item_list.get(position).getFirm_name();
        String city=spinner_item_list.get(position).getCity();
        String asignName=user_name+comma+firm_name+comma+city;
        holder.firmNameTextView.setText(asignName);

        return rowView;
    }

    private class ViewHolder {
        TextView firmNameTextView;

    }
}
