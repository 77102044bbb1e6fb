/*
 * ListView adapter for daily sport records held as DailySportRecord DTOs. getView reuses or
 * inflates a row and caches its holder in the tag. It then sets the item name, a background chosen
 * by sports type, a grade line whose format string and value depend on the item id, and a
 * formatted completion time.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.DailySportRecord;
import com.lorrera.sportsapp.utils.DateUtils;

import java.util.List;

public class SportRecordDailyAdapter extends BaseAdapter {
    /**
     * Rows are read by index straight from this list, and getCount returns its size.
     */
    List<DailySportRecord.DataDTOX.DataDTO> recordDTOList;

    public SportRecordDailyAdapter( List<DailySportRecord.DataDTOX.DataDTO> recordDTOList) {

        this.recordDTOList = recordDTOList;
    }

    @Override
    public int getCount() {
        return recordDTOList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.listview_sportrecord_daily,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            //通过控件的tag来获取控件
            holder = (ViewHolder) view.getTag();
        }
        holder.tvSprotItem.setText(recordDTOList.get(i).getItemName());

        int gradeItem = recordDTOList.get(i).getId();
        int categoryId = recordDTOList.get(i).getSportsType();

        // Sports type 4 gets the red background and every other type the yellow one. Both branches
        // set a background, so a recycled row never keeps the colour of the row it showed before.
        if(categoryId==4){
            holder.layoutBgRecord.setBackgroundResource(R.drawable.ai_record_red);
        }else{
            holder.layoutBgRecord.setBackgroundResource(R.drawable.ai_record_yellow);
        }
        // The tests run in order and the first match wins. Ids 7, 8, 16 and 31 to 34 format the
        // duration with sportNumber2. Id 15 uses sportNumber3 and id 35 uses sportNumber4, both
        // with the play count. Ids 36 to 38, or any row of sports type 4, use sportNumber5, and
        // everything else uses sportNumber. For example, id 33 with sports type 4 still shows its
        // duration, because the duration test comes before the type-4 test.
        if(gradeItem == 7 || gradeItem == 8 || gradeItem == 16
                || gradeItem == 33 || gradeItem == 34
                || gradeItem == 31 || gradeItem == 32){
            holder.tvSportGrade.setText(String.format(viewGroup.getResources().getString(R.string.sportNumber2),recordDTOList.get(i).getDuration()));
        }else if(gradeItem == 15){
            holder.tvSportGrade.setText(String.format(viewGroup.getResources().getString(R.string.sportNumber3),recordDTOList.get(i).getPlayNum()));
        }else if(gradeItem == 35){
            holder.tvSportGrade.setText(String.format(viewGroup.getResources().getString(R.string.sportNumber4),recordDTOList.get(i).getPlayNum()));
        }else if(gradeItem == 36 || gradeItem == 38
                || gradeItem == 37 || categoryId==4 ){
            holder.tvSportGrade.setText(String.format(viewGroup.getResources().getString(R.string.sportNumber5),recordDTOList.get(i).getPlayNum()));
        }else{
            holder.tvSportGrade.setText(String.format(viewGroup.getResources().getString(R.string.sportNumber),recordDTOList.get(i).getPlayNum()));
        }
        // Completion time in seconds times 1000L gives milliseconds. formatDateTimeMillis turns
        // that into a string, and formatChineseDateTime reformats the string for display.
        String recordTime = DateUtils.formatChineseDateTime(DateUtils.formatDateTimeMillis(recordDTOList.get(i).getCompletionTime()*1000L));
        holder.tvSprotTime.setText(recordTime);
        return view;
    }

    /**
     * tvHistoryNumber and lyNews are bound by id but not written by getView; the lookups still
     * require both ids in the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.tvSprotItem)
        TextView tvSprotItem;
        @BindView(R.id.tvSprotTime)
        TextView tvSprotTime;
        @BindView(R.id.tvHistoryNumber)
        TextView tvHistoryNumber;
        @BindView(R.id.tvSportGrade)
        TextView tvSportGrade;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        @BindView(R.id.layoutBgRecord)
        LinearLayout layoutBgRecord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
