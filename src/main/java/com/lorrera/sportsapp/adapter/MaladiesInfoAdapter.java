/*
 * Fills a ListView with maladies entries, each drawn as a text view whose icon, colour and
 * boldness follow the entry's check flag. Rows are reused through a ViewHolder kept in the view's
 * tag. Tapping a row does not change the flag here. It only reports the position and the current
 * flag to OnMyCheckChange. For the look to change, the flag has to be updated elsewhere and the
 * list redrawn.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.MaladiesData;

import java.util.List;

public class MaladiesInfoAdapter extends BaseAdapter {
    Context context;

    List<MaladiesData.MaladiesBean> maladiesBeanList;
    OnMyCheckChange onMyCheckChange;

    public void setOnMyCheckChange(OnMyCheckChange onMyCheckChange) {
        this.onMyCheckChange = onMyCheckChange;
    }

    public MaladiesInfoAdapter(List<MaladiesData.MaladiesBean> maladiesBeanList, Context context) {
        this.maladiesBeanList = maladiesBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so entries added later show after
        // notifyDataSetChanged.
        return maladiesBeanList.size();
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
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored in the tag. Otherwise the holder is taken from the tag set here earlier.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_maladies_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cb_maladies.setText(maladiesBeanList.get(position).getPathology());
        viewHolder.cb_maladies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyCheckChange != null) {
                    // Passes the flag as it was before the tap, for example false for an unchecked
                    // row, so the listener decides the new value.
                    onMyCheckChange.onCheckChange(position, maladiesBeanList.get(position).isCheck());
                }
            }
        });
        // The paint belongs to the reused view, so fake bold is set in both branches. Otherwise a
        // recycled row would keep the weight of its previous entry.
        TextPaint tp = viewHolder.cb_maladies.getPaint();
        if (maladiesBeanList.get(position).isCheck()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_choose_nor);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            viewHolder.cb_maladies.setCompoundDrawables(drawable, null, null, null);
            viewHolder.cb_maladies.setTextColor(context.getResources().getColor(R.color.col3));
            tp.setFakeBoldText(true);
        } else {
            // Unchecked rows reset weight, colour and icon, so nothing from a checked entry stays
            // on a reused view.
            tp.setFakeBoldText(false);
            viewHolder.cb_maladies.setTextColor(context.getResources().getColor(R.color.col9));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_choose_gary);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            viewHolder.cb_maladies.setCompoundDrawables(drawable, null, null, null);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb_maladies)
        TextView cb_maladies;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMyCheckChange {
        /**
         * pos is the row index, and isCheck is the entry's flag at the moment of the tap.
         */
        void onCheckChange(int pos, boolean isCheck);
    }
}
