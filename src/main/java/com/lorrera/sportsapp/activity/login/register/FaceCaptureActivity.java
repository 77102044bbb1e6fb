/*
 * Captures a photo either from the CameraX preview or from the gallery, optionally crops it,
 * uploads it through ApiClient and returns the uploaded image's URL to the caller as an activity
 * result. initView first secures camera and storage permissions, through reqUsersPermissions and
 * on newer Android the all-files access screen. initCamera then builds the ImageCapture use case,
 * binds it with a preview in startCamera and styles the preview in setupPreview. The isFromH5
 * extra chooses the path: either a full capture written to file, handed to CaptureHandler and sent
 * to the system crop screen, or a scaled snapshot of the preview uploaded at once. Crop and
 * gallery results come back through onActivityResult, uploads finish in onResponse, and onStop and
 * onResume release and rebind the camera.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TextureVideoViewOutlineProvider;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.utils.ScreenUtils;
import com.lorrera.sportsapp.utils.ImageUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.photo.PhotoPathUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FaceCaptureActivity extends BaseActivity implements ResponseCallback, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.goback)
    ImageView goback;
    //拍照
    @BindView(R.id.preview_view)
    androidx.camera.view.PreviewView previewView;
    //切换前置摄像头以及后置摄像头
    @BindView(R.id.ivChange_facing)
    ImageView ivChange_facing;
    @BindView(R.id.tvTeacherCard)
    TextView tvTeacherCard;
    @BindView(R.id.phoneAlbum)
    TextView phoneAlbum;
    /**
     * Built once in setupPreview and reused, so the preview's clipping shape is configured only on
     * the first call.
     */
    private TextureVideoViewOutlineProvider outlineProvider;
    /**
     * Single background thread on which ImageCapture delivers its saved-file callback; onStop
     * shuts it down and startCamera recreates it.
     */
    private ExecutorService executor;
    ImageCapture imageCapture;
    CameraSelector cameraSelector;
    /**
     * Must be set in initView before onStart registers this activity as its response listener.
     */
    private ApiClient presenter;
    /**
     * Read from the launching intent in setupPreview and false until then.
     */
    boolean isFromH5;
    private String TAG = "FaceCapture";
    //获取照相机权限
    private final int permissionRequestCode = 65281;
    /**
     * Bound to the looper of the thread that creates the activity, which lets the capture callback
     * running on executor hand its result back to that thread.
     */
    CaptureHandler handler = new CaptureHandler(Looper.myLooper(), this);
    ProcessCameraProvider cameraProvider = null;
    /**
     * Set when the denial dialog sends the user to app settings, so that onResume re-checks
     * permissions on return.
     */
    boolean returnedFromSettings = false;
    /**
     * Once the settings dialog has been shown, reqUsersPermissions stops issuing new permission
     * prompts.
     */
    boolean denialDialogShown = false;
    /**
     * Counts retries made in onPermissionsDenied after the dialog has been shown.
     */
    int permissionRetryCount = 0;

    /**
     * Lens value given to CameraSelector; ivChange_facing flips it between 0 and 1.
     */
    private int lensFacing = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_face_capture;
    }

    @Override
    protected void initData() {

    }

    //初始化摄像头
    private void initCamera() {
        // Created lazily here and again in startCamera because onStop discards the executor.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // 设置image Capture用例所需的配置。
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(1)
                .setTargetAspectRatio(0)
                .setTargetRotation(0)
                .build();
        // startCamera runs before setupPreview so that cameraProvider is already set when
        // setupPreview switches the lens for the H5 flow.
        startCamera();
        setupPreview();
    }

    @OnClick(R.id.phoneAlbum)
    public void phoneAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");//设置文件类型
        // Request code 17 is matched in onActivityResult, which turns the picked image into a crop
        // request.
        startActivityForResult(intent, 17);
    }

    //初始化UI
    public void setupPreview() {
        // The outlineProvider check below makes the sizing and lens switch happen only on the
        // first call.
        isFromH5 = getIntent().getBooleanExtra("isFromH5", false);
        if (outlineProvider == null) {
            if (isFromH5) {
                ivChange_facing.setVisibility(View.GONE);
                phoneAlbum.setVisibility(View.VISIBLE);
                // The H5 flow hides the switch button but flips the lens once programmatically
                // from its starting value.
                ivChange_facing();

                int is_team = getIntent().getIntExtra("isTeam", 0);
                int width = (int) (getResources().getDimension(R.dimen.dimen_size_299dp));

                if (is_team == 0) {
                    tvTeacherCard.setText("请将证件照片页和盖章页完全置于框内");
                    // Keeps the preview at a width-to-height ratio of 1.58; for example, a width
                    // of 897 pixels gives 567.7, which is truncated to 567.
                    double height = width / 1.58;
                    LinearLayout.LayoutParams para1;
                    para1 = new LinearLayout.LayoutParams(width,
                            (int) height);
                    previewView.setLayoutParams(para1);
                    outlineProvider = new TextureVideoViewOutlineProvider(getResources()
                            .getDimension(R.dimen.dimen_size_5dp));
                } else {
                    tvTeacherCard.setText("");
                    phoneAlbum.setVisibility(View.GONE);
                    // With isTeam set, the album button is hidden and the preview keeps its size
                    // but gets the larger clipping radius.
                    outlineProvider = new TextureVideoViewOutlineProvider(getResources().getDimension(R.dimen.dimen_size_110dp));
                }
            } else {
                outlineProvider = new TextureVideoViewOutlineProvider(getResources()
                        .getDimension(R.dimen.dimen_size_110dp));
            }
        }

        if (previewView != null) {
            previewView.setOutlineProvider(outlineProvider);
            previewView.setClipToOutline(true);
            previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.addListener(this);
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
        // Pairs with addListener in onStart, so responses are not delivered while the activity is
        // stopped.
        presenter.removeListener(this);
        if (cameraProvider != null) {
            // Releasing the camera here means onResume must rebind it, and the null provider makes
            // ivChange_facing a no-op until then.
            cameraProvider.unbindAll();
            cameraProvider = null;
        }
        if (executor != null) {
            // shutdownNow abandons any pending capture callback; the next startCamera makes a new
            // executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 拍照按钮使用
     */
    @OnClick(R.id.takePic)
    public void takePic() {
        String[] p = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Without all three permissions nothing is captured and only a toast is shown.
        if (EasyPermissions.hasPermissions(this, p)) {
            //把路径拿出来了
            String path = FileUtils.getImagePath(this, null);
            File file = new File(path);
            // The file is created up front when missing; a failure here is only logged and capture
            // still proceeds.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // In the H5 flow CameraX writes the full photo to the file and signals CaptureHandler
            // with message 1 on success or 0 on error, and the handler then crops or reports the
            // failure.
            if (isFromH5) {
                ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
                imageCapture.takePicture(outputOptions, executor, new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        Log.e(TAG, "Photo capture failed: " + exception.getMessage(), exception);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                // Otherwise a snapshot of the current preview frame is scaled to 30 percent, saved
                // as PNG and uploaded right away, skipping the crop step.
                if (previewView.getBitmap() != null) {
                    if (saveBitmap(scaleBitmap(previewView.getBitmap(), 0.3f), file.getAbsolutePath())) {
                        // The upload path is read from FileUtils again instead of reusing file.
                        presenter.uploadFile(new File(FileUtils.getImagePath(FaceCaptureActivity.this, null)));
                    } else {
                        showToast("生成图片失败");
                    }
                } else {
                    showToast("生成图片失败");
                }
            }
        } else {
            ToastUtil.showToast(FaceCaptureActivity.this, "缺少相机或者文本写入权限");
        }
    }

    /**
     * 保存bitmap图片
     *
     * @param bmp
     */
    public boolean saveBitmap(Bitmap bmp, String filePath) {

        // Returns false instead of throwing: an unmounted external storage state and any write
        // error both end in the catch, which logs and reports failure.
        try {

            //判断sdcard是否挂载
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("Exception", "");
                throw new Exception("创建文件失败!");
            }

            File file = new File(filePath);
            //将要保存图片的路径
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }

        } catch (Exception e) {
            Log.v("Exception", e.getMessage() + "");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Scales both dimensions by ratio with filtering; for example, a 1080 by 1920 bitmap at 0.3
     * becomes 324 by 576.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 组织intent启动系统的裁剪图片
     *
     * @param uri          原图uri
     * @param outputX      输出图片大小
     * @param outputY      输出图片大小
     * @param likeusAspect 裁剪比例
     */
    public Intent buildCropIntent(Uri uri, int outputX, int outputY, int likeusAspect, int mDefaultAspect) {

        // A zero size or a zero aspect part falls back to a 480 by 480 output at a 1:1 aspect.
        if (outputX == 0 || outputY == 0) {
            outputX = 480;
            outputY = 480;
        }
        if (likeusAspect == 0 || mDefaultAspect == 0) {
            likeusAspect = 1;
            mDefaultAspect = 1;
        }
        // Uses the crop action with extras that ask for the result to be written to a file rather
        // than returned in the intent, since return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", likeusAspect);
        intent.putExtra("aspectY", mDefaultAspect);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Builds the same Up.temp.jpg path that getTempImagePath returns, which is where
        // onActivityResult reads the crop result for request code 19.
        String temp = PhotoPathUtils.getPhotoDir()
                + File.separator
                + "Up"
                + ".temp.jpg";
        outputUri = Uri.parse("file:///" + temp);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        return intent;
    }

    /**
     * 启动 camera
     */
    private void startCamera() {
        String[] p = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(FaceCaptureActivity.this, p)) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            // future.get blocks the calling thread until the provider is available; execution and
            // interruption failures are only logged.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(FaceCaptureActivity.this);
            try {
                //ListenableFuture，附加监听器或阻塞
                cameraProvider = future.get();

                // 构建预览对象，并将视图的SurfaceProvider绑定到预览
                Preview preview = new Preview.Builder().build();
                // 根据UI上选择的信息选择前摄像头/后摄像头
                cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
                //将预览对象连接到预览视图
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                if (cameraProvider != null) {
                    // Unbinding first lets a rebind on resume or after a lens switch replace the
                    // earlier use cases; imageCapture is built by initCamera before the first
                    // call.
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
                } else {
                    ToastUtil.showToast(FaceCaptureActivity.this, "启动相机失败");
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(FaceCaptureActivity.this, "缺少相机以及文件权限");
        }
    }

    @OnClick(R.id.goback)
    public void toBack() {
        handleBackPressed();
    }

    /**
     * Expects a JSON body with a code field. Code 200 returns the data field as the image extra
     * with result code 1001 and leaves the screen. Any other code shows the msg field, and
     * unparsable text shows a format error.
     */
    private void handleUploadResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "图片上传失败,响应空消息!");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int code = object.optInt("code");
            if (code == 200) {
                String urlStr = object.optString("data");
                Intent intent = new Intent();
                intent.putExtra("image", urlStr);
                setResult(1001, intent);
                handleBackPressed();
            } else {
                ToastUtil.showToast(this, object.optString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "processFileUpload exp=" + e.getMessage());
            ToastUtil.showToast(this, "图片上传失败,消息格式异常!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Only the file upload request is handled; other request ids are ignored.
        switch (requestId) {
            case ID_FILE_UPLOAD:
                // The loading dialog is dismissed on both success and error.
                dismissLoadingDialog();
                if (error == null) {
                    handleUploadResponse(response);
                } else {
                    ToastUtil.showToast(this, "图片上传失败!");
                }
                break;
        }
    }


    @AfterPermissionGranted(permissionRequestCode)
    private void reqUsersPermissions() {
        String[] p = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // When the camera is permanently denied, a prompt is repeated only if storage permissions
        // are still missing, and no prompt is issued once the settings dialog has been shown.
        if (!EasyPermissions.hasPermissions(FaceCaptureActivity.this, p)) {
            if (!EasyPermissions.permissionPermanentlyDenied(FaceCaptureActivity.this, Manifest.permission.CAMERA)) {
                if (!denialDialogShown)
                    EasyPermissions.requestPermissions(FaceCaptureActivity.this, "需要照相机权限才能正常工作", permissionRequestCode, p);
            } else {
                if (!EasyPermissions.hasPermissions(FaceCaptureActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (!denialDialogShown)
                        EasyPermissions.requestPermissions(FaceCaptureActivity.this, "需要访问媒体存储权限才能正常工作", permissionRequestCode, p);
                }
            }
        } else {
            // Reached both on the first check and when EasyPermissions calls back through
            // @AfterPermissionGranted, so initCamera can run more than once.
            initCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the annotated method on a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                FaceCaptureActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsGranted");
        // Re-checks the whole set, because a partial grant still leaves initCamera waiting.
        reqUsersPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds after onStop released the provider, once initCamera has built imageCapture.
        // Without permissions this only shows a toast.
        if (imageCapture != null) {
            startCamera();
        }
        // The flag is set only when the user went to settings; once it is set, each later resume
        // re-runs the permission check.
        if (returnedFromSettings) {
            reqUsersPermissions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsDenied");

        // The first denial shows a non-cancelable dialog that offers app settings or closes the
        // screen; later denials re-run the permission check instead.
        if (!denialDialogShown) {
            new CustomDialogBuilder(FaceCaptureActivity.this).buildDialog().setTitle("温馨提示").setMessage("权限申请已被禁用,请到设置中打开").setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        returnedFromSettings = true;
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }).setNegativeButton("拒绝授权", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FaceCaptureActivity.this.finish();
                }
            }).setCancelable(false).showDialog();
            denialDialogShown = true;
        } else {
            // Retries run while the count is 0 to 3, so at most four follow the dialog.
            if (permissionRetryCount <= 3) {
                permissionRetryCount++;
                reqUsersPermissions();
            }
        }


    }


    //切换摄像头
    @OnClick(R.id.ivChange_facing)
    public void ivChange_facing() {
        //切换摄像头
        Log.d(TAG, "onCheckedChanged: ");
        ProcessCameraProvider cameraProvider = this.cameraProvider;
        // Does nothing until startCamera has obtained a provider, and again after onStop has
        // cleared it.
        if (cameraProvider == null) {
            return;
        }
        int newLensFacing = lensFacing == 0 ? 1 : 0;
        CameraSelector newCameraSelector = new CameraSelector.Builder().requireLensFacing(newLensFacing).build();
        try {
            // Switches only when the device has a camera for the other lens; otherwise, or when
            // camera info is unavailable, the current lens stays.
            boolean succ = cameraProvider.hasCamera(newCameraSelector);
            if (succ) {
                lensFacing = newLensFacing;
                cameraSelector = newCameraSelector;

                // Re-bind use cases to update selected camera
                startCamera();
            }
        } catch (CameraInfoUnavailableException e) {

        }
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; the only event acted on is the string
        // eventexit, which finishes the screen.
        EventBus.getDefault().register(this);
        //ApiClient实例 中间层
        presenter = ApiClient.getInstance(this);
        String[] p = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(FaceCaptureActivity.this, p)) {
            // Without permissions, the camera starts only after the user confirms this dialog and
            // the requests succeed.
            new CustomDialogBuilder(FaceCaptureActivity.this).buildDialog().setTitle("温馨提示").setMessage("应用将申请获取文件管理和相机权限").setPositiveButton("", view -> requestAllFilesAccess(view)).setCancelable(false).showDialog();
        } else {
            initCamera();
        }
    }

    private void requestAllFilesAccess(View view) {
        // On Android 11 and later, storage first needs the all-files access setting; its screen
        // returns through onActivityResult with settingsRequestCode.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已经获取所有文件访问权限
                reqUsersPermissions();

            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, settingsRequestCode);
            }
        } else {
            reqUsersPermissions();

        }
    }

    /**
     * Request code for the all-files access settings screen.
     */
    int settingsRequestCode = 10002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If all-files access is refused, the screen closes.
        if (requestCode == settingsRequestCode && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已经获取所有文件访问权限
                reqUsersPermissions();

            } else {
                // 没有获取所有文件访问权限
                ToastUtil.showToast(this, "权限获取失败");
                this.finish();
            }
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            // Request 19 is the crop result, read from the fixed temp file that buildCropIntent
            // named as the output.
            outputUri = Uri.parse(getTempImagePath());
            loadBitmapFromUri(this);
            String realPath = new File(outputUri.getPath()).getAbsolutePath();
            showLoadingDialog("");
            Bitmap bitmap = BitmapFactory.decodeFile(realPath);
            // The decoded image is rotated by the degree ImageUtils.readPictureDegree reports for
            // the file and saved back to the same path, and the file at the returned name is
            // uploaded.
            String fileName = ImageUtils.saveBitmap(ImageUtils.rotateBitmap(ImageUtils.readPictureDegree(realPath), bitmap), realPath);
            presenter.uploadFile(new File(fileName));
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            try {
                // Request 17 is the gallery pick. The picked image's file path is wrapped as a
                // FileProvider uri and sent to crop at screen width with height width/1.58, for
                // example 1080 by 683.
                String realPath = getPathFromUri(data.getData());
                //拿到的是原图的uri
                Uri uri = FileProvider.getUriForFile(context, context
                        .getApplicationContext()
                        .getPackageName() + ".FileProvider", new File(realPath));
                //进行裁剪
                int screenW = ScreenUtils.getScreenWidth(context);
                double heightRatio = screenW / 1.58;//显示框的缩放比
                // The aspect parts 158:100 express the same 1.58 ratio.
                Intent intent = buildCropIntent(uri, screenW, (int) heightRatio, 158, 100);
                startActivityForResult(intent, 19);
            } catch (Exception e) {
                // Any failure above, such as a path that cannot be resolved or shared, falls back
                // to uploading the picked file uncropped.
                String realPath = getPathFromUri(data.getData());
                if (realPath == null) {
                    ToastUtil.showToast(this, "上传照片失败");
                    return;
                }
                showLoadingDialog("");
                presenter.uploadFile(new File(realPath));
            }
        }
    }

    private String getPathFromUri(Uri uri) {
        String filePath = null;

        // Query the content resolver to get the corresponding file path
        String[] projection = {MediaStore.Images.Media.DATA};
        // Looks up the DATA column; returns null when the query gives no cursor or no rows.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        return filePath;
    }

    private Uri outputUri;

    public Bitmap loadBitmapFromUri(Context context) {
        Bitmap bitmap = null;
            // 使用uri获取Bitmap对象
        try (InputStream inputStream = context.getContentResolver().openInputStream(outputUri)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String getTempImagePath() {
        String temp = PhotoPathUtils.getPhotoDir()
                + File.separator
                + "Up"
                + ".temp.jpg";
        return "file:///" + temp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String str) {
        if ("eventexit".equals(str)) {
            finish();
        }
    }


    /**
     * Runs on the handler's looper: message 1 means the full capture was saved, and any other
     * value shows an upload failure toast.
     */
    class CaptureHandler extends Handler {
        public CaptureHandler(Looper looper, FaceCaptureActivity activity) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isFromH5) {
                    File file = new File(FileUtils.getImagePath(FaceCaptureActivity.this, null));
                    Uri uri;
                    // Below API 24 a plain file uri is used; from API 24 on, the file is shared
                    // through the app's FileProvider authority.
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(context, context
                                .getApplicationContext()
                                .getPackageName() + ".FileProvider", file);
                    }

                    Intent i;
                    int is_team = getIntent().getIntExtra("isTeam", 0);
                    // With isTeam 0 the crop uses a 158:100 frame at screen width; otherwise it is
                    // a square at screen width.
                    if (is_team == 0) {
                        int wid = ScreenUtils.getScreenWidth(context);
                        double hei = wid / 1.58;
                        i = buildCropIntent(uri, wid, (int) hei, 158, 100);
                    } else {
                        int screenW = ScreenUtils.getScreenWidth(context);
                        i = buildCropIntent(uri, screenW, screenW, 100, 100);
                    }
                    startActivityForResult(i, 19);
                } else {
                    // Outside the H5 flow the saved photo is compressed and uploaded; if
                    // compression yields no file name, the original is uploaded instead.
                    String filename = ImageUtils.compressImage(FileUtils.getImagePath(FaceCaptureActivity.this, null));
                    showLoadingDialog("");
                    if (TextUtils.isEmpty(filename)) {
                        presenter.uploadFile(new File(FileUtils.getImagePath(FaceCaptureActivity.this, null)));
                    } else {
                        presenter.uploadFile(new File(filename));
                    }
                }
            } else ToastUtil.showToast(FaceCaptureActivity.this, "上传照片失败");
        }
    }
}
