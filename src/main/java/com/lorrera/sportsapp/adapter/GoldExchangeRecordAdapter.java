/*
 * Lists gold exchange records in a RecyclerView, one row per ExchangeRecord showing its name, gold
 * amount and date. The list is handed in through the constructor and read directly on each count
 * and bind. The adapter keeps no copy of it and never calls any notify method itself.
 */
package com.lorrera.sportsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.ExchangeGoldRecord;

import java.util.List;

public class GoldExchangeRecordAdapter extends RecyclerView.Adapter<GoldExchangeRecordAdapter.ViewHolderRecord> {
    /**
     * Must be non-null, because getItemCount() calls size() with no check.
     */
    List<ExchangeGoldRecord.ExchangeRecord> recordList;

    public GoldExchangeRecordAdapter(List<ExchangeGoldRecord.ExchangeRecord> recordList) {
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolderRecord onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_record_goldexchange_item, parent, false);
        return new ViewHolderRecord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecord holder, final int position) {
        // Each bind overwrites all three text views, so a recycled row carries nothing over from
        // the record it showed before.
        holder.tvRecordName.setText(recordList.get(position).getName());
        // String.valueOf renders the gold amount as text; for example, 250 becomes "250".
        holder.tvRecordNumber.setText(String.valueOf(recordList.get(position).getGold()));
        holder.tvRecordTime.setText(recordList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    static class ViewHolderRecord extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordName)
        TextView tvRecordName;
        @BindView(R.id.tvRecordTime)
        TextView tvRecordTime;
        @BindView(R.id.tvRecordNumber)
        TextView tvRecordNumber;

        ViewHolderRecord(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
