/*
 * Shows a two-option gender screen and reports navigation codes to the host listener. Tapping
 * either option marks that layout selected, clears the other one and writes "0" or "1" into the
 * shared UserInfo singleton immediately, so the choice is stored before OK is pressed. OK advances
 * with code 6 only when one of the two views has its selected flag set; otherwise a long toast
 * asks the user to choose. Back sends code 4.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.UserInfo;

public class SelectGenderFragment extends ListenerHostFragment {

    private static SelectGenderFragment instance;

    /**
     * Lazily creates one shared instance on the first call; every later call returns that same
     * object.
     */
    public static SelectGenderFragment getInstance(){
        if(instance == null){
            instance = new SelectGenderFragment();
        }

        return instance;
    }

    @BindView(R.id.boy)
    LinearLayout boy;
    @BindView(R.id.girl)
    LinearLayout girl;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.select_gender_fragment_layout, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; it is nulled after
        // unbinding because a second unbind throws.
        unbinder = ButterKnife.bind(this, v);

        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.ok)
    public void onOkBtnClick(View view){

        // The check reads the views' selected flags, not UserInfo, so a gender stored earlier does
        // not count when neither view is marked.
        if(boy.isSelected() || girl.isSelected()){
            if(listener != null){
                listener.onItemSelected(6);
            }
        } else {
            Toast.makeText(getContext(), "请选择性别", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 返回上一级导航
     */
    @OnClick(R.id.back)
    public void onBackPressed() {
        Log.d("SelectGenderFragment", "onBackPressed: ");
        if (listener != null) {
            listener.onItemSelected(4);
        }
    }

    @OnClick(R.id.boy)
    public void onStudentsSelected(View view){

        boy.setSelected(true);

        if(girl.isSelected()){

            girl.setSelected(false);
        }

        UserInfo.getInstance().setGender("0");


    }

    @OnClick(R.id.girl)
    public void onPhysicalSelected(View view){

        girl.setSelected(true);

        if(boy.isSelected()){

            boy.setSelected(false);
        }

        UserInfo.getInstance().setGender("1");

    }

}
