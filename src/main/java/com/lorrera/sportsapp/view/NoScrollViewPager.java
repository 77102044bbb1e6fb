/*
 * A ViewPager with swiping off from construction until setNoScroll(false). While swiping is off,
 * both touch handlers return false, so the pager neither intercepts nor consumes touches and they
 * stay with its children. Pages still change through setCurrentItem.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollDisabled;  //true-滑动无效    false-滑动有效

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollDisabled=true;
    }

    /**
     * 设置是否禁止滑动
     */
    public void setNoScroll(boolean flag) {
        this.scrollDisabled=flag;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so it can reach views that handle touches below
        // this one.
        if (scrollDisabled) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollDisabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation; the two-argument form keeps the
        // caller's choice.
        super.setCurrentItem(item, false);
    }
}
