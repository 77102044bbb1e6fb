/*
 * Runs ML Kit pose detection on each frame, optionally computes exercise stats for the detected
 * pose, and turns the landmarks into sport-specific callbacks on a portrait or landscape listener.
 * Detection results continue on a private single-thread executor, where toPoseResult pairs the
 * pose with its stats. onSuccess then maps landmarks into overlay coordinates, decides whether the
 * body is inside the frame, and dispatches to the branch chosen by sportType. Counters such as
 * validFrameCount, noPoseFrames, farAwayFrames and lastReportedCount carry state from frame to
 * frame, and the inScreen result is reused by every later step of the same frame. The listener a
 * sport type uses should be set before frames arrive, and close releases the detector and the
 * executor.
 */
package com.lorrera.sportsapp.posedetector;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseDetection;
import com.google.mlkit.vision.pose.PoseDetector;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;
import com.lorrera.sportsapp.callback.PoseDetectListener;
import com.lorrera.sportsapp.callback.PoseDrawListener;
import com.lorrera.sportsapp.posedetector.classification.PoseStats;
import com.lorrera.sportsapp.posedetector.classification.PoseStatsCalculator;
import com.lorrera.sportsapp.utils.ArmRaiseDetector;
import com.lorrera.sportsapp.utils.ArmWidthDetector;
import com.lorrera.sportsapp.utils.CornerAngleCalculator;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.ElbowSwingDetector;
import com.lorrera.sportsapp.utils.JumpDetector;
import com.lorrera.sportsapp.utils.MotionDetector;
import com.lorrera.sportsapp.utils.PoseChecker;
import com.lorrera.sportsapp.utils.RepCounter;
import com.lorrera.sportsapp.utils.ScreenUtils;
import com.lorrera.sportsapp.utils.ShoulderDetector;
import com.lorrera.sportsapp.utils.ShoulderDetector2;
import com.lorrera.sportsapp.utils.StepLengthCalculator;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The overridden detectInImage, onSuccess and onFailure are the per-frame hooks of
 * VisionProcessorBase; the pose and stats travel between them inside a PoseResult.
 */
public class PoseDetectorProcessor extends VisionProcessorBase<PoseDetectorProcessor.PoseResult> {

    /**
     * Created once from the options passed to the constructor and closed in close.
     */
    private final PoseDetector poseDetector;
    private final boolean trackMovement;
    private final boolean portraitMode;
    private final boolean landscapeMode;
    private final boolean rawMode;
    /**
     * Single-thread executor, so toPoseResult, including the lazy creation and use of
     * statsCalculator, runs on one thread at a time.
     */
    private final Executor executor;
    private final Context context;

    // Fields for Stats
    private final boolean useRecognition;
    /**
     * Used three ways: the number of in-screen frames before visibility is reported, the number of
     * consecutive frames without landmarks before a pause, and, doubled to 20, the far-away frame
     * run that triggers onTick.
     */
    public final int frameThreshold = 10;
    private final int sportType;

    /**
     * Created on the first frame that needs it and only when trackMovement is true; until then it
     * stays null.
     */
    private PoseStatsCalculator statsCalculator;// initialize on demand
    /**
     * Holds the highest stats count already forwarded, so a count is reported only when it grows;
     * it is never reset.
     */
    private int lastReportedCount;

    private PoseDetectListener landscapeListener;
    private PoseDrawListener portraitListener;

    /**
     * Consecutive frames with a pose but no landmark 12; reset to 0 as soon as landmarks are seen
     * again.
     */
    private int noPoseFrames;
    /**
     * Static, so it is shared by every instance of this processor; each listener setter resets it
     * to 0, and it otherwise only grows, once per in-screen frame.
     */
    public static int validFrameCount;
    /**
     * Consecutive in-screen frames where the body looked small relative to the screen; reset
     * whenever the body leaves the frame or no pose is found.
     */
    private int farAwayFrames;

