/*
 * Runs whole camera exercises in SportsActivity and LandscapeSportsActivity by playing recorded
 * frame files, then checks both the on-screen count and the record the fake server stored. Each
 * launch intent comes from sport(class, mode, type, seconds); the last argument turns up as the
 * stored duration, and the type separates a plain run (0), a self test (1), an exam (2) and a plan
 * item (4). The tests start from different places, a direct open, the 5-minute plan, a team task,
 * homework and an AI lesson detail, and follow where the finished screen leads next. Server state
 * is read and changed while the app runs, so the tests touch it inside blocks synchronized on
 * server.state().
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.camera.core.CameraFeed;
import androidx.camera.core.CameraSelector;

import com.lorrera.sportsapp.activity.homework.HomeWorkActivity;
import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.activity.mainuser.SplendidMomentList;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamMainActivity;
import com.lorrera.sportsapp.view.PoseVideoDownloadDialog;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.time.LocalDate;
import java.util.List;

import schoolserver.State;

/**
 * A timed camera exercise, started from its sport detail: counted while the time runs, paused while
 * nobody is in view, and uploaded at the end.
 */
public class CameraSportJobsTest extends SportTestBase {

    @Test
    public void ropeSkippingIsCountedAndUploaded() throws Exception {
        // Mode 1 for 10 s: the stored result later shows sportsItemId 1 and duration 10.
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 1, 0, 10));
        play("rope.txt");
        assertEquals("3", text(screen, R.id.count_text));
        // The rope recording leaves nobody in view, so the timer must stand still: it is read, 3 s
        // pass, and the text must be unchanged.
        String paused = text(screen, R.id.rope_timer);
        pass(3000);
        assertEquals(paused, text(screen, R.id.rope_timer));
        // The skipper comes back and three more skips make 6; the 10 s run then ends and the
        // result dialog appears.
        play("rope-back.txt");
        assertEquals("6", text(screen, R.id.count_text));
        Dialog result = dialog();
        assertEquals("6", text(result, R.id.sports_num));
        // Six skips in this 10 s run earn 1 gold, and the duration reads 10秒 (10 seconds).
        assertEquals("1", text(result, R.id.gold_num));
        assertEquals("10秒", text(result, R.id.duration));
        // The newest result's item, count and duration are joined into one string so a failing
        // assertion shows all three at once.
        synchronized (server.state()) {
            State.Result r = server.state().results.get(server.state().results.size() - 1);
            assertEquals("1 6 10", r.sportsItemId + " " + r.playNum + " " + r.duration);
        }
        // 精彩瞬间 (from the profile tab): the session's first five counts, under its date and time
        RecyclerView moments = start(SplendidMomentList.class).findViewById(R.id.commondRecyclerView);
        // Lets the list lay out its rows before the first one is read.
        pass(100);
        // LocalDate.toString gives the yyyy-MM-dd form, so the row's label must be today's date
        // followed by a space and the time.
        assertTrue(((TextView) moments.getChildAt(0).findViewById(R.id.tvSplendidDate)).getText().toString()
                .startsWith(LocalDate.now() + " "));
        // The fifth moment slot being visible shows all five slots of the session were filled.
        assertEquals(View.VISIBLE, moments.getChildAt(0).findViewById(R.id.ivSplendid5).getVisibility());
    }

    @Test
    public void pushUpsAreCountedAndUploadedInLandscape() throws Exception {
        // Mode 2 is the push-up run, which uses the landscape screen; its result is stored as item
        // 2 with 2 counts in 10 s.
        LandscapeSportsActivity screen = open(LandscapeSportsActivity.class, sport(LandscapeSportsActivity.class, 2, 0, 10));
        play("push-up.txt");
        assertEquals("2", text(screen, R.id.count_text));
        Dialog result = dialog();
        assertEquals("2", text(result, R.id.sports_num));
        assertEquals("10秒", text(result, R.id.duration));
        synchronized (server.state()) {
            State.Result r = server.state().results.get(server.state().results.size() - 1);
            assertEquals("2 2 10", r.sportsItemId + " " + r.playNum + " " + r.duration);
        }
    }

    /** A plan item in landscape, skipped while its intro still shows, goes to the plan. */
    @Test
    public void aLandscapePlanItemSkippedDuringItsIntroGoesToThePlan() throws Exception {
        // The plan record the skip is reported to; it is added with today's date before the screen
        // starts, as record r1 of plan P1 for student 80001.
        State.FiveMinRecord record = new State.FiveMinRecord();
        synchronized (server.state()) {
            record.id = "r1";
            record.studentId = 80001;
            record.planId = "P1";
            record.date = LocalDate.now().toString();
            server.state().mainMenu.fiveMinRecords.add(record);
        }
        // The qualifier is changed before the activity is created, so the screen starts in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        LandscapeSportsActivity screen = start(LandscapeSportsActivity.class, sport(LandscapeSportsActivity.class, 2, 4, 60)
                .putExtra("5MTitle", "1分钟深蹲").putExtra("itemId", 403).putExtra("planId", "P1")
                .putExtra("recordId", "r1").putExtra("type", 1));
        // The skip is clicked right after start, while the intro still shows.
        screen.findViewById(R.id.tvJumpVedio).performClick();
        // The report is not awaited by the click, so the test polls under the server lock until
        // record r1 holds item 403.
        waitUntil(() -> {
            synchronized (server.state()) {
                return record.done.containsKey(403);
            }
        });
    }

    /** The plan's warm-up is done; its next item is a sport: finish it early, then skip the one after. */
    @Test
    public void planItemsGoToThePlanAndTheNextItemOpens() throws Exception {
        // Item 401, the warm-up, is stored as already done with the values 6, 60 and 6000, so the
        // plan goes on from its next item.
        State.FiveMinRecord record = new State.FiveMinRecord();
        synchronized (server.state()) {
            record.id = "r1";
            record.studentId = 80001;
            record.planId = "P1";
            record.date = LocalDate.now().toString();
            record.done.put(401, new int[]{6, 60, 6000});
            server.state().mainMenu.fiveMinRecords.add(record);
        }
        PromotionPlanActivity plan = start(PromotionPlanActivity.class);
        // The plan sets the start button's tag once it has loaded; the click waits for that.
        waitUntil(() -> plan.findViewById(R.id.startPlan).getTag() != null);
        plan.findViewById(R.id.startPlan).performClick();
        // Dismisses the dialog shown on start with its negative button; the plan then opens
        // SportsActivity for the next item.
        dialog().findViewById(R.id.btn_neg).performClick();
        SportsActivity jacks = follow(SportsActivity.class);
        // Shows the screen and lets 2.1 s pass before frames play, so the rope recording falls
        // into the running exercise.
        Phone.show(jacks);
        pass(2100);
        play("rope.txt");
        // tvJumpVedio2 ends the item early; the dialog shows the 3 skips counted so far.
        jacks.findViewById(R.id.tvJumpVedio2).performClick();
        Dialog result = dialog();
        assertEquals("3", text(result, R.id.sports_num));
        // The plan page's third row marks the following item as next once the finished item is
        // reported.
        waitUntil(() -> ((RecyclerView) plan.findViewById(R.id.commondRecyclerView)).getChildAt(2)
                .findViewById(R.id.id_sports_next).getVisibility() == View.VISIBLE);
        Frames.pass(600, () -> { }); // the student reads the result (clicks closer than 500 ms count once)
        // The jump circle opens the following item, 403, in a new SportsActivity.
        result.findViewById(R.id.circleProgressJump).performClick();
        SportsActivity squats = follow(SportsActivity.class);
        assertEquals(403, squats.getIntent().getIntExtra("itemId", 0));
        // Skipping 403 straight away gives a result of 0秒.
        squats.findViewById(R.id.tvJumpVedio).performClick();
        assertEquals("0秒", text(dialog(), R.id.duration));
        synchronized (server.state()) {
            // Record r1 must list all three items, and the two newest sport records are the
            // finished item 1 with 3 counts and the skipped item 4 with duration 0.
            assertEquals("[401, 402, 403]", record.done.keySet().toString());
            List<State.SportRecord> records = server.state().mainMenu.sportRecords;
            State.SportRecord done = records.get(records.size() - 2);
            State.SportRecord skipped = records.get(records.size() - 1);
            assertEquals("1 3", done.sportsItemId + " " + done.playNum);
            assertEquals("4 0", skipped.sportsItemId + " " + skipped.duration);
        }
    }

    @Test
    public void aSelfTestIsEvaluatedAndItsHistoryOpens() throws Exception {
        // Type 1 with itemId "203" runs a 5 s self test; its dialog shows the count in
        // contentNumber and the grade 及格 (pass) in contentMsgSub.
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 1, 1, 5).putExtra("itemId", "203"));
        play("vertical-jump.txt");
        Dialog result = dialog();
        assertEquals("2", text(result, R.id.contentNumber));
        assertEquals("及格", text(result, R.id.contentMsgSub));
        // The history link starts BMIHistoryActivity with the self item's id as a string and
        // typefrom 1.
        result.findViewById(R.id.tvHistorySportTip).performClick();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BMIHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("203 1", history.getStringExtra("id") + " " + history.getIntExtra("typefrom", 0));
        // Self tests are stored in selfRecords rather than results: item 203, 2 counts, 5 s.
        synchronized (server.state()) {
            State.SelfRecord r = server.state().mainMenu.selfRecords.get(server.state().mainMenu.selfRecords.size() - 1);
            assertEquals("203 2 5", r.selfItemId + " " + r.playNum + " " + r.duration);
        }
    }

    @Test
    public void theExamsRopeSkippingIsReported() throws Exception {
        // Type 2 with examinationItemId "301" marks an exam run; the count 2 is stored as the exam
        // record's value, which prints as 2.0.
        open(SportsActivity.class, sport(SportsActivity.class, 1, 2, 5).putExtra("examinationItemId", "301"));
        play("vertical-jump.txt");
        assertEquals("2", text(dialog(), R.id.contentNumber));
        synchronized (server.state()) {
            State.ExamRecord r = server.state().mainMenu.examRecords.get(server.state().mainMenu.examRecords.size() - 1);
            assertEquals("301 2.0", r.itemId + " " + r.value);
        }
    }

    /** The team home starts its push-up task in the landscape screen; the server credits the result to the task. */
    @Test
    public void aTeamsLandscapeTaskIsCreditedAndTheTeamHomeShowsItDone() throws Exception {
        // Task 5 of team 1: push-ups (item "2") for 10 s. It is added before the team home loads
        // so it appears in the task list.
        State.TeamTask pushUps = new State.TeamTask();
        synchronized (server.state()) {
            pushUps.id = 5;
            pushUps.teamId = 1;
            pushUps.itemId = "2";
            pushUps.itemName = "俯卧撑";
            pushUps.sportsType = 1;
            pushUps.duration = 10;
            pushUps.num = 1;
            server.state().sportTeams.tasks.add(pushUps);
        }
        SportTeamMainActivity home = start(SportTeamMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SportTeamMainActivity.class).putExtra("sportsTeamItemId", "1"));
        ListView tasks = home.findViewById(R.id.lstTaskInfo);
        // The list holds three rows once loaded, and the test takes the third as the added task.
        waitUntil(() -> tasks.getChildCount() == 3);
        click(tasks.getChildAt(2).findViewById(R.id.tvTaskDo));
        // Landscape is set before follow picks up the screen the click started.
        RuntimeEnvironment.setQualifiers("+land");
        LandscapeSportsActivity screen = follow(LandscapeSportsActivity.class);
        pass(2100);
        play("push-up.txt");
        // Leaving the result dialog with back finishes the screen; the team home then has to show
        // the task's complete mark.
        click(dialog().findViewById(R.id.back));
        assertTrue(screen.isFinishing());
        waitUntil(() -> tasks.getChildAt(2).findViewById(R.id.ivStateComplete).getVisibility() == View.VISIBLE);
        // The server credits the run to task 5: 2 push-ups in 10 s.
        synchronized (server.state()) {
            State.TeamCompletion c = server.state().sportTeams.completions.get(server.state().sportTeams.completions.size() - 1);
            assertEquals("5 2 10", c.taskId + " " + c.playNum + " " + c.duration);
        }
    }

    @Test
    public void fruitTheOpenMouthMeetsIsEaten() throws Exception {
        // Mode 36 for 60 s; tvTextNumber is the popup that shows while a fruit is eaten.
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 36, 0, 60));
        View popup = screen.findViewById(R.id.tvTextNumber);
        // Single-element arrays let the per-frame lambda keep counters, since captured locals must
        // be effectively final.
        int[] eaten = {0};
        boolean[] shown = {false};
        // Counts each change of the popup from hidden to visible as one fruit, so a popup that
        // stays up over several frames counts once; frames hidden, shown, shown, hidden, shown
        // give 2.
        play("fruit.txt", () -> {
            boolean now = popup.getVisibility() == View.VISIBLE;
            eaten[0] += now && !shown[0] ? 1 : 0;
            shown[0] = now;
        });
        assertTrue(eaten[0] > 0);
        String score = text(screen, R.id.count_text);
        // With the mouth shut, the score must not change.
        play("mouth-shut.txt");
        assertEquals(score, text(screen, R.id.count_text));
    }

    /** The questions come at random: each lean answers one, and only right answers score 10. */
    @Test
    public void quizAnswersAreGivenByLeaningTheHead() throws Exception {
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 37, 0, 60));
        List<String> marks = new ArrayList<>();
        String[] last = {""};
        // After each frame, joins the labels of the four answers that start with 正确 (right) or 错误
        // (wrong); a non-empty mark that differs from the previous frame's is one answered
        // question, so a mark held over many frames is added once.
        play("quiz.txt", () -> {
            String mark = "";
            for (int id : new int[]{R.id.tvQuestionA, R.id.tvQuestionB, R.id.tvQuestionC, R.id.tvQuestionD}) {
                String label = text(screen, id);
                mark += label.startsWith("正确") || label.startsWith("错误") ? label : "";
            }
            if (!mark.isEmpty() && !mark.equals(last[0])) {
                marks.add(mark);
            }
            last[0] = mark;
        });
        // Four answers in the recording, 10 points for each right one: 3 right gives "30".
        assertEquals(4, marks.size());
        long right = marks.stream().filter(m -> m.startsWith("正确")).count();
        assertEquals(String.valueOf(10 * right), text(screen, R.id.count_text));
    }

    /** Before the start: music off, the back camera, the demo video (downloaded once); leaving asks first. */
    @Test
    public void theScreensControls() throws Exception {
        // The demo video is served by the test server and passed to the screen as videopath.
        String video = server.url("/files/video/item-1.mp4");
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 1, 0, 30).putExtra("videopath", video));
        click(screen.findViewById(R.id.backGroundOff));
        assertEquals("背景音乐已关闭", ShadowToast.getTextOfLatestToast());
        // The screen analyses the front lens at first; change_facing switches analysis to the back
        // lens.
        assertEquals(CameraSelector.LENS_FACING_FRONT, (int) CameraFeed.analyzingLens());
        click(screen.findViewById(R.id.change_facing));
        assertEquals(CameraSelector.LENS_FACING_BACK, (int) CameraFeed.analyzingLens());
        // The first demo click asks to download; confirming starts VideoPlayerActivity with the
        // video's url.
        click(screen.findViewById(R.id.action_demonstration));
        click(dialog().findViewById(R.id.confirm));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName() + " " + video,
                player.getComponent().getClassName() + " " + player.getStringExtra("url"));
        // A second click must not show a new dialog and must start the player with the same url
        // straight away.
        Dialog downloaded = ShadowDialog.getLatestDialog();
        click(screen.findViewById(R.id.action_demonstration));
        assertEquals(downloaded, ShadowDialog.getLatestDialog());
        assertEquals(video, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        play("vertical-jump.txt");
        assertEquals("2", text(screen, R.id.count_text));
        // back_1 opens a leave dialog and the timer stays paused while it shows: 2 s pass with no
        // change.
        click(screen.findViewById(R.id.back_1));
        Dialog leave = dialog();
        String paused = text(screen, R.id.rope_timer);
        Frames.pass(2000, () -> { });
        assertEquals(paused, text(screen, R.id.rope_timer));
        // btn_pos resumes the run, so 2 s later the timer text compares lower than the paused one,
        // as it has run down.
        click(leave.findViewById(R.id.btn_pos));
        Frames.pass(2000, () -> { });
        assertTrue(paused.compareTo(text(screen, R.id.rope_timer)) > 0);
        // Asking again and choosing btn_neg leaves the screen.
        click(screen.findViewById(R.id.back_1));
        click(dialog().findViewById(R.id.btn_neg));
        assertTrue(screen.isFinishing());
    }

    /** The class has two homework items today: rope skipping (done once of twice), then the next one opens; the day is then done. */
    @Test
    public void homeworkItemsLeadToTheNextAndTheDayIsMarked() throws Exception {
        synchronized (server.state()) {
            // Every item of the first homework is cut to 5 s, so each run ends after one short
            // recording.
            server.state().mainMenu.homework.get(0).items.forEach(item -> item.duration = 5);
        }
        HomeWorkActivity homework = start(HomeWorkActivity.class);
        RecyclerView rows = homework.findViewById(R.id.recyclerViewRecord);
        waitUntil(() -> rows.getChildCount() == 2);
        // The first row's state button opens its item in SportsActivity.
        click(rows.getChildAt(0).findViewById(R.id.tvState));
        SportsActivity rope = follow(SportsActivity.class);
        Phone.show(rope);
        pass(2100);
        play("vertical-jump.txt");
        Dialog done = dialog();
        // The homework dialog shows the score 2 and a next button that finishes this screen and
        // opens the second item, mode 4.
        assertEquals("2", text(done, R.id.tvHomeworkScore));
        click(done.findViewById(R.id.tvHomeworkNext));
        assertTrue(rope.isFinishing());
        SportsActivity squats = follow(SportsActivity.class);
        assertEquals(4, squats.getIntent().getIntExtra("sportsMode", 0));
        Phone.show(squats);
        pass(2100);
        play("squat.txt");
        // The last item's dialog has no next button; the list must then show both rows as 已完成
        // (done).
        assertEquals(View.GONE, dialog().findViewById(R.id.tvHomeworkNext).getVisibility());
        waitUntil(() -> text(homework.findViewById(R.id.recyclerViewRecord), 1).equals("已完成"));
        assertEquals("已完成", text(rows, 0));
    }

    /**
     * Returns an empty string while the list has fewer rows than asked for, so polling can call it
     * before the rows exist.
     */
    private static String text(RecyclerView rows, int row) {
        return rows.getChildCount() > row ? ((TextView) rows.getChildAt(row).findViewById(R.id.tvState)).getText().toString() : "";
    }

    /** The AI lesson's detail downloads the coach (pose data, video); the coach squats beside the camera; the same squats score 100. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps as on a phone: the coach frames are decoded and drawn
    public void followingTheCoachIsScoredBySimilarity() throws Exception {
        coachVideoDecodes(101);
        SportsIndroduceActivity detail = SportDetailJobsTest.openDetail(server, 101);
        click(detail.findViewById(R.id.start_training));
        // Starting training first offers the coach download; after it is confirmed the started
        // intent is opened as the sport screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PoseVideoDownloadDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SportsActivity screen = open(SportsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ImageView coach = screen.findViewById(R.id.ivAiTeacher);
        boolean[] coachShown = {false};
        // Remembers whether the coach image was drawn in any frame, not only in the last one.
        play("coach-squat.txt", () -> coachShown[0] |= coach.getDrawable() != null);
        assertTrue(coachShown[0]);
        Dialog result = dialog();
        // Squats that match the coach's score 100, shown with the unit 分 (points).
        assertEquals("100 分", text(result, R.id.sports_num) + " " + text(result, R.id.durationUtils));
        synchronized (server.state()) {
            State.Result r = server.state().results.get(server.state().results.size() - 1);
            // The score is stored as playNum, with a duration of 5 s.
            assertEquals("101 100 5", r.sportsItemId + " " + r.playNum + " " + r.duration);
        }
    }

}
