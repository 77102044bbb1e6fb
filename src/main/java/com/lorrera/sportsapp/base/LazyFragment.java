/*
 * Defers loadData until the fragment is both visible to the user and past onActivityCreated,
 * whichever of the two happens last. It then loads once, unless a forced reload is requested.
 */
package com.lorrera.sportsapp.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
    /**
     * 是否已展示给用户
     */
    protected boolean isVisibleToUser;
    /**
     * 视图是否已经初始化
     */
    protected boolean isViewCreated;
    /**
     * 数据是否已加载
     */
    protected boolean isDataLoaded;

    /**
     * 上次加载时间
     */
    long lastLoadTime = Long.MAX_VALUE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this arrives before onActivityCreated, lazyLoad returns false and the load waits for
        // that callback.
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    public boolean lazyLoad() {
        return loadIfNeeded(false);
    }

    /**
     * 如果需要则加载数据
     *
     * @param force 强制加载
     */
    public boolean loadIfNeeded(boolean force) {
        if (isVisibleToUser && isViewCreated) {
            // With force true, loadData runs again on every call while the fragment is visible;
            // lastLoadTime stays Long.MAX_VALUE until the first load.
            if (!isDataLoaded || force) {
                loadData();
                lastLoadTime = System.currentTimeMillis();
                isDataLoaded = true;
                return true;
            }
        }
        return false;
    }
    /**
     * 加载数据
     */
    public abstract void loadData();
}
