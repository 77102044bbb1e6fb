/*
 * Drives the user-centre screens under Robolectric against the test server, using the base class's
 * helpers to log in, start and follow screens, click, read text and rows, and wait. Screens load
 * over the network, so each check first waits on a condition, most often an exact row count
 * through list, before reading views. Server state is seeded or read under a lock on the state
 * object, and the expected values depend on the students, goods, results, questions and medals
 * already held there.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.activity.mainuser.ChangeUserTypeActivity;
import com.lorrera.sportsapp.activity.mainuser.EmptActivity;
import com.lorrera.sportsapp.activity.mainuser.FeedBackActivity;
import com.lorrera.sportsapp.activity.mainuser.GoldExchangeActivity;
import com.lorrera.sportsapp.activity.mainuser.GoldExchangeRecordActivity;
import com.lorrera.sportsapp.activity.mainuser.HelpAndQuestionActivity;
import com.lorrera.sportsapp.activity.mainuser.HighestRecordsActivity;
import com.lorrera.sportsapp.activity.mainuser.HonorsActivity;
import com.lorrera.sportsapp.activity.mainuser.SplendidMomentActivity;
import com.lorrera.sportsapp.activity.mainuser.SplendidMomentList;
import com.lorrera.sportsapp.activity.mainuser.SportsIntroduceActivity;
import com.lorrera.sportsapp.activity.mainuser.SportsMedalActivity;
import com.lorrera.sportsapp.activity.mainuser.TrainingReportActivity;
import com.lorrera.sportsapp.activity.mainuser.UserRecordsActivity;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.NotifyDialog;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import schoolserver.State;

/**
 * The gold store, FAQ and feedback, and the screens computed from the sport results the server holds.
 */
public class UserCentreJobsTest extends UserCentreTestBase {

    /**
     * Reads the balance straight from server state under its lock, so the check sees what an
     * exchange actually charged rather than what the screen shows.
     */
    private int gold(long studentId) {
        synchronized (server.state()) {
            return server.state().student(studentId).gold;
        }
    }

    /**
     * Blocks until the adapter reports exactly rows items, then returns the list for row reads; an
     * exact count also waits past an earlier load, as in the paging test, which goes from 10 rows
     * to 20.
     */
    private static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void anExchangeCostsGoldAndIsRecordedOnceATerm() throws Exception {
        loginAs(80001);
        GoldExchangeActivity store = start(GoldExchangeActivity.class);
        // 80001 starts with 120 gold and has 20 after buying row 0, so that item costs 100.
        assertEquals("120", text(store, R.id.tvGoldNumber));
        RecyclerView goods = list(store, R.id.goodsList, 3);
        // The third item is already out of stock, so its button shows the sold-out label instead
        // of offering an exchange.
        assertEquals("全部兑完", text(row(goods, 2), R.id.exchange));
        buy(goods, 0);
        waitUntil(() -> dialog() instanceof NotifyDialog);
        assertEquals(20, gold(80001));
        // A second exchange in the same term is refused with a toast, and the record list
        // afterwards holds exactly one entry.
        buy(goods, 1);
        waitUntil(() -> "本学期已兑换过奖品".equals(toast()));

        click(store, R.id.tvExchamgeRecord);
        GoldExchangeRecordActivity records = follow(GoldExchangeRecordActivity.class);
        assertEquals("跳绳", text(row(list(records, R.id.commondRecyclerView, 1), 0), R.id.tvRecordName));
    }

    @Test
    public void tooLittleGoldIsRefused() throws Exception {
        loginAs(80003);
        GoldExchangeActivity store = start(GoldExchangeActivity.class);
        // The balance is still 0 after the refusal, so nothing is deducted when the gold falls
        // short.
        buy(list(store, R.id.goodsList, 3), 1);
        waitUntil(() -> "金币不足".equals(toast()));
        assertEquals(0, gold(80003));
    }

    @Test
    public void pullingTheStoreLoadsItsNextPage() throws Exception {
        // Twenty extra goods push the store past its first page of 10 rows; assuming the three
        // existing goods come first, 商品0 to 商品6 fill rows 3 to 9, so row 10 of the next page is
        // 商品7.
        synchronized (server.state()) {
            for (int i = 0; i < 20; i++) {
                State.Goods g = new State.Goods();
                g.id = 900 + i;
                g.name = "商品" + i;
                g.gold = 10;
                g.stock = 9;
                server.state().storeGoods.add(g);
            }
        }
        loginAs(80001);
        GoldExchangeActivity store = start(GoldExchangeActivity.class);
        RecyclerView goods = list(store, R.id.goodsList, 10);
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // mListener field and calls it the way a pull gesture would; this depends on the library
        // keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(store.findViewById(R.id.swiperefreshlayout))).onRefresh();
        list(store, R.id.goodsList, 20);
        assertEquals("商品7", text(row(goods, 10), R.id.goodsname));
    }

    /**
     * Clicks the row's exchange button and then confirms in the dialog by its button text; callers
     * wait for the outcome themselves.
     */
    private static void buy(RecyclerView goods, int row) {
        row(goods, row).findViewById(R.id.exchange).performClick();
        click(dialog(), "确定兑换");
    }

