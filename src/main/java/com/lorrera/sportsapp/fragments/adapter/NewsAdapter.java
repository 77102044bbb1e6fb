/*
 * Lists news entries, each with an image loaded by Glide, a title and a subtitle, and reports taps
 * on a row to an optional listener along with the bound position and item. The RecyclerView
 * callbacks delegate to createNewsViewHolder and bindNewsViewHolder. Only title, subtitle and
 * imageUrl are displayed; the other NewsItem fields are carried to the listener inside the item.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<NewsItem> items;
    private String tag = "NewsAdapter";

    private OnNewsListener listener;

    public interface OnNewsListener {
        void onNewsClick(int position, NewsItem item);
    }

    public static class NewsItem {
        public String id;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String source;

        public String date;
        public String link;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView image;
        private TextView titleView;
        private TextView subtitleView;

        public NewsViewHolder(final View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ly_news);
            image = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }

    public NewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnNewsListener(OnNewsListener listener) {
        this.listener = listener;
    }

    public NewsViewHolder createNewsViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.listview_news_item, parent, false);
        return new NewsViewHolder(view);
    }

    public void bindNewsViewHolder(@NonNull NewsViewHolder holder, int position) {
        final NewsItem item = this.items.get(position);

        holder.titleView.setText(item.title);
        // Rows with an empty imageUrl start no image load; any earlier load on the image view is
        // cleared and the view is left empty.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            // Glide shows a copy at 30% size first, and uses the same drawable while loading and
            // on failure.
            Glide.with(context).load(item.imageUrl).thumbnail(0.3f).placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded).into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
            // Clearing the request alone could leave the earlier bitmap of the recycled row on
            // screen, so the drawable is also set to null.
            holder.image.setImageDrawable(null);
        }
        holder.subtitleView.setText(item.subtitle);
        // The listener attached on the previous bind is replaced. The position is the one captured
        // at bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click is logged even when no listener is set.
                Log.i(tag, "new click");
                if (listener != null) {
                    listener.onNewsClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a NewsViewHolder.
        bindNewsViewHolder((NewsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
}
