/*
 * Estimates one jump distance from pose points passed in call by call, keeping static state
 * guarded by the class lock. After the first flagged call it waits, then samples B.x once per
 * timer delay, finds the first and last level shifts larger than num, and scales their gap by 20
 * over the mean |D.x - B.x|. Nothing resets the state, so one non-zero result is produced.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StepLengthCalculator {
    /**
     * i[0] is set when a delay has elapsed and the next call may sample; time marks a pending
     * timer, time2 that a result was returned, s that flag2 has been true once.
     */
    static boolean[] i = {false};
    static List<Float> list = new ArrayList<Float>();
    static List<Float> list2 = new ArrayList<Float>();
    static boolean time = false;
    static boolean time2 = false;
    static boolean s = false;
    static int timer = 5000;
    static int num = 300;


    //计算步长
    public static synchronized float calculateStepLength(PointF A, PointF B, PointF C, PointF D, boolean flag2) {

        // After the start each call adds to list2, even while waiting. A sample clears i[0] again,
        // so the next call schedules another wait of timer ms, 1000 after the first 5000.
        if (flag2 == true || s == true) {
            s = true;
            list2.add(Math.abs(D.x - B.x));
            if (i[0] == false) {
                if (time == false) {
                    // 延时后开始采集坐标
                    final Timer timer2 = new Timer();
                    timer2.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (StepLengthCalculator.class) {
                                i[0] = true;
                                time = false;
                                timer = 1000;
                            }
                            timer2.cancel();
                        }
                    }, timer);
                    time = true;
                }
            } else {
                if (i[0] == true && time2 == false) {
                    list.add(B.x);//记录B点的x坐标
                    Log.v("======", DateUtils2.formatDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss") + "获取坐标");
                    if (list.size() > 10 && detectFirstJump(list) != 0) {//此次找到最小值
                        float min = detectFirstJump(list);
                        float max = detectLastJump(list);
                        time2 = true;
                        //此次找到了最大值

                        Log.v("脚长度", average(list2) + "");
                        // Scales the gap so the mean |D.x - B.x| counts as 20; time2 makes every
                        // later call return 0.
                        return 20 / average(list2) * (Math.abs(max - min));
                    }
                    i[0] = false;
                }
            }
        }
        return 0f;
    }


    // 检测最小值
    public static float detectFirstJump(List<Float> data) {
        // Returns the mean of samples before the first index above 3 that differs from it by more
        // than num, else 0, which the caller reads as not found; [100,100,100,100,100,500] gives
        // 100.
        for (int i = 0; i < data.size(); i++) {
            if (i > 3) {
                float change = Math.abs(data.get(i) - averageBefore(data, i));
                if (change > num) {
                    return averageBefore(data, i);
                }
            }
        }
        return 0;
    }

    // 检测最大值
    public static float detectLastJump(List<Float> data) {
        // Scans back from index size - 4 to 1; [100,100,100,100,500,500,500,500] gives 500 at
        // index 3.
        for (int i = data.size(); i > 0; i--) {
            if (i < data.size() - 3) {
                float change = Math.abs(averageAfter(data, i) - data.get(i));
                if (change > num) {
                    return averageAfter(data, i);
                }
            }
        }
        return 0;
    }

    // 计算数据点之后所有数据点的平均值
    public static float averageAfter(List<Float> data, int index) {
        // index size - 1 divides 0 by 0, giving NaN; averageBefore at 0 and average on an empty
        // list do the same.
        float sum = 0;
        for (int i = index + 1; i < data.size(); i++) {
            sum += data.get(i);
        }
        return sum / (data.size() - index - 1);
    }

    //平均值
    public static float average(List<Float> data) {
        float sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += data.get(i);
        }
        return sum / data.size();
    }

    // 计算数据点之前所有数据点的平均值
    public static float averageBefore(List<Float> data, int index) {
        float sum = 0;
        for (int i = 0; i < index; i++) {
            sum += data.get(i);
        }
        return sum / index;
    }
}
