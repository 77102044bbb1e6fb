/*
 * Lists news entries, each with a title, subtitle and network image, and reports row taps to an
 * optional listener. Rows come from NewsItem objects in the list passed to the constructor. Only
 * title, subtitle and imageUrl are shown; the whole object goes to the listener. Images load
 * through a Volley ImageLoader over a static request queue shared by every instance, with a
 * BitmapCache owned by each adapter. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which delegate to createIntroduceViewHolder and bindIntroduce.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.BitmapCache;

import java.util.List;

public class NewsAdapter2 extends RecyclerView.Adapter {
    private String TAG = "NewsAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<NewsItem> newsList;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * May stay null, and clicks are then ignored. It is read when a click happens, not at bind
     * time, so setting it after rows are bound still takes effect.
     */
    private OnIntroduceListener listener;
    private static RequestQueue sharedRequestQueue;

    public NewsAdapter2(Context context, List<NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
        // All instances share one request queue, and each instance owns a fresh bitmap cache.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.requestQueue = sharedRequestQueue;
        this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
    }

    public void setOnIntroduceListener(OnIntroduceListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIntroduceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createIntroduceViewHolder is the only source of holders here.
        bindIntroduce((IntroduceViewHolder)viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindIntroduce is never asked for an index.
        if (this.newsList == null) return 0;
        return this.newsList.size();
    }

    public IntroduceViewHolder createIntroduceViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listview_sportintroduce_item, parent, false);
        IntroduceViewHolder holder = new IntroduceViewHolder(view);
        return holder;
    }

    public void bindIntroduce(final IntroduceViewHolder holder, final int i) {
        final NewsItem introduceItem = this.newsList.get(i);

        holder.title.setText(introduceItem.title);
        // No default image resource is set here, and an empty imageUrl clears the image.
        if (!TextUtils.isEmpty(introduceItem.imageUrl)) {
            holder.image.setImageUrl(introduceItem.imageUrl, this.imageLoader);
        } else {
            holder.image.setImageUrl(null, this.imageLoader);
        }
        holder.subtitle.setText(introduceItem.subtitle);

        // Each bind replaces the listener left by the holder's previous row. The new one hands
        // over the position and item captured for this bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIntroduceClick(i, introduceItem);
                }
            }
        });

    }

    /**
     * Row-tap callback; it receives the adapter position from bind time and the matching NewsItem.
     */
    public interface OnIntroduceListener {
        void onIntroduceClick(int i, NewsItem introduceItem);
    }

    /**
     * Plain mutable record filled by the caller. This adapter reads only title, subtitle and
     * imageUrl, and passes the whole object to the listener.
     */
    public static class NewsItem {
        public int id;
        public String title;
        public String subtitle;
        public String content;
        public String imageUrl;
        public String date;
        public String url;
    }

    public class IntroduceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private NetworkImageView image;
        private TextView title;
        private TextView subtitle;

        public IntroduceViewHolder(View view) {
            super(view);
            // The container is the click target for the whole row. These IDs must exist in
            // listview_sportintroduce_item, or the lookups return null and binding fails.
            this.container = (LinearLayout) view.findViewById(R.id.ly_introduce);
            this.image = (NetworkImageView) view.findViewById(R.id.image);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }
}
