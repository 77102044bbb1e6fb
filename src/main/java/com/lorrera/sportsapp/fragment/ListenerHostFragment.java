package com.lorrera.sportsapp.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that reports selections to its hosting activity
 * when the activity implements {@link OnItemSelectedListener}.
 */
public class ListenerHostFragment extends Fragment {


    /**
     * Callback interface that the hosting activity may implement.
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(int itemId);
    }


    protected OnItemSelectedListener listener;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener is set only when the host implements the interface. Otherwise it stays
        // null, so subclasses must check it before each call.
        if (activity instanceof OnItemSelectedListener) {
            listener = (OnItemSelectedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing are routed through onStop and onStart, so start-time refreshes in
        // subclasses also run when the fragment is shown again.
        if (hidden)
            onStop();
        else
            onStart();
    }

}
