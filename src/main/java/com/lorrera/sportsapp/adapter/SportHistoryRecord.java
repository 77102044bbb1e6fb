/*
 * ListView adapter that shows history record rows from a list of ListBean entries. getView
 * inflates a row or reuses one, caches the ButterKnife-bound holder in the view tag, then fills
 * the time, level and number text. The typpfrom value passed at construction decides which bean
 * fields go into the level and number columns.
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
import com.lorrera.sportsapp.data.SportRecordData;
import com.lorrera.sportsapp.utils.DateUtils;

import java.util.List;

public class SportHistoryRecord extends BaseAdapter {
    /**
     * Backing list, read by position on every getView; getCount returns its size, so it must not
     * be null when the ListView asks for rows.
     */
    List<SportRecordData.DataBean.ListBean> dataRecordBeanList;
    private int sportMode,typpfrom;

    public SportHistoryRecord( List<SportRecordData.DataBean.ListBean> dataRecordBeanList,
                               int sportMode,int typpfrom) {
        this.dataRecordBeanList = dataRecordBeanList;
        this.sportMode = sportMode;
        this.typpfrom = typpfrom;

    }

    @Override
    public int getCount() {
        return dataRecordBeanList.size();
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
            view = View.inflate(viewGroup.getContext(), R.layout.listview_historyrecord,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            //通过控件的tag来获取控件
            holder = (ViewHolder) view.getTag();
        }
        // Completion time is taken as seconds and multiplied by 1000L into a long before
        // formatting, so the product cannot overflow an int: 1,700,000,000 becomes
        // 1,700,000,000,000 ms.
        holder.tvHistoryTime.setText(DateUtils.formatDateTimeSlashMillis(dataRecordBeanList.get(i).getCompletionTime() * 1000L));
        // With typpfrom 0 the bean id chooses the unit appended to the play count: ids 7, 8 and 16
        // get "秒", and any other id gets "个". The level column gets the item name.
        if(typpfrom==0){
            int gradeItem = dataRecordBeanList.get(i).getId();
            if(gradeItem==7 || gradeItem==8|| gradeItem==7|| gradeItem==16){
                holder.tvHistoryNumber.setText(dataRecordBeanList.get(i).getPlayNum() + "秒");
            }else{
                holder.tvHistoryNumber.setText(dataRecordBeanList.get(i).getPlayNum() + "个");
            }
            holder.tvHistoryLevel.setText(dataRecordBeanList.get(i).getItemName());
        }else{
            // Any typpfrom other than 0 shows the bean's str and content unchanged, with no unit
            // added.
            holder.tvHistoryNumber.setText(dataRecordBeanList.get(i).getStr());
            holder.tvHistoryLevel.setText(dataRecordBeanList.get(i).getContent());
        }
        return view;
    }

    /**
     * Holder stored in the row's tag so that recycled rows skip the id lookups; ButterKnife.bind
     * fills the annotated fields. lyNews is bound, but getView never writes to it.
     */
    static class ViewHolder {
        @BindView(R.id.tvHistoryTime)
        TextView tvHistoryTime;
        @BindView(R.id.tvHistoryLevel)
        TextView tvHistoryLevel;
        @BindView(R.id.tvHistoryNumber)
        TextView tvHistoryNumber;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
