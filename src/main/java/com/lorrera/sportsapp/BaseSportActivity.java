/*
 * Decides which screen opens for one item of a workout plan and starts it with the plan's details
 * as intent extras. startPlanItem reads the plan list from the FMListBean.DataBean. The first and
 * last positions open VideoPlayerActivity5m. Each inner position is routed by the item's
 * sportsItemId to a basketball, soccer, landscape or standard sports screen. Subclasses call it
 * and receive results from the item screens in their own onActivityResult.
 */
package com.lorrera.sportsapp;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.data.FMListBean;

import java.io.Serializable;
import java.util.List;

public class BaseSportActivity extends AppCompatActivity {
    /**
     * position is an index into data_info.getPlan(), expected to run from 0 up to the plan size. A
     * value equal to the size means the plan is finished, and any larger value would reach
     * sportsLists.get and throw IndexOutOfBoundsException.
     */
    public void startPlanItem(FMListBean.DataBean data_info, int position) {
        // With a null plan bean there is nothing to start, so the call quietly does nothing.
        if (data_info == null) return;
        // The end check comes first, so an empty plan called with position 0 (size 0 == 0) starts
        // nothing rather than opening the video screen.
        if (data_info.getPlan().size() == position) {
            // past the last plan item: nothing to start
        } else if (position == 0 || data_info.getPlan().size() - 1 == position) {
            Intent intent = new Intent(this, VideoPlayerActivity5m.class);
            intent.putExtra("currentSport", position);
            intent.putExtra("dataBean", data_info);
            startActivity(intent);
        } else {
            Intent sportsIntent;

            // Every value the item screens need is read from the selected plan entry up front, so
            // each branch below only copies it into extras.
            List<FMListBean.DataBean.PlanBean> sportsLists = data_info.getPlan();
            String planId = data_info.getPlanId();
            String recordId = data_info.getRecordId();
            int sportsMode = sportsLists.get(position).getSportsItemId();
            int type = sportsLists.get(position).getType5m();
            int item_id = sportsLists.get(position).getId();
            String itemName5m = sportsLists.get(position).getItemName5m();
            int timer = sportsLists.get(position).getTime5m();
            String videopath = sportsLists.get(position).getVideoUrl();

            // Each item screen receives the same core extras: sportsMode, typeFrom 4, itemId,
            // type, planId, recordId, videopath, isFirstIn true, dataBean, currentSort = position
            // and time. The screens differ only in the extras listed in their own branch.
            switch (sportsMode) {

                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                    sportsIntent = new Intent(this, BasketBallActivity.class);
                    sportsIntent.putExtra("sportsMode", sportsMode);
                    sportsIntent.putExtra("recordId", recordId);
                    sportsIntent.putExtra("currentSort", position);
                    sportsIntent.putExtra("typeFrom", 4);
                    sportsIntent.putExtra("type", type);
                    sportsIntent.putExtra("itemId", item_id);
                    sportsIntent.putExtra("videopath", videopath);
                    sportsIntent.putExtra("isFirstIn", true);
                    sportsIntent.putExtra("planId", planId);
                    sportsIntent.putExtra("dataBean", data_info);
                    sportsIntent.putExtra("time", timer);
                    // The ball screen shows the item title in a plan, as the pose screens do.
                    sportsIntent.putExtra("5MTitle", itemName5m);
                    // Request code 0 is shared by all item screens, so the caller's
                    // onActivityResult cannot tell which screen returned from the code alone.
                    startActivityForResult(sportsIntent, 0);
                    break;
                case 28:
                    sportsIntent = new Intent(this, SoccerBall2Activity.class);
                    sportsIntent.putExtra("sportsMode", sportsMode);
                    sportsIntent.putExtra("recordId", recordId);
                    sportsIntent.putExtra("itemId", item_id);
                    sportsIntent.putExtra("type", type);
                    sportsIntent.putExtra("isFirstIn", true);
                    sportsIntent.putExtra("planId", planId);
                    sportsIntent.putExtra("dataBean", data_info);
                    sportsIntent.putExtra("videopath", videopath);
                    sportsIntent.putExtra("currentSort", position);
                    sportsIntent.putExtra("typeFrom", 4);
                    // Only the soccer screen also gets the whole plan list. The cast means the
                    // list's runtime type must implement Serializable, or the call throws
                    // ClassCastException.
                    sportsIntent.putExtra("sportList", (Serializable) sportsLists);
                    sportsIntent.putExtra("time", timer);
                    startActivityForResult(sportsIntent, 0);
                    break;
                case 2:
                case 3:
                case 7:
                case 17:
                    sportsIntent = new Intent(this, LandscapeSportsActivity.class);
                    sportsIntent.putExtra("sportsMode", sportsMode);
                    sportsIntent.putExtra("typeFrom", 4);
                    sportsIntent.putExtra("isFirstIn", true);
                    sportsIntent.putExtra("itemId", item_id);
                    // This screen, SportsActivity and the basketball screen receive the item title.
                    sportsIntent.putExtra("5MTitle", itemName5m);
                    sportsIntent.putExtra("videopath", videopath);
                    sportsIntent.putExtra("planId", planId);
                    sportsIntent.putExtra("recordId", recordId);
                    sportsIntent.putExtra("type", type);
                    sportsIntent.putExtra("dataBean", data_info);
                    sportsIntent.putExtra("currentSort", position);
                    sportsIntent.putExtra("time", timer);
                    startActivityForResult(sportsIntent, 0);
                    break;
                case 1:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                    sportsIntent = new Intent(this, SportsActivity.class);
                    sportsIntent.putExtra("sportsMode", sportsMode);
                    sportsIntent.putExtra("typeFrom", 4);
                    sportsIntent.putExtra("itemId", item_id);
                    sportsIntent.putExtra("planId", planId);
                    sportsIntent.putExtra("recordId", recordId);
                    sportsIntent.putExtra("type", type);
                    sportsIntent.putExtra("videopath", videopath);
                    sportsIntent.putExtra("5MTitle", itemName5m);
                    sportsIntent.putExtra("isFirstIn", true);
                    sportsIntent.putExtra("dataBean", data_info);
                    sportsIntent.putExtra("time", timer);
                    sportsIntent.putExtra("currentSort", position);
                    startActivityForResult(sportsIntent, 0);
                    break;
                // An id not listed above, for example 10, 11, 12 or 20, starts no screen at all.
                default:
                    break;
            }
        }
    }
}
