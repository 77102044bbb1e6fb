/*
 * Assigns the fragment's grid and refresh-layout fields from the inflated layout by id, requiring
 * each view to exist with the expected type. unbind nulls both fields and refuses a second call.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BallExamFragment_ViewBinding implements Unbinder {
    private BallExamFragment target;

    public BallExamFragment_ViewBinding(BallExamFragment target, View source) {
        this.target = target;

        // Throws with the field name if the id is absent or the view is of another type.
        target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
        target.smartListSport = Utils.findRequiredViewAsType(source, R.id.smartListSport, "field 'smartListSport'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BallExamFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commondRecyclerView = null;
        target.smartListSport = null;
    }
}
