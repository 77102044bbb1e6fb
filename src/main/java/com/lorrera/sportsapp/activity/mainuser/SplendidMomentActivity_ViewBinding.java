/*
 * Connects SplendidMomentActivity to its layout. The constructor looks up each required view by
 * id, stores six of them in the activity's fields, and wires seven clickable views to the
 * activity's handler methods through debouncing listeners. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may be called once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.DotView;

public class SplendidMomentActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private SplendidMomentActivity target;

    /**
     * Kept so that unbind can detach each listener. Apart from goback, these clickable views are
     * not stored on the activity.
     */
    private View goBackView;
    private View btnClick5View;
    private View btnClick3View;
    private View btnClick4View;
    private View btnClick6View;
    private View btnClick2View;
    private View btnClickView;

    public SplendidMomentActivity_ViewBinding(SplendidMomentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing, and castView
        // throws when the view has the wrong type, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'goBack'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        goBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has
        // run, so a fast double tap calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvSportTeam = Utils.findRequiredViewAsType(source, R.id.tvSportTeam, "field 'tvSportTeam'", TextView.class);
        target.layoutTitleSportTeam = Utils.findRequiredViewAsType(source, R.id.layoutTitleSportTeam, "field 'layoutTitleSportTeam'", RelativeLayout.class);
        target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", DotView.class);
        // The next six views have no field of their own, and each listener just forwards to one
        // activity handler.
        view = Utils.findRequiredView(source, R.id.btnclick5, "method 'btnclick5'");
        btnClick5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnclick5();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnclick3, "method 'btnclick3'");
        btnClick3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnclick3();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnclick4, "method 'btnclick4'");
        btnClick4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnclick4();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnclick6, "method 'btnclick6'");
        btnClick6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnclick6();
            }
        });
        // The id btnclick2 is wired to the method named btnclick, which runs the perspective warp.
        view = Utils.findRequiredView(source, R.id.btnclick2, "method 'btnclick'");
        btnClick2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnclick();
            }
        });
        // btnClick, with a capital C, is a separate id from the btnclick ones and triggers
        // opencvImage.
        view = Utils.findRequiredView(source, R.id.btnClick, "method 'opencvImage'");
        btnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.opencvImage();
            }
        });
    }

    @Override
    public void unbind() {
        SplendidMomentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled right after the check, so a second call fails there rather than working
        // on cleared views.
        this.target = null;

        target.goback = null;
        target.tvSportTeam = null;
        target.layoutTitleSportTeam = null;
        target.ivImage1 = null;
        target.ivImage = null;
        target.dotView = null;

        // Each listener captured the target constructor parameter, so detaching them stops the
        // views from referencing the activity.
        goBackView.setOnClickListener(null);
        goBackView = null;
        btnClick5View.setOnClickListener(null);
        btnClick5View = null;
        btnClick3View.setOnClickListener(null);
        btnClick3View = null;
        btnClick4View.setOnClickListener(null);
        btnClick4View = null;
        btnClick6View.setOnClickListener(null);
        btnClick6View = null;
        btnClick2View.setOnClickListener(null);
        btnClick2View = null;
        btnClickView.setOnClickListener(null);
        btnClickView = null;
    }
}
