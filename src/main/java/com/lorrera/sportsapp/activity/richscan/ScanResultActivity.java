/*
 * Scans a QR code and acts on the decoded result: it either confirms a login or data upload that
 * carries an encoded string, or binds a student or teacher account to a phone number. initData
 * registers with the shared ApiClient, reads scanType and phone from the intent and opens
 * CaptureActivity straight away. onActivityResult parses the scanner's "result" JSON into
 * QrCodeInfo. For scanType 0 it shows the confirm layout; for scanTypes 1 and 2 it queries the
 * scanned student or teacher. The scanned id travels on the bind button's tag and the profile JSON
 * travels on tvUserName's tag. After a successful bind, handleBindSuccess returns that profile to
 * the caller, opens the teacher page, or logs in as the bound student.
 */
package com.lorrera.sportsapp.activity.richscan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.BaseData;
import com.lorrera.sportsapp.data.BindTeacherData;
import com.lorrera.sportsapp.data.BindUserData;
import com.lorrera.sportsapp.data.QrCodeInfo;
import com.lorrera.sportsapp.data.Teacher;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.zxing.activity.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.btnBindAccount)
    Button btnBindAccount;
    @BindView(R.id.btnLoginQrcode)
    Button btnLoginQrcode;
    @BindView(R.id.ivUserImage)
    CircleImageView ivUserImage;
    @BindView(R.id.layoutCorrect)
    LinearLayout layoutCorrect;
    @BindView(R.id.layoutCorrect2)
    LinearLayout layoutCorrect2;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;
    @BindView(R.id.tipLogin)
    TextView tipLogin;
    @BindView(R.id.tipLoginError)
    TextView tipLoginError;
    @BindView(R.id.tiperror)
    ImageView tiperror;
    @BindView(R.id.tvErrorContent)
    TextView tvErrorContent;
    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUserGrade)
    TextView tvUserGrade;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    /**
     * Set only in the scanType 0 branch of onActivityResult, which is also the only place that
     * shows the confirm layout holding btnLoginQrcode.
     */
    String encodeStr;
    /**
     * Taken from the "phone" intent extra. It is sent with both bind requests and the login
     * request, and passed on to MainMenuActivity.
     */
    String phone;
    /**
     * Picks the branch in onActivityResult and in handleBindSuccess: 0 confirms a login or upload,
     * 1 and 2 bind an account, and 2 also hands the profile back through setResult; any other
     * value ignores the scan.
     */
    int scanType = 0;
    // 0 = student, 1 = teacher
    int userType = 0;
    ApiClient apiManager;

    @OnClick({2131296612, R.id.tvTitle})
    public void goBack() {
        handleBackPressed();
    }

    @OnClick({R.id.btnLoginQrcode})
    public void btnLoginQr() {
        showLoadingDialog("");
        // Sends the current user's token and user id along with the scanned string; the reply is
        // handled under ID_SCAN_QRCODE.
        this.apiManager.scanQrCode(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getUId(), this.encodeStr);
    }

    @OnClick({R.id.btnBindAccount})
    public void btnBindAccount(View view) {
        showLoadingDialog("");
        // The id to bind comes from the tag set in onActivityResult, and userType chooses between
        // the student and teacher endpoints.
        if (this.userType == 0) {
            this.apiManager.bindStudentByQr(null, this.btnBindAccount.getTag().toString(), this.phone);
        } else {
            this.apiManager.bindTeacherByQr(null, this.btnBindAccount.getTag().toString(), this.phone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanresult;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ApiClient instance = ApiClient.getInstance(this);
        this.apiManager = instance;
        instance.addListener(this);
        this.scanType = getIntent().getIntExtra("scanType", 0);
        this.phone = getIntent().getStringExtra("phone");
        // The scanner opens as soon as this screen starts, with request code 0; onActivityResult
        // does not check the request code.
        launchActivityForResult(new Intent(this, CaptureActivity.class), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.apiManager.removeListener(this);
    }

    @OnClick({R.id.btnReViewQrcode})
    public void btnReViewQrcode() {
        launchActivityForResult(new Intent(this, CaptureActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the scanner, or getting no data, closes this screen as well.
        // A result without a "result" extra leaves the screen as it is.
        if (resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("result")) {
                QrCodeInfo qrCodeInfo = JsonUtils.fromJson2(data.getStringExtra("result"), QrCodeInfo.class);
                if (qrCodeInfo == null) {
                    showWarning();
                    return;
                } else if (TextUtils.isEmpty(qrCodeInfo.getTeacherId()) && TextUtils.isEmpty(qrCodeInfo.getStudentId()) && TextUtils.isEmpty(qrCodeInfo.getEncodeStr())) {
                    showWarning();
                    return;
                } else {
                    int type = this.scanType;
                    if (type == 0) {
                        // Mode 0 needs the encoded string; for example, a QR that carries only a
                        // student id shows the invalid-QR message here.
                        if (!TextUtils.isEmpty(qrCodeInfo.getEncodeStr())) {
                            this.tipLoginError.setVisibility(View.GONE);
                            this.encodeStr = qrCodeInfo.getEncodeStr();
                            this.layoutError.setVisibility(View.GONE);
                            this.layoutCorrect.setVisibility(View.VISIBLE);
                            // Use 1 relabels the screen for a login and use 2 for an upload; any
                            // other use keeps the confirm layout with its default texts.
                            if (qrCodeInfo.getUse() == 1) {
                                this.tvTitle.setText("登录确认");
                                this.tipLogin.setText("您即将登录一体机");
                                this.btnLoginQrcode.setText("登录确认");
                                return;
                            } else if (qrCodeInfo.getUse() == 2) {
                                this.tvTitle.setText("确认");
                                this.btnLoginQrcode.setText("确认");
                                this.tipLogin.setText("您即将上传数据到UP运动APP");
                                return;
                            } else {
                                return;
                            }
                        }
                        showInvalidQr();
                        return;
                    } else if (type == 1 || type == 2) {
                        // The teacher id is checked before the student id, so a QR carrying both
                        // is bound as a teacher; the check is for null, so an empty teacher id
                        // still takes this branch.
                        if (qrCodeInfo.getTeacherId() != null) {
                            this.userType = 1;
                            this.layoutError.setVisibility(View.GONE);
                            this.layoutCorrect.setVisibility(View.GONE);
                            this.layoutCorrect2.setVisibility(View.GONE);
                            this.tvTitle.setText("绑定");
                            showLoadingDialog("");
                            // The tag carries the scanned id until btnBindAccount reads it.
                            this.btnBindAccount.setTag(qrCodeInfo.getTeacherId());
                            // The three layouts stay hidden until the ID_QR_WHO_TEACHER reply
                            // fills layoutCorrect2.
                            this.apiManager.queryTeacherQr(qrCodeInfo.getTeacherId());
                            return;
                        } else if (qrCodeInfo.getStudentId() != null) {
                            this.layoutError.setVisibility(View.GONE);
                            this.layoutCorrect.setVisibility(View.GONE);
                            this.layoutCorrect2.setVisibility(View.GONE);
                            this.tvTitle.setText("绑定");
                            showLoadingDialog("");
                            this.btnBindAccount.setTag(qrCodeInfo.getStudentId());
                            this.apiManager.queryStudentQr(qrCodeInfo.getStudentId());
                            this.userType = 0;
                            return;
                        } else {
                            showInvalidQr();
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        } else {
            handleBackPressed();
        }
    }

    /**
     * Used when the result cannot be parsed or lacks all three fields; it shows the warning icon
     * and message, and leaves layoutCorrect2 untouched.
     */
    public void showWarning() {
        this.tvTitle.setText("");
        this.tiperror.setImageResource(R.drawable.warming);
        this.layoutError.setVisibility(View.VISIBLE);
        this.layoutCorrect.setVisibility(View.GONE);
        this.tvErrorContent.setText("该网页不是由UP运动提供,无法确保内容的\n安全性,请注意保护好个人信息");
        this.tvErrorTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the QR lacks what the current mode needs; it shows the app logo and a short error
     * text with no title.
     */
    public void showInvalidQr() {
        this.tvTitle.setText("");
        this.layoutError.setVisibility(View.VISIBLE);
        this.layoutCorrect.setVisibility(View.GONE);
        this.tiperror.setImageResource(R.drawable.logo_starpage);
        this.tvErrorTitle.setVisibility(View.GONE);
        this.tvErrorContent.setText("无效二维码");
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String str) {
        // The volleyError argument is not examined here: an empty body only dismisses the dialog,
        // and a non-200 code shows the server's message under the confirm layout.
        if (requestId == RequestId.ID_SCAN_QRCODE) {
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(str)) {
                BaseModel baseModel = JsonUtils.fromJson2(str, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        showToast("授权成功");
                        finish();
                        return;
                    }
                    this.tipLoginError.setVisibility(View.VISIBLE);
                    this.tipLoginError.setText(baseModel.getMsg());
                }
            }
        } else if (requestId == RequestId.ID_BIND_STUDENT) {
            dismissLoadingDialog();
            if (volleyError == null) {
                BaseData baseData = JsonUtils.fromJson2(str, BaseData.class);
                if (baseData != null && "200".equals(baseData.getCode())) {
                    handleBindSuccess();
                    return;
                } else if (baseData != null) {
                    showToast(baseData.getMsg());
                    return;
                }
            }
            showToast("绑定失败");
        } else if (requestId == RequestId.ID_QR_WHO) {
            dismissLoadingDialog();
            if (volleyError == null) {
                BindUserData bindUserData = JsonUtils.fromJson2(str, BindUserData.class);
                if (bindUserData != null && "200".equals(bindUserData.getCode())) {
                    showUserInfo(bindUserData.getData());
                }
            }
        } else if (requestId == RequestId.ID_QR_WHO_TEACHER) {
            dismissLoadingDialog();
            if (volleyError == null) {
                BindTeacherData bindTeacherData = JsonUtils.fromJson2(str, BindTeacherData.class);
                if (bindTeacherData != null && "200".equals(bindTeacherData.getCode())) {
                    showTeacherInfo(bindTeacherData.getData());
                }
            }
        } else if (requestId == RequestId.ID_BIND_TEACHER) {
            dismissLoadingDialog();
            if (volleyError == null) {
                BaseData baseData2 = JsonUtils.fromJson2(str, BaseData.class);
                if (baseData2 != null && "200".equals(baseData2.getCode())) {
                    handleBindSuccess();
                    return;
                } else if (baseData2 != null) {
                    showToast(baseData2.getMsg());
                    return;
                }
            }
            showToast("绑定失败");
        } else if (requestId == RequestId.ID_AUTH_LOGIN_NEW) {
            // Finishes the student path of handleBindSuccess: the parsed user becomes the current
            // and saved user, an "eventexit" string is posted on the default EventBus, and the
            // main menu opens.
            dismissLoadingDialog();
            if (volleyError == null) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        UserData parseUser = ApiParser.parseUser(new JSONObject(str));
                        MyApplication.setCurrentUser(parseUser);
                        MyApplication.saveCurrentUser(parseUser);
                        org.greenrobot.eventbus.EventBus.getDefault().post("eventexit");
                        Intent intent = new Intent(this, MainMenuActivity.class);
                        intent.putExtra("phone", this.phone);
                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                        // MainMenuActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("CheckPrivacyPolicy", true);
                        launchActivity(intent);
                        // The default user role is set to "student" here, just as the teacher path
                        // sets "teacher".
                        MyApplication.setDefaultUser("student");
                        finish();
                    } catch (JSONException e) {
                        // A malformed body is logged and a login failure is shown. The loading
                        // dialog is already dismissed and the screen stays open.
                        e.printStackTrace();
                        showToast("用户登录失败,请退出后重试");
                    }
                }
            } else {
                showToast("用户登录失败,请退出后重试");
            }
        }
    }

    /**
     * The profile is stored as JSON on tvUserName's tag because handleBindSuccess reads it back
     * from there.
     */
    private void showUserInfo(UserData userData) {
        this.layoutCorrect2.setVisibility(View.VISIBLE);
        // Glide first loads a thumbnail at 0.3 of full size, and shows the same placeholder image
        // while loading and on error.
        Glide.with(this).load(userData.getImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(this.ivUserImage);
        this.tvUserName.setText(userData.getName());
        this.tvUserGrade.setText(userData.getSchoolName() + " | " + userData.getClassName());
        this.tvUserName.setTag(JsonUtils.toJson2(userData));
    }

    private void showTeacherInfo(Teacher teacher) {
        this.layoutCorrect2.setVisibility(View.VISIBLE);
        Glide.with(this).load(teacher.getImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(this.ivUserImage);
        this.tvUserName.setText(teacher.getTeacherName());
        String str = "";
        // A null or empty class list adds no suffix, so only the school name is shown.
        if (!(teacher.getClassList() == null || teacher.getClassList().size() == 0)) {
            for (int i = 0; i < teacher.getClassList().size(); i++) {
                // Each name is put in front of the existing text, so the order is reversed; for
                // classes A and B, str goes "A," then "B,A,", and the substring drops the final
                // comma to give " | B,A".
                str = teacher.getClassList().get(i).getClassName() + "," + str;
            }
            str = " | " + str.substring(0, str.length() - 1);
        }
        this.tvUserGrade.setText(teacher.getSchoolName() + str);
        // Stored on the tag like a student profile; when scanType is 2 it is returned to the
        // caller as "UserInfo".
        this.tvUserName.setTag(JsonUtils.toJson2(teacher));
    }

    private void handleBindSuccess() {
        int type = this.scanType;
        // With scanType 2, the profile JSON and userType go back to the caller under result code
        // 1011 and the screen closes.
        if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("UserInfo", this.tvUserName.getTag().toString());
            intent.putExtra("userType", this.userType);
            setResult(1011, intent);
            finish();
        } else if (type == 1) {
            if (this.userType == 1) {
                Intent intent2 = new Intent(this, TeacherPageActivity.class);
                intent2.putExtra("title", "体育老师/班主任");
                intent2.putExtra("from", "PersonInfoFragment");
                // Holds the same value as this.phone, since both come from the "phone" intent
                // extra and the field is never reassigned.
                String stringExtra = getIntent().getStringExtra("phone");
                intent2.putExtra("url", String.format("https://app.example:1443/webapp/#/teacherHome?phone=%s", stringExtra));
                // The phone is saved in the key-value store before the teacher page opens; this
                // path does not call finish, so the screen stays in the back stack.
                DbManager.of(this).setKVInfo("phone", stringExtra);
                launchActivity(intent2);
                MyApplication.setDefaultUser("teacher");
                return;
            }
            // The student profile is parsed back from the tag, and its id and the phone are sent
            // as a login request whose reply arrives under ID_AUTH_LOGIN_NEW.
            UserData userData = JsonUtils.fromJson2(this.tvUserName.getTag().toString(), UserData.class);
            showLoadingDialog("");
            this.apiManager.requestLoginNew(String.valueOf(userData.getId()), this.phone);
        } else {
            showToast("绑定成功");
            finish();
        }
    }
}
