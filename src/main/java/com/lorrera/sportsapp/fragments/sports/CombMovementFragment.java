/*
 * Inflates a tab of three items. A tap opens SportsIndroduceActivity with an int "sportsMode"
 * chosen by which item was tapped.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;

/**
 * Tab of three further movements beside the basic ones. Tapping an item opens
 * SportsIndroduceActivity with its "sportsMode" (the codes of SportUtils.toActionCode).
 */
public class CombMovementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comb_movement, container, false);
        // Binding registers the @OnClick handler on all three items; without it, taps do nothing.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.rl_item1, R.id.rl_item2, R.id.rl_item3})
    void onItemClick(View view) {
        // rl_item1 左右横跳 13, rl_item2 纵跳 14, rl_item3 原地慢跑 15.
        int mode;
        // Any other view id returns before an intent is built.
        switch (view.getId()) {
            case R.id.rl_item1:
                mode = 13;
                break;
            case R.id.rl_item2:
                mode = 14;
                break;
            case R.id.rl_item3:
                mode = 15;
                break;
            default:
                return;
        }
        Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
        // The mode is stored as an int extra, so a reader must fetch it as an int under this key.
        intent.putExtra("sportsMode", mode);
        startActivity(intent);
    }
}
