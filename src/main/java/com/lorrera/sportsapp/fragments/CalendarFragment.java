/*
 * Shows the calendar layout and goes back when the back view is tapped, passing MainMenuFragment
 * with a null bundle to switchPage.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;

public class CalendarFragment extends BaseFragment {
    private String tag = "CalendarFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // Binding here is what attaches the goBack click handler; the fragment has no bound
        // fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        switchPage(MainMenuFragment.class, null);
    }

    public boolean switchPage(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
