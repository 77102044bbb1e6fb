/*
 * Collects the registering user's name and gender, marks when a face image is present, and stores
 * each value in the fragment's argument bundle. The name comes from an InputDialog and the gender
 * from a GenderDialog. Both report back through this fragment's listener methods, which update the
 * label and call putData. Once both labels differ from their fixed comparison texts, toNextInfo
 * parses the schooldata and classdata JSON already in the bundle and shows a RegisterDialog with
 * the personal fields. Going back removes gender, name and image from the bundle.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.GenderDialog;
import com.lorrera.sportsapp.view.InputDialog;
import com.lorrera.sportsapp.view.RegisterDialog;
import com.lorrera.sportsapp.view.ToastUtil;

public class RegisterUserInfoFragment extends BaseFragment implements GenderDialog.GenderListener, InputDialog.OnInputListener {
    private String logTag = "RegisterType";
    @BindView(R.id.goback) ImageView goback;
    @BindView(R.id.faceIcon) TextView faceIcon;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.gender) TextView gender;
    @BindView(R.id.nextInfo) TextView nextInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_userinfo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so an image key added to the shared bundle while this fragment was
        // away shows up when it starts again.
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("image") &&
                !TextUtils.isEmpty(bundle.getString("image"))) {
            faceIcon.setText("图像已捕捉");
        }
    }

    @OnClick(R.id.goback) void toBack() {
        // Removes the three values this screen collects so they do not travel back with the
        // bundle; a null bundle is only logged and is still passed on.
        Bundle bundle = getArguments();
        if(bundle != null) {
            bundle.remove("gender");
            bundle.remove("name");
            bundle.remove("image");
        }else
            Log.w(logTag, "cleanData failed getArguments null");
        navigateTo(RegGradeClassFragment.class, bundle);
    }

    @OnClick(R.id.faceIcon) void getFaceIcon() {
        navigateTo(FaceCaptureFragment.class, getArguments());
    }

    @OnClick(R.id.name) void inputName() {
        // R.id.name is passed to the dialog and returned in onInputResult, where it identifies
        // which field the text belongs to.
        InputDialog inputDialog = new InputDialog(getActivity(), "请输入真实姓名", R.id.name);
        inputDialog.setOnInputListener(this);
        inputDialog.show();
    }

    @OnClick(R.id.gender) void selectGender() {
        GenderDialog genderDialog = new GenderDialog(getActivity());
        genderDialog.setOnGenderListener(this);
        genderDialog.show();
    }

    @OnClick(R.id.nextInfo) void toNextInfo() {
        // The handlers below replace these label texts; until both a name and a gender have been
        // set, and the name differs from the compared string, the toast blocks progress.
        if("请输入".equals(name.getText().toString()) || "请选择".equals(gender.getText().toString())) {
            ToastUtil.showToast(getActivity(), "请先完善注册信息!");
        }else {
            Bundle bundle = getArguments();
            // Without both classdata and schooldata nothing happens, not even a toast.
            if(bundle != null && bundle.containsKey("classdata")
                    && bundle.containsKey("schooldata")) {
                RegisterDialog dialog = new RegisterDialog(getActivity(),
                        ApiParser.parseSchool(bundle.getString("schooldata")),
                        ApiParser.parseClass(bundle.getString("classdata")));
                // Values are read from the bundle, not the labels; putData writes the name only
                // when the label is updated, so the two match.
                dialog.setPersonalInfo(bundle.getString("name"),
                        bundle.getString("phone"),
                        bundle.getString("image"),
                        bundle.getString("gender"));
                dialog.show();
            }
        }
    }

    @Override
    public void onInputResult(int id, String text) {
        if(id == R.id.name) {
            // Empty input leaves both the label and the bundle unchanged.
            if(!TextUtils.isEmpty(text)) {
                name.setText(text);
                putData("name", text);
            }
        }
    }

    @Override
    public void onGenderSelected(boolean maleChecked) {
        if(maleChecked)
            gender.setText("男");
        else
            gender.setText("女");
        // Gender is stored as a code: male gives "0", female gives "1".
        putData("gender", maleChecked ? "0":"1");
    }

    /**
     * Writes into the shared arguments bundle, so RegisterDialog and later screens read the same
     * values; without arguments the value is only logged and lost.
     */
    private void putData(String key, String val) {
        Bundle bundle = getArguments();
        if(bundle != null)
            bundle.putString(key, val);
        else
            Log.w(logTag, "putData failed getArguments null;key="+key);
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
