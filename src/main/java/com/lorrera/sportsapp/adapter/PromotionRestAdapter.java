package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.FMListBean;

import java.util.List;

/**
 * Rows of a plan being played. Each row shows a status label from its flag, and the next item's
 * label takes priority.
 */
public class PromotionRestAdapter extends RecyclerView.Adapter<PromotionRestAdapter.ViewHolder> {
    List<FMListBean.DataBean.PlanBean> planBeanList;
    private Activity activity;

    public PromotionRestAdapter(List<FMListBean.DataBean.PlanBean> planBeanList, Activity activity) {
        this.planBeanList = planBeanList;
        this.activity = activity;
    }

    /**
     * Defaults to 0, so the first item is labelled next until setCurrentItem is called. The caller
     * must refresh the adapter afterwards.
     */
    public int currentItem = 0;

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_plan_playing, parent, false);
        final ViewHolder holder = new ViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 对每一个运动项进行设置
        holder.idSportsName.setText(planBeanList.get(position).getItemName5m());
        int flag = planBeanList.get(position).getFlag();

        // Flag 0 sets the skipped text and colour but keeps the label hidden.
        if (flag == 0) {
            // 已跳过
            holder.id_sports_status.setText("已跳过");
            holder.id_sports_status.setVisibility(View.GONE);
            holder.id_sports_status.setTextColor(activity.getResources().getColor(R.color.drop_menu_selected_color));
        } else if (flag == 1) {
            // 已完成
            holder.id_sports_status.setText("已完成");
            holder.id_sports_status.setVisibility(View.VISIBLE);
            holder.id_sports_status.setTextColor(activity.getResources().getColor(R.color.scoreB));
        } else {
            holder.id_sports_status.setText(" ");
        }
        // Runs after the flag branch, so the next-item text and visibility replace any status. The
        // colour stays as the flag branch set it.
        if (position == currentItem) {
            holder.id_sports_status.setText("下一项运动");
            holder.id_sports_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no guard here.
        return planBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img_sports)
        ImageView idImgSports;
        @BindView(R.id.id_sports_name)
        TextView idSportsName;
        @BindView(R.id.id_sports_time)
        TextView idSportsTime;
        @BindView(R.id.id_sports_status)
        TextView id_sports_status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
