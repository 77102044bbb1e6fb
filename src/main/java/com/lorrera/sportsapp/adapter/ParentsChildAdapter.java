/*
 * Lists family games in a RecyclerView, each row showing a rounded game image and the game's name.
 * Items are FamilyGameAdapter.GameItem entries from the list passed to the constructor. A tap on
 * the image hands the whole GameItem to the MySportItem callback, which can be set or replaced at
 * any time because each click reads the field when it fires.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;

import java.util.List;

public class ParentsChildAdapter extends RecyclerView.Adapter<ParentsChildAdapter.ViewHolder> {
    public Context context;
    /**
     * Held by reference. A null list means no rows.
     */
    private List<FamilyGameAdapter.GameItem> gameItemList;
    private MySportItem mySportItem;

    public void setGameItemListClick(MySportItem mySportItem) {
        this.mySportItem = mySportItem;
    }

    public ParentsChildAdapter(Context context, List<FamilyGameAdapter.GameItem> gameItemList) {
        this.context = context;
        this.gameItemList = gameItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_indexparentsandschool_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide first shows a thumbnail at 0.3 of full size and shows img_notloaded while loading
        // or on failure. The image then gets a 20 px corner radius.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(gameItemList.get(position).imageUrl).thumbnail(0.3f)
                .placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        requestBuilder.apply(requestOptions).into(holder.sportImage);

        holder.sportTitle.setText(gameItemList.get(position).name);
        // Only the image takes clicks; the title and the rest of the row have no listener here.
        holder.sportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mySportItem != null) {
                    // The item is fetched when the click fires, at the position captured during
                    // this bind.
                    mySportItem.onMySportItemClick(gameItemList.get(position));
                }
            }
        });
    }

    public interface MySportItem {
        public void onMySportItemClick(FamilyGameAdapter.GameItem gameItem);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return gameItemList == null ? 0 : gameItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sportImage)
        ImageView sportImage;
        @BindView(R.id.sportTitle)
        TextView sportTitle;
        @BindView(R.id.sportTime)
        TextView sportTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
