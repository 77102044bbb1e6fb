/*
 * Backs a list of task records. Each row shows the record's item name and a completion count built
 * from the number_recordcomplete string resource. Rows are reused through a ViewHolderTastRecord
 * kept in the view tag.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.TaskRecordData;
import com.lorrera.sportsapp.view.IntCallback;

import java.util.List;

public class TeamTaskRecordAdapter extends BaseAdapter {
    IntCallback onRecylerViewListener;

    public void setOnRecylerViewListener(IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }

    public TeamTaskRecordAdapter(List<TaskRecordData.TaskRecord> taskRecordList) {
        this.taskRecordList = taskRecordList;
    }

    /**
     * Kept by reference. getCount and getView read it directly, so a null list throws.
     */
    List<TaskRecordData.TaskRecord> taskRecordList;

    @Override
    public int getCount() {
        return taskRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolderTastRecord viewHolderTastRecord;
        // A row is inflated only when there is no recycled view. Otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            convertView=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_sportteamtaskrecord_item,viewGroup,false);
            viewHolderTastRecord = new ViewHolderTastRecord(convertView);
            convertView.setTag(viewHolderTastRecord);
        } else {
            viewHolderTastRecord= (ViewHolderTastRecord) convertView.getTag();
        }
        viewHolderTastRecord.tvTeamName.setText(taskRecordList.get(position).getItemName());
        // String.format uses the default locale. The resource text must hold exactly one
        // placeholder that fits the type returned by getWcStudentNum, or format throws.
        viewHolderTastRecord.tvTeamtaskNumber.setText(String.format(viewGroup.getContext().getResources().getString(R.string.number_recordcomplete), taskRecordList.get(position).getWcStudentNum()));

        return convertView;
    }

     /**
      * Its fields are filled by ButterKnife.bind through the generated ViewHolderTastRecord
      * binding class.
      */
     static
    class ViewHolderTastRecord {
        @BindView(R.id.tvTeamName)
        TextView tvTeamName;
        @BindView(R.id.tvTeamtaskNumber)
        TextView tvTeamtaskNumber;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;

        ViewHolderTastRecord(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
