/*
 * Binds the fragment's grid and refresh-layout fields by id from the inflated layout, requiring
 * each view to exist and match its type. unbind nulls both fields, and the binding cannot be
 * unbound twice.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FascinatExamFragment_ViewBinding implements Unbinder {
    private FascinatExamFragment target;

    public FascinatExamFragment_ViewBinding(FascinatExamFragment target, View source) {
        this.target = target;

        // A missing id or mismatched view type throws with the field name in the message.
        target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
        target.smartListSport = Utils.findRequiredViewAsType(source, R.id.smartListSport, "field 'smartListSport'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FascinatExamFragment target = this.target;
        // The target is cleared on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commondRecyclerView = null;
        target.smartListSport = null;
    }
}