    /**
     * Kept from the last frame that had landmarks; frames without landmarks leave it unchanged.
     */
    private boolean inScreen;

    /**
     * Opens the ML Kit client immediately and starts the stats thread, so every instance must
     * later be closed.
     */
    public PoseDetectorProcessor(
            Context context,
            PoseDetectorOptionsBase options,
            boolean portraitMode,
            boolean landscapeMode,
            boolean rawMode,
            boolean trackMovement,
            boolean useRecognition,
            int sportType) {
        super(context);
        this.portraitMode = portraitMode;
        this.landscapeMode = landscapeMode;
        this.rawMode = rawMode;
        // Uses the caller's options, which select the detector mode.
        this.poseDetector = PoseDetection.getClient(options);
        this.trackMovement = trackMovement;
        this.useRecognition = useRecognition;
        this.context = context;
        this.sportType = sportType;
        // Backs the continuation in detectInImage; close casts it back to ExecutorService to shut
        // it down.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Releases the base class resources first, then the detector, then the stats thread; shutdown
     * lets tasks already queued finish but accepts no new ones.
     */
    @Override
    public void close() {
        super.close();
        poseDetector.close();
        ((ExecutorService) executor).shutdown();
    }

    /**
     * Resetting validFrameCount makes visibility reports wait again for frameThreshold fresh
     * in-screen frames after a listener change.
     */
    public void setLandscapeSportsListener(PoseDetectListener listener) {
        validFrameCount = 0;
        this.landscapeListener = listener;
    }

    /**
     * Same reset as the landscape setter; most sport branches in onSuccess call this listener
     * without a null check, so it must be set for those sport types.
     */
    public void setPortraitSportsListener(PoseDrawListener listener) {
        validFrameCount = 0;
        this.portraitListener = listener;
    }

    /**
     * continueWith runs toPoseResult on the private executor, so stats work does not run on the
     * thread that completes the detection task.
     */
    @Override
    protected Task<PoseResult> detectInImage(InputImage image) {
        return poseDetector
                .process(image)
                .continueWith(executor, task -> toPoseResult(task));
    }

    /**
     * If detection failed, getResult throws, so the continuation task fails and no PoseResult is
     * built. With trackMovement false, the result carries a freshly constructed PoseStats instead
     * of computed stats.
     */
    private PoseResult toPoseResult(Task<Pose> task) {
        Pose pose = task.getResult();
        // Calculate Stats
        PoseStats stats = new PoseStats();
        if (trackMovement) {
            // Lazy initialization
            if (statsCalculator == null) {
                // Built with the context, recognition flag and sport type fixed at construction,
                // so these cannot change for an existing calculator.
                statsCalculator = new PoseStatsCalculator(context, useRecognition, sportType);
            }
            stats = statsCalculator.calculate(pose);
        }
        return new PoseResult(pose, stats);
    }

    /**
     * Processes one detection result. A null pose only clears the far-away run. A pose without
     * landmark 12 counts toward a pause. Otherwise the body is checked against the frame, the
     * sport branch reports, and the shake index is sent.
     */
    @Override
    protected void onSuccess(PoseResult poseResult, GraphicOverlay graphicOverlay) {
        Pose pose = poseResult.pose;
        Log.v("onSuccess", DateUtils.getCurrentDateTimeSeconds());
        if (pose != null) {
            // Only landmark 12 is tested. The lookups below call getPosition on every other
            // landmark directly, so this check is their precondition.
            if (pose.getPoseLandmark(12) != null) {

                // Any frame with landmarks breaks the run of empty frames, so a pause needs
                // frameThreshold consecutive empty frames.
                noPoseFrames = 0;

                // Each landmark is mapped from image coordinates into overlay coordinates, so the
                // bounds checks below compare against the overlay frame size held by JumpDetector.
                PointF rightEye = translatePoint(graphicOverlay, pose.getPoseLandmark(5).getPosition());
                PointF leftEye = translatePoint(graphicOverlay, pose.getPoseLandmark(2).getPosition());
                PointF leftShoulder = translatePoint(graphicOverlay, pose.getPoseLandmark(11).getPosition());
                PointF rightShoulder = translatePoint(graphicOverlay, pose.getPoseLandmark(12).getPosition());
                PointF leftEar = translatePoint(graphicOverlay, pose.getPoseLandmark(7).getPosition());
                PointF rightEar = translatePoint(graphicOverlay, pose.getPoseLandmark(8).getPosition());
                PointF leftFootIndex = translatePoint(graphicOverlay, pose.getPoseLandmark(31).getPosition());
                PointF rightFootIndex = translatePoint(graphicOverlay, pose.getPoseLandmark(32).getPosition());
                PointF rightHip = translatePoint(graphicOverlay, pose.getPoseLandmark(24).getPosition());
                PointF leftHip = translatePoint(graphicOverlay, pose.getPoseLandmark(23).getPosition());
                PointF leftKnee = translatePoint(graphicOverlay, pose.getPoseLandmark(25).getPosition());
                PointF rightKnee = translatePoint(graphicOverlay, pose.getPoseLandmark(26).getPosition());
                translatePoint(graphicOverlay, pose.getPoseLandmark(14).getPosition());
                translatePoint(graphicOverlay, pose.getPoseLandmark(13).getPosition());
                PointF nose = translatePoint(graphicOverlay, pose.getPoseLandmark(0).getPosition());
                PointF rightWrist = translatePoint(graphicOverlay, pose.getPoseLandmark(16).getPosition());
                PointF leftWrist = translatePoint(graphicOverlay, pose.getPoseLandmark(15).getPosition());
                PointF leftMouth = translatePoint(graphicOverlay, pose.getPoseLandmark(9).getPosition());
                PointF rightMouth = translatePoint(graphicOverlay, pose.getPoseLandmark(10).getPosition());
                PointF leftHeel = translatePoint(graphicOverlay, pose.getPoseLandmark(29).getPosition());
                PointF rightHeel = translatePoint(graphicOverlay, pose.getPoseLandmark(30).getPosition());
                PointF leftAnkle = translatePoint(graphicOverlay, pose.getPoseLandmark(27).getPosition());
                PointF rightAnkle = translatePoint(graphicOverlay, pose.getPoseLandmark(28).getPosition());
                PointF leftThumb = translatePoint(graphicOverlay, pose.getPoseLandmark(21).getPosition());
                PointF rightThumb = translatePoint(graphicOverlay, pose.getPoseLandmark(22).getPosition());

                // --- Screen boundary check: begin ---
                if (sportType == 19 || sportType == 18) {
                    // Branch order matters. 18 and 19 are tested first, then anything at or above
                    // 28 (including 38 and 10000), then 21 to 27, and all other types fall to the
                    // last branch. Here a point past an edge marks the body as out of frame. For
                    // example, with frameHeight 1920, a right knee at y 1950 sets inScreen false
                    // and leaves validFrameCount unchanged.
                    if (rightKnee.y > JumpDetector.frameHeight
                            || rightShoulder.y < 0
                            || rightKnee.x < 0
                            || leftShoulder.x < 0
                            || rightShoulder.x > JumpDetector.frameWidth
                            || leftMouth.y < 0
                            || leftMouth.x < 0
                    ) {
                        inScreen = false;
                    } else {
                        // Every in-screen frame advances the shared validFrameCount, which gates
                        // the visibility callbacks below.
                        inScreen = true;
                        validFrameCount++;
                    }
                } else if (sportType >= 28) {
                    // Adds bounds on all four edges for the left wrist to the knee and shoulder
                    // checks, so a raised or extended arm leaving the frame also counts as out of
                    // frame.
                    if (rightKnee.y > JumpDetector.frameHeight
                            || rightShoulder.y < 0
                            || rightKnee.x < 0
                            || leftShoulder.x < 0
                            || rightShoulder.x > JumpDetector.frameWidth
                            || leftWrist.x > JumpDetector.frameWidth
                            || leftWrist.x < 0
                            || leftWrist.y < 0
                            || leftWrist.y > JumpDetector.frameHeight
                    ) {
                        inScreen = false;
                    } else {
                        inScreen = true;
                        validFrameCount++;
                    }
                } else if (sportType >= 21) {
                    // Uses the right heel against the bottom edge and the nose against the top, so
                    // the whole body height must fit for types 21 to 27.
                    if (rightHeel.y > JumpDetector.frameHeight ||
                            nose.y < 0 ||
                            rightKnee.x < 0 ||
                            leftShoulder.x < 0 ||
                            rightShoulder.x > JumpDetector.frameWidth ||
                            leftMouth.x < 0 ||
                            leftWrist.x > JumpDetector.frameWidth ||
                            leftWrist.x < 0 ||
                            leftWrist.y < 0 ||
                            leftWrist.y > JumpDetector.frameHeight) {
                        inScreen = false;
                    } else {
                        inScreen = true;
                        validFrameCount++;
                    }
                } else if (leftShoulder.x < 0 ||
                        rightShoulder.x > JumpDetector.frameWidth ||
                        leftKnee.y > JumpDetector.frameHeight ||
                        leftKnee.y < 0 ||
                        leftKnee.x < 0 ||
                        leftKnee.x > JumpDetector.frameWidth) {
                    // Types below 18, type 20 and any other value not caught above only need the
                    // shoulders horizontally inside and the left knee fully inside the frame.
                    inScreen = false;
                } else {
                    inScreen = true;
                    validFrameCount++;
                }
                // --- Screen boundary check: end ---

                // --- People far away check: begin ---
                if (sportType != 28 && sportType > 20) {
                    // Applies to every type above 20 except 28. The body counts as far away when
                    // the vertical gap between the mean shoulder height and the mean heel height
                    // is under 40% of the real screen height. For example, shoulders at 400, heels
                    // at 1100 and a screen height of 2000 give 700 / 2000 = 0.35, which extends
                    // the run.
                    if (inScreen) {
                        float shoulderCenter = (leftShoulder.y + rightShoulder.y) / 2;
                        float distance = Math.abs(((leftHeel.y + rightHeel.y) / 2) - shoulderCenter)
                                / ScreenUtils.getRealScreenHeight();
                        Log.v("onPeopleFarAway", "onPeopleFarAway" + distance);
                        if (distance < 0.4f) {
                            farAwayFrames++;
                        } else {
                            farAwayFrames = 0;
                        }

                        // onTick fires only when the run reaches exactly 20 frames and a portrait
                        // listener exists; the run then restarts from 0, so a person who stays far
                        // away triggers it again every 20 frames.
                        if (farAwayFrames == frameThreshold * 2) {
                            if (null != portraitListener) {
                                farAwayFrames = 0;
                                portraitListener.onTick();
                            }
                        }
                    } else {
                        farAwayFrames = 0;
                    }
                }
                // --- People far away check: end ---

                if (sportType == 1 || sportType == 6) {
                    // Visibility is reported on every frame once at least frameThreshold in-screen
                    // frames have been counted since the listener was set, including frames where
                    // inScreen is false.
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    boolean flag;
                    if (sportType == 1) {
                        if (inScreen) {
                            // For type 1 the jump check runs only while in frame, and out-of-frame
                            // frames count as no jump. For type 6 the arm-raise check below runs
                            // regardless of inScreen.
                            flag = JumpDetector.isJumpFrame(sportType,
                                    leftShoulder,
                                    rightShoulder,
                                    leftKnee,
                                    rightKnee,
                                    leftWrist,
                                    rightWrist,
                                    leftFootIndex,
                                    rightFootIndex,
                                    System.currentTimeMillis());
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = ArmRaiseDetector.detectArmRaise(
                                leftWrist,
                                rightWrist,
                                leftMouth,
                                rightMouth,
                                leftKnee,
                                rightKnee,
                                leftFootIndex,
                                rightFootIndex);
                    }

                    // Only positive detections are forwarded, always as true; frames without a
                    // detection produce no call.
                    if (flag) {
                        portraitListener.onEnabledChanged(flag);
                    }
                } else if (sportType == 9) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    if (MotionDetector.detectRise(
                            leftWrist, rightWrist,
                            leftMouth, rightMouth,
                            leftKnee, rightKnee,
                            leftShoulder, rightShoulder)) {
                        portraitListener.onToggled(true);
                    }
                } else if (sportType == 10) {
                    if (validFrameCount >= frameThreshold) {
                        landscapeListener.onDetectingChanged(inScreen);
                    }
                    StepLengthCalculator.calculateStepLength(
                            leftHeel,
                            rightEye,
                            leftFootIndex,
                            rightFootIndex,
                            true);
                } else if (sportType == 4) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    // Forwards the stats count only when it exceeds the last one sent. For
                    // example, counts 3, 3, 4 produce a single onModeChanged(4) after 3 was
                    // already reported.
                    int newCount = poseResult.stats.getCount();
                    if (lastReportedCount < newCount) {
                        lastReportedCount = newCount;
                        portraitListener.onModeChanged(newCount);
                    }
                } else if (sportType == 5) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    boolean flag = ArmWidthDetector.detectArmWidth(
                            leftShoulder,
                            rightShoulder,
                            leftMouth,
                            rightMouth,
                            leftKnee,
                            rightKnee,
                            leftFootIndex,
                            rightFootIndex);

                    if (flag) {
                        portraitListener.onEnabledChanged(flag);
                    }
                } else if (sportType == 8) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    // Reported on every frame, true or false, unlike the flag-style branches that
                    // only report detections.
                    portraitListener.onActiveChanged(PoseChecker.isShoulderDistanceLarge(
                            leftShoulder,
                            rightShoulder,
                            leftKnee,
                            rightKnee,
                            rightHeel,
                            leftHeel));
                } else if (sportType == 3 || sportType == 2) {
                    if (validFrameCount >= frameThreshold) {
                        landscapeListener.onDetectingChanged(inScreen);
                    }
                    int newCount = poseResult.stats.getCount();
                    // Same monotonic count reporting as type 4, but sent to the landscape
                    // listener.
                    if (lastReportedCount < poseResult.stats.getCount()) {
                        lastReportedCount = newCount;
                        landscapeListener.onProgressChanged(newCount);
                    }
                } else if (sportType == 7) {
                    if (validFrameCount >= frameThreshold) {
                        landscapeListener.onDetectingChanged(inScreen);
                    }
                    // Sends the support check result on every frame; the landscape listener must
                    // be set for type 7.
                    landscapeListener.onStateChanged(PoseChecker.isPlateSupported(rightFootIndex, rightHip,
                            rightShoulder, rightWrist, rightEye, leftKnee, leftHeel));
                } else if (sportType == 14 || sportType == 13) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    // Types 13 and 14 only run detection while in frame; out-of-frame frames send
                    // nothing.
                    if (inScreen) {
                        if (sportType == 13) {
                            boolean detected = ShoulderDetector2.detectMotion(context, sportType,
                                    leftWrist, rightWrist, leftShoulder, rightShoulder,
                                    leftKnee, rightKnee, leftAnkle, rightAnkle);
                            if (detected) {
                                // The side is chosen by whether either knee lies in the left half
                                // of ShoulderDetector2.screenWidth. For example, with a width of
                                // 1080, a left knee at x 500 is below 540, so leftSide is true.
                                boolean leftSide = leftKnee.x < ShoulderDetector2.screenWidth / 2
                                        || rightKnee.x < ShoulderDetector2.screenWidth / 2;
                                portraitListener.onFlagsUpdated(detected, leftSide);
                            }
                        } else {
                            boolean isJumpFrame = JumpDetector.isJumpFrame(sportType,
                                    leftShoulder,
                                    rightShoulder,
                                    leftKnee,
                                    rightKnee,
                                    leftWrist,
                                    rightWrist,
                                    leftFootIndex,
                                    rightFootIndex,
                                    System.currentTimeMillis());
                            // Type 14 forwards the jump result on every in-screen frame, including
                            // false, with the side flag fixed to false.
                            portraitListener.onFlagsUpdated(isJumpFrame, false);
                        }
                    }
                } else if (sportType == 15) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    boolean enabled = ShoulderDetector2.detectShoulderShrug(
                            leftEye,
                            rightEye,
                            leftShoulder,
                            rightShoulder,
                            leftKnee,
                            rightKnee,
                            leftFootIndex,
                            rightFootIndex);

