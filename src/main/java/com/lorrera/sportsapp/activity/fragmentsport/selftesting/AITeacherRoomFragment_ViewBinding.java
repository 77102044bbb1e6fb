/*
 * Binds the fragment's four annotated view fields by looking each id up in the inflated layout and
 * casting it to the field's type. unbind clears the fields again and can only be called once per
 * binding.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AITeacherRoomFragment_ViewBinding implements Unbinder {
    private AITeacherRoomFragment target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has the wrong type, and
     * the message names the field.
     */
    public AITeacherRoomFragment_ViewBinding(AITeacherRoomFragment target, View source) {
        this.target = target;

        target.layoutRootTab = Utils.findRequiredViewAsType(source, R.id.layoutRootTab, "field 'layoutRootTab'", LinearLayout.class);
        target.recyclerViewAi = Utils.findRequiredViewAsType(source, R.id.recyclerViewAi, "field 'recyclerViewAi'", RecyclerView.class);
        target.smartListAi = Utils.findRequiredViewAsType(source, R.id.smartListAi, "field 'smartListAi'", SmartRefreshLayout.class);
        target.horScrollView = Utils.findRequiredViewAsType(source, R.id.horScrollView, "field 'horScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        AITeacherRoomFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRootTab = null;
        target.recyclerViewAi = null;
        target.smartListAi = null;
        target.horScrollView = null;
    }
}
