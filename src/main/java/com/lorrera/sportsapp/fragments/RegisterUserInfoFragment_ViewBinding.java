/*
 * Binds the register-info fragment's five views. For each id it finds the view in the given root,
 * stores it in the matching fragment field, and routes its clicks to a fragment method. The
 * constructor does all of this wiring at once and must run after the layout is inflated. unbind
 * reverses it: it clears the fragment fields first, then removes each listener through the view
 * references kept here. A second call to unbind throws, because target is nulled on the first
 * call.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RegisterUserInfoFragment_ViewBinding implements Unbinder {
  private RegisterUserInfoFragment target;

  /**
   * Each *View field holds the same view as the matching fragment field, so unbind can still
   * detach the listener after the fragment's references are nulled.
   */
  private View gobackView;

  private View faceIconView;

  private View nameView;

  private View genderView;

  private View nextInfoView;

  public RegisterUserInfoFragment_ViewBinding(final RegisterUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent
    // from source, and castView throws when the view is not of the given class. A layout missing
    // any of these five ids therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
    // toBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.faceIcon, "field 'faceIcon' and method 'getFaceIcon'");
    target.faceIcon = Utils.castView(view, R.id.faceIcon, "field 'faceIcon'", TextView.class);
    faceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getFaceIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'inputName'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputName();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'selectGender'");
    target.gender = Utils.castView(view, R.id.gender, "field 'gender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextInfo, "field 'nextInfo' and method 'toNextInfo'");
    target.nextInfo = Utils.castView(view, R.id.nextInfo, "field 'nextInfo'", TextView.class);
    nextInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNextInfo();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.faceIcon = null;
    target.name = null;
    target.gender = null;
    target.nextInfo = null;

    gobackView.setOnClickListener(null);
    gobackView = null;
    faceIconView.setOnClickListener(null);
    faceIconView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    nextInfoView.setOnClickListener(null);
    nextInfoView = null;
  }
}
