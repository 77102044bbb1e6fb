/*
 * Lists sport items and adds one extra trailing row that holds only the "more" icon. getItemCount
 * adds one to the list size for that row. Onbind, the extra row hides the item content, and every
 * other row shows the name, a rounded picture and its click handlers. A label tap reports the
 * position and item to OnGameClickListener. A more-icon tap sends onGameClick(-1, null). An image
 * tap goes to OnImageClickListener.
 */
package com.lorrera.sportsapp.adapter;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SportItemInfo;

import java.util.List;

public class IndexSportItemAdapter extends RecyclerView.Adapter<IndexSportItemAdapter.ViewHolder> {
    private List<SportItemInfo.DataBean.SportBeanInfo> sportItemInfoList;
    public Context context;
    private OnGameClickListener onGameClickListener;
    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public IndexSportItemAdapter(Context context, List<SportItemInfo.DataBean.SportBeanInfo> sportItemInfoList) {
        this.context = context;
        this.sportItemInfoList = sportItemInfoList;
    }

    public void setOnGameClickListener(OnGameClickListener onGameClickListener) {
        this.onGameClickListener = onGameClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_indexsport_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // 最后一项为“更多”入口
        if (position == getItemCount() - 1) {
            // With 4 items there are 5 rows. Position 4 takes this branch and never reads index 4,
            // so it cannot run past the list.
            holder.ivGetMore.setVisibility(View.VISIBLE);
            // Hides the item content so that the extra row shows only the more icon.
            holder.layoutSportItemAll.setVisibility(View.GONE);
            holder.ivGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGameClickListener != null) {
                        onGameClickListener.onGameClick(-1, null);
                    }
                }
            });
        } else {
            // Both visibilities are reset in this branch, because a recycled holder may last have
            // been the more row.
            holder.ivGetMore.setVisibility(View.GONE);
            holder.layoutSportItemAll.setVisibility(View.VISIBLE);
            holder.tvSportName.setText(sportItemInfoList.get(position).getItemName());
            // Loads the picture field with no thumbnail step, and uses the placeholder for both
            // loading and failure. Corners are rounded with a radius of 20.
            Glide.with(context)
                    .load(sportItemInfoList.get(position).getPicture())
                    .placeholder(R.drawable.img_notloaded)
                    .error(R.drawable.img_notloaded)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(holder.ivSportImage);

            // Both lambdas capture the bind-time position, which here is always a valid list
            // index.
            holder.tvGoSport.setOnClickListener(v -> {
                if (onGameClickListener != null) {
                    onGameClickListener.onGameClick(position, sportItemInfoList.get(position));
                }
            });
            holder.ivSportImage.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(sportItemInfoList.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and so no more row either. An empty list gives one row, the
        // more row alone.
        return sportItemInfoList == null ? 0 : sportItemInfoList.size() + 1;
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
        @BindView(R.id.layoutSportItemAll)
        RelativeLayout layoutSportItemAll;
        @BindView(R.id.ivGetMore)
        ImageView ivGetMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives -1 and null for the more row. Otherwise it receives the tapped row's index and
     * entry.
     */
    public interface OnGameClickListener {
        void onGameClick(int position, SportItemInfo.DataBean.SportBeanInfo item);
    }

    /**
     * Called with the entry and index of the tapped picture. The more row never triggers it.
     */
    public interface OnImageClickListener {
        void onImageClick(SportItemInfo.DataBean.SportBeanInfo item, int position);
    }
}
