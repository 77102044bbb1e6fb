/*
 * Shows one student's training report. initData reads the student name, report type (1 to 4),
 * score, report id and image from the launching Intent. It fills the header text and avatar,
 * registers this activity with ApiClient and sends the report query. The reply arrives in
 * onResponse, and parseReport turns its JSON into ItemReward and DayDuration lists. showReport
 * gives the rewards to a TrainingReportAdapter for the grid and, through buildEntries, turns the
 * durations into bar entries whose x positions and axis labels depend on the report type;
 * drawBarChart then styles and draws the chart from the shared reportType and barEntries fields.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TrainingReportAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is the ResponseCallback that initData registers and onDestroy removes, so
 * onResponse is the entry point for every reply handled here.
 */
public class TrainingReportActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.myScore)
    TextView myScore;
    @BindView(R.id.ivReportImage)
    CircleImageView ivReportImage;
    @BindView(R.id.grideViewInfo)
    GridViewNesting grideViewInfo;
    @BindView(R.id.barChart)
    BarChart barChart;

    TrainingReportAdapter adapter;
    /**
     * Set from the "type" extra: 1 today, 2 this week, 3 this month, 4 semester. It picks the
     * header label, the x-axis layout in buildEntries and the 13-entry cap in parseReport.
     */
    private int reportType;
    private String reportId;
    /**
     * Both lists are created on first use in parseReport and appended to from then on; nothing
     * here empties them.
     */
    private List<ItemReward> itemRewards;
    private List<DayDuration> dayDurations;
    /**
     * Created in showReport before buildEntries appends to it; buildEntries assumes it is
     * non-null.
     */
    private List<BarEntry> barEntries;
    private ApiClient presenter;

    private String logTag = "TrainingReport";

    /**
     * Undoes the addListener call in initData; the null check covers a destroy that happens before
     * initData assigned presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeListener(this);
        }
    }

    /**
     * Builds one labelled data set from the entries and applies the fixed chart styling. With null
     * or empty input it only logs and leaves the chart as it was. The x-axis formatter and range
     * come from buildEntries, so this must run after it.
     */
    private void drawBarChart(List<BarEntry> sourceBarEntries) {
        if (sourceBarEntries == null || sourceBarEntries.size() < 1) {
            Log.w(logTag, "fresBarChart no data");
            return;
        }
        BarDataSet barDataSet = new BarDataSet(sourceBarEntries, "运动时长(分钟)");
        barDataSet.setColor(getResources().getColor(R.color.reportcolor));

        barDataSet.setValueTextSize((float) getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp));

        BarData barData = new BarData(barDataSet);

        // Drops a trailing .0 from whole values and blanks zero values. For example, 3.0 is
        // labelled "3" and 2.5 stays "2.5", while the zero bars that buildEntries pads into the
        // semester chart carry no label.
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String tempValue = null;
                int iVal = (int) (value);

                if (iVal == value) {
                    tempValue = String.valueOf(iVal);
                } else {
                    tempValue = String.valueOf(value);
                }

                if (Double.valueOf(tempValue) == 0) {
                    tempValue = "";
                }

                return tempValue;
            }
        });

        // The legend shows the data set label above the chart. Dragging and all zooming are turned
        // off so the fixed axis ranges stay in view.
        barChart.getLegend().setEnabled(true);
        barChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        barChart.setData(barData);
        barChart.setDragEnabled(false);// 是否可以拖动
        barChart.setPinchZoom(false);// 是否可以缩放
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        // Only the bottom x-axis and the left y-axis are drawn, both without grid lines.
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setYOffset(1.0F);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的位置
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(true);
        // Pins the y-axis to start at zero so bar heights compare from a common base.
        barChart.getAxisLeft().setAxisMinimum(0f);
        // Forces a redraw with the new data and settings.
        barChart.invalidate();

    }

    /*
       展示训练报告
     */
    private void showReport(List<ItemReward> itemRewards, List<DayDuration> dayDurations) {
        // The grid adapter is replaced only when there are rewards, and the chart is rebuilt only
        // when there are durations. If either list is null or empty, that part of the screen keeps
        // what it had.
        if (itemRewards != null && itemRewards.size() > 0) {
            adapter = new TrainingReportAdapter(itemRewards);
            this.grideViewInfo.setAdapter(adapter);
        }
        if (dayDurations != null && dayDurations.size() > 0) {
            // buildEntries appends into barEntries without creating it, so it has to exist before
            // that call.
            if (barEntries == null) {
                barEntries = new ArrayList<>();
            }
            buildEntries(dayDurations);
            drawBarChart(barEntries);
        }
    }

    /**
     * Appends one bar per duration to barEntries and sets the x-axis formatter, description and
     * range for the current reportType; any other type adds nothing but still sets the axis line
     * widths. Each bar height is the duration passed through formatMinutes and parsed back, so a
     * duration of 90 gives "1.5" and a height of 1.5.
     */
    private void buildEntries(List<DayDuration> dayDurations) {
        if (reportType == 1) { //今日
            for (int i = 0; i < dayDurations.size(); i++) {
                DayDuration dayDuration = dayDurations.get(i);

                // For the daily report the date field must be a whole number, used directly as the
                // x position on the 0 to 24 axis. A non-numeric value throws
                // NumberFormatException, which reaches the catch in parseReport.
                BarEntry barEntry = new BarEntry(Integer.parseInt(dayDuration.date), Float.parseFloat(formatMinutes(dayDuration.duration)));
                barEntries.add(barEntry);
            }
            // Blanks the label at 0 so the axis start shows nothing, and prints other positions as
            // whole numbers.
            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == 0) {
                        return "";
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            });

            Description chartDescription = new Description();
            chartDescription.setText("时");
            barChart.getDescription().setEnabled(true);
            barChart.setDescription(chartDescription);
            // A fixed 0 to 24 range keeps every hour at the same place whatever hours appear in
            // the data.
            barChart.getXAxis().setAxisMaximum(24.0F);
            barChart.getXAxis().setAxisMinimum(0.0F);
        } else if (reportType == 2) { //本周
            barChart.getDescription().setEnabled(false);
            List<String> xValuesStr = new ArrayList<>();

            // Index 1 to 7 hold the weekday labels from Monday to Sunday. Index 0 and 8 are blank
            // so the padding positions at both ends of the 0 to 8 axis show no label.
            String[] dayOfWeek = {"", "周一", "周二", "周三",
                    "周四", "周五",
                    "周六", "周日", ""};

            for (int i = 0; i < dayDurations.size(); i++) {
                int day_of_week = DateUtils.getWeekdayIndex(dayDurations.get(i).date); //1-星期一
                if (day_of_week == 0) day_of_week = 7; // getWeekdayIndex gives 0 for Sunday

                Float duration = Float.parseFloat(formatMinutes(dayDurations.get(i).duration));

                // Two durations falling on the same weekday give two bars at the same x position.
                BarEntry barEntry = new BarEntry(day_of_week, duration);
                barEntries.add(barEntry);
            }
            for (int i = 0; i < 9; i++) {
                xValuesStr.add(dayOfWeek[i]);
            }
            barChart.getDescription().setEnabled(false);
            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return formatWeekLabel(dayOfWeek, value, axis);
                }
            });
            // The range 0 to 8 leaves one empty slot on either side of Monday at 1 and Sunday at
            // 7.
            barChart.getXAxis().setAxisMaximum(8.0F);
            barChart.getXAxis().setAxisMinimum(0.0F);
        } else if (reportType == 3) { //本月
            for (int i = 0; i < dayDurations.size(); i++) {
                Float duration = Float.parseFloat(formatMinutes(dayDurations.get(i).duration));
                // The x position is the day of the month, taken from DateUtils.getDayOfMonth of
                // the date string.
                BarEntry barEntry = new BarEntry(DateUtils.getDayOfMonth(dayDurations.get(i).date), duration);
                barEntries.add(barEntry);
            }
            Description chartDescription = new Description();
            chartDescription.setText("日");
            barChart.getDescription().setEnabled(true);
            barChart.setDescription(chartDescription);
            // Same labelling as the daily report: blank at 0, whole numbers elsewhere.
            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == 0) {
                        return "";
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            });
            // The axis ends at the number of days in the current month, taken from DateUtils with
            // today's date rather than from the data.
            barChart.getXAxis().setAxisMaximum((float) DateUtils.getDaysInMonth(DateUtils.getToday()));
            barChart.getXAxis().setAxisMinimum(0.0F);
        } else if (reportType == 4) { //本学期
            // Builds exactly 12 entries, one per month 1 to 12. Each month takes the first
            // duration whose date parses to that month number and otherwise gets a zero bar, whose
            // label the value formatter hides. For example, durations dated "3" and "5" give bars
            // at 3 and 5 and zero bars at the other ten months; later duplicates and dates outside
            // 1 to 12 are never used.
            for (int i = 0; i < 12; i++) {
                boolean bAppended = false;
                for (int j = 0; j < dayDurations.size(); j++) {
                    DayDuration Obj = dayDurations.get(j);
                    if (Integer.parseInt(Obj.date) == (i + 1)) {
                        BarEntry barEntry = new BarEntry(Integer.parseInt(dayDurations.get(j).date), Float.parseFloat(formatMinutes(dayDurations.get(j).duration)));
                        barEntries.add(barEntry);
                        bAppended = true;
                        break;
                    }
                }
                if (bAppended == false) {
                    BarEntry barEntry = new BarEntry(i + 1, 0.0F);
                    barEntries.add(barEntry);
                }
            }
            Description chartDescription = new Description();
            chartDescription.setText("月");
            barChart.getDescription().setEnabled(true);
            barChart.setDescription(chartDescription);
            barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return String.valueOf((int) value);
                }
            });
            barChart.getXAxis().setAxisMaximum(12.0F);
            // This axis starts at 1, the first month, so there is no blank padding slot and the
            // formatter prints every position.
            barChart.getXAxis().setAxisMinimum(1.0F);
        }

        // Applied for every report type, after the branch.
        barChart.getXAxis().setAxisLineWidth(1.0F);
        barChart.getAxisLeft().setAxisLineWidth(1.0F);
    }

    /**
     * Maps an axis value to a label by truncating it to an index into dayOfWeek; values of 9 or
     * more give a blank label. The 0 to 8 axis range set in buildEntries keeps the index from
     * going below zero.
     */
    private static String formatWeekLabel(String[] dayOfWeek, float value, AxisBase axis) {
        int i = (int) value;
        if (i < 9) {
            return dayOfWeek[i];
        } else {
            return "";
        }
    }

    /**
     * Parses the report reply and passes both lists to showReport. An empty response, a code other
     * than 200 or a null data field shows a toast instead. Any exception inside the try, including
     * number parsing thrown from showReport and buildEntries, is logged and reported with a toast.
     */
    private void parseReport(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(TrainingReportActivity.this, "获取榜单响应为空!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200 && !jsonObject.isNull("data")) {
                JSONObject dataObjs = jsonObject.optJSONObject("data");
                JSONArray jsonArray = dataObjs.optJSONArray("itemRewardDtos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (itemRewards == null) {
                        itemRewards = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rewardObj = jsonArray.getJSONObject(i);
                        ItemReward itemReward = new ItemReward();
                        itemReward.itemId = rewardObj.optInt("itemId");
                        itemReward.itemName = rewardObj.optString("itemName");
                        itemReward.itemIcon = rewardObj.optString("itemIcon1");
                        itemReward.sumDuration = rewardObj.optInt("sumDuration");
                        itemRewards.add(itemReward);
                    }
                }

                // The same variable is reused for the second array; a missing or empty
                // dayDurationDtos leaves dayDurations as it was.
                jsonArray = dataObjs.optJSONArray("dayDurationDtos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (dayDurations == null) {
                        dayDurations = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject studentObj = jsonArray.getJSONObject(i);
                        DayDuration dayDuration = new DayDuration();
                        dayDuration.date = studentObj.optString("date");
                        // sumDuration is stored unconverted; buildEntries later passes it through
                        // formatMinutes, which divides by 60.
                        dayDuration.duration = studentObj.optInt("sumDuration");
                        dayDurations.add(dayDuration);

                        // For the semester report the break comes after the add at index 12, so
                        // at most 13 entries are kept from one response.
                        if (reportType == 4 && i == 12) {
                            break;
                        }
                    }
                }
                // Called whenever the code is 200, even if both arrays were absent; showReport
                // copes with null or empty lists.
                showReport(itemRewards, dayDurations);
            } else {
                ToastUtil.showToast(TrainingReportActivity.this, jsonObject.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processStudentRankDetails exp=" + exp.getMessage());
            ToastUtil.showToast(TrainingReportActivity.this, "获取训练报告消息格式异常!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Only ID_STUDENT_RANKDETAILS is handled, and replies for other request ids leave the
        // switch without effect. A network error shows a toast and skips parsing.
        switch (requestId) {
            case ID_STUDENT_RANKDETAILS:
                if (error == null) {
                    parseReport(response);
                } else {
                    ToastUtil.showToast(TrainingReportActivity.this, "获取训练报告失败!");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training_report;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = ApiClient.getInstance(this);
        // The listener is added before the query is sent so the reply can reach onResponse.
        presenter.addListener(this);

        Intent intent = getIntent();
        String studentName = intent.getStringExtra("studentName");

        // Defaults to 0 when the extra is missing.
        reportType = intent.getIntExtra("type", 0); //1-今天 2-本周 3-本月 4-本学期
        String typeDate = "";
        String[] typeNames = {"今日", "本周", "本月", "本学期"};
        // reportType must be 1 to 4 because it is used as a 1-based index: type 2 picks the second
        // name, and the default 0 would index -1 and throw.
        typeDate = typeNames[reportType - 1];

        // The "myScore" extra is in seconds and is shown in minutes, so 150 shows as 2.5.
        myScore.setText(String.format(getResources().getString(R.string.reportValue2),
                studentName,
                typeDate,
                formatMinutes(intent.getIntExtra("myScore", 0))));

        // Stored for the query sent at the end of this method.
        reportId = intent.getStringExtra("id");

        String image = getIntent().getStringExtra("image");

        // The same drawable is the placeholder and the error image, so the avatar shows it while
        // loading and when the image cannot be loaded.
        Glide.with(this)
                .load(image)
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(ivReportImage);

        //查询该选手在该项目下的排名情况
        presenter.queryMyRankDetails(reportId, reportType, MyApplication.getCurrentUser().getToken());
    }

    /**
     * Divides the value by 60. An exact whole result is printed without decimals; otherwise it is
     * rounded to one decimal with a dot as separator (Locale.US, so parseDouble here and
     * Float.parseFloat in buildEntries can read it back). For example, 120 gives "2", 150 gives
     * "2.5", 100 gives "1.7" and 119 gives "2.0", because only the unrounded value is tested for
     * being whole.
     */
    public String formatMinutes(int minutes) {
        String resValue;
        double dVal = minutes / 60.0;
        double prevVal = Double.parseDouble(String.format(Locale.US, "%.1f", dVal));

        int intVal = minutes / 60;

        if (dVal == intVal) {
            resValue = String.valueOf(intVal);
        } else {
            resValue = String.valueOf(prevVal);
        }

        return resValue;
    }

    /**
     * Bound to the goBack view by TrainingReportActivity_ViewBinding.
     */
    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    public static class ItemReward { //项目奖励
        public int itemId; //项目id
        public String itemName; //项目名称
        public String itemIcon; //项目图标url
        public int sumDuration; //单项运动时长
    }

    /**
     * The meaning of date depends on reportType: a whole hour for 1, a string given to DateUtils
     * for 2 and 3, and a month number for 4. duration is the raw sumDuration value.
     */
    public static class DayDuration {
        public String date;
        public int duration;
    }
}
