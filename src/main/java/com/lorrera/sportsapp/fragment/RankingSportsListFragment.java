/*
 * Lists the sports through RankingSportsAdapter and sends navigation to the host listener as page
 * numbers. ButterKnife binds the back button and the list in onCreateView, and the Unbinder
 * releases them in onDestroyView. The bound fields are therefore usable only between those two
 * calls.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.RankingSportsAdapter;

/**
 * Menu of the per-sport rankings. The jump-rope row opens the ranking page (13); back returns to
 * the main page (8).
 */
public class RankingSportsListFragment extends ListenerHostFragment {

    @BindView(R.id.id_back_in_ranking_sportslist)
    ImageView imgBack;
    @BindView(R.id.id_listview_ranking_sport)
    ListView listView;

    private Unbinder unbinder;

    public static RankingSportsListFragment newInstance(String param1, String param2) {
        RankingSportsListFragment fragment = new RankingSportsListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_sportslist, container, false);
        // Must run before listView is used, since it fills that field. It also wires the @OnClick
        // back handler.
        unbinder = ButterKnife.bind(this, view);
        listView.setAdapter(new RankingSportsAdapter(getContext()));
        // position counts from 0 in the adapter's row order. Taps on any row other than the first
        // do nothing.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Only the jump-rope ranking has a page.
            if (position == 0 && listener != null) {
                listener.onItemSelected(13);
            }
        });
        return view;
    }

    @OnClick(R.id.id_back_in_ranking_sportslist)
    void onBackPressed() {
        if (listener != null) {
            listener.onItemSelected(8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so the destroyed view hierarchy is not held by
        // the fragment.
        unbinder.unbind();
    }
}
