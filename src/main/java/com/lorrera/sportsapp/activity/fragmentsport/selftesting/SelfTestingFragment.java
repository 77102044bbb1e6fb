/*
 * Shows the self-test screen: a radar chart of ability scores, an advice text and a two-column
 * grid of test items, all filled from one querySelfTestIndex response that reaches onResponse
 * through the shared ApiClient listener. Tapping an item opens a BMI dialog or a lung-capacity
 * dialog, or starts the item's sport activity when getSportMode recognises its name. Dialog input
 * goes out through submitData, and the matching ID_SELFTEST_HISTORY_ADD response writes the
 * evaluation back into dialog views that the fragment keeps in fields. The index is queried again
 * on pull-to-refresh, on the refresh button, on an EventBus message with code 4, and in onStart
 * when the list is empty.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.activity.mainindex.BaseSportActivity;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.adapter.SelfExamSportAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SelfTestData;
import com.lorrera.sportsapp.model.BmiResultData;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.DecimalInputFilter;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.RadarView;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfTestingFragment extends LazyFragment implements ResponseCallback {
    @BindView(R.id.recyclerViewListSport)
    RecyclerView recyclerViewListSport;
    /**
     * Shared client whose responses arrive in onResponse; this fragment registers itself as a
     * listener in onCreateView and onStart and removes itself in onDestroyView.
     */
    private ApiClient requestManager;
    @BindView(R.id.refreshLayoutMainIndex)
    SmartRefreshLayout refreshLayoutMainIndex;
    @BindView(R.id.sportRadarView)
    RadarView radarView;
    @BindView(R.id.tvRadarEmpt)
    TextView tvRadarEmpt;
    @BindView(R.id.tvSuggesttion)
    TextView tvSuggesttion;
    @BindView(R.id.tvSuggesttionEmpt)
    TextView tvSuggesttionEmpt;
    SelfExamSportAdapter adapter;
    /**
     * These four views belong to whichever input dialog was opened last and are overwritten on
     * each open, so onResponse always updates the most recent dialog.
     */
    TextView bmiResultText;
    EditText weightEdit;
    EditText heightEdit;
    TextView bmiText;
    BaseActivity activity;
    /**
     * Holds the input text of the last successful submission, so pressing confirm again with
     * unchanged input sends nothing; each dialog open resets it to empty.
     */
    private String lastInput = "";
    /**
     * Null until setupList runs; onStart uses null to mean the list was never set up and empty to
     * mean it has no data yet.
     */
    List<SelfTestData.DataBean.ItemListBean> items;
    View rootView;

    @Override
    public void loadData() {

    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        int code = event.getMessageCode();
        // Only message code 4 triggers a reload of the self-test index.
        if (code != 1 && code == 4) {
            requestManager.querySelfTestIndex(MyApplication.getCurrentUser().getToken());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so each recreated view
        // registers exactly once.
        EventBus.getDefault().unregister(this);
        requestManager.removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (requestManager == null) {
            requestManager = ApiClient.getInstance(getActivity());
            requestManager.addListener(this);
        } else {
            requestManager.addListener(this);
        }
        // An empty list with a logged-in user means the earlier query returned nothing usable, so
        // it is sent again; a null list means setup never ran.
        if (items != null) {
            if (items.size() == 0 && MyApplication.getCurrentUser() != null) {
                requestManager.querySelfTestIndex(MyApplication.getCurrentUser().getToken());
            }
        } else {
            setupList();
        }
    }


    /**
     * The inflated root is cached across view recreations; the second branch detaches it from its
     * old parent, because a view that still has a parent cannot be added to the new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        requestManager = ApiClient.getInstance(getActivity());
        requestManager.addListener(this);
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_selftesting, null);
            ButterKnife.bind(this, rootView);
            // Binding and setupList run only on first inflation, since the cached views keep their
            // adapter and listeners.
            setupList();
        }

        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Needs the bound views and requestManager, so it runs only after onCreateView has bound the
     * layout. It builds a two-column vertical grid over the items list, then sends the first index
     * query.
     */
    public void setupList() {
        refreshLayoutMainIndex.setEnableLoadMore(false);
        refreshLayoutMainIndex.setEnableRefresh(true);
        // The adapter keeps this same list instance; onResponse clears and refills it in place,
        // then notifies the adapter.
        items = new ArrayList<>();
        adapter = new SelfExamSportAdapter(items, getActivity());
        recyclerViewListSport.setNestedScrollingEnabled(true);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewListSport.setLayoutManager(manager);
        androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerViewListSport.setItemAnimator(itemAnimator);
        adapter.setOnGameClickListener(new SelfExamSportAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(int position, SelfTestData.DataBean.ItemListBean drawableRes) {
                // A null item opens BaseSportActivity. Otherwise the name decides the route: names
                // containing BMI in any case open the BMI dialog, names containing 肺活量 open the
                // lung dialog, and other names start SportsIndroduceActivity only when
                // getSportMode returns a known mode, so unmatched names do nothing.
                if (drawableRes == null) {
                    Intent intent = new Intent(getActivity(), BaseSportActivity.class);
                    startActivity(intent);
                } else {
                    if (drawableRes.getItemName().toUpperCase().indexOf("BMI") != -1) {
                        showBmiDialog(drawableRes);
                    } else if (drawableRes.getItemName().contains("肺活量")) {
                        showLungDialog(drawableRes);
                    } else {
                        if (getSportMode(drawableRes) != -1) {
                            Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
                            intent.putExtra("sportsMode", getSportMode(drawableRes));
                            intent.putExtra("sportItem", drawableRes);
                            intent.putExtra("typeFrom", 1);
                            startIntent(intent);
                        }
                    }
                }
            }
        });
        recyclerViewListSport.setAdapter(adapter);
        // Without a logged-in user no query is sent and no refresh listener is attached.
        if (MyApplication.getCurrentUser() == null) return;
        requestManager.querySelfTestIndex(MyApplication.getCurrentUser().getToken());
        refreshLayoutMainIndex.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestManager.querySelfTestIndex(MyApplication.getCurrentUser().getToken());
    }

    private void startIntent(Intent intent) {
        // Relies on the host activity being a BaseActivity, so that launchActivity handles the
        // start.
        BaseActivity parent = (BaseActivity) getActivity();
        parent.launchActivity(intent);
    }

    /**
     * Opens the height and weight dialog for a BMI item. Both fields get a DecimalInputFilter
     * built with 300.0, and the BMI label starts with an empty value.
     */
    private void showBmiDialog(SelfTestData.DataBean.ItemListBean drawableRes) {
        lastInput = "";
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_updatebmi, null, false);
        bmiResultText = view.findViewById(R.id.textViewBMIResult);
        heightEdit = view.findViewById(R.id.edHeight);
        weightEdit = view.findViewById(R.id.edWeight);
        bmiText = view.findViewById(R.id.textViewBMI);

        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new DecimalInputFilter(300.0);
        InputFilter[] inputFilters2 = new InputFilter[1];
        inputFilters2[0] = new DecimalInputFilter(300.0);
        bmiText.setText(String.format(getResources().getString(R.string.bmi), ""));
        heightEdit.setFilters(inputFilters);
        weightEdit.setFilters(inputFilters2);
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).buildDialog();
        dialog = dialog.setContentView3(view);
        CustomDialogBuilder finalDialog = dialog;
        view.findViewById(R.id.closeDlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.tvLookHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BMIHistoryActivity.class);
                // Mode 0 marks the BMI history, while the lung dialog passes the item id instead.
                intent.putExtra("sportMode", 0);
                intent.putExtra("typefrom", 1);
                intent.putExtra("title", drawableRes.getItemName());
                intent.putExtra("id", String.valueOf(drawableRes.getId()));
                startIntent(intent);
            }
        });
        view.findViewById(R.id.confirmBmi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against lastInput, so the height and weight texts are joined, e.g.
                // "175" and "70" give "17570"; identical input after a successful submit is
                // skipped.
                String currentText = heightEdit.getText().toString() + weightEdit.getText().toString();
                if (!lastInput.equals(currentText)) {
                    submitData(heightEdit.getText().toString(), weightEdit.getText().toString(), drawableRes.getId(), 0);
                }
            }
        });
        dialog.setBackgroundRes(R.color.transparent);
        dialog.showDialog();
    }

    // 肺活量
    private void showLungDialog(SelfTestData.DataBean.ItemListBean drawableRes) {
        lastInput = "";
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_updatefhl, null, false);
        // The lung dialog reuses the BMI fields: its single value field goes into heightEdit, and
        // its result text goes into bmiResultText.
        bmiResultText = view.findViewById(R.id.textViewResult);
        heightEdit = view.findViewById(R.id.edFhl);
        // 此对话框没有体重输入框
        weightEdit = null;

        InputFilter[] inputFilters_ = new InputFilter[1];
        inputFilters_[0] = new DecimalInputFilter(10000.0);
        // The value field gets a DecimalInputFilter built with 10000.0.
        heightEdit.setFilters(inputFilters_);
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).buildDialog();
        dialog = dialog.setContentView3(view);
        CustomDialogBuilder finalDialog = dialog;
        view.findViewById(R.id.closeDlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.tvLookHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BMIHistoryActivity.class);
                intent.putExtra("sportMode", drawableRes.getId());
                intent.putExtra("typefrom", 1);
                intent.putExtra("title", drawableRes.getItemName());
                intent.putExtra("id", String.valueOf(drawableRes.getId()));
                startIntent(intent);
            }
        });
        view.findViewById(R.id.confirmBmi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = heightEdit.getText().toString();
                // Submits only when the text is non-empty and its integer part is non-zero, e.g.
                // "0.5" truncates to 0 and is rejected; "3500.7" is sent as 3500.
                if (!TextUtils.isEmpty(heightEdit.getText().toString()) && (int) Double.parseDouble(heightEdit.getText().toString()) != 0) {
                    if (!lastInput.equals(currentText)) {
                        submitData("0", "0", drawableRes.getId(), (int) Double.parseDouble(heightEdit.getText().toString()));
                    }
                }
            }
        });
        dialog.setBackgroundRes(R.color.transparent);
        dialog.showDialog();
    }

    // selectMode2 为 0 时提交身高体重，否则提交肺活量数值
    private void submitData(String height, String weight, int selectMode, int selectMode2) {
        // A zero lung value selects the height and weight path; both texts must be non-empty or
        // nothing is sent and no loading dialog appears.
        if (selectMode2 == 0) {
            if (TextUtils.isEmpty(height)) return;
            if (TextUtils.isEmpty(weight)) return;
            // Height is entered in centimetres and sent in metres, e.g. "175" becomes 1.75 and is
            // formatted by "##.##" as "1.75".
            Double heightDouble = Double.parseDouble(height) / 100;
            requestManager.addSelfTestHistory(MyApplication.getCurrentUser().getToken(), DateUtils.getCurrentDateTime()
                    , 0, new DecimalFormat("##.##").format(heightDouble), weight, selectMode2, String.valueOf(selectMode));
        } else {
            requestManager.addSelfTestHeart(MyApplication.getCurrentUser().getToken(), DateUtils.getCurrentDateTime(), selectMode2, String.valueOf(selectMode));
        }

        // The activity is kept so that onResponse can dismiss this loading dialog when the
        // history-add reply arrives.
        activity = ((BaseActivity) getActivity());
        activity.showLoadingDialog("");
    }

    /**
     * Writes the BMI label as weight divided by height in metres squared, or an empty value if
     * either input is empty; e.g. 70 kg at 175 cm gives 70 / 3.0625 = 22.857, shown as "22.86".
     */
    private void updateBmi(String mHiehgt, String mWeight, TextView resultTv) {
        if (TextUtils.isEmpty(mHiehgt)) {
            resultTv.setText(String.format(getResources().getString(R.string.bmi), ""));
            return;
        }
        if (TextUtils.isEmpty(mWeight)) {
            resultTv.setText(String.format(getResources().getString(R.string.bmi), ""));
            return;
        }
        Double heightDouble = Double.parseDouble(mHiehgt) / 100;
        Double bmiDouble = Double.parseDouble(mWeight) / (heightDouble * heightDouble);
        String finalBMI = String.format("%.2f", bmiDouble);
        resultTv.setText(String.format(getResources().getString(R.string.bmi), finalBMI));
    }

    public int getSportMode(SelfTestData.DataBean.ItemListBean bean) {
        // Returns -1 for any name not listed, and the item click then does nothing. Each mode
        // accepts the plain name or the name with the 1分钟 prefix; 13 and 14 extend the list in the
        // comment below.
        int mode = -1;
//        1:跳绳  2:俯卧撑 3:仰卧起坐 4:深蹲  5：开合跳 6：高抬腿 7:平板支撑 8：单脚站立
        switch (bean.getItemName()) {
            case "1分钟跳绳":
            case "跳绳":
                mode = 1;
                break;
            case "1分钟俯卧撑":
            case "俯卧撑":
                mode = 2;
                break;
            case "1分钟仰卧起坐":
            case "仰卧起坐":
                mode = 3;
                break;
            case "1分钟深蹲":
            case "深蹲":
                mode = 4;
                break;
            case "1分钟开合跳":
            case "开合跳":
                mode = 5;
                break;
            case "1分钟高抬腿":
            case "高抬腿":
                mode = 6;
                break;
            case "1分钟平板支撑":
            case "平板支撑":
                mode = 7;
                break;
            case "1分钟单脚站立":
            case "单脚站立":
                mode = 8;
                break;
            case "1分钟左右横跳":
            case "横跳":
                mode = 13;
                break;
            case "1分钟纵跳":
            case "纵跳":
                mode = 14;
                break;
        }
        return mode;
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Every reply passes through here, so branches are chosen by requestId. On a network error
        // the loading dialog is dismissed and the refresh spinner is stopped, whatever the request
        // was.
        if (error == null) {
            if (requestId == RequestId.ID_SELFTESTINDEX_QUERY) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                }
                Log.v("resp=========", response);
                SelfTestData data = JsonUtils.fromJson2(response, SelfTestData.class);
                if (data != null) {
                    // On code 200 the radar and advice are updated first, then the grid list is
                    // replaced in place and the adapter notified; any other code shows the server
                    // message.
                    if (data.getCode().equals("200")) {
                        updateRadar(data);
                        refreshLayoutMainIndex.finishRefresh(true);
                        items.clear();
                        addItems(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayoutMainIndex.finishRefresh(true);
                        ToastUtil.showToastSafe(getContext(), data.getMsg());
                    }
                } else {
                    refreshLayoutMainIndex.finishRefresh(true);
                    ToastUtil.showToastSafe(getContext(), "数据异常");
                }
            } else if ((requestId == RequestId.ID_SELFTEST_HISTORY_ADD)) {
                BmiResultData resultData = JsonUtils.fromJson2(response, BmiResultData.class);
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                if (resultData != null) {
                    if ("200".equals(resultData.getCode())) {
                        ToastUtil.showToast(getActivity(), "当前您的身体评价为:" + resultData.getData().getEvaluate());
                        if (bmiResultText != null) {
                            bmiResultText.setText(resultData.getData().getEvaluate());
                            // A null weightEdit marks the lung dialog, so lastInput then holds
                            // only the single value; the BMI dialog also recomputes the BMI label
                            // from the current fields.
                            if (weightEdit != null && !TextUtils.isEmpty(weightEdit.getText().toString())) {
                                updateBmi(heightEdit.getText().toString(), weightEdit.getText().toString(), bmiText);
                                lastInput = heightEdit.getText().toString() + weightEdit.getText().toString();
                            } else {
                                lastInput = heightEdit.getText().toString();
                            }
                        }
                    } else {
                        ToastUtil.showToastSafe(getActivity(), resultData.getMsg());
                    }
                }
            }
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).dismissLoadingDialog();
            }
            refreshLayoutMainIndex.finishRefresh(true);
        }
    }

    /**
     * Keeps only the items whose name contains one of the R.array.trainingactions entries; break
     * stops after the first match, so an item that matches several entries is added once.
     */
    private void addItems(SelfTestData data) {
        String[] sportInitial = getResources().getStringArray(R.array.trainingactions);
        // A null or empty item list leaves the already cleared list empty.
        if (data.getData().getItemList() == null || data.getData().getItemList().size() == 0){
            return;
        }
        for (int i = 0; i < data.getData().getItemList().size(); i++) {
            for (int j = 0; j < sportInitial.length; j++) {
                if (data.getData().getItemList().get(i).getItemName().contains(sportInitial[j])) {
                    items.add(data.getData().getItemList().get(i));
                    break;
                }
            }
        }
    }

    /**
     * Shows a loading dialog that the index reply, success or error, dismisses in onResponse.
     */
    @OnClick(R.id.tvRefreshData)
    public void tvRefreshData() {
        if (MyApplication.getCurrentUser() == null) return;
        BaseActivity parent = (BaseActivity) getActivity();
        parent.showLoadingDialog(null);
        requestManager.querySelfTestIndex(MyApplication.getCurrentUser().getToken());
    }

    /**
     * Does nothing when the response has no radar object.
     */
    private void updateRadar(SelfTestData data) {
        if (data.getData().getRadar() != null) {
            SelfTestData.DataBean.RadarBean radarBean = data.getData().getRadar();
            Log.v("radarBean", radarBean.getSpeed() + "");
            // When balance, persistent, power, quick and speed are all zero, the chart is hidden
            // and the empty text is shown; heart is not part of this check.
            if (radarBean.getBalance() == 0 && radarBean.getPersistent() == 0&&radarBean.getPower() == 0&&radarBean.getQuick() == 0&&radarBean.getSpeed() == 0) {
                radarView.setVisibility(View.GONE);
                tvRadarEmpt.setVisibility(View.VISIBLE);
            } else {
                // Titles and scores are given in the same order, and each score is divided by 100,
                // e.g. power 80 is drawn as 0.8.
                String[] sportInitial = {"力量", "速度", "耐力", "灵敏", "平衡", "心肺"};
                double[] sportScroe = {radarBean.getPower() / 100.0, radarBean.getSpeed() / 100.0,
                        radarBean.getPersistent() / 100.0, radarBean.getQuick() / 100.0,
                        radarBean.getBalance() / 100.0, radarBean.getHeart() / 100.0
                };
                radarView.setData(sportScroe);
                radarView.setTitles(sportInitial);
                radarView.setVisibility(View.VISIBLE);
                tvRadarEmpt.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getData().getAdvice())) {
                tvSuggesttion.setText(String.format(getResources().getString(R.string.sportadvice), data.getData().getAdvice()));
                tvSuggesttion.setVisibility(View.VISIBLE);
                tvSuggesttionEmpt.setVisibility(View.GONE);
            } else {
                tvSuggesttionEmpt.setVisibility(View.VISIBLE);
                tvSuggesttion.setVisibility(View.GONE);
            }
            if (data.getData() != null && data.getData().getItemList() != null && data.getData().getItemList().size() != 0) {
                // Passes the first item's video URL to FileUtils.getFilePath whenever the item
                // list is non-empty.
                FileUtils.getFilePath(getActivity(), data.getData().getItemList().get(0).getVideoUrl());
            }
        }
    }
}
