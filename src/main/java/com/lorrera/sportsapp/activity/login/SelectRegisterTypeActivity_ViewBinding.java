/*
 * Connects SelectRegisterTypeActivity to its layout. The constructor looks up each required view
 * under the source root, stores it in the activity's fields and attaches debounced click listeners
 * that call the activity's handlers, and unbind later reverses this. The four private View fields
 * keep the clickable views so their listeners can still be removed after the activity fields are
 * cleared. unbind may run only once per binding.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SelectRegisterTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were already released.
   */
  private SelectRegisterTypeActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View viewGoback;

  private View viewStudents;

  private View viewTeacher;

  private View viewScanQrCode;

  public SelectRegisterTypeActivity_ViewBinding(final SelectRegisterTypeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'goback'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goback();
      }
    });
    // The students and teacher views both call toNextInfo with the clicked view, so the handler
    // tells the two choices apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.students, "field 'students' and method 'toNextInfo'");
    target.students = Utils.castView(view, R.id.students, "field 'students'", TextView.class);
    viewStudents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNextInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher, "field 'teacher' and method 'toNextInfo'");
    target.teacher = Utils.castView(view, R.id.teacher, "field 'teacher'", TextView.class);
    viewTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNextInfo(v);
      }
    });
    // These four views are bound as fields only, with no click handling attached here.
    target.lover = Utils.findRequiredViewAsType(source, R.id.lover, "field 'lover'", RadioButton.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", RadioButton.class);
    target.nextInfo = Utils.findRequiredViewAsType(source, R.id.nextInfo, "field 'nextInfo'", TextView.class);
    target.layoutMoreAccount = Utils.findRequiredViewAsType(source, R.id.layoutMoreAccount, "field 'layoutMoreAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvScanQrCode, "field 'tvScanQrCode' and method 'tvScanQrCode'");
    target.tvScanQrCode = Utils.castView(view, R.id.tvScanQrCode, "field 'tvScanQrCode'", TextView.class);
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvScanQrCode();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and then clears target before anything else, so a second unbind call hits the null
    // check and throws instead of touching released views.
    SelectRegisterTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.students = null;
    target.teacher = null;
    target.lover = null;
    target.admin = null;
    target.nextInfo = null;
    target.layoutMoreAccount = null;
    target.tvScanQrCode = null;

    // Listeners are removed from the retained views because each debounced listener holds a
    // reference to the activity.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewStudents.setOnClickListener(null);
    viewStudents = null;
    viewTeacher.setOnClickListener(null);
    viewTeacher = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
  }
}
