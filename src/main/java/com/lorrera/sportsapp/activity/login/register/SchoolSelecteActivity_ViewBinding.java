/*
 * Connects SchoolSelecteActivity to its layout: it looks up each required view by id, casts it
 * into the activity's field and attaches click listeners. Clicks on goback and ivSchoolClose go to
 * onViewClicked, and clicks on updateAddress go to updateAddress. unbind nulls those fields,
 * removes the listeners and can run only once.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SchoolSelecteActivity_ViewBinding implements Unbinder {
  private SchoolSelecteActivity target;

  /**
   * Click-bearing views are kept so that unbind can remove their listeners.
   */
  private View gobackView;

  private View ivSchoolCloseView;

  private View updateAddressView;

  /**
   * findRequiredView and the typed lookups fail at bind time if an id is missing or has the wrong
   * type, rather than leaving a field null.
   */
  public SchoolSelecteActivity_ViewBinding(final SchoolSelecteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClicked'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSchoolSearch = Utils.findRequiredViewAsType(source, R.id.ivSchoolSearch, "field 'ivSchoolSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSchoolClose, "field 'ivSchoolClose' and method 'onViewClicked'");
    target.ivSchoolClose = Utils.castView(view, R.id.ivSchoolClose, "field 'ivSchoolClose'", ImageView.class);
    ivSchoolCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSchoolSearch = Utils.findRequiredViewAsType(source, R.id.etSchoolSearch, "field 'etSchoolSearch'", EditText.class);
    target.layoutSchoolSearch = Utils.findRequiredViewAsType(source, R.id.layoutSchoolSearch, "field 'layoutSchoolSearch'", RelativeLayout.class);
    target.recyclerSchool = Utils.findRequiredViewAsType(source, R.id.recyclerSchool, "field 'recyclerSchool'", RecyclerView.class);
    target.loadingSelect = Utils.findRequiredViewAsType(source, R.id.loadingSelect, "field 'loadingSelect'", LoadingLayoutChange.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.smartSchool = Utils.findRequiredViewAsType(source, R.id.smartSchool, "field 'smartSchool'", SmartRefreshLayout.class);
    // updateAddress has no field binding, only a click listener that calls the no-argument method.
    view = Utils.findRequiredView(source, R.id.updateAddress, "method 'updateAddress'");
    updateAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateAddress();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolSelecteActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.ivSchoolSearch = null;
    target.ivSchoolClose = null;
    target.etSchoolSearch = null;
    target.layoutSchoolSearch = null;
    target.recyclerSchool = null;
    target.loadingSelect = null;
    target.tvAddress = null;
    target.smartSchool = null;

    // Detaching the listeners stops the views from holding references to the target through the
    // anonymous classes.
    gobackView.setOnClickListener(null);
    gobackView = null;
    ivSchoolCloseView.setOnClickListener(null);
    ivSchoolCloseView = null;
    updateAddressView.setOnClickListener(null);
    updateAddressView = null;
  }
}
