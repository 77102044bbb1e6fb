/*
 * Maps a sport name written in Chinese to an integer code used elsewhere, such as the 1 and 14
 * that JumpDetector.isJumpFrame tests. Names must match exactly, and unknown ones give -1.
 */
package com.lorrera.sportsapp.utils;

public class SportTypeMapper {
    public static int getSportTypeCode(String ptBSportType) {
        // A switch on a String throws NullPointerException when the name is null.
        switch (ptBSportType) {
            case "跳绳":
                return 1;
            case "俯卧撑":
                return 2;
            case "仰卧起坐":
                return 3;
            case "深蹲":
                return 4;
            case "开合跳":
                return 5;
            case "高抬腿":
                return 6;
            case "平板支撑":
                return 7;
            case "单脚站立":
                return 8;
            case "引体向上":
                return 9;
            case "左右横跳":
                return 13;
            case "纵跳":
                return 14;
            case "原地慢跑":
                return 15;
            case "蹲马步":
                return 16;
            case "卷腹":
                return 17;
            case "踢毽子":
                return 18;
            case "打地鼠":
                return 19;
            case "篮球原地运球":
                return 21;
            case "篮球高位运球":
                return 22;
            case "篮球低位运球":
                return 23;
            // Grouped labels share one code, so the code alone can't tell them apart. The codes
            // are also not contiguous.
            case "篮球交替运球":
            case "篮球双手运球":
                return 24;
            case "排球原地颠球":
            case "排球原地垫球":
                return 25;
            case "排球原地传球":
                return 26;
            case "足球原地盘球":
                return 28;
            // Code 27 comes after 28 here; the order of cases does not affect the result.
            case "足球原地垫球":
            case "足球原地颠球":
                return 27;
            case "热身项目":
               return 33;
            case "拉伸项目":
                return 34;
            case "吃水果":
                return 36;
            case "快问快答":
                return 37;
            case "障碍跑":
                return 38;

            // Any other text, including a known name with extra spaces, ends here as -1.
            default:
                return -1;
        }
    }
}
