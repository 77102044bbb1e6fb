/*
 * Binds PersonalInfoFragment's six view fields to its layout and routes clicks on five rows to the
 * single onItemClick method. It passes the clicked view so the fragment can switch on its id. The
 * five row views are kept in view through view4 only so unbind can remove their listeners. unbind
 * also nulls the six fields and throws if the binding was already cleared.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which checks it first.
     */
    private PersonalInfoFragment target;
    private View view;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the widget
        // class differs, so layout changes must keep these ids and types.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.layoutWdbj = Utils.findRequiredViewAsType(source, R.id.id_layout_wdbj, "field 'layoutWdbj'", RelativeLayout.class);
        target.tvXm = Utils.findRequiredViewAsType(source, R.id.tx_xm, "field 'tvXm'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tx_school, "field 'tvSchool'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tx_class, "field 'tvClass'", TextView.class);
        target.mImgFace = Utils.findRequiredViewAsType(source, R.id.id_img_face, "field 'mImgFace'", ImageView.class);
        // This local variable shadows the field of the same name, which is therefore set through
        // this.view.
        View view = Utils.findRequiredView(source, R.id.id_record_layout, "method 'onItemClick'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onItemClick reads its id to choose the action.
                target.onItemClick(p0);
            }
        });
        // The local variable is reused for each row, and each value is copied into its own field
        // before the variable is reassigned.
        view = Utils.findRequiredView(source, R.id.id_exchange_layout, "method 'onItemClick'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_highest_layout, "method 'onItemClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wdry, "method 'onItemClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_btn, "method 'onItemClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling mImgFace here is what the fragment's handler checks before loading a downloaded
        // avatar.
        target.tvTitle = null;
        target.layoutWdbj = null;
        target.tvXm = null;
        target.tvSchool = null;
        target.tvClass = null;
        target.mImgFace = null;

        // Listeners are removed before the references are dropped, so the row views stop pointing
        // at the fragment.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
