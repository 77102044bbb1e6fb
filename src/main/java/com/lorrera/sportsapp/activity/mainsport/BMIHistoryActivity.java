/*
 * Shows a user's measurement history for a day, week or month as a scatter chart and a list, using
 * data fetched through ApiClient. initView reads the launch extras, registers the activity as a
 * response listener and opens the day view. Each menu or previous/next tap moves currentDate,
 * updates the date label, recomputes dateRange and calls requestData. requestData picks one of
 * three queries by typeFrom. onResponse refills the records list shared with the adapter and, for
 * self-test and examination replies, calls drawChart. drawChart groups points into up to four
 * series and scales the x axis to hours, weekdays or days of the month.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SportHistoryRecord;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.SportRecordData;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.ListViewNesting;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量历史页
 *
 * 主要功能：
 * 按时间范围（日、周、月）查看历史数据。
 * 使用散点图展示历史数据。
 * 以列表展示历史记录。
 * 提供 前一日/下一日、前一周/后一周、前一月/后一月 的切换按钮。
 */

public class BMIHistoryActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.menu3)
    RadioButton menu3;
    /**
     * Scatter chart that drawChart rebuilds on every self-test or examination reply.
     */
    @BindView(R.id.barChart)
    ScatterChart barChart;
    @BindView(R.id.tvHistoryDate)
    TextView tvHistoryDate;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.listHistory)
    ListViewNesting listHistory;
    /**
     * Hidden when typeFrom is 0; shown otherwise.
     */
    @BindView(R.id.layoutForm)
    RelativeLayout layoutForm;
    /**
     * Wraps the records list, so every refresh must mutate that list in place and then notify the
     * adapter.
     */
    SportHistoryRecord adapter;
    /**
     * The single list instance given to the adapter; onResponse clears and refills it and never
     * replaces it.
     */
    List<SportRecordData.DataBean.ListBean> records;
    /**
     * Index into the historyTitle array, and the switch between the BMI and the other label arrays
     * in drawChart.
     */
    private int sportMode;
    /**
     * Anchor date for the current view; the previous/next handlers shift it and the menu handlers
     * reset it to today.
     */
    private String currentDate="";
    /**
     * Sent unchanged with every query.
     */
    String recordId;
    /**
     * Only page 1 is ever requested, so one response carries up to pageSize (20000) records for
     * the whole range.
     */
    int pageNum = 1;
    int pageSize = 20000;
    /**
     * Two-element range from DateUtils.getRangeByType, sent by requestData; it must be refreshed
     * after every change to currentDate or menuIndex.
     */
    String[] dateRange = null;
    ApiClient presenter;
    //来源类型，决定请求的接口和图表样式
    int typeFrom=0;
    //日周月份：0 日  1 周  2 月
    int menuIndex=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_bmi;
    }

    @Override
    protected void initData() {

    }

    /**
     * The order matters: typeFrom is read before initTitle and the adapter use it, and presenter
     * exists before selectMenu1 sends the first request.
     */
    @Override
    protected void initView() {
        typeFrom = getIntent().getIntExtra("typefrom", 0);
        presenter = ApiClient.getInstance(this);
        // Without this registration onResponse is never called; onDestroy removes it again.
        presenter.addListener(this);

        recordId = getIntent().getStringExtra("id");
        sportMode = getIntent().getIntExtra("sportMode", 0);
        initTitle();
        // Created before the adapter because the adapter is handed this same list.
        records = new ArrayList<>();
        currentDate = DateUtils.getToday();
        dateRange = new String[2];
        adapter = new SportHistoryRecord(records, sportMode,typeFrom);
        listHistory.setAdapter(adapter);
        // Overrides the field default menuIndex 1, so the screen always opens on today's day view
        // and sends the first request.
        selectMenu1();
    }

    private void initTitle() {
        // For typeFrom 0 the title is the historyTitle entry at index sportMode, so sportMode must
        // be a valid index into that array; other sources take the title from the "title" extra.
        if (typeFrom == 0) {
            String[] titleArray = getResources().getStringArray(R.array.historyTitle);
            tvTitle.setText(titleArray[sportMode]);
            layoutForm.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
    }

    /**
     * Switches to day mode for today, with the label showing the plain date, then sends a request.
     */
    @OnClick(R.id.menu1)
    public void selectMenu1() {
        menu1.setChecked(true);
        menu2.setChecked(false);
        menu3.setChecked(false);

        menu1.setTextSize(15);
        menu2.setTextSize(14);
        menu3.setTextSize(14);
        menuIndex = 0;
        currentDate = DateUtils.getToday();


        //日历标题
        tvHistoryDate.setText(DateUtils.getToday());
        // Computed after menuIndex and currentDate are set and before requestData, which sends
        // whatever dateRange holds.
        dateRange = DateUtils.getRangeByType(menuIndex,currentDate);
        requestData();
    }

    /**
     * Switches to week mode for today, with the label showing the week range from getWeekRange.
     */
    @OnClick(R.id.menu2)
    public void selectMenu2() {

        menu1.setTextSize(14);
        menu2.setTextSize(15);
        menu3.setTextSize(14);
        menu1.setChecked(false);
        menu3.setChecked(false);
        menuIndex = 1;
        currentDate = DateUtils.getToday();


        //日历标题
        tvHistoryDate.setText(DateUtils.getWeekRange(currentDate));

        dateRange = DateUtils.getRangeByType(menuIndex,currentDate);
        requestData();
    }

    /**
     * Switches to month mode for today, with the label showing the year and month.
     */
    @OnClick(R.id.menu3)
    void selectMenu3() {
        menu1.setTextSize(14);
        menu2.setTextSize(14);
        menu3.setTextSize(15);
        menu1.setChecked(false);
        menu2.setChecked(false);
        menuIndex = 2;

        currentDate = DateUtils.getToday();


        //日历标题
        tvHistoryDate.setText(DateUtils.toYearMonth(currentDate));
        dateRange = DateUtils.getRangeByType(menuIndex,currentDate);
        requestData();
    }


    /**
     * Moves forward one unit of the current mode (1 day, 7 days or 1 month), e.g. in week mode to
     * the following week, relabels, then recomputes the range and requests as the menu handlers
     * do.
     */
    @OnClick(R.id.ivHistoryNext)
    public void historyNext() {
        if (menuIndex== 0) {
            //日
            currentDate = DateUtils.addDays(1, currentDate);
            tvHistoryDate.setText(currentDate);
        } else if (menuIndex == 1) {
            //周
            currentDate = DateUtils.addDaysToDate(7, currentDate);
            tvHistoryDate.setText(DateUtils.getWeekRange(currentDate));
        } else if (menuIndex == 2) {
            //月份
            currentDate = DateUtils.shiftMonths(1,currentDate);
            tvHistoryDate.setText(DateUtils.toYearMonth(currentDate));
        }
        dateRange = DateUtils.getRangeByType(menuIndex,currentDate);
        requestData();
    }
    /**
     * Mirror of historyNext using negative offsets: -1 day, -7 days or -1 month.
     */
    @OnClick(R.id.ivHistoryPrevious)
    public void historyPrevious() {
        if (menuIndex == 0) {
            //日
            currentDate = DateUtils.addDays(-1, currentDate);
            tvHistoryDate.setText(currentDate);
        } else if (menuIndex == 1) {
            //周
            currentDate = DateUtils.addDaysToDate(-7, currentDate);
            tvHistoryDate.setText(DateUtils.getWeekRange(currentDate));
        } else if (menuIndex == 2) {
            //月份
            currentDate = DateUtils.shiftMonths(-1,currentDate);
            tvHistoryDate.setText(DateUtils.toYearMonth(currentDate));
        }
        dateRange = DateUtils.getRangeByType(menuIndex,currentDate);
        requestData();
    }



    /**
     * typeFrom 1 queries self-test history, 0 queries the task page (the only query that also
     * sends the user id), and any other value queries examination history. Each sends the current
     * user's token, recordId, paging and dateRange; replies arrive later through onResponse.
     */
    private void requestData() {
        if (typeFrom == 1) {
            presenter.querySelfTestHistory( MyApplication.getCurrentUser().getToken(), recordId, pageNum, pageSize, dateRange);
        } else if (typeFrom == 0) {
            presenter.queryTaskPage( MyApplication.getCurrentUser().getToken(),MyApplication.getCurrentUser().getUId(), recordId,pageNum,pageSize, dateRange);
        } else {
            presenter.queryExaminationHistory( MyApplication.getCurrentUser().getToken(), recordId, pageNum, pageSize, dateRange);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client calling back into this destroyed activity.
        presenter.removeListener(this);
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (error == null) {
            //成功
            Log.v("respMsg", requestId + "=" + typeFrom);
            if (requestId == RequestId.ID_SELFTEST_HISTORY_QUERY) {
                SportRecordData resp = JsonUtils.fromJson2(response, SportRecordData.class);
                if (resp != null && "200".equals(resp.getCode())) {
                    // Clear, then addAll on the adapter's own list, then notify, so the adapter
                    // sees the new rows.
                    records.clear();
                    records.addAll(resp.getData().getList());
                    adapter.notifyDataSetChanged();
                    drawChart(resp.getData().getList());
                }
            } else if (requestId == RequestId.ID_SELFTEST_EXAMHISTORY_QUERY) {
                SportRecordData resp = JsonUtils.fromJson2(response, SportRecordData.class);
                if (resp != null && "200".equals(resp.getCode())) {
                    records.clear();
                    records.addAll(resp.getData().getList());
                    adapter.notifyDataSetChanged();
                    drawChart(resp.getData().getList());
                }
            }else if (requestId == RequestId.ID_TASK_QUERY_PAGE) {
                SportRecordData resp = JsonUtils.fromJson2(response, SportRecordData.class);
                if (resp != null && "200".equals(resp.getCode())) {
                    records.clear();
                    records.addAll(resp.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Each series index matches a position in the label array, so series j collects the records
     * whose content equals array[j] and is later named array[j].
     */
    private void drawChart(List<SportRecordData.DataBean.ListBean> list) {

        // Clears the chart's child views before the new data is built.
        barChart.removeAllViews();
        List<Entry> entries1 = new ArrayList<Entry>();
        List<Entry> entries2 = new ArrayList<Entry>();
        List<Entry> entries3 = new ArrayList<Entry>();
        List<Entry> entries4 = new ArrayList<Entry>();

        List<List<Entry>> allList = new ArrayList<>();
        allList.add(entries1);
        allList.add(entries2);
        allList.add(entries3);
        allList.add(entries4);

        // Label set chosen by sportMode: bmiArrayDes for 0, ohterArrayDes for any other value.
        String[] array = sportMode == 0?getResources().getStringArray(R.array.bmiArrayDes): getResources().getStringArray(R.array.ohterArrayDes);

        if (menuIndex == 1) {
            List<String> days = new ArrayList<>();
            // Indices 0 and 8 are blank padding, so weekday points at x 1 through 7 sit inside the
            // 0..8 axis with room at both ends.
            String[] weekarrays =  {"","周一","周二","周三","周四","周五","周六","周日",""};
            // For self-test data a record goes to every series whose label equals its content; a
            // record with no matching label is not plotted.
            if (typeFrom == 1) {
                Log.v("data",list.size()+"=="+array.length);
                for (int i = 0; i < list.size(); i++) {
                   int score = list.get(i).getScore();
                   String content = list.get(i).getContent();
                    for (int j = 0; j < array.length; j++) {
                        Log.v("typpfrom == 1",array[j]+"==="+content);
                        if (array[j].equals(content)) {
                            Log.v("typpfrom == 1",score+"");
                            allList.get(j).add(new Entry(  DateUtils.getWeekdayIndex(list.get(i).getDate()), score));
                        }
                    }
                }

            } else {
                // Other sources put every record into series 0, using its weekday index as x.
                for (int i = 0; i < list.size(); i++) {
                    int score = list.get(i).getScore();
                    Log.v("typpfrom == 2",score+"");
                    entries1.add(new Entry(  DateUtils.getWeekdayIndex(list.get(i).getDate()), score));
                }
             }

            for (int i = 0; i < 9; i++) {
                days.add(weekarrays[i]);
            }
            barChart.getDescription().setEnabled(false);

            // Maps each x value to a weekday label through getString1.
            barChart.getXAxis().setValueFormatter((value, axis) -> getString1(weekarrays, value, axis));

            barChart.getXAxis().setAxisMaximum(8f);
            barChart.getXAxis().setAxisMinimum(0f);

        } else if (menuIndex == 0) {
            if (typeFrom == 1) {
                for (int i = 0; i < list.size(); i++) {
                    int score = list.get(i).getScore();
                    String content = list.get(i).getContent();
                    for (int j = 0; j < array.length; j++) {
                        if (array[j].equals(content)) {
                            Log.v("typpfrom == 1",score+"");
                            // In day view x is the record's hour; break stops at the first
                            // matching label.
                            allList.get(j).add(new Entry(  list.get(i).getHour(), score));
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    int score = list.get(i).getScore();
                    Log.v("typpfrom == 2",score+"");
                    entries1.add(new Entry(  list.get(i).getHour(), score));
                }

            }

            // Names the x unit as hours in the chart description.
            Description description = new Description();
            description.setText("时");
            barChart.getDescription().setEnabled(true);
            barChart.setDescription(description);
            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Leaves the origin unlabeled; other values are truncated, e.g. 13.0 shows
                    // "13".
                    if (value == 0) {
                        return "";
                    }
                    return  String.valueOf((int)value);
                }
            });

            // The hour axis spans 0 to 24.
            barChart.getXAxis().setAxisMaximum(24f);
            barChart.getXAxis().setAxisMinimum(0f);


        } else if (menuIndex == 2) {
            if (typeFrom == 1) {
                for (int i = 0; i < list.size(); i++) {
                    int score = list.get(i).getScore();
                    String content = list.get(i).getContent();
                    for (int j = 0; j < array.length; j++) {
                        if (array[j].equals(content)) {
                            Log.v("typpfrom == 1",score+"");
                            // In month view x is the record's day of the month.
                            allList.get(j).add(new Entry(  DateUtils.getDayOfMonth(list.get(i).getDate()), score));
                        }
                    }
                }
            } else {

                for (int i = 0; i < list.size(); i++) {
                    int score = list.get(i).getScore();
                    Log.v("typpfrom == 2",score+"");
                    entries1.add(new Entry(  DateUtils.getDayOfMonth(list.get(i).getDate()), score));
                }

            }

            Description description = new Description();
            description.setText("日");
            barChart.getDescription().setEnabled(true);
            barChart.setDescription(description);

            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == 0) {
                        return "";
                    }
                    return  String.valueOf((int)value);
                }
            });

            // The axis ends at the number of days in currentDate's month, e.g. 30 for a 30-day
            // month, so the last day still fits.
            barChart.getXAxis().setAxisMaximum((float) DateUtils.getDaysInMonth(currentDate));
            barChart.getXAxis().setAxisMinimum(0f);

        }
        ScatterData lineData = new ScatterData();

        for (int i = 0; i < allList.size(); i++) {
            // Empty series are skipped, so only labels that received points appear in the legend.
            if (allList.get(i).size() == 0) {
                continue;
            }
            ScatterDataSet dataSet = new ScatterDataSet(allList.get(i), array[i]);
            // Series 0 uses scoreA and series 3 uses scoreD; series 2 uses scoreC for sportMode 0
            // and scoreD otherwise, while series 1 always uses scoreC.
            if (i == 0) {
                dataSet.setColor(getResources().getColor(R.color.scoreA));
            } else if (i == 1 || i == 2) {
                if (sportMode == 0)  {
                    dataSet.setColor(getResources().getColor(R.color.scoreC));
                } else {
                    //其他的
                    if (i == 1) {
                        dataSet.setColor(getResources().getColor(R.color.scoreC));
                    } else {
                        dataSet.setColor(getResources().getColor(R.color.scoreD));
                    }
                }
            } else {
                dataSet.setColor(getResources().getColor(R.color.scoreD));
            }
            dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            dataSet.setScatterShapeSize(10f);
            dataSet.setValueTextSize(10f);

            // Values are drawn (setDrawValues true) in a transparent color, so no number text is
            // visible.
            dataSet.setValueTextColor(getResources().getColor(R.color.transparent));
            lineData.addDataSet(dataSet);
        }


        lineData.setDrawValues(true);
        lineData.setHighlightEnabled(true);

        // The y axis runs 50..110 for self-test data and 0..110 for other sources.
        barChart.getAxisLeft().setAxisMaximum(110f);
        if (typeFrom == 1) {
            barChart.getAxisLeft().setAxisMinimum(50f);

            // The legend is shown only for self-test data, the only source that fills more than
            // one series.
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
            barChart.getLegend().setXOffset(20f);
            barChart.getLegend().setEnabled(true);
        } else {
            barChart.getLegend().setEnabled(false);
            barChart.getAxisLeft().setAxisMinimum(0f);
        }


        // Applied after the data sets are built; the rest is styling: bottom x axis, no right
        // axis, drag on, scaling off, and a one-second animation on both axes.
        barChart.setData(lineData);

        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.col9));
        barChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.col9));
        barChart.setDragEnabled(true);  // 支持拖动
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.animateXY(1000, 1000);


    }

    /**
     * Truncates value to an index, e.g. 3.0 gives array[3]; an index of 9 or more gives an empty
     * label.
     */
    private static String getString1(String[] array, float value, AxisBase axis) {
        int index = (int) value;
        if (index < 9) {
            return array[index];
        } else {
            return "";
        }
    }


    @OnClick(R.id.goBack)
    public void onViewClicked() {
        // Back arrow; uses the same path as the system back action in BaseActivity.
        handleBackPressed();
    }
}
