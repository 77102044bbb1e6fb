/*
 * Translates between Chinese exercise names and integer codes, and from codes back to names.
 * toActionCode and getSportName pair up over codes 1–9 and 13–28, with getSportName also naming
 * 36–38, the range isSpecialActivity checks; getBallSportName covers only 21–28. toSportCode uses
 * its own 1–6 numbering for a separate set of names. saveDebugImage stands apart from the mappings
 * and writes an OpenCV image to external storage.
 */
package com.lorrera.sportsapp.utils;

import android.os.Environment;

import java.io.File;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class SportUtils {



    /**
     * Maps the six names to 0–5 and then adds one, giving 1–6 in list order; an unknown name
     * leaves -1, which matches no case, so 0 is returned. A null name throws NullPointerException
     * from the string switch. The numbers overlap toActionCode's, e.g. "高抬腿" is 5 here but 6
     * there.
     */
    public static int toSportCode(String sportName){
        int sportCode = -1;
        switch (sportName) {
            case "热身运动":
                sportCode = 0;
                break;
            case "拉伸运动":
                sportCode = 1;
                break;
            case "原地投篮":
                sportCode = 2;
                break;
            case "深蹲起":
                sportCode = 3;
                break;
            case "高抬腿":
                sportCode = 4;
                break;
            case "冲拳与横踢":
                sportCode = 5;
                break;
        }
        int code = 0;
        switch (sportCode) {
            case 0:
                code = 1;
                break;
            case 1:
                code = 2;
                break;
            case 2:
                code = 3;
                break;
            case 3:
                code = 4;
                break;
            case 4:
                code = 5;
                break;
            case 5:
                code = 6;
                break;
        }
        return code;
    }


    /**
     * Unknown names give 0 and a null name throws from the switch. Two pairs of spellings share a
     * code, so the mapping is not one-to-one: "原地慢跑" and "慢跑" both give 15, "篮球双手运球" and "篮球交替运球"
     * both give 24. Codes 10–12 are never produced.
     */
    public static int toActionCode(String actionName) {
        int actionCode = 0;
        switch (actionName) {
            case "跳绳":
                actionCode = 1;
                break;
            case "仰卧起坐":
                actionCode = 3;
                break;
            case "俯卧撑":
                actionCode = 2;
                break;
            case "深蹲":
                actionCode = 4;
                break;
            case "开合跳":
                actionCode = 5;
                break;
            case "单脚站立":
                actionCode = 8;
                break;
            case "平板支撑":
                actionCode = 7;
                break;
            case "高抬腿":
                actionCode = 6;
                break;
            case "引体向上":
                actionCode = 9;
                break;
            case "左右横跳":
                actionCode = 13;
                break;
            case "纵跳":
                actionCode = 14;
                break;
            case "原地慢跑":
            case "慢跑":
                actionCode = 15;
                break;
            case "蹲马步":
                actionCode = 16;
                break;
            case "卷腹":
                actionCode = 17;
                break;
            case "踢毽子":
                actionCode = 18;
                break;
            case "打地鼠":
                actionCode = 19;
                break;
            case "脊柱侧弯":
                actionCode = 20;
                break;
            case "篮球原地运球":
                actionCode = 21;
                break;
            case "篮球高位运球":
                actionCode = 22;
                break;
            case "篮球低位运球":
                actionCode = 23;
                break;
            case "篮球双手运球":
            case "篮球交替运球":
                actionCode = 24;
                break;
            case "排球原地垫球":
                actionCode = 25;
                break;
            case "排球原地传球":
                actionCode = 26;
                break;
            case "足球原地颠球":
                actionCode = 27;
                break;
            case "足球原地盘球":
                actionCode = 28;
                break;
        }
        return actionCode;
    }

    /**
     * Writes the matrix as a JPEG named by the current millisecond time into AA_Up_log/temp2 under
     * external storage. That folder is not created here and imwrite's boolean result is ignored,
     * so the folder must already exist for a file to appear.
     */
    public static void saveDebugImage(Mat image){
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path, "AA_Up_log");

        // 保存到外部存储 AA_Up_log/temp2 目录下，文件名为当前时间戳
        File file = new File(dir.getAbsolutePath() + "/temp2",
                System.currentTimeMillis() + ".jpg");
        String key = file.getAbsolutePath();
        Imgcodecs.imwrite(key, image);
    }

    /**
     * Reverses toActionCode and adds 36–38; for shared codes it returns the first spelling, so 15
     * gives "原地慢跑" and 24 "篮球双手运球". Unknown codes, including 10–12, give an empty string.
     */
    public static String getSportName(int sportCode) {
        String sportName = "";
        switch (sportCode) {
            case 1:
                sportName = "跳绳";
                break;
            case 2:
                sportName = "俯卧撑";
                break;
            case 3:
                sportName = "仰卧起坐";
                break;
            case 4:
                sportName = "深蹲";
                break;
            case 5:
                sportName = "开合跳";
                break;
            case 6:
                sportName = "高抬腿";
                break;
            case 7:
                sportName = "平板支撑";
                break;
            case 8:
                sportName = "单脚站立";
                break;
            case 9:
                sportName = "引体向上";
                break;
            case 13:
                sportName = "左右横跳";
                break;
            case 14:
                sportName = "纵跳";
                break;
            case 15:
                sportName = "原地慢跑";
                break;
            case 16:
                sportName = "蹲马步";
                break;
            case 17:
                sportName = "卷腹";
                break;
            case 18:
                sportName = "踢毽子";
                break;
            case 19:
                sportName = "打地鼠";
                break;
            case 20:
                sportName = "脊柱侧弯";
                break;
            case 21:
                sportName = "篮球原地运球";
                break;
            case 22:
                sportName = "篮球高位运球";
                break;
            case 23:
                sportName = "篮球低位运球";
                break;
            case 24:
                sportName = "篮球双手运球";
                break;
            case 25:
                sportName = "排球原地垫球";
                break;
            case 26:
                sportName = "排球原地传球";
                break;
            case 27:
                sportName = "足球原地颠球";
                break;
            case 28:
                sportName = "足球原地盘球";
                break;
            case 36:
                sportName = "吃水果";
                break;
            case 37:
                sportName = "快问快答";
                break;
            case 38:
                sportName = "障碍跑";
                break;
        }
        return sportName;
    }

    /**
     * Same names as getSportName for 21–28 only; any other code yields an empty string.
     */
    public static String getBallSportName(int sportCode) {
        String sportName = "";
        switch (sportCode) {
            case 21:
                sportName = "篮球原地运球";
                break;
            case 22:
                sportName = "篮球高位运球";
                break;
            case 23:
                sportName = "篮球低位运球";
                break;
            case 24:
                sportName = "篮球双手运球";
                break;
            case 25:
                sportName = "排球原地垫球";
                break;
            case 26:
                sportName = "排球原地传球";
                break;
            case 27:
                sportName = "足球原地颠球";
                break;
            case 28:
                sportName = "足球原地盘球";
                break;
        }
        return sportName;
    }

    /**
     * True for 36, 37 and 38, the three codes getSportName names beyond toActionCode's set.
     */
    public static boolean isSpecialActivity(int sportCode) {
        return sportCode >= 36 && sportCode <= 38;
    }

}
