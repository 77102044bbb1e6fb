/*
 * Lists the student and teacher accounts bound to a phone number and lets the user log in as one,
 * unbind one, or add another. initView reads the account list and phone from the launching Intent,
 * fills the student RecyclerView through IdentitySwitchAdapter and inflates a teacher row, then
 * refreshSectionVisibility hides empty sections. Server calls go through the shared ApiClient,
 * whose replies reach onResponse only between onStart and onStop. deleteUid carries the uid chosen
 * in the unbind dialog over to that reply. Results from the scan and add-account screens come back
 * in onActivityResult, and the "eventexit" EventBus string closes this screen when another flow
 * moves on.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.richscan.ScanResultActivity;
import com.lorrera.sportsapp.adapter.IdentitySwitchAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.BaseData;
import com.lorrera.sportsapp.data.ListUserData;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.Teacher;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.MaxRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTypeActivityV2 extends BaseActivity implements ResponseCallback {

    private String logTag = "RegisterType";

    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.recyclerStudent)
    MaxRecyclerView recyclerStudent;

    /**
     * Account list parsed from the "listUserData" extra; it stays null when that extra is absent,
     * and then refreshSectionVisibility and tvInsertAccount do nothing.
     */
    ListUserData.DataUserBean listUser;

    @BindView(R.id.layoutEdit)
    LinearLayout layoutEdit;

    @BindView(R.id.titleRight)
    TextView titleRight;

    IdentitySwitchAdapter studentAdapter;

    @BindView(R.id.layoutStudent)
    LinearLayout layoutStudent;

    @BindView(R.id.layoutTeacher)
    LinearLayout layoutTeacher;

    @BindView(R.id.tvBindOtherAccount)
    Button tvBindOtherAccount;

    @BindView(R.id.tvInsertAccount)
    Button tvInsertAccount;

    /**
     * 1 shows the selection mark on the teacher row; 0 lets initView mark the logged-in user among
     * the students instead.
     */
    int defaultSelect=0;

    /**
     * Icon and delete button of the teacher row, set only by addTeacherView, so they are null
     * until a teacher row exists and refer to the last row added.
     */
    ImageView selectedIcon;
    TextView ivDelete;
    private ApiClient accountPresenter;
    private String phone;
    /**
     * Backing list shared with studentAdapter; any change to it must be followed by
     * notifyDataSetChanged for the list to update.
     */
    List<UserData> students;
    /**
     * Uid picked in the unbind dialog, read by the remove replies in onResponse and by
     * removeStudent to find the row to drop.
     */
    String deleteUid=null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_typev2;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        accountPresenter = ApiClient.getInstance(this);
        // EventBus registration happens only when this extra is present, so only then does the
        // "eventexit" event close this screen.
        if (getIntent().hasExtra("listUserData")) {
            EventBus.getDefault().register(this);
            listUser = JsonUtils.fromJson2(getIntent().getStringExtra("listUserData"), ListUserData.DataUserBean.class);

        }
        defaultSelect = getIntent().getIntExtra("defaultSelect",0);

        phone = getIntent().getStringExtra("phone");

        recyclerStudent.setLayoutManager(new LinearLayoutManager(this));
        students=new ArrayList<>();

        // Index of the logged-in student, or -1 when none matches; it is searched only when
        // defaultSelect is 0. Example: current uid "42" and a student with id 42 at index 2 gives
        // 2. A non-numeric uid makes Long.parseLong throw.
        int currentUserPosition = -1;
        if (listUser != null && listUser.getStudentList()!=null&&listUser.getStudentList().size()!=0) {
            students.addAll(listUser.getStudentList());

            if(MyApplication.getCurrentUser() != null && defaultSelect == 0) {
                long currentUserId = Long.parseLong(MyApplication.getCurrentUser().getUId());
                for(int i=0; i< students.size();i++) {
                    if(currentUserId == students.get(i).getId()) {
                        currentUserPosition = i;
                        break;
                    }
                }
            }
        }

        studentAdapter = new IdentitySwitchAdapter(this, students,currentUserPosition);
        // Tapping an item requests a login as that student through unbindStudent; the switch-mode
        // callback instead opens the unbind confirmation.
        studentAdapter.setOnStudentItemListerner(data -> unbindStudent(data));
        studentAdapter.setOnSwitchModeListerner(data -> confirmUnbindStudent(data));
        recyclerStudent.setAdapter(studentAdapter);



        if (listUser != null && listUser.getTeacher()!=null) addTeacherView(listUser.getTeacher());
        else
            layoutTeacher.setVisibility(View.GONE);



        // Runs after both sections are filled, so an empty student list hides the student section.
        refreshSectionVisibility();
    }

    /**
     * Requests a login as the given student for this phone; the reply is handled under
     * ID_AUTH_LOGIN_NEW in onResponse.
     */
    private void unbindStudent(UserData data) {
        accountPresenter.requestLoginNew(data.getId().toString(),phone);
    }

    /**
     * User type 0 makes the dialog's confirm button call removeBindStudent with this student's id.
     */
    private void confirmUnbindStudent(UserData data) {
        showUnbindDialog(0,data.getName(),data.getId()+"");

    }


    @OnClick({R.id.goback})
    public void toBack(){
        handleBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Replies from ApiClient reach onResponse only while this listener is registered, from
        // here until onStop.
        accountPresenter.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (accountPresenter != null) {
            accountPresenter.removeListener(this);
        }
    }

    @Override
    public void onResponse(RequestId request_id, VolleyError error, String json) {
        switch (request_id){
            case ID_REMOVE_BINDTEACHER:
                if (error == null) {

                    BaseData baseData = JsonUtils.fromJson2(json,BaseData.class);
                    // Only code "200" counts as success; any other code shows the server's
                    // message.
                    if ("200".equals(baseData.code)) {

                         // Removes the child at index 1 of layoutTeacher and hides the section,
                         // then clears the teacher in listUser so later visibility checks and the
                         // TeacherNum sent by tvInsertAccount see no teacher.
                         LinearLayout view= (LinearLayout) layoutTeacher.getChildAt(1);
                            layoutTeacher.removeView(view);

                            layoutTeacher.setVisibility(View.GONE);

                        if (listUser != null)
                            listUser.setTeacher(null);
                    } else {
                       showToast(baseData.getMsg());
                    }
                } else {
                   showToast("解除绑定失败");
                }
                break;

            case ID_REMOVE_BINDSTUDENT:
                if (error == null) {
                    BaseData baseData = JsonUtils.fromJson2(json,BaseData.class);
                    if ("200".equals(baseData.code)) {
                        // Unbinding the account that is currently logged in also deletes its
                        // stored user record and the stored phone, and clears the in-memory
                        // current user.
                        if (MyApplication.getCurrentUser()!=null&&MyApplication.getCurrentUser().getUId().equals(deleteUid)) {
                            DbManager.of(this).removeUserDataByUid(MyApplication.getCurrentUser().getUId());
                            DbManager.of(this).removeKVInfo("phone");
                            MyApplication.currentUser=null;
                        }
                        // Runs after every successful student unbind, so the row leaves the list
                        // whether or not it was the current user.
                        removeStudent();
                    } else {
                       showToast(baseData.getMsg());
                    }
                }
                break;

            case ID_AUTH_LOGIN_NEW:
                if (error == null) {
                    // An empty body is ignored with no message; a body that is not JSON prints the
                    // trace and returns early.
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        // The parsed user becomes the current user both in memory and in storage
                        // before the main screen opens.
                        UserData data = ApiParser.parseUser(obj);
                        MyApplication.setCurrentUser(data);
                        MyApplication.saveCurrentUser(data);




                        // Posted before the new screen starts, so every subscriber listening for
                        // "eventexit", including SelectRegisterTypeActivity, finishes.
                        EventBus.getDefault().post("eventexit");
                        Intent intent = new Intent(this, MainMenuActivity.class);
                        intent.putExtra("phone", this.phone);

                        // CLEAR_TOP reuses an existing MainMenuActivity in the task and closes the
                        // screens above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtra("CheckPrivacyPolicy", true);
                        launchActivity(intent);
                        MyApplication.setDefaultUser("student");
                        finish();
                        // These events are posted after finish(), telling remaining subscribers to
                        // refresh for the newly logged-in user.
                        EventBus.getDefault().post(new MessageEvent(4, ""));
                        EventBus.getDefault().post("refreshUserInfo");
                    }
                }
                else
                    showToast("登录失败,请重试");
                break;

        }

    }



    /**
     * Removes the first student whose id, as text, equals deleteUid; when none matches the list is
     * unchanged, but visibility and the adapter are still refreshed.
     */
    private void removeStudent() {
        for (int i=0;i<students.size();i++) {
            if (String.valueOf(students.get(i).getId()).equals(deleteUid)) {
                students.remove(i);
                break;
            }
        }

        refreshSectionVisibility();
        studentAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tvBindOtherAccount)
    public void tvBindOtherAccount(){
        // Opens the scanner with scan type 2 and request code 0; its result returns through
        // onActivityResult.
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("scanType", 2);
        launchActivityForResult(intent,0);
    }

    @OnClick(R.id.tvInsertAccount)
    public void tvInsertAccount(){
        // Needs the account list to count existing accounts; SelectRegisterTypeActivity uses
        // TeacherNum (0 or 1) and StudentNum to disable choices that are already full.
        if(listUser!=null) {
            Intent newintent = new Intent(this, SelectRegisterTypeActivity.class);
            newintent.putExtra("phone", phone);
            newintent.putExtra("TeacherNum", (listUser.getTeacher() == null ? 0 : 1));
            newintent.putExtra("StudentNum", (students.size()));

            launchActivityForResult(newintent,0);
        }
    }

    /**
     * Closes this screen whenever another screen posts "eventexit"; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String session) {
        if("eventexit".equals(session)){
            finish();
        }
    }

    @OnClick({R.id.titleRight})
    public void titleRight(View view) {
        // The view's tag holds the mode, 0 for viewing and 1 for editing, and must be set because
        // a missing tag makes toString throw. Entering edit mode shows the teacher delete button,
        // hides the selection mark, switches the adapter and hides the add/bind area.
        int isEdit = Integer.parseInt(view.getTag().toString());
        if (isEdit == 0) {
            view.setTag(1);
            if (ivDelete != null)
                ivDelete.setVisibility(View.VISIBLE);
            if (selectedIcon != null)
                selectedIcon.setVisibility(View.GONE);

            if(studentAdapter!=null){
                studentAdapter.switchEditMode(1);
            }


            layoutEdit.setVisibility(View.GONE);
            titleRight.setText("完成");
        } else {
            // Leaving edit mode restores the selection mark only when defaultSelect is 1 and a
            // teacher row exists, then re-checks visibility since an unbind may have emptied a
            // section.
            view.setTag(0);
            if (ivDelete != null) {
                ivDelete.setVisibility(View.GONE);
                if(defaultSelect==1)
                    if (selectedIcon != null)
                        selectedIcon.setVisibility(View.VISIBLE);
            }
            if (studentAdapter != null) {
                studentAdapter.switchEditMode(0);
            }

            layoutEdit.setVisibility(View.VISIBLE);

            layoutEdit.setVisibility(View.VISIBLE);
            titleRight.setText("编辑");

            refreshSectionVisibility();

        }

    }

    /**
     * Does nothing while listUser is null, so without the extra both sections keep whatever
     * visibility they already have.
     */
    public void refreshSectionVisibility() {
        if (listUser == null)
            return;

        if (students.size()==0) {
            layoutStudent.setVisibility(View.GONE);
        } else {
            layoutStudent.setVisibility(View.VISIBLE);
        }
        if (listUser.getTeacher() == null) {
            layoutTeacher.setVisibility(View.GONE);
        } else {
            layoutTeacher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * userType 0 unbinds a student and any other value a teacher; desUid is the id of the account
     * to unbind.
     */
    private void showUnbindDialog(int userType, String userName, String desUid) {
        new CustomDialogBuilder(this)
                .buildDialog()
                .setMessage("是否解除对" + userName + "的绑定")
                .setNegativeButton("取消", null)
                .setPositiveButton("解绑", view -> unbindAccount(userType, desUid, view))
                .showDialog();
    }

    private void unbindAccount(int userType, String desUid, View dialog) {
        if (userType == 0)
            accountPresenter.removeBindStudent(desUid, phone);
        else {

            accountPresenter.removeBindTeacher(desUid, phone);
        }

        // Stored for onResponse, which needs it to find the removed student and to check whether
        // the current user was the one unbound.
        deleteUid = desUid;
    }

    private void addTeacherView(Teacher teacher) {
        layoutTeacher.setVisibility(View.VISIBLE);
        // Inflated with attachToRoot false and added at the end of layoutTeacher, so each call
        // appends another row.
        View teacher_item = LayoutInflater.from(this).inflate(R.layout.listview_identityswitch_item, layoutTeacher, false);
        CircleImageView ivPicUser = teacher_item.findViewById(R.id.ivPicUser);

        TextView tvUserName = teacher_item.findViewById(R.id.tvUserName);
        TextView tvUserGrade = teacher_item.findViewById(R.id.tvUserGrade);
        ivDelete = teacher_item.findViewById(R.id.ivDelete);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog(1, teacher.getTeacherName(), teacher.getId()+"");
            }
        });

        selectedIcon = teacher_item.findViewById(R.id.ivSelected);


        if (defaultSelect == 1) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.GONE);
        }


        String classInfos = "";

        if (teacher.getClassList() != null && teacher.getClassList().size() != 0) {
            for (int i = 0; i < teacher.getClassList().size(); i++) {
                // Prepends each name plus a comma, so classes A then B build "B,A,"; dropping the
                // last character and adding the prefix gives " | B,A", shown after the school
                // name. With no classes the text stays empty and only the school name shows.
                classInfos = teacher.getClassList().get(i).getClassName() + "," + classInfos;
            }
            // drop the trailing comma
            classInfos=" | "+classInfos.substring(0,classInfos.length()-1);
        }

        teacher_item.findViewById(R.id.ly_news).setOnClickListener(v -> openTeacherPage());

        Glide.with(this)
                .load(teacher.getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(ivPicUser);
        tvUserName.setText(teacher.getTeacherName());

        tvUserGrade.setText(teacher.getSchoolName()+classInfos);

        // Keeps listUser in step with the view, so refreshSectionVisibility shows the teacher
        // section and tvInsertAccount reports one teacher.
        if (listUser != null)
            listUser.setTeacher(teacher);
        layoutTeacher.addView(teacher_item);
    }

    public void openTeacherPage() {
        // Posts "eventexit" first, which closes this screen if it registered and any open
        // SelectRegisterTypeActivity, then opens the teacher home page for the phone taken from
        // the launching Intent.
        EventBus.getDefault().post("eventexit");
        Intent intent = new Intent(this, TeacherPageActivity.class);
        intent.putExtra("title", "体育老师/班主任");
        intent.putExtra("from", "PersonInfoFragment");

        String newPhone = getIntent().getStringExtra("phone");
        String url = String.format("https://app.example:1443/webapp/#/teacherHome?phone=%s", newPhone);
        intent.putExtra("url", url);

        // Stores the phone under the "phone" key, which the student unbind branch of onResponse
        // removes again for the current user.
        DbManager.of(this).setKVInfo("phone",newPhone);

        launchActivity(intent);
        MyApplication.setDefaultUser("teacher");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销obj事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1011 carries a newly bound account: userType 0 is parsed as a student and
        // appended; any other value, including a missing one read as -1, is parsed as a teacher
        // and gets a new row. Result 1014 reopens the scanner.
        if (resultCode == 1011) {
            if (data != null&&data.hasExtra("UserInfo")) {
                if (data.getIntExtra("userType", -1) == 0) {
                    UserData student = JsonUtils.fromJson2(data.getStringExtra("UserInfo"),UserData.class);
                    students.add(student);

                    studentAdapter.notifyDataSetChanged();

                } else {
                    Teacher teacher = JsonUtils.fromJson2(data.getStringExtra("UserInfo"), Teacher.class);

                    addTeacherView(teacher);
                }

                refreshSectionVisibility();
            }



        } else if (resultCode == 1014) {
            tvBindOtherAccount();
        }
    }
}
