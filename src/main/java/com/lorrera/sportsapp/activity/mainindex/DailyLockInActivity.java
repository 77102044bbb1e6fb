/*
 * Shows a week calendar limited to the last 180 days, marks days with the clock-in experience
 * values loaded from the server, and lists the sport records of the selected day with a short
 * summary. Changing the selected date triggers a task query for that date, and a report button
 * visible only on today sends a clock-in. Every server answer comes back through onResponse, which
 * dispatches by RequestId to one of three handlers. The handlers fill dayExperience, shared with
 * CalendarAdapter, and records, shared with SportRecordDailyAdapter, then redraw. The activity
 * listens to ApiClient only between onResume and onPause.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SportRecordDailyAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.DailySportRecord;
import com.lorrera.sportsapp.fragments.adapter.CalendarAdapter;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.ListViewNesting;
import com.lorrera.sportsapp.view.ToastUtil;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnClickDisableDateListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public class DailyLockInActivity extends BaseActivity implements ResponseCallback {
    private String tag = "DailyLockIn";
    @BindView(R.id.year_month)
    TextView headText;

    @BindView(R.id.clockin_calendar)
    WeekCalendar monthCalendar;

    @BindView(R.id.lvsportRecord)
    ListViewNesting lvsportRecord;
    SportRecordDailyAdapter adapter;
    /**
     * handleTaskQuery clears and refills this list in place, so it must exist before initView
     * builds the adapter around it.
     */
    List<DailySportRecord.DataDTOX.DataDTO> records;

    @BindView(R.id.smartSportRecord)
    SmartRefreshLayout smartSportRecord;


    /**
     * yyyy-MM-dd text from LocalDate.toString for the current selection. It stays empty until the
     * calendar first reports a change.
     */
    String selectedDate = "";
    private ApiClient requester;
    /**
     * Maps a date string to that day's experience value. The same map instance goes to
     * CalendarAdapter, so filling it and calling notifyCalendar is how the values reach the
     * calendar.
     */
    private Map<String, Integer> dayExperience;
    private CalendarAdapter calendarAdapter;
    /**
     * Captured once when the activity is constructed, so the calendar bounds and the clock query
     * range stay fixed while the screen is open.
     */
    private LocalDate today = LocalDate.now();

    @BindView(R.id.tvPlayRecordInfo)
    TextView tvPlayRecordInfo;

    @BindView(R.id.clockReport)
    TextView clockReport;

    private void initCalendar() {

            dayExperience = new HashMap<String, Integer>();
            calendarAdapter = new CalendarAdapter(this, dayExperience, selectedDate);
            monthCalendar.setCalendarAdapter(calendarAdapter);

            // The selectable range runs from 180 days before today up to today, the same window
            // initView requests clock records for.
            monthCalendar.setDateInterval(LocalDate.now().minusDays(180).toString(), today.toString(), today.toString());
            monthCalendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
                @Override
                public void onCalendarChange(com.necer.calendar.BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {

                    // Each change updates the header, the report button and the highlighted date,
                    // then reloads records for the new date. Without a logged-in user, only the
                    // local updates happen.
                    updateHeader(year, month);
                    selectedDate = localDate.toString();
                    updateReportVisibility(selectedDate);
                    calendarAdapter.setSelectedDate(selectedDate);
                    monthCalendar.notifyCalendar();
                    if (MyApplication.getCurrentUser() != null) {
                        requester.queryTasks(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getUId(), selectedDate);
                    }
                }
            });

            monthCalendar.setOnClickDisableDateListener(new OnClickDisableDateListener() {
                @Override
                public void onClickDisableDate(LocalDate localDate) {
                    ToastUtil.showToast(DailyLockInActivity.this, "当前日期不可选择");
                }
            });

            // Refresh and load-more are both off. The record list changes only when the calendar
            // selection changes.
            smartSportRecord.setEnableLoadMore(false);
            smartSportRecord.setEnableRefresh(false);

    }

    /**
     * 只有选中今天时才显示打卡按钮
     */
    private void updateReportVisibility(String selectedDate) {
        // The strings must match exactly, so DateUtils.getToday() has to use the same text form as
        // LocalDate.toString(). INVISIBLE keeps the button's space in the layout.
        if (!TextUtils.isEmpty(selectedDate) && selectedDate.equals(DateUtils.getToday())) {
            clockReport.setVisibility(View.VISIBLE);
        } else {
            clockReport.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            Toast.makeText(this, "没有Token", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requester is set in initView, and the null check covers an onResume without it. Adding
        // here and removing in onPause keeps this activity off the listener list while it is
        // paused.
        if (requester != null) {
            requester.addListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (requester != null) {
            requester.removeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void updateHeader(int year, int month) {
        // The year and month are written unpadded, so month 3 shows as 3月 and not 03月.
        headText.setText("" + year + "" + "年" + month + "月");
    }

    @OnClick(R.id.previous)
    public void OnPreviousClick() {
        monthCalendar.toLastPager();
    }

    @OnClick(R.id.next)
    public void OnNextClick() {
        monthCalendar.toNextPager();
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    @OnClick(R.id.clockReport)
    public void clockReport() {
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            Toast.makeText(this, "没有token", Toast.LENGTH_SHORT).show();
            return;
        }
        requester.reportClock(MyApplication.getCurrentUser().getToken());
    }

    private void handleClockQuery(String rspContent) {
        if (TextUtils.isEmpty(rspContent)) {
            Toast.makeText(this, "打卡记录获取响应空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonBody = new JSONObject(rspContent);
            // optInt gives 0 for a missing code, which takes the else branch and shows the
            // server's msg.
            int resultCode = jsonBody.optInt("code");
            if (resultCode == 200) {
                JSONObject jsonData = jsonBody.optJSONObject("data");
                String goldTotal = jsonData.optString("goldTotal");

                JSONArray jsonRecords = jsonData.optJSONArray("record");
                // An empty or missing record array returns without redrawing and leaves the map
                // unchanged.
                if (null == jsonRecords || jsonRecords.length() < 1) {
                    return;
                }

                for (int ii = 0; ii < jsonRecords.length(); ii++) {
                    JSONObject jsonItem = jsonRecords.getJSONObject(ii);
                    int experience = jsonItem.optInt("experience");
                    String date = jsonItem.optString("date");
                    // A later entry with the same date overwrites an earlier one. The map is only
                    // added to, so values from earlier queries stay.
                    dayExperience.put(date, experience);
                }
                monthCalendar.notifyCalendar();
            } else {
                Toast.makeText(this, jsonBody.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exp) {
            // Any parse problem ends in the format-error toast, including a missing data object
            // that surfaces as a NullPointerException.
            exp.printStackTrace();
            Log.e(tag, "processClockQuery exp=" + exp.getMessage());
            Toast.makeText(this, "打卡记录消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleClockReport(String rspContent) {
        if (TextUtils.isEmpty(rspContent)) {
            Toast.makeText(this, "打卡上报获取响应空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonBody = new JSONObject(rspContent);
            int resultCode = jsonBody.optInt("code");
            if (resultCode == 200) {
                JSONObject jsonData = jsonBody.optJSONObject("data");
                String goldTotal = jsonData.optString("goldTotal");
                showToast("打卡成功");
            } else {
                Toast.makeText(this, jsonBody.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(tag, "processClockReport exp=" + exp.getMessage());
            Toast.makeText(this, "打卡上报消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId reqId, VolleyError error, String extraInfo) {
        // Network failures show a toast and skip parsing. Ids this screen does not handle fall to
        // default.
        switch (reqId) {
            case ID_CLOCK_QUERY:
                if (error == null) handleClockQuery(extraInfo);
                else Toast.makeText(this, "获取打卡信息失败", Toast.LENGTH_SHORT).show();
                break;
            case ID_CLOCK_REPORT:
                if (error == null) handleClockReport(extraInfo);
                else Toast.makeText(this, "上报打卡信息失败", Toast.LENGTH_SHORT).show();
                break;
            case ID_TASK_QUERY:
                if (error == null) handleTaskQuery(extraInfo);
                else ToastUtil.showToastSafe(this, "获取运动记录信息失败");
                break;
            default:
                break;
        }
    }

    private void handleTaskQuery(String rspContent) {
        if (TextUtils.isEmpty(rspContent)) {
            Toast.makeText(this, "运动记录获取响应空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonBody = new JSONObject(rspContent);
            int resultCode = jsonBody.optInt("code");
            if (resultCode == 200) {
                // Clearing first means a date without data shows an empty list rather than the
                // previous date's records.
                records.clear();
                DailySportRecord dailySportRecord = JsonUtils.fromJson2(rspContent, DailySportRecord.class);
                if (dailySportRecord.getData() != null) {
                    // A data object without a record list is reported as a format problem, but the
                    // summary and the list are still refreshed and show the empty state.
                    if(dailySportRecord.getData().getData()!=null){//有的没有数据
                        if (dailySportRecord.getData().getData().size() != 0) {
                            records.addAll(dailySportRecord.getData().getData());
                        }
                    }else{
                        Toast.makeText(this, "运动记录格式异常!", Toast.LENGTH_SHORT).show();
                    }
                }

                updateSummary();
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, jsonBody.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(tag, "processClockReport exp=" + exp.getMessage());
            Toast.makeText(this, "运动记录格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateSummary() {
        Log.v("今日", selectedDate);
        Log.v("今日", DateUtils.getToday());
        if (records.size() != 0) {
            Map<String, Object> itemNames = new HashMap<>();
            int totalDuration = 0;
            // Item names are map keys, so the first format argument counts distinct names, not
            // records: three records with two names give 2.
            for (DailySportRecord.DataDTOX.DataDTO item :records) {
                totalDuration += item.getDuration();
                //循环,重复的raw自动覆盖
                itemNames.put(item.getItemName(),item.getPlayNum());
            }
            // Total duration divided by 60, rounded to one decimal. For durations 90 and 45 the
            // total is 135, which gives 2.25, Math.round(22.5) = 23, and a shown value of 2.3.
            double doubleValue = (totalDuration * 1.0 / 60);
            double result = Math.round(doubleValue * 10) / 10.0;
            tvPlayRecordInfo.setText(String.format(getResources().getString(R.string.daily_sprotrecord), itemNames.size(), String.valueOf(result)));
        } else {
            tvPlayRecordInfo.setText("暂未完成任何项目");
        }
        // Both branches end here, so the summary line appears after the first task query response.
        tvPlayRecordInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_lockin;
    }

    @Override
    protected void initView() {
        // requester and records are created before initCalendar because its listener sends queries
        // through requester and those responses fill records.
        requester = ApiClient.getInstance(this);
        records = new ArrayList<>();
        initCalendar();
        if (MyApplication.getCurrentUser() != null) {
            // Requests clock records for the same 180-day window the calendar allows.
            // handleClockQuery puts the answer into dayExperience.
            requester.queryClock(MyApplication.getCurrentUser().getToken(), today.minusDays(180).toString(), today.toString());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        String dateString = sdf.format(currentTime);
        // The adapter wraps the records list created above, so in-place changes show after
        // notifyDataSetChanged.
        adapter = new SportRecordDailyAdapter(records);
        lvsportRecord.setAdapter(adapter);
    }

}
