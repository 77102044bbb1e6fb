/*
 * Wires an IndexSportsFragment to its two radio menu buttons, its pager and a title view, and
 * routes clicks on the menus and the title to selectMenu1, selectMenu2 and onClick. The
 * constructor keeps each clicked view so that unbind can detach its listener, and unbind also
 * nulls the fragment's fields.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.NoScrollViewPager;

public class IndexSportsFragment_ViewBinding implements Unbinder {
  private IndexSportsFragment target;

  /**
   * view1 to view3 hold the menu1, menu2 and title views so unbind can remove their listeners; the
   * title has no field on the fragment, so this is its only reference here.
   */
  private View view1;

  private View view2;

  private View view3;

  public IndexSportsFragment_ViewBinding(final IndexSportsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'selectMenu1'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", RadioButton.class);
    view1 = view;
    // The debouncing listener drops a click that comes before the main thread has reset it, so a
    // fast double tap calls selectMenu1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'selectMenu2'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", RadioButton.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMenu2();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.title, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    IndexSportsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu1 = null;
    target.menu2 = null;
    target.viewpager = null;

    // Each listener is removed before its reference is dropped, so a view that outlives this
    // binding no longer calls into the old fragment.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
