/*
 * Shows a training history in which each entry is either a date header or a sport record. The only
 * thing that decides which is sportType: values above zero are records and use view type 1, while
 * zero or less are headers and use view type 0. getItemViewType and onBindViewHolder apply the
 * same test, so the cast in each bind branch matches the holder created for that position. Headers
 * show a summary of training count and skip count. Records show the sport name, the item's name as
 * date text, and skipCount.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.R;

import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RecordItem> records;
    private String tag = "RecordsAdapter";

    /**
     * The same class serves both kinds of row. A header uses name, trainCount and skipCount; a
     * record uses sportType, name and skipCount.
     */
    public static class RecordItem {
        public int id;
        public String remark;
        public String name;
        public int sportType;
        public String note;
        public int date;
        public int startTime;
        public int steps;
        public int duration;
        public int skipCount;
        public int calories;
        public int trainCount; // 训练次数
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;
        private TextView countView;

        public HeadViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.headDate);
            countView = (TextView) itemView.findViewById(R.id.headCount);
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView dateView;
        private TextView countView;

        public RecordViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.sportName);
            dateView = (TextView) itemView.findViewById(R.id.recordDate);
            countView = (TextView) itemView.findViewById(R.id.recordCount);
        }
    }

    public RecordsAdapter(Context context, List<RecordItem> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.listview_record_head_item, parent,false);
            return new HeadViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.listview_record_item, parent,false);
            return new RecordViewHolder(view);
        }

        // Only view types 0 and 1 are ever produced by getItemViewType, so in practice this return
        // is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecordItem item = this.records.get(position);
        if (item.sportType > 0) {
            // 运动记录
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            recordHolder.nameView.setText(getSportName(item.sportType));
            recordHolder.dateView.setText(item.name);
            // skipCount is shown for every sport type, not only for type 1.
            recordHolder.countView.setText(String.valueOf(item.skipCount));
        } else {
            // 头部日期统计
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.dateView.setText(item.name);
            // For example, trainCount 3 and skipCount 500 give "训练3次,跳绳500个". The digits follow
            // the default locale of String.format.
            headHolder.countView.setText(String.format("训练%d次,跳绳%d个", item.trainCount, item.skipCount));
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecordItem item = this.records.get(position);
        // Any positive sportType counts as a record, including values that getSportName does not
        // know.
        if (item.sportType > 0) {
            return 1;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        if (this.records == null) {
            return 0;
        }

        return this.records.size();
    }

    /**
     * Maps types 1 to 8 to fixed names. Any other value, such as 9, falls through the switch and
     * returns "未知".
     */
    private String getSportName(int sportType) {
        String name = "未知";
        switch (sportType) {
            case 1:
                name = "跳绳";
                break;
            case 2:
                name = "俯卧撑";
                break;
            case 3:
                name = "仰卧起坐";
                break;
            case 4:
                name = "深蹲";
                break;
            case 5:
                name = "开合跳";
                break;
            case 6:
                name = "高抬腿";
                break;
            case 7:
                name = "平板支撑";
                break;
            case 8:
                name = "单脚站立";
                break;
        }

        return name;
    }
}
