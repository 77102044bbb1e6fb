/*
 * Connects a ScanResultActivity to its inflated layout. The constructor finds each required view
 * under source by resource id, casts it into the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handler methods. Views that only carry a click handler
 * are kept in this binding's private fields so that unbind can later detach them. The constructor
 * must run after the layout exists. unbind works once: it clears the activity's view fields and
 * every listener set here.
 */
package com.lorrera.sportsapp.activity.richscan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ScanResultActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. goBack, tvCancleLogin and
   * btnReViewQrcode have no matching activity field, so these fields are the binding's only handle
   * on them.
   */
  private View btnBindAccountView;
  private View btnLoginQrcodeView;
  private View goBackView;
  private View tvCancleLoginView;
  private View btnReViewQrcodeView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, quoting the
   * description string, when the id is absent under source or the view has another type. A layout
   * change that drops or retypes one of these ids therefore fails at bind time instead of leaving
   * a null field.
   */
  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both a field and a click method, so the description names both. The string
    // is used only in the error message.
    view = Utils.findRequiredView(source, R.id.btnBindAccount, "field 'btnBindAccount' and method 'btnBindAccount'");
    target.btnBindAccount = Utils.castView(view, R.id.btnBindAccount, "field 'btnBindAccount'", Button.class);
    btnBindAccountView = view;
    // ButterKnife's debouncing listener drops clicks that land before its posted reset runs on the
    // main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only handler here that is passed the clicked View. The others take no
        // arguments.
        target.btnBindAccount(v);
      }
    });
    target.tipLogin = Utils.findRequiredViewAsType(source, R.id.tipLogin, "field 'tipLogin'", TextView.class);
    target.tipLoginError = Utils.findRequiredViewAsType(source, R.id.tipLoginError, "field 'tipLoginError'", TextView.class);
    target.layoutCorrect = Utils.findRequiredViewAsType(source, R.id.layoutCorrect, "field 'layoutCorrect'", LinearLayout.class);
    target.layoutCorrect2 = Utils.findRequiredViewAsType(source, R.id.layoutCorrect2, "field 'layoutCorrect2'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLoginQrcode, "field 'btnLoginQrcode' and method 'btnLoginQr'");
    target.btnLoginQrcode = Utils.castView(view, R.id.btnLoginQrcode, "field 'btnLoginQrcode'", Button.class);
    btnLoginQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginQr();
      }
    });
    target.tiperror = Utils.findRequiredViewAsType(source, R.id.tiperror, "field 'tiperror'", ImageView.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserGrade = Utils.findRequiredViewAsType(source, R.id.tvUserGrade, "field 'tvUserGrade'", TextView.class);
    // Bound for its click only. No activity field receives this view, so goBackView holds the sole
    // reference.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // A second view routed to the same goBack handler, so tapping this text does exactly what the
    // back control does.
    view = Utils.findRequiredView(source, R.id.tvCancleLogin, "method 'goBack'");
    tvCancleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReViewQrcode, "method 'btnReViewQrcode'");
    btnReViewQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnReViewQrcode();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // The target is copied to a local and the field is nulled before any clearing. A second call
    // therefore throws instead of dereferencing listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so the activity no longer points into the
    // discarded hierarchy.
    target.btnBindAccount = null;
    target.tipLogin = null;
    target.tipLoginError = null;
    target.layoutCorrect = null;
    target.layoutCorrect2 = null;
    target.layoutError = null;
    target.btnLoginQrcode = null;
    target.tiperror = null;
    target.tvErrorTitle = null;
    target.tvErrorContent = null;
    target.tvTitle = null;
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvUserGrade = null;

    // Each listener is detached before its reference is dropped, so the view stops holding an
    // anonymous class that captures the activity.
    btnBindAccountView.setOnClickListener(null);
    btnBindAccountView = null;
    btnLoginQrcodeView.setOnClickListener(null);
    btnLoginQrcodeView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    tvCancleLoginView.setOnClickListener(null);
    tvCancleLoginView = null;
    btnReViewQrcodeView.setOnClickListener(null);
    btnReViewQrcodeView = null;
  }
}
