/*
 * ListView adapter that reports a fixed count of ten rows. getView inflates
 * index_listview_item_layout with the stored context when no view is offered, and otherwise
 * returns the recycled view unchanged. Each row therefore shows only the layout's own content.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrera.sportsapp.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListViewAdapter extends BaseAdapter {

	List<Integer> imageRes = new ArrayList<>() ;
	String[] nameStr = {"跳绳","仰卧起坐","平板支撑","1000米跑","高抬腿"};

	Context mContext;

	public TaskListViewAdapter(Context mContext ) {
		this.mContext= mContext;
		initData();
	}

	private void initData() {
		imageRes.add(R.drawable.tp_ts);
		imageRes.add(R.drawable.tp_ywqz);
		imageRes.add(R.drawable.tp_pbzc);
		imageRes.add(R.drawable.tp_1mp);
		imageRes.add(R.drawable.tp_gtt);
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so row 3 has id 3.
		return position;
	}

    @Override
 	 public View getView(int position, View convertView, ViewGroup parent) {
		 return convertView == null ? View.inflate(mContext, R.layout.index_listview_item_layout, null) : convertView;
	 }
}
