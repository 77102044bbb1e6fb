/*
 * Collects a registrant's name, gender and optional face photo, then either passes them on to
 * school selection or registers a student directly. The photo path comes back from
 * FaceCaptureActivity as an "image" extra and is stored in ivUserImage's tag, which toNextInfo
 * later reads. When the intent's "Lover" extra is 1, the registration request goes through the
 * shared ApiClient. onResponse then saves the returned user, posts "eventexit" so that subscribed
 * screens close, and opens the main menu.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.GenderDialog;
import com.lorrera.sportsapp.view.InputDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserInfoActivity extends BaseActivity implements ResponseCallback, GenderDialog.GenderListener, InputDialog.OnInputListener {

    private String tag = "RegisterType";
    @BindView(R.id.goback)
    ImageView goback;
    /**
     * Created in initData; before that, putData only logs a warning and stores nothing.
     */
    Bundle dataBundle = null;

    @BindView(R.id.faceIcon)
    TextView faceIcon;

    @Override
    public void onStart() {
        super.onStart();
        // Only while shown: the school path registers in RegisterDialog, above this screen.
        presenter.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.removeListener(this);
    }

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.nextInfo)
    TextView nextInfo;


    /**
     * Assigned in initData, and onStart and onStop dereference it.
     */
    private ApiClient presenter;

    @OnClick(R.id.goback)
    public void toBack() {
        handleBackPressed();
    }

    @OnClick(R.id.faceIcon)
    public void getFaceIcon() {
        // The result is matched by resultCode 1001 in onActivityResult, not by this request code
        // 0.
        launchActivityForResult(new Intent(this, FaceCaptureActivity.class), 0);
    }

    @BindView(R.id.ivUserImage)
    CircleImageView ivUserImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1001 with a non-empty "image" extra updates the photo; any other result
        // leaves the face prompt visible.
        if (resultCode == 1001) {
            if (data != null) {

                if (!TextUtils.isEmpty(data.getStringExtra("image"))) {
                    String imagePath = data.getStringExtra("image");
                    if (!TextUtils.isEmpty(imagePath)) {
                        faceIcon.setVisibility(View.GONE);
                        ivUserImage.setVisibility(View.VISIBLE);
                        // The tag holds the path that toNextInfo sends onward. Glide first shows a
                        // 0.3-scale thumbnail and falls back to tp_tx while loading and on error.
                        ivUserImage.setTag(imagePath);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(context).
                                load(imagePath).
                                thumbnail(0.3f).
                                placeholder(R.drawable.tp_tx)).
                                error(R.drawable.tp_tx)).into(ivUserImage);
                    }
                }
            }
        }
    }

    @OnClick(R.id.name)
    public void inputName() {
        InputDialog dialog = new InputDialog(this, "请输入真实姓名", R.id.name);
        dialog.setOnInputListener(this);
        dialog.show();
    }

    @OnClick(R.id.gender)
    public void selectGender() {
        GenderDialog dialog = new GenderDialog(this);
        dialog.setOnGenderListener(this);
        dialog.show();
    }

    @OnClick(R.id.nextInfo)
    void toNextInfo() {
        // Unfilled fields still show their placeholder text containing "必填", so that text means
        // the field is not filled.
        if (gender.getText().toString().contains("必填") || name.getText().toString().contains("必填")) {
            ToastUtil.showToast(this, "请先完善注册信息!");
            return;
        }
        // A missing "Lover" extra gives 0, so every value except 1 goes to school selection with
        // type 0.
        int loverType = getIntent().getIntExtra("Lover", 0);
        if (loverType != 1) {
            Intent intent = new Intent(this, SchoolSelecteActivity.class);
            intent.putExtra("name", name.getText().toString());
            intent.putExtra("gender", gender.getText().toString());
            intent.putExtra("type", 0);
            // Without a captured photo, the tag is null and an empty path is sent.
            intent.putExtra("image", (ivUserImage.getTag() != null ? ivUserImage.getTag().toString() : ""));
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            launchActivity(intent);
        } else {
            // The gender is sent as a boolean taken from the displayed text, so only "男" counts as
            // male.
            boolean isMale = gender.getText().toString().equals("男");
            presenter.registerStudent("195451", isMale, (ivUserImage.getTag() != null ? ivUserImage.getTag().toString() : ""), name.getText().toString(), getIntent().getStringExtra("phone"));
        }

    }

    @Override
    public void onInputResult(int id, String text) {

        // Only results from the name dialog are handled; empty text leaves the current name
        // unchanged.
        if (id == R.id.name) {
            if (!TextUtils.isEmpty(text
            )) {
                name.setText(text);
                putData("name", text);
            }
        }
    }

    /**
     * 设置性别
     *
     * @param isMale true为男型 0
     */
    @Override
    public void onGenderSelected(boolean isMale) {
        if (isMale) {
            gender.setText("男");
        } else {
            gender.setText("女");
        }

        // Stored as "0" for male and "1" for female, while the view shows the Chinese label.
        putData("gender", isMale ? "0" : "1");

    }


    /**
     * put持有参数
     */
    private void putData(String key, String value) {
        // A null bundle means initData has not run yet.
        if (dataBundle != null) {
            dataBundle.putString(key, value);
        } else {
            Log.w(tag, "putData failed getArguments null;key=" + key);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_userinfo;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        presenter = ApiClient.getInstance(this);
        EventBus.getDefault().register(this);

        //数据持有
        dataBundle = new Bundle();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Finishing on "eventexit" also closes this screen when onResponse posts that event after
        // a successful registration.
        if ("eventexit".equals(event)) {
            finish();
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String result) {
        // Any error shows a failure toast whatever the request id; successful responses are
        // handled only for ID_STUDENT_REG.
        if (error == null) {
            if (id == RequestId.ID_STUDENT_REG) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                UserData userData = ApiParser.parseUser(jsonObject);
                // A user that is null or fails isValide is only logged, and the screen stays open.
                if (userData != null && userData.isValide()) {
                    MyApplication.setCurrentUser(userData);
                    MyApplication.saveCurrentUser(userData);
                    UserInfo.getInstance().setId(userData.getUId());
                    UserInfo.getInstance().setArea(userData.getArea());
                    UserInfo.getInstance().setName(userData.getName());
                    UserInfo.getInstance().setGender(userData.getGender());
                    UserInfo.getInstance().setPhone(userData.getMobileNumber());
                    // Posted before the main menu starts, so this activity and other subscribed
                    // registration screens finish.
                    EventBus.getDefault().post("eventexit");
                    Intent intent = new Intent(this, MainMenuActivity.class);
                    // CLEAR_TOP finishes any activities above an existing MainMenuActivity in the
                    // task instead of stacking a new one over them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fragment_appear_from_right, R.anim.activity_no_change);
                } else {
                    Log.i(tag, "processStudentReg wrong data");
                }
            }
        } else {
            showToast("注册失败");
        }
    }
}
