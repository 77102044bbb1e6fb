/*
 * Fills a settings ListView with the strings of an array resource read once in the constructor, so
 * the row count and order follow that array. Each row shows its title. Only the row titled "关于"
 * also shows the version text from DeviceUtils; every other row gets empty info text.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.DeviceUtils;

/**
 * Rows of the legacy settings page, titled from R.array.setting_items; "关于" shows the app
 * version.
 */
public class SettingsListViewAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public SettingsListViewAdapter(Context context) {
        this.context = context;
        // The titles are read only here, so a later change of resources is picked up only by a new
        // adapter.
        items = context.getResources().getStringArray(R.array.setting_items);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every bind sets the info text, including "" for other titles, so the version never
        // carries over to a recycled row.
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.listview_settings_item, null);
        ((TextView) view.findViewById(R.id.title)).setText(items[position]);
        ((TextView) view.findViewById(R.id.info))
                .setText("关于".equals(items[position]) ? DeviceUtils.getAppVersion(context) : "");
        return view;
    }
}
