/*
 * Backs an auto-complete field with PartialSearch entries, showing each entry's string and type in
 * a row. A snapshot of the starting list is kept in itemsAll, and the filter matches typed text
 * against that snapshot rather than the shown list, so narrowing and then widening the text can
 * bring entries back. Matches are published by clearing the adapter and adding them one by one,
 * which changes the list that getView reads through items. The text put into the field for a
 * chosen entry is the entry's string.
 */
package com.app.localvocal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.bo.PartialSearch;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter<PartialSearch> {

    private ArrayList<PartialSearch> items;
    /**
     * Cloned once at construction, so later clear and add calls on the adapter leave it unchanged.
     */
    private ArrayList<PartialSearch> itemsAll;
    private ArrayList<PartialSearch> suggestions;
    private int viewResourceId;

    public SearchAdapter(Context context, int viewResourceId, ArrayList<PartialSearch> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<PartialSearch>) items.clone();
        this.suggestions = new ArrayList<PartialSearch>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(viewResourceId, null);
        }
        // Reads from items, the list shared with the parent adapter, so after filtering it holds
        // the published matches.
        PartialSearch partialSearch = items.get(position);
        if (partialSearch != null) {
            // Either label may be absent from the given layout, so each is set only when found.
            TextView nameLabel = (TextView) v.findViewById(R.id.tv_search_value);
            TextView keyLabel = (TextView) v.findViewById(R.id.tv_search_key);
            if (nameLabel != null) {
                nameLabel.setText(partialSearch.getString());
            }
            if (keyLabel != null) {
                keyLabel.setText(partialSearch.getType());
            }
        }
        return v;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((PartialSearch) resultValue).getString();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                // Each pass fills a list of its own, so a pass running while an earlier result is
                // published leaves that result as it was.
                suggestions = new ArrayList<PartialSearch>();
                for (PartialSearch partialSearch : itemsAll) {
                    // Matching is a case-insensitive prefix test: typing "ca" keeps "Cafe" and
                    // "CART" but not "Mocha".
                    if (partialSearch.getString().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(partialSearch);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint yields empty results with a count of 0, which publishResults
                // ignores.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<PartialSearch> filteredList = (ArrayList<PartialSearch>) results.values;
            // Zero matches leave the shown list as it was rather than emptying it.
            if (results != null && results.count > 0) {
                // ArrayAdapter's clear and add work on the list passed to super, which is items,
                // so getView sees the new entries.
                clear();
                for (PartialSearch partialSearch : filteredList) {
                    add(partialSearch);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
