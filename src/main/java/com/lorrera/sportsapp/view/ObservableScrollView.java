/*
 * Reports every scroll offset change to at most one listener, passing itself together with the new
 * and old offsets.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView可以监听滚动的View
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Null means no callback; setScrollViewListener replaces any earlier listener.
     */
    private OnScrollListener scrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The listener is called after ScrollView has handled the change, so its scroll state
        // already reflects x and y.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
