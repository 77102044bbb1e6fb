/*
 * Collects the user's name and an avatar picture. Tapping the face opens a content picker;
 * onActivityResult decodes the chosen image, shows a scaled copy and remembers the picked file.
 * The OK button stores the typed name in UserInfo and, if it is non-empty, asks the host listener
 * for page 5 and hands the avatar file to the DataCallback set through setNetRequestListener. Back
 * asks the listener for page 3.
 */
package com.lorrera.sportsapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class NameAndFaceFragment extends ListenerHostFragment {

    /**
     * 头像，点击后选择照片
     */
    @BindView(R.id.face)
    ImageView face;
    /**
     * 编辑姓名
     */
    @BindView(R.id.id_name)
    EditText edname;

    /**
     * Shared by getInstance, so callers reuse one object and its fields, such as the picked
     * avatar, carry over between uses.
     */
    private static NameAndFaceFragment instance = null;

    /**
     * 通过选择头像，获得的头像文件
     */
    private File avatarFile;
    /**
     * 选中的头像Uri
     */
    private Uri imageUri;
    /**
     * 输入的姓名
     */
    private String name;

    /**
     * 数据回调
     */
    private DataCallback listener3;

    /**
     * 返回单例，为空时创建
     *
     * @return NameAndFaceFragment实例
     */
    public static NameAndFaceFragment getInstance() {
        // Created lazily on the first call; every later call returns the same object.
        if (instance == null)
            instance = new NameAndFaceFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.name_face_fragment_layout, container, false);
        /**
         * 绑定控件
         */
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.back)
    public void onBackPressed() {
        // listener comes from ListenerHostFragment; the call is skipped when no host has
        // registered one.
        if (listener != null)
            listener.onItemSelected(3);
    }

    @OnClick(R.id.ok)
    public void onOkBtnClick() {
        name = edname.getText().toString();
        UserInfo.getInstance().setName(name);
        // compareTo with the empty string returns 0 only for empty text, so text made only of
        // spaces counts as a name.
        if (name.compareTo("") == 0) {
            // Shows a long toast and stays on this page without calling either listener.
            Toast.makeText(getContext(), "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
        } else {
            /**
             * 切换到下一个页面
             */
            if (listener != null)
                listener.onItemSelected(5);

            // avatarFile is still null here if no image was picked and decoded, and it is passed
            // on as null in that case.
            if (listener3 != null) {
                listener3.onFileSaved(avatarFile);
            }
        }
    }

    @OnClick(R.id.face)
    public void onFaceBtnClick() {
        //这里只是简单的一个打开相册的代码
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 11 is matched in onActivityResult to recognise the picker's reply.
        startActivityForResult(intent, 11);
    }

    /**
     * 处理从相册返回的图片
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, and a reply that carries no Intent returns
        // early.
        if (requestCode == 11) {
            if (data == null) {
                return;
            }
            imageUri = data.getData();

            // FileUtils resolves the content Uri to a filesystem path; when no path can be
            // resolved, the pick is dropped because no avatar File can be built.
            String file_path = FileUtils.getPathFromUri(getContext(), imageUri);
            if (file_path == null) {
                return;
            }
            InputStream inputStream = null;
            try {
                // The pixels are read from the Uri through the content resolver, not from
                // file_path.
                inputStream = getActivity().getContentResolver().openInputStream(imageUri);
                /**
                 * 解码并缩放图片
                 */
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // decodeStream yields null for data it cannot decode as an image.
                if (bitmap == null) {
                    return;
                }
                // Scaled to a square whose side is the 48dp dimension converted to pixels, for
                // example 144x144 at 3x density, regardless of the source aspect ratio.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) getResources().getDimension(R.dimen.dimen_size_48dp), (int) getResources().getDimension(R.dimen.dimen_size_48dp), true);
                inputStream.close();
                face.setImageBitmap(resizedBitmap);
                // avatarFile is set only after decoding succeeds, so a failed pick keeps the
                // previously chosen file.
                avatarFile = new File(file_path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every exit path, including the early return inside the
                // try block.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 设置数据回调
     *
     * @param dataCallback 回调
     */
    public void setNetRequestListener(DataCallback dataCallback) {
        // Replaces any earlier callback; passing null turns off the avatar hand-off in
        // onOkBtnClick.
        listener3 = dataCallback;
    }

}
