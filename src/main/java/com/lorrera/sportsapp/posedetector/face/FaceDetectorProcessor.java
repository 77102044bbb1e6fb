/*
 * Runs ML Kit face detection on camera frames and turns each face's contour points into overlay
 * coordinates that drive three optional listeners. The VisionProcessorBase superclass calls
 * detectInImage and then onSuccess or onFailure. onSuccess keeps per-instance counters of
 * consecutive in-screen and out-of-screen frames and reports found or lost to the state listener.
 * It also derives a tilt angle and a head-position code for the angle listener, and a mouth-open
 * flag for the point listener. The detector is built once in the constructor from shared
 * preferences and closed in stop, so it must not process images after that.
 */
package com.lorrera.sportsapp.posedetector.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.posedetector.GraphicOverlay;
import com.lorrera.sportsapp.posedetector.VisionProcessorBase;
import com.lorrera.sportsapp.utils.ScreenUtils;

import java.util.List;

/**
 * Face detection processor that reports face state, angle and mouth points to listeners.
 */
public class FaceDetectorProcessor extends VisionProcessorBase<List<Face>> {

    private static final String TAG = "FaceDetectorProcessor";
    /**
     * Created once from preference-driven options; its contour mode decides whether getAllContours
     * is filled, which the per-face work in onSuccess depends on.
     */
    private final FaceDetector detector;

    public FaceDetectorProcessor(Context context) {
        super(context);
        detector = FaceDetection.getClient(createDetectorOptions(context));
    }

    /**
     * Each listener is optional and may stay null; onSuccess checks for null before each call, so
     * detection and the frame counters still run with no listeners set.
     */
    FaceStateListener stateListener;
    public void setStateListener(FaceStateListener stateListener) {
        this.stateListener = stateListener;
    }

    FaceAngleListener angleListener;
    public void setAngleListener(FaceAngleListener angleListener) {
        this.angleListener = angleListener;
    }
    FacePointListener pointListener;

    public void setPointListener(FacePointListener pointListener) {
        this.pointListener = pointListener;
    }

    @Override
    public void stop() {
        super.stop();
        // The base class is stopped before the detector is closed; detectInImage uses the
        // detector, so it must not run after this.
        detector.close();
    }

    @Override
    protected Task<List<Face>> detectInImage(
            InputImage image) {
        return detector.process(image);
    }

    /**
     * Consecutive-frame counters shared across calls: a valid frame resets the invalid count and
     * an invalid one resets the valid count, so each holds the length of the current run.
     */
    int validFrames = 0; // 检测到人脸的帧数
    int invalidFrames = 0; // 未检测到人脸的帧数
    /**
     * Chooses between reporting found or lost; onSuccess reads it but does not set it.
     */
    boolean inTrackingMode = false; // 是否处于跟踪模式

