/*
 * Takes the face photo with the camera. takePhoto creates a target file, shares it through a
 * FileProvider uri and starts the camera for a result. When the camera returns OK and the file
 * exists, the photo is shown in the preview and handed to DataCallback.onFileSaved. The OK button
 * calls onFinished whether or not a photo was taken. photoFile links the two steps and is replaced
 * on each capture.
 */
package com.lorrera.sportsapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.utils.FileUtils;

import java.io.File;

/**
 * Last registration step: a face photo taken with the camera goes to the callback as a file
 * (uploaded by the host), and OK finishes the registration. Back returns to the class step (7).
 */
public class FaceDectorFragment extends ListenerHostFragment {

    /** Request code of the camera capture. */
    private static final int REQUEST_CAPTURE = 12;

    /**
     * Cached instance, like the other registration steps.
     */
    private static FaceDectorFragment instance;

    /**
     * Set through setListener; while it is null, both callback calls are skipped.
     */
    private DataCallback dataCallback;
    private ImageView faceView;
    private File photoFile;

    public static FaceDectorFragment getInstance() {
        if (instance == null) {
            instance = new FaceDectorFragment();
        }
        return instance;
    }

    public void setListener(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_detector, container, false);
        faceView = view.findViewById(R.id.face);
        view.findViewById(R.id.take_photo).setOnClickListener(v -> takePhoto());
        view.findViewById(R.id.back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(7);
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (dataCallback != null) {
                dataCallback.onFinished();
            }
        });
        return view;
    }

    private void takePhoto() {
        // The parent folder is created here because the camera app writes straight into this file.
        photoFile = new File(FileUtils.getImagePath(getContext(), null));
        photoFile.getParentFile().mkdirs();
        // getUriForFile throws when no provider with this authority covers the file's path.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This grant lets the camera app write the image into the shared uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // With no camera activity, startActivityForResult throws; that is caught and shown as
            // a toast.
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code, or a missing file returns early, and the
        // callback is not told.
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK
                || photoFile == null || !photoFile.exists()) {
            return;
        }
        // decodeFile gives null for an unreadable image. The preview then stays as it was, but the
        // file is still passed to the callback.
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        if (bitmap != null) {
            faceView.setImageBitmap(bitmap);
        }
        if (dataCallback != null) {
            dataCallback.onFileSaved(photoFile);
        }
    }
}
