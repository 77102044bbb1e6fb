/*
 * Loads the self-test examination home data for the current user and shows it three ways: a
 * horizontal list of exam items, a video player, and a line chart of past scores per item.
 * initView builds the list and adapter and sends queryExaminationHome. The reply comes back
 * through onResponse, the shared ApiClient callback, which fills the list in place and updates the
 * player and chart. Tapping an item either opens SportsIndroduceActivity or, for the sit-and-reach
 * item, opens a score-entry dialog. That dialog's submission also comes back through onResponse.
 * Listener and EventBus registration are paired with onCreateView and onDestroyView.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.adapter.IndexSportItemExamAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SportIndexExamData;
import com.lorrera.sportsapp.model.SitReachResult;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.MyVideoPlayer;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfTestingExamFragment extends LazyFragment implements ResponseCallback {


    /**
     * Kept across view recreation so that onCreateView can return the same inflated hierarchy
     * instead of inflating and binding again.
     */
    View rootView;
    @BindView(R.id.myVideoPlay)
    MyVideoPlayer videoIndexPlayer;

    @BindView(R.id.refreshLayoutMainIndex)
    SmartRefreshLayout refreshLayoutMainIndex;
    @BindView(R.id.recyclerViewListSport)
    RecyclerView recyclerViewListSport;
    /**
     * Shared ApiClient instance; replies to every registered listener arrive in onResponse and are
     * told apart by RequestId.
     */
    private ApiClient presenter;
    IndexSportItemExamAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so onResponse must change it in place
     * (clear plus addAll) and then notify. It is null until initView has run, and onStart relies
     * on that.
     */
    List<SportIndexExamData.DataDTO.ExaminationItemListDTO> examItemList;


    @BindView(R.id.lineChart)
    LineChart lineChart;

    @BindView(R.id.tvScore)
    TextView tvScore;

    /**
     * Loading happens in initView, onStart, pull-to-refresh and EventBus events rather than here.
     */
    @Override
    public void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = ApiClient.getInstance(getActivity());
        // Added on every onCreateView and removed in onDestroyView, so there is one registration
        // per view lifecycle.
        presenter.addListener(this);
        // A reused rootView may still be attached to the previous container, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, binding and initView run only the first time, while rootView is still
            // null.
            rootView = inflater.inflate(R.layout.fragment_selftesting_exam, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice while it is still registered.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null list means initView has not run, so it is run now. An empty list with a logged-in
        // user triggers a new request, for example after an earlier request returned no items.
        if (examItemList != null) {
            if (examItemList.size() == 0 && MyApplication.getCurrentUser() != null) {
                presenter.queryExaminationHome(MyApplication.getCurrentUser().getToken(), 20);
            }
        } else {
            initView();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 1 pauses the video, code 4 reloads the exam data, and any other code is ignored.
        if (event.getMessageCode() == 1) {
            videoIndexPlayer.pausePlayback();
        } else if (event.getMessageCode() == 4) {
            presenter.queryExaminationHome(MyApplication.getCurrentUser().getToken(), 20);
        }
    }

    public void initView() {
        // Only pull-to-refresh is enabled, with no load-more. The horizontal layout manager and
        // the 1000 ms add/remove animations apply to the item list.
        refreshLayoutMainIndex.setEnableLoadMore(false);
        refreshLayoutMainIndex.setEnableRefresh(true);
        recyclerViewListSport.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewListSport.setLayoutManager(manager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000L);
        animator.setRemoveDuration(1000L);
        recyclerViewListSport.setItemAnimator(animator);

        refreshLayoutMainIndex.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no user, the refresh spinner is stopped here as failed. Otherwise
                // finishRefresh is called from onResponse once the request returns.
                if (MyApplication.getCurrentUser() == null) {
                    refreshLayoutMainIndex.finishRefresh(false);
                    return;
                }
                presenter.queryExaminationHome(MyApplication.getCurrentUser().getToken(), 20);
            }
        });
        // Created before the first request so that onResponse always has a list and adapter to
        // fill.
        examItemList = new ArrayList<>();
        adapter = new IndexSportItemExamAdapter(getActivity(), examItemList);
        adapter.setOnImageClickListener(new IndexSportItemExamAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(SportIndexExamData.DataDTO.ExaminationItemListDTO itemDto, int position) {
                // Scrolls to the tapped item and loads its cover and video URL straight into the
                // player. onResponse, by contrast, passes the first item's URL through
                // FileUtils.getFilePath first.
                recyclerViewListSport.scrollToPosition(position);
                videoIndexPlayer.setVideoAndCover(itemDto.getVideoImage(), itemDto.getVideoUrl());
            }
        });
        adapter.setOnGameClickListener(new IndexSportItemExamAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(int position, SportIndexExamData.DataDTO.ExaminationItemListDTO dataBean) {
                // The sit-and-reach item takes a typed-in score through a dialog. Every other item
                // opens the intro screen with its sportsMode and typeFrom 2.
                if (dataBean.getItemName().equals("坐位体前屈")) {
                    showExamSubmitDialog(dataBean);
                } else {
                    Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
                    intent.putExtra("sportItem", dataBean);
                    intent.putExtra("sportsMode", getSportMode(dataBean));
                    intent.putExtra("typeFrom", 2);
                    launchIntent(intent);
                }
            }
        });
        recyclerViewListSport.setAdapter(adapter);
        if (MyApplication.getCurrentUser() == null) {
            return;
        }
        presenter.queryExaminationHome(MyApplication.getCurrentUser().getToken(), 20);
    }

    /**
     * Maps the item name to a mode number from 1 to 10, for example the squat name gives 4. A name
     * not listed, including the sit-and-reach name, leaves the default 0. String switch needs a
     * non-null name.
     */
    public int getSportMode(SportIndexExamData.DataDTO.ExaminationItemListDTO data) {
        int sportMode = 0;
        switch (data.getItemName()) {
            case "跳绳":
                sportMode = 1;
                break;
            case "俯卧撑":
                sportMode = 2;
                break;
            case "仰卧起坐":
                sportMode = 3;
                break;
            case "深蹲":
                sportMode = 4;
                break;
            case "开合跳":
                sportMode = 5;
                break;
            case "高抬腿":
                sportMode = 6;
                break;
            case "平板支撑":
                sportMode = 7;
                break;
            case "单脚站立":
                sportMode = 8;
                break;
            case "引体向上":
                sportMode = 9;
                break;
            case "立定跳远":
                sportMode = 10;
                break;
        }

        return sportMode;
    }

    /**
     * 坐位体前屈
     */
    private void showExamSubmitDialog(SportIndexExamData.DataDTO.ExaminationItemListDTO item) {
        // The dialog content is inflated without a parent and wrapped by CustomDialogBuilder; the
        // handlers below all close over this view, item and dialog.
        View viewSubmit = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_examsubmit, null, false);
        EditText edNumberSub = viewSubmit.findViewById(R.id.edNumberSub);
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).buildDialog()
                .setContentView3(viewSubmit);
        //跳过测验
        viewSubmit.findViewById(R.id.closeDlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        //查看历史
        viewSubmit.findViewById(R.id.tvLookHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history screen for this item, passing its id as a string and its name
                // as the title.
                Intent intent = new Intent(getActivity(), BMIHistoryActivity.class);
                intent.putExtra("typefrom", 2);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("title", item.getItemName());
                launchIntent(intent);
            }
        });
        viewSubmit.findViewById(R.id.textViewFunction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the intro screen for this item without a sportsMode extra, unlike the list
                // path.
                Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
                intent.putExtra("sportItem", item);
                intent.putExtra("typeFrom", 2);
                launchIntent(intent);
            }
        });
        viewSubmit.findViewById(R.id.confirmExam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text at the moment of the click, so whatever is typed last is what
                // gets validated.
                submitExamScore(edNumberSub.getText().toString(), item.getId(), dialog);
            }
        });
        dialog.setBackgroundRes(R.color.transparent);
        dialog.showDialog();
    }

    //校验提交数据
    private void submitExamScore(String scoreStr, int id, CustomDialogBuilder dialog) {
        // Accepts only numbers from -2.4 to 40 inclusive. For example, "12.5" passes, while "41"
        // or "abc" shows the toast and returns with the dialog still open.
        double finalScore = 0.0;
        try {
            finalScore = Double.parseDouble(scoreStr);
            if (finalScore < -2.4 || finalScore > 40) {

                ToastUtil.showToast(getActivity(), "请输入有效的数字");
                return;
            }

        } catch (Exception e) {
            ToastUtil.showToast(getActivity(), "请输入有效的数字");
            return;
        }
        // The dialog closes only after the input is valid, and the result arrives later in
        // onResponse as ID_SELFTEST_EXAMSUBMIT.
        dialog.dismissDialog();
        // The score is sent as String.valueOf(double), so an input of "12" is sent as "12.0".
        presenter.submitExamination(0, String.valueOf(id), String.valueOf(finalScore), MyApplication.getCurrentUser().getToken());
    }

    /**
     * Requires the hosting activity to be a BaseActivity; any other host fails the cast.
     */
    private void launchIntent(Intent intent) {
        ((BaseActivity) getActivity()).launchActivity(intent);
    }

    @Override
    public void onResponse(RequestId id, VolleyError volleyError, String response) {
        // Both exam requests share this callback; replies for other RequestIds are ignored.
        if (id == RequestId.ID_SELFTEST_EXAM) {
            if (volleyError == null) {
                SportIndexExamData examData = JsonUtils.fromJson2(response, SportIndexExamData.class);
                // The code is compared as the string "200". A non-200 code or a network error
                // marks the refresh as failed.
                if ("200".equals(examData.getCode())) {
                    // Only a non-empty item list replaces the current items, video and chart. An
                    // empty list leaves the previous content in place but still reports a
                    // successful refresh.
                    if (examData.getData() != null && examData.getData().getExaminationItemList() != null && examData.getData().getExaminationItemList().size() != 0) {
                        examItemList.clear();
                        examItemList.addAll(examData.getData().getExaminationItemList());
                        adapter.notifyDataSetChanged();
                        // The first item's video is resolved through FileUtils.getFilePath before
                        // it is given to the player, and that item's cover image goes with it.
                        String localPath = FileUtils.getFilePath(getActivity(), examData.getData().getExaminationItemList().get(0).getVideoUrl());
                        videoIndexPlayer.setVideoAndCover(examData.getData().getExaminationItemList().get(0).getVideoImage(), localPath);
                        updateLineChart(examData.getData().getExaminationSelectScoreDtoList());
                    }
                    refreshLayoutMainIndex.finishRefresh(true);
                } else {
                    refreshLayoutMainIndex.finishRefresh(false);
                }
            } else {
                refreshLayoutMainIndex.finishRefresh(false);
            }

        } else if (id == RequestId.ID_SELFTEST_EXAMSUBMIT) {
            if (volleyError == null) {
                // A null parse result and a network error both show the same upload-failed toast.
                // A non-200 code shows the server message instead.
                SitReachResult imageUploadResult = JsonUtils.fromJson2(response, SitReachResult.class);
                if (imageUploadResult != null) {
                    if ("200".equals(imageUploadResult.getCode())) {

                        ToastUtil.showToast(getActivity(), "当前得分为:" + imageUploadResult.getData().getScore());
                    } else {
                        ToastUtil.showToast(getActivity(), imageUploadResult.getMsg());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "数据上传失败");
                }
            } else {
                ToastUtil.showToast(getActivity(), "数据上传失败");
            }
        }

    }

    //更新曲线
    private void updateLineChart(List<SportIndexExamData.DataDTO.ExamLineChatDTO> data) {
        // With no points, the chart shows its no-data text and the score label is hidden. Nothing
        // else on the chart is configured.
        if (data.size() == 0) {
            lineChart.setNoDataText("暂无测量数据");
            lineChart.invalidate();
            tvScore.setVisibility(View.GONE);
            return;
        }
        tvScore.setVisibility(View.VISIBLE);
        //设置x轴的颜色
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.transparent));
        //设置y轴的颜色
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.col9));
        //设置背景色
        lineChart.setDrawGridBackground(false);
        //不显示右边轴
        lineChart.getAxisRight().setEnabled(false);
        //没有描述
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        // The X range is fixed to end at 10 and Y starts at 0. Since each series uses x = 0, 1, 2
        // and so on, points from the twelfth onward fall past the axis maximum.
        lineChart.getXAxis().setAxisMaximum(10f);
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getXAxis().setAxisLineWidth(0f);
        lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        lineChart.getLegend().setFormLineWidth(1f);
        lineChart.getLegend().setFormSize(10f);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);
        // Both maps are keyed by item name, so each distinct name becomes one series. When a name
        // repeats, the id and colour of its last row win.
        HashMap<String, String> setString = new HashMap<>();
        HashMap<String, String> setColor = new HashMap<>();
        for (SportIndexExamData.DataDTO.ExamLineChatDTO dto : data) {
            setString.put(dto.getExaminationItemName(), dto.getId());
            setColor.put(dto.getExaminationItemName(), dto.getColour());
        }
        setChartDataSets(lineChart, data, setString, setColor);
        // X labels are blank because x values are only positions within a series, not dates or
        // scores.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });
        lineChart.animateX(2500);  //数据显示动画
        lineChart.invalidate();

    }

    /**
     * Keeps the rows whose item name equals name, then renumbers x from 0. For example, rows [A,
     * B, A, A] give A entries at original x 0, 2, 3, which are reset to 0, 1, 2 so each series
     * starts at 0 with no gaps.
     */
    private ArrayList<Entry> buildEntries(List<SportIndexExamData.DataDTO.ExamLineChatDTO> examLineChatList, String name) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < examLineChatList.size(); i++) {
            if (examLineChatList.get(i).getExaminationItemName().equals(name)) {
                entries.add(new Entry(i, examLineChatList.get(i).getScore()));
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).setX(i);
        }
        return entries;
    }

    /**
     * Builds one smoothed data set per name in the order HashMap returns them. Color.parseColor
     * throws IllegalArgumentException on a colour string it cannot parse. Value labels are enabled
     * but given text size 0.
     */
    private void setChartDataSets(LineChart chart, List<SportIndexExamData.DataDTO.ExamLineChatDTO> examLineChatList, HashMap<String, String> itemNames, HashMap<String, String> colors) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        for (Map.Entry<String, String> entity : itemNames.entrySet()) {
            LineDataSet dataSet = new LineDataSet(buildEntries(examLineChatList, entity.getKey()), entity.getKey());
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setColor(Color.parseColor(colors.get(entity.getKey())));
            dataSet.setCircleColor(Color.parseColor(colors.get(entity.getKey())));
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(2f);
            dataSet.setDrawCircles(false);
            dataSet.setValueTextSize(0f);
            dataSet.setDrawValues(true);
            dataSets.add(dataSet);

        }
        // All series go into one LineData, which replaces whatever the chart held before.
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        chart.invalidate();
        chart.setData(lineData);
    }
}
