/*
 * Lets the user choose one of eight preset avatar images and upload it. Each of the eight layouts
 * holds an icon image and a check sign. Tapping one shows only its check sign and records its
 * drawable id, and confirm decodes that drawable, compresses it to JPEG and uploads the bytes
 * through ApiClient. Replies reach onResponse while the fragment is registered, between onStart
 * and onStop. A successful upload's "data" value is sent as "image" in a detail update with the
 * current user's token, and a successful update leads to switchFragment toward
 * PersonInfoEditFragment; logout replies are handled as well.
 */
package com.lorrera.sportsapp.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonIconFragment extends BaseFragment implements ResponseCallback {
    private String logTag = "PersonIconFragment";

    @BindView(R.id.boy1)
    RelativeLayout boy1;
    @BindView(R.id.boy2)
    RelativeLayout boy2;
    @BindView(R.id.boy3)
    RelativeLayout boy3;
    @BindView(R.id.boy4)
    RelativeLayout boy4;
    @BindView(R.id.girl1)
    RelativeLayout girl1;
    @BindView(R.id.girl2)
    RelativeLayout girl2;
    @BindView(R.id.girl3)
    RelativeLayout girl3;
    @BindView(R.id.girl4)
    RelativeLayout girl4;
    /**
     * 请求管理器
     */
    private ApiClient requestManager;

    /**
     * Drawable id of the chosen avatar; 0 means none picked yet, and confirm ignores any value
     * below 1.
     */
    private int selectedIconRes = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_icon, container, false);
        ButterKnife.bind(this, view);
        // The client is fetched here, before onStart registers this fragment on it, so onStart
        // relies on onCreateView having run first.
        requestManager = ApiClient.getInstance(getActivity());

        setIconImages();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Registered here and removed in onStop, so this fragment is a listener only while
        // started.
        requestManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        if(requestManager!=null) {
            requestManager.removeListener(this);
        }
    }

    /**
     * Fills each layout's icon child with headsculpture_a to _h in the order boy1 to girl4;
     * onItemCliked repeats this layout-to-drawable pairing, so the two must change together.
     */
    void setIconImages(){
        ImageView bcImgView;
        /** layout boy1*/
        bcImgView = boy1.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_a);

        bcImgView = boy2.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_b);

        bcImgView = boy3.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_c);

        bcImgView = boy4.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_d);

        bcImgView = girl1.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_e);

        bcImgView = girl2.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_f);

        bcImgView = girl3.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_g);

        bcImgView = girl4.findViewById(R.id.icon);
        bcImgView.setImageResource(R.drawable.headsculpture_h);
    }

    /**
     * Layouts are compared by reference, so exactly one check sign is visible when selectView is
     * one of the eight, and all are hidden for any other view.
     */
    private void updateCheckSign(RelativeLayout selectView){
        RelativeLayout[] langLayouts = {
                boy1, boy2, boy3, boy4,
                girl1, girl2, girl3, girl4};
        RelativeLayout layout;
        for (int i = 0; i < langLayouts.length; i++) {
            layout = langLayouts[i];
            if (selectView == layout) {
                layout.findViewById(R.id.checkSign).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.checkSign).setVisibility(View.GONE);
            }
        }
    }
    @OnClick({ R.id.boy1,
            R.id.boy2,
            R.id.boy3,
            R.id.boy4,
            R.id.girl1,
            R.id.girl2,
            R.id.girl3,
            R.id.girl4, R.id.confirm})
    public void onItemCliked(View view) {
        // A layout click both moves the check sign and records the matching drawable; tapping
        // girl2, for example, shows girl2's check sign, hides the other seven and sets
        // selectedIconRes to headsculpture_f.
        switch (view.getId()) {
            case R.id.boy1:
                updateCheckSign(boy1);
                selectedIconRes = R.drawable.headsculpture_a;
                break;

            case R.id.boy2:
                updateCheckSign(boy2);
                selectedIconRes = R.drawable.headsculpture_b;
                break;

            case R.id.boy3:
                updateCheckSign(boy3);
                selectedIconRes = R.drawable.headsculpture_c;
                break;

            case R.id.boy4:
                updateCheckSign(boy4);
                selectedIconRes = R.drawable.headsculpture_d;
                break;

            case R.id.girl1:
                updateCheckSign(girl1);
                selectedIconRes = R.drawable.headsculpture_e;
                break;
            case R.id.girl2:
                updateCheckSign(girl2);
                selectedIconRes = R.drawable.headsculpture_f;
                break;
            case R.id.girl3:
                updateCheckSign(girl3);
                selectedIconRes = R.drawable.headsculpture_g;
                break;
            case R.id.girl4:
                updateCheckSign(girl4);
                selectedIconRes = R.drawable.headsculpture_h;
                break;

            case R.id.confirm:
                // Confirm without a prior selection returns without any feedback.
                if(selectedIconRes < 1){
                    return;
                }
                try {
                    // If decoding yields null nothing is uploaded, and any exception in this block
                    // is only logged.
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), selectedIconRes);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG setting; the bitmap is recycled right
                        // after compress since only the compressed bytes are needed from here on.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //  压缩
                        bitmap.recycle();

                        // The reply arrives later in onResponse under ID_FILE_UPLOAD and is
                        // handled by processFileUpload.
                        requestManager.uploadFileBytes("icon", baos.toByteArray());
                        // 释放资源
                        baos.close();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    Log.w(logTag, "exp=" + exp.getMessage());
                }
                break;
        }
    }

    @OnClick(R.id.goBack)
    void goBack(){
        switchFragment(PersonInfoEditFragment.class, getArguments());
    }

    /**
     * An empty reply, or a code other than 200, shows a toast, using "msg" as the text in the
     * second case; a parse failure shows a format-error toast. Code 200 opens LoginModeActivity
     * and finishes the host activity.
     */
    private void processLogout(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "登出失败,响应空消息!");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");
            if (code == 200) {
                startActivity(new Intent(getActivity(), LoginModeActivity.class));
                getActivity().finish();
            } else {
                String msg = jsonObj.optString("msg");
                ToastUtil.showToast(getActivity(), msg);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processLogout exp=" + exp.getMessage());
            Toast.makeText(getActivity(), "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    private void processFileUpload(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "图像上传失败,响应空消息!");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            // optInt gives 0 when "code" is missing or not a number, so such a reply takes the
            // error branch, where optString gives "" for a missing "msg". For example,
            // {"code":200,"data":"abc"} sends "abc" as the image.
            int code = jsonObj.optInt("code");
            if (code == 200) {
                String icon = jsonObj.optString("data");
                Bundle args = getArguments();
                // When the fragment has arguments, the image value is stored in them, so the
                // getArguments() later passed to PersonInfoEditFragment carries it.
                if(args==null){
                    args = new Bundle();
                }
                args.putString("image", icon);

                Map<String, String> params = new HashMap<>();
                params.put("image", icon);
                // This reply arrives in onResponse as ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE and
                // goes to processUpdateAvatar.
                requestManager.updateDetailedIntroduce(MyApplication.getCurrentUser().getToken(), params, null);
            } else {
                String msg = jsonObj.optString("msg");
                ToastUtil.showToast(getActivity(), msg);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processFileUpload exp=" + exp.getMessage());
            ToastUtil.showToast(getActivity(), "图像上传失败,消息格式异常!");
        }
    }

    private void processUpdateAvatar(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "更新头像响应空消息!");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");
            if (code == 200) {
                // On code 200 the arguments, including any "image" set by processFileUpload, are
                // passed on toward PersonInfoEditFragment.
                switchFragment(PersonInfoEditFragment.class, getArguments());
            } else {
                String msg = jsonObj.optString("msg");
                ToastUtil.showToast(getActivity(), msg);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processLogout exp=" + exp.getMessage());
            Toast.makeText(getActivity(), "更新头像消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId nRequestID, VolleyError error, String response) {
        // Other request ids are ignored. When error is non-null the response body is not read, and
        // only a failure toast is shown.
        switch (nRequestID) {
            case ID_AUTH_LOGOUT:
                if (error == null) {
                    processLogout(response);
                } else {
                    ToastUtil.showToast(getActivity(), "登出失败!");
                }
                break;

            case ID_FILE_UPLOAD:
                if (error == null) {
                    processFileUpload(response);
                } else {
                    ToastUtil.showToast(getActivity(), "头像上传失败!");
                }
                break;
            case ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE:
                if (error == null) {
                    processUpdateAvatar(response);
                } else {
                    ToastUtil.showToast(getActivity(), "更新头像失败!");
                }
                break;
        }
    }

    public boolean switchFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
