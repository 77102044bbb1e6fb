/*
 * Looks up the six views that RegisterUserInfoActivity declares with BindView, casts them and
 * assigns them to its fields. Five of them are wired to the activity's click methods through
 * debouncing listeners. Each clickable view is also kept in a private field so unbind can detach
 * its listener; ivUserImage gets no listener and so is not kept. unbind nulls the activity's
 * fields and these references, and a second call throws because target is already null.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterUserInfoActivity_ViewBinding implements Unbinder {
    private RegisterUserInfoActivity target;

    private View viewGoback;
    private View viewFaceIcon;
    private View viewName;
    private View viewGender;
    private View viewNextInfo;

    /**
     * Views are bound in order, and a missing or wrongly typed view throws from Utils. The views
     * bound before the failure stay assigned, and the later ones are not bound.
     */
    public RegisterUserInfoActivity_ViewBinding(final RegisterUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // castView checks the found view against ImageView and throws with the given description
        // if the layout holds another type.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.faceIcon, "field 'faceIcon' and method 'getFaceIcon'");
        target.faceIcon = Utils.castView(view, R.id.faceIcon, "field 'faceIcon'", TextView.class);
        viewFaceIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getFaceIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'inputName'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputName();
            }
        });
        view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'selectGender'");
        target.gender = Utils.castView(view, R.id.gender, "field 'gender'", TextView.class);
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextInfo, "field 'nextInfo' and method 'toNextInfo'");
        target.nextInfo = Utils.castView(view, R.id.nextInfo, "field 'nextInfo'", TextView.class);
        viewNextInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // toNextInfo is package-private; the binding can call it because both classes are
                // in the same package.
                target.toNextInfo();
            }
        });
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        RegisterUserInfoActivity target = this.target;
        // A repeated unbind fails here with a clear message instead of a null dereference on the
        // cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.faceIcon = null;
        target.name = null;
        target.gender = null;
        target.nextInfo = null;
        target.ivUserImage = null;

        // Listeners are detached so that views which outlive the binding no longer call into the
        // released activity.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewFaceIcon.setOnClickListener(null);
        viewFaceIcon = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewNextInfo.setOnClickListener(null);
        viewNextInfo = null;
    }
}
