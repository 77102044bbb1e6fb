/*
 * Shows the user's profile page: name, school and class from UserInfo, plus an avatar image.
 * loadAvatar takes the file name from the last path segment of the image URL. If that file is
 * already in the image directory it is decoded and shown; otherwise downloadFace fetches it,
 * writes the bytes there and sends message 100 to the handler, which loads the file if the view is
 * still bound. Clicks on the menu rows ask the host listener for pages 9, 10, 13 or 15.
 */
package com.lorrera.sportsapp.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.network.OkHttpHelper;
import com.lorrera.sportsapp.utils.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class PersonalInfoFragment extends ListenerHostFragment {

    /**
     * Set in onCreateView and released in onDestroyView, which nulls every bound view including
     * mImgFace.
     */
    Unbinder unbinder;

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.id_layout_wdbj)
    RelativeLayout layoutWdbj;
    @BindView(R.id.tx_xm)
    TextView tvXm;
    @BindView(R.id.tx_school)
    TextView tvSchool;
    @BindView(R.id.tx_class)
    TextView tvClass;
    @BindView(R.id.id_img_face)
    ImageView mImgFace;


    /**
     * Tied to the looper of the thread that constructs the fragment; downloadFace reaches it from
     * the network callback through post and sendEmptyMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("aaaa", "aaaaaaaaaaaaaaaaaazzzzzzzzzzzzzzzzzzzz");
            // Only the message code 100 is handled, and it is sent after the avatar file has been
            // written.
            switch (msg.what) {
                case 100:
                    String faceUrl = UserInfo.getInstance().getImage();
                    if (faceUrl != null) {
                        // Derives the file name the same way loadAvatar does, for example
                        // "a/b/face.png" gives "face.png"; a string with no slash is used whole,
                        // since lastIndexOf returns -1 and the start becomes 0.
                        String fileName = faceUrl.subSequence(faceUrl.lastIndexOf('/') + 1, faceUrl.length()).toString();
                        String imgPath = FileUtils.getImageDir() + "/" + fileName;
                        // The view is gone (mImgFace unbound) when the user left before the
                        // download ended.
                        if (mImgFace != null && FileUtils.fileExists(imgPath)) {//文件已下载
                            loadFaceBitmap(imgPath);

                        }
                    }
            }
            // Returning true marks every message as handled.
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.personal_info_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);

        tvTitle.setText("\u6211\u7684");
        tvXm.setText(UserInfo.getInstance().getName());
        tvSchool.setText(UserInfo.getInstance().getSchoolName());
        tvClass.setText(UserInfo.getInstance().getClassName());

        /**
         * 让这个组件获取焦点
         */
        tvSchool.requestFocus();
        // This runs after binding because, when the file is already cached, it sets mImgFace
        // directly.
        loadAvatar();
        return view;
    }

    private void loadFaceBitmap(String imgPath) {
        InputStream inputStream;
        // FileUtils turns the path into a Uri for the content resolver; a null Uri leaves the
        // current image unchanged.
        Uri uri = FileUtils.getFileUri(imgPath);
        if (uri != null) {
            try {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Uses the same square scaling as the name screen: the 48dp dimension converted to
                // pixels for both width and height.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) getResources().getDimension(R.dimen.dimen_size_48dp), (int) getResources().getDimension(R.dimen.dimen_size_48dp), true);
                inputStream.close();
                mImgFace.setImageBitmap(resizedBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.id_record_layout, R.id.id_exchange_layout, R.id.id_highest_layout, R.id.wdry, R.id.settings_btn})
    public void onItemClick(View view) {
        // All five rows are routed here by the binding; each one maps to a fixed page index passed
        // to the host listener, whose meaning the listener defines.
        switch (view.getId()) {
            case R.id.id_record_layout://运动记录
                /**
                 * 回调，切换页面
                 */
                if (listener != null) {
                    listener.onItemSelected(9);
                }
            case R.id.id_exchange_layout://兑换记录
                if (listener != null) {
                }
                break;
            case R.id.id_highest_layout://最高记录
                /**
                 * 回调，切换页面
                 */
                if (listener != null) {
                    listener.onItemSelected(10);
                }
                break;
            case R.id.wdry:
                if (listener != null) {
                    listener.onItemSelected(13);
                }
                break;
            case R.id.settings_btn:
                if (listener != null) {
                    listener.onItemSelected(15);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, a download that finishes later finds mImgFace null, and the handler
        // skips loading.
        unbinder.unbind();
    }

    /**
     * 加载当前用户头像，本地没有时先下载
     */
    private void loadAvatar() {
        // A null image URL leaves the layout's default avatar and starts no download.
        String faceUrl = UserInfo.getInstance().getImage();
        if (faceUrl != null) {
            String fileName = faceUrl.subSequence(faceUrl.lastIndexOf('/') + 1, faceUrl.length()).toString();
            // The derived file name is stored in UserInfo as the face name even when no download
            // is needed.
            UserInfo.getInstance().setFaceName(fileName);
            String facePath = FileUtils.getImageDir() + "/" + fileName;
            // A file already in the image directory is reused instead of being downloaded again.
            if (!FileUtils.fileExists(facePath)) {
                downloadFace(faceUrl, fileName);
            } else {
                loadFaceBitmap(facePath);
            }
        }
    }

    /**
     * 下载头像文件并保存到本地，失败时提示
     *
     * @param url      头像地址
     * @param fileName 保存的文件名
     */
    public void downloadFace(String url, String fileName) {
        // A null URL or file name skips the request without any message.
        if ((url != null) && (fileName != null)) {
            Request request = new Request.Builder().url(url).build();
            // Exactly one of onFailure or onResponse is called for the request, as OkHttp's
            // Callback contract specifies.
            OkHttpHelper.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp calls back on its own thread, so the toast is shown on the handler's.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // getContext returns null once the fragment is detached, and the toast
                            // is skipped in that case.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "\u5934\u50cf\u4e0b\u8f7d\uff0c\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resp = response.toString();
                    resp = resp.replace("Response", "");
                    Log.e("aaaa", "aaaaaaaaaaaaaaaaaakkkkkkkkkkkkkkkkk   " + resp);
                    // Only a successful (2xx) response has its body bytes saved and message 100 sent.
                    if (response.isSuccessful()) {
                        // The whole body is read into memory and written to the same path that
                        // loadAvatar checks, so the next visit finds the file cached.
                        byte[] image = response.body().bytes();
                        String imagaPatch = FileUtils.getImageDir() + "/" + fileName;
                        Log.e("aaaa", "aaaaaaaaaaaaaaaaaawwwwwwwwwwwwww   " + imagaPatch);
                        FileUtils.writeBytesToFile(image, imagaPatch);
                        Log.e("aaaaaaaaaaa", "aaaaaaaaaa1111111 " + imagaPatch);

                        // The handler re-derives the path from UserInfo's image URL instead of
                        // receiving it, so both code paths must produce the same file name.
                        handler.sendEmptyMessage(100);

                    }
                    Log.e("aaaa", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaiiiiiiiiii  " + response.toString());
                }
            });

        }

    }


}
