/*
 * Collects a six-digit verification code in six one-character fields and hands the phone number
 * and code to a DataCallback. A shared text watcher moves focus forward as each field fills, and a
 * shared key listener moves it back on delete. The code reaches submitPin in three ways: the
 * confirm button, typing the last digit, or setPin filling all six fields, which submits after a
 * one-second delay. The phone number is read from the UserInfo singleton on each onStart and shown
 * partly masked. A tap on the back image reports item id 1 to the hosting activity.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrera.sportsapp.LoginActivity;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;

/**
 * Lets the user enter the six-digit verification code sent to their phone.
 * Use the {@link PhonePinFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhonePinFragment extends ListenerHostFragment implements TextWatcher, View.OnClickListener {

    /**
     * Both start empty rather than null, because fillPinFields compares pin to "" and
     * showMaskedPhone checks the length.
     */
    private String phone = "";
    private String pin = "";
    /**
     * Set only while fillPinFields writes the fields, so afterTextChanged can tell a programmatic
     * fill from typing and does not submit twice.
     */
    private boolean fillingPins = false;

    public static PhonePinFragment newInstance(String param1, String param2) {
        PhonePinFragment fragment = new PhonePinFragment();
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

    private ImageView backImage;
    private Button sendPinButton;
    private Button confirmButton;
    private TextView phoneNumberText;

    private EditText pin1Input;
    private EditText pin2Input;
    private EditText pin3Input;
    private EditText pin4Input;
    private EditText pin5Input;
    private EditText pin6Input;

    private View.OnKeyListener keyListener;

    private DataCallback netRequestListener;

    public PhonePinFragment() {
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

    /**
     * The view references are stored in fields, so setPin and setPhone only update the screen
     * after this method has run; before that, they only store the values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phone_pin, container, false);

        sendPinButton = (Button) view.findViewById(R.id.button_send_pin);
        sendPinButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.id_btn_pin_ok);
        confirmButton.setOnClickListener(this);
        backImage = (ImageView) view.findViewById(R.id.img_phone_pin_back);
        backImage.setOnClickListener(this);
        phoneNumberText = (TextView) view.findViewById(R.id.id_tv_send_phone_num);

        pin1Input = (EditText) view.findViewById(R.id.pin1);
        pin2Input = (EditText) view.findViewById(R.id.pin2);
        pin3Input = (EditText) view.findViewById(R.id.pin3);
        pin4Input = (EditText) view.findViewById(R.id.pin4);
        pin5Input = (EditText) view.findViewById(R.id.pin5);
        pin6Input = (EditText) view.findViewById(R.id.pin6);
        // One watcher serves all six fields, so afterTextChanged cannot tell which field changed
        // and uses the focused field instead.
        pin1Input.addTextChangedListener(this);
        pin2Input.addTextChangedListener(this);
        pin3Input.addTextChangedListener(this);
        pin4Input.addTextChangedListener(this);
        pin5Input.addTextChangedListener(this);
        pin6Input.addTextChangedListener(this);


        // On a delete key-down in a field that holds exactly one character, moves focus to the
        // previous field. For example, if pin3 holds "7" and has focus, focus moves to pin2. The
        // first field has no branch because there is no field before it.
        keyListener= new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) { // 回退键监听
                        if (pin6Input.isFocused()&&pin6Input.getText().toString().length() == 1) {
                            pin5Input.requestFocus();
                        } else if (pin5Input.isFocused()&&pin5Input.getText().toString().length() == 1) {
                            pin4Input.requestFocus();
                        } else if (pin4Input.isFocused()&&pin4Input.getText().toString().length() == 1) {
                            pin3Input.requestFocus();
                        } else if (pin3Input.isFocused()&&pin3Input.getText().toString().length() == 1) {
                            pin2Input.requestFocus();
                        } else if (pin2Input.isFocused()&&pin2Input.getText().toString().length() == 1) {
                            pin1Input.requestFocus();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the field that received the key
                // still runs its own delete and clears its character.
                return false;
            }
        };
        pin1Input.setOnKeyListener(keyListener);
        pin2Input.setOnKeyListener(keyListener);
        pin3Input.setOnKeyListener(keyListener);
        pin4Input.setOnKeyListener(keyListener);
        pin5Input.setOnKeyListener(keyListener);
        pin6Input.setOnKeyListener(keyListener);

        // Applies a pin that setPin stored before the fields existed. When pin is still empty,
        // nothing happens.
        fillPinFields();

        return view;
    }

    /**
     * ListenerHostFragment.onHiddenChanged calls onStart when the fragment is shown again, so the
     * number is also refreshed after unhiding, not only on the normal lifecycle start.
     */
    @Override
    public void onStart() {
        super.onStart();
        setPhone(UserInfo.getInstance().getMobileNumber());
    }

    /**
     * Runs only for an 11-character number and only once the view exists. The string is built from
     * the first three characters, four asterisks and the characters from index 6 onward. For
     * example, 12345678901 becomes 123****78901.
     */
    private void showMaskedPhone() {
        if (phoneNumberText != null && phone != null && phone.length() == 11) {
            // 手机号码第4-6位用"****"显示
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(6);
            phoneNumberText.setText(getResources().getString(R.string.message_send_to) + maskedPhone);

        }
    }

    /**
     * The code is built from whatever the six fields hold. The check only requires that none is
     * empty, and a failed check shows a long toast instead of submitting.
     */
    @Override
    public void onClick(View v) {
        if (confirmButton == v) {
            String value1 = pin1Input.getText().toString();
            String value2 = pin2Input.getText().toString();
            String value3 = pin3Input.getText().toString();
            String value4 = pin4Input.getText().toString();
            String value5 = pin5Input.getText().toString();
            String value6 = pin6Input.getText().toString();

            if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2) && !TextUtils.isEmpty(value3) &&
                !TextUtils.isEmpty(value4) && !TextUtils.isEmpty(value5) && !TextUtils.isEmpty(value6)) {
                String pin = value1+value2+value3+value4+value5+value6;
                submitPin(phone, pin);
            } else {
                Toast.makeText(getContext(), "验证码输入不正确", Toast.LENGTH_LONG).show();
            }
        } else if (backImage == v) {
            if (listener != null)
                listener.onItemSelected(1);;
        }
    }

    /**
     * Until this is set, submitPin does nothing, so the code typed or filled in is dropped.
     */
    public void setNetRequestListener(DataCallback netRequestListener) {
        this.netRequestListener = netRequestListener;
    }

    /**
     * onStart also calls this with the number from UserInfo, which replaces any value set here
     * earlier.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        showMaskedPhone();
    }

    /**
     * Typically used to fill in a received code. With six or more characters this also triggers a
     * delayed submit.
     */
    public void setPin(String pin) {
        this.pin = pin;
        fillPinFields();
    }

    /**
     * Each field takes one character at its position and only if the pin is long enough. A
     * four-character pin fills pin1 to pin4 and does not submit. The null checks cover calls made
     * before onCreateView.
     */
    private void fillPinFields() {
        if (pin.compareTo("") != 0) {
            fillingPins = true;
            if (pin1Input != null && pin.length() > 0)
                pin1Input.setText(pin.substring(0, 1));
            if (pin2Input != null && pin.length() > 1)
                pin2Input.setText(pin.substring(1, 2));
            if (pin3Input != null && pin.length() > 2)
                pin3Input.setText(pin.substring(2, 3));
            if (pin4Input != null && pin.length() > 3)
                pin4Input.setText(pin.substring(3, 4));
            if (pin5Input != null && pin.length() > 4)
                pin5Input.setText(pin.substring(4, 5));
            // The delayed runnable reads the pin field when it runs, a second later, not when it
            // is posted.
            if (pin6Input != null && pin.length() > 5) {
                pin6Input.setText(pin.substring(5, 6));
                // 填写完了6位验证码，停留1秒后再提交验证码
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        Log.i("TAG", "mPin filled");
                        submitPin(phone, pin);
                    }
                }, 1000);
            }
            // The flag is cleared right after the setText calls, because each setText runs
            // afterTextChanged at once; the delayed submit runs later and does not depend on the
            // flag.
            fillingPins = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * When the focused field reaches one character, focus moves to the next field. The last field
     * submits only when typed into, not during a fill, and only when every earlier field holds
     * exactly one character.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (pin1Input.isFocused()&& s.toString().length() == 1) {
            pin2Input.requestFocus();
        } else if (pin2Input.isFocused()&& s.toString().length() == 1) {
            pin3Input.requestFocus();
        } else if (pin3Input.isFocused()&& s.toString().length() == 1) {
            pin4Input.requestFocus();
        } else if (pin4Input.isFocused()&& s.toString().length() == 1) {
            pin5Input.requestFocus();
        } else if (pin5Input.isFocused()&& s.toString().length() == 1) {
            pin6Input.requestFocus();
        } else if (pin6Input.isFocused()&& s.toString().length() == 1 && !fillingPins) {
            if (pin1Input.getText().toString().length()== 1 && pin2Input.getText().toString().length()== 1 &&
                    pin3Input.getText().toString().length()== 1 && pin4Input.getText().toString().length()== 1 &&
                    pin5Input.getText().toString().length()== 1) {
                String enteredPin = pin1Input.getText().toString() + pin2Input.getText().toString() +
                        pin3Input.getText().toString() + pin4Input.getText().toString() +
                        pin5Input.getText().toString() + pin6Input.getText().toString();
                submitPin(phone, enteredPin);
            }
        }
    }

    /**
     * Passes the phone and code through the callback's onErrorMessage method. This is the only
     * place that reaches the callback, and nothing happens when no callback has been set.
     */
    private void submitPin(String phone, String pin) {
        if (netRequestListener != null) {
            netRequestListener.onErrorMessage(phone, pin);
        }
    }
}
