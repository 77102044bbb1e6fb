/*
 * Drives a ListView of grades in which each row is a label styled as checked or unchecked
 * according to GradesInfo.isCheck(). getView reuses rows through a holder stored in the view's
 * tag. On every call it rebinds the text, the click handler and the style, and a tap is forwarded
 * to OnMyCheckChange with the row's position and its current check state. The adapter never flips
 * isCheck itself, so the highlight changes only after the caller updates the list and the rows are
 * redrawn.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.GradesInfo;

import java.util.List;

/**
 * 更换年级列表适配器
 */
public class GradesChooseAdapter extends BaseAdapter {
    List<GradesInfo> gradesInfos;
    Context context;
    OnMyCheckChange onMyCheckChange;

    public void setOnMyCheckChange(OnMyCheckChange onMyCheckChange) {
        this.onMyCheckChange = onMyCheckChange;
    }

    public GradesChooseAdapter(List<GradesInfo> gradesInfos, Context context) {
        this.gradesInfos = gradesInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return gradesInfos.size();
    }

    /**
     * Always returns null, so callers get no item from here and must look rows up by position in
     * gradesInfos instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_grades_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cb_maladies.setText(gradesInfos.get(position).getGrades());
        // The listener is reset on every bind so a recycled row reports its new position. It
        // passes the state from before the tap, which leaves any toggling to the callback.
        holder.cb_maladies.setOnClickListener(v -> {
            if (onMyCheckChange != null) {
                onMyCheckChange.onCheckChange(position, gradesInfos.get(position).isCheck());
            }
        });

        // Both branches set fake bold and the background, because a recycled row keeps whatever
        // styling it was given for its previous position.
        TextPaint paint = holder.cb_maladies.getPaint();
        if (gradesInfos.get(position).isCheck()) {
            paint.setFakeBoldText(true);
            holder.cb_maladies.setBackgroundResource(R.drawable.radio_checked);
        } else {
            paint.setFakeBoldText(false);
            holder.cb_maladies.setBackgroundResource(R.drawable.radio_normal);
        }
        return convertView;
    }

    public interface OnMyCheckChange {
        void onCheckChange(int position, boolean isCheck);
    }


    static class ViewHolder {

        @BindView(R.id.cb_grades)
        TextView cb_maladies;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
