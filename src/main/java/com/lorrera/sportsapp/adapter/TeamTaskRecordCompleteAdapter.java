/*
 * Shows one row for each entry of a group task's item list in a RecyclerView. A row holds the
 * icon, the name, the summed duration in minutes, a marker when the item's flag is 1, and a count
 * line whose format and value depend on the item id or sports type. onCreateViewHolder inflates
 * the row layout and binds its views through ButterKnife, and onBindViewHolder fills them from the
 * list entry at the given position. The adapter keeps a reference to the list it was given, so
 * changes to that list show only after the adapter is notified.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.ResultQuerryTaskData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 已完成适配
 */
public class TeamTaskRecordCompleteAdapter extends RecyclerView.Adapter<TeamTaskRecordCompleteAdapter.ViewHolder> {

    private List<ResultQuerryTaskData.PageData.GroupTaskInfo.ItemListBean> beanList;
    private Activity activity;

    public TeamTaskRecordCompleteAdapter(List<ResultQuerryTaskData.PageData.GroupTaskInfo.ItemListBean> familyStudentLabelBeans, Activity activity) {
        this.beanList = familyStudentLabelBeans;
        this.activity = activity;
    }

    @NonNull
    @Override
    public TeamTaskRecordCompleteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_sportteamtask_complete, viewGroup, false);
        TeamTaskRecordCompleteAdapter.ViewHolder viewHolder = new TeamTaskRecordCompleteAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final TeamTaskRecordCompleteAdapter.ViewHolder viewholder, final int position) {
        // Glide shows the tp_tx drawable while loading and when the load fails, and
        // thumbnail(0.3f) first shows a copy at 30% of full size.
        Glide.with(activity).load(beanList.get(position).getItemImage())
                .thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(viewholder.image);
        viewholder.tvItemName.setText(beanList.get(position).getItemName());
        // Treats sumDuration as seconds: 90 becomes 1.5 and prints "1.5分钟", and 0 prints "0.0分钟".
        double time = (beanList.get(position).getSumDuration()) / (double) 60;
        DecimalFormat df = new DecimalFormat("#0.0");
        String timeStr = df.format(time);
        viewholder.tvItemTime.setText(timeStr + "分钟");
        int flg = beanList.get(position).getFlag();
        // The marker's visibility is set in both branches because a reused holder may still show
        // the state of an earlier row.
        if(flg == 1){
            viewholder.tvTarget.setVisibility(View.VISIBLE);
        } else{
            viewholder.tvTarget.setVisibility(View.GONE);
        }
        int itemId = beanList.get(position).getItemId();
        // The branches are tried in order, so an item with id 18 or 19 whose sports type is 4 gets
        // the sportNumber5 format with the maximum play count, not the sportNumber format. The
        // first branch formats sumDuration again, this time as the undivided number.
        if (itemId == 7 || itemId == 8 || itemId == 16 || itemId == 33 || itemId == 34 || itemId == 31 || itemId == 32) {
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber2), beanList.get(position).getSumDuration()));
        } else if(itemId == 15){
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber3), beanList.get(position).getPlaynum()));
        }else if(itemId == 35){
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber4), beanList.get(position).getPlaynum()));
        }else if(itemId == 36||itemId == 38||itemId==37){
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber5), beanList.get(position).getMaxPlayNum()));
        }else if (beanList.get(position).getSportsType() == 4){
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber5), beanList.get(position).getMaxPlayNum()));
        }else if(itemId == 18||itemId == 19){
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber), beanList.get(position).getMaxPlayNum()));
        }else {
            viewholder.tvItemNumber.setText(String.format(activity.getResources().getString(R.string.sportNumber), beanList.get(position).getPlaynum()));
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tvItemName)
        TextView tvItemName;
        @BindView(R.id.tvItemTime)
        TextView tvItemTime;
        @BindView(R.id.tvItemNumber)
        TextView tvItemNumber;
        @BindView(R.id.tvTarget)
        TextView tvTarget;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
