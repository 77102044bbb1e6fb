/*
 * Connects BasicMovementsFragment to its layout. For each of the eight exercise cards, it finds
 * the view by id, stores it as a ConstraintLayout in the fragment's matching field, and attaches a
 * click listener that calls onItemCliked. It keeps its own reference to every clickable view, so
 * unbind can later detach the listeners and null out both the fragment's fields and its own.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class BasicMovementsFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null target marks the bindings as already released.
   */
  private BasicMovementsFragment target;

  /**
   * Kept separately from the fragment's fields so unbind can still reach each view after those
   * fields are nulled.
   */
  private View ropeView;
  private View pbzcView;
  private View highkneesView;
  private View squatsView;
  private View pushupsView;
  private View jumpingView;
  private View situpsView;
  private View djzlView;

  public BasicMovementsFragment_ViewBinding(final BasicMovementsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from source. A layout
    // missing any card therefore fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.rope, "field 'ropeLayout' and method 'onItemCliked'");
    // castView checks that the found view is a ConstraintLayout before assigning it to the
    // fragment.
    target.ropeLayout = Utils.castView(view, R.id.rope, "field 'ropeLayout'", ConstraintLayout.class);
    ropeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    // The remaining seven cards repeat the same find, cast, remember and listen steps. All of them
    // call the same onItemCliked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.situps, "field 'situpsLayout' and method 'onItemCliked'");
    target. situpsLayout = Utils.castView(view, R.id.situps, "field 'situpsLayout'", ConstraintLayout.class);
    situpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.djzl, "field 'djzlLayout' and method 'onItemCliked'");
    target. djzlLayout = Utils.castView(view, R.id.djzl, "field 'djzlLayout'", ConstraintLayout.class);
    djzlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.highknees, "field 'highkneesLayout' and method 'onItemCliked'");
    target. highkneesLayout = Utils.castView(view, R.id.highknees, "field 'highkneesLayout'", ConstraintLayout.class);
    highkneesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbzc, "field 'pbzcLayout' and method 'onItemCliked'");
    target. pbzcLayout = Utils.castView(view, R.id.pbzc, "field 'pbzcLayout'", ConstraintLayout.class);
    pbzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jumping_jacks, "field 'jumpingLayout' and method 'onItemCliked'");
    target. jumpingLayout = Utils.castView(view, R.id.jumping_jacks, "field 'jumpingLayout'", ConstraintLayout.class);
    jumpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.squats, "field 'squatsLayout' and method 'onItemCliked'");
    target. squatsLayout = Utils.castView(view, R.id.squats, "field 'squatsLayout'", ConstraintLayout.class);
    squatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushups, "field 'pushupsLayout' and method 'onItemCliked'");
    target. pushupsLayout = Utils.castView(view, R.id.pushups, "field 'pushupsLayout'", ConstraintLayout.class);
    pushupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCliked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is nulled before the fragment's views are cleared.
    BasicMovementsFragment target = this.target;
    // A second unbind call fails here instead of dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ropeLayout = null;
    target.situpsLayout = null;
    target.djzlLayout = null;
    target.highkneesLayout = null;
    target.pbzcLayout = null;
    target.jumpingLayout = null;
    target.squatsLayout = null;
    target.pushupsLayout = null;

    // Removing each listener drops the inner-class reference to target, so the views no longer
    // keep the fragment reachable.
    ropeView.setOnClickListener(null);
    ropeView = null;
    situpsView.setOnClickListener(null);
    situpsView = null;
    djzlView.setOnClickListener(null);
    djzlView = null;
    highkneesView.setOnClickListener(null);
    highkneesView = null;
    pbzcView.setOnClickListener(null);
    pbzcView = null;
    jumpingView.setOnClickListener(null);
    jumpingView = null;
    squatsView.setOnClickListener(null);
    squatsView = null;
    pushupsView.setOnClickListener(null);
    pushupsView = null;
  }
}
