/*
 * Connects a MaladiesActivity to its inflated layout. The constructor finds each required view in
 * the source hierarchy and casts it into the activity's fields. It hooks the back arrow to goBack
 * and the submit button to onViewClicked through debouncing click listeners. unbind undoes all of
 * this once.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.WarpLinearLayout;

public class MaladiesActivity_ViewBinding implements Unbinder {
  private MaladiesActivity target;

  /**
   * Kept besides target.goBack so unbind can remove the listener after the activity's field is
   * nulled.
   */
  private View viewGoBack;

  /**
   * submitMaladies is bound only for its click handler, so this is the binding's only reference to
   * it.
   */
  private View viewSubmitMaladies;

  public MaladiesActivity_ViewBinding(final MaladiesActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when R.id.goBack is missing, so a
    // layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.layoutMaladiesList = Utils.findRequiredViewAsType(source, R.id.layoutMaladiesList, "field 'layoutMaladiesList'", WarpLinearLayout.class);
    target.layoutOtherMaladies = Utils.findRequiredViewAsType(source, R.id.layoutOtherMaladies, "field 'layoutOtherMaladies'", LinearLayout.class);
    target.gridViewNesting = Utils.findRequiredViewAsType(source, R.id.gridViewMaladies, "field 'gridViewNesting'", GridViewNesting.class);
    target.etMaladiesOhter = Utils.findRequiredViewAsType(source, R.id.etMaladiesOhter, "field 'etMaladiesOhter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitMaladies, "method 'onViewClicked'");
    viewSubmitMaladies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the field before anything else makes a second unbind call throw instead of touching
    // cleared views.
    MaladiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.layoutMaladiesList = null;
    target.layoutOtherMaladies = null;
    target.gridViewNesting = null;
    target.etMaladiesOhter = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewSubmitMaladies.setOnClickListener(null);
    viewSubmitMaladies = null;
  }
}
