/*
 * Supplies country names to an AdapterView, building a fresh country_list_item_row for every
 * position and filling its single text view from countryList.
 */
package com.welronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welronia.R;
import com.welronia.beans.CountryListBean;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    /**
     * The inflater is static, so each new adapter replaces the one all instances use.
     */
    private static LayoutInflater inflater = null;

    Context context;
    List<CountryListBean> countryList;
    int c_id;

    public CountryListAdapter()
    {

    }

    public CountryListAdapter(Context context,List<CountryListBean> countryList)
    {
        this.context = context;
        this.countryList = countryList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return countryList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position as an Integer, not the bean, so callers map it back through
        // countryList themselves.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View rowView;
        final ViewHolder holder = new ViewHolder();
        // convertView is not reused: every call inflates a new row, and inflating with a null
        // parent means the row's root layout params are not applied.
        rowView = inflater.inflate(R.layout.country_list_item_row, null);

        holder.countryTextView = rowView.findViewById(R.id.countryTextView);


        holder.countryTextView.setText(countryList.get(position).getCountryName());

        return rowView;
    }

    private class ViewHolder
    {
        TextView countryTextView;
    }

    public int getCountryId() {
        return c_id;
    }
}
