/*
 * Fills the five view fields of a TeamTaskRecordRecyclerAdapter member row from the inflated row,
 * and releases them again on unbind. The fields are the round avatar, the name, the duration text,
 * the state text and the clickable layout. Each lookup goes by view id and casts to the field's
 * type; a missing id or a view of another type makes the constructor throw with the field's name
 * in the message.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamTaskRecordRecyclerAdapter$ViewHolderTastRecord_ViewBinding implements Unbinder {

    private TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord target;

    public TeamTaskRecordRecyclerAdapter$ViewHolderTastRecord_ViewBinding(TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord target,
                                                                          View source) {
        this.target = target;

        target.ivImageUser = Utils.findRequiredViewAsType(source, R.id.ivImageUser, "field 'ivImageUser'",
                CircleImageView.class);
        target.tvSportName = Utils.findRequiredViewAsType(source, R.id.tvSportName, "field 'tvSportName'",
                TextView.class);
        target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tvSportTime, "field 'tvSportTime'",
                TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        // The field lyNews maps to the id ly_news, so renaming either one means updating the
        // other.
        target.lyNews = Utils.findRequiredViewAsType(source, R.id.ly_news, "field 'lyNews'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeamTaskRecordRecyclerAdapter.ViewHolderTastRecord target = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImageUser = null;
        target.tvSportName = null;
        target.tvSportTime = null;
        target.tvState = null;
        target.lyNews = null;
    }
}
