/*
 * Drives the sign-in and sign-up flow as nine fragment steps, numbered 0 to 8, shown one at a time
 * in one container. Each step reports back through the DataCallback and OnItemSelectedListener
 * methods here, which either switch steps through onItemSelected or post JSON with VolleyUtil. The
 * Volley listeners write results into the UserInfo singleton or push them into the step fragment
 * kept in a field. A verified login or a successful registration stores the token in preferences
 * and replaces this activity with MainActivity. The photo file goes up separately through OkHttp,
 * and the value it returns is later sent by onFinished.
 */
package com.lorrera.sportsapp;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorrera.sportsapp.broadcast.NetWorkStateReceiver;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.fragment.FaceDectorFragment;
import com.lorrera.sportsapp.fragment.ListenerHostFragment;
import com.lorrera.sportsapp.fragment.LoginSelectFragment;
import com.lorrera.sportsapp.fragment.NameAndFaceFragment;
import com.lorrera.sportsapp.fragment.PhoneLoginFragment;
import com.lorrera.sportsapp.fragment.PhonePinFragment;
import com.lorrera.sportsapp.fragment.SelectClassFragment;
import com.lorrera.sportsapp.fragment.SelectGenderFragment;
import com.lorrera.sportsapp.fragment.SelectSchoolFragment;
import com.lorrera.sportsapp.fragment.SelectUserTypeFragment;
import com.lorrera.sportsapp.model.ClassListModel;
import com.lorrera.sportsapp.model.ImageUpLoadModel;
import com.lorrera.sportsapp.model.PinModel;
import com.lorrera.sportsapp.model.RegisterModel;
import com.lorrera.sportsapp.model.SchoolListModel;
import com.lorrera.sportsapp.net.ApiUrls;
import com.lorrera.sportsapp.network.NetworkStateManager;
import com.lorrera.sportsapp.network.OkHttpHelper;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity
        implements DataCallback, ListenerHostFragment.OnItemSelectedListener {

    /**
     * Index of the visible step. It starts at -1 so that the first onItemSelected(0) is not
     * skipped as a repeat.
     */
    private int currentPosition = -1;
    /**
     * Tag of the visible step's fragment. "-1" is not among the step tags, so the first lookup
     * finds nothing to hide.
     */
    private String currentTag = "-1";

    /**
     * Step number to fragment tag, filled by initFragmentTags. The numbers must agree with
     * createFragment and with the back order in onKeyDown.
     */
    private Map<Integer, String> fragmentTags = new HashMap<Integer, String>();

    /**
     * Set in onCreate to the image directory that FileUtils prepares.
     */
    private String deviceInfo;

    // 命名和自拍
    private NameAndFaceFragment nameAndFaceFragment;
    // 性别选择
    private SelectGenderFragment selectGenderFragment;
    // 学校选择
    private SelectSchoolFragment selectSchoolFragment;
    // 选择班级
    private SelectClassFragment selectClassFragment;
    // 人脸采集
    private FaceDectorFragment faceDetectorFragment;

    // 登录方式选择
    private LoginSelectFragment selectLoginFragment;
    // 电话登录
    private PhoneLoginFragment phoneLoginFragment;
    // 验证码
    private PhonePinFragment phonePinFragment;

    // 选择用户类型
    private SelectUserTypeFragment selectUserTypeFragment;

    /**
     * Volley listener pairs, built once by initListeners and reused for every request of their
     * kind. Each success listener parses the JSON reply with Gson.
     */
    private com.android.volley.Response.Listener sendCodeListener;
    private com.android.volley.Response.ErrorListener sendCodeErrorListener;

    private com.android.volley.Response.Listener schoolListListener;
    private com.android.volley.Response.ErrorListener schoolListErrorListener;

    private com.android.volley.Response.Listener classListListener;
    private com.android.volley.Response.ErrorListener classListErrorListener;

    private com.android.volley.Response.Listener verifyCodeListener;
    private com.android.volley.Response.ErrorListener verifyCodeErrorListener;

    private com.android.volley.Response.Listener submitRegisterListener;
    private com.android.volley.Response.ErrorListener submitRegisterErrorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Permissions are requested only when at least one of camera, read storage or write
        // storage is missing. The request is asynchronous, so onCreate carries on and the flow
        // starts either way.
        if (!hasRequiredPermissions()) {
            requestRequiredPermissions();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            // 状态栏使用浅色模式（深色图标）
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏为透明
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置导航栏为透明
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The manager is initialised with the application context before checkConnected is called;
        // onFileSaved later reads isConnected from it. With no connection only a toast appears,
        // and the flow still starts.
        NetworkStateManager.getInstance().init(this.getApplicationContext());
        if (!NetworkStateManager.getInstance().checkConnected()) {
            Toast.makeText(LoginActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
        }

        // Fragments restored after a rotation lack the fields and listeners that createFragment
        // sets, so they are removed and made again when their step is shown.
        if (savedInstanceState != null) {
            // commitNow removes each fragment at once, so the tag lookups in onItemSelected(0)
            // below cannot find a stale copy. No step number is saved either, so after recreation
            // the flow starts again at step 0.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }
        // Tags have to exist before onItemSelected runs, because it looks fragments up by them.
        initFragmentTags();
        onItemSelected(0);
        // Requests are sent only from steps the user reaches after onCreate returns. Building the
        // listeners and initialising Volley here is early enough.
        initListeners();
        VolleyUtil.init(this.getApplicationContext());
        FileUtils.initImageDir(this);
        deviceInfo = FileUtils.getImageDir();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();
        // Connectivity changes reach the receiver through the application context, not through
        // this activity.
        getApplicationContext().registerReceiver(netWorkStateReceiver, intentFilter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves one step toward the start. From step n, for n from 1 to 8, it shows step n-1
        // and consumes the key; for example, from gender (5) it returns to naming (4). Step 0 and
        // any other position fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentPosition == 1) {// 手机登录
                // 进入到先择登录方式界面
                onItemSelected(0);
                return true;
            } else if (currentPosition == 2) { // 验证码
                // 进入到手机号登录界面
                onItemSelected(1);
                return true;
            } else if (currentPosition == 3) { // 选择用户类型
                onItemSelected(2);
                return true;
            } else if (currentPosition == 4) { // 命名
                onItemSelected(3);
                return true;
            } else if (currentPosition == 5) { // 性别
                onItemSelected(4);
                return true;
            } else if (currentPosition == 6) { // 学校
                onItemSelected(5);
                return true;
            } else if (currentPosition == 7) { // 年纪和班级
                onItemSelected(6);
                return true;
            } else if (currentPosition == 8) { // 拍照
                onItemSelected(7);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void requestRequiredPermissions() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Runtime permissions exist only from API 23 (M); below that nothing is asked. Request
        // code 1 is the code a permission result carries back.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(permissions, 1);
        }
    }

    private boolean hasRequiredPermissions() {
        // Below API 23 permissions are granted at install, so the check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        boolean cameraPermission = checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        boolean readStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // All three must be granted. A single refusal makes onCreate ask again for the whole set.
        return cameraPermission && readStoragePermission && writeStoragePermission;
    }

    /**
     * Starts MainActivity and finishes this activity, so back from the main screen does not return
     * to login.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    private void initSendCodeListeners() {
        sendCodeListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                Log.d("LoginActivity", "pin response received");

                // 获取到了验证码，交给验证码页面
                PinModel pinData = new Gson().fromJson(res, PinModel.class);
                // On a "success" msg the server's code goes to the pin step, and a flag of "1" is
                // stored as the register flag; any other msg only shows a toast. phonePinFragment
                // is set because onTextReceived creates or shows step 2 right after posting this
                // request.
                if (pinData.msg.compareTo("success") == 0) {
                    String verifyCode = pinData.data.verifyCode;
                    String flag = pinData.data.flag;
                    phonePinFragment.setPin(verifyCode);
                    boolean isReg = flag.compareTo("1") == 0;
                    UserInfo.getInstance().setRegisterFlag(isReg);
                } else {
                    Toast.makeText(LoginActivity.this, "获取验证码失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        sendCodeErrorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("LoginActivity", error.toString());
                Toast.makeText(LoginActivity.this, "获取验证码,网络访问错误", Toast.LENGTH_LONG).show();
            }
        };
    }

    private void initVerifyCodeListeners() {
        verifyCodeListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                Log.d("LoginActivity", "get pin   response received");
                RegisterModel registerModel = new Gson().fromJson(res, RegisterModel.class);

                // Code "200" means the phone is already registered. The profile in data fills
                // UserInfo, the token is also kept under "sp_token" in preferences, and
                // MainActivity replaces this screen. Code "104" means not registered and moves to
                // step 3 (user type) to start sign-up. Any other code shows the server's msg.
                if (registerModel != null && "200".equals(registerModel.code)) {
                    // 已经注册，开始登录
                    Toast.makeText(LoginActivity.this, "已经注册，开始登录", Toast.LENGTH_LONG).show();
                    UserInfo userInfo = UserInfo.getInstance();
                    userInfo.setId(registerModel.data.id);
                    userInfo.setName(registerModel.data.name);
                    userInfo.setClassInfo(registerModel.data.classId, registerModel.data.className);
                    userInfo.setSchoolInfo(registerModel.data.schoolId, registerModel.data.type, registerModel.data.schoolName);
                    userInfo.setGender(registerModel.data.gender);
                    userInfo.setGrade(registerModel.data.grade);
                    userInfo.setImage(registerModel.data.image);
                    userInfo.setArea(registerModel.data.area);
                    userInfo.setCity(registerModel.data.city);
                    userInfo.setToken(registerModel.data.token);
                    userInfo.setProvince(registerModel.data.province);

                    PreferenceUtils.putPreference(getApplicationContext(), "sp_token", registerModel.data.token);

                    openMainActivity();
                    finish();
                } else if ("104".equals(registerModel.code)) {
                    // 未注册，开始注册
                    onItemSelected(3);
                } else {
                    // 服务器返回错误消息
                    Toast.makeText(LoginActivity.this, registerModel.msg, Toast.LENGTH_SHORT).show();
                }

            }
        };
        verifyCodeErrorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "开始注册,网络访问错误", Toast.LENGTH_LONG).show();
            }
        };
    }

    private void initSchoolListListeners() {
        schoolListListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                SchoolListModel schoolListModel = new Gson().fromJson(res, SchoolListModel.class);
                // A "success" msg passes the whole model to selectSchoolFragment, the step 6
                // instance that createFragment made most recently.
                if (schoolListModel.msg.compareTo("success") == 0) {
                    selectSchoolFragment.setSchoolListModel(schoolListModel);
                } else {
                    Toast.makeText(LoginActivity.this, "获取学校列表失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        schoolListErrorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "获取学校列表,网络访问错误", Toast.LENGTH_LONG).show();
            }
        };

    }

    private void initClassListListeners() {
        classListListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                Log.d("LoginActivity", "get classlist " + res);
                ClassListModel classListModel = new Gson().fromJson(res, ClassListModel.class);
                // A "success" msg passes the list to selectClassFragment, the step 7 instance that
                // createFragment made most recently.
                if (classListModel.msg.compareTo("success") == 0) {
                    selectClassFragment.setClassList(classListModel);
                } else {
                    Toast.makeText(LoginActivity.this, "获取班级列表失败", Toast.LENGTH_LONG).show();
                }
            }
        };
        classListErrorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "获取班级列表,网络访问错误", Toast.LENGTH_LONG).show();
            }
        };
    }

    private void initRegisterListeners() {
        submitRegisterListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                Log.d("LoginActivity", "register   response received");
                RegisterModel registerModel = new Gson().fromJson(res, RegisterModel.class);
                // The msg text decides the outcome. The already-registered text only shows a
                // toast. "success" copies class, school, gender, grade, image, area, city,
                // province and the token into UserInfo, saves the token to preferences and opens
                // MainActivity. Anything else asks the user to register again.
                if (registerModel.msg.compareTo("手机号已注册") == 0) {
                    Toast.makeText(LoginActivity.this, "手机号已注册", Toast.LENGTH_LONG).show();
                } else if (registerModel.msg.compareTo("success") == 0) {
                    Toast.makeText(LoginActivity.this, "恭喜你，注册成功", Toast.LENGTH_LONG).show();
                    UserInfo userInfo = UserInfo.getInstance();
                    userInfo.setClassInfo(registerModel.data.classId, registerModel.data.className);
                    userInfo.setSchoolInfo(registerModel.data.schoolId, registerModel.data.type, registerModel.data.schoolName);
                    userInfo.setGender(registerModel.data.gender);
                    userInfo.setGrade(registerModel.data.grade);
                    userInfo.setImage(registerModel.data.image);
                    userInfo.setArea(registerModel.data.area);
                    userInfo.setCity(registerModel.data.city);
                    userInfo.setToken(registerModel.data.token);
                    userInfo.setProvince(registerModel.data.province);

                    PreferenceUtils.putPreference(getApplicationContext(), "sp_token", registerModel.data.token);

                    openMainActivity();
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "注册失败，请重新注册", Toast.LENGTH_LONG).show();
                }

            }
        };
        submitRegisterErrorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, "提交注册信息,网络访问错误", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Every request below passes one of these pairs, so they must be built before any step can
     * post.
     */
    private void initListeners() {
        initSendCodeListeners();
        initSchoolListListeners();
        initClassListListeners();
        initVerifyCodeListeners();
        initRegisterListeners();
    }

    /**
     * 获取电话号码，需要获取验证码
     *
     * @param phone
     */
    @Override
    public void onTextReceived(String phone) {
        UserInfo.getInstance().setPhone(phone);// 将手机号存入UserInfo中
        // The phone is kept in UserInfo because onFinished later sends it with the registration.
        // The request body is {"phone": phone}. The pin step is shown at once, without waiting for
        // the code to arrive.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        JSONObject jsonObject = new JSONObject(params);
        VolleyUtil.postJson(ApiUrls.authCodeUrl, jsonObject, sendCodeListener, sendCodeErrorListener);
        onItemSelected(2);
    }

    /**
     * 去到学校选择界面，需要发送地区请求
     *
     * @param area
     * @param city
     * @param province
     */
    @Override
    public void onRecordReceived(String area, String city, String province) {
        // Posts area, city and province as one JSON object. The school list comes back through
        // schoolListListener to step 6; no step change happens here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("area", area);
        params.put("city", city);
        params.put("province", province);
        JSONObject jsonObject = new JSONObject(params);
        VolleyUtil.postJson(ApiUrls.schoolQueryUrl, jsonObject, schoolListListener, schoolListErrorListener);
    }

    /**
     * 选完学校，需要选年级
     *
     * @param schoolId
     * @param grade
     */
    @Override
    public void onKeyValueReceived(String schoolId, String grade) {
        // The body pairs grade with schoolId. The class list returns through classListListener to
        // step 7.
        Map<String, String> params = new HashMap<String, String>();
        params.put("grade", grade);
        params.put("schoolId", schoolId);
        JSONObject jsonObject = new JSONObject(params);

        VolleyUtil.postJson(ApiUrls.classQueryUrl, jsonObject, classListListener, classListErrorListener);
    }

    /**
     * 输入验证码，需要登录
     *
     * @param phone
     * @param verifyCode
     */
    @Override
    public void onErrorMessage(String phone, String verifyCode) {
        // Posts the login: phone, the typed code and bool set to "true" go to loginUrl.
        // verifyCodeListener then either opens MainActivity or starts registration at step 3.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bool", "true");
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);

        JSONObject jsonObject = new JSONObject(params);

        VolleyUtil.postJson(ApiUrls.loginUrl, jsonObject, verifyCodeListener, verifyCodeErrorListener);
    }

    @Override
    public void onFinished() {
        // Each value is read from UserInfo as the earlier steps left it. The phone comes from
        // onTextReceived, and the image is the one the onFileSaved upload stored, if its response
        // has arrived. The reply goes to submitRegisterListener.
        String classId = UserInfo.getInstance().getClassId();
        String gender = UserInfo.getInstance().getGender();
        String image = UserInfo.getInstance().getImage();
        String name = UserInfo.getInstance().getName();
        String phone = UserInfo.getInstance().getMobileNumber();

        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classId);
        params.put("gender", gender);
        params.put("image", image);
        params.put("name", name);
        params.put("phone", phone);

        JSONObject jsonObject = new JSONObject(params);
        VolleyUtil.postJson(ApiUrls.studentRegUrl, jsonObject, submitRegisterListener, submitRegisterErrorListener);

    }

    @Override
    public void onFileSaved(File file) {
        // With no connection the photo is neither sent nor reported, and UserInfo keeps its
        // previous image.
        if (!NetworkStateManager.getInstance().isConnected()) {
            return;
        }
        // A null or missing file is skipped in the same way. Otherwise the file is sent as the
        // multipart part "file", under its own name, with OkHttpHelper's image media type.
        if (file != null && file.exists()) {
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                    .addFormDataPart("file",
                            file.getName(),
                            RequestBody.create(file, OkHttpHelper.IMAGE_MEDIA_TYPE));
            OkHttpHelper.postMultipart(ApiUrls.fileUploadUrl,
                    multipartBodyBuilder.build(),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            showLongToast("头像上传,网络请求失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // These callbacks run on OkHttp's thread, so messages go through
                            // showLongToast. On a "success" msg the returned data replaces the
                            // image in UserInfo, and onFinished later sends that value. If reading
                            // the body throws IOException, a toast is shown instead.
                            try {
                                String res = response.body().string();
                                ImageUpLoadModel model = new Gson().fromJson(res, ImageUpLoadModel.class);
                                if (model.msg.compareTo("success") == 0) {
                                    UserInfo.getInstance().setImage(model.data);
                                } else {
                                    showLongToast("头像上传失败");
                                }
                            } catch (IOException e) {
                                showLongToast("跳绳图片上传异常");
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }


    /** The upload's callbacks run on OkHttp's thread; a toast has to be shown on the main one. */
    private void showLongToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Steps in flow order: 0 choose login, 1 phone, 2 pin, 3 user type, 4 name and photo, 5
     * gender, 6 school, 7 class, 8 face capture. The back order in onKeyDown follows these
     * numbers.
     */
    private void initFragmentTags() {
        fragmentTags.put(0, "tag_select_login_fragment");
        fragmentTags.put(1, "tag_phone_login_fragment");
        fragmentTags.put(2, "tag_phone_pin_fragment");
        fragmentTags.put(3, "tag_select_type_fragment");
        fragmentTags.put(4, "tag_name_and_face_fragment");
        fragmentTags.put(5, "tag_select_gender_fragment");
        fragmentTags.put(6, "tag_select_school_fragment");
        fragmentTags.put(7, "tag_select_class_fragment");
        fragmentTags.put(8, "tag_face_detector_fragment");
    }


    /**
     * Makes a new fragment for the given step and stores it in that step's field, replacing any
     * older instance, so the Volley listeners push data to the latest copy. Steps 1, 2, 4, 6, 7
     * and 8 receive this activity as their listener here. Numbers outside 0 to 8 give null.
     */
    private Fragment createFragment(int position) {
        if (position == 0) {
            selectLoginFragment = LoginSelectFragment.newInstance("", "");
            return selectLoginFragment;
        } else if (position == 1) {
            phoneLoginFragment = PhoneLoginFragment.newInstance("", "");
            phoneLoginFragment.setNetRequestListener(this);
            return phoneLoginFragment;
        } else if (position == 2) {
            phonePinFragment = PhonePinFragment.newInstance("", "");
            phonePinFragment.setNetRequestListener(this);
            return phonePinFragment;
        } else if (position == 3) {
            selectUserTypeFragment = SelectUserTypeFragment.getInstance();
            return selectUserTypeFragment;
        } else if (position == 4) {
            nameAndFaceFragment = NameAndFaceFragment.getInstance();
            nameAndFaceFragment.setNetRequestListener(this);
            return nameAndFaceFragment;
        } else if (position == 5) {
            selectGenderFragment = SelectGenderFragment.getInstance();
            return selectGenderFragment;
        } else if (position == 6) {
            selectSchoolFragment = SelectSchoolFragment.getInstance();
            selectSchoolFragment.setNetRequestListener(this);
            return selectSchoolFragment;
        } else if (position == 7) {
            selectClassFragment = SelectClassFragment.newInstance("", "");
            selectClassFragment.setListener(this);
            return selectClassFragment;
        } else if (position == 8) {
            faceDetectorFragment = FaceDectorFragment.getInstance();
            faceDetectorFragment.setListener(this);
            return faceDetectorFragment;
        }
        return null;
    }

    @Override
    public void onItemSelected(int position) {
        // A repeat of the visible step does nothing, which also stops a second fragment from being
        // added under the same tag.
        if (position == currentPosition) {
            return;
        }

        // Steps are hidden, not removed, so a step shown again keeps its fragment instance and
        // what was entered in it.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }

        String tag = fragmentTags.get(position);
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Only a step that was never added is built here. Its tag lets later calls find it again.
        // commit is asynchronous, so the add takes effect after this method returns.
        if (targetFragment == null) {
            Fragment fragment = createFragment(position);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_fragment, fragment, tag)
                        .commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(targetFragment)
                    .commit();
        }
        // These are updated after the transactions, so the next call hides the fragment under this
        // tag.
        currentPosition = position;
        currentTag = tag;
    }

}
