/*
 * RecyclerView adapter for a feed of team activity entries. Each bind loads the student's avatar
 * with Glide and shows the name, a formatted completion time, a sentence built from the item
 * duration and name, the like icon and the like count. A tap on the like area passes the row
 * position to the optional IntCallback. The adapter does not change any like state itself, so the
 * list data has to be updated and the row rebound before a change shows.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.DynamicInfo;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.view.IntCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SportTeamMoreDynamicAdapter extends RecyclerView.Adapter<SportTeamMoreDynamicAdapter.ViewHolder> {
    List<DynamicInfo> dynamicInfoList;
    Activity activity;
    /**
     * Read when a click happens, so it can be set after binding; while it is null, taps on the
     * like area are ignored.
     */
    IntCallback onRecylerViewListener;
    public void setOnRecylerViewListener( IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }
    public SportTeamMoreDynamicAdapter( List<DynamicInfo> dynamicInfoList,Activity activity  ) {
        this.dynamicInfoList = dynamicInfoList;
        this.activity = activity;
    }

    @Override
    public SportTeamMoreDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_sportdynamic_item, parent, false);
        return new SportTeamMoreDynamicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SportTeamMoreDynamicAdapter.ViewHolder holder, final int position) {

        ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(dynamicInfoList.get(position).getStudentImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx))
                .error(R.drawable.tp_tx)).into(holder.dyciTeamIc);
        // Joins the duration, "秒" and the item name: a duration of 60 with item name 跳绳 gives
        // "60秒跳绳", which is then put into the number_dynamic format string.
        String sportInfo =  dynamicInfoList.get(position).getItemDuration()+"秒"+ dynamicInfoList.get(position).getItemName();
        DynamicInfo dynamicInfo = dynamicInfoList.get(position);
        holder.dyUserName.setText(dynamicInfo.getStudentName());
        // The completion time goes to formatTimestampWithPeriod as stored, with no
        // seconds-to-milliseconds step, so its unit must be the one that method expects.
        holder.dyUserTime.setText(DateUtils.formatTimestampWithPeriod(dynamicInfo.getCompletionTime()));
        holder.dyUserSport.setText(String.format(activity.getResources().getString(R.string.number_dynamic),sportInfo));

        // State 1 shows the checked like icon and any other value the normal one. Both branches
        // set the image, so a recycled holder never keeps the previous row's icon.
        if(dynamicInfoList.get(position).getState() != 1 ){ holder.dyUserGoodImg.setImageResource(R.drawable.ic_good_nor); }
        else{ holder.dyUserGoodImg.setImageResource(R.drawable.ic_good_chk); }

        // A new listener is set on each bind and captures this bind's position, which is what the
        // callback receives.
        holder.dyUserGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecylerViewListener!=null){ onRecylerViewListener.onResult(position); }
            }
        });
        // String.valueOf is needed because setText with an int argument would be taken as a string
        // resource id, not as the number to show.
        holder.dyUserGoodNum.setText(String.valueOf((dynamicInfoList.get(position).getLikeNumber())));
    }

    @Override
    public int getItemCount() {
        return dynamicInfoList.size();
    }

    /**
     * dyUserChallenge and lyNews are bound by id but not written in onBindViewHolder; the lookups
     * still require both ids in the row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dyciTeamIc)
        CircleImageView dyciTeamIc;
        @BindView(R.id.dyUserName)
        TextView dyUserName;
        @BindView(R.id.dyUserTime)
        TextView dyUserTime;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        @BindView(R.id.dyUserSport)
        TextView dyUserSport;
        @BindView(R.id.dyUserChallenge)
        Button dyUserChallenge;
        @BindView(R.id.dyUserGoodImg)
        ImageView dyUserGoodImg;
        @BindView(R.id.dyUserGoodNum)
        TextView dyUserGoodNum;
        @BindView(R.id.dyUserGood)
        LinearLayout dyUserGood;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
