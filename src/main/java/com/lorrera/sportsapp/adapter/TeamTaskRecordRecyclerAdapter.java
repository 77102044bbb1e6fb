/*
 * Lists each member of a group task in a RecyclerView with avatar, name and a duration label whose
 * wording follows the period type. For the daily type, each row also shows a completed or
 * not-completed state. The period type is set at construction and can be changed later through
 * setType, which redraws every row. A tap on a row's ly_news layout is passed to an optional
 * IntCallback as the row position; when no callback is set, the tap does nothing.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.ResultQuerryTaskData;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.view.IntCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 小组任务每个成员的记录
 */
public class TeamTaskRecordRecyclerAdapter extends RecyclerView.Adapter<TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord> {

    List<ResultQuerryTaskData.PageData.GroupTaskInfo> taskRecordList;
    Activity activity;

    /**
     * Values 1 to 3 pick the day, week or month label, and any other value is shown with the
     * semester wording.
     */
    int type;//1,日，2，周，3，月，4学期

    IntCallback onRecylerViewListener;

    /**
     * Can be set or replaced at any time, because the click handler reads this field when the tap
     * happens rather than at bind time.
     */
    public void setOnRecylerViewListener(IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }

    public TeamTaskRecordRecyclerAdapter(List<ResultQuerryTaskData.PageData.GroupTaskInfo> taskRecordList, Activity activity, int type) {
        this.taskRecordList = taskRecordList;
        this.activity = activity;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
        // notifyDataSetChanged rebinds every visible row, so the labels and the state view follow
        // the new type.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_sportteamtaskrecord_item, viewGroup, false);
        TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord viewHolder = new TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord viewholder, final int position) {
        Glide.with(activity).load(taskRecordList.get(position).getStudentImage())
                .thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(viewholder.ivImageUser);
        viewholder.tvSportName.setText(taskRecordList.get(position).getStudentName());
        String timeName;
        if (type == 1) {
            timeName = "当日锻炼时长";
        } else if (type == 2) {
            timeName = "本周锻炼时长";
        } else if (type == 3) {
            timeName = "本月锻炼时长";
        } else {
            timeName = "本学期锻炼时长";
        }
        // DateUtils.formatDuration turns the duration into text, which is appended right after the
        // label with no separator.
        viewholder.tvSportTime.setText(timeName + DateUtils.formatDuration(taskRecordList.get(position).getSumDuration()));
        // The state view is shown only for type 1 and hidden otherwise; both branches set
        // visibility because holders are reused.
        if (type == 1) {
            viewholder.tvState.setVisibility(View.VISIBLE);
            // Only an isComplete of exactly 1 counts as completed; 0 or any other value shows the
            // not-completed text and color.
            if (taskRecordList.get(position).getIsComplete() == 1) {
                viewholder.tvState.setText("已完成");
                viewholder.tvState.setTextColor(Color.parseColor("#1EAC43"));
            } else {
                viewholder.tvState.setText("未完成");
                viewholder.tvState.setTextColor(Color.parseColor("#F74E00"));
            }
        } else {
            viewholder.tvState.setVisibility(View.GONE);
        }

        viewholder.lyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecylerViewListener != null) {
                    onRecylerViewListener.onResult(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return taskRecordList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    static class ViewHolderTastRecord extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImageUser)
        CircleImageView ivImageUser;
        @BindView(R.id.tvSportName)
        TextView tvSportName;
        @BindView(R.id.tvSportTime)
        TextView tvSportTime;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;

        ViewHolderTastRecord(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
