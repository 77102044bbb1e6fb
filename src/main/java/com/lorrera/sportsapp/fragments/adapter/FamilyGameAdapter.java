/*
 * Shows game entries as rows with a thumbnail loaded over the network and a name, and reports taps
 * on a row to an optional listener. The RecyclerView callbacks delegate to createGameViewHolder
 * and bindGameViewHolder, which can also be called directly. Thumbnails go through Volley's
 * NetworkImageView. Of the GameItem fields, only name and imageUrl are displayed; the whole item
 * is passed to the listener.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.BitmapCache;

import java.util.List;

public class FamilyGameAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GameItem> games;
    private String tag = "FamilyGameAdapter";

    private RequestQueue requestQueue;
    /**
     * Created lazily by the first constructor call and then kept for the life of the process. It
     * is built from the application context, so it does not hold the context passed to the
     * adapter.
     */
    private static RequestQueue sharedRequestQueue;
    private ImageLoader imageLoader;
    private OnGameClickListener gameClickListener;

    public static class GameItem {
        public int id;
        public String name;
        public String imageUrl;
        public String category;
        public String summary;
        public String detail;
        public int rank;
        public int score;
    }

    public interface OnGameClickListener {
        void onGameClick(int position, GameItem item);
    }

    /**
     * Can be set or replaced at any time. A click reads the field when it happens, so a later set
     * also applies to rows that are already bound.
     */
    public void setOnGameClickListener(OnGameClickListener listener) {
        this.gameClickListener = listener;
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private NetworkImageView thumbnail;
        private ImageView playButton;
        private TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.ly_video);
            thumbnail = (NetworkImageView)itemView.findViewById(R.id.videoThubm);
            playButton = (ImageView)itemView.findViewById(R.id.startPlay);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public FamilyGameAdapter(Context context, List<GameItem> games) {
        this.context = context;
        this.games = games;
        this.inflater = LayoutInflater.from(context);
        // All instances share one Volley request queue. Thumbnails go through an ImageLoader
        // backed by BitmapCache.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.requestQueue = sharedRequestQueue;
        // Each adapter builds its own ImageLoader over the shared queue.
        this.imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    public GameViewHolder createGameViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.listview_familygame_item, parent, false);
        return new GameViewHolder(view);
    }

    public void bindGameViewHolder(@NonNull GameViewHolder holder, int position) {
        final GameItem item = this.games.get(position);
        // The default image is set before the URL, so the grey resource shows while the image
        // loads and when the URL is cleared.
        holder.thumbnail.setDefaultImageResId(R.color.gray999999);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            holder.thumbnail.setImageUrl(item.imageUrl, imageLoader);
        } else {
            // Passing a null URL to NetworkImageView cancels a pending request left from the
            // recycled row and shows the default image.
            holder.thumbnail.setImageUrl(null, imageLoader);
        }
        holder.nameView.setText(item.name);
        // A new listener is attached on each bind. The position reported on a click is the one
        // captured when the row was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (gameClickListener != null) {
                    gameClickListener.onGameClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a GameViewHolder.
        bindGameViewHolder((GameViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows.
        if (this.games == null) {
            return 0;
        }
        return this.games.size();
    }
}
