/*
 * Lets the user pick a role with three radio buttons, then moves on according to the choice.
 * Tapping back and confirming with students checked both request MainMenuFragment with showpage
 * set to PersonInfoFragment. Confirming with teacher checked requests WebPageFragment with a title
 * and a URL built from the current user's mobile number.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;

public class ChangeUserTypeFragment extends BaseFragment {
    private String tag = "ChangeUserType";
    @BindView(R.id.students)
    RadioButton students;

    @BindView(R.id.teacher)
    RadioButton teacher;

    @BindView(R.id.admin)
    RadioButton admin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changeuser_type, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * 返回
     */
    @OnClick(R.id.goBack)
    void toBack() {
        Bundle bundle = new Bundle();
        bundle.putString("showpage", "PersonInfoFragment");
        switchPage(MainMenuFragment.class, bundle);
    }

    @OnClick(R.id.confirm)
    void toNextInfo() {
        // The checks run in order, students first and then teacher; when neither is checked, no
        // page switch is requested.
        if (students.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("showpage", "PersonInfoFragment");
            switchPage(MainMenuFragment.class, bundle);
        } else if (teacher.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "PersonInfoFragment");
            bundle.putString("title", "体育老师/班主任");
            // The mobile number fills the phone query parameter, and
            // MyApplication.getCurrentUser() must return a user here or the call throws.
            bundle.putString("url",
                    String.format("https://app.example:1443/webapp/#/teacherHome?phone=%s",
                            MyApplication.getCurrentUser().getMobileNumber()));
            switchPage(WebPageFragment.class, bundle);
        }
    }

    public boolean switchPage(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
