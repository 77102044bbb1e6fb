/*
 * Connects a PersonIconActivity to its inflated layout. The constructor looks up twelve clickable
 * views and stores the nine avatar tiles as RelativeLayout fields on the activity. It gives every
 * one of them a debouncing listener. The tiles and the confirm button call onItemCliked with the
 * clicked view, while tvExchangeImage and goBack call their own methods. unbind may run once; it
 * nulls the activity's fields and detaches every listener.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PersonIconActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private PersonIconActivity target;

  private View viewBoy1;

  private View viewBoy2;

  private View viewBoy3;

  private View viewBoy4;

  private View viewGirl1;

  private View viewGirl2;

  private View viewGirl3;

  private View viewGirl4;

  private View viewIvMine;

  /**
   * tvExchangeImage, confirm and goBack have no activity field, so these private fields are the
   * binding's only hold on them and let unbind reach them again.
   */
  private View viewTvExchangeImage;

  private View viewConfirm;

  private View viewGoBack;

  public PersonIconActivity_ViewBinding(final PersonIconActivity target, View source) {
    this.target = target;

    View view;
    // The description string names what the view is bound for and appears in the exception thrown
    // if R.id.boy1 is missing from the layout.
    view = Utils.findRequiredView(source, R.id.boy1, "field 'boy1' and method 'onItemCliked'");
    target.boy1 = Utils.castView(view, R.id.boy1, "field 'boy1'", RelativeLayout.class);
    viewBoy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v rather than a fixed id lets onItemCliked tell the tiles apart by getId.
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
    // ivMine is bound like the preset tiles, so tapping the own-photo tile goes through the same
    // onItemCliked switch.
    view = Utils.findRequiredView(source, R.id.ivMine, "field 'ivMine' and method 'onItemCliked'");
    target.ivMine = Utils.castView(view, R.id.ivMine, "field 'ivMine'", RelativeLayout.class);
    viewIvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeImage, "method 'tvExchangeImage'");
    viewTvExchangeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvExchangeImage();
      }
    });
    // confirm shares onItemCliked with the tiles; its own case in that switch is what starts the
    // upload.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onItemCliked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemCliked(v);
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
    // The target is moved to a local and the field nulled first, so a second call throws instead
    // of running against cleared views.
    PersonIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boy1 = null;
    target.boy2 = null;
    target.boy3 = null;
    target.boy4 = null;
    target.girl1 = null;
    target.girl2 = null;
    target.girl3 = null;
    target.girl4 = null;
    target.ivMine = null;

    // Listeners are removed through the stored views because the activity's fields were nulled
    // just above and three of these views never had one.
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
    viewIvMine.setOnClickListener(null);
    viewIvMine = null;
    viewTvExchangeImage.setOnClickListener(null);
    viewTvExchangeImage = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
