/*
 * Loads a drawable into an OpenCV matrix and lets buttons step it through a measuring pipeline.
 * The pipeline crops a region marked by DotView points, finds the largest four-cornered contour in
 * it, warps that quadrilateral onto a 300-by-700 rectangle, thresholds the result, and toasts a
 * value scaled from the lowest dark row in a strip. The steps share state through fields:
 * loadSourceImage fills sourceMat and grayMat, btnclick5 sets cropMat and cornerPoints, btnclick2
 * sets warpedMat, btnclick3 sets thresholdMat, and btnclick4 reads it. Pressing a button before
 * the step it depends on leaves a field null or the corner list empty, and the later step then
 * throws. btnclick6 switches the warp to DotView corners over the whole of grayMat.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.utils.ScreenUtils;
import com.lorrera.sportsapp.view.DotView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

public class SplendidMomentActivity extends BaseActivity {

    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    /**
     * Images handed from one button step to the next: sourceMat is the decoded drawable, cropMat
     * comes from btnclick5, warpedMat from the perspective step and thresholdMat from btnclick3.
     */
    Mat sourceMat, cropMat, thresholdMat, warpedMat;

    /**
     * Corners of the detected quadrilateral in cropMat pixel coordinates. detectCorners reorders
     * them to top-left, top-right, bottom-left, bottom-right, and computePerspectiveMatrix relies
     * on that order to match its destination points.
     */
    List<Point> cornerPoints = new ArrayList<>();

    @BindView(R.id.dotView)
    DotView dotView;

    /**
     * Starts at 1, and btnclick6 is the only place that changes it, to 0. Once manual mode is
     * chosen, it stays for the life of this activity instance.
     */
    int cornerMode = 1;//1.检测结果 0手动选择

    /**
     * Holds sourceMat converted from BGR to RGB order, still three channels, made by
     * loadSourceImage. It is the full image that the crop and the manual warp are taken from.
     */
    Mat grayMat = null;

    /**
     * Selects the branch in opencvImage: 1 shows a grayscale copy, and any other value shows the
     * HSV mask. Nothing in this class changes it from 2.
     */
    int filterMode = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_splendid;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The Handler is bound to the current thread's Looper, so loadSourceImage runs on that
        // thread 500 ms after initData returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSourceImage();
            }
        },500);

    }


    @OnClick(R.id.btnclick5)
    public void btnclick5() {
        // The crop spans from point 1 to point 2 horizontally and from point 1 to point 4
        // vertically, with its origin at point 1.
        Point point1 = dotView.getPoint().get(0);
        Point point2 = dotView.getPoint().get(1);
        Point point3 = dotView.getPoint().get(2);
        Point point4 = dotView.getPoint().get(3);

        // Each view coordinate is scaled to image pixels by dividing by the real screen width and
        // multiplying by the image size along that axis. Example: on a 1080-wide screen with a
        // 2160-column, 1440-row image, point (540, 540) maps to column 1080 and row 720.
        int xMin = (int) (point1.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMin = (int) (point1.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());
        int xMax = (int) (point2.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax = (int) (point2.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());

        int xMax1 = (int) (point3.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax1 = (int) (point3.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());
        int xMax2 = (int) (point4.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax2 = (int) (point4.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());


        // Math.abs keeps the width and height non-negative, but the origin stays at point 1. This
        // Mat constructor shares grayMat's pixel data, so cropMat is a view into grayMat rather
        // than a copy.
        Rect cropRoi = new Rect(xMin, yMin, Math.abs(xMax - xMin), Math.abs(yMin - yMax2));
        cropMat = new Mat(grayMat, cropRoi);

        Log.v("Time_start", System.currentTimeMillis() + "");
        // The crop is shown first, and detectCorners then replaces it in ivImage with the outlined
        // copy.
        showMat(ivImage, cropMat);
        detectCorners(cropMat);

        Log.v("Time_end", System.currentTimeMillis() + "");
    }

    //检测角
    public void detectCorners(Mat srcMat) {

        // Finds the largest contour that approxPolyDP reduces to four points and stores its
        // corners, sorted around their centroid, in cornerPoints. When no contour qualifies,
        // cornerPoints keeps whatever it held before, because both early returns leave it
        // untouched.
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();

        Mat gray = new Mat();
        Imgproc.cvtColor(srcMat, gray, Imgproc.COLOR_BGR2GRAY);
        Mat blur = new Mat();
        // A non-positive sigma makes GaussianBlur derive the sigma from the 7x7 kernel size.
        Imgproc.GaussianBlur(gray, blur, new Size(7, 7), -2.0);
        Mat canny = new Mat();
        // Pixels brighter than 150 become 200 and the rest become 0. Canny on this two-level image
        // then finds only the borders of bright regions, since a 0-to-200 step easily exceeds the
        // 25/50 hysteresis thresholds.
        Imgproc.threshold(blur, canny, 150, 200, Imgproc.THRESH_BINARY);
        Imgproc.Canny(canny, canny, 25, 50);
        Mat element1 = new Mat();
        // An empty kernel makes dilate use a 3x3 rectangle, which thickens the edges so that small
        // gaps in an outline close before contours are traced.
        Imgproc.dilate(canny, canny, element1, new org.opencv.core.Point(-1, 1), 1);
        // A clone is passed, so canny itself is not altered. RETR_LIST returns every contour flat
        // without hierarchy, and CHAIN_APPROX_SIMPLE keeps only the end points of straight runs.
        Imgproc.findContours(canny.clone(), contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        // The outline is drawn into a copy, so the crop and grayMat are left as they were.
        Mat outlineMat = srcMat.clone();
        Imgproc.drawContours(outlineMat, contours, -1, new Scalar(255, 0, 0), 5);
        showMat(ivImage, outlineMat);

        for (int i = 0; i < contours.size(); i++) {
            Log.v("contours" + i, contours.get(i).toArray().length + "");
        }

        Log.v("found contours", "1");

        // With no contours at all, there are no corners to find.
        if (contours.isEmpty()) {
            return;
        }
        MatOfPoint maxContour = contours.get(0);
        // maxArea starts at -1, so the first contour with a four-point approximation wins even if
        // its area is zero.
        double maxArea = -1;
        MatOfPoint2f approx = new MatOfPoint2f();


        for (int i = 0; i < contours.size(); i++) {

            MatOfPoint contour = contours.get(i);
            double area = Imgproc.contourArea(contour);
            if (area > maxArea) {
                MatOfPoint2f c2f = new MatOfPoint2f(contour.toArray());
                // peri is the number of stored contour points, so the tolerance grows with point
                // count. A 200-point outline gets a 10-pixel epsilon, while a 4-point one gets
                // 0.2.
                int peri = (int) contour.total();
                MatOfPoint2f approx1 = new MatOfPoint2f();
                Imgproc.approxPolyDP(c2f, approx1, peri * 0.05, true);
                // Only four-point results update the best area. A larger contour that simplifies
                // to another count leaves the earlier winner in place.
                if (approx1.total() == 4) {
                    maxArea = area;
                    approx = approx1;
                }
            }
        }

        double[] temp_double;
        // approx holds four points only when at least one contour has simplified to a
        // quadrilateral.
        if (approx.total() != 4) {
            return;
        }
        // Each row of approx holds one (x, y) pair in contour order, which is not yet left/right
        // or top/bottom, hence the sorting below.
        temp_double = approx.get(0, 0);
        Point p1 = new Point(temp_double[0], temp_double[1]);
        temp_double = approx.get(1, 0);
        Point p2 = new Point(temp_double[0], temp_double[1]);
        temp_double = approx.get(2, 0);
        Point p3 = new Point(temp_double[0], temp_double[1]);
        temp_double = approx.get(3, 0);
        Point p4 = new Point(temp_double[0], temp_double[1]);

        cornerPoints.clear();
        cornerPoints.add(p1);
        cornerPoints.add(p2);
        cornerPoints.add(p3);
        cornerPoints.add(p4);
        // The centroid of the four corners is used to place each corner in a quadrant. Example:
        // corners (10,10), (90,12), (8,80) and (92,85) give a centroid of (50, 46.75), so (10,10)
        // is top-left and (92,85) bottom-right.
        Point center = new Point(0, 0);

        for (Point points : cornerPoints) {
            center.x += points.x;
            center.y += points.y;
        }

        center.x /= cornerPoints.size();
        center.y /= cornerPoints.size();

        Point plt = new Point(), prt = new Point(), plb = new Point(), prb = new Point();

        // A corner that matches no branch leaves its slot at (0,0) from the default Point. This
        // happens when a corner lies exactly on the centroid's x or y, as the top point of a
        // diamond does. When two corners fall in the same quadrant, the later one overwrites the
        // earlier.
        for (int i = 0; i < cornerPoints.size(); i++) {
            if (cornerPoints.get(i).x < center.x && cornerPoints.get(i).y < center.y) {
                plt = cornerPoints.get(i);
            } else if (cornerPoints.get(i).x > center.x && cornerPoints.get(i).y < center.y) {
                prt = cornerPoints.get(i);
            } else if (cornerPoints.get(i).x < center.x && cornerPoints.get(i).y > center.y) {
                plb = cornerPoints.get(i);
            } else if (cornerPoints.get(i).x > center.x && cornerPoints.get(i).y > center.y) {
                prb = cornerPoints.get(i);
            }
        }


        // Stored in the order lt, rt, lb, rb to line up with the dstPoints (0,0), (300,0),
        // (0,700), (300,700) in computePerspectiveMatrix.
        cornerPoints.clear();
        cornerPoints.add(plt);
        cornerPoints.add(prt);
        cornerPoints.add(plb);
        cornerPoints.add(prb);
        Log.v("lefttop======", plt.x + "===" + plt.y);
        Log.v("righttop=====", prt.x + "===" + prt.y);
        Log.v("leftbottom=====", plb.x + "===" + plb.y);
        Log.v("rightbottom=====", prb.x + "===" + prb.y);
    }


    @OnClick(R.id.btnclick3)
    public void btnclick3() {
        Log.v("Time_start", System.currentTimeMillis() + "");

        // Works on the warped image from btnclick2. Inverse binary thresholding at 180 turns
        // pixels of 180 or less into 255 and brighter ones into 0, so dark marks come out white.
        Mat mat = warpedMat;
        Mat gray = new Mat();
        Imgproc.cvtColor(mat, gray, Imgproc.COLOR_BGR2GRAY);
        showMat(ivImage, gray);


        Mat thresholdMat = new Mat();
        Imgproc.threshold(gray, thresholdMat, 180, 255, Imgproc.THRESH_BINARY_INV);
        // The local variable shadows the field, so this assignment is what hands the result to
        // btnclick4.
        this.thresholdMat = thresholdMat;
        showMat(ivImage, thresholdMat);
        Log.v("Time_end", System.currentTimeMillis() + "");
    }

    @OnClick(R.id.btnclick4)
    public void btnclick4() {
        Log.v("Time_start", System.currentTimeMillis() + "");

        Mat thereshImage=thresholdMat.clone();

        // Reads a fixed strip 250 columns wide and 700 rows tall, starting at column 10. This lies
        // inside both the 700x700 warp output and its 300-wide rectified area.
        Mat sub=thereshImage.submat(new Rect(10, 0, 250, 700));

        // Converting to a Bitmap turns each one-channel value into a gray ARGB pixel. A value of
        // 255 becomes 0xFFFFFFFF, which is -1 as an int, so the loop below collects the row of
        // every pixel that is not pure white.
        Bitmap bitmap = Bitmap.createBitmap(sub.cols(), sub.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(sub, bitmap);

        List<Double> list = new ArrayList<>();
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if(bitmap.getPixel(i, j)!=-1) {
                    list.add((double) j);
                }
            }
        }
        // Descending order makes get(0) the lowest dark row. An all-white strip leaves the list
        // empty, and no measurement is shown.
        Collections.sort(list);
        Collections.reverse(list);
        if (list.isEmpty()) {
            ivImage.setImageBitmap(bitmap);
            return;
        }
        Log.v("list=====", list.get(0) + "===" + list.get(list.size() - 1));

        // The lowest non-white row is mapped onto a 0-to-340 scale counted up from the bottom,
        // minus 35. Example: with 700 rows and a lowest row of 350, 340 - 350*340/700 - 35 = 135.0
        // is toasted.
        showToast((340d-list.get(0) * 340d / bitmap.getHeight())-35d+""  );

        ivImage.setImageBitmap(bitmap);
        Log.v("Time_end", System.currentTimeMillis() + "");
    }


    @OnClick(R.id.btnclick6)
    public void btnclick6() {
        // From now on, computePerspectiveMatrix takes its corners from DotView, and
        // applyPerspectiveCorrection warps the whole grayMat instead of cropMat.
        cornerMode = 0;
    }



    /**
     * Builds the 3x3 homography that maps four source corners onto a 300x700 rectangle. In
     * detection mode the corners are cornerPoints, already in cropMat pixels. In manual mode the
     * DotView points are scaled into grayMat pixels the same way as in btnclick5.
     */
    private Mat computePerspectiveMatrix() {

        Point mLtPoint;
        Point mRtPoint;
        Point mLbPoint;
        Point mRbPoint;
        if (cornerMode == 1) {
            mLtPoint = cornerPoints.get(0);
            mRtPoint = cornerPoints.get(1);
            mLbPoint = cornerPoints.get(2);
            mRbPoint = cornerPoints.get(3);

        } else {
            mLtPoint = dotView.getPoint().get(0);
            mRtPoint = dotView.getPoint().get(1);
            mLbPoint = dotView.getPoint().get(2);
            mRbPoint = dotView.getPoint().get(3);

        }
        int xMin = (int) (mLtPoint.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMin = (int) (mLtPoint.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());
        int xMax = (int) (mRtPoint.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax = (int) (mRtPoint.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());

        int xMax1 = (int) (mLbPoint.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax1 = (int) (mLbPoint.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());
        int xMax2 = (int) (mRbPoint.x / ScreenUtils.getRealScreenWidth() * grayMat.cols());
        int yMax2 = (int) (mRbPoint.y / ScreenUtils.getRealScreenWidth() * grayMat.rows());


        List<Point> srcPoints = new ArrayList<>();
        srcPoints.add(new Point(xMin, yMin));
        srcPoints.add(new Point(xMax, yMax));
        srcPoints.add(new Point(xMax1, yMax1));
        srcPoints.add(new Point(xMax2, yMax2));


        // 取得原图上的四个点
        Mat point2fSrc;
        if (cornerMode == 1) {
            point2fSrc = Converters.vector_Point2f_to_Mat(cornerPoints);
        }else {
            point2fSrc = Converters.vector_Point2f_to_Mat(srcPoints);

        }

        /** 得到目标图上的四个点*/
        List<Point> dstPoints = new ArrayList<>();
        // The destination corners are in the same lt, rt, lb, rb order as the sources.
        // getPerspectiveTransform pairs points by index, so changing either ordering mirrors or
        // twists the output.
        dstPoints.add(new Point(0, 0));
        dstPoints.add(new Point(300, 0));
        dstPoints.add(new Point(0, 700));
        dstPoints.add(new Point(300, 700));
        Mat point2fDst = Converters.vector_Point2f_to_Mat(dstPoints);



        Mat perspectiveMatrix = Imgproc.getPerspectiveTransform(point2fSrc, point2fDst);
        return perspectiveMatrix;
    }

    private void applyPerspectiveCorrection() {

        Mat perspectiveMatrix = computePerspectiveMatrix();
        warpedMat = new Mat();
        // The output canvas is 700x700 regardless of mode. Nearest-neighbour sampling copies
        // source pixel values rather than blending neighbours.
        Imgproc.warpPerspective(cornerMode == 1 ? cropMat : grayMat, warpedMat, perspectiveMatrix, new Size(700, 700), Imgproc.INTER_NEAREST);

        showMat(ivImage, warpedMat);
    }


    @OnClick(R.id.btnclick2)
    public void btnclick() {
        Log.v("Time_start", System.currentTimeMillis() + "");
        applyPerspectiveCorrection();
        Log.v("Time_end", System.currentTimeMillis() + "");
    }


    void loadSourceImage() {
        try {
            // loadResource decodes the drawable into a three-channel BGR Mat. If it throws,
            // sourceMat stays null and the cvtColor below fails.
            sourceMat = Utils.loadResource(this, R.drawable.a_test);
        } catch (IOException e) {
            e.printStackTrace();
        }

        grayMat = new Mat();
        // Swaps to RGB order because matToBitmap in showMat reads three-channel Mats as RGB.
        Imgproc.cvtColor(sourceMat, grayMat, Imgproc.COLOR_BGR2RGB);
    }

    private void showMat(ImageView mImageView, Mat mat) {
        // The Bitmap takes the Mat's size. matToBitmap accepts 1-, 3- or 4-channel 8-bit Mats,
        // which covers every image this class passes in.
        Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        mImageView.setImageBitmap(bitmap);
    }


    @OnClick(R.id.btnClick)
    public void opencvImage() {
        // Runs apart from the measuring pipeline: it decodes the same drawable as a Bitmap and
        // shows either a grayscale copy or an HSV range mask.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a_test);
        Mat src=new Mat((int) (bitmap.getHeight()*(ScreenUtils.getScreenWidth(this)/ bitmap.getWidth())),ScreenUtils.getScreenWidth(this), CvType.CV_8UC4);
        Mat srcGray=new Mat((int) (bitmap.getHeight()*(ScreenUtils.getScreenWidth(this)/ bitmap.getWidth())),ScreenUtils.getScreenWidth(this), CvType.CV_8UC4);
        Mat srcHSV=new Mat((int) (bitmap.getHeight()*(ScreenUtils.getScreenWidth(this)/ bitmap.getWidth())),ScreenUtils.getScreenWidth(this), CvType.CV_8UC4);
        // bitmapToMat sizes src to the bitmap, so the preallocated dimensions above do not decide
        // the result.
        Utils.bitmapToMat(bitmap, src);//convert original bitmap to Mat, R G B.

        if (filterMode == 1) {

            Imgproc.cvtColor(src, srcGray, Imgproc.COLOR_BGRA2GRAY,1);
            Bitmap bitmap2=Bitmap.createBitmap(srcGray.cols(), srcGray.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(srcGray, bitmap2);
            ivImage.setImageBitmap(bitmap2);
        } else {

            Imgproc.cvtColor(src, srcHSV, Imgproc.COLOR_RGBA2BGR);
            Imgproc.cvtColor(srcHSV,srcHSV,Imgproc.COLOR_BGR2HSV );
            // With H fixed at 0 and V at 255, inRange keeps only full-brightness pixels with hue 0
            // at any saturation. That means pure white and the brightest reds, which become 255 in
            // the single-channel mask.
            Scalar lowerb=new Scalar(0,0,255);
            Scalar upperb=new Scalar(0,255,255);
            Mat mask=new Mat();
            Core.inRange(srcHSV,lowerb,upperb,mask);

            // The mask has src's dimensions, which come from this bitmap, so matToBitmap's size
            // requirement holds when it writes the mask back into it.
            Utils.matToBitmap(mask,bitmap);

            ivImage.setImageBitmap(bitmap);
        }


    }

    /**
     * onResume calls this directly with SUCCESS after the bundled library loads, and the override
     * does nothing but show a toast.
     */
    BaseLoaderCallback openCvLoaderCallback=new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {

            if (status == LoaderCallbackInterface.SUCCESS) {
                showToast("SUCCESS");

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // initDebug loads the OpenCV native library packaged with the app. It runs on every
        // resume, so each successful resume shows the toast again.
        if (!OpenCVLoader.initDebug()) {
            Log.d("TAG", "OpenCV library not found!");
        } else {
            Log.d("TAG", "OpenCV library found inside package. Using it!");
            openCvLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    @OnClick(R.id.goback)
    public void goBack() {
        handleBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
