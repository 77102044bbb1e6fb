/*
 * Holds one homework list in static state, shared by every caller in the process, and answers
 * lookups and completion checks against it. launchNextIncomplete hands the chosen entry and its
 * index to HomeworkLauncher.
 */
package com.lorrera.sportsapp.utils.homework;

import android.content.Context;

import com.lorrera.sportsapp.data.HomeworkData;

import java.util.List;

public class HomeworkManager {

    private static List<HomeworkData.Homework> homeworks;

    public static void setHomeworks(List<HomeworkData.Homework> homeworks) {
        HomeworkManager.homeworks = homeworks;
    }

    public static void clear() {
        homeworks = null;
    }

    public static HomeworkData.Homework getHomework(int index) {
        // This method, isAllCompleted and launchNextIncomplete treat an entry as done once
        // completeNum reaches count. This method and isAllCompleted need setHomeworks to have run
        // since the last clear, since with no list size() and the loop throw NullPointerException.
        if (index < 0 || index >= homeworks.size()) return null;
        return homeworks.get(index);
    }

    public static boolean isAllCompleted() {
        for (HomeworkData.Homework homework : homeworks)
            if (homework.getCount() > homework.getCompleteNum()) return false;
        // An empty list counts as all completed.
        return true;
    }

    /**
     * The search starts at index and then wraps to the start, so with three entries, index 2
     * complete and entry 0 open, entry 0 is launched. If every entry is done, nothing happens.
     */
    public static void launchNextIncomplete(Context context, int index) {
        if (homeworks == null) return;
        for (int i = index; i < homeworks.size(); i++)
            if (homeworks.get(i).getCount() > homeworks.get(i).getCompleteNum()) {
                new HomeworkLauncher().launch(context, homeworks.get(i), i);
                return;
            }
        for (int i = 0; i < homeworks.size(); i++)
            if (homeworks.get(i).getCount() > homeworks.get(i).getCompleteNum()) {
                new HomeworkLauncher().launch(context, homeworks.get(i), i);
                return;
            }
    }

}
