package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.model.RopeModel;
import com.lorrera.sportsapp.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Flattens per-date records into one list. Each date becomes a head row followed by one row per
 * record, newest date first.
 */
public class RecordAdapter extends BaseAdapter {


    Context context;
    HashMap<String,ArrayList<RopeModel.Data.DayRopeData.Record>> mapRecords;
    HashMap<Integer,HeadData> headMap = new HashMap<>();
    HashMap<Integer,ItemData> itemMap = new HashMap<>();
    public RecordAdapter(Context context , HashMap<String,ArrayList<RopeModel.Data.DayRopeData.Record>> mapRecords) {
        this.mapRecords = mapRecords;
        this.context = context;
    }

    @Override
    public int getCount() {
        // getCount rebuilds the position maps on each call, so getView depends on getCount having
        // run for the current data.
        headMap.clear();
        Set<String> dateSet = mapRecords.keySet();
        ArrayList<String> recordDateList = new ArrayList<>(dateSet);
        // Descending string order. Dates come out newest first only if the keys sort lexically in
        // date order.
        Collections.sort(recordDateList, new Comparator<String>() {//排序方法
            @Override
            public boolean equals(Object o) {
                return false;
            }

            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });


        // Example with keys B and A holding 1 and 2 records: head B is at 0 and its item at 1;
        // head A is at 2 and its items at 3 and 4; total is 5.
        int total = 0;
        for(int i = 0 ; i < recordDateList.size() ; i++){
            String key = recordDateList.get(i);
            ArrayList<RopeModel.Data.DayRopeData.Record> records = mapRecords.get(key);
            HeadData headData = new HeadData();
            total++;
            headData.date = key;
            // num counts the records for the date, and count sums their playNum.
            headData.num = records.size();
            headMap.put(total-1,headData);
            for (int j = 0 ; j < records.size() ; j++) {
                headData.count+= records.get(j).playNum;
                ItemData itemData = new ItemData();
                itemData.sportItemId = records.get(j).sportsItemId;
                // completionTime is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic, so large values do not overflow int.
                itemData.date = DateUtils2.formatDate(new Date(records.get(j).completionTime*1000L),"yyyy-MM-dd HH:mm:ss");
                itemData.count = String.valueOf(records.get(j).playNum);
                // itemMap uses the same flat positions as headMap, one slot after each head or
                // earlier item.
                itemMap.put(total,itemData);
                total++;
            }

        }
        return total;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the flat position itself.
        return i;
    }
    @Override
    public int getViewTypeCount() {
        // Two view types make ListView recycle head and item rows separately, so the view passed
        // to getView always matches the type.
        return 2;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position); //获取条目类型
        switch (type) {
            case 0:
                if (view==null) {
                    view = View.inflate(context,R.layout.rope_record_item_head,null);
                }
                TextView currentDate = (TextView) view.findViewById(R.id.id_record_head_date);
                TextView itemCount = (TextView) view.findViewById(R.id.id_record_head_count);
                HeadData headData = headMap.get(position);
                currentDate.setText(headData.date);
                itemCount.setText("训练"+headData.num+"次,跳绳"+headData.count+"个");
                break;
            case 1:
                if (view==null) {
                    view =  View.inflate(context,R.layout.rope_record_item,null);
                }
                TextView sportName = (TextView) view.findViewById(R.id.sport_name);
                TextView date = (TextView) view.findViewById(R.id.id_rope_record_item_date);
                TextView ropeCount = (TextView) view.findViewById(R.id.id_rope_record_item_count);
                ItemData itemData= itemMap.get(position);
                date.setText(itemData.date);
                ropeCount.setText(itemData.count+"个");
                // Only sport ids "1" to "3" have a label here.
                switch (itemData.sportItemId) {
                    case "1":
                        sportName.setText("跳绳");
                        break;
                    case "2":
                        sportName.setText("俯卧撑");
                        break;
                    case "3":
                        sportName.setText("仰卧起坐");
                        break;
                    default:
                        sportName.setText("");
                        break;
                }

                break;

        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A position is a head exactly when headMap holds an entry for it.
     */
    boolean isHead(int position) {
        HeadData headData = headMap.get(position);
        if (headData!=null) {
            return true;
        }else {
            return false;
        }

    }

    class ItemData {
        public String date;
        public String count ;
        public String sportItemId;
    }

    class HeadData {
        public String date;
        public int num  = 0 ;
        public int count = 0 ;
    }
}
