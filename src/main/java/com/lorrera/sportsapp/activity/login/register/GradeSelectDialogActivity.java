/*
 * Shows a dialog-styled screen where the user picks one grade for the school passed in the intent,
 * then queries that grade's classes and offers them in a picker. onCreate binds the views,
 * registers with EventBus and builds the grade grid through loadGrades. confirmGrades sends the
 * class query, and the answer reaches onResponse through the listener that is added in onResume
 * and removed in onPause. A class chosen in the picker opens a RegisterDialog filled with personal
 * data from this activity's intent extras. The string events "eventexit" and "eventexit_school"
 * close the screen.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.GradesChooseAdapter;
import com.lorrera.sportsapp.fragments.ClassInfo;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.data.GradesInfo;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.RegisterDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeSelectDialogActivity extends Activity implements ResponseCallback {

    String tag = "GradeSelectDialogActivity";
    @BindView(R.id.gridviewGrades)
    GridViewNesting gridviewGrades;
    @BindView(R.id.gradesName)
    TextView gradesName;
    List<GradesInfo> grades;
    GradesChooseAdapter gradesAdapter;
    SchoolInfo schoolInfo;
    /**
     * -1 means no grade is chosen yet; the grid's check callback sets it to the tapped position,
     * which confirmGrades then uses as an index into grades.
     */
    int selectedIndex = -1;
    /**
     * Assigned in showOptionsPicker after build; the custom layout's buttons read this field when
     * clicked, not when the layout is created.
     */
    OptionsPickerView<Object> pickerView = null;

    private ApiClient presenter;
    String exitEvent = "eventexit";

    /**
     * Tapping the surrounding root layout dismisses the screen without choosing anything.
     */
    @OnClick(R.id.layoutRootDialog)
    public void layoutRootDialog() {
        finish();
    }

    @Override
    protected void onPause() {
        // Sets the bottom slide animations for the transition before pausing.
        overridePendingTransition(R.anim.fragment_appear_from_bottom, R.anim.fragment_disappear_from_bottom);
        super.onPause();
        // Paired with addListener in onResume, so class query responses are handled only while
        // this screen is in the foreground.
        presenter.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.addListener((ResponseCallback) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradeselect_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; the exit events reach onEvent only after this
        // registration.
        EventBus.getDefault().register(this);
        presenter = ApiClient.getInstance(this);
        loadGrades();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.confirm)
    public void confirmGrades() {

        // Without a selection, grades.get(-1) would throw, so the user gets a prompt instead.
        if (selectedIndex != -1) {
            Log.v("schoolInfo.id", schoolInfo.id + "====" + grades.get(selectedIndex).getTag());
            // The grade's tag is sent, not its position: for example, position 2 of a type 2
            // school sends "9" (2 + 7).
            presenter.queryClassPage(schoolInfo.id, grades.get(selectedIndex).getTag());

        } else {
            ToastUtil.showToast(this, "请选中某个年级!");
        }
    }

    public void loadGrades() {
        // Without the "schoolInfo" extra there is nothing to list, so the else branch shows a
        // toast and closes the screen.
        schoolInfo = (SchoolInfo) getIntent().getSerializableExtra("schoolInfo");
        if (schoolInfo != null) {
            grades = new ArrayList<>();
            // The type must be numeric, or parseInt throws. It picks the heading from gradesList
            // at index type - 1 and the grade name array in the switch below.
            int type = Integer.parseInt(schoolInfo.type);
            gradesName.setText(getResources().getStringArray(R.array.gradesList)[type - 1]);
            String[] gradesNames = null;
            int start = 0;
            // Each type chooses a name array and the number its first grade gets. Types 1 and 5
            // both start at 1, and types 2 and 6 both start at 7.
            switch (type) {
                case 1:
                    gradesNames = getResources().getStringArray(R.array.grades1);
                    start = 1;
                    break;
                case 2:
                    gradesNames = getResources().getStringArray(R.array.grades2);
                    start = 7;
                    break;
                case 3:
                    gradesNames = getResources().getStringArray(R.array.grades3);
                    start = 10;
                    break;
                case 4:
                    gradesNames = getResources().getStringArray(R.array.grades4);
                    start = 13;
                    break;
                case 5:
                    gradesNames = getResources().getStringArray(R.array.grades5);
                    start = 1;
                    break;

                case 6:
                    gradesNames = getResources().getStringArray(R.array.grades6);
                    start = 7;
                    break;
                case 7:
                    gradesNames = getResources().getStringArray(R.array.grades7);
                    start = 18;
                    break;
                // Any type outside 1 to 7 throws, so loadGrades never continues with a null name
                // array.
                default:
                    throw new IllegalStateException("Unexpected value: " + type);
            }

            for (int i = 0; i < gradesNames.length; i++) {
                GradesInfo info = new GradesInfo();
                info.setCheck(false);
                info.setGrades(gradesNames[i]);
                // The tag is start plus the index: for type 3 (start 10), the third name (i = 2)
                // gets tag "12".
                info.setTag(String.valueOf((i + start)));
                grades.add(info);
            }
            gradesAdapter = new GradesChooseAdapter(grades, this);
            gridviewGrades.setAdapter(gradesAdapter);

            // Acts only when isChecked is false. It clears every flag, checks the tapped position
            // and records it, so at most one grade is checked at a time.
            gradesAdapter.setOnMyCheckChange(new GradesChooseAdapter.OnMyCheckChange() {
                @Override
                public void onCheckChange(int position, boolean isChecked) {
                    if (!isChecked) {
                        for (GradesInfo info : grades) {
                            info.setCheck(false);
                        }
                        grades.get(position).setCheck(true);
                        selectedIndex = position;
                        gradesAdapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            ToastUtil.showToast(this, "获取学校信息失败");
            finish();
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String result) {
        // Responses for other request ids are ignored.
        if (id == RequestId.ID_CLASS_QUERY) {
            if (error == null) {
                processClassQuery(result);
            } else {
                ToastUtil.showToast(this, "获取班级列表失败!");
            }
        }
    }

    private void processClassQuery(String respJString) {
        //获取班级信息 并且显示选择框弹窗
        if (TextUtils.isEmpty(respJString)) {
            Log.w(tag, "processClassQuery none respJ");
            ToastUtil.showToast(this, "班级查询响应空消息!");
            return;
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(respJString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A missing code defaults to -1 and takes the error branch, which toasts the server's msg
        // even if it is empty.
        int code = jobj.optInt("code", -1);
        if (code == 200) {

            Log.v("list=======", respJString);
            List<ClassInfo> list = ApiParser.parseClassList(jobj);

            // A null or empty class list stops here, so the picker is never built with no options.
            if (list == null || list.size() < 1) {
                //没有班级信息
                ToastUtil.showToast(this, "选中学校暂无班级列表信息!");
                return;
            } else {
                Log.i(tag, "class list size=" + list.size());
                showOptionsPicker(list);
            }
        } else {
            Log.w(tag, "processClassQuery error:" + jobj.optString("msg") + " code=" + jobj.optInt("code"));
            ToastUtil.showToast(this, jobj.optString("msg"));
        }
    }

    /**
     * 显示班级信息弹窗
     */
    private void showClassInfoDialog(ClassInfo listBrief) {
        // Every value passed to the dialog comes from this activity's launching intent, so the
        // previous screen must supply the "type", "pathologyList", "name", "phone", "image" and
        // "gender" extras.
        Intent intent = getIntent();
        RegisterDialog dialog = new RegisterDialog(this, schoolInfo, listBrief);
        // A missing "type" extra gives mode 0.
        dialog.setMode(getIntent().getIntExtra("type", 0));
        dialog.setMaLadies((List) getIntent().getSerializableExtra("pathologyList"));
        dialog.setPersonalInfo(intent.getStringExtra("name"), intent.getStringExtra("phone"), intent.getStringExtra("image"), intent.getStringExtra("gender"));
        dialog.show();
    }

    /**
     * Builds a one-level picker of class names. The selected position indexes classes, so
     * options1Items must stay in the same order as classes.
     */
    private void showOptionsPicker(final List<ClassInfo> classes) {
        //条件选择器

        ArrayList options1Items = new ArrayList<String>();
        for (ClassInfo info : classes) {
            options1Items.add(info.className);
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.v("onOptionsSelect", classes.get(options1).toString());
                // options1 is the position in the first column; the second and third columns are
                // unused because only one list is set.
                showClassInfoDialog(classes.get(options1));
            }
        };

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, listener);

        // A transparent background lets the custom layout supply the visible frame.
        pvOptions.setBgColor(getResources().getColor(R.color.transparent));

        // The custom layout replaces the picker's own buttons. Confirm calls returnData, which
        // fires the select listener with the current position, and then dismisses; close only
        // dismisses.
        pvOptions.setLayoutRes(R.layout.pickerview_options_grades, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View view) {
                final TextView tvConfirm = (TextView) view.findViewById(R.id.confirmGrades);
                ImageView ivCancel = (ImageView) view.findViewById(R.id.closeDlg);
                tvConfirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        pickerView.dismiss();
                    }
                });

            }
        });


        // pickerView must be assigned here before the user can click, because the button handlers
        // above dereference it.
        pickerView = pvOptions.build();
        pickerView.setPicker(options1Items);
        pickerView.show();
    }


    @Subscribe
    public void onEvent(String event) {
        // "eventexit" comes from exitEvent, and "eventexit_school" is matched as a literal; either
        // one closes this screen.
        if (exitEvent.equals(event) || "eventexit_school".equals(event)) {
            finish();
        }

    }
}
