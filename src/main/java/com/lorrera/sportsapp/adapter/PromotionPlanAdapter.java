package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.FMListBean;

import java.util.List;

/**
 * RecyclerView list of plan items. The row at current is marked as the next one; the others show
 * completion state from their flag.
 */
public class PromotionPlanAdapter extends RecyclerView.Adapter<PromotionPlanAdapter.ViewHolder> {
    private List<FMListBean.DataBean.PlanBean> listIds;
    private Activity activity;

    public PromotionPlanAdapter(List<FMListBean.DataBean.PlanBean> listIds, Activity activity) {
        this.listIds = listIds;
        this.activity = activity;
    }

    /**
     * -1 matches no position, so no row shows the next marker until setCurrent is called.
     */
    int current = -1;

    /**
     * Only stores the index; the caller must notify the adapter for visible rows to redraw.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_plan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.idSportsName.setText(listIds.get(position).getItemName5m());
        listIds.get(position).getTime5m();
        // Time is shown with an "s" suffix, e.g. 30 shows as "30s".
        holder.idSportsTime.setText(listIds.get(position).getTime5m() + "s");
        // The current row hides the completion views whatever its flag is.
        if (current == position) {
            holder.id_sports_next.setVisibility(View.VISIBLE);
            holder.layoutAllBg.setBackgroundResource(R.drawable.highest_record_itme);
            holder.layoutCompleted.setVisibility(View.GONE);
            holder.id_sportscosttime.setVisibility(View.GONE);
        } else {
            holder.id_sports_next.setVisibility(View.GONE);
            if (listIds.get(position).getFlag() == 1) {
                // A null caloric hides the cost views. Otherwise caloric must be an integer
                // string, or parseInt throws.
                if (listIds.get(position).getCaloric() == null) {
                    holder.layoutCompleted.setVisibility(View.GONE);
                    holder.id_sportscosttime.setVisibility(View.GONE);
                    holder.layoutAllBg.setBackgroundResource(R.drawable.highest_record_itme);
                } else {
                    holder.layoutCompleted.setVisibility(View.VISIBLE);
                    holder.id_sportscosttime.setVisibility(View.VISIBLE);
                    // Integer division runs before the string concatenation, so "2500" shows as 2.
                    holder.tvCostCal.setText(String.format(activity.getResources().getString(R.string.format_cost_cal), "" + Integer.parseInt(listIds.get(position).getCaloric()) / 1000));
                    holder.tvCostMon.setText(String.format(activity.getResources().getString(R.string.format_cost_mon), listIds.get(position).getGold()));
                    holder.id_sportscosttime.setText(listIds.get(position).getDuration() + "/");
                }

                holder.layoutAllBg.setBackgroundResource(R.drawable.bg_border_yellow);
            } else {
                holder.layoutAllBg.setBackgroundResource(R.drawable.highest_record_itme);

                holder.layoutCompleted.setVisibility(View.GONE);
                holder.id_sportscosttime.setVisibility(View.GONE);
            }
        }
        // thumbnail(0.3f) first shows a copy at 30% size while the full icon loads. tp_tx stands
        // in while loading and on failure.
        Glide.with(activity)
                .load(listIds.get(position).getIcon1())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(holder.idImgSports);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no guard here.
        return listIds.size();
    }

    /**
     * Fields are filled by ButterKnife in the constructor, once per created row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_sportscosttime)
        TextView id_sportscosttime;
        @BindView(R.id.id_img_sports)
        ImageView idImgSports;
        @BindView(R.id.id_sports_name)
        TextView idSportsName;
        @BindView(R.id.id_sports_time)
        TextView idSportsTime;
        @BindView(R.id.id_sports_next)
        TextView id_sports_next;
        @BindView(R.id.layoutCompleted)
        LinearLayout layoutCompleted;
        @BindView(R.id.layoutAllBg)
        RelativeLayout layoutAllBg;
        @BindView(R.id.tvCostCal)
        TextView tvCostCal;
        @BindView(R.id.tvCostMon)
        TextView tvCostMon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
