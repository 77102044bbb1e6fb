/*
 * Fills the image, golds and name views of a TrainingReportAdapter row holder from its inflated
 * row, and nulls them on unbind. A lookup throws with the field's name if the layout lacks the id
 * or holds another view type. A second unbind throws because the target is already cleared.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class TrainingReportAdapter$ViewReportHolder_ViewBinding implements Unbinder {

    private TrainingReportAdapter.ViewReportHolder target;

    public TrainingReportAdapter$ViewReportHolder_ViewBinding(TrainingReportAdapter.ViewReportHolder target,
            View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.golds = Utils.findRequiredViewAsType(source, R.id.golds, "field 'golds'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainingReportAdapter.ViewReportHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.golds = null;
        target.name = null;
    }
}
