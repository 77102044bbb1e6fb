/*
 * Takes a face photo from the camera and uploads it, then hands the upload result to
 * RegisterUserInfoFragment. Once the camera and storage permissions are held, it binds a preview
 * and a frame analyzer to the fragment's lifecycle. For 3 s after the provider is requested,
 * frames are discarded. After that, each frame is turned into a bitmap, saved as a JPEG and
 * checked for a face, and the first frame whose face confidence is above 0.3 is uploaded.
 * analysisEnabled is set through the main handler and read on the analysis thread, and
 * faceDetected stops detection once an upload has been sent. onStop tears the camera and executor
 * down, and onStart rebuilds them.
 */
package com.lorrera.sportsapp.fragments;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TextureVideoViewOutlineProvider;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.posedetector.ImageConverter;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FaceCaptureFragment extends BaseFragment implements ResponseCallback, EasyPermissions.PermissionCallbacks {
	private String tag = "FaceCapture";
	/**
	 * Assigned by FaceCaptureFragment_ViewBinding during ButterKnife.bind in onCreateView.
	 */
	@BindView(R.id.goback)
	ImageView goback;
	@BindView(R.id.preview_view)
	PreviewView previewView;

	private ApiClient presenter;

	/**
	 * Requested once per fragment and reused by later starts, while cameraProvider is dropped in
	 * onStop and read again from this future.
	 */
	private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
	private ProcessCameraProvider cameraProvider;
	private ImageAnalysis imageAnalysis;
	/**
	 * Null means analysis is not set up; onStop nulls it after shutdown, which is how onStart
	 * knows it must rebuild the camera.
	 */
	private ExecutorService analysisExecutor;
	private TextureVideoViewOutlineProvider outlineProvider;

	/**
	 * Built lazily from the size of the first bitmap and limited to one face, so later bitmaps are
	 * expected to have that same size.
	 */
	private FaceDetector faceDetector;

	private final int permissionRequestCode = 0xFF01;

	// Frames are dropped until this is set after a delay
	private boolean analysisEnabled;
	/**
	 * Written on the analyzer thread; nothing here sets it back to false, so after an upload is
	 * sent, later frames skip detection.
	 */
	private boolean faceDetected = false;
	private Handler handler = new Handler();
	private Runnable enableAnalysisRunnable = new Runnable() {
		@Override
		public void run() {
			analysisEnabled = true;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_face_capture, container, false);
		ButterKnife.bind(this, root);

		presenter = ApiClient.getInstance(getActivity());

		if( outlineProvider == null){
			Resources resources = getResources();
			float outlineCornerRadius = resources.getDimension(R.dimen.dimen_size_110dp);
			outlineProvider = new TextureVideoViewOutlineProvider(outlineCornerRadius);
		}

		if( previewView != null)
		{
			previewView.setOutlineProvider(outlineProvider);
			previewView.setClipToOutline(true);
			// COMPATIBLE mode renders through a TextureView, which lets the outline clip the
			// preview to rounded corners.
			previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
		}
		// Camera setup starts from here, from the permission callbacks, or from onStart after a stop.
		reqUsersPermissions();

		return root;
	}

	/**
	 * An existing executor is reused, so a new thread is made only on the first call after
	 * creation or after onStop.
	 */
	private void initAnalysis() {
		if(analysisExecutor == null)
			analysisExecutor = Executors.newSingleThreadExecutor();

		requestCameraProvider();
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.addListener(this);

		// Reset on every start so the warm-up delay applies again. If permissions were already
		// held when onCreateView ran, the executor exists and this start skips setup; later starts
		// rebuild only when the view exists and all three permissions are held.
		analysisEnabled = false;
		if( analysisExecutor == null && getView() != null && EasyPermissions.hasPermissions(getActivity(),
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
			initAnalysis();
		Log.d(tag, "onStart: ");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		Log.d(tag, "onStop: ");
		super.onStop();

		// Cancelling the enable keeps a stale timer from starting analysis; nulling the provider
		// and executor makes the next onStart go through initAnalysis again.
		handler.removeCallbacks(enableAnalysisRunnable);

		presenter.removeListener(this);

		if( cameraProvider != null){
			cameraProvider.unbindAll();
			cameraProvider = null;
		}

		if( analysisExecutor != null){
			analysisExecutor.shutdownNow();
			analysisExecutor = null;
		}
	}

	/**
	 * The 3 s timer starts when the provider is requested, not when the camera is bound. The
	 * listener runs on the main executor, where get() returns the completed provider; on failure
	 * only a stack trace is printed and no camera is bound.
	 */
	private void requestCameraProvider() {
		if( cameraProviderFuture == null)
			cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());

		handler.postDelayed(enableAnalysisRunnable, 3000);

		cameraProviderFuture.addListener(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(tag,"cameraProviderFuture  Listener");
					cameraProvider = cameraProviderFuture.get();
					createImageAnalysis();
					bindUseCases(cameraProvider);
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, ContextCompat.getMainExecutor(getContext()));
	}

	/**
	 * Binding to this fragment lets CameraX start and stop the camera with its lifecycle;
	 * previewView must already be bound when this runs.
	 */
	@SuppressWarnings("ConstantConditions")
	private void bindUseCases( ProcessCameraProvider cameraProvider)
	{
		Preview preview = new Preview.Builder()
				.build();

		CameraSelector cameraSelector = new CameraSelector.Builder()
				.requireLensFacing(0)
				.build();

		preview.setSurfaceProvider(previewView.getSurfaceProvider());
		// Must unbind the use-cases before rebinding them.
		cameraProvider.unbindAll();

		cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview);
	}

	private void createImageAnalysis()
	{
		// The analyzer runs on analysisExecutor, so this must follow initAnalysis, which creates
		// that executor.
		imageAnalysis = new ImageAnalysis.Builder()
				.setBackpressureStrategy(0)
				.setTargetAspectRatio(0)
				.build();

		imageAnalysis.setAnalyzer(analysisExecutor, new ImageAnalysis.Analyzer() {
			@Override
			public void analyze(ImageProxy image) {
				Log.i(tag, "analyze startAnalysis="+analysisEnabled + " detectorFinish="+faceDetected);
				// Warm-up frames are closed at once, because CameraX delivers no further frames
				// until each image has been closed.
				if( !analysisEnabled)
				{
					image.getImageInfo();
					image.close();
					return;
				}
				if( !faceDetected)
					faceDetected = detectFace(image);
			}
		});
	}

	/**
	 * Returns true only when a face with confidence above 0.3 was found and the upload was sent;
	 * each false return lets the next frame try again.
	 */
	private boolean detectFace(ImageProxy image){
		Bitmap aBitmap = null;
		if( image == null){
			Log.d(tag, "analyzeFace no ImageProxy");
			return false;
		}

		try {
			aBitmap = ImageConverter.toBitmap(image);
		}
		catch (Exception exp){
			exp.printStackTrace();
		}
		// Closed whether or not the conversion worked, which releases the camera buffer before the
		// slower save and detection.
		image.close();

		if( aBitmap == null)
		{
			Log.d(tag, "analyzeFace no bitmapTemp");
			return false;
		}

		// Each analyzed frame overwrites the same file, so the file uploaded below is the frame
		// that was just checked.
		saveBitmap(aBitmap, FileUtils.getFilePath(getActivity(), null));
		// FaceDetector accepts only RGB_565 bitmaps, hence the copy; the original bitmap is
		// recycled right after.
		Bitmap bitmapRAW = aBitmap.copy(Bitmap.Config.RGB_565, true);
		aBitmap.recycle();

		if( faceDetector == null)
			faceDetector = new FaceDetector(bitmapRAW.getWidth(), bitmapRAW.getHeight(), 1);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		int countFace =  faceDetector.findFaces(bitmapRAW, faces);

		if( !bitmapRAW.isRecycled())
			bitmapRAW.recycle();

		Log.d(tag, "analyzeFace findFaces="+countFace);
		// 检测到人脸,上传头像
		if( countFace >= 1){
			Log.d(tag, "analyzeFace confidence:"+faces[0].confidence());
			// A face at or below 0.3 confidence counts as no face: for example, 0.3 returns false,
			// while 0.31 goes on to the upload.
			if( faces[0].confidence() <= 0.3F)
				return false;

			File file = new File(FileUtils.getFilePath(getActivity(), null));
			presenter.uploadFile(file);
			return true;
		}
		else
			Log.d(tag, "analyzeFace findFaces="+countFace);
		return false;
	}

	/**
	 * Writes a JPEG at quality 100; try-with-resources closes the stream, and a null or recycled
	 * bitmap or any write error returns false.
	 */
	private boolean saveBitmap(Bitmap aBitmap, String path){
		if( aBitmap == null || aBitmap.isRecycled())
			return false;

		try (FileOutputStream fos = new FileOutputStream(path)) {
			aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			Log.i(tag, "saveBitmapToFile exp=" + exp.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public void onDetach() {
		Log.d(tag, "onDetach");
		super.onDetach();
	}

	@OnClick(R.id.goback)
	public void toBack(){
		switchFragment(RegisterUserInfoFragment.class, getArguments());
	}

	/**
	 * On code 200 the data string is added under "image" to the fragment's own arguments bundle,
	 * or to a new one, before switching; a missing code reads as 0 and shows the server message.
	 */
	private void handleUploadResponse(String strResult){
		if( TextUtils.isEmpty(strResult)){
			ToastUtil.showToast(getActivity(),"头像上传失败,响应空消息!");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(strResult);
			int code = jsonObject.optInt("code");
			if( code == 200){
				String strImage = jsonObject.optString("data");
				Bundle extras = getArguments();
				if( extras == null)
					extras = new Bundle();
				extras.putString("image", strImage);
				switchFragment(RegisterUserInfoFragment.class, extras);
			}
			else
				ToastUtil.showToast(getActivity(),jsonObject.optString("msg"));
		}
		catch (Exception exp){
			exp.printStackTrace();
			Log.e(tag, "processFileUpload exp="+exp.getMessage());
			ToastUtil.showToast(getActivity(),"头像上传失败,消息格式异常!");
		}
	}

	@Override
	public void onResponse(RequestId requestId, VolleyError error, String strResult) {
		switch (requestId){
			case ID_FILE_UPLOAD:
				if( error == null)
					handleUploadResponse(strResult);
				else
					ToastUtil.showToast(getActivity(),"头像上传失败!");
				break;
			default:
				break;
		}
	}
	/**
	 * With all three permissions held, setup starts. Otherwise the full list is requested, with
	 * the camera rationale if the camera is missing, or the storage rationale if only storage is
	 * missing.
	 */
	@AfterPermissionGranted(permissionRequestCode)
	private void reqUsersPermissions()
	{
		String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

		if( EasyPermissions.hasPermissions( getActivity(), mPermissions))
			initAnalysis();
		else {
			if( !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)){
				EasyPermissions.requestPermissions(this,
						"需要照相机权限才能正常工作",
						permissionRequestCode,
						mPermissions
				);
			}
			else if( !EasyPermissions.hasPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
				EasyPermissions.requestPermissions(this,
						"需要访问媒体存储权限才能正常工作",
						permissionRequestCode,
						mPermissions
				);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {
		Log.i(tag, "onPermissionsGranted");
		reqUsersPermissions();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {
		Log.i(tag, "onPermissionsDenied");
		// A denial re-runs the check, which asks again for whatever is missing, unless permanently denied.
		if( !EasyPermissions.somePermissionPermanentlyDenied(this, list))
			reqUsersPermissions();
	}

	public boolean switchFragment(Class<? extends BaseFragment> fragClass, Bundle bundleArgs){
		return false;
	}
}
