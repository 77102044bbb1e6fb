/*
 * Fills the nine view fields of a UserListAdapter account row from its inflated row, and nulls
 * them again on unbind. Besides the avatar, name, phone and check sign, it binds the outer row
 * layout, the inner user-info layout, the register text, the delete text and the current-account
 * text, which UserListAdapter shows or hides for each row. Each lookup goes by view id and casts
 * to the field's type, throwing with the field's name when the id is missing or the type differs.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListAdapter$ViewUserHolder_ViewBinding implements Unbinder {

    private UserListAdapter.ViewUserHolder target;

    public UserListAdapter$ViewUserHolder_ViewBinding(UserListAdapter.ViewUserHolder target, View source) {
        this.target = target;

        target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
        target.checkSign = Utils.findRequiredViewAsType(source, R.id.checkSign, "field 'checkSign'", ImageView.class);
        target.idLayoutUser = Utils.findRequiredViewAsType(source, R.id.idLayoutUser, "field 'idLayoutUser'",
                RelativeLayout.class);
        target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layoutUserInfo, "field 'layoutUserInfo'",
                LinearLayout.class);
        target.tvUserRegister = Utils.findRequiredViewAsType(source, R.id.tvUserRegister, "field 'tvUserRegister'",
                TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.tvCurrentUsing = Utils.findRequiredViewAsType(source, R.id.tvCurrentUsing, "field 'tvCurrentUsing'",
                TextView.class);
    }

    @Override
    public void unbind() {
        UserListAdapter.ViewUserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the null check above instead of
        // touching the holder again.
        this.target = null;

        target.userIcon = null;
        target.userName = null;
        target.userPhone = null;
        target.checkSign = null;
        target.idLayoutUser = null;
        target.layoutUserInfo = null;
        target.tvUserRegister = null;
        target.tvDelete = null;
        target.tvCurrentUsing = null;
    }
}
