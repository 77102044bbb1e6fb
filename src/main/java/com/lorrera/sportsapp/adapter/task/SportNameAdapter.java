/*
 * Lists task names from TaskCreateData.TaskInfo entries in a list view padded with a blank row at
 * each end. A middle row shows the item name and displays the image only for entries whose sports
 * type is 4. The row at the inherited selected position is drawn opaque, bold and dark, and the
 * rest are dimmed to half alpha.
 */
package com.lorrera.sportsapp.adapter.task;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.TaskCreateData;

import java.util.List;

public class SportNameAdapter extends BaseListAdapter {

    List<TaskCreateData.TaskInfo> listTask;
    private Activity activity;


    public SportNameAdapter(List<TaskCreateData.TaskInfo> listTask, Activity activity) {
        this.listTask = listTask;

        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Position p from 1 to size maps to listTask.get(p - 1); positions 0 and size + 1 are the
        // blank padding rows.
        return listTask.size() + 2;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_task, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        if(position == 0 || position == getCount()-1){
            viewHolder.tvSportName.setText("");
            // Padding rows hide the image as well as clearing the text, since they have no entry
            // to read a sports type from.
            viewHolder.ivAISport.setVisibility(View.GONE);
        }else{
            viewHolder.tvSportName.setText(listTask.get(position-1).getItemName());
            // Visibility is set on both branches, so every row takes it from its own entry.
            if(listTask.get(position-1).getSportsType() == 4){
                viewHolder.ivAISport.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ivAISport.setVisibility(View.GONE);
            }
        }


        if (selected == position) {
            viewHolder.tvSportName.setTextColor(Color.parseColor("#444444"));
            viewHolder.tvSportName.setAlpha(1f);
            TextPaint tp = viewHolder.tvSportName.getPaint();
            tp.setFakeBoldText(true);
        } else {
            viewHolder.tvSportName.setAlpha(0.5f);
            TextPaint tp = viewHolder.tvSportName.getPaint();
            tp.setFakeBoldText(false);
            viewHolder.tvSportName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.ivAISport)
        ImageView ivAISport;
        @BindView(R.id.tvSportName)
        TextView tvSportName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