                    // A shrug is forwarded only when detected while in frame, always with the side
                    // flag true.
                    if (enabled && inScreen) {
                        portraitListener.onFlagsUpdated(enabled, true);
                    }
                } else if (sportType == 17) {
                    if (validFrameCount >= frameThreshold) {
                        landscapeListener.onDetectingChanged(inScreen);
                    }
                    if (ShoulderDetector2.detectShoulderTilt(
                            leftHip,
                            rightHip,
                            leftShoulder,
                            rightShoulder,
                            leftFootIndex,
                            rightFootIndex)) {
                        // Each frame where a tilt is detected adds one count, so consecutive
                        // detecting frames each add one.
                        landscapeListener.onCountIncreased();
                    }
                } else if (sportType == 16) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    portraitListener.onActiveChanged(PoseChecker.isElbowBent(leftHip, rightHip, leftKnee,
                            rightKnee, leftAnkle, rightAnkle));
                } else if (sportType == 19) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    if (inScreen) {
                        // Types 19 and 18 send a line between two landmarks only while in frame:
                        // the thumbs for 19, the foot tips for 18.
                        portraitListener.onLineUpdated(leftThumb, rightThumb);
                    }
                } else if (sportType == 18) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    if (inScreen) {
                        portraitListener.onLineUpdated(leftFootIndex, rightFootIndex);
                    }
                } else if (sportType == 21 ||
                        sportType == 24 ||
                        sportType == 23 ||
                        sportType == 22) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    float leftShoulderHeight = leftShoulder.y;
                    float rightShoulderHeight = rightShoulder.y;
                    float lineHeight;
                    boolean isFrameComplete;

                    if (sportType == 24) {
                        // Only types 24 and 22 run a motion check; types 21 and 23 always report a
                        // complete frame. Type 24 uses the hip midline, type 23 the hip midline,
                        // and type 21 the knee midline.
                        isFrameComplete = RepCounter.detectMotionChecked(
                                leftThumb,
                                rightThumb,
                                leftShoulder,
                                rightShoulder,
                                0.0f);
                        lineHeight = (leftHip.y + rightHip.y) / 2;
                    } else if (sportType == 22) {
                        isFrameComplete = RepCounter.detectMotion(
                                leftThumb,
                                rightThumb,
                                leftShoulder,
                                rightShoulder,
                                (leftHip.y + rightHip.y) / 2);
                        lineHeight = (leftHip.y + rightHip.y) / 2;
                        float leftKneeHeight = leftKnee.y;
                        float rightKneeHeight = rightKnee.y;
                    } else {
                        if (sportType == 23) {
                            lineHeight = (leftHip.y + rightHip.y) / 2;
                            float leftKneeHeight = leftKnee.y;
                            float rightKneeHeight = rightKnee.y;
                        } else {
                            lineHeight = sportType == 21 ? (leftKnee.y + rightKnee.y) / 2 : 0.0f;
                        }
                        isFrameComplete = true;
                    }
                    // Half the horizontal shoulder span, truncated to int when sent. For example,
                    // shoulders at x 300 and 700 give 200.
                    float halfShoulderWidth = Math.abs(leftShoulder.x - rightShoulder.x) / 2;

                    portraitListener.onAngleUpdated(isFrameComplete,
                            (int) halfShoulderWidth, lineHeight,
                            leftWrist,
                            rightWrist, leftShoulder);
                } else if (sportType == 25 || sportType == 26) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    // The ear span is scaled by 1.8 before truncation, so ears 100 apart give 180.
                    // The height sent is the mean of the left eye and left ear y values.
                    boolean isFrameComplete = RepCounter.isPoseValid(
                            leftWrist, rightWrist,
                            leftShoulder, rightShoulder,
                            sportType);
                    float earDistance = Math.abs(leftEar.x - rightEar.x) * 1.8f;
                    if (sportType == 25) {
                        float eyeHeight = (leftEye.y + leftEar.y) / 2;
                        portraitListener.onAngleUpdated(isFrameComplete,
                                (int) earDistance, eyeHeight,
                                leftThumb, rightThumb, nose);
                    } else {
                        float eyeHeight = (leftEye.y + leftEar.y) / 2;
                        portraitListener.onAngleUpdated(isFrameComplete,
                                (int) earDistance, eyeHeight,
                                leftThumb, rightThumb, nose);
                    }
                } else if (sportType == 20) {
                    if (validFrameCount >= frameThreshold) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                    // The angles computed from the nose, shoulders and hips are passed on
                    // unchanged each frame.
                    double[] angles = CornerAngleCalculator.computeCornerAngles(
                            nose,
                            leftShoulder,
                            rightShoulder,
                            leftHip,
                            rightHip);
                    portraitListener.onValuesUpdated(angles);
                } else if (sportType == 27 || sportType == 28) {
                    if (validFrameCount >= frameThreshold) {
                        // Types 27 and 28 null-check both listeners for visibility. Type 27 then
                        // uses the portrait listener and type 28 the landscape listener.
                        if (landscapeListener != null) {
                            landscapeListener.onDetectingChanged(inScreen);
                        }
                        if (portraitListener != null) {
                            portraitListener.onVisibilityChanged(inScreen);
                        }
                        Log.v("inScreen======", String.valueOf(inScreen));
                    }
                    float leftShoulderHeight = leftShoulder.y;
                    float rightShoulderHeight = rightShoulder.y;
                    // Three times the horizontal eye gap, used as a size hint. For example, eyes
                    // 40 apart give 120.
                    float eyeDistance = Math.abs(leftEye.x - rightEye.x) * 3;
                    float leftKneeHeight = leftKnee.y;
                    float rightKneeHeight = rightKnee.y;
                    if (sportType == 27) {
                        boolean isFrameComplete = RepCounter.detectShoulderRise(
                                leftShoulder,
                                rightShoulder,
                                leftFootIndex,
                                rightFootIndex);
                        // The heel that is higher on screen
                        PointF upperHeel = leftHeel.y > rightHeel.y ? rightHeel : leftHeel;
                        portraitListener.onAngleUpdated(isFrameComplete,
                                (int) eyeDistance, 0.0f,
                                leftShoulder, upperHeel, nose);
                    } else {
                        float kneeHeight = (leftKnee.y + rightKnee.y) / 2;
                        // Reports a fixed true flag, the eye-based size, the mean knee height as
                        // an int, and 0.
                        landscapeListener.onCountUpdated(true, (int) eyeDistance, (int) kneeHeight, 0);
                    }
                } else if (sportType == 38) {
                    // detectSwing runs on every frame with the current time, even when the bent
                    // check below decides the state.
                    boolean swinging = ElbowSwingDetector.detectSwing(sportType,
                            leftShoulder,
                            rightShoulder,
                            leftKnee,
                            rightKnee,
                            leftHip,
                            rightWrist,
                            leftFootIndex,
                            rightFootIndex,
                            System.currentTimeMillis());
                    // State priority: 1 when isArmBent holds, otherwise 2 when a swing was
                    // detected, otherwise 0; it is sent with the nose position.
                    int state = ElbowSwingDetector.isArmBent(leftHip, leftKnee, leftHeel) ? 1 : swinging ? 2 : 0;
                    portraitListener.onPointUpdated(state, nose);
                } else if (sportType == 10000) {
                    // Type 10000 forwards the raw pose to whichever listeners are set; its
                    // visibility comes from the shared check below.
                    if (landscapeListener != null) {
                        landscapeListener.onPoseDetected(pose);
                    }
                    if (portraitListener != null) {
                        portraitListener.onPoseUpdated(pose);
                    }
                }

                // Sport types whose branch above does not report visibility get it here for both
                // listeners, once validFrameCount has reached frameThreshold.
                if (validFrameCount >= frameThreshold
                        && !(sportType >= 1 && sportType <= 28 && sportType != 11 && sportType != 12)) {
                    // For example, types 38 and 10000 lie outside 1 to 28 and are reported here.
                    // Types 11 and 12 are reported here as well, since no branch above handles
                    // them.
                    if (landscapeListener != null) {
                        landscapeListener.onDetectingChanged(inScreen);
                    }

                    if (portraitListener != null) {
                        portraitListener.onVisibilityChanged(inScreen);
                    }
                }

                if (landscapeListener != null) {
                    if (inScreen) {
                        // Runs for every sport type on each frame with landmarks. The shake result
                        // is sent while in frame, and 0 replaces it otherwise.
                        landscapeListener.onStepChanged(ShoulderDetector.detectShake(leftKnee, rightKnee, leftShoulder, rightShoulder));
                    } else {
                        landscapeListener.onStepChanged(0);
                    }
                }

                if (portraitListener != null) {
                    if (inScreen) {
                        portraitListener.onIndexChanged(ShoulderDetector.detectShake(leftKnee, rightKnee, leftShoulder, rightShoulder));
                    } else {
                        portraitListener.onIndexChanged(0);
                    }
                }
            } else {
                // A pose without landmark 12 also breaks any far-away run.
                Log.v("null======", "" + noPoseFrames);
                noPoseFrames++;
                farAwayFrames = 0;
                // After frameThreshold consecutive such frames, the counter restarts and both
                // listeners are told the body was lost once. The next notice needs another full
                // run.
                if (noPoseFrames == frameThreshold) {
                    noPoseFrames = 0;
                    Log.v("null====2==", "" + noPoseFrames);

                    if (portraitListener != null) {
                        portraitListener.onRedraw();
                    }

                    if (landscapeListener != null) {
                        landscapeListener.onActionPaused();
                    }
                }
            }
        } else {
            // A null pose leaves noPoseFrames untouched, so it neither advances nor resets the
            // pause count.
            Log.v("pose==null", "===");
            farAwayFrames = 0;
        }
    }

    @Override
    protected void onFailure(Exception e) {
        // Only logs the failure; listeners get no callback and all frame counters keep their
        // values.
        Log.e(TAG, "Pose detection failed!", e);
    }

    /**
     * Returns null when the overlay or the position is missing. Otherwise it maps a point from
     * image coordinates into overlay coordinates through the overlay's own translateX and
     * translateY.
     */
    private PointF translatePoint(GraphicOverlay graphicOverlay, PointF position) {
        if (graphicOverlay == null || position == null) {
            return null;
        }
        return new PointF(
                graphicOverlay.translateX(position.x),
                graphicOverlay.translateY(position.y));
    }

    /**
     * Carries the detected pose and its stats from the executor continuation to onSuccess; the
     * outer class reads its private fields directly.
     */
    protected static class PoseResult {
        private final Pose pose;
        private final PoseStats stats;

        public PoseResult(Pose pose, PoseStats stats) {
            this.pose = pose;
            this.stats = stats;
        }
    }

    /**
     * Log tag used when detection fails.
     */
    private static final String TAG = "PoseDetectorProcessor";
}
