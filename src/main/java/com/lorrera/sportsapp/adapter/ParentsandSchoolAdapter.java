package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;

import java.util.List;

/**
 * Backs a ListView with game items. Each row shows the item's image with rounded corners and the
 * item's name.
 */
public class ParentsandSchoolAdapter extends BaseAdapter {
    public Context context;
    private List<FamilyGameAdapter.GameItem> gameItemList;

    public ParentsandSchoolAdapter(Context context, List<FamilyGameAdapter.GameItem> gameItemList) {
        this.context = context;
        this.gameItemList = gameItemList;
    }
    @Override
    public int getCount() {
        // A null list gives an empty list instead of throwing.
        return gameItemList == null ? 0 : gameItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        @BindView(R.id.sportImage)
        ImageView sportImage;

        @BindView(R.id.sportTitle)
        TextView sportTitle;

        @BindView(R.id.sportTime)
        TextView sportTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and then reused. The holder is stored in the view tag so later
        // binds skip the view lookups.
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching;
            // ListView adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_indexparentsandschool, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 图片圆角问题
        Glide.with(context)
                .load(gameItemList.get(position).imageUrl)
                .placeholder(R.drawable.img_notloaded)
                .error(R.drawable.img_notloaded)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.sportImage);
        // The title is rewritten on every bind because a reused row still shows the previous
        // item's text.
        holder.sportTitle.setText(gameItemList.get(position).name);
        return convertView;
    }
}
