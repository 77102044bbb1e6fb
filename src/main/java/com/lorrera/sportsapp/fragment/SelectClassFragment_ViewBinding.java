/*
 * Connects SelectClassFragment's fields and click handlers to the inflated layout, and later
 * undoes the connection. The constructor looks up each required view in the source view and
 * assigns it to the matching fragment field. For the sixteen clickable views it installs a
 * debouncing listener that calls the right fragment handler. It keeps its own reference to each
 * clickable view, so unbind can detach the listeners after nulling the fragment's fields. unbind
 * may run only once, and a null target marks it as done.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * Implements Unbinder so the fragment can keep the result of ButterKnife.bind and release it in
 * onDestroyView.
 */
public class SelectClassFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private SelectClassFragment target;

  /**
   * This class keeps its own reference to each clickable view, apart from the fragment's fields,
   * so unbind can still reach the view to clear its listener.
   */
  private View viewBtnXnq;

  private View viewBtnNj1;

  private View viewBtnNj2;

  private View viewBtnNj3;

  private View viewBtnNj4;

  private View viewBtnNj5;

  private View viewBtnNj6;

  private View viewBtnNj7;

  private View viewBtnNj8;

  private View viewBtnNj9;

  private View viewBtnG1;

  private View viewBtnG2;

  private View viewBtnG3;

  private View viewBtnQt;

  private View viewImgBack;

  /**
   * The fragment has no field for this view, so this reference is the only way to detach its
   * listener.
   */
  private View viewBtnSucess;

  /**
   * Views are bound in a fixed order; a missing id stops binding with an exception from
   * Utils.findRequiredView, using the description string to name the field or method.
   */
  public SelectClassFragment_ViewBinding(final SelectClassFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.id_btn_xnq, "field 'mBtnXnq' and method 'onButtonClick'");
    // castView fails if the view found under this id is not a Button.
    target.mBtnXnq = Utils.castView(view, R.id.id_btn_xnq, "field 'mBtnXnq'", Button.class);
    viewBtnXnq = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the Button parameter of onButtonClick, which then
        // finds it in gradeCodes; this button gives code "0".
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    // Every grade button goes through the same steps: look it up, assign it to the fragment field,
    // remember it for unbind, and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.id_btn_nj1, "field 'mBtnNj1' and method 'onButtonClick'");
    target.mBtnNj1 = Utils.castView(view, R.id.id_btn_nj1, "field 'mBtnNj1'", Button.class);
    viewBtnNj1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click on this button leads to grade code "1" in the fragment.
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj2, "field 'mBtnNj2' and method 'onButtonClick'");
    target.mBtnNj2 = Utils.castView(view, R.id.id_btn_nj2, "field 'mBtnNj2'", Button.class);
    viewBtnNj2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj3, "field 'mBtnNj3' and method 'onButtonClick'");
    target.mBtnNj3 = Utils.castView(view, R.id.id_btn_nj3, "field 'mBtnNj3'", Button.class);
    viewBtnNj3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj4, "field 'mBtnNj4' and method 'onButtonClick'");
    target.mBtnNj4 = Utils.castView(view, R.id.id_btn_nj4, "field 'mBtnNj4'", Button.class);
    viewBtnNj4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    // A click on this button leads to grade code "5".
    view = Utils.findRequiredView(source, R.id.id_btn_nj5, "field 'mBtnNj5' and method 'onButtonClick'");
    target.mBtnNj5 = Utils.castView(view, R.id.id_btn_nj5, "field 'mBtnNj5'", Button.class);
    viewBtnNj5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj6, "field 'mBtnNj6' and method 'onButtonClick'");
    target.mBtnNj6 = Utils.castView(view, R.id.id_btn_nj6, "field 'mBtnNj6'", Button.class);
    viewBtnNj6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj7, "field 'mBtnNj7' and method 'onButtonClick'");
    target.mBtnNj7 = Utils.castView(view, R.id.id_btn_nj7, "field 'mBtnNj7'", Button.class);
    viewBtnNj7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj8, "field 'mBtnNj8' and method 'onButtonClick'");
    target.mBtnNj8 = Utils.castView(view, R.id.id_btn_nj8, "field 'mBtnNj8'", Button.class);
    viewBtnNj8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_nj9, "field 'mBtnNj9' and method 'onButtonClick'");
    target.mBtnNj9 = Utils.castView(view, R.id.id_btn_nj9, "field 'mBtnNj9'", Button.class);
    viewBtnNj9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    // From here on, the buttons lead to codes "10", "11" and "12" in the fragment's gradeCodes.
    view = Utils.findRequiredView(source, R.id.id_btn_g1, "field 'mBtnG1' and method 'onButtonClick'");
    target.mBtnG1 = Utils.castView(view, R.id.id_btn_g1, "field 'mBtnG1'", Button.class);
    viewBtnG1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_g2, "field 'mBtnG2' and method 'onButtonClick'");
    target.mBtnG2 = Utils.castView(view, R.id.id_btn_g2, "field 'mBtnG2'", Button.class);
    viewBtnG2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_g3, "field 'mBtnG3' and method 'onButtonClick'");
    target.mBtnG3 = Utils.castView(view, R.id.id_btn_g3, "field 'mBtnG3'", Button.class);
    viewBtnG3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    // The last grade button; its clicks lead to code "13".
    view = Utils.findRequiredView(source, R.id.id_btn_qt, "field 'mBtnQt' and method 'onButtonClick'");
    target.mBtnQt = Utils.castView(view, R.id.id_btn_qt, "field 'mBtnQt'", Button.class);
    viewBtnQt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(Utils.<Button>castParam(p0, "doClick", 0, "onButtonClick", 0, Button.class));
      }
    });
    // The back image passes the View through unchanged, because onBackClick takes a View rather
    // than a Button.
    view = Utils.findRequiredView(source, R.id.id_img_back, "field 'mimgBack' and method 'onBackClick'");
    target.mimgBack = Utils.castView(view, R.id.id_img_back, "field 'mimgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment forwards this click to its host listener with index 6.
        target.onBackClick(p0);
      }
    });
    // Views with no click handler are only looked up and type-checked, so unbind has no listener
    // to remove for them.
    target.mTvxx = Utils.findRequiredViewAsType(source, R.id.id_tv_xx, "field 'mTvxx'", TextView.class);
    target.mTvcz = Utils.findRequiredViewAsType(source, R.id.id_tv_cz, "field 'mTvcz'", TextView.class);
    target.mTvgzjys = Utils.findRequiredViewAsType(source, R.id.id_tv_gzjys, "field 'mTvgzjys'", TextView.class);
    target.mLyxx1 = Utils.findRequiredViewAsType(source, R.id.id_ly_xx1, "field 'mLyxx1'", LinearLayout.class);
    target.mLyxx2 = Utils.findRequiredViewAsType(source, R.id.id_ly_xx2, "field 'mLyxx2'", LinearLayout.class);
    target.mLycz = Utils.findRequiredViewAsType(source, R.id.id_ly_cz, "field 'mLycz'", LinearLayout.class);
    target.mLygzjys = Utils.findRequiredViewAsType(source, R.id.id_ly_gzjys, "field 'mLygzjys'", LinearLayout.class);
    // The confirm button only needs a listener, since onBtnSucessClick takes no arguments and no
    // fragment field holds this view.
    view = Utils.findRequiredView(source, R.id.id_btn_sucess, "method 'onBtnSucessClick'");
    viewBtnSucess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSucessClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local first, so the fragment's fields can still be nulled after
    // this.target is cleared.
    SelectClassFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the destroyed views; until the next bind, fragment
    // methods that touch them, such as applySchoolType, would see null.
    target.mBtnXnq = null;
    target.mBtnNj1 = null;
    target.mBtnNj2 = null;
    target.mBtnNj3 = null;
    target.mBtnNj4 = null;
    target.mBtnNj5 = null;
    target.mBtnNj6 = null;
    target.mBtnNj7 = null;
    target.mBtnNj8 = null;
    target.mBtnNj9 = null;
    target.mBtnG1 = null;
    target.mBtnG2 = null;
    target.mBtnG3 = null;
    target.mBtnQt = null;
    target.mimgBack = null;
    target.mTvxx = null;
    target.mTvcz = null;
    target.mTvgzjys = null;
    target.mLyxx1 = null;
    target.mLyxx2 = null;
    target.mLycz = null;
    target.mLygzjys = null;

    // Listeners are removed through the saved references, because the fragment fields are already
    // null; this breaks the link from each view back to the fragment.
    viewBtnXnq.setOnClickListener(null);
    viewBtnXnq = null;
    viewBtnNj1.setOnClickListener(null);
    viewBtnNj1 = null;
    viewBtnNj2.setOnClickListener(null);
    viewBtnNj2 = null;
    viewBtnNj3.setOnClickListener(null);
    viewBtnNj3 = null;
    viewBtnNj4.setOnClickListener(null);
    viewBtnNj4 = null;
    viewBtnNj5.setOnClickListener(null);
    viewBtnNj5 = null;
    viewBtnNj6.setOnClickListener(null);
    viewBtnNj6 = null;
    viewBtnNj7.setOnClickListener(null);
    viewBtnNj7 = null;
    viewBtnNj8.setOnClickListener(null);
    viewBtnNj8 = null;
    viewBtnNj9.setOnClickListener(null);
    viewBtnNj9 = null;
    viewBtnG1.setOnClickListener(null);
    viewBtnG1 = null;
    viewBtnG2.setOnClickListener(null);
    viewBtnG2 = null;
    viewBtnG3.setOnClickListener(null);
    viewBtnG3 = null;
    viewBtnQt.setOnClickListener(null);
    viewBtnQt = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    // The confirm button is detached here too, even though the fragment never held it in a field.
    viewBtnSucess.setOnClickListener(null);
    viewBtnSucess = null;
  }
}
