/*
 * Shows the current user's homework for one day picked on a week calendar, with per-day markers
 * fetched once for the last 30 days. initData wires the list adapter and the ApiClient listener,
 * then setupCalendar sends the range query. Each date change cancels any pending list query and
 * sends a new one. onResponse routes both kinds of reply into the task list, the loading layout
 * and the calendar adapter. Loaded tasks are also stored in HomeworkManager, which opens tasks
 * when a row is clicked and is cleared on back; EventBus strings from task screens trigger a
 * repaint or a full reload.
 */
package com.lorrera.sportsapp.activity.homework;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.HomeworkTaskRecyclerAdapter;
import com.lorrera.sportsapp.adapter.HomeworkWeekDaysAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.HomeworkCalendarData;
import com.lorrera.sportsapp.data.HomeworkData;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.homework.HomeworkManager;
import com.lorrera.sportsapp.view.IntCallback;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.ToastUtil;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.joda.time.LocalDate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业模块主页面
 */
public class HomeWorkActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.smartSportRecord)
    SmartRefreshLayout smartSportRecord;

    @BindView(R.id.recyclerViewRecord)
    RecyclerView recyclerViewRecord;

    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;

    @BindView(R.id.year_month)
    TextView headText;

    @BindView(R.id.clockin_calendar)
    WeekCalendar weekCalendar;

    private HomeworkTaskRecyclerAdapter taskAdapter;
    private HomeworkWeekDaysAdapter weekDaysAdapter;
    /**
     * Stays empty until the calendar reports a date change; the pull-to-refresh and event reloads
     * send whatever value it holds at that moment.
     */
    private String selectedDate = "";
    private ApiClient presenter;
    /**
     * Fixed when the activity is created; it is the upper bound of the selectable range and the
     * only date that turns on the adapter's today flag.
     */
    private LocalDate today = LocalDate.now();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter = ApiClient.getInstance(this);
        presenter.addListener(this);
        taskAdapter = new HomeworkTaskRecyclerAdapter();
        recyclerViewRecord.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRecord.setAdapter(taskAdapter);
        // A row click passes the clicked position to HomeworkManager, which works on the list
        // stored there by onResponse.
        taskAdapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int p) {
                HomeworkManager.launchNextIncomplete(HomeWorkActivity.this, p);
            }
        });
        setupCalendar();

    }


    private void setupCalendar() {
        weekDaysAdapter = new HomeworkWeekDaysAdapter(this, selectedDate);
        weekCalendar.setCalendarAdapter(weekDaysAdapter);
        // The selectable range runs from 29 days before today through today, 30 days in all, and
        // starts on today; taps outside it reach the disabled-date listener below.
        weekCalendar.setDateInterval(LocalDate.now().minusDays(29)
                .toString(), today.toString(), today.toString());

        // One request covers the whole range for the per-day markers; its reply is applied in
        // onResponse under ID_SEARCH_HOMEWORK_CALENDAR.
        presenter.queryHomeworkCalendar(MyApplication.getCurrentUser().getToken()
                , LocalDate.now().minusDays(29).toString(), today.toString());

        weekCalendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(com.necer.calendar.BaseCalendar calendar, int year, int month, LocalDate date, DateChangeBehavior startOrEnd) {

                //修改标题
                headText.setText(year + "年" + month + "月");
                // Stored as LocalDate's ISO string, the same form sent to queryHomework and
                // compared against today below.
                selectedDate = date.toString();
                weekDaysAdapter.updateSelectedDate(selectedDate);
                weekCalendar.notifyCalendar();
                //重新刷新数据加载效果状态
                commondLoadingLayout.setStatus(4);
                // Only the date equal to today passes true; every earlier day in the range passes
                // false.
                taskAdapter.setToDay(date.toString().equals(today.toString()));
                // Dropping any pending list query first keeps a slower reply for the previously
                // selected date from overwriting the list for the new one.
                presenter.cancelByType(RequestId.ID_SEARCH_HOMEWORK);
                presenter.queryHomework(MyApplication.getCurrentUser().getToken(), selectedDate);
            }
        });

        weekCalendar.setOnClickDisableDateListener(new com.necer.listener.OnClickDisableDateListener() {
            @Override
            public void onClickDisableDate(LocalDate calendar) {
                ToastUtil.showToast(HomeWorkActivity.this, "当前日期不可选择");
            }

        });

        // Only pull-to-refresh is enabled; the list has no paging.
        smartSportRecord.setEnableLoadMore(false);
        smartSportRecord.setEnableRefresh(true);
        HomeWorkActivity activity = this;
        smartSportRecord.setOnRefreshListener(refreshLayout -> activity.refreshHomework(refreshLayout));
    }

    /**
     * Reloads the list for selectedDate; the reply goes through onResponse, which calls
     * finishRefresh to end the pull animation.
     */
    private void refreshHomework(RefreshLayout refreshLayout) {
        presenter.queryHomework(MyApplication.getCurrentUser().getToken(), selectedDate);
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    @OnClick(R.id.next)
    public void OnNextClick() {
        weekCalendar.toNextPager();
    }

    @OnClick(R.id.previous)
    public void OnPreviousClick() {
        weekCalendar.toLastPager();
    }

    /**
     * Clears the homework stored in HomeworkManager before the base back handling, so it does not
     * outlive this screen.
     */
    @Override
    public void handleBackPressed() {
        HomeworkManager.clear();
        super.handleBackPressed();
    }

    /**
     * Both request types arrive through this one callback and are told apart by requestId; replies
     * with any other id are ignored.
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (RequestId.ID_SEARCH_HOMEWORK == requestId) {
            if (error == null) {
                HomeworkData data = JsonUtils.fromJson2(response, HomeworkData.class);
                if (data != null) {
                    if ("200".equals(data.getCode())) {
                        // The list is replaced even when the new data is empty, so an empty day
                        // clears the previous day's tasks from the screen.
                        smartSportRecord.finishRefresh(true);
                        taskAdapter.setTaskRecordList(data.getData());

                        // An empty or null list shows status 1 and returns before HomeworkManager
                        // is updated, so the manager keeps whatever was stored earlier.
                        if (data.getData() == null || data.getData().size() == 0) {
                            commondLoadingLayout.setStatus(1);
                            return;
                        }
                        //保存作业状态
                        HomeworkManager.setHomeworks(data.getData());
                    } else {
                        // A non-200 code ends the refresh as failed, leaves the list unchanged and
                        // still falls through to status 0.
                        smartSportRecord.finishRefresh(false);
                    }
                    commondLoadingLayout.setStatus(0);


                } else {
                    // A reply that does not parse shows status 1.
                    commondLoadingLayout.setStatus(1);
                    smartSportRecord.finishRefresh(false);
                }

            } else {
                // A network or server error shows status 2.
                commondLoadingLayout.setStatus(2);
                smartSportRecord.finishRefresh(false);
            }
        } else if (RequestId.ID_SEARCH_HOMEWORK_CALENDAR == requestId) {
            // Marker failures are silent: nothing changes on an error, a parse failure or a
            // non-200 code.
            if (error == null) {
                HomeworkCalendarData data = JsonUtils
                        .fromJson2(response, HomeworkCalendarData.class);

                if (data != null) {
                    if ("200".equals(data.getCode())) {
                        weekDaysAdapter.setCalendarList(data.getMap());
                        weekCalendar.notifyCalendar();
                    }
                }
            }

        }
    }


    /**
     * The listener is attached only while the activity is in the foreground, so replies arriving
     * while it is paused are not delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.addListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.removeListener(this);
        }
    }


    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread; because it touches
     * views, posts are expected from the main thread.
     */
    @Subscribe
    public void onEvent(String event) {
        // "homeworkPart" only repaints the rows and sends no request.
        if ("homeworkPart".equals(event)) {
            //每道题完成之后的刷新操作
            taskAdapter.notifyDataSetChanged();
        } else if ("homeworkAll".equals(event)) {
            // "homeworkAll" marks the selected date on the calendar, then reloads that day's list
            // so task states come from the server.
            weekDaysAdapter.addToday(selectedDate);
            weekCalendar.notifyCalendar();
            presenter.queryHomework(MyApplication.getCurrentUser().getToken(), selectedDate);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters what initData registered, so the bus holds no reference to the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
