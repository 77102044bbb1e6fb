/*
 * A registration step that picks a grade at a school and then a class there. The school arrives as
 * JSON under "schooldata" in the arguments, is parsed and shown, and its id is written back into
 * the same Bundle. The user picks one grade from four radio groups or the kindergarten checkbox,
 * and selectedGrade holds the chosen view's tag. Confirm asks ApiClient for that school's classes
 * at that grade. The ID_CLASS_QUERY reply opens a ClassPickerDialog, and picking a class stores
 * its JSON under "classdata" and moves on to RegisterUserInfoFragment.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.ClassPickerDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegGradeClassFragment extends BaseFragment implements ResponseCallback, ClassPickerDialog.OnClassSelectedListener{
    @BindView(R.id.grade1)
    RadioButton grade1;
    @BindView(R.id.grade2)
    RadioButton grade2;
    @BindView(R.id.grade3)
    RadioButton grade3;
    @BindView(R.id.grade4)
    RadioButton grade4;
    @BindView(R.id.grade5)
    RadioButton grade5;
    @BindView(R.id.grade6)
    RadioButton grade6;
    @BindView(R.id.grade7)
    RadioButton grade7;
    @BindView(R.id.grade8)
    RadioButton grade8;
    @BindView(R.id.grade9)
    RadioButton grade9;
    @BindView(R.id.grade10)
    RadioButton grade10;
    @BindView(R.id.grade11)
    RadioButton grade11;
    @BindView(R.id.grade12)
    RadioButton grade12;
    @BindView(R.id.grade13)
    RadioButton       grade13;
    @BindView(R.id.confirm)
    Button            confirm;
    @BindView(R.id.schoolName)
    TextView          schoolName;
    @BindView(R.id.schoolAddr)
    TextView          schoolAddr;
    @BindView(R.id.kinderGarten)
    CheckBox          kinderGarten;
    /**
     * Grades are split over four groups: 1–4, 5–6, 7–9 and 10–13. Each group allows one checked
     * button within itself, and the handlers clear the other groups so only one grade is checked
     * overall.
     */
    @BindView(R.id.rl_grades1)
    RadioGroup rl_grades1;
    @BindView(R.id.rl_grades2)
    RadioGroup rl_grades2;
    @BindView(R.id.rl_grades3)
    RadioGroup rl_grades3;
    @BindView(R.id.rl_grades4)
    RadioGroup rl_grades4;

    /**
     * Holds the tag string of the last grade or kindergarten view chosen. Until then it is null,
     * and confirm shows a toast instead of querying.
     */
    private String selectedGrade;
    /**
     * Set only when the arguments hold "schooldata" that ApiParser can parse. Otherwise it stays
     * null.
     */
    private SchoolInfo school;

    private ApiClient presenter;
    private String tag = "RegGradeClassFragment";
    private final int pageSize = 10;

    public RegGradeClassFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle
                                     savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grade_class, container, false);
        ButterKnife.bind(this, rootView);
        presenter = ApiClient.getInstance(getActivity());
        initSchoolInfo();
        return rootView;
    }

    private void initSchoolInfo() {
        Bundle data = getArguments();
        if (data != null && data.containsKey("schooldata")) {
            String schooldata = data.getString("schooldata");
            school = ApiParser.parseSchool(schooldata);
            if (school != null) {
                data.putString("school", school.id);
                schoolName.setText(school.schoolName);
                schoolAddr.setText(String.format("%s %s %s", school.province, school.city, school.area));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.addListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.removeListener(this);
    }

    @OnClick({R.id.confirm, R.id.goBack, R.id.kinderGarten})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.goBack://返回
                // Goes back with the same arguments, so the earlier step receives any values
                // stored in them.
                navigateTo(RegisterTypeFragment.class, getArguments());
                break;
            case R.id.confirm:

                if (!TextUtils.isEmpty(selectedGrade)) {
                    presenter.queryClassPage(school.id, selectedGrade);
                }
                else
                    ToastUtil.showToast(getActivity(),"请选中某个年级!");
                break;
            // Clears every grade group so kindergarten becomes the only selection.
            case R.id.kinderGarten:
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade=(String)kinderGarten.getTag();
                // Forces the box checked, because a tap on an already checked box would otherwise
                // uncheck it while selectedGrade still holds its tag.
                kinderGarten.setChecked(true);
                break;
        }
    }

    @OnCheckedChanged({R.id.grade1, R.id.grade2, R.id.grade3, R.id.grade4, R.id.grade5, R.id.grade6, R.id.grade7, R.id.grade8, R.id.grade9, R.id.grade10, R.id.grade11, R.id.grade12, R.id.grade13})
    void OnCheckedChanged(CompoundButton view, boolean isChecked) {
        // Returns early unless a button becomes checked by being pressed. Unchecked events and
        // changes made through code never reach the switch below.
        if (!view.isPressed() || !isChecked)
            return;
        // Each case clears kindergarten and the three groups other than the one that was tapped.
        // For example, tapping grade6 clears groups 1, 3 and 4 and stores grade6's tag.
        switch (view.getId()) {
            case R.id.grade1:
            case R.id.grade2:
            case R.id.grade3:
            case R.id.grade4:
                kinderGarten.setChecked(false);
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade=(String)view.getTag();
                break;
            case R.id.grade5:
            case R.id.grade6:
             kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade=(String)view.getTag();
                break;
            case R.id.grade7:
            case R.id.grade8:
            case R.id.grade9:
               kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade=(String)view.getTag();
                break;
            case R.id.grade10:
            case R.id.grade11:
            case R.id.grade12:
            case R.id.grade13:
                kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                selectedGrade=(String)view.getTag();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClassSelected(ClassInfo classInfo) {
        // With no arguments Bundle the choice is dropped and nothing happens.
        Bundle data = getArguments();
        if (data != null) {
            Log.i(tag, "data=" + data.toString());
            // Adds the class to the Bundle that already holds "schooldata" and "school", so the
            // next fragment receives all three.
            data.putString("classdata", classInfo.toJson());
            navigateTo(RegisterUserInfoFragment.class, data);
        }
    }

    private void processClassQuery(String repsJson) {
        if (TextUtils.isEmpty(repsJson)) {
            Log.w(tag, "processClassQuery none respJ");
            ToastUtil.showToast(getActivity(), "班级查询响应空消息!");
            return;
        }
        try {
            JSONObject respObj = new JSONObject(repsJson);
            int code = respObj.optInt("code");
            if (code == HttpURLConnection.HTTP_OK) {
                List<ClassInfo> classList = ApiParser.parseClassList(respObj);
                // A null or empty list shows a toast, and no dialog opens.
                if (classList == null || classList.size() < 1) {
                    ToastUtil.showToast(getActivity(), "选中学校暂无班级列表信息!");
                    return;
                }
                Log.i(tag, "class list size=" + classList.size());

                // A new dialog is built for each successful reply, with this fragment as its
                // listener, so a choice comes back through onClassSelected.
                ClassPickerDialog classPickerDialog = new ClassPickerDialog(getActivity(), classList);
                classPickerDialog.setOnClassListener(this);
                classPickerDialog.show();
            } else {
                String errMsg = respObj.optString("msg");
                Log.w(tag, "processClassQuery error:" + errMsg + " code=" + code);
                ToastUtil.showToast(getActivity(), errMsg);
            }
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
            ToastUtil.showToast(getActivity(), "获取班级列表失败!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String respJ) {
        // Replies that arrive after the fragment is detached are ignored.
        if (!isAdded())
            return;
        switch (requestId){
            case ID_CLASS_QUERY:
                if (volleyError == null) {
                    processClassQuery(respJ);
                } else {
                    ToastUtil.showToast(getActivity(), "获取班级列表失败!");
                }
                break;
        }
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }

}
