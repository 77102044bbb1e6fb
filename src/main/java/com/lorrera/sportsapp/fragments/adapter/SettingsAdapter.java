/*
 * Shows a settings list in which each row is one entry of the keys array, in array order, with its
 * title and the value mapped to that key. keys alone fixes the number and order of the rows, and
 * values only supplies the info text. The RecyclerView callbacks delegate to
 * createSettingsViewHolder and bindSettingsViewHolder.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.R;

import java.util.Map;

public class SettingsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private Map<String, String> values;
    /**
     * Display order of the rows. A key listed twice shows two rows with the same value.
     */
    private String[] keys;
    private String tag = "NewsAdapter";

    public class SettingsViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView infoView;

        public SettingsViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            infoView = (TextView) itemView.findViewById(R.id.info);
        }
    }

    public SettingsAdapter(Context context, String[] keys, Map<String, String> values) {
        this.context = context;
        this.values = values;
        this.keys = keys;
        this.inflater = LayoutInflater.from(context);
    }

    public SettingsViewHolder createSettingsViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.listview_settings_item, parent, false);
        return new SettingsViewHolder(view);
    }

    public void bindSettingsViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // The key itself is the row title. For example, keys {"a","b"} with values {"a":"x"} show
        // "a" with "x" and "b" with empty info.
        holder.titleView.setText(keys[position]);
        // Keys missing from values, or a null map, show an empty info text. The row count
        // follows keys, not values.
        if (this.values != null && this.values.containsKey(this.keys[position])) {
            holder.infoView.setText(this.values.get(this.keys[position]));
        } else {
            holder.infoView.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSettingsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a SettingsViewHolder.
        bindSettingsViewHolder((SettingsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null keys array gives no rows, whatever values contains.
        if (this.keys == null) {
            return 0;
        }
        return this.keys.length;
    }
}
