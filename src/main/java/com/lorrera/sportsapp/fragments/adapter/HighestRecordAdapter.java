/*
 * Lists best records as rounded cards, each with an image, a title, a time, a value and a unit.
 * Each bind formats the time, loads the image with Glide and rounded corners, paints the card
 * background from the item's colour, and then chooses the number and unit text from item.type,
 * falling back to item.unit. The RecyclerView callbacks delegate to createRecordViewHolder and
 * bindRecordViewHolder.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HighestRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HighestRecordItem> records;
    private String tag = "HighestRecordAdapter";

    private OnHighestRecordListener listener;

    public interface OnHighestRecordListener {

    }

    /**
     * Plain data holder filled by the caller. timestamp is in seconds. colorHex must be text that
     * Color.parseColor accepts, or null, empty, or the literal "null".
     */
    public static class HighestRecordItem {
        public String id;
        public String imageUrl;
        public String title; // 标题名称
        public String extra;
        public long timestamp;
        public String dateText;
        public String colorHex;
        public int sportId;
        public int type;
        public int value;
        public int unit;
        public int secondaryValue;
    }

    public class HighestRecordViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView nameView;
        private TextView dateView;
        private TextView valueView;
        private RelativeLayout background;
        private TextView unitView;
        public HighestRecordViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.sportImg);
            nameView = (TextView) itemView.findViewById(R.id.sportItemName);
            dateView = (TextView) itemView.findViewById(R.id.sportDate);
            valueView = (TextView) itemView.findViewById(R.id.sportsNum);
            background = (RelativeLayout) itemView.findViewById(R.id.layoutBackground);
            unitView = (TextView) itemView.findViewById(R.id.tvNumberUtils);
        }
    }

    public HighestRecordAdapter(Context context, List<HighestRecordItem> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnHighestRecordListener(OnHighestRecordListener listener) {
        this.listener = listener;
    }

    public HighestRecordViewHolder createRecordViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.listview_highestrecord_item, parent, false);
        return new HighestRecordViewHolder(view);
    }

    public void bindRecordViewHolder(@NonNull HighestRecordViewHolder holder, int position) {
        HighestRecordItem item = this.records.get(position);
        holder.nameView.setText(item.title);
        if (item.timestamp > 0) {
            try {
                // The timestamp is in seconds and is scaled to milliseconds, so 1 becomes 1000 ms.
                // SimpleDateFormat formats it in the device's default time zone and locale. If
                // formatting throws, the exception is ignored and dateView keeps whatever text it
                // had before.
                Date date = new Date(item.timestamp * 1000);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                holder.dateView.setText(simpleDateFormat.format(date));
            } catch (Exception e) {

            }
        } else {
            // When timestamp is zero or negative, the preformatted dateText is shown instead.
            holder.dateView.setText(item.dateText);
        }
        // thumbnail(0.3f) shows a copy at 30% size first. The placeholder and the error image use
        // the same drawable. The 20 px corner radius matches the card background below.
        Glide.with(context).load(item.imageUrl).thumbnail(0.3f).placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.image);


        // 渐变色
        int[] colors;
        // The literal string "null" counts as no colour, just like null or empty. Both entries of
        // the array hold the same colour, so the gradient is a solid fill. Any other text that
        // Color.parseColor cannot read throws IllegalArgumentException out of the bind.
        if(TextUtils.isEmpty(item.colorHex) || "null".equals(item.colorHex)) {
            colors = new int[2];
            colors[0]= Color.parseColor("#FFC107");
            colors[1] = Color.parseColor("#FFC107");
        }else {
            colors = new int[2];
            colors[0]= Color.parseColor(item.colorHex);
            colors[1] = Color.parseColor(item.colorHex);
        }

        GradientDrawable shareBgDrawable  = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shareBgDrawable.setCornerRadius(20);
        // Type 0 is GradientDrawable.LINEAR_GRADIENT.
        shareBgDrawable.setGradientType(0);
        holder.background.setBackground(shareBgDrawable);
        // When title is null, the value and unit views are not set at all on this bind.
        if(item.title != null) {
            // 按运动类型显示数值和单位
            int unit = item.unit;
            // The checks run in this order, and the first match wins. The types in this first list
            // show secondaryValue. Every other branch shows value. unit == 4 is checked only after
            // types 15 and 35, so a type 15 item with unit 4 still shows "步", while a type 1 item
            // with unit 4 shows "分". Anything not matched shows "个".
            if(item.type == 7 || item.type == 8 || item.type == 16 || item.type == 33 || item.type == 34 || item.type == 31 || item.type == 32) {
                holder.unitView.setText("秒");
                holder.valueView.setText(String.valueOf(item.secondaryValue));
            }else if(item.type == 15) {
                holder.unitView.setText("步");
                holder.valueView.setText(String.valueOf(item.value));
            }else if(item.type == 35) {
                holder.valueView.setText(String.valueOf(item.value));
                holder.unitView.setText("毫升");
            }
            else if(item.type == 36 || item.type == 37 || item.type == 38 || unit == 4) {
                holder.valueView.setText(String.valueOf(item.value));
                holder.unitView.setText("分");
            }else {
                holder.valueView.setText(String.valueOf(item.value));
                holder.unitView.setText("个");
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecordViewHolder((HighestRecordViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (this.records == null) {
            return 0;
        }
        return this.records.size();
    }
}