    @Override
    protected void onSuccess(
            List<Face> faces, GraphicOverlay graphicOverlay) {
        // A frame with no faces counts as invalid and skips the loop, so only the check after the
        // loop can report the face lost.
        if (faces.size() == 0) {
            invalidFrames += 1;
            validFrames = 0;
        } else {
            // Counters are updated once per face, so a frame with two faces advances them twice.
            for (Face face : faces) {
                if (face == null) {
                    return;
                }
                // These are fixed positions in getAllContours(). They only exist when contour
                // detection is on (preference default 2). Faces without contours are skipped.
                if (face.getAllContours().isEmpty()) {
                    continue;
                }
                // Both contours are taken by fixed position in the list: index 0 supplies the
                // outline points sampled below, and the last two points of index 11 become
                // lipPosition1 and lipPosition2.
                FaceContour faceContour = face.getAllContours().get(0);
                FaceContour lipBottomContour = face.getAllContours().get(11);

                PointF facePosition0;
                PointF facePosition1;
                PointF facePosition2;
                PointF facePosition3;
                PointF lipPosition1;
                PointF lipPosition2;

                // Four outline points at evenly spaced indices; with 36 points they are 0, 27
                // (36/4*3), 9 and 18, and integer division gives the same indices for 37 points.
                facePosition0 =
                        translatePoint(
                                graphicOverlay,
                                faceContour.getPoints().get(0));
                facePosition1 =
                        translatePoint(
                                graphicOverlay,
                                faceContour.getPoints().get(faceContour.getPoints().size() / 4 * 3));
                facePosition2 =
                        translatePoint(
                                graphicOverlay,
                                faceContour.getPoints().get(faceContour.getPoints().size() / 4));
                facePosition3 =
                        translatePoint(
                                graphicOverlay,
                                faceContour.getPoints().get(faceContour.getPoints().size() / 2));
                lipPosition1 =
                        translatePoint(
                                graphicOverlay,
                                lipBottomContour.getPoints().get(lipBottomContour.getPoints().size() - 1));
                lipPosition2 =
                        translatePoint(
                                graphicOverlay,
                                lipBottomContour.getPoints().get(lipBottomContour.getPoints().size() - 2));
                // A face counts as valid only when all four outline points lie strictly inside the
                // real screen bounds.
                if (facePosition0.y > 0 && facePosition0.y < ScreenUtils.getRealScreenHeight()
                        && facePosition1.x > 0 && facePosition1.x < ScreenUtils.getRealScreenWidth()
                        && facePosition3.y > 0 && facePosition3.y < ScreenUtils.getRealScreenHeight()
                        && facePosition2.x > 0 && facePosition2.x < ScreenUtils.getRealScreenWidth()
                ) {
                    validFrames += 1;
                    invalidFrames = 0;
                } else {
                    // A point exactly on an edge, such as y equal to 0, matches neither test, so
                    // that frame leaves both counters unchanged.
                    if (facePosition0.y < 0 || facePosition0.y > ScreenUtils.getRealScreenHeight()
                            || facePosition1.x < 0 || facePosition1.x > ScreenUtils.getRealScreenWidth()
                            || facePosition3.y < 0 || facePosition3.y > ScreenUtils.getRealScreenHeight()
                            || facePosition2.x < 0 || facePosition2.x > ScreenUtils.getRealScreenWidth()
                    ) {
                        invalidFrames += 1;
                        validFrames = 0;
                    }
                }
                // Found is reported from the sixth consecutive valid frame, and again on each
                // further valid frame while validFrames stays above 5.
                if (!inTrackingMode) {
                    if (stateListener != null && validFrames > 5) {
                        stateListener.onFaceFound(true);
                    }
                } else if (invalidFrames > 5 && stateListener != null) {
                    stateListener.onFaceLost(false);
                }
                boolean flag;
                // flag is true when outline point 0 is to the right of the middle point on screen,
                // giving the tilt direction.
                if (facePosition0.x > facePosition3.x) {
                    flag = true;
                } else {
                    flag = false;
                }

                // The angle lies between the vertical and the line from point 0 to the middle
                // point, computed as asin of horizontal over hypotenuse: horizontal 30 and
                // vertical 40 give asin(30/50), about 36.9 degrees. If both are 0 the result is
                // NaN, which fails the 15-degree test below.
                float horizontalSide = Math.abs(facePosition0.x - facePosition3.x);//横边
                float verticalSide = facePosition3.y - facePosition0.y; //竖边
                float angle;
                //arcsin求弧度后转为角度 sin是对边比斜边
                angle = (float) Math.toDegrees(Math.asin((double) horizontalSide
                        / (float) Math.sqrt(horizontalSide * horizontalSide + verticalSide * verticalSide)));

                int marginHeight = 0;
                int currentHeigth;

                // The bounding box centre, translated into overlay space like the contour points,
                // is the reference height for the up and down codes.
                float nodPointY = graphicOverlay.translateY(face.getBoundingBox().centerY());
                float temp = Math.abs(lipPosition1.y - lipPosition2.y);

                //左右摆动判断阈值
                float rec_angle = 15;
                // Position code: 1 or 2 for a tilt over 15 degrees, chosen by flag; 3 when
                // lipPosition1 is above the box centre; 4 when it is below by more than two thirds
                // of the lip point gap; otherwise 0. A gap of 10 gives (int)10/3*2 = 6 pixels.
                if (angle > rec_angle) {
                    if (flag) {
                        currentHeigth = 1;
                    } else {
                        currentHeigth = 2;
                    }
                } else {
                    if (lipPosition1.y - nodPointY < marginHeight) {
                        currentHeigth = 3;
                    } else {
                        if (lipPosition1.y - nodPointY > ((int) temp) / 3 * 2) {
                            currentHeigth = 4;
                        } else
                            currentHeigth = 0;
                    }
                }
                Log.v("checkFaceInfo==2", System.currentTimeMillis() + "");
                if (angleListener != null) {


                    double veryCloseDis=Math.abs(facePosition0.y-facePosition3.y) / graphicOverlay.getHeight();
                    float wide= Math.abs(facePosition1.x - facePosition2.x);
                    float vertical=graphicOverlay.getWidth();

                    // The vertical span between point 0 and the middle point must exceed a fifth
                    // of the overlay height; 500 of 2000 gives 0.25 and is reported. Smaller faces
                    // are reported as no point, no tilt and code 1.
                    if (Math.abs(facePosition0.y-facePosition3.y) / graphicOverlay.getHeight()>0.2) {
                        angleListener.onFaceAngle(facePosition0, flag, angle, currentHeigth);
                    }else {
                        angleListener.onFaceAngle(null, false, 0, 1);
                    }
                    if (facePosition1!=null&&facePosition2!=null&&facePosition0!=null&&facePosition3!=null) {
                        angleListener.onFaceLandmarks(facePosition1, facePosition2, facePosition0, facePosition3, flag, angle);
                    }

                }

                // Openness is the vertical distance between the middle points of contours 7 and 8,
                // divided by the horizontal width of contour 7 from first to last point. A
                // 10-pixel gap over 60 pixels gives about 0.17, which is above 0.14 and so counts
                // as open. Both reported points come from contour 7.
                if (pointListener != null) {
                    FaceContour left = face.getAllContours().get(7);
                    FaceContour right = face.getAllContours().get(8);
                    PointF leftPointF = translatePoint(graphicOverlay, left.getPoints().get(left.getPoints().size() / 2));
                    PointF rightPointF = translatePoint(graphicOverlay, right.getPoints().get(right.getPoints().size() / 2));
                    PointF startPointF =
                            translatePoint(
                                    graphicOverlay,
                                    left.getPoints().get(0));
                    PointF endPointF =
                            translatePoint(
                                    graphicOverlay,
                                    left.getPoints().get(left.getPoints().size() - 1));
                    float rate = Math.abs(leftPointF.y - rightPointF.y) / Math.abs(startPointF.x - endPointF.x);
                    boolean isOpen = rate > 0.14f;
                    pointListener.onPointsDetected(startPointF, endPointF, isOpen);
                }
            }
        }

        // Runs after every frame, including empty ones, so a lost face is reported whether or not
        // tracking mode is set.
        if (invalidFrames > 5 && stateListener != null) {
            stateListener.onFaceLost(false);
        }


    }

