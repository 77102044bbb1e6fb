/*
 * Shows a sports team's task completion records for a chosen period, loaded page by page from the
 * server. A tab picks the kind of period (day, week, month or school semester), stored as dateType
 * = tab position + 1. Previous/next buttons or the week calendar move within that kind, and each
 * choice computes startDate/endDate and calls loadRecords. loadRecords sends the query through the
 * shared ApiClient with the current pageIndex. The answer arrives in onResponse, which fills the
 * records list shown by the adapter and advances or ends paging. All date helpers overwrite one
 * shared Calendar field, and the month and school-year offsets stop advancing past the current
 * period.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TaskWeekAdapter;
import com.lorrera.sportsapp.adapter.TeamTaskRecordRecyclerAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.ResultQuerryTaskData;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.IntCallback;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

/*
 * 运动队任务完成记录
 * */
public class SportTeamTaskRecord extends BaseActivity implements ResponseCallback {
    @BindView(R.id.smartSportTeam)
    SmartRefreshLayout smartSportTeam;
    @BindView(R.id.loadingHistoryInfo)
    LoadingLayoutChange loadingHistoryInfo;
    @BindView(R.id.recyclerViewRecord)
    RecyclerView recyclerViewRecord;
    @BindView(R.id.tabHead)
    TabLayout tabLayout;
    @BindView(R.id.radioGroupSemester)
    RadioGroup radioGroupSemester;
    @BindView(R.id.clockin_calendar)
    WeekCalendar monthCalendar;
    @BindView(R.id.year_month)
    TextView headText;
    @BindView(R.id.radioNextSemester)
    RadioButton radioNextSemester;
    @BindView(R.id.radioLastSemester)
    RadioButton radioLastSemester;
    @BindView(R.id.layoutWeekDay)
    LinearLayout layoutWeekDay;
    ApiClient taskManager;
    TeamTaskRecordRecyclerAdapter recordAdapter;
    HashMap dateMap;
    TaskWeekAdapter weekAdapter;
    /**
     * Months relative to the current one: 0 is this month and -1 the previous. getMonthStart takes
     * back a step that would reach a future month.
     */
    int monthOffset = 0;
    /**
     * Still empty when initCalendar hands it to TaskWeekAdapter. In day mode it is set to the
     * chosen day, never a day after today.
     */
    private String selectedDate = "";
    private String startDate;
    private String endDate;
    /**
     * Static, so all instances share it. Only the week range uses it; the other ranges are
     * formatted by DateUtils.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 1-based page to request next. Every period change resets it to 1, which makes loadRecords
     * clear the list; onResponse increments it after each page that is not the last.
     */
    int pageIndex = 1;
    private String teamItemId;
    //日 周 月 学期
    int dateType = 1;
    /**
     * The same list the adapter displays. It is only cleared and appended in place, so it must not
     * be reassigned after initData.
     */
    List<ResultQuerryTaskData.PageData.GroupTaskInfo> records = null;
    /**
     * Scratch calendar shared by the date helpers. Most reset it to now before computing, but
     * changeWeek's first-load branch relies on onDateTypeSelected having just set it to now.
     */
    Calendar calendar = Calendar.getInstance();//得到一个Calendar的实例
    //一天的毫秒值
    long oneDayMillis = 1000 * 60 * 60 * 24;
    //周第一天的毫秒值  从周一开始
    long weekStartMillis = 0;
    //学期偏移量
    int semesterOffset = 0;

