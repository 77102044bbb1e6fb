/*
 * Feeds a ListView from a SchoolListModel set by the caller. Until a model with data is set,
 * getCount returns 0, so getItem and getView are not called. setSchoolModel does not notify the
 * list, so the caller has to call notifyDataSetChanged afterwards for new rows to show.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.model.SchoolListModel;

/**
 * School rows of the legacy school step, in the order of the model's data, so a row position
 * indexes the model directly.
 */
public class SearchSchoolListViewAdapter extends BaseAdapter {

    private Context context;
    private SchoolListModel schoolModel;

    public SearchSchoolListViewAdapter(Context context) {
        this.context = context;
    }

    public void setSchoolModel(SchoolListModel schoolModel) {
        this.schoolModel = schoolModel;
    }

    @Override
    public int getCount() {
        // A null model or null data counts as empty, which is what keeps the unchecked lookups in
        // getItem and getView from running without data.
        return schoolModel == null || schoolModel.data == null ? 0 : schoolModel.data.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolModel.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id of their own, so the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.listview_school_item, null);
        ((TextView) view.findViewById(R.id.schoolName)).setText(schoolModel.data.get(position).schoolName);
        // The legacy reply carries no region.
        view.findViewById(R.id.schoolAddr).setVisibility(View.GONE);
        return view;
    }
}
