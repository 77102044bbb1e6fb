/*
 * Binds self-test items to grid cells, each showing a name, a rounded image loaded by Glide and a
 * "去测试" label. A tap on the label or the image reports the bound position and item to
 * OnGameClickListener. The last cell also shows a more icon whose tap reports -1 with a null item,
 * so the listener has to check for that pair before using the item. The item list is kept by
 * reference.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SelfTestData;

import java.util.List;

/**
 * Self-test items of the self-test tab in a grid. The last row also shows the "more" icon, which
 * reports position -1 with a null item.
 */
public class SelfExamSportAdapter extends RecyclerView.Adapter<SelfExamSportAdapter.ViewHolder> {
    private List<SelfTestData.DataBean.ItemListBean> items;
    private Activity activity;
    private OnGameClickListener onGameClickListener;

    public SelfExamSportAdapter(List<SelfTestData.DataBean.ItemListBean> items, Activity activity) {
        this.items = items;
        this.activity = activity;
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
        final SelfTestData.DataBean.ItemListBean item = items.get(position);
        // Only the last position shows the icon, and every other position hides it explicitly;
        // otherwise a recycled holder that last showed the final item would keep the icon visible.
        // The icon's click listener stays attached, but the icon is GONE and cannot be tapped.
        if (position == getItemCount() - 1) {
            holder.ivGetMore.setVisibility(View.VISIBLE);
            holder.ivGetMore.setOnClickListener(v -> {
                if (onGameClickListener != null) {
                    onGameClickListener.onGameClick(-1, null);
                }
            });
        } else {
            holder.ivGetMore.setVisibility(View.GONE);
        }
        holder.tvSportName.setText(item.getItemName());
        holder.tvGoSport.setText("去测试");
        // thumbnail(0.3f) first shows a copy at 30% of full size; the placeholder and the error
        // image are the same not-loaded drawable, and corners are rounded by 20 px.
        Glide.with(activity)
                .load(item.getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.img_notloaded)
                .error(R.drawable.img_notloaded)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.ivSportImage);
        // One listener serves both the label and the image, and it captures the position and item
        // of this bind.
        View.OnClickListener click = v -> {
            if (onGameClickListener != null) {
                onGameClickListener.onGameClick(position, item);
            }
        };
        holder.tvGoSport.setOnClickListener(click);
        holder.ivSportImage.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty grid.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSportImage;
        TextView tvSportName;
        TextView tvGoSport;
        ImageView ivGetMore;

        ViewHolder(View view) {
            super(view);
            ivSportImage = view.findViewById(R.id.ivSportImage);
            tvSportName = view.findViewById(R.id.tvSportName);
            tvGoSport = view.findViewById(R.id.tvGoSport);
            ivGetMore = view.findViewById(R.id.ivGetMore);
        }
    }

    /**
     * Gets -1 and null from the more icon, and the cell's position and item from anywhere else.
     */
    public interface OnGameClickListener {
        void onGameClick(int position, SelfTestData.DataBean.ItemListBean item);
    }
}