    @Override
    protected void initListener() {
        // Each radio button's tag holds its index as text. onSemesterChanged treats 0 as autumn
        // and any other value as spring.
        radioGroupSemester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = checkedId;
                RadioButton rb = group.findViewById(radioButtonId);
                int checkedIndex = 0;
                checkedIndex = Integer.parseInt(rb.getTag().toString());
                //点击执行事件
                onSemesterChanged(checkedIndex);
            }
        });
        // One tab per entry of the string array. A tab's position maps to dateType as position +
        // 1.
        String[] stringArray = getResources().getStringArray(R.array.sportTeamDateType);
        for (int i = 0; i < stringArray.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(stringArray[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                Log.v("onTabSelected", "onTabSelected");
                int position = tab.getPosition();
                onDateTypeSelected(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadingHistoryInfo.setStatus(4);
        // Reload restarts from page 1 with the range already chosen.
        loadingHistoryInfo.setOnReloadListener(new LoadingLayoutChange.ReloadListener() {
            @Override
            public void onReload(View v) {
                pageIndex = 1;
                loadingHistoryInfo.setStatus(4);
                loadRecords();
            }
        });

        // Load-more requests pageIndex as onResponse left it. Refresh resets it to 1, so
        // loadRecords clears the list first.
        smartSportTeam.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadRecords();
            }
        });


    }

    //日 周 月 学期
    private void onDateTypeSelected(int position) {
        // Hides every period control, resets the scratch calendar to now and restarts paging
        // before the chosen mode shows its own controls and range.
        monthCalendar.setVisibility(View.GONE);
        layoutWeekDay.setVisibility(View.GONE);
        radioGroupSemester.setVisibility(View.GONE);
        calendar.setTimeInMillis(System.currentTimeMillis());
        pageIndex = 1;
        // For example, tab 0 gives dateType 1 (day) and tab 3 gives 4 (semester); the
        // previous/next handlers branch on this value.
        dateType = position + 1;
        if (position == 0) {//按日 默认当日
            monthCalendar.setVisibility(View.VISIBLE);
            layoutWeekDay.setVisibility(View.VISIBLE);
            // Day mode starts on today, with start and end both set to today, and the calendar is
            // moved back to today.
            String today = DateUtils.getToday();
            selectedDate = today;
            weekAdapter.updateSelectedDate(selectedDate);
            startDate = selectedDate;
            endDate = selectedDate;
            headText.setText(DateUtils.toChineseYearMonth(selectedDate));
            monthCalendar.toToday();
            monthCalendar.notifyCalendar();
        } else if (position == 1) {//周
            // Zero forces changeWeek into its first-load branch, which computes the current week
            // from the freshly reset calendar.
            weekStartMillis = 0;
            changeWeek(0);
        } else if (position == 2) {//月
            monthOffset = 0;
            selectMonth(0);
        } else if (position == 3) {//学期
            radioGroupSemester.setVisibility(View.VISIBLE);
            semesterOffset = 0;
            calendar.setTimeInMillis(System.currentTimeMillis());
            headText.setText(getSchoolYearLabel(semesterOffset));
            checkDefaultSemester();
        }
    }

    //上一时间段
    @OnClick(R.id.previous)
    public void OnPreviousClick() {
        // In day mode this only pages the week calendar; no request is sent from here.
        pageIndex = 1;
        if (dateType == 1) {
            monthCalendar.toLastPager();
        } else if (dateType == 2) {
            changeWeek(-1);
        } else if (dateType == 3) {
            // Pre-decrement keeps the field and the argument equal. getMonthStart and
            // getSchoolYearStart take back an offset that would point into the future.
            selectMonth(--monthOffset);
        } else if (dateType == 4) {
            selectSchoolYear(--semesterOffset);
        }
    }

    //下一时间段
    @OnClick(R.id.next)
    public void OnNextClick() {
        pageIndex = 1;
        if (dateType == 1) {
            monthCalendar.toNextPager();
        } else if (dateType == 2) {
            changeWeek(1);
        } else if (dateType == 3) {
            // For example, with monthOffset 0 this calls selectMonth(1). The first day of next
            // month is after now, so getMonthStart puts monthOffset back to 0 and nothing loads.
            selectMonth(++monthOffset);
        } else if (dateType == 4) {
            selectSchoolYear(++semesterOffset);
        }
    }

    //返回
    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared ApiClient so it stops calling back into this activity; this
        // pairs with addListener in initData.
        taskManager.removeListener(this);
    }

    @Override
    protected void initData() {
        // Runs first because the day-mode handlers use the weekAdapter it creates.
        initCalendar();
        records = new ArrayList<>();
        // Team ID from the launching intent, sent with every query. It is null if the extra is
        // missing.
        teamItemId = getIntent().getStringExtra("sportsTeamItemId");
        taskManager = ApiClient.getInstance(this);
        taskManager.addListener(this);
        recordAdapter = new TeamTaskRecordRecyclerAdapter(records, this, dateType);
        recyclerViewRecord.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRecord.setAdapter(recordAdapter);
        // The callback's int is a position in records. The student's task list, name, total
        // duration and image are passed to SportTeamTaskComplete.
        recordAdapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int result) {
                Intent intent = new Intent(SportTeamTaskRecord.this, SportTeamTaskComplete.class);
                intent.putExtra("ItemListBean", (Serializable) records.get(result).getList());
                intent.putExtra("name", records.get(result).getStudentName());
                intent.putExtra("duration", records.get(result).getSumDuration());
                intent.putExtra("image", records.get(result).getStudentImage());
                //把信息详情传到新的页面展示
                launchActivity(intent);
            }
        });
    }

    private void showYearMonth(int year, int month) {
        headText.setText(year + "年" + month + "月");
    }


    private void initCalendar() {
        dateMap = new HashMap();

        weekAdapter = new TaskWeekAdapter(this, dateMap, selectedDate);
        //设置适配器
        monthCalendar.setCalendarAdapter(weekAdapter);
        //设置初始化时间
        monthCalendar.setDateInterval(DateUtils.getWeekEndDateOneYearAgo(), DateUtils.getWeekEndDate(), DateUtils.getToday());
        // Both taps and page changes of the week calendar go through onCalendarChanged; clickType
        // tells them apart.
        monthCalendar.setOnCalendarChangedListener((view, year, month, localDate, clickType) -> {
            onCalendarChanged(view, year, month, localDate, clickType);
        });
    }

    private void onCalendarChanged(com.necer.calendar.BaseCalendar view, int year, int month, LocalDate localDate, DateChangeBehavior clickType) {
        pageIndex = 1;
        // A day up to today is selected as given. A future day is ignored when tapped, but when
        // paging lands on one, today is selected instead.
        if (DateUtils.isNotAfterToday(localDate.toString())) {
            selectedDate = localDate.toString();
            onDateSelected(year, month, localDate);
        } else {
            if (clickType.name().equals(DateChangeBehavior.CLICK.name())) {
                //点击今天之后的日期不处理
            } else {
                selectedDate = DateUtils.getToday();
                onDateSelected(year, month, localDate);
            }
        }
    }

    /**
     * Checks the date again so a future day still resolves to today. It then highlights that day
     * in the week adapter and loads records for that single day.
     */
    public void onDateSelected(int year, int month, LocalDate date) {
        showYearMonth(year, month);
        if (DateUtils.isNotAfterToday(date.toString())) {
            selectedDate = date.toString();
        } else {
            selectedDate = DateUtils.getToday();
        }
        weekAdapter.updateSelectedDate(selectedDate);
        monthCalendar.notifyCalendar();
        startDate = selectedDate;
        endDate = startDate;
        loadRecords();

    }

    /**
     * On page 1 the no-more-data flag and the list are reset before sending, so results from the
     * old range never mix with the new ones. Later pages keep what is loaded and append to it. The
     * result arrives later in onResponse.
     */
    private void loadRecords() {
        if (pageIndex == 1) {
            smartSportTeam.setNoMoreData(false);
            records.clear();
            loadingHistoryInfo.setStatus(4);
        }
        taskManager.queryTeamTaskByDate(MyApplication.getCurrentUser().getToken(),
                startDate, endDate, pageIndex, teamItemId, dateType);
    }

    //选择月份
    public void selectMonth(int offset) {
        // A null start means the offset reached a future month, so the range and header stay
        // unchanged.
        if (getMonthStart(offset) != null) {
            startDate = getMonthStart(offset);
            endDate = getMonthEnd(offset);
            headText.setText(DateUtils.toChineseYearMonth(startDate));
            loadRecords();
        }
    }

    //选中默认学期并加载
    public void checkDefaultSemester() {
        // Checking the button fires the group listener, which loads through onSemesterChanged. If
        // it is already checked no change event fires, so the load is started directly.
        if (!radioLastSemester.isChecked()) {
            radioLastSemester.setChecked(true);
        } else {
            selectSchoolYear(semesterOffset);
        }
    }

    //得到秋季开始时间
    public String getFallSemesterStart(int offect) {
        // The day is set to 1 before shifting the year, so no month rollover occurs. Month 8 is
        // September because Calendar months count from 0, so offset 0 in year Y gives Y-09-01.
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect);
        calendar.set(Calendar.MONTH, 8);
        return DateUtils.formatDate(calendar.getTime());
    }

    //得到次年8月最后一天
    public String getFallSemesterEnd(int offect) {
        // The day before 1 September of the following year: with offset 0 in year Y this is
        // (Y+1)-08-31.
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect + 1);
        calendar.set(Calendar.MONTH, 8);
        calendar.add(Calendar.DATE, -1);
        return DateUtils.formatDate(calendar.getTime());
    }

    //得到次年2月最后一天
    public String getSpringSemesterEnd(int offect) {
        // The day before 1 March of the following year, so leap years give the 29th: with offset 0
        // in year Y this is (Y+1)-02-28 or 29.
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect + 1);
        calendar.set(Calendar.MONTH, 2);
        calendar.add(Calendar.DATE, -1);
        return DateUtils.formatDate(calendar.getTime());
    }

    //得到次年3月1日
    public String getSpringSemesterStart(int offect) {
        // With offset 0 in year Y this gives (Y+1)-03-01.
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect + 1);
        calendar.set(Calendar.MONTH, 2);
        return DateUtils.formatDate(calendar.getTime());
    }

    //切换学期
    private void onSemesterChanged(int checkedId) {
        // Y is the current year plus semesterOffset. Autumn runs from 1 September of Y to the end
        // of February of Y+1; spring runs from 1 March to 31 August of Y+1.
        if (checkedId == 0) {//秋季 0
            startDate = getFallSemesterStart(semesterOffset);
            endDate = getSpringSemesterEnd(semesterOffset);
        } else {//春季

            startDate = getSpringSemesterStart(semesterOffset);
            endDate = getFallSemesterEnd(semesterOffset);
        }
        pageIndex = 1;
        loadRecords();
    }

    //选择学年
    public void selectSchoolYear(int offset) {
        // A null means the offset points past the current year; getSchoolYearStart has already
        // decremented semesterOffset, so the header and range stay as they were.
        if (getSchoolYearStart(offset) != null) {
            headText.setText(getSchoolYearStart(offset));
            headText.setText(getSchoolYearLabel(offset));
            if (radioLastSemester.isChecked()) {//秋季
                startDate = getFallSemesterStart(offset);
                endDate = getSpringSemesterEnd(offset);
            } else {
                startDate = getSpringSemesterStart(offset);
                endDate = getFallSemesterEnd(offset);
            }
            loadRecords();
        }
    }

    //得到到某一学年开始时间
    public String getSchoolYearStart(int offect) {
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect);
        //判断时间如果大于今天就跳过
        if (calendar.getTime().getTime() > System.currentTimeMillis()) {
            semesterOffset--;
            return null;
        } else {
            return DateUtils.formatYear(calendar.getTime());
        }
    }

    //得到学年标题
    public String getSchoolYearLabel(int offect) {
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.YEAR, offect);
        // With offset -1 in year Y the label reads (Y-1)~Y followed by the school-year suffix.
        return calendar.get(Calendar.YEAR) + "~" + (calendar.get(Calendar.YEAR) + 1) + "学年";
    }

    //由offset得到某一月份开始时间
    public String getMonthStart(int offset) {
        calendar.setTime(new Date());
        // The month is shifted before the day is set to 1, so the result is always the first day
        // of the target month even when the current day does not exist there.
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //判断时间如果大于今天就跳过
        if (calendar.getTime().getTime() > System.currentTimeMillis()) {
            monthOffset--;
            return null;
        } else {
            return DateUtils.formatDate(calendar.getTime());
        }
    }

    //由offset得到某一月份截至时间
    public String getMonthEnd(int offset) {
        calendar.setTime(new Date());
        // Setting day 1 first avoids day clamping. Moving to the first of the month after the
        // target and back one day gives the target's last day; offset 0 gives the last day of this
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset + 1);
        calendar.add(Calendar.DATE, -1);
        return DateUtils.formatDate(calendar.getTime());
    }

    //切换一周
    public void changeWeek(int weekly) {
        pageIndex = 1;
        if (weekStartMillis == 0) {//第一次加载
            // With Monday as first day, the shift is 2 − DAY_OF_WEEK. A Wednesday (4) shifts by −2
            // to Monday. A Sunday (1) would shift by +1 to the next Monday, so it first steps back
            // to Saturday (7), giving 2 − 7 = −5.
            if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {//如果当前是周日，则往前推移一天，来获取本周的第一天星期一
                calendar.add(Calendar.DATE, -1);
            }
            //设置一周的第一天为周一
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            //获得当天是一周中的第几天
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            //计算本周开始时间
            calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - day_of_week);
            startDate = dateFormat.format(calendar.getTime());
            // Kept at the current time of day, not midnight. Other weeks are reached by adding
            // whole days in milliseconds and formatting only the date.
            weekStartMillis = calendar.getTime().getTime();
            //一周的最后一天
            calendar.add(Calendar.DATE, 6);
            endDate = dateFormat.format(calendar.getTime());
            headText.setText(startDate + "~" + endDate);
            loadRecords();
        } else {
            if (weekly == -1) {//上一周
                // Previous week: from seven days before the stored Monday up to the day before it.
                startDate = dateFormat.format(weekStartMillis - 7 * oneDayMillis);
                endDate = dateFormat.format(weekStartMillis - 1 * oneDayMillis);
                weekStartMillis = weekStartMillis - 7 * oneDayMillis;
                loadRecords();

            } else if (weekStartMillis + 7 * oneDayMillis < System.currentTimeMillis()) {//下一周
                startDate = dateFormat.format(weekStartMillis + 7 * oneDayMillis);
                endDate = dateFormat.format(weekStartMillis + 13 * oneDayMillis);
                weekStartMillis = weekStartMillis + 7 * oneDayMillis;
                loadRecords();
            }
            headText.setText(startDate + "~" + endDate);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_taskrecord;
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String response) {
        // Only the team-task query response is handled; other request IDs reaching this listener
        // are ignored.
        if (requestId == RequestId.ID_SEARCH_TEAM_BYID) {
            dismissLoadingDialog();
            if (volleyError == null && !TextUtils.isEmpty(response)) {
                ResultQuerryTaskData taskData = JsonUtils.fromJson(response, ResultQuerryTaskData.class);
                if (taskData != null) {
                    if ("200".equals(taskData.getCode())) {
                        // If the page just loaded equals the server's page count, load-more is
                        // switched off; otherwise pageIndex advances. With 3 pages, loading page 1
                        // sets pageIndex to 2, and loading page 3 ends paging.
                        if (pageIndex == 1)
                            records.clear();
                        if (pageIndex == (taskData.getData().getPages())) {
                            smartSportTeam.setNoMoreData(true);
                        } else {
                            pageIndex++;
                        }
                        records.addAll(taskData.getData().getList());
                        // An empty and a non-empty list after success get different statuses. In
                        // both cases the refresh and load-more indicators finish as successful.
                        if (records.size() == 0) {
                            loadingHistoryInfo.setStatus(1);
                        } else {
                            loadingHistoryInfo.setStatus(0);
                        }
                        smartSportTeam.finishRefresh(true);
                        smartSportTeam.finishLoadMore(true);
                        // Passes the current dateType to the adapter.
                        recordAdapter.setType(dateType);
                    } else {
                        finishLoading();
                    }
                } else {
                    finishLoading();
                }


            } else {
                finishLoading();
            }
        }
    }

    /**
     * Shared failure path for network errors, unparsable JSON and non-200 codes. The indicators
     * end as failed, and the error status is shown only when nothing is loaded, so earlier pages
     * stay visible.
     */
    private void finishLoading() {
        smartSportTeam.finishRefresh(false);
        smartSportTeam.finishLoadMore(false);
        if (records.size() == 0) {
            loadingHistoryInfo.setStatus(3);
        } else {
            loadingHistoryInfo.setStatus(0);
        }
    }
}
