package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;

/**
 * "Coming soon" page for home shortcuts whose content is not ready yet. The "from" argument names
 * the main-menu page to return to.
 */
public class WaitingFragment extends BaseFragment {
    private String tag = "WaitingFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.goBack)
    void goBack() {
        Bundle args = getArguments();
        // "from" becomes "showpage", so the main menu opens the page this one came from.
        if (args != null && args.containsKey("from")) {
            args.putString("showpage", args.getString("from"));
        }
        switchPage(MainMenuFragment.class, args);
    }

    public boolean switchPage(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
