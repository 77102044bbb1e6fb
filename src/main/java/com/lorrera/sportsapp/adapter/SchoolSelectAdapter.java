/*
 * Binds a list of SchoolInfo to RecyclerView rows and forwards taps to a MyItemClick listener. The
 * list is kept by reference, so changes the caller makes show after a notify call. Each bind joins
 * province, city and area into one region line. It also sets a click listener that reads the
 * holder's position at tap time.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SchoolInfo;

import java.util.List;

/**
 * School rows of the registration school search: name and region. A tap hands the school and its
 * position to the item listener.
 */
public class SchoolSelectAdapter extends RecyclerView.Adapter<SchoolSelectAdapter.ViewHolder> {

    private List<SchoolInfo> schools;
    private Context context;
    private MyItemClick myItemClick;

    public SchoolSelectAdapter(List<SchoolInfo> schools, Context context) {
        this.schools = schools;
        this.context = context;
    }

    public void setMyItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_school_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SchoolInfo school = schools.get(position);
        holder.schoolName.setText(school.schoolName);
        // Empty or null parts are skipped, and a single space goes only between kept parts:
        // province "A", an empty city and area "C" give "A C"; three empty parts give an empty
        // line.
        StringBuilder region = new StringBuilder();
        for (String part : new String[]{school.province, school.city, school.area}) {
            if (!TextUtils.isEmpty(part)) {
                region.append(region.length() == 0 ? "" : " ").append(part);
            }
        }
        holder.schoolAddr.setText(region);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than captured at bind, so a row
            // moved by inserts or removals still reports the school it now shows; NO_POSITION,
            // given while the row is being removed, drops the tap.
            int pos = holder.getAdapterPosition();
            if (myItemClick != null && pos != RecyclerView.NO_POSITION) {
                myItemClick.onMyItemClick(schools.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return schools == null ? 0 : schools.size();
    }

    /**
     * Holds the two text views found once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView schoolName;
        TextView schoolAddr;

        ViewHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.schoolName);
            schoolAddr = itemView.findViewById(R.id.schoolAddr);
        }
    }

    public interface MyItemClick {
        void onMyItemClick(SchoolInfo school, int position);
    }
}
