/*
 * Wires a FaceCaptureActivity's views and click handlers from an inflated view tree, and undoes
 * that wiring on unbind. The constructor looks up each required view by id, stores it in the
 * activity's fields and attaches debouncing click listeners that forward to the activity's
 * methods. The four private view fields keep the clicked views so that unbind can detach their
 * listeners. unbind clears the activity's fields and the listeners, and it works only once per
 * binding instance.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class FaceCaptureActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind call is detected.
     */
    private FaceCaptureActivity target;

    private View viewGoback;
    private View viewSureFace;
    private View viewChangeFacing;
    private View viewPhoneAlbum;

    public FaceCaptureActivity_ViewBinding(final FaceCaptureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so a layout without
        // goback fails here, before any later view is bound.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", PreviewView.class);
        target.tvTeacherCard = Utils.findRequiredViewAsType(source, R.id.tvTeacherCard, "field 'tvTeacherCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivChange_facing, "field 'ivChange_facing' and method 'ivChange_facing'");
        target.ivChange_facing = Utils.castView(view, R.id.ivChange_facing, "field 'ivChange_facing'", ImageView.class);
        viewChangeFacing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivChange_facing();
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneAlbum, "field 'phoneAlbum' and method 'phoneAlbum'");
        target.phoneAlbum = Utils.castView(view, R.id.phoneAlbum, "field 'phoneAlbum'", TextView.class);
        viewPhoneAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneAlbum();
            }
        });
        // sureFace only triggers takePic and has no activity field, so viewSureFace is the only
        // reference that unbind can use to clear its listener.
        view = Utils.findRequiredView(source, R.id.sureFace, "method 'takePic'");
        viewSureFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePic();
            }
        });
    }

    @Override
    public void unbind() {
        FaceCaptureActivity target = this.target;
        // A repeated unbind fails here with a clear message instead of a null dereference on the
        // already cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.previewView = null;
        target.tvTeacherCard = null;
        target.ivChange_facing = null;
        target.phoneAlbum = null;

        // Listeners are detached so that views which outlive the binding no longer call into the
        // released activity.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewChangeFacing.setOnClickListener(null);
        viewChangeFacing = null;
        viewPhoneAlbum.setOnClickListener(null);
        viewPhoneAlbum = null;
        viewSureFace.setOnClickListener(null);
        viewSureFace = null;
    }
}
