/*
 * Backs a grid of team members built from TeamUserData. Each cell shows an avatar loaded by Glide,
 * the student's name, and a manager marker whose visibility depends on the member's level. Cells
 * are reused through a ViewHolderGroup kept in the view tag.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.TeamUserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamGourpUserManager extends BaseAdapter {
    @Override
    public int getCount() {
        // Reads the list by reference, and a null list throws here.
        return teamUserDataList.size();
    }

    List<TeamUserData> teamUserDataList;

    public TeamGourpUserManager(List<TeamUserData> teamUserDataList) {
        this.teamUserDataList = teamUserDataList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so host views get no item or
        // stable id from this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        // A new cell is inflated and given its holder only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            convertView=  LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_sportuser_managergroup_item,parent,false);
            viewHolderGroup = new ViewHolderGroup (convertView);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup= (ViewHolderGroup ) convertView.getTag();
        }
        // Glide first shows a copy at 0.3 of full size, then the full image. tp_tx_large appears
        // while loading and when the load fails.
        Glide.with(parent.getContext()).load(  teamUserDataList.get(position).getStudentImage()).thumbnail(0.3f)
                .placeholder( R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into( viewHolderGroup.ciUserImg);
        viewHolderGroup.tvGroupUser.setText(teamUserDataList.get(position).getStudentName());
        // Only level 1 shows tvManagerIc. Other levels use INVISIBLE rather than GONE, so the
        // marker keeps its space and the cell layout stays the same.
        if(  teamUserDataList.get(position).getLevel()==1) {
            viewHolderGroup.tvManagerIc.setVisibility(View.VISIBLE);

        }else{
            viewHolderGroup.tvManagerIc.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static
    class ViewHolderGroup {
        @BindView(R.id.ciUserImg)
        CircleImageView ciUserImg;
        @BindView(R.id.tvGroupUser)
        TextView tvGroupUser;
        @BindView(R.id.tvManagerIc)
        TextView tvManagerIc;
        ViewHolderGroup (View view) {
            ButterKnife.bind(this, view);
        }
    }
}
