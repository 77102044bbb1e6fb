/*
 * Shows a paged student leaderboard with four time-range tabs (day, week, holiday and term), a
 * four-entry scope dropdown and the user's own score. requestParams holds the current scope flag
 * and tab type. requestRank turns these into a query for the next 50-row page of the current tab's
 * list, and onResponse sends the reply to processRankResponse, which appends rows to the list that
 * was current when the request went out. Each tab keeps its own list, so switching tabs shows
 * cached rows and fetches only when that list is empty, while a scope change clears all four. The
 * ApiClient listener is added in onStart and removed in onStop, and onStart sends requests only
 * when the current user has a token.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.fragments.adapter.StudentRankAdapter;
import com.lorrera.sportsapp.utils.BitmapCache;
import com.lorrera.sportsapp.view.ToastUtil;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own refresh, API, row-click and dropdown listener, so every callback reads and
 * writes the same requestParams and per-tab lists.
 */
public class HonorsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ResponseCallback, StudentRankAdapter.OnStudentRankListener, DropdownButton.OnDropItemSelectListener {

    @BindView(R.id.myIcon)
    CircleImageView myIcon;
    //网络图片加载
    private ImageLoader imageLoader;
    /**
     * Built once in the first onCreateView and stopped in onDestroy; imageLoader shares it with a
     * BitmapCache.
     */
    private RequestQueue requestQueue;

