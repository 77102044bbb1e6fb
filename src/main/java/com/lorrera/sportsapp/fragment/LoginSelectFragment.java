/*
 * Shows a login-choice screen with two buttons and passes a tap on the phone-login button to the
 * hosting activity through the listener inherited from ListenerHostFragment. newInstance stores
 * two strings in the argument bundle, onCreate reads them back, and onCreateView inflates the
 * layout and makes this fragment the click handler for both buttons.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrera.sportsapp.R;

/**
 * Lets the user choose between WeChat login and phone login.
 * Use the {@link LoginSelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginSelectFragment extends ListenerHostFragment implements View.OnClickListener {

    private Button wxLoginButton;
    private Button phoneLoginButton;

    /**
     * Puts both strings into the arguments bundle rather than a constructor, so the framework can
     * rebuild the fragment through the empty constructor and onCreate can read them back under the
     * same keys.
     */
    public static LoginSelectFragment newInstance(String param1, String param2) {
        LoginSelectFragment fragment = new LoginSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public LoginSelectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_select, container, false);

        wxLoginButton = (Button) view.findViewById(R.id.button_wx_login);
        phoneLoginButton = (Button) view.findViewById(R.id.button_phone_login);

        wxLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);

        return view;
    }

    /**
     * Both buttons share this handler, so the clicked view is matched by identity. Only the phone
     * button does anything: it sends item id 1 to the activity, and nothing happens if the
     * activity does not implement the listener interface.
     */
    @Override
    public void onClick(View v) {
        if (phoneLoginButton == v) {
            if (listener != null)
                listener.onItemSelected(1);;
        }
    }

}
