/*
 * Turns one homework entry into a running sport screen by choosing an activity and passing it the
 * item's extras. Entries of sports type 4 are pose-based: they start only if pose data, JSON and
 * video are all cached for the numeric id, and the cached JSON decides between portrait and
 * landscape. Other entries are mapped from their label to a sport code, whose group picks the
 * portrait, landscape, basketball or soccer activity. Each launch marks the intent as homework and
 * passes the entry's list position.
 */
package com.lorrera.sportsapp.utils.homework;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrera.sportsapp.LandscapeSportsActivity;
import com.lorrera.sportsapp.SportsActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.data.HomeworkData;
import com.lorrera.sportsapp.data.PosePointData;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.SportTypeMapper;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;

public class HomeworkLauncher {

    /**
     * The && chain stops at the first missing resource, so a launch needs all three files.
     */
    private boolean checkResources(Context com, int sportsMode) {
        return FileUtils.hasCachedPoseData(com, sportsMode)
                && FileUtils.hasCachedJson(com, sportsMode)
                && FileUtils.hasCachedVideo(com, sportsMode);
    }

    private void launchPoseSports(Context com, HomeworkData.Homework homework, int index) {
        // The cached pose JSON is named by the homework id, the same id that checkResources uses
        // once parsed as an int.
        String CacheJSON = FileUtils.getExternalFilesDirPath(com, "CacheJSON");
        File CacheJSONFile = new File(CacheJSON, homework.getId() + ".json");
        String CacheJSONString = JsonUtils.readFileText(com, CacheJSONFile.getAbsolutePath());
        PosePointData posePointData = JsonUtils.fromJson2(CacheJSONString, PosePointData.class);
        // Portrait is used only when vertical points outnumber transverse ones, and a tie goes to
        // the landscape activity.
        if (posePointData.getVerticalNum() > posePointData.getTransverseNum()) {
            Intent intent = new Intent(com, SportsActivity.class);
            intent.putExtra("sportsMode", Integer.parseInt(homework.getId()));
            // This path sets AISport and sends no time or typeFrom extras, unlike the label-mapped
            // paths below.
            intent.putExtra("AISport", 1);
            intent.putExtra("videopath", homework.getVideo());
            intent.putExtra("sportsName", homework.getLabel());
            intent.putExtra("homework", true);
            intent.putExtra("homeworkIndex", index);
            com.startActivity(intent);
        } else {
            Intent intent = new Intent(com, LandscapeSportsActivity.class);
            intent.putExtra("sportsMode", Integer.parseInt(homework.getId()));
            intent.putExtra("AISport", 1);
            intent.putExtra("sportsName", homework.getLabel());
            intent.putExtra("videopath", homework.getVideo());
            intent.putExtra("homework", true);
            intent.putExtra("homeworkIndex", index);
            com.startActivity(intent);
        }
    }

    public void launch(Context com, HomeworkData.Homework homework, int index) {
        if (homework.getSportsType() == 4) {
            // getId must parse as an int, or Integer.parseInt throws NumberFormatException before
            // any launch or toast.
            if (checkResources(com, Integer.parseInt(homework.getId())))
                launchPoseSports(com, homework, index);
            else ToastUtil.showToast(com, "请到项目详情页下载相关资源文件");
            return;
        }

        int sportsMode = SportTypeMapper.getSportTypeCode(homework.getLabel());
        Log.v("sportsMode===", "" + sportsMode);
        // A duration of 0 falls back to 60, and any other value is passed through as it is.
        int time = homework.getDuration() == 0 ? 60 : homework.getDuration();
        // Each group of sport codes chooses its activity and returns after starting it, so control
        // reaches the toast below only for a code in no group.
        switch (sportsMode) {
            case 1: case 4: case 5: case 6: case 8: case 9: case 13: case 14: case 15: case 16:
            case 18: case 19: case 36: case 37: case 38: {
                Intent intent = new Intent(com, SportsActivity.class);
                intent.putExtra("sportsMode", sportsMode);
                intent.putExtra("typeFrom", 0);
                intent.putExtra("time", time);
                intent.putExtra("videopath", homework.getVideo());
                intent.putExtra("homework", true);
                intent.putExtra("homeworkIndex", index);
                com.startActivity(intent);
                return;
            }
            case 2: case 3: case 7: case 17: {
                Intent intent = new Intent(com, LandscapeSportsActivity.class);
                intent.putExtra("sportsMode", sportsMode);
                intent.putExtra("typeFrom", 0);
                intent.putExtra("videopath", homework.getVideo());
                intent.putExtra("time", time);
                intent.putExtra("homework", true);
                intent.putExtra("homeworkIndex", index);
                com.startActivity(intent);
                return;
            }
            case 21: case 22: case 23: case 24: case 25: case 26: case 27: {
                Intent intent = new Intent(com, BasketBallActivity.class);
                intent.putExtra("sportsMode", sportsMode);
                intent.putExtra("typeFrom", 0);
                intent.putExtra("videopath", homework.getVideo());
                intent.putExtra("time", time);
                intent.putExtra("homework", true);
                intent.putExtra("homeworkIndex", index);
                com.startActivity(intent);
                return;
            }
            case 28: {
                Intent intent = new Intent(com, SoccerBall2Activity.class);
                intent.putExtra("sportsMode", sportsMode);
                intent.putExtra("typeFrom", 0);
                intent.putExtra("videopath", homework.getVideo());
                intent.putExtra("time", time);
                intent.putExtra("homework", true);
                intent.putExtra("homeworkIndex", index);
                com.startActivity(intent);
                return;
            }
        }
        // The toast reports an invalid sport item.
        ToastUtil.showToast(com, "无效的运动项目");
    }

}
