/*
 * Shows one target's training report: a score taken from the fragment arguments and a bar chart of
 * daily exercise minutes fetched from the server. onCreateView binds the views and gets the shared
 * ApiClient. onStart registers this fragment as a response listener, reads the arguments and sends
 * the rank-details query with the current user's token; onStop unregisters it. Replies arrive in
 * onResponse, which passes successful ones to parseReport; that fills the reward and
 * daily-duration lists, and buildChartEntries turns the durations into bars for drawChart.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingReportFragment extends BaseFragment implements ResponseCallback {
    private String TAG = "TrainingReport";
    /**
     * Set from the "id" and "type" arguments in onStart; they stay null and 0 when the arguments
     * lack "myScore".
     */
    private String targetId;
    private int reportType;

    @BindView(R.id.myScore)
    TextView myScore;
    @BindView(R.id.barChart)
    BarChart barChart;
    /**
     * Shared client set in onCreateView; onStart relies on it being non-null.
     */
    private ApiClient requestManager;

    private List<ItemReward> rewardItems;
    private List<DayDuration> dailyDurations;
    /**
     * Reused list of chart bars, cleared and refilled on each chart build.
     */
    private List<BarEntry> barEntries;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_report, container, false);
        ButterKnife.bind(this, view);
        requestManager = ApiClient.getInstance(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
        // Added here and removed in onStop, so responses are delivered only while the fragment is
        // started.
        requestManager.addListener(this);
        Bundle args = getArguments();
        // All three values are read only when "myScore" is present; otherwise the earlier values
        // are kept.
        if(args != null && args.containsKey("myScore")){
            myScore.setText(args.getString("myScore"));
            reportType = args.getInt("type");
            targetId = args.getString("id");
        }

        // The query is sent even if targetId is null; when no user is logged in, or the user has
        // no token, only a toast is shown.
        if(MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            requestManager.queryMyRankDetails(targetId,reportType,MyApplication.getCurrentUser().
                    getToken());
        }else{
            Toast.makeText(getActivity(),"没有token",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");

        // Guards against onStop running when onCreateView never set up the client.
        if(requestManager != null){
            requestManager.removeListener(this);
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked(){
        showFragment(HonorsFragment.class,null);
    }

    public boolean showFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }

    /**
     * 拼接图表数据
     * @param rewardItems
     * @param dailyDurations
     */
    private void buildChartEntries(List<ItemReward> rewardItems,List<DayDuration> dailyDurations){


        if(rewardItems != null){
            int rsize = rewardItems.size();
        }

        // The chart is rebuilt only when there is at least one day; an empty or missing list
        // leaves the chart as it was.
        if(dailyDurations != null && dailyDurations.size() > 0){
            if(barEntries == null){
                barEntries = new ArrayList<>();
            }
            barEntries.clear();

            for (int i =0;i<dailyDurations.size();i++) {
                DayDuration dayDuration = dailyDurations.get(i);
                // Bars are numbered from 1 on the x axis, and seconds become whole minutes by
                // integer division, so 125 seconds gives a bar of height 2 and 59 seconds gives 0.
                barEntries.add(new BarEntry(i + 1, dayDuration.duration /60));
            }

            drawChart(barEntries);
        }



    }

    private void drawChart(List<BarEntry> entries){
        // Logs a warning and does nothing when called with no bars.
        if(entries == null || entries.size() < 1){
            Log.w(TAG,"fresBarChart no data");
            return;
        }

        BarDataSet set = new BarDataSet(entries,"运动时长(分钟)");
        set.setColor(getResources().getColor(R.color.blue));

        set.setValueTextSize((float) getResources().getDimensionPixelSize(R.dimen.
        dimen_size_4dp));
        BarData data = new BarData(set);
        // Drag stays on while scaling on both axes is off, so the user can pan the chart but not
        // zoom it.
        barChart.setData(data);
        barChart.getDescription().setEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setYOffset(1f);
        barChart.getDescription().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        // The left axis starts at zero so bar heights compare directly; the right axis is hidden.
        barChart.getAxisLeft().setAxisMinimum(0f);

        // Redraws the chart with the new data set.
        barChart.invalidate();//刷新
    }

    /**
     * 排名详情响应
     * @param response
     */
    private void parseReport(@Nullable String response){
        // Covers both a null and an empty reply.
        if(TextUtils.isEmpty(response)){
            ToastUtil.showToast(getActivity(),"获取榜单响应为空!");
            return;
        }

        try {
            JSONObject jObj = new JSONObject(response);
            // optInt gives 0 when "code" is missing, so such a reply falls into the else branch
            // and shows the server's "msg", which is empty if absent.
            int code = jObj.optInt("code");
            if(code == 200 && !jObj.isNull("data")) {
                JSONObject jData = jObj.optJSONObject("data");

                /**
                 * 物品奖励
                 */
                JSONArray jItemRewards = jData.optJSONArray("itemRewardDtos");
                // Reward items are parsed and passed on, but only the daily durations shape the
                // chart.
                if(jItemRewards != null && jItemRewards.length() > 0) {
                    if(rewardItems == null){
                        rewardItems = new ArrayList<>();
                    }

                    for(int i=0;i<jItemRewards.length();i++){
                        JSONObject obj = jItemRewards.getJSONObject(i);
                        ItemReward itemReward = new ItemReward();
                        itemReward.itemId = obj.optInt("itemId");
                        itemReward.itemName = obj.optString("itemName");
                        itemReward.sumGold = obj.optInt("sumGold");
                        itemReward.sumDuration = obj.optInt("sumDuration");
                        rewardItems.add(itemReward);
                    }
                }

                /**
                 * 学生每日运动时长
                 */
                JSONArray jDayDuration = jData.optJSONArray("dayDurationDtos");
                if(jDayDuration != null && jDayDuration.length() > 0){
                    if(dailyDurations == null){
                        dailyDurations = new ArrayList<>();
                    }
                    // Cleared before the refill so each reply replaces the days from the previous
                    // one.
                    dailyDurations.clear();
                    for(int i=0;i<jDayDuration.length();i++){
                        JSONObject obj = jDayDuration.getJSONObject(i);
                        DayDuration durationDay = new DayDuration();
                        durationDay.date = obj.optString("date");
                        durationDay.duration = obj.optInt("sumDuration");
                        dailyDurations.add(durationDay);
                        // Stops after index 12, so at most 13 days are kept; a 20-day array yields
                        // 13 bars.
                        if(i == 12){
                            //最多每日13条
                            break;
                        }

                    }
                }

                // Runs even when the reply has no days; in that case a list left from an earlier
                // reply is drawn again.
                buildChartEntries(rewardItems,dailyDurations);

            }else{
                ToastUtil.showToast(getActivity(),jObj.optString("msg"));
            }
        } catch (Exception e) {
            // Any parse failure, such as an array element that is not an object or a "data" value
            // that is not an object, ends in a format-error toast.
            e.printStackTrace();
            Log.e(TAG,"processStudentRankDetails exp="+e.getMessage());
            ToastUtil.showToast(getActivity(),"获取训练报告消息格式异常!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Skips replies that arrive after the fragment is detached, when getActivity would return
        // null.
        if(!isAdded()){
            return;
        }

        // Only the rank-details request is handled; other request ids that reach this shared
        // listener are ignored.
        switch (requestId){
            case ID_STUDENT_RANKDETAILS:
            {
                if(error == null){
                    parseReport(response);
                }else{
                    ToastUtil.showToast(getActivity(),"获取训练报告失败!");
                }
                break;
            }
        }

    }

    /**
     * One entry of itemRewardDtos from the report.
     */
    public static class ItemReward{
        public int itemId;
        public int sumDuration;//单位秒
        public int sumGold;//单位个
        public String itemName;
    }

    /**
     * One day from dayDurationDtos; duration holds that date's sumDuration.
     */
    public static class DayDuration{
        public String date;
        public int duration; //秒
    }
}
