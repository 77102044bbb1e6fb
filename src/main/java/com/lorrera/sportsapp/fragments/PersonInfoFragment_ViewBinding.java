/*
 * Connects PersonInfoFragment's annotated view fields to the inflated layout. The constructor
 * looks up each view by id in source and assigns it to the fragment's field, failing if a view is
 * missing or has the wrong type. unbind clears those fields so the fragment stops holding on to
 * the views.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  private PersonInfoFragment target;

  public PersonInfoFragment_ViewBinding(PersonInfoFragment target, View source) {
    // Kept so unbind knows which fragment to clear. A null value marks the bindings as already
    // cleared.
    this.target = target;

    target.sportDays = Utils.findRequiredViewAsType(source, R.id.sportDays, "field 'sportDays'", TextView.class);
    target.sportDuaration = Utils.findRequiredViewAsType(source, R.id.sportDuaration, "field 'sportDuaration'", TextView.class);
    target.sportGolds = Utils.findRequiredViewAsType(source, R.id.sportGolds, "field 'sportGolds'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.gradeClass = Utils.findRequiredViewAsType(source, R.id.gradeClass, "field 'gradeClass'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PersonInfoFragment target = this.target;
    // unbind can succeed only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportDays = null;
    target.sportDuaration = null;
    target.sportGolds = null;
    target.userName = null;
    target.schoolName = null;
    target.gradeClass = null;
    target.userIcon = null;
  }
}
