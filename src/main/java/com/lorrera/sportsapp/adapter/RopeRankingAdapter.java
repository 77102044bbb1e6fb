/*
 * Lists ranking rows in the platform's one-line list layout, building each row's text from the row
 * position and the item's name and count. The items list starts empty, so getCount is 0 until it
 * is filled.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Jump-rope ranking rows: place, name and count.
 */
public class RopeRankingAdapter extends BaseAdapter {

    private Context context;
    private List<RankItem> items = new ArrayList<>();

    public RopeRankingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_1, null);
        // The place is position + 1, so the first row for an item with playNum 120 reads "第1名
        // name  120次". A recycled view is reused as is because its text is overwritten every time.
        RankItem item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1))
                .setText(String.format("第%d名  %s  %d次", position + 1, item.name, item.playNum));
        return view;
    }

    /**
     * Read only by getView. A null name is printed as "null" by String.format.
     */
    static class RankItem {
        String name;
        int playNum;
    }
}