    @Override
    protected void onFailure(Exception e) {
        // Failures are only logged and the counters are left alone, so a failed frame neither
        // extends nor breaks a run.
        Log.e(TAG, "Face detection failed " + e);
    }

    /**
     * 将原始点位转为预览大小的点位
     */
    private PointF translatePoint(GraphicOverlay graphicOverlay, PointF source) {
        // Returns null when either argument is null; otherwise maps image coordinates into overlay
        // coordinates.
        if (null == graphicOverlay || null == source) {
            return null;
        }
        return new PointF(graphicOverlay.translateX(source.x), graphicOverlay.translateY(source.y));
    }


    /**
     * Every mode is stored as a string in the default shared preferences and parsed, so a
     * non-numeric value throws NumberFormatException and the constructor fails. Missing keys fall
     * back to 1, 2, 1 and 1, tracking off and minimum face size 0.1.
     */
    public FaceDetectorOptions createDetectorOptions(Context mContext) {

        int landmarkMode = getIntPreference(mContext, R.string.pref_key_live_preview_face_detection_landmark_mode, 1);

        int contourMode = getIntPreference(mContext, R.string.pref_key_live_preview_face_detection_contour_mode, 2);

        int classificationMode = getIntPreference(mContext, R.string.pref_key_live_preview_face_detection_classification_mode, 1);

        int performanceMode = getIntPreference(mContext, R.string.pref_key_live_preview_face_detection_performance_mode, 1);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean enableFaceTracking =
                preferences.getBoolean(
                        mContext.getString(R.string.pref_key_live_preview_face_detection_face_tracking),
                        false);

        float minFaceSize =
                Float.parseFloat(
                        preferences.getString(
                                mContext.getString(R.string.pref_key_live_preview_face_detection_min_face_size),
                                "0.1"));

        FaceDetectorOptions.Builder optionsBuilder = new FaceDetectorOptions.Builder()
                .setLandmarkMode(landmarkMode)
                .setContourMode(contourMode)
                .setClassificationMode(classificationMode)
                .setPerformanceMode(performanceMode)
                .setMinFaceSize(minFaceSize);
        if (enableFaceTracking) {
            optionsBuilder.enableTracking();
        }

        return optionsBuilder.build();
    }

    private int getIntPreference(Context mContext, int prefKeyId, int defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final String code = preferences.getString(
                mContext.getString(prefKeyId),
                String.valueOf(defaultValue)
        );
        return Integer.parseInt(code);
    }


    /**
     * onSuccess passes a fixed boolean: false with lost and true with found.
     */
    public interface FaceStateListener {
        /**
         * 人脸状态的变化监听
         */
        void onFaceLost(boolean hasFace);        // 丢失人脸

        void onFaceFound(boolean hasFace);     // 重新找到人脸

    }

    /**
     * onFaceLandmarks receives the outline points at three quarters, one quarter, index 0 and the
     * middle, in that order; onFaceAngle receives point 0, flag, angle and the position code.
     */
    public interface FaceAngleListener {

        void onFaceLandmarks(PointF p0, PointF p1, PointF p2, PointF p3, boolean flag, float angle);

        void onFaceAngle(PointF p1, boolean flag, float angle, int currentHeight);
    }

    public interface FacePointListener {
        /**
         * 人脸关键点监听，当前为返回左右点
         */
        void onPointsDetected(PointF left, PointF right, boolean isOpenMouth);
    }

}
