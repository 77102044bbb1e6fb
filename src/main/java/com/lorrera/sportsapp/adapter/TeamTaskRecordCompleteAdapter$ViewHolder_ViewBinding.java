/*
 * Fills the five view fields of a TeamTaskRecordCompleteAdapter row holder from its inflated row,
 * and clears them again on unbind. The constructor looks up each view by id in the source view and
 * casts it to the field's type. Unbind may run only once; after it, the holder's fields are null.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class TeamTaskRecordCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TeamTaskRecordCompleteAdapter.ViewHolder target;

    public TeamTaskRecordCompleteAdapter$ViewHolder_ViewBinding(TeamTaskRecordCompleteAdapter.ViewHolder target,
                                                                View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row layout lacks the id or the
        // view has another type, so the layout and the holder's fields must stay in step.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
        target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tvItemTime, "field 'tvItemTime'", TextView.class);
        target.tvItemNumber = Utils.findRequiredViewAsType(source, R.id.tvItemNumber, "field 'tvItemNumber'",
                TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamTaskRecordCompleteAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tvItemName = null;
        target.tvItemTime = null;
        target.tvItemNumber = null;
        target.tvTarget = null;
    }
}
