/*
 * Counts repetitions from keypoints by keeping static y-histories for two points. A spread event
 * fires when either history's vertical range exceeds half a reference horizontal width. Each
 * spread event clears both histories, and only every second event returns true, so one up-and-down
 * cycle counts once. clearHistory empties the histories but leaves toggleCount and armed
 * unchanged.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RepCounter {

    static int stateA, stateB;
    static int windowSize = 8;//window size
    static List<Float> yHistory1 = new ArrayList<>();//手腕y方向历史记录
    static List<Float> yHistory2 = new ArrayList<>();
    static List<Boolean> flagHistory1 = new ArrayList<>();
    static List<Boolean> flagHistory2 = new ArrayList<>();
    static int counterH = 0;
    static int toggleCount = 0;
    static boolean armed = false;

    public static void clearHistory() {
        yHistory2.clear();
        yHistory1.clear();
        flagHistory2.clear();
        flagHistory1.clear();
    }

    //通过肩头位置判断两个手腕位置是否稳定，得到手腕的y坐标的最大值和最小值
    public static boolean detectMotion(PointF a, PointF b, PointF c, PointF d, float threshold) {
        // Each frame is appended before the check, so the lists keep growing until a spread is
        // found. threshold is not read.
        yHistory1.add(a.y);
        yHistory2.add(b.y);

        float expectedLength = Math.abs(c.x - d.x);

        // Example: c and d 120 px apart make the limit 60, so a point whose y ranges from 300 to
        // 365 triggers.
        int motion_1 = hasLargeSpread(yHistory1, expectedLength);
        int motion_2 = hasLargeSpread(yHistory2, expectedLength);
        if (motion_1!=0 || motion_2!=0) {
            yHistory1.clear();
            yHistory2.clear();
            /** 只记录偶数次 */
            toggleCount++;
            // toggleCount persists across calls, so the first, third and later odd events return
            // false, and the second, fourth and later even ones return true.
            if (toggleCount % 2 == 0) {
                return true;
            }

        }
        return false;
    }

    public static boolean detectMotionChecked(PointF a, PointF b, PointF c, PointF d, float threshold) {


        float expectedLength = Math.abs(c.x - d.x);
        float length = Math.abs(a.x - b.x);
        // A frame where a and b are horizontally closer than c and d is skipped and not recorded.
        // Otherwise this behaves like detectMotion and shares its histories and counter.
        if (length<expectedLength) return false;
        yHistory1.add(a.y);
        yHistory2.add(b.y);

        int motion_1 = hasLargeSpread(yHistory1, expectedLength);
        int motion_2 = hasLargeSpread(yHistory2, expectedLength);
        if (motion_1!=0 || motion_2!=0) {
            yHistory1.clear();
            yHistory2.clear();
            /** 只记录偶数次 */
            toggleCount++;
            if (toggleCount % 2 == 0) {
                return true;
            }

        }
        return false;
    }


    public static int hasLargeSpread(List<Float> yHistory, float expectedLength) {

        // An empty history has no spread. Otherwise it returns 1 when max − min exceeds half of
        // expectedLength, and 0 if not.
        if (yHistory.size() == 0) return 0;
        float max = Collections.max(yHistory);
        float min = Collections.min(yHistory);
        float distance = Math.abs(max - min);
        if (distance > expectedLength / 2) {
            return 1;
        }

        return 0;
    }

    //a、b两点距离不超过c、d横向宽度的1.5倍（requestcode为25时为1倍）
    public static boolean isPoseValid(PointF a, PointF b, PointF c, PointF d, int requestcode) {
        // Example: a c–d width of 100 gives a limit of 150, or 100 when requestcode is 25. So
        // points 120 apart pass only in the first case.
        float distance = Math.abs(d.x - c.x);
        double a2 = (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
        double a1 = Math.sqrt(a2);
        float bodyThreshold = 1.5f;
        if (requestcode == 25)
            bodyThreshold = 1;
        if (a1 > distance * bodyThreshold) {
            return false;
        }
        return true;
    }

    public static boolean detectShoulderRise(PointF a, PointF b, PointF c, PointF d) {


        float distance1 = Math.abs(a.x - b.x);
        float distance2 = Math.abs(c.y - d.y);
        // Arms when the vertical c–d gap falls under a quarter of the a–b width, then fires once
        // and disarms when the gap exceeds half. With width 200, it arms below 50 and fires above
        // 100.
        if (distance2 < distance1 / 4) {
            armed = true;
        }
        if (armed) {
            if (distance2 > distance1 / 2) {
                armed = false;
                return true;
            }
        }

        return false;
    }

}
