/*
 * Detects a drop in a tracked vertical position from a stream of timestamped samples and reports
 * one count per drop. The point-based update averages two y values and passes the result to the
 * height-based update, which keeps a sliding 800 ms list of samples. A count fires when some
 * earlier sample is more than 60 ms older and the normalized drop rate lies between the two
 * thresholds. After a count, counting is locked until the value rises again. All state is static,
 * so every caller shares one counter.
 */
package com.lorrera.sportsapp.data;

import android.graphics.PointF;
import android.util.Log;

import java.util.LinkedList;

public class BallCount {
    /**
     * preview_height divides the drop rate; the MIN_ and MAX_ sizes below are computed once at
     * class load from these starting values and do not follow later changes.
     */
    public static int preview_height = 640;
    public static int preview_width = 480;
    private static final int MIN_WIDTH = preview_width / 20;
    private static final int MIN_HEIGHT = preview_height / 20;
    private static final int MAX_WIDTH = preview_width / 1;
    private static final int MAX_HEIGHT = preview_height / 1;

    private static double last_height = 0;
    private static boolean readyForNext = true;

    private static LinkedList<BallData> ballDataList = new LinkedList<BallData>();

    private static final double MIN_HEIGHT_GAP = 0.0;
    private static double MIN_DROP_RATE = 4;

    private static final double MAX_DROP_RATE = 10.0;
    private static final long MIN_TIME = 60;
    private static final long MAX_TIME = 800;

    public static boolean update(PointF lp, PointF rp, long time) {
        double avHeight;

        // Runs on every call of this overload, so the lower threshold in effect here is 0.12
        // rather than the field's initial 4.
        MIN_DROP_RATE = 0.12;

        if (!checkValid(lp, rp)) return false;
        // Averages the two y coordinates, so a single sample height stands for both points.
        avHeight = (lp.y + rp.y) / 2;

        return update(avHeight, time);
    }

    private static boolean checkValid(PointF lp, PointF rp) {
        return true;
    }

    //先判断下降，后判断跳动
    public static boolean update(double height, long time) {
        int i;
        int jumpIndex;
        double dropRate;
        double heightDrop;
        long timeDiff;
        BallData ballData;
        BallData oldData;
        long oldTime;

        // 等待下一次时跟踪最低点，回升后才准备下一次计数
        if (height < last_height && !readyForNext) {
            last_height = height;
        } else if (height > last_height + MIN_HEIGHT_GAP && !readyForNext) {
            readyForNext = true;
        }

        // Samples arriving while locked are not stored, so the window is empty when counting
        // resumes.
        if (!readyForNext) {
            return false;
        }

        ballData = new BallData();

        ballData.setTime(time);
        ballData.setHeight(height);

        ballDataList.add(ballData);

        // 丢弃超出时间窗口的旧数据
        jumpIndex = 0;
        // Finds the first sample newer than time minus 800 ms. The just-added sample always
        // qualifies, so the loop stops. For example, with samples at 0, 500 and 900 and now 1000,
        // the cutoff is 200, jumpIndex is 1, and only the first sample is removed.
        for (i = 0; i < ballDataList.size(); ++i) {
            if (ballDataList.get(i).getTime() > time - MAX_TIME) {
                jumpIndex = i;
                break;
            }
        }

        for (i = 0; i < jumpIndex; ++i) {
            ballDataList.removeFirst();
        }

        // Walks from the second-newest sample back to the oldest and compares each one with the
        // new height; the first pair that meets the conditions ends the search.
        for (i = ballDataList.size() - 2; i >= 0; --i) {
            oldData = ballDataList.get(i);

            oldTime = oldData.getTime();
            heightDrop = oldData.getHeight() - height;

            timeDiff = time - oldTime;
            // The drop is normalized per 1000 ms and per preview height. For example, a 64-unit
            // drop over 100 ms gives 64*1000/(640*100) = 1.0, which lies between 0.12 and 10, so a
            // count fires.
            dropRate = heightDrop * 1000.0 / (BallCount.preview_height * timeDiff);

            if (timeDiff > 60) {
                Log.v("ballCount==", "dropR : " + dropRate + " (heightOld - height) :" + heightDrop + " (time - time1) :" + timeDiff);
            }

            //单帧判断跳动
            if (readyForNext && timeDiff > MIN_TIME && dropRate > MIN_DROP_RATE && dropRate < MAX_DROP_RATE) {
                // Records the height, locks counting and clears the window, so the next count
                // needs a rise followed by a new drop.
                last_height = height;
                readyForNext = false;
                ballDataList.clear();
                return true;
            }
        }

        return false;
    }
}
