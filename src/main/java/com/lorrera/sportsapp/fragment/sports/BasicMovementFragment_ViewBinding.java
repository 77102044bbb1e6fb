/*
 * Wires the eight tile views of BasicMovementFragment. For each tile, the constructor finds the
 * view in the inflated layout, stores it in the fragment as a ConstraintLayout, keeps its own
 * reference and attaches a click listener that forwards to onItemCliked. unbind reverses this by
 * nulling the fragment's fields and detaching each listener. The private view fields let unbind
 * still reach the views after the fragment's fields are cleared. The object can be unbound once:
 * after unbind, target is null and a second call throws.
 */
package com.lorrera.sportsapp.fragment.sports;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class BasicMovementFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private BasicMovementFragment target;

  /**
   * Kept apart from the fragment's field so the listener can still be removed during unbind.
   */
  private View ropeView;

  private View situpsView;

  private View djzlView;

  private View highkneesView;

  private View pbzcView;

  private View jumpingView;

  private View squatsView;

  private View pushupsView;

  public BasicMovementFragment_ViewBinding(final BasicMovementFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout without this tile cannot be bound.
    view = Utils.findRequiredView(source, R.id.rope, "field 'ropeLayout' and method 'onItemCliked'");
    // castView checks that the view is a ConstraintLayout before assigning it to the fragment
    // field.
    target.ropeLayout = Utils.castView(view, R.id.rope, "field 'ropeLayout'", ConstraintLayout.class);
    ropeView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, whose id onItemCliked switches on.
        target.onItemCliked(v);
      }
    });
    // Same steps as the rope tile; each remaining tile repeats them with its own id, fragment
    // field and saved view.
    view = Utils.findRequiredView(source, R.id.situps, "field 'situpsLayout' and method 'onItemCliked'");
    target.situpsLayout = Utils.castView(view, R.id.situps, "field 'situpsLayout'", ConstraintLayout.class);
    situpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.djzl, "field 'djzlLayout' and method 'onItemCliked'");
    target.djzlLayout = Utils.castView(view, R.id.djzl, "field 'djzlLayout'", ConstraintLayout.class);
    djzlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.highknees, "field 'highkneesLayout' and method 'onItemCliked'");
    target.highkneesLayout = Utils.castView(view, R.id.highknees, "field 'highkneesLayout'", ConstraintLayout.class);
    highkneesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbzc, "field 'pbzcLayout' and method 'onItemCliked'");
    target.pbzcLayout = Utils.castView(view, R.id.pbzc, "field 'pbzcLayout'", ConstraintLayout.class);
    pbzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jumping_jacks, "field 'jumpingLayout' and method 'onItemCliked'");
    target.jumpingLayout = Utils.castView(view, R.id.jumping_jacks, "field 'jumpingLayout'", ConstraintLayout.class);
    jumpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.squats, "field 'squatsLayout' and method 'onItemCliked'");
    target.squatsLayout = Utils.castView(view, R.id.squats, "field 'squatsLayout'", ConstraintLayout.class);
    squatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushups, "field 'pushupsLayout' and method 'onItemCliked'");
    target.pushupsLayout = Utils.castView(view, R.id.pushups, "field 'pushupsLayout'", ConstraintLayout.class);
    pushupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BasicMovementFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared through the local copy of target, which stays usable after
    // this.target has been nulled.
    target.ropeLayout = null;
    target.situpsLayout = null;
    target.djzlLayout = null;
    target.highkneesLayout = null;
    target.pbzcLayout = null;
    target.jumpingLayout = null;
    target.squatsLayout = null;
    target.pushupsLayout = null;

    // Removing each listener drops the anonymous listener, which holds a reference back to the
    // fragment.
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
