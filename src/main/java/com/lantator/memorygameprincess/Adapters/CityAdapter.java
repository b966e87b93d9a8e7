/*
 * Lists cities in rows showing name and id, filters them by a case-insensitive substring of the
 * name, and tracks selected row positions. The constructor keeps the given list as the adapter's
 * backing list and copies it into filterItems. Each filter pass searches that copy, then
 * publishResults clears the backing list and refills it with the matches. remove and the selection
 * methods change the backing list or mSelectedItemsIds and then call notifyDataSetChanged so the
 * list redraws.
 */
package com.lantator.memorygameprincess.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantator.memorygameprincess.Models.CityModel;
import com.lantator.memorygameprincess.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class CityAdapter extends ArrayAdapter<CityModel> {

    /**
     * Keys are row positions, and only selected positions are stored, because deselecting deletes
     * the key.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private List<CityModel> list;

    private List<CityModel> filterItems;
    private List<CityModel> suggestions;

    public CityAdapter(Context context, int textViewResourceId, List<CityModel> list) {
        super(context, textViewResourceId, list);
        mSelectedItemsIds = new SparseBooleanArray();
        this.list = list;

        // Snapshot taken once here, so later remove calls or filter rewrites of the backing list
        // do not change what filtering searches.
        this.filterItems = new ArrayList<CityModel>(list);
        this.suggestions = new ArrayList<CityModel>();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout row = (RelativeLayout) convertView;
        if (null == row) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (RelativeLayout) inflater.inflate(R.layout.row_iller, null);
        }
        TextView tvCityName = (TextView) row.findViewById(R.id.tvRowIlName);
        TextView tvCityId = (TextView) row.findViewById(R.id.tvRowIlId);
        tvCityName.setText(StringEscapeUtils.unescapeJava(getItem(position).getName()));
        // Concatenating with "" turns the id into a String for the TextView.
        tvCityId.setText(getItem(position).getId()+"");

        return row;
    }

    public void remove(String object) {
        // Removes the cities with this name.
        for (Iterator<CityModel> it = list.iterator(); it.hasNext(); ) {
            // Uses exact, case-sensitive equals, and every matching entry is removed, not only the
            // first.
            if (it.next().getName().equals(object)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void toggleSelection(int position) {
        // An absent key reads as false, so an unselected position becomes selected and a selected
        // one is deleted.
        selectView(position, !mSelectedItemsIds.get(position));
    }


    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }


    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    Filter nameFilter = new Filter() {
        // When a suggestion is picked, the filter reports the city name as its text.
        public String convertResultToString(Object resultValue) {
            return ((CityModel) resultValue).getName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null) {
                // Each pass fills a new list, so results still being published stay as they are.
                suggestions = new ArrayList<CityModel>();
                for (CityModel city : filterItems) {
                    // Case-insensitive substring test: a constraint "ist" matches a name
                    // "Istanbul".
                    if(city.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(city);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<CityModel> filterList = (ArrayList<CityModel>) results.values;
            // With no matches the displayed rows are left as they were instead of being cleared.
            if(results != null && results.count > 0) {
                clear();
                for (CityModel c : filterList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };
    public Filter getFilter() {
        return nameFilter;
    }
}
