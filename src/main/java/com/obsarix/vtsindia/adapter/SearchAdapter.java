/*
 * Lists vehicle names in simple text rows and narrows them with a case-insensitive substring
 * search. The constructor keeps the given list as both the full set and the shown set. filter
 * builds a new shown list from the full set and refreshes the view, leaving the full set
 * unchanged. getCount, getItem and getView all read the shown list.
 */
package com.obsarix.vtsindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.vtsindia.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The names currently shown. Each filter call replaces this with a new list, so after the
     * first search it is no longer the list passed to the constructor.
     */
    private ArrayList<String> vehicleNames;
    private final ArrayList<String> vehicleNamesList;
    private final LayoutInflater inflater;
    private static AdapterView.OnItemClickListener myClickListener;

    public SearchAdapter(Context context, ArrayList<String> results) {
        mContext = context;
        vehicleNames = results;
        this.vehicleNamesList = results;
        inflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder {
        TextView names;
    }

    @Override
    public int getCount() {
        return vehicleNames.size();
    }

    @Override
    public String getItem(int position) {
        return vehicleNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so layout parameters set on the item_list
            // root are not applied.
            view = inflater.inflate(R.layout.item_list, null);
            holder.names = view.findViewById(R.id.product_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.names.setText(vehicleNames.get(position));
        return view;
    }

    // Shows only the names containing the given text; empty text shows all
    public void filter(String charText) {
        // Both sides are lowercased before comparing, so "ab" matches "Abc" and "XAB" but not "A
        // B".
        charText = charText.toLowerCase(Locale.getDefault());
        ArrayList<String> list = new ArrayList<String>();
        if (charText.length() == 0) {
            list.addAll(vehicleNamesList);
        } else {
            for (String name : vehicleNamesList) {
                if (name.toLowerCase().contains(charText.toLowerCase())) {
                    list.add(name);
                }
            }
        }

        vehicleNames = list;
        notifyDataSetChanged();
    }
}
