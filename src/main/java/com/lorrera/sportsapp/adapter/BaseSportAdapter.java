/*
 * A RecyclerView adapter that shows sport entries as cards with a rounded picture, a title and a
 * duration. Taps on a card's image area are passed, with the position and the entry, to an
 * optional OnGameClickListener. Each bind resets the visibility of three views, because a recycled
 * holder may come back in any state.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SportItemInfo;

import java.util.List;

public class BaseSportAdapter extends RecyclerView.Adapter<BaseSportAdapter.ViewHolder> {

    /**
     * Held by reference, so the item count and each bind follow the current contents of the list.
     */
    List<SportItemInfo.DataBean.SportBeanInfo> listArray;
    Activity activity;
    /**
     * Optional; while it is null, taps on a card are ignored.
     */
    public OnGameClickListener onGameClickListener;
    public void setOnGameClickListener(OnGameClickListener onGameClickListener)
    {
        this.onGameClickListener=onGameClickListener;
    }
    public BaseSportAdapter (List<SportItemInfo.DataBean.SportBeanInfo> lstGameData, Activity activity)
    {
        this.listArray=lstGameData;
        this.activity=activity;
    }

    @Override
    public BaseSportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listview_indexparentsandschool_more, parent, false));
    }



    @Override
    public void onBindViewHolder(BaseSportAdapter.ViewHolder holder, final int position) {

        // The radius 20 is passed straight to RoundedCorners as pixels, with no dp conversion, so
        // the rounding varies with screen density.
        Glide.with(activity).load(listArray.get(position).getPicture()).placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.sportImage);


        holder.sportTitle.setText(listArray.get(position).getItemName());
        // The time value is shown with a fixed suffix appended.
        holder.sportTime.setText(listArray.get(position).getTime()+"\u79d2");
        // These three visibilities are set on every bind, so a recycled row always shows the time
        // and detail views and hides the centre start icon.
        holder.sportTime.setVisibility(View.VISIBLE);
        holder.tvSportDetaill.setVisibility(View.VISIBLE);
        holder.ivCenterStart.setVisibility(View.GONE);
        // The whole image area, not just the picture, is the tap target; the listener captures the
        // position from this bind.
        holder.layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so one set after binding still receives the
                // click.
                if(onGameClickListener!=null)
                {
                    onGameClickListener.onGameClick(position,listArray.get(position));
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.sportImage)
        ImageView sportImage;

        @BindView(R.id.layoutImage)
        RelativeLayout layoutImage;

        @BindView(R.id.sportTitle)
        TextView sportTitle;
        @BindView(R.id.sportTime)
        TextView sportTime;

        @BindView(R.id.tvSportDetail)
        TextView tvSportDetaill;
        @BindView(R.id.ivCenterStart)
        ImageView ivCenterStart;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
    /**
     * Implemented by the screen that hosts this adapter to receive the tapped position and its
     * entry.
     */
    public interface OnGameClickListener
    {
        void onGameClick(int position, SportItemInfo.DataBean.SportBeanInfo listArray);
    }
}
