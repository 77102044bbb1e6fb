/*
 * Connects the profile-edit layout to PersonInfoEditFragment. The constructor looks up the
 * RecyclerView and the save button, stores both on the fragment, and sends clicks on save to
 * saveInfo and clicks on the back button to goBack. Both click listeners ignore rapid repeat taps.
 * unbind clears the fragment's view fields and removes both listeners, and a second call throws.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PersonInfoEditFragment_ViewBinding implements Unbinder {
  private PersonInfoEditFragment target;

  private View viewSaveInfo;

  private View viewGoBack;

  public PersonInfoEditFragment_ViewBinding(final PersonInfoEditFragment target, View source) {
    this.target = target;

    View view;
    // The list only needs a field and no click handler, so it is looked up and cast in a single
    // step.
    target.cfgList = Utils.findRequiredViewAsType(source, R.id.cfgList, "field 'cfgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveInfo, "field 'saveInfo' and method 'saveInfo'");
    target.saveInfo = Utils.castView(view, R.id.saveInfo, "field 'saveInfo'", TextView.class);
    viewSaveInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoEditFragment target = this.target;
    // The target is cleared first, so any later unbind call fails here instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cfgList = null;
    target.saveInfo = null;

    viewSaveInfo.setOnClickListener(null);
    viewSaveInfo = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
