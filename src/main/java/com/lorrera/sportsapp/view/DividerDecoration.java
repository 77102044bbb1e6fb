/*
 * Draws a solid divider band in the colLine color under each visible RecyclerView item.
 * getItemOffsets reserves the band's height below every item, and onDraw paints into that reserved
 * strip, so both depend on the same dividerHeight.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private int dividerHeight;

    public DividerDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.colLine));
        // Band thickness in pixels, taken from a design-library dimension resource rather than a
        // dedicated divider size.
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.design_fab_border_width);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels below each item so the band drawn in onDraw() sits in that gap
        // and does not overlap the next item.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the currently attached children are visited, so dividers are drawn only for
        // on-screen items. Each band starts at its child's bottom edge and spans the parent's
        // width inside the left and right padding.
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
        }
    }
}
