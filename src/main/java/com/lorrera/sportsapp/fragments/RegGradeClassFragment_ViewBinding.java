/*
 * Connects a RegGradeClassFragment to the views of its inflated layout. The constructor looks up
 * each view by id under source and stores it in the matching fragment field. Clicks on the
 * confirm, kindergarten and go-back views go to target.OnClick, and check changes on the thirteen
 * grade radio buttons go to target.OnCheckedChanged. Every view that gets a listener is also kept
 * in this object's own fields, so unbind can detach the listeners after it has nulled the
 * fragment's fields. unbind may run only once per instance.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * ButterKnife.bind on a fragment finds this class by the _ViewBinding suffix on the fragment's
 * class name and calls this two-argument constructor; the returned Unbinder is this object.
 */
public class RegGradeClassFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private RegGradeClassFragment target;

  /**
   * Kept apart from target.confirm because unbind nulls the fragment's fields first and still
   * needs this reference to remove the click listener.
   */
  private View viewConfirm;

  /**
   * Same role as viewConfirm for the kindergarten view; the viewGrade fields below do the same for
   * the thirteen grade buttons.
   */
  private View viewKinderGarten;

  private View viewGrade1;

  private View viewGrade2;

  private View viewGrade3;

  private View viewGrade4;

  private View viewGrade5;

  private View viewGrade6;

  private View viewGrade7;

  private View viewGrade8;

  private View viewGrade9;

  private View viewGrade10;

  private View viewGrade11;

  private View viewGrade12;

  private View viewGrade13;

  /**
   * goBack has no fragment field, only a click handler, so this is the only reference kept to that
   * view.
   */
  private View viewGoBack;

  /**
   * source must contain every id used below: findRequiredView throws IllegalStateException with
   * the description text when an id is missing, and castView throws when a view is not of the
   * requested class, so a layout mismatch fails here instead of leaving a null field.
   */
  public RegGradeClassFragment_ViewBinding(final RegGradeClassFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener; its current value is captured before each
    // cast and listener block.
    View view;
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.schoolAddr = Utils.findRequiredViewAsType(source, R.id.schoolAddr, "field 'schoolAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'OnClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, and its enabled flag is shared by all such listeners, so a quick double
    // tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // confirm, kindergarten and goBack all call the same OnClick, so the handler can tell them
        // apart only through v.
        target.OnClick(v);
      }
    });
    // Kindergarten is a CheckBox but is wired as a click, not a check change; by the time the
    // click handler runs, CompoundButton.performClick has already toggled its checked state.
    view = Utils.findRequiredView(source, R.id.kinderGarten, "field 'kinderGarten' and method 'OnClick'");
    target.kinderGarten = Utils.castView(view, R.id.kinderGarten, "field 'kinderGarten'", CheckBox.class);
    viewKinderGarten = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The four RadioGroups are bound as plain fields with no listener; nothing here links a grade
    // button to a group.
    target.rl_grades1 = Utils.findRequiredViewAsType(source, R.id.rl_grades1, "field 'rl_grades1'", RadioGroup.class);
    target.rl_grades2 = Utils.findRequiredViewAsType(source, R.id.rl_grades2, "field 'rl_grades2'", RadioGroup.class);
    target.rl_grades3 = Utils.findRequiredViewAsType(source, R.id.rl_grades3, "field 'rl_grades3'", RadioGroup.class);
    target.rl_grades4 = Utils.findRequiredViewAsType(source, R.id.rl_grades4, "field 'rl_grades4'", RadioGroup.class);
    // Each grade button reports both its identity and its new state, so OnCheckedChanged is called
    // when a button is unchecked as well as when it is checked.
    view = Utils.findRequiredView(source, R.id.grade1, "field 'grade1' and method 'OnCheckedChanged'");
    target.grade1 = Utils.castView(view, R.id.grade1, "field 'grade1'", RadioButton.class);
    viewGrade1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // button is the grade view itself, so the handler distinguishes the thirteen grades by
        // that view or its id.
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade2, "field 'grade2' and method 'OnCheckedChanged'");
    target.grade2 = Utils.castView(view, R.id.grade2, "field 'grade2'", RadioButton.class);
    viewGrade2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade3, "field 'grade3' and method 'OnCheckedChanged'");
    target.grade3 = Utils.castView(view, R.id.grade3, "field 'grade3'", RadioButton.class);
    viewGrade3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade4, "field 'grade4' and method 'OnCheckedChanged'");
    target.grade4 = Utils.castView(view, R.id.grade4, "field 'grade4'", RadioButton.class);
    viewGrade4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade5, "field 'grade5' and method 'OnCheckedChanged'");
    target.grade5 = Utils.castView(view, R.id.grade5, "field 'grade5'", RadioButton.class);
    viewGrade5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade6, "field 'grade6' and method 'OnCheckedChanged'");
    target.grade6 = Utils.castView(view, R.id.grade6, "field 'grade6'", RadioButton.class);
    viewGrade6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade7, "field 'grade7' and method 'OnCheckedChanged'");
    target.grade7 = Utils.castView(view, R.id.grade7, "field 'grade7'", RadioButton.class);
    viewGrade7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade8, "field 'grade8' and method 'OnCheckedChanged'");
    target.grade8 = Utils.castView(view, R.id.grade8, "field 'grade8'", RadioButton.class);
    viewGrade8 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade9, "field 'grade9' and method 'OnCheckedChanged'");
    target.grade9 = Utils.castView(view, R.id.grade9, "field 'grade9'", RadioButton.class);
    viewGrade9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade10, "field 'grade10' and method 'OnCheckedChanged'");
    target.grade10 = Utils.castView(view, R.id.grade10, "field 'grade10'", RadioButton.class);
    viewGrade10 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade11, "field 'grade11' and method 'OnCheckedChanged'");
    target.grade11 = Utils.castView(view, R.id.grade11, "field 'grade11'", RadioButton.class);
    viewGrade11 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade12, "field 'grade12' and method 'OnCheckedChanged'");
    target.grade12 = Utils.castView(view, R.id.grade12, "field 'grade12'", RadioButton.class);
    viewGrade12 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    // Adding a grade needs a field, a block like this one, a target field reset in unbind and a
    // listener removal there as well.
    view = Utils.findRequiredView(source, R.id.grade13, "field 'grade13' and method 'OnCheckedChanged'");
    target.grade13 = Utils.castView(view, R.id.grade13, "field 'grade13'", RadioButton.class);
    viewGrade13 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChanged(button,isChecked);
      }
    });
    // goBack is looked up only for its listener: the description names no field and castView is
    // not applied, so any View type fits.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnClick'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Detaches the binding from the fragment; calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RegGradeClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the field resets, so any later call fails the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on; fragment code that reads these fields after unbind sees null.
    target.schoolName = null;
    target.schoolAddr = null;
    target.confirm = null;
    target.kinderGarten = null;
    target.rl_grades1 = null;
    target.rl_grades2 = null;
    target.rl_grades3 = null;
    target.rl_grades4 = null;
    target.grade1 = null;
    target.grade2 = null;
    target.grade3 = null;
    target.grade4 = null;
    target.grade5 = null;
    target.grade6 = null;
    target.grade7 = null;
    target.grade8 = null;
    target.grade9 = null;
    target.grade10 = null;
    target.grade11 = null;
    target.grade12 = null;
    target.grade13 = null;

    // Listeners are removed through the saved views because the fragment's fields are already
    // null; each anonymous listener holds the fragment, so leaving them attached would keep it
    // reachable from the views.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    // Kindergarten had a click listener and is cleared with setOnClickListener; the grade buttons
    // had check-change listeners and are cleared with setOnCheckedChangeListener(null), which the
    // CompoundButton cast makes callable.
    viewKinderGarten.setOnClickListener(null);
    viewKinderGarten = null;
    ((CompoundButton) viewGrade1).setOnCheckedChangeListener(null);
    viewGrade1 = null;
    ((CompoundButton) viewGrade2).setOnCheckedChangeListener(null);
    viewGrade2 = null;
    ((CompoundButton) viewGrade3).setOnCheckedChangeListener(null);
    viewGrade3 = null;
    ((CompoundButton) viewGrade4).setOnCheckedChangeListener(null);
    viewGrade4 = null;
    ((CompoundButton) viewGrade5).setOnCheckedChangeListener(null);
    viewGrade5 = null;
    ((CompoundButton) viewGrade6).setOnCheckedChangeListener(null);
    viewGrade6 = null;
    ((CompoundButton) viewGrade7).setOnCheckedChangeListener(null);
    viewGrade7 = null;
    ((CompoundButton) viewGrade8).setOnCheckedChangeListener(null);
    viewGrade8 = null;
    ((CompoundButton) viewGrade9).setOnCheckedChangeListener(null);
    viewGrade9 = null;
    ((CompoundButton) viewGrade10).setOnCheckedChangeListener(null);
    viewGrade10 = null;
    ((CompoundButton) viewGrade11).setOnCheckedChangeListener(null);
    viewGrade11 = null;
    ((CompoundButton) viewGrade12).setOnCheckedChangeListener(null);
    viewGrade12 = null;
    ((CompoundButton) viewGrade13).setOnCheckedChangeListener(null);
    viewGrade13 = null;
    // goBack is the last view with a listener; nulling the field drops this object's reference to
    // it.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
