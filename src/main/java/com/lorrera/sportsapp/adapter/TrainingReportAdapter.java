/*
 * Feeds a list of TrainingReportActivity.ItemReward entries to an AdapterView; each row shows the
 * entry's icon, its name and its sumDuration as minutes. getView reuses a passed-in row when there
 * is one and keeps the row's holder in the view tag, so only new rows are inflated and bound.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.mainuser.TrainingReportActivity;

import java.util.List;
import java.util.Locale;

public class TrainingReportAdapter extends BaseAdapter {

    List<TrainingReportActivity.ItemReward> reward;

    public TrainingReportAdapter(List<TrainingReportActivity.ItemReward> reward) {
        this.reward = reward;
    }

    @Override
    public int getCount() {
        return reward.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the entries must be read from the reward list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewReportHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_report_item, parent, false);
            viewHolder = new ViewReportHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The tag was set when this row was created, so the cast finds the holder that was
            // built for it.
            viewHolder = (ViewReportHolder) convertView.getTag();
        }

        viewHolder.golds.setText(getMine(reward.get(position).sumDuration));
        viewHolder.name.setText(reward.get(position).itemName);
        Glide.with(parent.getContext()).load(reward.get(position).itemIcon)
                .thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(viewHolder.image);
        return convertView;
    }

    /**
     * Treats duration as seconds and rounds the minutes to one decimal with a Locale.US format, so
     * the decimal point stays a dot on any device locale and parseDouble can read it back. Exact
     * whole minutes drop the decimal: 120 gives "2分钟" and 90 gives "1.5分钟". 119 rounds to 2.0 but
     * is not a whole minute, so it gives "2.0分钟".
     */
    public String getMine(int duration) {
        double minutes = duration / (double) 60;
        //保留一位小数点
        double rounded = Double.parseDouble(String.format(Locale.US, "%.1f", minutes));
        int wholeMinutes = duration / 60;
        if (minutes == wholeMinutes) {
            return wholeMinutes + "分钟";
        }
        return rounded + "分钟";
    }

    static class ViewReportHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.golds)
        TextView golds;
        @BindView(R.id.name)
        TextView name;

        ViewReportHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
