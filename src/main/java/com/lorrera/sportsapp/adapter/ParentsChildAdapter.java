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

import com.bumptech.glide.b_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.d.a.w;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;

import java.util.List;

/**
 * Rows of FamilyGameAdapter.GameItem. Only a click on the image is reported.
 */
public class ParentsChildAdapter extends RecyclerView.Adapter<ParentsChildAdapter.ViewHolder> {
    public Context context;
    private List<FamilyGameAdapter.GameItem> gameItemList;
    private MySportItem mySportItem;

    public void setGameItemListClick(MySportItem mySportItem) {
        this.mySportItem = mySportItem;
    }

    /**
     * The caller's list is kept itself, so later edits appear only after a notify call.
     */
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
        h_2 requestBuilder = b_2.b(context).a(gameItemList.get(position).imageUrl).a(0.3f)
                .a(R.drawable.img_notloaded).b(R.drawable.img_notloaded);
        f requestOptions = f.b(new w(20));
        requestBuilder.a(requestOptions).a(holder.sportImage);

        holder.sportTitle.setText(gameItemList.get(position).name);
        // The click passes the item at this bind's position. The listener field is read at click
        // time, so setting it later still works.
        holder.sportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mySportItem != null) {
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
        // A null list shows as empty instead of throwing.
        return gameItemList == null ? 0 : gameItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The row layout must contain all three ids, because binding throws on a missing one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sportImage)
        ImageView sportImage;
        @BindView(R.id.sportTitle)
        TextView sportTitle;
        @BindView(R.id.sportTime)
        TextView sportTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
