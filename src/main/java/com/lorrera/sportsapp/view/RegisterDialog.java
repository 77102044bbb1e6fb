/*
 * Shows a confirmation dialog for joining a school class: it displays the school name, region,
 * grade with class name and member count. On confirm it either registers a new student (mode 0) or
 * updates the user's school and class (mode 1) through the shared ApiClient. Callers set the mode,
 * the personal info and, for updates, the maLadies list before show(). show() registers the dialog
 * as an ApiClient listener and dismissal removes it. onResponse routes server replies by request
 * id to a handler; on code 200 it closes the dialog and posts EventBus events, and otherwise it
 * toasts the server's msg.
 */
package com.lorrera.sportsapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.data.UserIntroduce;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.fragments.ClassInfo;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends Dialog implements View.OnClickListener, ResponseCallback {
    private String tag = "DoRegisterDialog";
    private Context context;

    List<UserIntroduce.MaLadies> maLadies;

    private ImageView closeButton;
    private TextView confirmButton;
    private TextView schoolNameView;
    private TextView addressView;
    private TextView gradeView;
    private TextView membersView;
    private TextView tipView;

    private SchoolInfo school;
    private ClassInfo classInfo;
    private ApiClient presenter;

    /**
     * Created only in show() when mode is 1; it carries the classId and schoolId sent with an
     * update.
     */
    HashMap params = null;
    /**
     * 0 registers a new student and 1 edits the existing school and class; it must be set before
     * show(), because show() reads it to relabel the tip and the confirm button.
     */
    private int mode;

    public RegisterDialog(Context context, SchoolInfo schoolInfo, ClassInfo classInfo) {
        super(context, R.style.MyDialogActivityTheme);
        this.context = context;
        this.school = schoolInfo;
        this.classInfo = classInfo;
        presenter = ApiClient.getInstance(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private String realName;
    private String mobile;
    private String area;
    private String gender;

    /**
     * These values are used only by the register request, where gender is compared with 男 to send
     * a boolean.
     */
    public void setPersonalInfo(String name, String phone, String addr, String gender) {
        realName = name;
        mobile = phone;
        area = addr;
        this.gender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(context, R.layout.dialog_doregister, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);

        schoolNameView = (TextView) dialogView.findViewById(R.id.schoolName);
        addressView = (TextView) dialogView.findViewById(R.id.detailAddr);
        gradeView = (TextView) dialogView.findViewById(R.id.gradeInfo);
        membersView = (TextView) dialogView.findViewById(R.id.classMembers);
        tipView = (TextView) dialogView.findViewById(R.id.tvDialogTip);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);

        closeButton = (ImageView) dialogView.findViewById(R.id.closeDlg);
        closeButton.setOnClickListener(this);

        confirmButton = (TextView) dialogView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Removing the listener on every dismissal, whatever closed the dialog, stops replies from
        // reaching a dialog that is no longer shown.
        setOnDismissListener((d) -> onDismissed(d));
    }

    private void onDismissed(DialogInterface dialog) {
        presenter.removeListener(this);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the view fields used below are non-null
        // only after it.
        super.show();
        if (mode == 1) {
            tipView.setText("是否修改?");
            confirmButton.setText("修改");
            params = new HashMap();
        }
        // Subscribes to ApiClient replies while the dialog is showing; onDismissed undoes this.
        presenter.addListener(this);
        schoolNameView.setText(school.schoolName);
        addressView.setText(String.format("%s %s %s", school.province, school.city, school.area));
        gradeView.setText(getGradeText());
        membersView.setText(String.format("%s人已经加入", classInfo.stuNum));
    }

    /**
     * grade counts from 1 against the grades string array, so grade 3 picks grades[2] followed by
     * a space and the class name. A grade of 0 or below returns null.
     */
    private String getGradeText() {
        String[] grades = context.getResources().getStringArray(R.array.grades);
        Log.v("selectedClass.grade===", classInfo.grade + "===" + classInfo.className);
        if (classInfo.grade > 0) {
            return String.format("%s %s", grades[classInfo.grade - 1], classInfo.className);
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeDlg:
                presenter.removeListener(this);
                dismiss();
                break;
            case R.id.confirm:
                // Registering sends the class id as text, a boolean gender and the personal info;
                // updating sends the current user's token, params and maLadies. Neither branch
                // closes the dialog, which waits for a successful reply.
                if (mode == 0) {//注册
                    presenter.registerStudent(String.valueOf(classInfo.id), gender.equals("男"), area, realName, mobile);
                } else {//修改
                    params.put("classId", classInfo.id);
                    params.put("schoolId", school.id);
                    presenter.updateDetailedIntroduce(MyApplication.getCurrentUser().getToken(), params, maLadies);
                }
                break;
        }
    }

    /**
     * 处理注册的数据
     */
    private void handleRegisterResponse(String response) {
        // An empty or unparsable reply is ignored and leaves the dialog open.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int errorCode = json.optInt("code");
        if (errorCode == 200) {
            // The dialog closes on any code 200, even if the parsed user then fails validation.
            dismiss();//关闭注册对话框
            UserData userData = ApiParser.parseUser(json);
            if (userData != null && userData.isValide()) {
                // A valid user becomes the current user, is saved, and is copied into the UserInfo
                // singleton. Events then tell other screens to exit and refresh, and
                // MainMenuActivity is started with CLEAR_TOP.
                MyApplication.setCurrentUser(userData);
                MyApplication.saveCurrentUser(userData);
                UserInfo.getInstance().setId(userData.getUId());
                UserInfo.getInstance().setArea(userData.getArea());
                UserInfo.getInstance().setName(userData.getName());
                UserInfo.getInstance().setGender(userData.getGender());
                UserInfo.getInstance().setPhone(userData.getMobileNumber());

                EventBus.getDefault().post("eventexit");
                Intent intent = new Intent(context, MainMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EventBus.getDefault().post(new MessageEvent(4, ""));
                EventBus.getDefault().post("refreshUserInfo");
                // The transition call that follows casts context to Activity, so this path needs
                // an Activity context.
                context.startActivity(intent);
                //自定义切换动画
                ((Activity) context).overridePendingTransition(R.anim.fragment_appear_from_right, R.anim.activity_no_change);
            } else {
                Log.i(tag, "processStudentReg wrong data");
            }
        } else {
            ToastUtil.showToastSafe(context, json.optString("msg"));
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError ex, String response) {
        // Only the two request ids this dialog sends are handled, and other replies from the
        // shared ApiClient are ignored. A network error shows a fixed toast instead of parsing a
        // reply.
        switch (requestId) {
            case ID_STUDENT_REG:
                if (ex == null) {
                    handleRegisterResponse(response);
                } else {
                    ToastUtil.showToast(context, "注册失败!");
                }
                break;
            case ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE:
                if (ex == null) {
                    handleUpdateResponse(response);
                } else {
                    ToastUtil.showToast(context, "修改失败!");
                }
                break;
        }
    }

    private void handleUpdateResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int errorCode = json.optInt("code");
        // On success the dialog closes, a toast confirms, and two events notify listeners; unlike
        // registration, no user data is parsed.
        if (errorCode == 200) {
            dismiss();//关闭注册对话框


            ToastUtil.showToast(context, "修改成功");
            EventBus.getDefault().post("eventexit_school");
            EventBus.getDefault().post(new MessageEvent(3, ""));
        } else {
            ToastUtil.showToastSafe(context, json.optString("msg"));
        }
    }

    /**
     * Must be set before confirm in update mode, because it is passed as is to
     * updateDetailedIntroduce.
     */
    public void setMaLadies(List<UserIntroduce.MaLadies> maLadies) {
        this.maLadies = maLadies;
    }
}
