/*
 * Wires the registration grade/class screen's views to its activity. The constructor looks up each
 * required view by id in the source view and stores it in the activity's fields. It attaches
 * listeners that forward clicks to the activity's OnClick and check changes to its
 * OnCheckedChanged. It also keeps its own reference to every view that got a listener, so unbind
 * can later detach those listeners and null out both the activity's view fields and its own. The
 * constructor runs once on an inflated layout, and unbind may run only once after it; a second
 * unbind throws.
 */
package com.lorrera.sportsapp.activity.login;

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

public class RegGradeClassActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers receive events. unbind sets it to null,
   * which is how a repeated unbind is detected.
   */
  private RegGradeClassActivity target;

  /**
   * Each view that received a listener is held here as a plain View only so unbind can remove that
   * listener. confirm, kinderGarten and goBack hold click listeners; the gradeN views hold
   * checked-change listeners.
   */
  private View confirmView;

  private View kinderGartenView;

  private View grade1View;

  private View grade2View;

  private View grade3View;

  private View grade4View;

  private View grade5View;

  private View grade6View;

  private View grade7View;

  private View grade8View;

  private View grade9View;

  private View grade10View;

  private View grade11View;

  private View grade12View;

  private View grade13View;

  private View goBackView;

  /**
   * target is final because the anonymous listeners below capture it, so each listener keeps the
   * activity reachable from its view until unbind. Every lookup is required: if an id is absent
   * from source or the view has another type, ButterKnife's Utils throws with the quoted
   * description, so the layout must contain every one of these ids.
   */
  public RegGradeClassActivity_ViewBinding(final RegGradeClassActivity target, View source) {
    this.target = target;

    View view;
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.schoolAddr = Utils.findRequiredViewAsType(source, R.id.schoolAddr, "field 'schoolAddr'", TextView.class);
    // A view that needs both a field and a handler is found first and then cast. The raw View is
    // kept for the listener and for confirmView, and the cast result goes into the activity field.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'OnClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener drops a click that follows the previous one too quickly, so a fast
    // double tap on confirm reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // kinderGarten is a CheckBox but gets a click listener, not a checked-change listener. Its
    // toggles therefore arrive in the same OnClick as confirm and goBack, and OnClick must tell
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.kinderGarten, "field 'kinderGarten' and method 'OnClick'");
    target.kinderGarten = Utils.castView(view, R.id.kinderGarten, "field 'kinderGarten'", CheckBox.class);
    kinderGartenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The four RadioGroups are bound as fields only. No listener is attached to them, so
    // group-level selection is not reported through this binding.
    target.rl_grades1 = Utils.findRequiredViewAsType(source, R.id.rl_grades1, "field 'rl_grades1'", RadioGroup.class);
    target.rl_grades2 = Utils.findRequiredViewAsType(source, R.id.rl_grades2, "field 'rl_grades2'", RadioGroup.class);
    target.rl_grades3 = Utils.findRequiredViewAsType(source, R.id.rl_grades3, "field 'rl_grades3'", RadioGroup.class);
    target.rl_grades4 = Utils.findRequiredViewAsType(source, R.id.rl_grades4, "field 'rl_grades4'", RadioGroup.class);
    // Each gradeN RadioButton forwards its button and new state to OnCheckedChanged. Inside a
    // RadioGroup, checking one button unchecks the one checked before it. A single tap can
    // therefore give two calls: isChecked false for the old button and true for the new one.
    view = Utils.findRequiredView(source, R.id.grade1, "field 'grade1' and method 'OnCheckedChanged'");
    target.grade1 = Utils.castView(view, R.id.grade1, "field 'grade1'", RadioButton.class);
    grade1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade2, "field 'grade2' and method 'OnCheckedChanged'");
    target.grade2 = Utils.castView(view, R.id.grade2, "field 'grade2'", RadioButton.class);
    grade2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade3, "field 'grade3' and method 'OnCheckedChanged'");
    target.grade3 = Utils.castView(view, R.id.grade3, "field 'grade3'", RadioButton.class);
    grade3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade4, "field 'grade4' and method 'OnCheckedChanged'");
    target.grade4 = Utils.castView(view, R.id.grade4, "field 'grade4'", RadioButton.class);
    grade4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade5, "field 'grade5' and method 'OnCheckedChanged'");
    target.grade5 = Utils.castView(view, R.id.grade5, "field 'grade5'", RadioButton.class);
    grade5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade6, "field 'grade6' and method 'OnCheckedChanged'");
    target.grade6 = Utils.castView(view, R.id.grade6, "field 'grade6'", RadioButton.class);
    grade6View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade7, "field 'grade7' and method 'OnCheckedChanged'");
    target.grade7 = Utils.castView(view, R.id.grade7, "field 'grade7'", RadioButton.class);
    grade7View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade8, "field 'grade8' and method 'OnCheckedChanged'");
    target.grade8 = Utils.castView(view, R.id.grade8, "field 'grade8'", RadioButton.class);
    grade8View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade9, "field 'grade9' and method 'OnCheckedChanged'");
    target.grade9 = Utils.castView(view, R.id.grade9, "field 'grade9'", RadioButton.class);
    grade9View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade10, "field 'grade10' and method 'OnCheckedChanged'");
    target.grade10 = Utils.castView(view, R.id.grade10, "field 'grade10'", RadioButton.class);
    grade10View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade11, "field 'grade11' and method 'OnCheckedChanged'");
    target.grade11 = Utils.castView(view, R.id.grade11, "field 'grade11'", RadioButton.class);
    grade11View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade12, "field 'grade12' and method 'OnCheckedChanged'");
    target.grade12 = Utils.castView(view, R.id.grade12, "field 'grade12'", RadioButton.class);
    grade12View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade13, "field 'grade13' and method 'OnCheckedChanged'");
    target.grade13 = Utils.castView(view, R.id.grade13, "field 'grade13'", RadioButton.class);
    grade13View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    // goBack has a handler but no activity field, so the view is found without a cast and is kept
    // only in goBackView for unbind.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before any clean-up, so any later
    // unbind reaches the IllegalStateException.
    RegGradeClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Code in the activity
    // must not use these fields after unbind.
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

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target. The gradeN views are cast back to CompoundButton because they are stored as
    // View and setOnCheckedChangeListener is declared on CompoundButton.
    confirmView.setOnClickListener(null);
    confirmView = null;
    kinderGartenView.setOnClickListener(null);
    kinderGartenView = null;
    ((CompoundButton) grade1View).setOnCheckedChangeListener(null);
    grade1View = null;
    ((CompoundButton) grade2View).setOnCheckedChangeListener(null);
    grade2View = null;
    ((CompoundButton) grade3View).setOnCheckedChangeListener(null);
    grade3View = null;
    ((CompoundButton) grade4View).setOnCheckedChangeListener(null);
    grade4View = null;
    ((CompoundButton) grade5View).setOnCheckedChangeListener(null);
    grade5View = null;
    ((CompoundButton) grade6View).setOnCheckedChangeListener(null);
    grade6View = null;
    ((CompoundButton) grade7View).setOnCheckedChangeListener(null);
    grade7View = null;
    ((CompoundButton) grade8View).setOnCheckedChangeListener(null);
    grade8View = null;
    ((CompoundButton) grade9View).setOnCheckedChangeListener(null);
    grade9View = null;
    ((CompoundButton) grade10View).setOnCheckedChangeListener(null);
    grade10View = null;
    ((CompoundButton) grade11View).setOnCheckedChangeListener(null);
    grade11View = null;
    ((CompoundButton) grade12View).setOnCheckedChangeListener(null);
    grade12View = null;
    ((CompoundButton) grade13View).setOnCheckedChangeListener(null);
    grade13View = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
