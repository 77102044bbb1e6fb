/*
 * Connects the icon-picker layout to PersonIconFragment and disconnects it again. The constructor
 * looks up each required view in the inflated source and stores the eight boy and girl
 * RelativeLayouts on the fragment's fields. It gives those eight views and the confirm view one
 * shared click handler, onItemCliked, and gives the back button goBack. It also keeps each clicked
 * view in its own field so that unbind can later remove every listener and clear the fragment's
 * view fields; unbind may be called once only.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PersonIconFragment_ViewBinding implements Unbinder {
  private PersonIconFragment target;

  /**
   * Each view* field holds a view that got a click listener here, so unbind can detach it; the boy
   * and girl views are also stored on the target, but confirm and goBack are kept only in this
   * class.
   */
  private View viewBoy1;

  private View viewBoy2;

  private View viewBoy3;

  private View viewBoy4;

  private View viewGirl1;

  private View viewGirl2;

  private View viewGirl3;

  private View viewGirl4;

  private View viewConfirm;

  private View viewGoBack;

  /**
   * findRequiredView throws when the id is absent from source, and the description string names
   * the field and method involved in that error message.
   */
  public PersonIconFragment_ViewBinding(final PersonIconFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.boy1, "field 'boy1' and method 'onItemCliked'");
    target.boy1 = Utils.castView(view, R.id.boy1, "field 'boy1'", RelativeLayout.class);
    viewBoy1 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onItemCliked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy2, "field 'boy2' and method 'onItemCliked'");
    target.boy2 = Utils.castView(view, R.id.boy2, "field 'boy2'", RelativeLayout.class);
    viewBoy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy3, "field 'boy3' and method 'onItemCliked'");
    target.boy3 = Utils.castView(view, R.id.boy3, "field 'boy3'", RelativeLayout.class);
    viewBoy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy4, "field 'boy4' and method 'onItemCliked'");
    target.boy4 = Utils.castView(view, R.id.boy4, "field 'boy4'", RelativeLayout.class);
    viewBoy4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl1, "field 'girl1' and method 'onItemCliked'");
    target.girl1 = Utils.castView(view, R.id.girl1, "field 'girl1'", RelativeLayout.class);
    viewGirl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl2, "field 'girl2' and method 'onItemCliked'");
    target.girl2 = Utils.castView(view, R.id.girl2, "field 'girl2'", RelativeLayout.class);
    viewGirl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl3, "field 'girl3' and method 'onItemCliked'");
    target.girl3 = Utils.castView(view, R.id.girl3, "field 'girl3'", RelativeLayout.class);
    viewGirl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl4, "field 'girl4' and method 'onItemCliked'");
    target.girl4 = Utils.castView(view, R.id.girl4, "field 'girl4'", RelativeLayout.class);
    viewGirl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    // Confirm shares the same handler as the eight icons, so onItemCliked must tell them apart by
    // the id of the view it receives; confirm is not written to any field of the target.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onItemCliked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    // The back button calls goBack with no view argument.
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
    // this.target is cleared before anything else, so a second unbind call hits the null check and
    // throws instead of working on views that are already released.
    PersonIconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the fragment from holding on to views once they are
    // unbound.
    target.boy1 = null;
    target.boy2 = null;
    target.boy3 = null;
    target.boy4 = null;
    target.girl1 = null;
    target.girl2 = null;
    target.girl3 = null;
    target.girl4 = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // target fragment.
    viewBoy1.setOnClickListener(null);
    viewBoy1 = null;
    viewBoy2.setOnClickListener(null);
    viewBoy2 = null;
    viewBoy3.setOnClickListener(null);
    viewBoy3 = null;
    viewBoy4.setOnClickListener(null);
    viewBoy4 = null;
    viewGirl1.setOnClickListener(null);
    viewGirl1 = null;
    viewGirl2.setOnClickListener(null);
    viewGirl2 = null;
    viewGirl3.setOnClickListener(null);
    viewGirl3 = null;
    viewGirl4.setOnClickListener(null);
    viewGirl4 = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
