/*
 * Builds a bottom-anchored sharing sheet that shows today's date, the user's and team's names and
 * avatars, and a list of completed tasks. createDialog must run first: it inflates the layout,
 * finds the views and creates the list adapter over the shared taskList, which bindUserInfo and
 * setTaskList then fill. showDialog sizes the window to the full screen width and 95 percent of
 * the screen height before showing it.
 */
package com.lorrera.sportsapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TeamTaskCompleteShare;
import com.lorrera.sportsapp.data.MainSportTeamData;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *team share picture dialog
 */
public class TeamCompleteShareDialog {
    private Dialog dialog;
    private Activity activity;
    View contentView;
    int screenWidth = 0, screenHeight = 0;
    TeamTaskCompleteShare adapter;
    TextView nameView, teamView;
    ImageView avatarView, teamAvatarView;
    ListViewNesting listView;
    /**
     * The adapter holds this same list instance, so the list is edited in place rather than
     * replaced.
     */
    List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskList;

    public TeamCompleteShareDialog(Context context) {
        // Throws ClassCastException for any Context that is not an Activity.
        activity = (Activity) context;
        screenHeight = ScreenUtils.getRealScreenHeight();
        screenWidth = ScreenUtils.getRealScreenWidth();
    }

    public TeamCompleteShareDialog bindUserInfo(String name, String avatar, String team, String teamAvatar) {
        nameView.setText(name);
        teamView.setText(team);
        // Glide first shows a thumbnail at 30 percent scale. It uses the same default avatar
        // drawable while loading and when a load fails.
        Glide.with(activity).load(avatar).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(avatarView);
        Glide.with(activity).load(teamAvatar).thumbnail(0.3f).placeholder(R.drawable.tp_tx_large).error(R.drawable.tp_tx_large).into(teamAvatarView);
        return this;
    }

    public TeamCompleteShareDialog createDialog() {
        taskList = new ArrayList<>();
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_completion_share, null);
        contentView.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvDate = contentView.findViewById(R.id.tvDate);
        String date = DateUtils.getTodayChinese();
        String day = DateUtils.getWeekdayName();
        // Today's date and the weekday name from DateUtils, joined with a single space.
        tvDate.setText(date + " " + day);

        nameView = contentView.findViewById(R.id.userName);
        teamView = contentView.findViewById(R.id.userTeam);
        avatarView = contentView.findViewById(R.id.userImage);
        teamAvatarView = contentView.findViewById(R.id.userTeamImage);
        listView = contentView.findViewById(R.id.listViewInfo);
        adapter = new TeamTaskCompleteShare(taskList);
        listView.setAdapter(adapter);

        // Cancelable is set to false below and the key listener returns false, so Back does not
        // close the sheet; the tvCancle view dismisses it instead.
        dialog = new Dialog(activity, R.style.MyDialogActivityTheme);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    }
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        dialog.setOnDismissListener(di -> dismissDialog(di));
        return this;
    }

    private static void dismissDialog(DialogInterface di) {
        di.dismiss();
    }

    public void showDialog() {
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity instanceof Activity) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenWidth;
            // Example: a 2340-pixel-high screen gives (int)(2340 × 0.95) = 2223 pixels.
            lp.height = (int)((double)screenHeight * 0.95);
            window.setGravity(Gravity.BOTTOM);
            lp.alpha = 1f;
            dialog.onWindowAttributesChanged(lp);

            // show() is reached only on API level 17 or higher with a live activity.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Clears and refills the adapter's list in place, then notifies the adapter. A null list makes
     * addAll throw NullPointerException.
     */
    public TeamCompleteShareDialog setTaskList(List<MainSportTeamData.DataMainTeamBean.TaskListBean> list) {
        taskList.clear();
        taskList.addAll(list);
        adapter.notifyDataSetChanged();
        return this;
    }
}
