package com.lorrera.sportsapp.fragments.sports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrera.sportsapp.R;

/**
 * Third tab of the six-tab sports page; its content is not ready yet, so it shows a "coming soon" notice.
 */
public class TabThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sports_waiting, container, false);
    }
}
