/*
 * Drives a fixed grid of nine cells in which only the cell at currentPosition shows an image, the
 * normal one or the crying one depending on isCry. Callers move the image by setting the position
 * and redrawing the grid. Once the visible cell is laid out, its on-screen coordinates go to the
 * OnMyMolePosition listener.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;

public class MoleAdapter extends BaseAdapter {
    Context context;

    /**
     * Index of the visible cell, 0 to 8. Any other value leaves every cell hidden.
     */
    int currentPosition = 0;
    int nextPosition = 0;
    boolean isCry = false;

    public MoleAdapter(Context context, int currentPosition) {
        this.context = context;
        this.currentPosition = currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // The one-argument setter switches back to the normal image.
        isCry = false;
    }

    public void setCurrentPosition(int currentPosition, boolean isCry) {
        this.currentPosition = currentPosition;
        // The two-argument setter selects the crying image.
        this.isCry = true;
    }

    @Override
    public int getCount() {
        // Always nine cells, positions 0 to 8, with no backing data.
        return 9;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_mole_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The callback fires on every getView of the current cell, and the framework may run that
        // more than once per layout. The position is read once the cell is laid out.
        if (currentPosition == position) {
            viewHolder.ivHole.setVisibility(View.VISIBLE);
            if (isCry) {
                viewHolder.ivHole.setImageResource(R.drawable.dsk);
            } else {
                viewHolder.ivHole.setImageResource(R.drawable.ds);
            }


            viewHolder.ivHole.post(new Runnable() {
                @Override
                public void run() {
                    // getLocationOnScreen fills index 0 with x and index 1 with y of the image's
                    // top-left corner, in screen pixels.
                    int[] location = new int[2];
                    viewHolder.ivHole.getLocationOnScreen(location);
                    if (onMyMolePosition != null) {
                        onMyMolePosition.onCheckChange(location[0], location[1]);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the cell, so cell sizes stay
            // the same whichever cell is active.
            viewHolder.ivHole.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivHole)
        ImageView ivHole;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMyMolePosition {
        void onCheckChange(int intX, int intY);
    }

    /**
     * May be null. The posted runnable checks it only when it runs, so it can be set after the
     * grid is first shown.
     */
    public OnMyMolePosition onMyMolePosition;

    public void setOnMyMolePosition(OnMyMolePosition onMyMolePosition) {
        this.onMyMolePosition = onMyMolePosition;
    }
}
