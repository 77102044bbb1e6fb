/*
 * Shows exam items in a RecyclerView, each row with a rounded image, the item name and a fixed
 * action label. The adapter reads rows straight from the list passed to the constructor and
 * inflates them through ViewHolder. Clicks go back through two optional listeners, one for the
 * action label and one for the image. Each click reads the listener field when it fires, so
 * listeners can be set or replaced after the rows are bound.
 */
package com.lorrera.sportsapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SportIndexExamData;

import java.util.List;

public class IndexSportItemExamAdapter extends RecyclerView.Adapter<IndexSportItemExamAdapter.ViewHolder> {
    public Context context;
    /**
     * Backing list, held by reference, so changes made by the caller show up after a notify call.
     * getItemCount treats null as an empty list.
     */
    private List<SportIndexExamData.DataDTO.ExaminationItemListDTO> sportItemInfoList;
    private OnGameClickListener onGameClickListener;

    private OnImageClickListener onImageClickListener;
    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
        this.onImageClickListener = onImageClickListener;
    }
    public interface OnImageClickListener{
        void onImageClick(SportIndexExamData.DataDTO.ExaminationItemListDTO ExaminationItemListDTO, int position);
    }

    public IndexSportItemExamAdapter(Context context, List<SportIndexExamData.DataDTO.ExaminationItemListDTO> sportItemInfoList) {
        this.context = context;
        this.sportItemInfoList = sportItemInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_indexsport_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvSportName.setText(sportItemInfoList.get(position).getItemName());
        // Glide first shows a thumbnail at 0.3 of full size, and shows img_notloaded while loading
        // or on failure. The request then gets a 20 px corner radius.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(sportItemInfoList.get(position).getImage()).thumbnail(0.3f)
                .placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        requestBuilder.apply(requestOptions).into(holder.ivSportImage);
        holder.tvGoSport.setText("去考试");
        // Listeners are set again on every bind and replace those from the holder's previous row.
        // A recycled holder therefore reports the position and item of its current bind, not of an
        // older row.
        holder.tvGoSport.setOnClickListener(view -> {
            if (onGameClickListener != null) {
                onGameClickListener.onGameClick(position, sportItemInfoList.get(position));
            }
        });
        holder.ivSportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onImageClickListener != null){
                    onImageClickListener.onImageClick(sportItemInfoList.get(position),position);
                }
            }
        });
        // Hidden on every bind, so no row in this list ever shows it, recycled rows included.
        holder.ivGetMore.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return sportItemInfoList == null ? 0 : sportItemInfoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSportImage)
        ImageView ivSportImage;
        @BindView(R.id.tvSportName)
        TextView tvSportName;
        @BindView(R.id.layoutSportItem)
        RelativeLayout layoutSportItem;
        @BindView(R.id.tvGoSport)
        TextView tvGoSport;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        @BindView(R.id.ivGetMore)
        ImageView ivGetMore;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. This must happen before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnGameClickListener(OnGameClickListener onGameClickListener) {
        this.onGameClickListener = onGameClickListener;
    }

    public interface OnGameClickListener {
        /**
         * Receives the row index captured at bind time together with that row's item.
         */
        void onGameClick(int position, SportIndexExamData.DataDTO.ExaminationItemListDTO SportItemInfo);
    }
}
