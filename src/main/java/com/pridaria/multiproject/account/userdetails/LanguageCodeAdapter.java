/*
 * Adapts a list of language codes for a spinner, where each row shows the language name.
 * findPosition maps a stored code to the row to select, and getItem maps the selected row back to
 * its entry so its code can be read.
 */
package com.pridaria.multiproject.account.userdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.api.LanguageCode;

import java.util.ArrayList;
import java.util.List;

public class LanguageCodeAdapter extends BaseAdapter {

    private List<LanguageCode> languages;

    /**
     * Stores the passed list itself, with no copy; a null argument becomes an empty list.
     */
    public LanguageCodeAdapter(List<LanguageCode> codes) {
        this.languages = codes == null ? new ArrayList<>() : codes;
    }


    @Override
    public LanguageCode getItem(int position) {
        return languages.get(position);
    }

    /**
     * Finds the first entry whose code equals the argument exactly, with case counted. No match, a
     * null code or an empty list all give 0, the first row.
     */
    public int findPosition(String code) {
        for (int i = 0; i < languages.size(); ++i) {
            if (languages.get(i).getCode().equals(code)) return i;
        }
        return 0;
    }


    @Override
    public int getCount() {
        return languages.size();
    }


    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageCode item = getItem(position);

        View root;
        LanguageViewHolder viewHolder;

        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_valid, parent, false);
            viewHolder = new LanguageViewHolder();
            viewHolder.textView = root.findViewById(R.id.spinner_item_valid_text);
            root.setTag(viewHolder);
        } else {
            root = convertView;
            viewHolder = (LanguageViewHolder) root.getTag();
        }

        viewHolder.textView.setText(item.getName());

        return root;
    }

    private static class LanguageViewHolder {
        TextView textView;
    }

}
