/*
 * Binds gallery entries to rows of a date label and five image slots. Each bind fills the slots in
 * order from the entry's file paths, loading each path as a local File through Glide. Slots past
 * the end of the path list are hidden. The list reference is final, but its contents belong to the
 * caller.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.model.SplendidImageInfo;

import java.io.File;
import java.util.List;

/**
 * One row per gallery entry: its date (the folder name) above its five images.
 */
public class SplendidMomentAdapter extends RecyclerView.Adapter<SplendidMomentAdapter.ViewHolder> {
    private final List<SplendidImageInfo> infoList;
    private final Context context;

    public SplendidMomentAdapter(List<SplendidImageInfo> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_splendid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SplendidImageInfo info = infoList.get(position);
        holder.tvSplendidDate.setText(info.getSplendidDate());
        List<String> images = info.getSplendidImgae();
        // The loop runs over the five slots, not over the paths: three paths fill slots 1 to 3 and
        // hide 4 and 5; paths past the fifth are not shown; a null list hides all five.
        for (int i = 0; i < holder.images.length; i++) {
            if (images != null && i < images.size()) {
                // The slot is made visible again because a recycled holder may have hidden it for
                // a shorter entry.
                holder.images[i].setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(new File(images.get(i)))
                        .placeholder(R.drawable.img_notloaded)
                        .error(R.drawable.img_notloaded)
                        .into(holder.images[i]);
            } else {
                // INVISIBLE keeps an empty slot's space, so the shown images keep their places in
                // the row.
                holder.images[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSplendidDate;
        ImageView[] images;

        ViewHolder(View view) {
            super(view);
            tvSplendidDate = view.findViewById(R.id.tvSplendidDate);
            // The array order is the slot order that onBindViewHolder fills from the first path
            // on.
            images = new ImageView[]{view.findViewById(R.id.ivSplendid1), view.findViewById(R.id.ivSplendid2),
                    view.findViewById(R.id.ivSplendid3), view.findViewById(R.id.ivSplendid4),
                    view.findViewById(R.id.ivSplendid5)};
        }
    }
}
