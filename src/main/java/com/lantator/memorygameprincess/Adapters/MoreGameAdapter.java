/*
 * Shows game entries as rows with a name and an icon. Count and items are read straight from the
 * list given to the constructor, and recycled row views are reused.
 */
package com.lantator.memorygameprincess.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.memorygameprincess.Models.MoreGameModel;
import com.lantator.memorygameprincess.R;

import java.util.List;

public class MoreGameAdapter extends ArrayAdapter<MoreGameModel> {

    private Context context;
    private List<MoreGameModel> moreGameModels;

    public MoreGameAdapter(Context context, int resource, List<MoreGameModel> moreGameModels) {
        super(context, resource, moreGameModels);
        this.context = context;
        this.moreGameModels = moreGameModels;

    }

    @Override
    public int getCount() {
        return moreGameModels.size();
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflated with attachToRoot false, so the parent's layout params apply while the
            // ListView itself adds the row.
            convertView = inflater.inflate(R.layout.row_moregame, parent, false);
        }
        // bind on every call so that recycled rows show their own item
        MoreGameModel moreGameModel = moreGameModels.get(position);
        if (moreGameModel != null) {
            TextView tvName = (TextView) convertView.findViewById(R.id.rowName);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.rowIcon);
            tvName.setText(moreGameModel.getName());

            // The icon is stored as text and parsed into a drawable resource id; a non-numeric
            // string makes parseInt throw NumberFormatException.
            imageView.setImageResource(Integer.parseInt(moreGameModel.getIcon()));


        }
        return convertView;
    }
}
