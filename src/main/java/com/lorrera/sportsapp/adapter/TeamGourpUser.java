/*
 * Backs a grid whose cell count follows the size of doingList. Each cell is inflated fresh from
 * gridview_sportusergroup_item, with no data bound and no reuse of convertView.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.MainSportTeamData;

import java.util.List;

public class TeamGourpUser extends BaseAdapter{
   /**
    * Kept by reference, and only its size is read. A null list throws in getCount.
    */
   List< MainSportTeamData.DataMainTeamBean.SportGoupDoing>doingList;

    public TeamGourpUser(List<MainSportTeamData.DataMainTeamBean.SportGoupDoing> doingList) {
        this.doingList = doingList;
    }

    @Override
    public int getCount() {
        return doingList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored, so every call inflates a new cell.
      convertView=  LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_sportusergroup_item,parent,false);
        return convertView;
    }
}
