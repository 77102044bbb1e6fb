/*
 * Connects MainMenuFragment's annotated fields to views in the inflated layout and routes clicks
 * on the three menu buttons to selectMenu1, selectMenu2 and selectMenu3; unbind undoes both.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
  private MainMenuFragment target;

  private View menu1View;
  private View menu2View;
  private View menu3View;

  public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is absent from the layout, with the quoted
    // description in the message, and castView throws when the view is not a RadioButton, so a
    // layout mismatch fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'selectMenu1'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", RadioButton.class);
    // The button views are kept here so unbind can still remove their listeners after nulling the
    // fragment's fields.
    menu1View = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'selectMenu2'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", RadioButton.class);
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu2();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'selectMenu3'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", RadioButton.class);
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMenu3();
      }
    });
  }

  @Override
  public void unbind() {
    MainMenuFragment target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;

    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
  }
}
