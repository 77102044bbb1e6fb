/*
 * Looks up ParentChildActivity's views in the source view, casts them to their declared types and
 * assigns them to the activity's fields. It also routes debounced clicks on the back button to
 * goBack. unbind clears those fields and the listener, and a second call throws an
 * IllegalStateException.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ParentChildActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses a null value to detect a repeated
     * call.
     */
    private ParentChildActivity target;

    /**
     * Held only so that unbind can detach the click listener set in the constructor.
     */
    private View goBackView;

    public ParentChildActivity_ViewBinding(final ParentChildActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout has no goBack view, and the message names both the
        // field and the method that need it.
        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", RecyclerView.class);
        target.commondLoadingLayout = Utils.findRequiredViewAsType(source, R.id.commondLoadingLayout, "field 'commondLoadingLayout'", LoadingLayoutChange.class);
        target.commondSmartLayout = Utils.findRequiredViewAsType(source, R.id.commondSmartLayout, "field 'commondSmartLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ParentChildActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are cleared, so a repeated call stops at the
        // check above.
        this.target = null;

        target.goBack = null;
        target.tvTitle = null;
        target.commondRecyclerView = null;
        target.commondLoadingLayout = null;
        target.commondSmartLayout = null;

        // Removes the debounced listener that refers to the activity, then drops the view.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