    @Test
    public void questionsOpenTheirPagesAndFeedbackIsStored() throws Exception {
        loginAs(80001);
        HelpAndQuestionActivity help = start(HelpAndQuestionActivity.class);
        RecyclerView questions = list(help, R.id.commondRecyclerView, 3);
        // The click starts the web page screen with a url extra, which is read from the started
        // intent instead of following the screen.
        row(questions, 1).findViewById(R.id.ly_news).performClick();
        Intent page = started();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example:1443/webapp/#/help/2", page.getStringExtra("url"));

        click(help, R.id.tvTitleRight);
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        click(feedback, R.id.submitFeedBack);
        // An empty submission is refused at once, so the toast is read without waiting.
        assertEquals("反馈内容不能为空", toast());
        // Ticking the third box is stored as evaluation 4, as checked below.
        click(feedback, R.id.cbfeedback3);
        ((EditText) feedback.findViewById(R.id.etFeedBackContent)).setText("希望增加跳远项目");
        // The remaining count falls by the text's length: the 8-character text leaves 192, so the
        // limit is 200.
        assertEquals("还可以输入192字", text(feedback, R.id.tvFeedBackRemain));
        click(feedback, R.id.submitFeedBack);
        waitUntil(() -> "反馈成功".equals(toast()));
        State.Feedback stored = server.state().feedbacks.get(0);
        assertEquals(4, stored.evaluation);
        assertEquals("希望增加跳远项目", stored.questions);
    }

    @Test
    public void bestRecordsAndMedalsComeFromTheResults() throws Exception {
        loginAs(80001);
        HighestRecordsActivity best = start(HighestRecordsActivity.class);
        RecyclerView rows = list(best, R.id.recordList, 3);
        // The student has results in three items; the first row is the best jump-rope result, 150.
        assertEquals("参加了3个项目", text(best, R.id.joinNums));
        assertEquals("跳绳", text(row(rows, 0), R.id.sportItemName));
        assertEquals("150", text(row(rows, 0), R.id.sportsNum));

        SportsMedalActivity medals = start(SportsMedalActivity.class);
        RecyclerView own = list(medals, R.id.ownList, 2);
        assertEquals("跳绳达人", text(row(own, 1), R.id.medalTitle));
        // Two medals are earned and two are not yet earned, split across the two lists.
        assertEquals(2, ((RecyclerView) medals.findViewById(R.id.withoutList)).getAdapter().getItemCount());
    }

    @Test
    public void ranksByPeriodAndScopeOpenAStudentsReport() throws Exception {
        loginAs(80001);
        HonorsActivity honors = start(HonorsActivity.class);
        RecyclerView ranks = list(honors, R.id.rankList, 2);
        // The default period is today; the week tab changes the label prefix, which is awaited
        // before the rows are read.
        waitUntil(() -> "我的成绩: 今日2分钟".equals(text(honors, R.id.myScore)));
        click(honors, R.id.weekSort);
        waitUntil(() -> text(honors, R.id.myScore).startsWith("我的成绩: 本周"));
        assertEquals("张小明", text(row(ranks, 0), R.id.studentName));
        // Calling onItemSelected directly switches the scope, and the list is then expected to
        // grow to three rows with a different leader.
        honors.onItemSelected(2);
        list(honors, R.id.rankList, 3);
        assertEquals("张小红", text(row(ranks, 0), R.id.studentName));

        // The report's label starts with the clicked row's student name, so the row's student is
        // passed on to the report.
        row(ranks, 1).findViewById(R.id.rl_rank).performClick();
        TrainingReportActivity report = follow(TrainingReportActivity.class);
        assertTrue(text(report, R.id.myScore).startsWith("张小明本周运动时长"));
        // The chart fills in after a load, so the test waits for its data before counting the
        // grid's three cells.
        waitUntil(() -> ((BarChart) report.findViewById(R.id.barChart)).getData() != null);
        assertEquals(3, ((android.widget.GridView) report.findViewById(R.id.grideViewInfo)).getAdapter().getCount());
    }

    @Test
    public void introductionsOpenTheirPages() throws Exception {
        loginAs(80001);
        SportsIntroduceActivity introduce = start(SportsIntroduceActivity.class);
        RecyclerView articles = list(introduce, R.id.listView, 3);
        assertEquals("1分钟跳绳", text(row(articles, 1), R.id.title));
        row(articles, 1).findViewById(R.id.ly_introduce).performClick();
        assertEquals("https://app.example:1443/webapp/#/introduce/2", started().getStringExtra("url"));
    }

    @Test
    public void splendidMomentsListTheSavedPictures() throws Exception {
        loginAs(80001);
        // Pictures are grouped by dated subfolders of the image cache; the loose file in the cache
        // root does not add a row, so one row is expected.
        File cache = new File(FileUtils.getExternalCacheDirPath(app(), "image-cache"));
        File day = new File(cache, "2026-05-04");
        assertTrue(day.mkdirs());
        for (int i = 0; i < 5; i++) {
            assertTrue(new File(day, i + ".jpg").createNewFile());
        }
        assertTrue(new File(cache, "face.jpg").createNewFile());
        SplendidMomentList moments = start(SplendidMomentList.class);
        assertEquals("2026-05-04", text(row(list(moments, R.id.commondRecyclerView, 1), 0), R.id.tvSplendidDate));
    }

    @Test
    public void theScreensNothingStartsStillOpen() throws Exception {
        loginAs(80001);
        // These four screens are opened directly only to check that each stays open after setup.
        for (Class<? extends Activity> screen : List.of(UserRecordsActivity.class, ChangeUserTypeActivity.class,
                EmptActivity.class, SplendidMomentActivity.class)) {
            assertFalse(start(screen).isFinishing());
        }
    }
}