    @BindView(R.id.myScore)
    TextView myScore;
    @BindView(R.id.daySort)
    RadioButton daySort;
    @BindView(R.id.weekSort)
    RadioButton weekSort;
    @BindView(R.id.holidaySort)
    RadioButton holidaySort;
    @BindView(R.id.termSort)
    RadioButton termSort;
    @BindView(R.id.schoolGradeClass)
    DropdownButton schoolGradeClass;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.rankList)
    RecyclerView rankList;

    //requestParams
    private Map<String, String> requestParams;

    private List<DropdownButton.DropdownItem> dropdownItems;

    /**
     * Rows cached per tab. Their sizes drive paging, because the next page index is worked out
     * from how many rows a list already holds.
     */
    private List<StudentRankAdapter.StudentRankItem> dayList, weekList, holidayList, termList;
    /** The lists of the tabs whose rank pages were asked for, oldest first; each reply goes to its own. */
    private final LinkedList<List<StudentRankAdapter.StudentRankItem>> requestedLists = new LinkedList<>();

    private String logTag = "HonorsFragment";

    private StudentRankAdapter rankAdapter;

    private ApiClient rankApi;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_honors, container, false);

        ButterKnife.bind(this, root);

        //init api
        rankApi = ApiClient.getInstance(getActivity());
        // Only the first view creation builds the queue; a recreated view reuses it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }

        // Must run before initRankList, which hands dayList to the adapter and would pass null on
        // the first creation if the lists did not exist yet.
        initDropdown();

        initRankList();

        return root;
    }

    /**
     * 初始化下拉按钮
     */
    private void initDropdown() {
        // Starts at class scope with type 1 (day). Scope values are the string "true", which
        // requestRank reads back with Boolean.valueOf; the null check keeps the chosen scope and
        // tab when the view is recreated.
        if (requestParams == null) {
            requestParams = new HashMap<>();
            requestParams.put("classId", String.valueOf(true));
            requestParams.put("type", "1");
        }

        // Each list is created once per fragment instance. The adapter and requestedLists hold
        // references to these same objects, so they are cleared and appended to in place and never
        // replaced.
        if (dayList == null) {
            dayList = new ArrayList<>();
        }

        if (weekList == null) {
            weekList = new ArrayList<>();
        }

        if (holidayList == null) {
            holidayList = new ArrayList<>();
        }

        if (termList == null) {
            termList = new ArrayList<>();
        }

        if (dropdownItems == null) {
            dropdownItems = new ArrayList<>();
        }
        // The items are rebuilt on every view creation and would be duplicated without this clear.
        dropdownItems.clear();

        // The order of these four entries defines positions 0 to 3, which onItemSelected maps to
        // the classId, grade, schoolId and cityId keys.
        DropdownButton.DropdownItem dropdownItem = new DropdownButton.DropdownItem(getContext().getString(R.string.bj));
        dropdownItems.add(dropdownItem);
        dropdownItem = new DropdownButton.DropdownItem(getContext().getString(R.string.nj));
        dropdownItems.add(dropdownItem);
        dropdownItem = new DropdownButton.DropdownItem(getContext().getString(R.string.school));
        dropdownItems.add(dropdownItem);
        dropdownItem = new DropdownButton.DropdownItem(getContext().getString(R.string.zb));
        dropdownItems.add(dropdownItem);

        schoolGradeClass.setData(dropdownItems);
        schoolGradeClass.setMenuWidth((int) getResources().getDimension(R.dimen.dimen_size_104_dp));

        schoolGradeClass.setOnDropItemSelectListener(this);
    }

    /**
     * 初始化成绩单列表
     */
    private void initRankList() {
        // Sizes and offsets are in pixels. setSize(0) selects SwipeRefreshLayout.LARGE, the
        // spinner travels from 100 to 200 px with scaling, and a refresh starts after a 100 px
        // pull.
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swiperefreshlayout.setSize(0);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        swiperefreshlayout.setProgressViewOffset(true,
                100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);

        swiperefreshlayout.setOnRefreshListener(this);


        // The adapter is built once with dayList, which matches the initial type 1; tab switches
        // later give it another list through updateStudents.
        if (rankAdapter == null) {
            rankAdapter = new StudentRankAdapter(getContext(), dayList);
            rankAdapter.setOnStudentRankListener(this);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (rankList != null) {
            rankList.setLayoutManager(layoutManager);
            rankList.setAdapter(rankAdapter);
        }
    }

    /**
     * 请求排行榜
     *
     * @param requestParams
     */
    private void requestRank(final Map<String, String> requestParams) {
        // Only keys present with the value "true" become true flags. Absent keys stay false, so
        // the one scope key left by initDropdown or onItemSelected is the one sent.
        if (requestParams == null) {
            return;
        }

        try {
            boolean isCityReq = false;
            boolean isAreaReq = false;
            boolean isSchoolReq = false;
            boolean isGradeReq = false;
            boolean isClassReq = false;
            if (requestParams.containsKey("cityId")) {
                isCityReq = Boolean.valueOf(requestParams.get("cityId"));
            }

            if (requestParams.containsKey("areaId")) {
                isAreaReq = Boolean.valueOf(requestParams.get("areaId"));
            }

            if (requestParams.containsKey("schoolId")) {
                isSchoolReq = Boolean.valueOf(requestParams.get("schoolId"));
            }

            if (requestParams.containsKey("grade")) {
                isGradeReq = Boolean.valueOf(requestParams.get("grade"));
            }

            if (requestParams.containsKey("classId")) {
                isClassReq = Boolean.valueOf(requestParams.get("classId"));
            }

            // Integer.valueOf throws on a missing or non-numeric type; the catch below logs it and
            // nothing is sent or enqueued.
            int type = Integer.valueOf(requestParams.get("type"));

            //获取当前的pageIndex
            int curPageIndex = getCurPage();
            // Pages are 1-based. An empty list gives page 0 and requests page 1; a list of 100
            // rows gives page 2 and requests page 3.
            int nextPageIndex = curPageIndex + 1;

            // Enqueued before the query so onResponse can pop it for the matching reply. The
            // pairing relies on rank replies arriving in request order, and the page size of 50
            // below must match the divisor in getCurPage.
            requestedLists.add(getCurList());
            rankApi.queryStudentRank(isCityReq, isAreaReq, isSchoolReq, isGradeReq,
                    isClassReq, nextPageIndex, 50, type, MyApplication.getCurrentUser().getToken());
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(logTag, "reqStudentRank wrong parm,exp=" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(logTag, "onStart");

        //监听
        rankApi.addListener(this);

        //获取token
        if (MyApplication.getCurrentUser() == null ||
                TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            // Without a token, neither the rank query nor the my-score query is sent, but the
            // listener stays registered until onStop.
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
            return;
        }


        // Runs on every start, so coming back to the fragment asks for the next page of the
        // current list instead of reloading it; the my-score query uses the same type.
        requestRank(requestParams);

        rankApi.queryMyRank(Integer.valueOf(requestParams.get("type")),
                MyApplication.getCurrentUser().getToken());
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(logTag, "onStop");

        if (rankApi != null) {
            rankApi.removeListener(this);
        }
        // Replies to these requests no longer reach this fragment.
        requestedLists.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue behind imageLoader, created in the first onCreateView.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @OnClick(R.id.goBack)
    public void OnBackClicked() {
        navigateTo(MainMenuFragment.class, null);
    }

    // Does not navigate; always returns false.
    public boolean navigateTo(Class<? extends BaseFragment> clazz, Bundle args) {
        return false;
    }

    /**
     * Tab types 1 to 4 map day, week, holiday and term to their own lists. The adapter switches to
     * the chosen list at once, and a fetch happens only when that list is empty, for example on a
     * tab's first visit or after a scope change.
     */
    @OnClick({R.id.daySort, R.id.weekSort, R.id.holidaySort, R.id.termSort})
    void changeRankList(View v) {
        List<StudentRankAdapter.StudentRankItem> l = null;
        int tagType = 1;
        switch (v.getId()) {
            case R.id.daySort:
                l = dayList;
                tagType = 1;
                break;
            case R.id.weekSort:
                l = weekList;
                tagType = 2;
                break;
            case R.id.holidaySort:
                l = holidayList;
                tagType = 3;
                break;
            case R.id.termSort:
                l = termList;
                tagType = 4;
                break;
            default:
                return;
        }

        if (rankAdapter != null) {
            rankAdapter.updateStudents(l);
        }

        // Updated before requestRank so that getCurPage and getCurList resolve to the newly chosen
        // list.
        requestParams.put("type", String.valueOf(tagType));

        if (l == null || l.size() < 1) {
            //重新请求
            swiperefreshlayout.setRefreshing(true);
            requestRank(requestParams);
        }

        // The user's own score is requested on every tab click, even when cached rows are shown.
        rankApi.queryMyRank(tagType, MyApplication.getCurrentUser().getToken());
    }

    @Override
    public void onItemSelected(int position) {
        // Each position leaves exactly one scope key set to "true" and removes the others, and
        // areaId is removed in every case. A position outside 0 to 3 keeps the scope as it was but
        // still clears and refetches below.
        switch (position) {
            case 0:
                requestParams.remove("cityId");
                requestParams.remove("areaId");
                requestParams.remove("schoolId");
                requestParams.remove("grade");
                requestParams.put("classId", String.valueOf(true));
                break;
            case 1:
                requestParams.remove("cityId");
                requestParams.remove("areaId");
                requestParams.remove("schoolId");
                requestParams.put("grade", String.valueOf(true));
                requestParams.remove("classId");
                break;
            case 2:
                requestParams.remove("cityId");
                requestParams.remove("areaId");
                requestParams.put("schoolId", String.valueOf(true));
                requestParams.remove("grade");
                requestParams.remove("classId");
                break;
            case 3:
                requestParams.put("cityId", String.valueOf(true));
                requestParams.remove("areaId");
                requestParams.remove("schoolId");
                requestParams.remove("grade");
                requestParams.remove("classId");
                break;
        }

        //全部清空
        dayList.clear();
        weekList.clear();
        holidayList.clear();
        termList.clear();

        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }

        // The emptied current list makes getCurPage return 0, so this fetch starts again at page
        // 1. The other tabs refetch when they are next opened, because changeRankList then finds
        // them empty.
        requestRank(requestParams);
    }

    /**
     * Counts the pages already loaded for the current type as the ceiling of size / 50. For
     * example, 120 rows give 2 + 1 = 3, 100 rows give 2, and an empty list or an unknown type
     * gives 0.
     */
    private int getCurPage() {
        int page = 0;
        List<StudentRankAdapter.StudentRankItem> curList = null;
        switch (requestParams.get("type")) {
            case "1":
                curList = dayList;
                break;
            case "2":
                curList = weekList;
                break;
            case "3":
                curList = holidayList;
                break;
            case "4":
                curList = termList;
                break;
        }

        if (curList != null && curList.size() > 0) {
            //获取当前的list
            final int totalCount = curList.size();
            page = totalCount / 50 + (totalCount % 50 == 0 ? 0 : 1);
        }


        return page;
    }

    /**
     * True only when rows are loaded and the loaded page count reaches the server's pages, e.g. 3
     * loaded with pages 3. With nothing loaded it is false, so a first page is always appended. It
     * checks the currently selected type's list, not the list the reply was requested for.
     */
    private boolean isAllLoaded(int pages) {
        boolean isAllLoaded = false;
        int curPage = getCurPage();
        if (curPage > 0 && curPage >= pages) {
            isAllLoaded = true;
        }

        return isAllLoaded;
    }

    /**
     * Unlike getCurPage, this falls back to dayList for an unknown type, so requestRank never
     * enqueues null.
     */
    private List<StudentRankAdapter.StudentRankItem> getCurList() {

        List<StudentRankAdapter.StudentRankItem> curList = dayList;
        switch (requestParams.get("type")) {
            case "1":
                curList = dayList;
                break;
            case "2":
                curList = weekList;
                break;
            case "3":
                curList = holidayList;
                break;
            case "4":
                curList = termList;
                break;
        }

        return curList;
    }

    /**
     * Appends one page of rows to the list of the tab it was asked for. A response with a code
     * other than 200 shows the server's msg.
     */
    private void processRankResponse(String response, List<StudentRankAdapter.StudentRankItem> requestedList) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "获取榜单响应为空!");
            return;
        }

        try {
            JSONObject jso = new JSONObject(response);
            // A missing code reads as 0, so it takes the failure branch and shows msg.
            if (jso.optInt("code") == 200) {
                //成功
                JSONObject jsoBody = jso.optJSONObject("data");

                //获取总共pages
                int pages = jsoBody.optInt("pages");

                Log.i(logTag, "pages=" + pages + " curPageIndex=" + getCurPage());

                // Checked before anything is appended: once the loaded count reaches pages, later
                // replies add no rows.
                if (isAllLoaded(pages)) {
                    ToastUtil.showToast(getActivity(), "已经全部加载!");
                    return;
                }

                // getJSONArray throws when list is absent, and a missing data object makes jsoBody
                // null; either way the catch reports a format error.
                JSONArray rankArray = jsoBody.getJSONArray("list");

                if (rankArray != null && rankArray.length() > 0) {


                    JSONObject jsoItem = null;
                    StudentRankAdapter.StudentRankItem item;

                    //获取请求时的list
                    List<StudentRankAdapter.StudentRankItem> curList = requestedList;

                    for (int i = 0; i < rankArray.length(); i++) {
                        jsoItem = rankArray.optJSONObject(i);
                        item = new StudentRankAdapter.StudentRankItem();

                        //设置item字段
                        item.id = jsoItem.optString("id");
                        // Each row's position continues from the requested list's current size;
                        // with 50 rows already present, the first new row gets 51.
                        item.rankType = curList.size() + 1;
                        item.studentName = jsoItem.optString("name");
                        item.level = jsoItem.optString("level");
                        // isNull covers both an absent key and JSON null. Without it, optString
                        // would turn JSON null into the text "null" instead of leaving avatarUrl
                        // null.
                        item.avatarUrl = jsoItem.isNull("image") ? null : jsoItem.optString("image");
                        item.score = jsoItem.optInt("sumExperienceValue");


                        curList.add(item);
                    }

                    // One notify covers the whole page, after all of its rows are added.
                    if (rankAdapter != null) {
                        rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    //榜单为空
                    ToastUtil.showToast(getActivity(), "榜单目前为空!");
                    return;
                }
            } else {
                //获取失败
                ToastUtil.showToast(getActivity(), jso.optString("msg"));
            }


        } catch (Exception e) {
            e.printStackTrace();

            Log.e(logTag, "processItemPage exp=" + e.getMessage());

            ToastUtil.showToast(getActivity(), "获取榜单消息格式异常!");
        }
    }

    /**
     * Adds up sumExperienceValue over every entry of the data array into one score, and keeps the
     * first non-empty image as avatar. A missing or empty array leaves the score label unchanged.
     */
    private void processMyRankResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jso = new JSONObject(response);
            if (jso.optInt("code") == 200) {
                //成功
                JSONArray jsoBody = jso.optJSONArray("data");
                if (jsoBody == null || jsoBody.length() < 1) {
                    return;
                }

                //需要求和
                int curScore = 0;
                String scoreString = null;
                String avatar = null;
                JSONObject jsoItem;
                for (int i = 0; i < jsoBody.length(); i++) {
                    jsoItem = jsoBody.getJSONObject(i);
                    curScore = curScore + jsoItem.optInt("sumExperienceValue");
                    scoreString = jsoItem.isNull("image") ? null : jsoItem.optString("image");

                    if (!TextUtils.isEmpty(scoreString) && TextUtils.isEmpty(avatar)) {
                        avatar = scoreString;
                    }
                }



                // The label follows the type selected when the reply is handled, not when it was
                // requested. An unknown type leaves 0, and no label is set.
                int type = 0;
                switch (requestParams.get("type")) {
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    case "3":
                        type = 3;
                        break;
                    case "4":
                        type = 4;
                        break;
                }

                switch (type) {
                    case 1:
                        myScore.setText(String.format("我的成绩: 今日%d$", curScore));
                        break;
                    case 2:
                        myScore.setText(String.format("我的成绩: 本周%d$", curScore));
                        break;
                    case 3:
                        myScore.setText(String.format("我的成绩: 暑期%d$", curScore));
                        break;
                    case 4:
                        myScore.setText(String.format("我的成绩: 学期%d$", curScore));
                        break;
                }

                // the avatar is looked up but not shown
                TextUtils.isEmpty(avatar);
            } else {
                //获取失败
                ToastUtil.showToast(getActivity(), jso.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(logTag, "processItemPage exp=" + e.getMessage());

            ToastUtil.showToast(getActivity(), "我的成绩消息格式异常!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String s) {
        // Replies that arrive after the fragment is detached are dropped, because getActivity,
        // which the toasts need, may then be null.
        if (!isAdded()) {
            return;
        }

        switch (requestId) {
            case ID_STUDENT_RANK:
                //取消刷新
                swiperefreshlayout.setRefreshing(false);
                // Polled for successes and failures alike, so a failed page still uses up its
                // entry and later replies stay paired with their own lists.
                List<StudentRankAdapter.StudentRankItem> requestedList = requestedLists.poll();

                if (volleyError == null) {
                    //成功
                    processRankResponse(s, requestedList);
                } else {
                    //失败
                    ToastUtil.showToast(getActivity(), "获取榜单失败!");
                }
                break;
            case ID_STUDENT_MYRANK:
                // Errors from the my-score query are ignored, and the previous label stays.
                if (volleyError == null) {
                    processMyRankResponse(s);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A pull appends a page instead of replacing the rows; onResponse stops the spinner when the
     * rank reply arrives.
     */
    @Override
    public void onRefresh() {
        //根据已经有的items数量pageSize计算下一个请求数据
        requestRank(requestParams);
    }

    @Override
    public void onRankClick(int pos, StudentRankAdapter.StudentRankItem item) {
        // Reuses the fragment's own arguments when it has them, so their values travel on together
        // with the score label text, the current type and the clicked student's id.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString("myScore", myScore.getText().toString());
        bundle.putInt("type", Integer.valueOf(requestParams.get("type")));
        bundle.putString("id", item.id);

        navigateTo(TrainingReportFragment.class, bundle);
    }
}
