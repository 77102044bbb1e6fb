/*
 * Connects FaceCaptureFragment to its layout: the constructor fills the back button and preview
 * fields by id and makes the back button call toBack through a debounced listener, and unbind
 * clears both fields and the listener.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class FaceCaptureFragment_ViewBinding implements Unbinder {
  private FaceCaptureFragment target;

  private View gobackView;

  public FaceCaptureFragment_ViewBinding(final FaceCaptureFragment target, View source) {
    this.target = target;

    View view;
    // The back button is found once as a plain view for its click listener, then cast to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
  }

  @Override
  public void unbind() {
    FaceCaptureFragment target = this.target;
    // Because target is cleared first, any second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.previewView = null;

    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
