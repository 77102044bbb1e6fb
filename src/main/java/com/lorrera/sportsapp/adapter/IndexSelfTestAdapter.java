/*
 * Lists self-test items, each with a rounded image, a name and a fixed "去测试" label. There is no
 * extra row: the last real item also shows the "more" icon. Taps on the label go to
 * OnGameClickListener with the position and item. A tap on the more icon sends onGameClick(-1,
 * null). Image taps go to OnImageClickListener with the item and position.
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
import com.lorrera.sportsapp.data.SelfTestData;

import java.util.List;

public class IndexSelfTestAdapter extends RecyclerView.Adapter<IndexSelfTestAdapter.ViewHolder> {
    private List<SelfTestData.DataBean.ItemListBean> sportItemInfoList;
    public Context context;
    private OnGameClickListener onGameClickListener;
    private OnImageClickListener imageClickListener;

    public IndexSelfTestAdapter(Context context, List<SelfTestData.DataBean.ItemListBean> sportItemInfoList) {
        this.context = context;
        this.sportItemInfoList = sportItemInfoList;
    }

    public void setOnGameClickListener(OnGameClickListener onGameClickListener) {
        this.onGameClickListener = onGameClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.imageClickListener = onImageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_indexsport_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The last row is still a data row. With 3 items, position 2 shows item 2 and also the
        // more icon.
        if (position == getItemCount() - 1) {
            holder.ivGetMore.setVisibility(View.VISIBLE);
            holder.ivGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGameClickListener != null) {
                        // A position of -1 with a null item marks the more entry, so listeners
                        // must handle a null item.
                        onGameClickListener.onGameClick(-1, null);
                    }
                }
            });
        } else {
            // Hidden on every other row, because a recycled holder may have shown the icon before.
            holder.ivGetMore.setVisibility(View.GONE);
        }
        holder.tvSportName.setText(sportItemInfoList.get(position).getItemName());
        // The label is the same fixed text on every row.
        holder.tvGoSport.setText("去测试");

        // Loads a 30% thumbnail first, shows the placeholder while loading and the same image on
        // failure, and rounds the corners with a radius of 20.
        Glide.with(context)
                .load(sportItemInfoList.get(position).getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.img_notloaded)
                .error(R.drawable.img_notloaded)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.ivSportImage);

        // Captures the position at bind time and reports it together with the item at that index.
        holder.tvGoSport.setOnClickListener(v -> {
            if (onGameClickListener != null) {
                onGameClickListener.onGameClick(position, sportItemInfoList.get(position));
            }
        });

        holder.ivSportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(sportItemInfoList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it in that case.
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * position is -1 and item is null for the more icon. Otherwise they are the tapped row's index
     * and entry.
     */
    public interface OnGameClickListener {
        void onGameClick(int position, SelfTestData.DataBean.ItemListBean item);
    }

    /**
     * Called with the entry and index of the image that was tapped.
     */
    public interface OnImageClickListener {
        void onImageClick(SelfTestData.DataBean.ItemListBean item, int position);
    }
}
