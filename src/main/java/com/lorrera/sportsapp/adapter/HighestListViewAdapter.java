/*
 * Shows a ListView of best results, each row giving a sport icon, the sport name, a completion
 * time and a count. Names come from the R.array.sports_item string array, which is read once in
 * the constructor, and icons come from the fixed sports_id table. Both are indexed by the record's
 * sportsItemId. updateData swaps in a new list and triggers a redraw.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.model.RopeBestModel;
import com.lorrera.sportsapp.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

public class HighestListViewAdapter extends BaseAdapter {
    String[] sports;
    ArrayList<RopeBestModel.HighestData> recordData;
    LayoutInflater inflater;
    /**
     * Holds five icon entries indexed by sportsItemId minus one, so only ids 1 to 5 have an icon;
     * any other id throws ArrayIndexOutOfBoundsException in getView.
     */
    Integer[] sports_id = {R.drawable.report_ropeskipping,
            R.drawable.report_abdominalcurl, R.drawable.report_abdominalcurl, R.drawable.report_abdominalcurl,
            R.drawable.report_abdominalcurl};

    public HighestListViewAdapter(Context context, ArrayList<RopeBestModel.HighestData> recordData) {
        super();
        this.recordData = recordData;
        inflater = LayoutInflater.from(context);
        sports = context.getResources().getStringArray(
                R.array.sports_item);
    }

    @Override
    public int getCount() {
        return recordData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.highest_listview_item_layout, null);
        }

        TextView sports_name = (TextView) convertView.findViewById(R.id.id_sports_name);
        TextView sports_date = (TextView) convertView.findViewById(R.id.id_sports_date);
        TextView sports_num = (TextView) convertView.findViewById(R.id.sports_num);
        ImageView sports_num_bg = (ImageView) convertView.findViewById(R.id.id_img_sports);


        RopeBestModel.HighestData recordData1 = recordData.get(position);
        // The icon index is sportsItemId - 1, while the name index on the next line is
        // sportsItemId itself; for id 1 the icon is sports_id[0] and the name is sports[1].
        sports_num_bg.setBackgroundResource(sports_id[Integer.valueOf(recordData1.sportsItemId) - 1]);
        sports_name.setText(sports[Integer.valueOf(recordData1.sportsItemId)]);
        // completionTime is taken as seconds and multiplied by 1000L, in long arithmetic, for
        // Date's millisecond constructor; for example, 90 becomes 90000 ms.
        sports_date.setText(DateUtils2.formatDate(new Date(recordData1.completionTime * 1000L), "yyyy-MM-dd HH:mm:ss"));
        sports_num.setText(String.valueOf(recordData1.playNum));
        return convertView;
    }

    public void updateData(ArrayList<RopeBestModel.HighestData> recordData) {
        this.recordData = recordData;
        notifyDataSetChanged();
    }
}
