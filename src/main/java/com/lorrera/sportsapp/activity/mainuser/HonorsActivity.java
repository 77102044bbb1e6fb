/*
 * Shows a paged student leaderboard plus the current user's own total time, both requested through
 * the shared ApiClient and filtered by a scope and a period. The rankParams map carries that
 * filter: a scope key (classId, grade, schoolId or cityId) set to "true" and a "type" code from 1
 * to 4. The dropdown rewrites the scope, the radio buttons rewrite the type, and each change
 * reloads page 1. Replies arrive asynchronously in onResponse, which sends leaderboard bodies to
 * parseRankList and own-score bodies to parseMyScore. initListener relies on rankRepository having
 * been assigned by initData, and onDestroy unregisters the activity from the client.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.fragments.adapter.StudentRankAdapter;
import com.lorrera.sportsapp.view.ToastUtil;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorsActivity extends BaseActivity
        implements ResponseCallback, StudentRankAdapter.OnStudentRankListener, DropdownButton.OnDropItemSelectListener {
    /**
     * These annotated fields are assigned by HonorsActivity_ViewBinding's constructor and reset to
     * null by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.myIcon)
    CircleImageView myIcon;//我的头像
    @BindView(R.id.myScore)
    TextView myScore;   //我的积分
    @BindView(R.id.daySort)
    RadioButton daySort;    //日排行
    @BindView(R.id.weekSort)
    RadioButton weekSort;   //周排行
    @BindView(R.id.holidaySort)
    RadioButton holidaySort; //节假日排行
    @BindView(R.id.termSort)
    RadioButton termSort; //学期排行
    @BindView(R.id.schoolGradeClass)
    DropdownButton schoolGradeClass;   //班级，年级，学校，浙北四市下拉切换
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;  //下拉刷新
    @BindView(R.id.rankList)
    RecyclerView rankList;  //排行显示表

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_honors;
    }

    /**
     * Assigned in initData from ApiClient.getInstance; every request goes through it, and its
     * answers reach onResponse once this activity is registered as a listener.
     */
    private ApiClient rankRepository;
    private String logTag = "HonorsFragment";

    private List<DropdownButton.DropdownItem> dropdownItems;    //下拉单元
    /**
     * A single list instance shared with rankAdapter; parseRankList and onItemSelected change it
     * in place and then only notify the adapter, which was built over this same list.
     */
    private List<StudentRankAdapter.StudentRankItem> rankItems; //排行
    /**
     * Filter sent with every leaderboard request: scope keys mapped to "true", and the period
     * under "type" as a decimal string.
     */
    private Map<String, String> rankParams;
    private StudentRankAdapter rankAdapter;

    private void initDropdown() {
        // Defaults are set only while the map is still absent: class scope and period 1, which is
        // the code changeRankList uses for the day button.
        if (rankParams == null) {
            rankParams = new HashMap<>();
            rankParams.put("classId", "true");//默认班级
            rankParams.put("type", "1"); //默认当日
        }

        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }

        if (dropdownItems == null) {
            dropdownItems = new ArrayList<>();
        }

        // Positions 0 to 3 of this list are the indexes that onItemSelected switches on: 0 sets
        // classId, 1 grade, 2 schoolId and 3 cityId.
        DropdownButton.DropdownItem item = new DropdownButton.DropdownItem(getString(R.string.bj));
        dropdownItems.add(item);

        item = new DropdownButton.DropdownItem(getString(R.string.nj));
        dropdownItems.add(item);

        item = new DropdownButton.DropdownItem(getString(R.string.school));
        dropdownItems.add(item);

        item = new DropdownButton.DropdownItem(getString(R.string.zb));
        dropdownItems.add(item);


        schoolGradeClass.setData(dropdownItems);
        schoolGradeClass.setMenuWidth((int) getResources().getDimension(R.dimen.dimen_size_104_dp));
        schoolGradeClass.setOnDropItemSelectListener(this);
    }

    private void initRankList() {
        // Pull-to-refresh reloads page 1. Load-more asks for the page after the last one held,
        // derived from the row count: with 45 rows getLoadedPages returns 3, so page 4 is
        // requested.
        swiperefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                int curPageIndex = getLoadedPages();
                loadRankPage(rankParams, curPageIndex + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRankPage(rankParams, 1);
            }
        });


        // The adapter and layout manager are created only once, over the shared rankItems list,
        // and are attached only when the RecyclerView has been bound.
        if (rankAdapter == null) {
            rankAdapter = new StudentRankAdapter(this, rankItems);
            rankAdapter.setOnStudentRankListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            if (rankList != null) {
                rankList.setLayoutManager(layoutManager);
                rankList.setAdapter(rankAdapter);
            }
        }
    }

    /**
     * Turns the string filter into the five flags and the period code that queryStudentRank takes.
     * The page size is fixed at 20, which getLoadedPages and the rank numbering in parseRankList
     * also assume. An absent key gives false, and Boolean.valueOf yields true only for "true" in
     * any letter case. A null map sends nothing. A missing or non-numeric type makes
     * Integer.valueOf throw; that is caught and logged, and no request goes out.
     */
    private void loadRankPage(Map<String, String> paramsMap, int pageidx) {
        if (paramsMap != null) {
            try {
                boolean cityParam = false, areaParam = false, schoolParam = false, gradeParam = false, classParam = false;
                if (paramsMap.containsKey("cityId")) {
                    cityParam = Boolean.valueOf(paramsMap.get("cityId"));
                }

                if (paramsMap.containsKey("areaId")) {
                    areaParam = Boolean.valueOf(paramsMap.get("areaId"));
                }

                if (paramsMap.containsKey("schoolId")) {
                    schoolParam = Boolean.valueOf(paramsMap.get("schoolId"));
                }

                if (paramsMap.containsKey("grade")) {
                    gradeParam = Boolean.valueOf(paramsMap.get("grade"));
                }
                if (paramsMap.containsKey("classId")) {
                    classParam = Boolean.valueOf(paramsMap.get("classId"));
                }
                int typeParam = Integer.valueOf(paramsMap.get("type"));

                // Loading page 1 re-enables load-more, which parseRankList switches off with
                // finishLoadMoreWithNoMoreData once every row is held.
                if (pageidx == 1) {
                    swiperefreshlayout.setNoMoreData(false);
                }
                // The reply is not returned here; it reaches onResponse as ID_STUDENT_RANK.
                // Without a current user, the getToken call throws and the catch block logs it.
                rankRepository.queryStudentRank(cityParam, areaParam, schoolParam,
                        gradeParam, classParam, pageidx, 20, typeParam,
                        MyApplication.getCurrentUser().getToken());
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(logTag, "reqStudentRank wrong parm,exp=" + ex.getMessage());
            }
        }
    }

    /**
     * Only shows a toast when there is no user or token; the loading in initData still goes ahead.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            Toast.makeText(this, "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
    }

    /**
     * Drops this activity from the client's listeners, pairing the addListener call in
     * initListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rankRepository != null) {
            rankRepository.removeListener(this);
        }
    }

    @Override
    protected void initListener() {
        rankRepository.addListener(this);
    }

    /**
     * rankRepository is assigned first because the other steps use it. initDropdown must run
     * before loadRankPage and queryMyRank, since it creates rankParams with its default type. The
     * own-score request is skipped when no user is set, but the leaderboard request is still
     * attempted.
     */
    @Override
    protected void initData() {
        rankRepository = ApiClient.getInstance(this);
        initDropdown();
        initRankList();
        loadRankPage(rankParams, 1);
        if (MyApplication.getCurrentUser() != null) {
            rankRepository.queryMyRank(Integer.valueOf(rankParams.get("type")),
                    MyApplication.getCurrentUser().getToken());
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        handleBackPressed();
    }

    /**
     * 切换日/周/月/学期排行并重新加载
     * @param view
     */
    @OnClick({R.id.daySort, R.id.holidaySort, R.id.termSort, R.id.weekSort})
    public void changeRankList(View view) {
        // The clicked view id picks the period code: day 1, week 2, holiday 3, term 4. Any other
        // id returns without reloading. The same codes choose the label in parseMyScore and are
        // passed on in onRankClick.
        int rankType = 1;
        List<StudentRankAdapter.StudentRankItem> rankItems = this.rankItems;
        switch (view.getId()) {
            case R.id.daySort:
                rankType = 1;
                break;
            case R.id.weekSort:
                rankType = 2;
                break;
            case R.id.holidaySort:
                rankType = 3;
                break;
            case R.id.termSort:
                rankType = 4;
                break;
            default:
                return;
        }

        // The rows are not cleared here. The old rows stay visible until the page 1 reply arrives;
        // its pageNum of 1 makes parseRankList clear the list before adding.
        if (rankAdapter != null) {
            rankAdapter.updateStudents(rankItems);
        }
        rankParams.put("type", String.valueOf(rankType));
        loadRankPage(rankParams, 1);
        // The own total is requested again for the new period, so both replies follow the selected
        // button.
        rankRepository.queryMyRank(rankType, MyApplication.getCurrentUser().getToken());
    }

    /**
     * Each case leaves one scope key set to "true" and removes the others, because loadRankPage
     * reads all five keys. For position 1 only grade remains, which gives queryStudentRank(false,
     * false, false, true, false, ...). An unknown position keeps the previous scope but still
     * clears and reloads.
     */
    @Override
    public void onItemSelected(int pos) {
        switch (pos) {
            case 0: //班级
                rankParams.remove("cityId");
                rankParams.remove("areaId");
                rankParams.remove("schoolId");
                rankParams.remove("grade");
                rankParams.put("classId", "true");
                break;
            case 1: //年级
                rankParams.remove("cityId");
                rankParams.remove("areaId");
                rankParams.remove("schoolId");
                rankParams.put("grade", "true");
                rankParams.remove("classId");
                break;
            case 2: //学校
                rankParams.remove("cityId");
                rankParams.remove("areaId");
                rankParams.put("schoolId", "true");
                rankParams.remove("grade");
                rankParams.remove("classId");
                break;
            case 3: //浙北四市
                rankParams.put("cityId", "true");
                rankParams.remove("areaId");
                rankParams.remove("schoolId");
                rankParams.remove("grade");
                rankParams.remove("classId");
                break;
            default:
                break;
        }

        // Emptying the list at once hides the old scope's rows, and getLoadedPages counts from
        // zero until the reply arrives.
        rankItems.clear();
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }

        loadRankPage(rankParams, 1);
    }

    /**
     * Counts the pages held by rounding the row count up to whole pages of 20. For example, 40
     * rows give 2 and 41 give 3. An empty list gives 0, so load-more then asks for page 1.
     */
    private int getLoadedPages() {
        String rankType = rankParams.get("type");

        int pageNum = 0;
        if (rankItems != null && rankItems.size() > 0) {
            int modulus = rankItems.size() % 20;
            int number = rankItems.size() / 20;
            pageNum = number + (modulus == 0 ? 0 : 1);
        }

        return pageNum;
    }

    /**
     * Expects a body whose code is 200 and whose data object holds list, pageNum, total and pages.
     * Page 1 replaces the held rows and later pages append. A code other than 200, or any parse
     * failure, ends refresh and load-more as failed and shows a toast. A missing data object or
     * list throws into that same catch block.
     */
    private void parseRankList(String respMsg) {
        if (TextUtils.isEmpty(respMsg)) {
            ToastUtil.showToast(this, "获取榜单响应为空!");
        } else {
            try {
                JSONObject json = new JSONObject(respMsg);
                int code = json.optInt("code");
                if (code == 200) {
                    // Both indicators are ended because the reply does not say whether a refresh
                    // or a load-more started the request.
                    swiperefreshlayout.finishLoadMore(true);
                    swiperefreshlayout.finishRefresh(true);

                    JSONObject data = json.optJSONObject("data");
                    int pages = data.optInt("pages");
                    Log.i(logTag, "pages=" + pages + " curPageIndex=" + getLoadedPages());
                    JSONArray arrayData = data.getJSONArray("list");
                    int pageNum = data.optInt("pageNum");
                    if (arrayData != null && arrayData.length() > 0) {
                        int total = data.optInt("total");

                        if (pageNum == 1) {
                            rankItems.clear();
                        }



                        for (int idx = 0; idx < arrayData.length(); ++idx) {
                            JSONObject item = arrayData.optJSONObject(idx);
                            StudentRankAdapter.StudentRankItem newItem = new StudentRankAdapter.StudentRankItem();
                            newItem.id = item.optString("id");
                            newItem.duration = item.optString("sumDuration");
                            newItem.studentName = item.optString("name");
                            // Rank numbers continue across pages: on page 3, the first entry
                            // becomes (3 - 1) * 20 + 1 = 41.
                            newItem.rankType = (pageNum - 1) * 20 + (idx + 1);
                            newItem.level = item.optString("level");
                            newItem.avatarUrl = item.isNull("image") ? null : item.optString("image");
                            newItem.score = item.optInt("sumExperienceValue");
                            rankItems.add(newItem);
                        }

                        if (rankAdapter != null) {
                            rankAdapter.notifyDataSetChanged();
                        }


                        // When the held count reaches the server's total, load-more stays off
                        // until loadRankPage requests page 1 again.
                        if (total == rankItems.size()) {
                            swiperefreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty list clears every held row, whatever pageNum was.
                        rankItems.clear();
                        rankAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(this, "榜单目前为空!");
                    }
                } else {
                    swiperefreshlayout.finishLoadMore(false);
                    swiperefreshlayout.finishRefresh(false);
                    ToastUtil.showToast(this, json.optString("msg"));
                }
            } catch (Exception ex) {
                swiperefreshlayout.finishLoadMore(false);
                swiperefreshlayout.finishRefresh(false);
                ex.printStackTrace();
                Log.e(logTag, "processItemPage exp=" + ex.getMessage());
                ToastUtil.showToast(this, "获取榜单消息格式异常!");
            }


        }
    }

    /**
     * Expects data to be an array. It adds up sumDuration over all entries and takes the first
     * non-empty image as the avatar that Glide loads into myIcon. The label comes from the type in
     * rankParams when the reply is parsed, and a type outside 1 to 4 leaves the text unchanged.
     * For entries of 30 and 60, the text is filled with formatMinutes(90), which is "1.5".
     */
    private void parseMyScore(String respMsg) {
        if (TextUtils.isEmpty(respMsg)) {
            return;
        } else {
            try {
                JSONObject json = new JSONObject(respMsg);
                int code = json.optInt("code");
                if (code == 200) {
                    JSONArray arrays = json.optJSONArray("data");
                    if (arrays == null || arrays.length() < 1) {
                        return;
                    }

                    int durationVal = 0;
                    String iconUrl = null;
                    for (int idx = 0; idx < arrays.length(); ++idx) {
                        JSONObject obj = arrays.getJSONObject(idx);
                        durationVal += obj.optInt("sumDuration"); //累加
                        String src = obj.isNull("image") ? null : obj.optString("image");
                        if (!TextUtils.isEmpty(src) && TextUtils.isEmpty(iconUrl)) {
                            iconUrl = src;
                        }
                    }

                    boolean bDay = false;
                    boolean bWeek = false;
                    boolean bHoliday = false;
                    boolean bTerm = false;

                    String rankType = rankParams.get("type");
                    switch (rankType) {
                        case "1":
                            bDay = true;
                            break;
                        case "2":
                            bWeek = true;
                            break;
                        case "3":
                            bHoliday = true;
                            break;
                        case "4":
                            bTerm = true;
                            break;
                        default:
                            break;
                    }
                    if (bDay) {
                        myScore.setText(String.format("我的成绩: 今日%1$s分钟", formatMinutes(durationVal)));
                    } else if (bWeek) {
                        myScore.setText(String.format("我的成绩: 本周%1$s分钟", formatMinutes(durationVal)));
                    } else if (bHoliday) {
                        myScore.setText(String.format("我的成绩: 本月%1$s分钟", formatMinutes(durationVal)));
                    } else if (bTerm) {
                        myScore.setText(String.format("我的成绩: 本学期%1$s分钟", formatMinutes(durationVal)));
                    }

                    ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                            .load(iconUrl)
                            .thumbnail(0.3f)
                            .placeholder(R.drawable.tp_tx))
                            .error(R.drawable.tp_tx))
                            .into(myIcon);
                } else {
                    ToastUtil.showToast(this, json.optString("msg"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(logTag, "processItemPage exp=" + ex.getMessage());
                ToastUtil.showToast(this, "我的成绩消息格式异常!");
            }
        }
    }

    /**
     * Converts minutes to hours. A whole number of hours prints without a decimal, and any other
     * value prints with one decimal: 120 gives "2", 90 gives "1.5" and 100 gives "1.7".
     * Locale.ROOT keeps a dot as the separator so that Double.parseDouble can read the text back.
     */
    public String formatMinutes(int minutes) {
        double minuteVal = minutes;
        double asHour = minuteVal / 60.0;
        // Rounds by formatting with String.format in the root locale, then parsing the result
        // back.
        double asHourAtFormat = Double.parseDouble(String.format(Locale.ROOT, "%.1f", asHour));
        // Comparing the exact quotient with the integer division tells whether the hours are
        // whole, and that selects the form without ".0".
        int val = minutes / 60;
        return asHour == val ? String.valueOf(val) : String.valueOf(asHourAtFormat);
    }

    /**
     * Dispatches client replies by request id. A failed leaderboard request ends both refresh and
     * load-more as failed and shows a toast. A failed own-score request is ignored.
     */
    @Override
    public void onResponse(RequestId reqID, VolleyError error, String respMsg) {
        switch (reqID) {
            case ID_STUDENT_RANK:
                if (error == null) {
                    // Refresh is ended before parsing; parseRankList may then end it again with
                    // its own result.
                    swiperefreshlayout.finishRefresh(true);
                    parseRankList(respMsg);
                } else {
                    swiperefreshlayout.finishRefresh(false);
                    swiperefreshlayout.finishLoadMore(false);
                    ToastUtil.showToast(this, "获取榜单失败!");
                }
                break;
            case ID_STUDENT_MYRANK:
                if (error == null) {
                    parseMyScore(respMsg);
                }
                break;
            default:
                break;
        }
    }

    //榜单点击列表
    @Override
    public void onRankClick(int position, StudentRankAdapter.StudentRankItem item) {
        // Opens the training report for the tapped student, passing the current period code.
        // item.duration must be an integer string, because Integer.parseInt throws on anything
        // else and nothing here catches it.
        Intent intent = new Intent(this, TrainingReportActivity.class);
        intent.putExtra("myScore", Integer.parseInt(item.duration));
        intent.putExtra("studentName", item.studentName);   //学生名称
        intent.putExtra("type", Integer.valueOf(rankParams.get("type"))); //伪常量： 今日，本周，本月，本学期
        intent.putExtra("image", item.avatarUrl);//头像
        intent.putExtra("id", item.id); //学生编号
        launchActivity(intent);

    }
}
