/*
 * Asks for a phone number on the login screen. The get-PIN button accepts exactly 11 characters,
 * stores the number in UserInfo and passes it to the DataCallback set through
 * setNetRequestListener. The back image asks the host listener for page 0. newInstance packs two
 * strings into the arguments, and onCreate copies them into fields.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;

/**
 * A simple fragment subclass.
 * Use the {@link PhoneLoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhoneLoginFragment extends ListenerHostFragment {

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.button_get_pin)
    Button mBtnGetPin;
    @BindView(R.id.img_phone_login_back)
    ImageView mImgBack;
    @BindView(R.id.id_text_phone)
    EditText mTextPhone;

    /**
     * Holds the text read from the phone box on the last press of the get-PIN button.
     */
    private String phoneNumber;

    private String firstArg;
    private String secondArg;
    /**
     *  数据回调
     */
    private DataCallback listener4;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhoneLoginFragment.
     */
    public static PhoneLoginFragment newInstance(String param1, String param2) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        // Values stored with setArguments survive fragment recreation, and onCreate reads them
        // back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_phone_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.button_get_pin, R.id.img_phone_login_back})
    public void onButtonClick(View view) {
        // Both views share this handler, so the clicked view is compared by identity with the
        // bound fields.
        if (view == mBtnGetPin) {
            phoneNumber = mTextPhone.getText().toString();
            // Only the length is checked: any 11 characters pass, for example "12345678901", while
            // a 10-character entry shows a toast and stops here.
            if(phoneNumber.length() != 11){
                Toast.makeText(getContext(),
                        "\u624b\u673a\u53f7\u5fc5\u987b\u4e3a11\u4f4d",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Without a callback, the number is neither stored in UserInfo nor sent.
            if (listener4 != null) {
                UserInfo.getInstance().setPhone(phoneNumber);
                listener4.onTextReceived(phoneNumber);
            }
        } else if (view == mImgBack) {
            if (listener != null)
                listener.onItemSelected(0);
        }
    }

    /**
     * Replaces any earlier callback; with null, a valid number is neither stored nor sent.
     */
    public void setNetRequestListener(DataCallback dataCallback) {
        listener4 = dataCallback;
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the three view fields and detaches the two click listeners.
        unbinder.unbind();
        super.onDestroy();
    }
}
