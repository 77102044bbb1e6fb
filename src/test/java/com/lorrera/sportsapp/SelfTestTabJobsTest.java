/*
 * Drives the self-test tab of the main menu as student 80001. It covers the self-test page's BMI
 * and lung-capacity dialogs, the exam page's score entry and chart, and the ball, fun and
 * AI-lesson lists. A separate test covers the basic sports list. The page helper opens the menu
 * once per test, then finds a page's fragment among the children of the IndexSportsFragmentV2 tab,
 * so every lookup within a test goes through the same menu.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.fragmentsport.IndexSportsFragmentV2;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.AITeacherRoomFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.BallExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.FascinatExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingFragment;
import com.lorrera.sportsapp.activity.mainindex.BaseSportActivity;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SportItemInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * The self-test tab (self-test, exam, ball, fun and AI-lesson pages) and the basic sports list.
 */
public class SelfTestTabJobsTest extends TabsTestBase {

    /**
     * Null until the first page call in a test. JUnit makes a new instance for each test, so each
     * test logs in and opens the menu afresh.
     */
    private MainMenuActivity menu;

    /** The view of a page of the self-test tab (the main menu opens on it first). */
    private View page(Class<? extends Fragment> cls) throws Exception {
        // Only the first call logs in, opens the menu and switches to the tab; later calls reuse
        // it.
        if (menu == null) {
            loginAs(80001);
            menu = start(MainMenuActivity.class);
            closeDialogs();
            click(menu.findViewById(R.id.bottom_navigation_bar), "自测");
        }
        for (Fragment tab : menu.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof IndexSportsFragmentV2)) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f)) return f.getView();
            }
        }
        // If no fragment among the tab's children matches, the test fails with the fragment's
        // class name.
        throw new AssertionError(cls.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> cls, int id) throws Exception {
        return page(cls).findViewById(id);
    }

    /**
     * Waits for the dialog with the given title, types into one field and taps its confirm button.
     * It returns the dialog so its result text can still be read.
     */
    private static Dialog enter(String title, int id, String text, int confirm) throws Exception {
        Dialog dialog = waitForDialog(title);
        ((EditText) dialog.findViewById(id)).setText(text);
        tap(dialog.findViewById(confirm));
        return dialog;
    }

    @Test
    public void theSelfTestAndExamPagesSubmitEntriesToTheServer() throws Exception {
        RecyclerView self = list(SelfTestingFragment.class, R.id.recyclerViewListSport);
        // The self-test list has five entries once the server's data arrives. Row 0 opens the BMI
        // dialog and row 1 the lung-capacity dialog.
        waitUntil(() -> self.getAdapter().getItemCount() == 5);
        assertEquals("运动建议: 你的耐力较弱，建议多做耐力类练习。", text(menu, R.id.tvSuggesttion));
        tap(row(self, 0).findViewById(R.id.tvGoSport));
        ((EditText) waitForDialog("BMI测试").findViewById(R.id.edHeight)).setText("150");
        Dialog bmi = enter("BMI测试", R.id.edWeight, "40", R.id.confirmBmi);
        waitUntil(() -> "当前您的身体评价为:偏瘦".equals(toast()));
        // BMI is weight over height in metres squared: 40 / 1.5² = 17.777…, shown with two
        // decimals as 17.78.
        assertEquals("BMI: 17.78", text(bmi.getWindow().getDecorView(), R.id.textViewBMI));
        bmi.dismiss();
        tap(row(self, 1).findViewById(R.id.tvGoSport));
        enter("肺活量测试", R.id.edFhl, "2600", R.id.confirmBmi);
        waitUntil(() -> "当前您的身体评价为:优秀".equals(toast()));

        RecyclerView exam = list(SelfTestingExamFragment.class, R.id.recyclerViewListSport);
        tap(row(exam, 0).findViewById(R.id.tvGoSport));
        // 41 is refused with the invalid-number toast and nothing is scored. 12.5 is then accepted
        // and scored 63.
        enter("坐位体前屈", R.id.edNumberSub, "41", R.id.confirmExam);
        assertEquals("请输入有效的数字", toast());
        enter("坐位体前屈", R.id.edNumberSub, "12.5", R.id.confirmExam);
        waitUntil(() -> "当前得分为:63".equals(toast()));
        // After MessageEvent 4 is posted, the exam page's chart is expected to hold one data set.
        EventBus.getDefault().post(new MessageEvent(4, ""));
        LineChart chart = page(SelfTestingExamFragment.class).findViewById(R.id.lineChart);
        waitUntil(() -> chart.getData() != null && chart.getData().getDataSetCount() == 1);
    }

    @Test
    public void aSelectedHeightIsReplacedByTheOneTypedOverIt() throws Exception {
        RecyclerView self = list(SelfTestingFragment.class, R.id.recyclerViewListSport);
        waitUntil(() -> self.getAdapter().getItemCount() == 5);
        tap(row(self, 0).findViewById(R.id.tvGoSport));
        EditText height = waitForDialog("BMI测试").findViewById(R.id.edHeight);
        height.setText("150");
        // Replaces the three characters of 150 in place, as typing over a selection does. The BMI
        // must then use 200: 40 / 2.0² = 10.00.
        height.getText().replace(0, 3, "200");
        Dialog bmi = enter("BMI测试", R.id.edWeight, "40", R.id.confirmBmi);
        waitUntil(() -> "BMI: 10.00".equals(text(bmi.getWindow().getDecorView(), R.id.textViewBMI)));
    }

    @Test
    public void aLungCapacityWithADecimalIsSubmitted() throws Exception {
        RecyclerView self = list(SelfTestingFragment.class, R.id.recyclerViewListSport);
        waitUntil(() -> self.getAdapter().getItemCount() == 5);
        tap(row(self, 1).findViewById(R.id.tvGoSport));
        // A decimal lung capacity is accepted and rated the same as 2600.
        enter("肺活量测试", R.id.edFhl, "2600.5", R.id.confirmBmi);
        waitUntil(() -> "当前您的身体评价为:优秀".equals(toast()));
    }

    @Test
    public void theBallFunAndAiPagesComeFromTheNavigationAndOpenTheSportDetail() throws Exception {
        RecyclerView ball = list(BallExamFragment.class, R.id.commondRecyclerView);
        // The ball list has 8 items once loaded, and the fun and AI lists are read right after,
        // with 4 and 1 items.
        waitUntil(() -> ball.getAdapter().getItemCount() == 8);
        assertEquals(4, list(FascinatExamFragment.class, R.id.commondRecyclerView).getAdapter().getItemCount());
        assertEquals(1, list(AITeacherRoomFragment.class, R.id.recyclerViewAi).getAdapter().getItemCount());
        tap(row(ball, 0).findViewById(R.id.ballIcon));
        assertEquals(21, started(SportsIndroduceActivity.class).getIntExtra("sportsMode", 0));
        ((TabLayout) menu.findViewById(R.id.tabHead)).getTabAt(5).select();
        Intent more = started(SportsIndroduceActivity.class);
        assertEquals("脊柱侧弯", ((SportItemInfo.DataBean.SportBeanInfo) more.getSerializableExtra("sportItem")).getItemName());
    }

    @Test
    public void theBasicSportsListOpensAKnownItemsDetail() throws Exception {
        loginAs(80001);
        RecyclerView list = start(BaseSportActivity.class).findViewById(R.id.commondRecyclerView);
        // The list has sixteen entries. The first opens the detail with sportsMode 1, while the
        // last has no detail and only shows a toast.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        tap(row(list, 0).findViewById(R.id.layoutImage));
        assertEquals(1, started(SportsIndroduceActivity.class).getIntExtra("sportsMode", 0));
        // The last row must be scrolled into view and laid out before it has a view to tap.
        list.scrollToPosition(15);
        pass(100);
        tap(row(list, 15).findViewById(R.id.layoutImage));
        assertEquals("还未增加的项目", toast());
    }
}
