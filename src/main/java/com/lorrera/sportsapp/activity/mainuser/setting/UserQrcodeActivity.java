/*
 * Shows the signed-in user's QR code page and saves the code image to the device. initData
 * registers this activity with the ApiClient, asks for the student QR code with the user's token,
 * and fills in the name, the "school | class" line and the avatar from
 * MyApplication.getCurrentUser(). The QR image appears only once onResponse receives a "200" reply
 * for ID_STUDENT_QRCODE. Tapping the save text checks the storage-write permission, then
 * saveViewAsImage draws ivQrcode into a JPEG, which is added to MediaStore and announced to the
 * media scanner. onDestroy removes the listener that initData added.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.BaseData;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class UserQrcodeActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.ivPicUser)
    CircleImageView ivPicUser;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserGrade)
    TextView tvUserGrade;
    @BindView(R.id.ly_news)
    LinearLayout lyNews;
    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;
    @BindView(R.id.tvSaveImage)
    TextView tvSaveImage;


    /**
     * Request code passed to EasyPermissions.requestPermissions when the storage-write permission
     * is missing.
     */
    private final int requestCode = 0xff01;

    /**
     * Set up in initData, and used again in onDestroy to unregister this activity as a listener.
     */
    ApiClient qrcodePresenter;

    @OnClick(R.id.goback)
    public void goback() {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_qrcode;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        qrcodePresenter = ApiClient.getInstance(this);
        qrcodePresenter.addListener(this);

        // The reply arrives later in onResponse, so ivQrcode stays empty until it does.
        qrcodePresenter.createStudentQrCode(MyApplication.getCurrentUser().getToken());

        tvUserName.setText(MyApplication.getCurrentUser().getName());
        // For example, school "A" and class "3" are shown as "A | 3".
        tvUserGrade.setText(MyApplication.getCurrentUser().getSchoolName() + " | " + MyApplication.getCurrentUser().getClassName());

        // A thumbnail at 0.3 of full size is loaded first, and the default avatar is shown while
        // loading.
        RequestBuilder<Drawable> builder = Glide.with(this).load(MyApplication.getCurrentUser().getImage()).thumbnail(0.3f).placeholder(R.drawable.tp_tx);
        // The error drawable is the same as the placeholder, so a missing or failed avatar keeps
        // the default image.
        builder = (RequestBuilder<Drawable>) builder.error(R.drawable.tp_tx);
        builder.into(ivPicUser);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in initData, so replies that arrive after destruction are
        // not delivered to this activity.
        qrcodePresenter.removeListener(this);
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String stringData) {
        // Only the QR code request is handled here. Other request ids pass through untouched.
        if (requestId == RequestId.ID_STUDENT_QRCODE) {
            if (error == null) {
                BaseData createTeamData = JsonUtils.fromJson(stringData, BaseData.class);
                // Only code "200" loads the image. A network error or any other code leaves
                // ivQrcode unchanged and shows no message.
                if ("200".equals(createTeamData.getCode())) {
                    // The reply's data field is handed to Glide directly as the image source.
                    RequestBuilder<Drawable> builder = Glide.with(context).load(createTeamData.getData()).thumbnail(0.3f).placeholder(R.drawable.img_notloaded);
                    builder = (RequestBuilder<Drawable>) builder.error(R.drawable.img_notloaded);
                    // RoundedCorners(20) rounds the bitmap's corners with a 20-pixel radius before
                    // it is shown.
                    builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ivQrcode);
                }
            }
        }
    }

    @OnClick(R.id.tvSaveImage)
    public void tvSaveImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission, the method only requests it and returns. The save is not retried
        // here, so the user has to tap again.
        if (EasyPermissions.hasPermissions(UserQrcodeActivity.this, perms)) {
            String sdCardPath = FileUtils.getExternalCacheDirPath(UserQrcodeActivity.this, "image-cache");
            // The name is fixed, so each save overwrites the previous QrCode.jpg in the
            // "image-cache" directory.
            File file = new File(sdCardPath, "QrCode.jpg");
            boolean isSave = false;
            try {
                // If createNewFile throws, the save is skipped and isSave stays false.
                file.createNewFile();
                //创建文件，调用saveViewAsImage方法
                isSave = saveViewAsImage(ivQrcode, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The toast, gallery insert and scan happen only after saveViewAsImage reports a
            // successful write.
            if (isSave) {
                showToast("已保存到本地");
                try {
                    // Copies the saved file into the system image store. A FileNotFoundException
                    // is only printed, and the success toast has already been shown.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Asks the media scanner to index the cached file so gallery apps can see it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            }
        } else {
            EasyPermissions.requestPermissions(this, "文本写入权限才能正常工作", requestCode, perms);
        }
    }

    /**
     * 把View绘制成JPEG图片保存到指定路径
     */
    public static boolean saveViewAsImage(View v, String path) {
        // The bitmap takes the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap rejects a width or height of zero, and that call sits outside the
        // try block.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // JPEG has no alpha, so transparent parts of the view are saved as white.
        canvas.drawColor(Color.WHITE);
        // Draws the view over the white fill, so the saved JPEG matches what is on screen.
        v.draw(canvas);
        try {
            // The file is written only when external storage is mounted. Otherwise the thrown
            // exception is caught below and false is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 100 is the maximum JPEG quality for Bitmap.compress.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including unmounted storage or a stream error, returns false. The
            // caller then shows no toast and inserts nothing.
            return false;
        }
        // Reached only after a successful write.
        v.destroyDrawingCache();
        return true;
    }

}
