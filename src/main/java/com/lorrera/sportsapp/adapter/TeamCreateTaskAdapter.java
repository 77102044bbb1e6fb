/*
 * Backs a list of task rows built from TaskListBean entries. getView reuses rows through a
 * ViewHolder stored in the view tag, then fills in the task name, the group count and the ivAiLogo
 * icon. When the adapter is built with tag 0, it also fills a progress bar and either a start
 * button or a completion icon. A tap on tvTaskDo passes the row position to the callback given to
 * setOnRecylerViewListener.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.MainSportTeamData;
import com.lorrera.sportsapp.view.IntCallback;

import java.util.List;

public class TeamCreateTaskAdapter extends BaseAdapter {
   /**
    * May stay null. The click handler reads it when the tap happens, so setting it after the rows
    * exist still takes effect.
    */
   public IntCallback onRecylerViewListener;
    public void setOnRecylerViewListener(IntCallback onRecylerViewListener) {
        this.onRecylerViewListener = onRecylerViewListener;
    }
    List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskListBeans;
    /**
     * Only the value 0 turns on the progress, button and completion-icon block in getView. Any
     * other value skips that block.
     */
    private int tagfrom;
    public TeamCreateTaskAdapter(List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskListBeans, int tag) {
        this.taskListBeans = taskListBeans;
        this.tagfrom = tag;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so changes to it show after notifyDataSetChanged. A null
        // list throws here.
        return taskListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getItemAtPosition on the host view yields null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and given its holder only when there is no recycled view. A
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_sporttasklist_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (tagfrom == 0) {
            // Integer division truncates. For example, 3 done out of 4 gives 300 / 4 = 75, and 5
            // out of 4 gives 125, which the setProgress line caps at 100. A num of 0 throws
            // ArithmeticException.
            int dataBean = taskListBeans.get(position).getWcItemCount();
            // completion percentage of the task's groups
            int state = (dataBean * 100 / taskListBeans.get(position).getNum());
            viewHolder.tvTaskProgressbar.setMax(100);
            viewHolder.tvTaskDo.setBackgroundResource(R.drawable.yellow_round_bg);
            // At 100 or above, the start button is hidden and the completion icon is shown. Below
            // 100, the reverse happens and the button gets its start label.
            if (state >= 100) {
                viewHolder.tvTaskDo.setVisibility(View.GONE);
                viewHolder.ivStateComplete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTaskDo.setText("开始");
                viewHolder.tvTaskDo.setVisibility(View.VISIBLE);
                viewHolder.ivStateComplete.setVisibility(View.GONE);
            }
            viewHolder.tvTaskProgressbar.setProgress(state < 100 ? state : 100);

        }
        // Only sportsType 4 shows ivAiLogo. Both branches set the visibility, so a recycled row
        // never keeps the icon from an earlier item.
        if(taskListBeans.get(position).getSportsType()==4){
            viewHolder.ivAiLogo.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivAiLogo.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures this call's final position. A
        // recycled row therefore reports the item it now shows.
        viewHolder.tvTaskDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecylerViewListener!= null) {
                    onRecylerViewListener.onResult(position);
                }
            }
        });
        // The group count is num followed by the 组 suffix.
        viewHolder.tvTaskGroup.setText(taskListBeans.get(position).getNum() + "组");
        viewHolder.tvTaskName.setText(taskListBeans.get(position).getItemName());
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which uses the matching
     * generated ViewBinding class.
     */
    static
    class ViewHolder {
        @BindView(R.id.tvTaskName)
        TextView tvTaskName;
        @BindView(R.id.tvTaskGroup)
        TextView tvTaskGroup;
        @BindView(R.id.tvTaskProgressbar)
        ProgressBar tvTaskProgressbar;
        @BindView(R.id.tvTaskDo)
        TextView tvTaskDo;
        @BindView(R.id.ivStateComplete)
        ImageView ivStateComplete;
        @BindView(R.id.ivAiLogo)
        ImageView ivAiLogo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
