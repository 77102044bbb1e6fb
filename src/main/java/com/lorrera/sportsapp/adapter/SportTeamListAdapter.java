/*
 * RecyclerView adapter for a team list. onCreateViewHolder inflates a row and binds its holder.
 * onBindViewHolder loads the team image with Glide into the round image view, sets the name and
 * member count, and shows the task progress line only when the team has tasks. A tap on a row goes
 * to the optional IntCallback with the row position. The Activity given to the constructor
 * supplies both the Glide scope and the string resources.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.TeamInfo;
import com.lorrera.sportsapp.view.IntCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SportTeamListAdapter extends RecyclerView.Adapter<SportTeamListAdapter.ViewHolder> {
    List<TeamInfo> teamInfoList;
    Activity activity;
    /**
     * Optional listener. The click handler reads it when the click happens, so it can be set or
     * replaced at any time; while it is null, taps do nothing.
     */
    IntCallback onRecylerViewListener;
    public void setOnRecylerViewListener( IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }

    public SportTeamListAdapter( List<TeamInfo> teamInfoList,Activity activity  ) {
        this.teamInfoList = teamInfoList;
        this.activity = activity;
    }

    @Override
    public SportTeamListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_sportteamlist_item, parent, false);
        return new SportTeamListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SportTeamListAdapter.ViewHolder holder, final int position) {
        // A new listener is set on every bind and captures that bind's position, so the callback
        // reports the position from this holder's latest bind.
        holder.lyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecylerViewListener!=null){ onRecylerViewListener.onResult(position); }
            }
        });


        ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(teamInfoList.get(position).getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx_large))
                .error(R.drawable.tp_tx_large)).into(holder.ciTeamIc);
        holder.tvTeamName.setText(teamInfoList.get(position).getName());
        holder.tvTeamNumber.setText(String.format(activity.getResources().getString(R.string.number_person),teamInfoList.get(position).getCountStudent()));
        // A task count of 0 hides the line with GONE, so it takes no space. Otherwise number_task
        // is filled with the completed and total task counts, for example 3 and 5. The line is
        // also made visible again, which a recycled holder needs if it was hidden for an earlier
        // team.
        if(teamInfoList.get(position).getCountTask() != 0 ){
            holder.tvTeamtaskNumber.setText(String.format(activity.getResources().getString(R.string.number_task),teamInfoList.get(position).getWcTask(),teamInfoList.get(position).getCountTask()));
            holder.tvTeamtaskNumber.setVisibility(View.VISIBLE);
        }else{
            holder.tvTeamtaskNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return teamInfoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTeamtaskNumber)
        TextView tvTeamtaskNumber;
        @BindView(R.id.ciTeamIc)
        CircleImageView ciTeamIc;
        @BindView(R.id.tvTeamName)
        TextView tvTeamName;
        @BindView(R.id.tvTeamNumber)
        TextView tvTeamNumber;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
