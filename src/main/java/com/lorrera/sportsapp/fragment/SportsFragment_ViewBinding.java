/*
 * Connects SportsFragment's views to its fields and click methods. The constructor looks up six
 * RadioButtons by id, assigns each to the matching menu field, and attaches a debounced click
 * listener that calls the matching selectMenu method; it also assigns the ViewPager. unbind undoes
 * this by clearing the fragment's fields and removing the click listeners, and it can run only
 * once per binding.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportsFragment_ViewBinding implements Unbinder {
  private SportsFragment target;

  /**
   * The bound menu views are kept here so unbind can remove their click listeners after the
   * fragment's own fields have been cleared.
   */
  private View menu1View;

  private View menu2View;

  private View menu3View;

  private View menu4View;

  private View menu5View;

  private View menu6View;

  /**
   * Must be given the root view that contains all seven ids. The description strings appear in the
   * exception that is thrown when a view is missing or has the wrong type.
   */
  public SportsFragment_ViewBinding(final SportsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'selectMenu1'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", RadioButton.class);
    menu1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls selectMenu1
    // once instead of twice.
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
    view = Utils.findRequiredView(source, R.id.menu5, "field 'menu5' and method 'selectMenu5'");
    target.menu5 = Utils.castView(view, R.id.menu5, "field 'menu5'", RadioButton.class);
    menu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu5();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu6, "field 'menu6' and method 'selectMenu6'");
    target.menu6 = Utils.castView(view, R.id.menu6, "field 'menu6'", RadioButton.class);
    menu6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu6();
      }
    });
    // The ViewPager gets no click listener, so unbind only clears its field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  /**
   * Clears the binding in a fixed order: first the target reference, then the fragment's fields,
   * then each view's listener. This stops the views from holding the fragment through anonymous
   * listeners after teardown.
   */
  @Override
  public void unbind() {
    SportsFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.menu4 = null;
    target.menu5 = null;
    target.menu6 = null;
    target.viewpager = null;

    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
    menu5View.setOnClickListener(null);
    menu5View = null;
    menu6View.setOnClickListener(null);
    menu6View = null;
  }
}
