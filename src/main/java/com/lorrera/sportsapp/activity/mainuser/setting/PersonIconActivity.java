/*
 * Lets the user choose an avatar from eight built-in drawables or a photo taken in
 * FaceCaptureActivity, then uploads it and saves it on the user's profile. Tapping a tile moves
 * the single check mark through updateCheckSign and records the choice in selectedIcon. confirm
 * turns that choice into a JPEG byte array and sends it with uploadFileBytes. Replies return
 * through onResponse: a successful upload stores the returned URL in uploadedImage and issues
 * updateDetailedIntroduce. When that succeeds, the URL goes back to the caller with result code
 * 10001 and the screen closes.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.UserIntroduce;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PersonIconActivity extends BaseActivity implements ResponseCallback {
    /**
     * Shared network client; set in initIconViews, added as this activity's listener in onStart
     * and removed in onStop.
     */
    private ApiClient requestManager;
    private String logTag="PersonIconFragment" ;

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
    @BindView(R.id.ivMine)
    RelativeLayout ivMine;
    CircleImageView mineIcon;
    /**
     * Read from the launching intent's "pathologyList" extra and passed unchanged into the profile
     * update; it is null if the extra is absent.
     */
    List<UserIntroduce.MaLadies> pathologyList;

    // 1 marks the user's own photo, other values are drawable resource ids
    private int selectedIcon;
    /**
     * URL taken from the upload reply, kept so both the profile-update result and the logout event
     * can carry it.
     */
    private String uploadedImage;

    /**
     * Set only once a photo comes back from FaceCaptureActivity; with selectedIcon 1 and this
     * still false, confirm just leaves the screen without uploading.
     */
    boolean hasCustomImage=false;


    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Paired with the removal in onStop, so this activity is on the client's listener list
        // only between start and stop.
        requestManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        if (null != requestManager) {
            requestManager.removeListener(this);
        }
    }

    @Override
    protected void initView() {
        initIconViews();
    }

    @Override
    protected void initData() {

    }


    /**
     * Fills each preset tile's inner icon image, loads the current user's saved image into the
     * own-photo tile and starts with the check mark on that tile. selectedIcon stays 0 here, so
     * confirm does nothing until a tile is tapped or a photo returns.
     */
    void initIconViews(){
        requestManager=ApiClient.getInstance(this);

        pathologyList= (List<UserIntroduce.MaLadies>) getIntent().getSerializableExtra("pathologyList");

        ((ImageView)boy1.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_a);
        ((ImageView)boy2.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_b);
        ((ImageView)boy3.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_c);
        ((ImageView)boy4.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_d);
        ((ImageView)girl1.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_e);
        ((ImageView)girl2.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_f);
        ((ImageView)girl3.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_g);
        ((ImageView)girl4.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_h);
        ((ImageView)girl4.findViewById(R.id.icon)).setImageResource(R.drawable.headsculpture_h);

        mineIcon=(CircleImageView)ivMine.findViewById(R.id.icon);
        // thumbnail(0.3f) shows a 30%-size version first; the tp_tx drawable is shown while
        // loading and if the load fails.
        Glide.with(PersonIconActivity.this)
                .load(MyApplication.getCurrentUser().getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(mineIcon);
        updateCheckSign(ivMine);
    }


    @OnClick(R.id.tvExchangeImage)
    public void tvExchangeImage() {
        // Request code 0 is not checked on return; onActivityResult reacts to result code 1001
        // alone.
        launchActivityForResult(new Intent(this, FaceCaptureActivity.class),0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_icon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 with a non-empty "image" extra counts as a captured photo; any
        // other result, including a cancel, leaves the current choice as it was.
        if (resultCode == 1001) {
            if (data!=null&&!TextUtils.isEmpty(data.getStringExtra("image"))) {
                String file= data.getStringExtra("image");
                if (!TextUtils.isEmpty(file)) {
                    hasCustomImage=true;
                    updateCheckSign(ivMine);
                    selectedIcon=1;
                    Glide.with(PersonIconActivity.this)
                            .load(file)
                            .thumbnail(0.3f)
                            .placeholder(R.drawable.tp_tx)
                            .error(R.drawable.tp_tx)
                            .into(mineIcon);
                }
            }
        }
    }

    /**
     * Shows the checkSign child of the tile identical to view and hides it on the other eight, so
     * one tile is marked; a view outside the array would hide every mark.
     */
    private void updateCheckSign(View view){
        View[] views={boy1,boy2,boy3,boy4,girl1,girl2,girl3,girl4,ivMine};
        for (int i=0;i<views.length;i++) {
            View temp=views[i];
            if (view==temp)
                temp.findViewById(R.id.checkSign).setVisibility(View.VISIBLE);
            else
                temp.findViewById(R.id.checkSign).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.boy1, R.id.boy2,R.id.boy3
            ,R.id.boy4,R.id.girl1,R.id.girl2,R.id.girl3,R.id.girl4,R.id.ivMine,R.id.confirm})
    public void onItemCliked(View view){
        // Tile taps only move the mark and set selectedIcon; network work begins only in the
        // confirm case.
        switch (view.getId()) {
            case R.id.boy1:
                updateCheckSign(boy1);
                selectedIcon=R.drawable.headsculpture_a;
                break;
            case R.id.boy2:
                updateCheckSign(boy2);
                selectedIcon=R.drawable.headsculpture_b;
                break;
            case R.id.boy3:
                updateCheckSign(boy3);
                selectedIcon=R.drawable.headsculpture_c;
                break;
            case R.id.boy4:
                updateCheckSign(boy4);
                selectedIcon=R.drawable.headsculpture_d;
                break;
            case R.id.girl1:
                updateCheckSign(girl1);
                selectedIcon=R.drawable.headsculpture_e;
                break;
            case R.id.girl2:
                updateCheckSign(girl2);
                selectedIcon=R.drawable.headsculpture_f;
                break;
            case R.id.girl3:
                updateCheckSign(girl3);
                selectedIcon=R.drawable.headsculpture_g;
                break;
            case R.id.girl4:
                updateCheckSign(girl4);
                selectedIcon=R.drawable.headsculpture_h;
                break;
            case R.id.ivMine:
                updateCheckSign(ivMine);
                selectedIcon=1;
                break;
            case R.id.confirm:
                // 0 is the starting value and means nothing has been chosen yet, so confirm is
                // ignored.
                if (selectedIcon<1) {
                    return;
                }
                try {
                    Bitmap bmp = null;
                    // The own-photo case decodes the file that FileUtils.getFilePath(this, null)
                    // returns, not the path received in onActivityResult.
                    if (selectedIcon==1) {
                        if(!hasCustomImage){
                            handleBackPressed();
                            return;
                        }
                        String filePath= FileUtils.getFilePath(this,null);
                        bmp= BitmapFactory.decodeFile(filePath);
                    } else {
                        bmp = BitmapFactory.decodeResource(getResources(), selectedIcon);
                    }
                    // decodeFile and decodeResource return null when the source can't be decoded;
                    // nothing is then uploaded and no message is shown.
                    if (null!=bmp){
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG setting; the bytes are already in baos,
                        // so the bitmap can be recycled before the upload call.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        bmp.recycle();
                        // Sent under the name "icon"; the reply arrives later in onResponse as
                        // ID_FILE_UPLOAD.
                        requestManager.uploadFileBytes("icon", baos.toByteArray());
                        baos.close();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    Log.w(logTag, "exp=" + exp.getMessage());
                }
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.goBack)
    public void goBack(){
        handleBackPressed();
    }








    /**
     * Handles the ID_AUTH_LOGOUT reply. On code 200 it posts a MessageEvent with 1 and
     * uploadedImage, then opens LoginModeActivity and finishes. uploadedImage is null unless an
     * upload has succeeded. Other codes show the server's msg.
     */
    private void handleLogout(String response) {

        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "登出失败,响应空消息!");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");
            if (code == 200) {
                MessageEvent messageEvent=new MessageEvent(1,uploadedImage);
                EventBus.getDefault().post(messageEvent);

                startActivity(new Intent(this, LoginModeActivity.class));
                finish();
            } else {
                ToastUtil.showToast(this, jsonObj.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processLogout exp=" + exp.getMessage());
            Toast.makeText(this, "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step of saving: on code 200 it reads the uploaded file's URL from "data". It sends
     * that URL as the "image" entry of a profile update, with the current user's token and
     * pathologyList.
     */
    private void handleFileUpload(String response) {

        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "图像上传失败,响应空消息!");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(response);
            // optInt yields 0 when "code" is missing, so such a reply falls through to the msg
            // toast.
            int code = jsonObj.optInt("code");
            if (code == 200) {
                String fileUrl = jsonObj.optString("data");

                Map<String, String> persionIntroduce=new HashMap<>();
                persionIntroduce.put("image",fileUrl);
                uploadedImage=fileUrl;
                requestManager.updateDetailedIntroduce(MyApplication.getCurrentUser().getToken(),persionIntroduce,pathologyList);
            } else {
                ToastUtil.showToast(this, jsonObj.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processFileUpload exp=" + exp.getMessage());
            ToastUtil.showToast(this, "图像上传失败,消息格式异常!");
        }
    }

    /**
     * Last step: on code 200 it returns uploadedImage in the "image" extra with result code 10001
     * and closes through handleBackPressed, so the launching screen receives the new URL.
     */
    private void handleAvatarUpdate(String response){

        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "更新头像响应空消息!");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(response);
            int code = jsonObj.optInt("code");
            if (code == 200) {


                Intent intent = new Intent();
                intent.putExtra("image",uploadedImage);
                setResult(10001, intent);
                handleBackPressed();
            } else {
                ToastUtil.showToast(this, jsonObj.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processLogout exp=" + exp.getMessage());
            Toast.makeText(this, "更新头像消息格式异常!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String result) {
        switch (requestId) {
            case ID_FILE_UPLOAD:
                if (null == error) {
                    handleFileUpload(result);
                } else {
                    ToastUtil.showToast(this,"头像上传失败!");
                }
                break;
            case ID_AUTH_LOGOUT:
                if (null == error) {
                    handleLogout(result);
                }else{
                    ToastUtil.showToast(this,"登出失败!");
                }
                break;
            case ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE:
                if (null == error) {
                    handleAvatarUpdate(result);
                }else{
                    ToastUtil.showToast(this,"更新头像失败!");
                }
                break;
            default:
                break;
        }
    }
}
