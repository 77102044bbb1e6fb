/*
 * Lists homework items in a RecyclerView, one line of text per item, built from the
 * format_homework string resource. The list and the Activity that supplies resources come in
 * through the constructor. The list must be non-null, since getItemCount() reads its size
 * directly.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.HomeworkData;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {


    List<HomeworkData.Homework> data;

    Activity activity;

    public HomeworkAdapter(List<HomeworkData.Homework> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_homework, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The format receives a 1-based row number followed by the duration, label and count; the
        // third row (position 2) is numbered 3. The resource's placeholders must accept these four
        // values in this order, or String.format throws.
        holder.tvHomework.setText(String.format(activity.getResources().getString(R.string.format_homework), (position + 1), data.get(position).getDuration(), data.get(position).getLabel(), data.get(position).getCount()));

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHomework)
        TextView tvHomework;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
