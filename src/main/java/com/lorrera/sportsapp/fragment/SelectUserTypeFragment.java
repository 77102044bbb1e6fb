/*
 * Shows the user-type screen with three options, and the student option is marked selected each
 * time the view is built. Tapping the student option leaves it as the only selected one. OK sends
 * navigation code 4 and back sends code 2 to the host listener; neither reads which option is
 * selected.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;

public class SelectUserTypeFragment extends ListenerHostFragment {

    private static SelectUserTypeFragment instance;

    /**
     * Returns one lazily created shared instance, so every caller gets the same fragment object.
     */
    public static SelectUserTypeFragment getInstance(){
        if(instance == null){
            instance = new SelectUserTypeFragment();
        }

        return instance;
    }

    @BindView(R.id.students)
    FrameLayout students;
    @BindView(R.id.physical_teacher)
    FrameLayout physical;
    @BindView(R.id.hobbyist)
    FrameLayout hobbyist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.select_usertype_fragment_layout, container, false);
        ButterKnife.bind(this, v);

        //默认选中学生
        students.setSelected(true);
        physical.setSelected(false);
        hobbyist.setSelected(false);

        return v;

    }

    @OnClick(R.id.ok)
    public void onOkBtnClick(View view){
        if(listener != null){
            listener.onItemSelected(4);
        }
    }


    /**
     * 返回上一级导航
     */
    @OnClick(R.id.back)
    public void onBackPressed() {
        Log.d("SelectUserTypeFragment", "onBackPressed: ");
        if (listener != null) {
            listener.onItemSelected(2);
        }
    }

    @OnClick(R.id.students)
    public void onStudentsSelected(View view){

        // The other two options are cleared only if they are set, leaving students as the sole
        // selected option.
        students.setSelected(true);

        if(hobbyist.isSelected()){
            hobbyist.setSelected(false);
        }

        if(physical.isSelected()){
            physical.setSelected(false);
        }



    }

    @OnClick(R.id.physical_teacher)
    public void onPhysicalSelected(View view){

    }

    @OnClick(R.id.hobbyist)
    public void onHobbyistSelected(View view){

    }

}
