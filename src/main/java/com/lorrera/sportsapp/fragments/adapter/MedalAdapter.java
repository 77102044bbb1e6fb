/*
 * Shows medal rows, each with a network-loaded icon and the medal name, taken from a list of
 * SportsMedalFragment.MedalItem. The achieved flag, fixed at construction, decides for every row
 * whether the imageUrl or the grayImageUrl is loaded and which placeholder drawable is used.
 * Images go through a Volley ImageLoader built on a request queue shared by all instances and a
 * BitmapCache owned by each adapter. RecyclerView drives the rest through onCreateViewHolder,
 * onBindViewHolder and getItemCount.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.SportsMedalFragment;
import com.lorrera.sportsapp.utils.BitmapCache;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter {

    private String TAG = "SportMedalAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<SportsMedalFragment.MedalItem> medals;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Set only in the constructor, so one adapter shows every medal in the same style.
     */
    private boolean achieved;
    /**
     * Static, so it outlives any single adapter. It is created on the first construction from the
     * application context rather than the passed-in context.
     */
    private static RequestQueue sharedRequestQueue;

    public MedalAdapter(Context context, List<SportsMedalFragment.MedalItem> medals, boolean achieved) {
        this.context = context;
        this.medals = medals;
        this.inflater = LayoutInflater.from(context);
        // All instances share one Volley request queue; each builds its own BitmapCache, so loaded
        // images are not shared with other adapters.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        this.requestQueue = sharedRequestQueue;
        this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
        this.achieved = achieved;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMedalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder this adapter makes comes from createMedalViewHolder.
        bindMedal((MedalViewHolder)viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls bindMedal and the get in
        // bindMedal is not reached.
        if (this.medals == null) return 0;
        return this.medals.size();
    }

    public MedalViewHolder createMedalViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.my_medal_item, parent, false);
        MedalViewHolder holder = new MedalViewHolder(view);
        return holder;
    }

    public void bindMedal(final MedalViewHolder holder, int i) {
        final SportsMedalFragment.MedalItem medalItem = this.medals.get(i);

        // Each branch sets both the default drawable and the URL on every bind, so a recycled
        // holder never keeps the previous row's image. NetworkImageView shows the default drawable
        // while loading and when the URL is null.
        if (this.achieved) {
            holder.icon.setDefaultImageResId(R.drawable.ic_time_10_nor);
            if (!TextUtils.isEmpty(medalItem.imageUrl)) {
                holder.icon.setImageUrl(medalItem.imageUrl, this.imageLoader);
            } else {
                holder.icon.setImageUrl(null, this.imageLoader);
            }
            holder.title.setText(medalItem.medalName);
        } else {
            holder.icon.setDefaultImageResId(R.drawable.ic_time_10_gary);
            if (!TextUtils.isEmpty(medalItem.grayImageUrl)) {
                holder.icon.setImageUrl(medalItem.grayImageUrl, this.imageLoader);
            } else {
                holder.icon.setImageUrl(null, this.imageLoader);
            }
            holder.title.setText(medalItem.medalName);
        }
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView icon;
        private TextView title;

        public MedalViewHolder(View view) {
            super(view);
            this.icon = (NetworkImageView) view.findViewById(R.id.medalIcon);
            this.title = (TextView) view.findViewById(R.id.medalTitle);
        }
    }
}
