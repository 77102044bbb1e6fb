/*
 * Lets the user choose a grade for a school passed in as JSON under the "schooldata" extra, asks
 * the server for that school's classes, and shows them in a ClassPickerDialog. initData fetches
 * the ApiClient and fills the school labels. onStart and onStop add and remove this activity as a
 * response listener. Confirm sends queryClassPage with the school id and the chosen grade's tag,
 * and onResponse routes the reply to processClassQuery, which opens the picker. Choosing a class
 * launches RegisterUserInfoActivity with the class, phone and school data. An "eventexit" string
 * on EventBus finishes the activity.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.register.RegisterUserInfoActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.fragments.ClassInfo;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.ClassPickerDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RegGradeClassActivity extends BaseActivity implements ResponseCallback, ClassPickerDialog.OnClassSelectedListener {

    private final int defaultGradeId = 10;

    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.schoolAddr)
    TextView schoolAddr;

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
    RadioButton grade13;
    @BindView(R.id.rl_grades1)
    RadioGroup rl_grades1;
    @BindView(R.id.rl_grades2)
    RadioGroup rl_grades2;
    @BindView(R.id.rl_grades3)
    RadioGroup rl_grades3;
    @BindView(R.id.rl_grades4)
    RadioGroup rl_grades4;

    @BindView(R.id.kinderGarten)
    CheckBox kinderGarten;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Set only when the "schooldata" extra parses. Otherwise it stays null and the labels keep
     * their layout text.
     */
    private SchoolInfo school;
    /**
     * Holds the tag string of the pressed grade button or of the kindergarten box. It is null
     * until a choice is made, which the confirm branch tests with isEmpty.
     */
    private String selectedGrade;

    private ApiClient classManager;

    private String tag = "RegGradeClassFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grade_class;
    }

    @Override
    protected void initView() {

    }
    private void loadSchoolInfo() {
        String schoolJson = getIntent().getStringExtra("schooldata");
        if (!TextUtils.isEmpty(schoolJson)) {
            school = ApiParser.parseSchool(schoolJson);
            if (school != null) {
                schoolName.setText(school.schoolName);
                // The labels show the region joined by single spaces. For example, province "A",
                // city "B" and area "C" display as "A B C".
                schoolAddr.setText(String.format("%s %s %s", school.province,
                        school.city, school.area));
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // classManager must already be set by initData when this runs. Otherwise this call and the
        // one in onStop have nothing to act on.
        classManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        classManager.removeListener(this);
    }

    /**
     * One handler serves three views, and it picks the branch from the clicked view's id.
     */
    @OnClick({R.id.confirm, R.id.goBack, R.id.kinderGarten})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (!TextUtils.isEmpty(selectedGrade)) {
                    classManager.queryClassPage(school.id, selectedGrade);
                } else {
                    ToastUtil.showToast(this, "请选中某个年级!");
                }
                break;
            case R.id.goBack:
                handleBackPressed();
                break;
            case R.id.kinderGarten:
                // The grades sit in four separate RadioGroups, so none of them unchecks another.
                // Choosing kindergarten therefore clears every group by hand.
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade = (String) kinderGarten.getTag();
                // The click has already toggled the box. Forcing it back to checked means a second
                // tap cannot leave it unchecked while selectedGrade still holds its tag.
                kinderGarten.setChecked(true);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.grade1, R.id.grade2, R.id.grade3, R.id.grade4, R.id.grade5, R.id.grade6
            , R.id.grade7, R.id.grade8, R.id.grade9, R.id.grade10, R.id.grade11, R.id.grade12, R.id.grade13})
    void OnCheckedChanged(CompoundButton button, boolean checked) {
        // Skips checks that did not come from a press, such as ones set in code, and every uncheck
        // (checked == false), so only the newly pressed grade reaches the switch.
        if (!checked || !button.isPressed()) {
            return;
        }
        // Each case clears every group except one and leaves that group to its own single-choice
        // behaviour. Grades 1–4 skip rl_grades1, 5–6 skip rl_grades2, 7–9 skip rl_grades3 and
        // 10–13 skip rl_grades4. For example, pressing grade6 clears groups 1, 3 and 4.
        switch (button.getId()) {
            case R.id.grade1:
            case R.id.grade2:
            case R.id.grade3:
            case R.id.grade4:
                // Unchecking the box in code does not fire the click handler, so the grade's tag
                // set below replaces the kindergarten tag in selectedGrade.
                kinderGarten.setChecked(false);
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade = (String) button.getTag();
                break;
            case R.id.grade5:
            case R.id.grade6:
                kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades3.clearCheck();
                rl_grades4.clearCheck();
                selectedGrade = (String) button.getTag();
                break;
            case R.id.grade7:
            case R.id.grade8:
            case R.id.grade9:
                kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades4.clearCheck();

                selectedGrade = (String) button.getTag();
                break;
            case R.id.grade10:
            case R.id.grade11:
            case R.id.grade12:
            case R.id.grade13:
                kinderGarten.setChecked(false);
                rl_grades1.clearCheck();
                rl_grades2.clearCheck();
                rl_grades3.clearCheck();
                selectedGrade = (String) button.getTag();
                break;
            default:
                break;
        }
    }



    /**
     * ClassPickerDialog calls this with the chosen class. The phone and school extras are copied
     * unchanged from this activity's own intent, next to the class serialized by toJson.
     */
    @Override
    public void onClassSelected(ClassInfo cls) {
        Intent intent = new Intent(this, RegisterUserInfoActivity.class);
        intent.putExtra("classdata", cls.toJson());
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("schooldata", getIntent().getStringExtra("schooldata"));
        launchActivity(intent);
    }



    /**
     * An empty reply, or a code-200 reply with no classes, shows a toast. Unparsable JSON prints a
     * stack trace and shows a toast. Any other code shows the server's "msg".
     */
    private void processClassQuery(String respJ) {
        if (TextUtils.isEmpty(respJ)) {
            Log.w(tag, "processClassQuery none respJ");
            ToastUtil.showToast(this, "班级查询响应空消息!");
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(respJ);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "获取班级列表失败!");
            return;
        }
        // optInt returns 0 when "code" is missing, so such a reply takes the else branch. There
        // optString supplies an empty message for the toast and the log.
        if (json.optInt("code") == 200) {
            List<ClassInfo> originClassLists = ApiParser.parseClassList(json);
            if (originClassLists == null || originClassLists.size() < 1) {
                ToastUtil.showToast(this, "选中学校暂无班级列表信息!");
                return;
            }
            Log.i(tag, "class list size=" + originClassLists.size());
            // A new dialog is built for each successful query, with this activity as the listener
            // that receives the chosen class.
            ClassPickerDialog classDialog = new ClassPickerDialog(this, originClassLists);
            classDialog.setOnClassListener(this);
            classDialog.show();
        } else {
            Log.w(tag, "processClassQuery error:"+json.optString("msg")+" code="+json.optInt("code"));
            ToastUtil.showToast(this, json.optString("msg"));
        }
    }

    /**
     * Only ID_CLASS_QUERY is handled, and replies to other request ids are ignored. When a
     * VolleyError is present, respJ is never read and a generic failure toast is shown.
     */
    @Override
    public void onResponse(RequestId rid, VolleyError error, String respJ) {
        switch (rid) {
            case ID_CLASS_QUERY:
                if (error == null) {
                    processClassQuery(respJ);
                } else {
                    ToastUtil.showToast(this, "获取班级列表失败!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        classManager = ApiClient.getInstance(this);
        loadSchoolInfo();

        // Registered here and unregistered in onDestroy, so onEvent can finish this screen while
        // it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String message){
        if("eventexit".equals(message)){
            finish();
        }
    }
}
