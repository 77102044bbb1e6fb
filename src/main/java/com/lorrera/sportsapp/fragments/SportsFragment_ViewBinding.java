/*
 * Binds the sports fragment's four menu radio buttons and its ViewPager. Each button is found,
 * cast to RadioButton, stored in the fragment field and given a debouncing click listener that
 * calls the matching selectMenuN method; the pager is only looked up and cast. The button views
 * are also kept here so unbind can remove their listeners after clearing the fragment fields. A
 * second unbind throws.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportsFragment_ViewBinding implements Unbinder {
  private SportsFragment target;

  private View menu1View;

  private View menu2View;

  private View menu3View;

  private View menu4View;

  public SportsFragment_ViewBinding(final SportsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a RadioButton, makes binding fail with an exception
    // naming the field and method given in this description.
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'selectMenu1'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", RadioButton.class);
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'selectMenu2'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", RadioButton.class);
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu2();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'selectMenu3'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", RadioButton.class);
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu3();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu4, "field 'menu4' and method 'selectMenu4'");
    target.menu4 = Utils.castView(view, R.id.menu4, "field 'menu4'", RadioButton.class);
    menu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu4();
      }
    });
    // The pager has no click binding, so no view reference is kept for it and unbind only nulls
    // the fragment field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a repeated unbind fail fast instead of touching
    // references that are already cleared.
    SportsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.menu4 = null;
    target.viewpager = null;

    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
  }
}
