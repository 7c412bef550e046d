/*
 * Feeds an autocomplete text field with the names that match what the user typed. The constructor
 * hands the list to ArrayAdapter and keeps a copy in tempItems, which every search scans. The
 * filter returned by getFilter builds the matches on a worker thread, and publishResults then
 * replaces the adapter's contents with them through clear and add. getView draws each name from
 * items, the same list that ArrayAdapter clears and refills, so rows show the current matches.
 */
package com.obsarix.vtsindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAutocompleteAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final int resource;
    /**
     * This is the same list ArrayAdapter holds, so clear and add in publishResults change it as
     * well.
     */
    private final ArrayList<String> items;
    /**
     * A copy taken at construction. Searches always run over it, so names removed from items by an
     * earlier filter can still be found.
     */
    private final ArrayList<String> tempItems;
    private final ArrayList<String> suggestions;
    private ArrayList<String> filterList;

    public SearchAutocompleteAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.items = objects;
        tempItems = new ArrayList<String>(objects);
        suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);
        }

        String name = items.get(position);
        if (name != null) {
            // The cast requires the layout given as resource to have a TextView as its root.
            TextView textView = (TextView) view;
            textView.setText(name);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        public CharSequence convertResultToString(String resultValue) {
            return resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns every name. Otherwise the reused suggestions list is
            // cleared and refilled with substring matches, and a copy of it is handed on, so a
            // later pass doesn't change the list that is being published.
            if (constraint != null) {
                suggestions.clear();
                for (String name : tempItems) {
                    // Matches anywhere in the name, ignoring case, so "pu" finds both "Pune" and
                    // "Kanpur".
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(name);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = new ArrayList<String>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                FilterResults filterResults = new FilterResults();
                filterResults.values = tempItems;
                filterResults.count = tempItems.size();
                return filterResults;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterList = (ArrayList<String>) results.values;
            // Only a non-empty result clears and refills the adapter, so a search with no matches
            // leaves the previous names in place. A single match replaces the list with that one
            // name.
            if (results != null && results.count > 0) {
                clear();
                for (int i = 0; i < filterList.size(); i++) {
                    add(filterList.get(i));
                    notifyDataSetChanged();
                }
            }
        }
    };
}
