/*
 * Shows one day's homework tasks in a RecyclerView. Each row has a title made of the duration and
 * label, a done/total count, an optional AI badge and a state button. The task list and the
 * isToday flag are set after construction through setters that each refresh the whole list, so the
 * setters can be called in either order. Each row is drawn in one of three states: completed, open
 * for today, or not done. Only the today state makes the button call IntCallback with the row's
 * adapter position.
 */
package com.lorrera.sportsapp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.HomeworkData;
import com.lorrera.sportsapp.view.IntCallback;

import java.util.List;

public class HomeworkTaskRecyclerAdapter extends RecyclerView.Adapter<HomeworkTaskRecyclerAdapter.ViewHolderTastRecord> {


    /**
     * Null until setTaskRecordList runs; getItemCount() treats null as empty, but getHomework
     * would throw NullPointerException.
     */
    List<HomeworkData.Homework> taskRecordList;
    IntCallback onRecylerViewListener;
    /**
     * Defaults to false, so until setToDay(true) is called, unfinished tasks show as not done and
     * cannot be started.
     */
    private boolean isToday;

    public HomeworkTaskRecyclerAdapter() {

    }

    /**
     * Pairs with IntCallback: the position passed to onResult can be looked up here to get the
     * task that was tapped.
     */
    public HomeworkData.Homework getHomework(int position) {
        return taskRecordList.get(position);
    }

    /**
     * 设置任务是否可做
     *
     * @param today
     */
    public void setToDay(boolean today) {
        isToday = today;
        notifyDataSetChanged();
    }

    public void setTaskRecordList(List<HomeworkData.Homework> taskRecordList) {
        this.taskRecordList = taskRecordList;
        notifyDataSetChanged();
    }

    public void setOnRecylerViewListener(IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }

    @NonNull
    @Override
    public ViewHolderTastRecord onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_homeworktask_item, parent, false);
        return new ViewHolderTastRecord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTastRecord holder, final int position) {
        HomeworkData.Homework homework = taskRecordList.get(position);
        // The title is the duration in seconds followed by the label, and the count reads
        // completed over required; for example, duration 60 gives "60秒" plus the label, and
        // completeNum 3 with count 10 gives "3/10".
        holder.tvSportName.setText(String.format("%d秒%s", homework.getDuration(), homework.getLabel()));
        holder.tvSportNum.setText(homework.getCompleteNum() + "/" + homework.getCount());
        // 是否是AI赛的角标
        if (homework.getSportsType() == 4) {
            holder.ivAiLogo.setVisibility(View.VISIBLE);
        } else {
            holder.ivAiLogo.setVisibility(View.GONE);
        }
        //判断这天任务的状态
        if (homework.isSuccess()) {
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(Color.rgb(64, 169, 84));//设置文字的颜色RGB
            holder.tvSportName.setTextColor(Color.rgb(148, 148, 148));
            holder.tvSportNum.setTextColor(Color.rgb(148, 148, 148));
            holder.tvState.setBackgroundResource(R.drawable.bg_btn_green);
            holder.itemView.setBackgroundResource(R.drawable.calendar_bg);
            // An empty listener is set so that a recycled row which was once in the today state
            // stops forwarding taps.
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (isToday) {
            holder.tvState.setText("去完成");
            holder.tvState.setTextColor(Color.rgb(34, 34, 34));
            holder.tvState.setBackgroundResource(R.drawable.calendar_lockin_selected1_bg);
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecylerViewListener != null) {
                        // getAdapterPosition() is read at tap time, which gives the row's current
                        // position rather than the one captured at bind.
                        onRecylerViewListener.onResult(holder.getAdapterPosition());
                    }
                }
            });
            holder.itemView.setBackgroundResource(R.drawable.bg_border_yellow);
            holder.tvSportName.setTextColor(Color.rgb(34, 34, 34));
            holder.tvSportNum.setTextColor(Color.rgb(34, 34, 34));
        } else {

            // Every branch sets the row background, both title and count colours, and the button's
            // text, colour, background and listener, so nothing carries over from a holder's
            // previous row.
            holder.itemView.setBackgroundResource(R.drawable.calendar_bg);
            holder.tvState.setText("未完成");
            holder.tvState.setTextColor(Color.rgb(148, 148, 148));
            holder.tvState.setBackgroundResource(R.drawable.gray_round_coner25_dd_bg);
            holder.tvSportName.setTextColor(Color.rgb(148, 148, 148));
            holder.tvSportNum.setTextColor(Color.rgb(148, 148, 148));
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return taskRecordList == null ? 0 : taskRecordList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolderTastRecord extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSportName)
        TextView tvSportName;
        @BindView(R.id.tvSportNum)
        TextView tvSportNum;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.ivAiLogo)
        ImageView ivAiLogo;

        ViewHolderTastRecord(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
