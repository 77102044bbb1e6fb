/*
 * Feeds a list of integer counts to a list view whose first and last rows are blank padding, and
 * draws each middle row as the number followed by the suffix 组. The row at the selected position,
 * inherited from BaseListAdapter, is drawn opaque and bold, and every other row is dimmed. Rows
 * use the listview_item_task layout and a ButterKnife-bound ViewHolder.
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

import java.util.List;

public class SportArrayAdapter extends BaseListAdapter {
    List<Integer> listTask;
    private Activity activity;


    public SportArrayAdapter(List<Integer> listTask, Activity activity) {
        this.listTask = listTask;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // Two extra rows pad the list: with three values the count is 5, positions 0 and 4 are
        // blank, and positions 1 to 3 show values 0 to 2.
        return listTask.size() + 2;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {

        // A new row is inflated on every call and convertView is not used, so no styling carries
        // over from a previous row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_task, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);


        if(position == 0 || position == getCount()-1){
            viewHolder.tvSportName.setText("");
        }else{
            viewHolder.tvSportName.setText(listTask.get(position-1)+"组");
        }

        // The image is never shown in this adapter.
        viewHolder.ivAISport.setVisibility(View.GONE);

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
