package com.lorrera.sportsapp.adapter.task;

import android.widget.BaseAdapter;

/**
 * A picker column of the task editor: one row is the selected one, drawn highlighted.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
