/*
 * Lists tasks in the platform's one-line layout, each row giving the task's item name followed by
 * its count and "组". The task list is given once to the constructor and read directly.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.sportsapp.data.MainSportTeamData;

import java.util.List;

/**
 * Rows of the "today's tasks done" card: each task with its groups.
 */
public class TeamTaskCompleteShare extends BaseAdapter {

    private final List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskList;

    public TeamTaskCompleteShare(List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskList) {
        this.taskList = taskList;
    }

    @Override
    public int getCount() {
        // size is called without a check, so the constructor needs a non-null list.
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row takes the parent's layout
            // params. The cast in getView relies on the root of simple_list_item_1 being a
            // TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        MainSportTeamData.DataMainTeamBean.TaskListBean task = taskList.get(position);
        ((TextView) convertView).setText(task.getItemName() + "  " + task.getNum() + "组");
        return convertView;
    }
}
