/*
 * Supplies country codes to a spinner, showing each entry's name. findPosition turns a stored code
 * into a list position for setSelection, and getItem turns the selected position back into an
 * entry whose code can be read.
 */
package com.pridaria.multiproject.account.userdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.api.CountryCode;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {

    private List<CountryCode> countries;

    /**
     * Keeps the given list itself rather than a copy; null becomes an empty list, so getCount
     * returns 0.
     */
    public CountryCodeAdapter(List<CountryCode> countryCodes) {
        countries = countryCodes == null ? new ArrayList<>() : countryCodes;
    }

    /**
     * Uses an exact, case-sensitive match on the code, and the first match wins. An unknown or
     * null code returns 0, the first row, and so does an empty list.
     */
    public int findPosition(String countryCode) {
        for (int i = 0; i < countries.size(); ++i) {
            if (countries.get(i).getCode().equals(countryCode)) return i;
        }
        return 0;
    }


    @Override
    public CountryCode getItem(int position) {
        return countries.get(position);
    }

    @Override
    public int getCount() {
        return countries.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryCode item = getItem(position);

        View root;
        CountryViewHolder viewHolder;

        // Inflates a row only when none is recycled, and keeps its text view in the tag so a
        // reused row skips findViewById.
        if (convertView == null) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_valid, parent, false);
            viewHolder = new CountryViewHolder();
            viewHolder.textView = root.findViewById(R.id.spinner_item_valid_text);
            root.setTag(viewHolder);
        } else {
            root = convertView;
            viewHolder = (CountryViewHolder) root.getTag();
        }

        viewHolder.textView.setText(item.getName());

        return root;
    }

    private static class CountryViewHolder {
        TextView textView;
    }
}
