/*
 * Shows the signed-in user's five-minute training plan, lets the user start, continue or restart
 * it, and charts recent training. initView registers with EventBus and as the ApiClient listener,
 * then sends three queries. onResponse routes each reply by RequestId. The plan reply fills
 * planList and sets currentIndex from the item flags. The record-id reply starts item 0, the
 * last-ten reply feeds the calorie line chart, and the newest reply fills the time, calorie and
 * pie views. startPlay needs the plan id stored as the start button's tag, so until a plan has
 * loaded it only re-queries.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.PromotionPlanAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.BaseData;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.Last5MData;
import com.lorrera.sportsapp.data.Last5MTen;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.MaxRecyclerView;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromotionPlanActivity extends BaseActivity implements ResponseCallback {
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.gradeClass)
    TextView gradeClass;
    @BindView(R.id.tvCompleted)
    TextView tvCompleted;
    @BindView(R.id.startPlan)
    Button startPlan;
    @BindView(R.id.commondRecyclerView)
    MaxRecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.lineIndexChart)
    LineChart lineChart;
    @BindView(R.id.pieChartIndex)
    PieChart pieChartIndex;
    @BindView(R.id.timeCostCal)
    TextView timeCostCal;
    @BindView(R.id.timeCostCalAll)
    TextView timeCostCalAll;
    @BindView(R.id.timeCostTime)
    TextView timeCostTime;
    /**
     * The same list instance is handed to the adapter in initView, so the plan reply clears and
     * refills it in place instead of replacing it.
     */
    List<FMListBean.DataBean.PlanBean> planList;
    PromotionPlanAdapter adapter;
    /**
     * startPlay returns at once while this is true.
     */
    public boolean isLoading = false;
    ApiClient presenter;
    /**
     * Last plan payload from the server; startPlanItem receives it, and startPlanWithRecord writes
     * a new record id into it first.
     */
    FMListBean.DataBean planData;
    /**
     * Index of the next plan item to run, set from the item flags in the plan reply; a value past
     * the last item means the whole plan is done, and the next start begins a new record.
     */
    int currentIndex=0;
    /**
     * Record id from the plan reply; while empty, continueTraining does nothing and a start at
     * index 0 asks for a new id.
     */
    String recordId="";

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    /**
     * Chooses one of three paths. With no tag, no plan has loaded, so it re-queries and waits.
     * With index 0 and no record, or with the index past the last item (currentIndex 4 for four
     * items), it resets to 0 and requests a new record id, whose reply arrives as
     * ID_SEARCH_5M_GET_PLANID. Otherwise a plan is partly done, and a dialog offers to continue or
     * restart.
     */
    @OnClick(R.id.startPlan)
    public void startPlay(View view) {
        if (isLoading) {
            return;
        }
        if (view.getTag()==null){
            showLoadingDialog("");
            presenter.queryFiveMinPlan(MyApplication.getCurrentUser().getToken());
            return;
        }

        if (currentIndex == 0 && TextUtils.isEmpty(recordId)) {
            presenter.genFiveMinRecordId(MyApplication.getCurrentUser().getToken(), view.getTag().toString());
        } else {
            if (currentIndex > planList.size() - 1) {
                currentIndex=0;
                presenter.genFiveMinRecordId(MyApplication.getCurrentUser().getToken(), view.getTag().toString());
            } else {
                // The dialog asks whether to continue the unfinished training; the positive button
                // continues and the negative one restarts with the same plan id.
                new CustomDialogBuilder(this).buildDialog()
                        .setMessage("当前还有未完成的训练,是否继续?")
                        .setPositiveButton("继续训练", continueView -> continueTraining(continueView))
                        .setNegativeButton("重新开始", restartView -> restartTraining(view,restartView))
                        .setCancelable(true)
                        .showDialog();
            }
        }
    }

    /**
     * At the first or the last item it goes through showTrainingVideo, which makes sure a video is
     * cached before starting; a middle item resumes directly. Both the first and the last item use
     * the video URL of item 0.
     */
    private void continueTraining(View continueView) {
        if (TextUtils.isEmpty(recordId)){
            return;
        }
        if (currentIndex==0||currentIndex==planList.size()-1){
            showTrainingVideo(recordId,currentIndex,planList.get(0).getVideoUrl());
        }else{
            resumeCurrentPlan();
        }
    }

    /**
     * Resets to the first item and requests a new record id for the plan id in the button's tag;
     * the reply then starts item 0.
     */
    private void restartTraining(View view,View restartView) {
        currentIndex=0;
        presenter.genFiveMinRecordId(MyApplication.getCurrentUser().getToken(), view.getTag().toString());
    }

    /**
     * Starts at currentIndex with whatever record id planData already carries.
     */
    private void resumeCurrentPlan() {
        startPlanItem(planData, currentIndex);
    }
    /**
     * Packs the run into a GameItem for the download dialog. detail holds the video URL, or a
     * fixed address when the item has none; imageUrl carries the record id s; score and rank carry
     * the item's type5m and id. Index 0 is labelled as warm-up and any other index as stretching.
     * If FileUtils finds no cached file for the URL, the video is downloaded first and the plan
     * starts in the download callback; otherwise it starts at once.
     */
    private void showTrainingVideo(String s,int index,String videoUrl) {
        FamilyGameAdapter.GameItem gameItem = new FamilyGameAdapter.GameItem();
        if (!TextUtils.isEmpty(videoUrl)){
            gameItem.detail = videoUrl;
        }else {
            gameItem.detail="http://203.0.113.10:1443/file/app/2021-06-10/1623285855390跳绳-v1.0.mp4";
        }
        gameItem.name=index==0? "热身运动":"拉伸运动";
        gameItem.imageUrl=s;
        gameItem.score=planList.get(index).getType5m();
        gameItem.rank=planList.get(index).getId();
        gameItem.id=1;
        String cachedImagePath = FileUtils.getCachedImagePath(this, gameItem.detail);
        if (TextUtils.isEmpty(cachedImagePath)) {
            ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(this, gameItem);
            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem gameItem) {
                    startPlanWithRecord(s);
                }
            });
            // While the activity is finishing, the dialog is not shown, so no download runs and
            // the plan does not start.
            if (!isFinishing()) {
                progressDownloadDialog.show();
            }
        } else {
            startPlanWithRecord(s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the record id on planData before starting, so startPlanItem gets the plan and its
     * record together at currentIndex.
     */
    private void startPlanWithRecord(String s) {
        planData.setRecordId(s);
        startPlanItem(planData, currentIndex);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotionplan;
    }

    /**
     * Undoes the ApiClient listener and the EventBus registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message code 10321 re-runs the same three queries as initView, which refreshes the plan, the
     * calorie chart and the newest stats.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageCode()) {
            case 10321:
                presenter.queryFiveMinPlan(MyApplication.getCurrentUser().getToken());
                presenter.queryFiveMinLast10(MyApplication.getCurrentUser().getToken());
                presenter.queryFiveMinNewest(MyApplication.getCurrentUser().getToken());
                break;
        }
    }

    @Override
    protected void initData() {


    }

    /**
     * Order matters: the EventBus registration and the listener come before the queries so that
     * replies reach onResponse, and planList and the adapter must exist before the plan reply
     * fills them.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        presenter = ApiClient.getInstance(this);
        presenter.addListener(this);
        UserData userData = MyApplication.getCurrentUser();
        userName.setText(userData.getName());
        schoolName.setText(userData.getSchoolName());
        // The format joins an empty string and the class name with a space, so class "3" shows as
        // " 3".
        gradeClass.setText(String.format("%s %s", "", userData.getClassName()));
        Glide.with(this).load(userData.getImage())
                .thumbnail(0.3F)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(userIcon);
        commondLoadingLayout.setStatus(0);
        planList = new ArrayList<>();
        adapter = new PromotionPlanAdapter(planList, this);
        // The list's own vertical scrolling is turned off.
        commondRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commondRecyclerView.setAdapter(adapter);
        presenter.queryFiveMinPlan(MyApplication.getCurrentUser().getToken());
        presenter.queryFiveMinLast10(MyApplication.getCurrentUser().getToken());
        presenter.queryFiveMinNewest(MyApplication.getCurrentUser().getToken());
        initEmptyChartText();
    }

    /*
     * 初始化
     */
    private void initEmptyChartText() {
        // Both charts show this text in the scoreA colour until setData gives them data.
        pieChartIndex.setNoDataText("暂无训练数据");
        pieChartIndex.setNoDataTextColor(ContextCompat.getColor(this, R.color.scoreA));
        lineChart.setNoDataText("暂无训练数据");
        lineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.scoreA));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Replies to every query arrive here and are told apart by requestId. Each branch parses its
     * own bean and treats only code "200" as success, except the record-id branch, which only
     * checks that the body parsed. The last-ten and newest branches ignore failures without any
     * message.
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        if (requestId == RequestId.ID_SEARCH_5M_LIST) {
            // Dismisses the dialog shown by startPlay's re-query, whatever the outcome.
            dismissLoadingDialog();
            if (error == null) {
                FMListBean baseBean = JsonUtils.fromJson2(response, FMListBean.class);
                if (baseBean != null) {
                    if ("200".equals(baseBean.getCode())) {
                        // A reply without a plan array leaves the list, tag and index unchanged.
                        if (baseBean.getData().getPlan() != null) {
                            planData = baseBean.getData();
                            planList.clear();
                            planList.addAll(baseBean.getData().getPlan());
                            // The plan id becomes the start button's tag; startPlay reads it to
                            // tell that a plan has loaded and to request record ids.
                            startPlan.setTag(baseBean.getData().getPlanId());
                            recordId=baseBean.getData().getRecordId();
                            tvCompleted.setText(String.format(getResources().getString(R.string.format_day_sport), baseBean.getData().getDays()));
                            // currentIndex becomes one past the last item flagged 1. For flags [1,
                            // 1, 0, 0], lastIndexOf gives 1 and currentIndex becomes 2. With no
                            // flag equal to 1 it becomes 0, and with all four flagged it becomes
                            // 4, past the end.
                            List<Integer> flag = new ArrayList<>();
                            for (int i = 0; i < planList.size(); i++) {
                                flag.add(planList.get(i).getFlag());
                            }
                            currentIndex=flag.lastIndexOf(1);

                            if (currentIndex==-1){
                                currentIndex=0;
                            }else{
                                currentIndex++;
                            }
                            // Before the last item, the adapter highlights currentIndex; at the
                            // last item it gets -1; past the end, setCurrent is not called and the
                            // adapter keeps its previous value.
                            if (currentIndex<planList.size()-1){
                                adapter.setCurrent(currentIndex);
                            }else if (currentIndex==planList.size()-1){
                                adapter.setCurrent(-1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(baseBean.getMsg());
                    }
                } else {
                    showToast("数据格式异常");
                }
            } else {
                // An error with a message shows the network error view; any other error shows a
                // toast.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    showNetworkError();
                } else {
                    showToast("数据上传失败");
                }
            }

        }else if (requestId == RequestId.ID_SEARCH_5M_GET_PLANID){
            if (error == null) {
                BaseData baseData = JsonUtils.fromJson2(response, BaseData.class);
                if (baseData != null) {
                    // Clears every item's flag locally, since a new record starts from item 0. It
                    // then starts the first item's video, using the returned data as the record
                    // id.
                    for (int i = 0; i < planList.size(); i++) {
                        planList.get(i).setFlag( 0);
                    }
                    if (!planList.isEmpty()) {
                        showTrainingVideo(baseData.getData(),0,planList.get(0).getVideoUrl());
                    }
                } else {
                    showToast("数据格式异常");
                }
            } else {
                showToast("获取列表失败");
            }
        }else if (RequestId.ID_SEARCH_5M_LAST_10.equals(requestId)){
            if (error==null){
                Last5MTen last5MTen = JsonUtils.fromJson2(response, Last5MTen.class);
                if (last5MTen != null ) {
                    if ("200".equals(last5MTen.getCode())) {
                        drawCalorieChart(last5MTen.getData());
                    }
                }
            }
        }else if (RequestId.ID_SEARCH_5M_LAST_1.equals(requestId)){
            if (error==null){
                Last5MData last5MData = JsonUtils.fromJson2(response, Last5MData.class);
                if (last5MData != null ) {
                    if ("200".equals(last5MData.getCode())) {
                        showTrainingStats(last5MData);
                    }
                }
            }
        }

    }

    /**
     * An empty list skips all setup and only redraws, keeping whatever data the chart already
     * holds; on the first load that is none, so the no-data text shows. Otherwise it configures
     * the axes, sets the data through setCalorieChartData and scales the left axis to the largest
     * calorie value.
     */
    private void drawCalorieChart(List<Last5MTen.DataBean> data) {
        if (data.size() == 0) {
            lineChart.invalidate();
            return;
        }
        lineChart.setDrawGridBackground(false);
        lineChart.getAxisRight().setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);//属性描述
        lineChart.setTouchEnabled(false);//是否可以触摸
        lineChart.setDragEnabled(false);//是否可以拖拽
        // Entries use x from 1 to n, so a cap of 10 fits ten results.
        lineChart.getXAxis().setAxisMaximum(10f);
        lineChart.getXAxis().setAxisLineWidth(0f);
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisLeft().setLabelCount(10);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormLineWidth(1f);
        legend.setFormSize(10f);
        legend.setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //调整X轴到下侧
        lineChart.getAxisLeft().setTextColor(Color.parseColor("#666666"));
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);
        setCalorieChartData(data);
        // The left axis runs from 0 to the largest calorie value in steps of a fifth of it. A
        // maximum of 2500 gives a step of 500, and that step limits the ten labels requested
        // earlier.
        int maxCaloric = 0;
        for (int i = 0; i < data.size(); i++) {
            if (maxCaloric < data.get(i).getCaloric()) {
                maxCaloric = data.get(i).getCaloric();
            }
        }
        lineChart.getAxisLeft().setGranularityEnabled(true);
        lineChart.getAxisLeft().setAxisMaximum((float) maxCaloric);
        lineChart.getAxisLeft().setGranularity(maxCaloric / 5f);
        lineChart.getAxisLeft().setTextSize(13f);
        lineChart.getAxisLeft().setTextColor(Color.parseColor("#999999"));
        lineChart.getXAxis().setTextColor(Color.WHITE);
        // X labels are blank and drawn white, so only the curve shows the order of results.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return "";
            }
        });
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                // Values show in thousands with one optional decimal and a "k" suffix, padded with
                // three spaces: 2500 becomes "   2.5k", 1000 becomes "   1k", and 0 stays "   0".
                if (value == 0) {
                    return "   0";
                }
                return "   " + new DecimalFormat("#,##0.#").format(value / 1000) + "k";
            }
        });
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.col9));
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.transparent));

        lineChart.animateX(500);
        lineChart.invalidate();
    }

    /**
     * Builds one filled Bezier line from the entries; values are enabled but drawn at text size 0.
     */
    private void setCalorieChartData(List<Last5MTen.DataBean> data) {
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        LineDataSet lineDataSet = new LineDataSet(buildCalorieEntries(data), "");//循环添加折线的点

        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//贝塞尔曲线
        lineDataSet.setColor(Color.parseColor("#4cbe9c"));
        lineDataSet.setLineWidth(1f);//线宽
        lineDataSet.setCircleRadius(2f);//圈线宽
        lineDataSet.setDrawCircles(false);//是否显示点
        lineDataSet.setValueTextSize(0f);
        lineDataSet.setDrawFilled(true);//填充
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_line_char);
            lineDataSet.setFillDrawable(drawable);
        } else {
            lineDataSet.setFillColor(Color.parseColor("#4cbe9c"));
        }
        lineDataSet.setDrawValues(true);//显示点数据
        iLineDataSets.add(lineDataSet);
        LineData lineData = new LineData(iLineDataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Item i of the list becomes x = i + 1 with its calorie value as y, so the first result sits
     * at x 1.
     */
    private List<Entry> buildCalorieEntries(List<Last5MTen.DataBean> data) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entries.add(new Entry(i + 1, data.get(i).getCaloric()));
        }
        return entries;
    }


    /**
     * Each value string is rounded to one decimal with US symbols, so the decimal mark is a dot
     * and Float.parseFloat can read it back whatever the device locale. "3.46" becomes "3.5",
     * which gives value 3.5, label "<title> 3.5min" and data "3.5min". title needs at least as
     * many elements as values, and each value must parse as a double.
     */
    private List<PieEntry> buildPieEntries(List<String> values, String[] title) {
        List<PieEntry> pies = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {

            String strPercent = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(values.get(i)));
            float pecnt = Float.parseFloat(strPercent);
            pies.add(new PieEntry(pecnt, title[i] + " " + strPercent + "min", strPercent + "min"));
        }
        return pies;
    }

    /**
     * Slice labels are transparent and slice values are off, so the legend is where titles and
     * minutes appear; it sits right of the chart, with 70 extra right offset to make room. The
     * seven colours match the seven slots built in showTrainingStats.
     */
    private void drawPieChart(List<String> values, String[] title) {
        PieDataSet dataSet = new PieDataSet(buildPieEntries(values, title), "");//饼图实体类
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.pie1));
        colors.add(getResources().getColor(R.color.pie2));
        colors.add(getResources().getColor(R.color.pie3));
        colors.add(getResources().getColor(R.color.pie4));
        colors.add(getResources().getColor(R.color.pie5));
        colors.add(getResources().getColor(R.color.pie6));
        colors.add(getResources().getColor(R.color.pie7));

        dataSet.setColors(colors);//颜色的数目需要大于项目数
        dataSet.setValueTextColor(Color.parseColor("#666666"));
        dataSet.setValueTextSize(10f);//标签大小
        PieData mPieData = new PieData(dataSet);
        mPieData.setDrawValues(false);
        // Slice text is the entry's getData() value rather than the number. buildPieEntries sets it as
        // the third PieEntry argument, for example "3.5min".
        mPieData.setValueFormatter(new IValueFormatter() {//数值转换
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                return entry.getData().toString();
            }
        });
        Legend l = pieChartIndex.getLegend();
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(Color.parseColor("#ffffff"));
        l.setTextSize(12f);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYOffset(18f);
        l.setXOffset(30f);
        pieChartIndex.setExtraOffsets(0f, 0f, 70, 0f);
        pieChartIndex.setUsePercentValues(true);
        pieChartIndex.setCenterTextColor(Color.WHITE);
        pieChartIndex.setEnabled(true);
        pieChartIndex.setDescription(null);
        pieChartIndex.setEntryLabelTextSize(12f);
        pieChartIndex.setEntryLabelColor(Color.TRANSPARENT);
        pieChartIndex.setHoleRadius(0.1f);
        pieChartIndex.setDrawHoleEnabled(false);
        pieChartIndex.setHoleColor(Color.parseColor("#100c2a"));
        pieChartIndex.setData(mPieData);
        pieChartIndex.invalidate();
    }
        /**
         * Sums duration in seconds and calories over the newest record's details; a null data
         * block counts as no details. Calories are divided by 1000 and given a kcal suffix, so
         * 12500 gives "12.5kcal"; the total uses the server's caloricTotal the same way.
         */
        public void showTrainingStats(Last5MData last5MData) {

            int caloricCurrent = 0;
            int duration = 0;
            for (Last5MData.DataBean.DetailsBean detailsBean : last5MData.getData() == null ? new ArrayList<Last5MData.DataBean.DetailsBean>() : last5MData.getData().getDetails()) {
                duration = duration + detailsBean.getDuration();
                caloricCurrent = caloricCurrent + detailsBean.getCaloric();
            }
            double d = caloricCurrent / 1000.0;
            double d1 = last5MData.getData() == null ? 0 : last5MData.getData().getCaloricTotal() / 1000.0;
            // Time is built as 00:MM:SS with the hours fixed at 00: 185 seconds gives 3 minutes
            // and 5 seconds, shown as "00:03:05". Minutes are not folded into hours, so 6000
            // seconds shows as "00:100:00".
            int mintue = duration / 60;
            DecimalFormat formatter = new DecimalFormat("00");
            String format = formatter.format(mintue);
            String mintueString = formatter.format(duration-mintue*60);
            String time = "00"+":" + format + ":" + mintueString;
            timeCostTime.setText(time);
            timeCostCal.setText(d + "kcal");
            timeCostCalAll.setText(d1 + "kcal");
            // title1 gives the pie legend names in slot order; values holds one minute total per
            // slot, each starting at "0.0".
            String[] title1 = new String[]{"热身", "力量", "速度", "灵敏", "耐力", "平衡", "拉伸",};
            String[] title = new String[]{"6", "1", "2", "3", "4", "5", "7",};
            List<String> values = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                values.add("0.0");
            }
            // With no details, every slot stays at 0.0 and the pie is still drawn.
            if (last5MData.getData() == null || last5MData.getData().getDetails().size() == 0) {

            } else {
                for (int j = 0; j < last5MData.getData().getDetails().size(); j++) {
                    int type = last5MData.getData().getDetails().get(j).getType();
                    // Each detail's seconds become minutes rounded to one decimal before adding:
                    // 95 seconds is 1.583, which is added as 1.6, and two such details of one type
                    // add up to 3.2.
                    double strPercent = (double) last5MData.getData().getDetails().get(j).getDuration() / 60;
                    String resultPercent = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(strPercent);
                    // 按类型累加到对应的分段：6 为热身，7 为拉伸
                    if (type==6){

                    values.set(0, String.valueOf(Double.parseDouble(values.get(0)) + Double.parseDouble(resultPercent)));
                    }else if (type==7){
                        values.set(6, String.valueOf(Double.parseDouble(values.get(6)) + Double.parseDouble(resultPercent)));
                    }else{
                    // Any other type indexes the slot directly, so types 1 to 5 land in slots 1 to
                    // 5, matching title1; the type must lie between 0 and 6 for this index to be
                    // valid.
                    values.set(type, String.valueOf(Double.parseDouble(values.get(type)) + Double.parseDouble(resultPercent)));
                    }
                }
            }
            drawPieChart(values, title1);
        }
}
