/*
 * Lets the user view, add and delete the tasks of a sports team. initData fills the list from the
 * "TaskList" intent extra and requests the full task catalogue, which onResponse stores in
 * taskCreateData; the add dialog refuses to open without it. The add dialog offers three scrolling
 * columns (task, duration, count), kept aligned by setupScrollSync. Confirming calls
 * requestAddTask, which records the chosen indices so that appendTaskBean can add the new row when
 * the server confirms. Deletion records pendingDeleteIndex before its request, and onDeleteSuccess
 * removes that row. After an add or delete succeeds, two EventBus strings are posted, and the add
 * icon is hidden once the team has 7 or more tasks.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TeamCreateTaskAdapter;
import com.lorrera.sportsapp.adapter.task.BaseListAdapter;
import com.lorrera.sportsapp.adapter.task.SportArrayAdapter;
import com.lorrera.sportsapp.adapter.task.SportDurationAdapter;
import com.lorrera.sportsapp.adapter.task.SportNameAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.MainSportTeamData;
import com.lorrera.sportsapp.data.ResultAddTask;
import com.lorrera.sportsapp.data.TaskCreateData;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.ListViewNesting;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.IntCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    @BindView(R.id.layoutTitleSportTeam)
    RelativeLayout layoutTitleSportTeam;
    @BindView(R.id.listviewTask)
    ListViewNesting listviewTask;
    @BindView(R.id.icAddTask)
    ImageView icAddTask;

    /**
     * Backing list of the adapter, changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    List<MainSportTeamData.DataMainTeamBean.TaskListBean> taskList;

    TeamCreateTaskAdapter adapter;
    /**
     * Backing lists for the second and third dialog columns. They are cleared and refilled in
     * place, so the same adapter instances show the new values when the first column changes.
     */
    List<Integer> durationList = new ArrayList<>();
    List<Integer> numList = new ArrayList<>();
    ApiClient presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_createtask;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        presenter = ApiClient.getInstance(this);
        presenter.addListener(this);
        taskList = new ArrayList<>();
        adapter = new TeamCreateTaskAdapter(taskList, 1);
        // The adapter reports a row position, which opens the delete confirmation for that row.
        adapter.setOnRecylerViewListener(new IntCallback() {
            @Override
            public void onResult(int num) {
                showDeleteDialog(num);
            }
        });
        listviewTask.setAdapter(adapter);
        // Unchecked cast of the serialized extra. A missing or empty list leaves the task list
        // empty and the add icon in its layout state.
        List<MainSportTeamData.DataMainTeamBean.TaskListBean> list = (List<MainSportTeamData.DataMainTeamBean.TaskListBean>) getIntent().getSerializableExtra("TaskList");
        if (list != null && list.size() != 0) {
            taskList.addAll(list);
            // Seven tasks is the cap at which the add icon is hidden. The same check is repeated
            // after every add and delete.
            if (taskList.size() >= 7) {
                icAddTask.setVisibility(View.GONE);
            } else {
                icAddTask.setVisibility(View.VISIBLE);
            }
        }

        // The catalogue reply arrives in onResponse under ID_SEARCH_TASKALL_LIST. Until then,
        // taskCreateData is null and the add icon only shows a toast.
        presenter.queryTeamTaskAll(MyApplication.getCurrentUser().getToken());

    }
    /**
     * A value of -1 means no delete is waiting. It is set when the user confirms and consumed in
     * onDeleteSuccess, and a second confirmation before the reply overwrites it.
     */
    private int pendingDeleteIndex = -1;

    private void showDeleteDialog(int num) {
        new CustomDialogBuilder(this).buildDialog()
                .setMessage("您将要删除" + taskList.get(num).getItemName() + "这项任务吗?")
                .setNegativeButton("", null).setPositiveButton("",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is recorded before the request so the success reply knows
                        // which local row to remove.
                        pendingDeleteIndex = num;
                        presenter.deleteTeamItem(MyApplication.getCurrentUser().getToken(), taskList.get(num).getId());
                    }
                }).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeListener(this);
    }

    @OnClick({R.id.icAddTask, R.id.goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icAddTask:
                showAddTaskDialog();
                break;
            case R.id.goback:
                handleBackPressed();
                break;
        }
    }

    /**
     * The task catalogue from the server. It stays null until a "200" reply is received.
     */
    TaskCreateData taskCreateData;

    private void showAddTaskDialog() {
        if (taskCreateData == null) {
            showToast("获取任务列表失败");
            return;
        }
        // These lists are fields reused on every opening of the dialog, so values from the
        // previous opening must be cleared first.
        durationList.clear();
        numList.clear();
        final View view = View.inflate(this, R.layout.dialog_task_list, null);
        final CustomDialogBuilder dialog = new CustomDialogBuilder(this).createDialog(R.style.MyDialogActivityTheme)
                ;
        final ListView recyclerOne = view.findViewById(R.id.recyclerOne);
        final ListView recyclerTwo = view.findViewById(R.id.recyclerTwo);
        final ListView recyclerThree = view.findViewById(R.id.recyclerThree);

        List<TaskCreateData.TaskInfo> infoList = new ArrayList<>();
        infoList.addAll(taskCreateData.getData());
        final SportNameAdapter oneAdapter = new SportNameAdapter(infoList, this);
        // Adapter positions are one higher than data indices (position 0 is a blank row), so
        // selecting position 1 selects the first task.
        oneAdapter.setSelected(1);

        recyclerOne.setAdapter(oneAdapter);

        // The second and third columns start with the first task's values, to match that initial
        // selection.
        durationList.addAll(taskCreateData.getData().get(0).getDuration());
        final SportDurationAdapter durationAdapter = new SportDurationAdapter(durationList, this);
        durationAdapter.setSelected(1);
        recyclerTwo.setAdapter(durationAdapter);

        numList.addAll(taskCreateData.getData().get(0).getNumList());
        final SportArrayAdapter threeAdapter = new SportArrayAdapter(numList, this);
        threeAdapter.setSelected(1);
        recyclerThree.setAdapter(threeAdapter);

        // The order matters: setupScrollSync reaches the duration and count adapters as column + 1
        // and column + 2 from the task column.
        final List<BaseListAdapter> adapters = new ArrayList<>();
        adapters.add(oneAdapter);
        adapters.add(durationAdapter);
        adapters.add(threeAdapter);

        view.findViewById(R.id.confirmGrades).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();

                // Subtracting 1 turns adapter positions into data indices. For example, selected
                // positions 2, 1 and 3 become indices 1, 0 and 2.
                requestAddTask(oneAdapter.getSelected() - 1, durationAdapter.getSelected() - 1, threeAdapter.getSelected() - 1);
            }
        });
        setupScrollSync(recyclerOne, adapters, taskCreateData.getData(), 0);
        setupScrollSync(recyclerTwo, adapters, taskCreateData.getData(), 1);
        setupScrollSync(recyclerThree, adapters, taskCreateData.getData(), 2);

        dialog.setContentView2(view, 0.95d);
        dialog.showWithGravity(Gravity.BOTTOM, true);

    }

    /**
     * Saved so appendTaskBean can build the local row when the add reply arrives, after the dialog
     * is gone.
     */
    private int selectedTaskIndex;
    private int selectedDurationIndex;
    private int selectedNumIndex;

    public void requestAddTask(int oneIndex, int twoIndex, int threeIndex) {
        String itemId = taskCreateData.getData().get(oneIndex).getItemId();
        int duration = 0;
        int groups = 0;
        // 记录选中位置
        selectedTaskIndex = oneIndex;
        selectedDurationIndex = twoIndex;
        selectedNumIndex = threeIndex;
        // A second-column index within the duration list picks a duration; a higher index picks
        // from getPlayNum at (index minus the duration count) as groups. With durations [5, 10]
        // and play numbers [3, 4], index 1 gives duration 10 and groups 0, while index 3 gives
        // groups 4 and duration 0.
        if (twoIndex < taskCreateData.getData().get(oneIndex).getDuration().size()) {
            duration = taskCreateData.getData().get(oneIndex).getDuration().get(twoIndex);
        } else {
            groups = taskCreateData.getData().get(oneIndex).getPlayNum().get(twoIndex - taskCreateData.getData().get(oneIndex).getDuration().size());
        }
        int num = taskCreateData.getData().get(oneIndex).getNumList().get(threeIndex);
        // The team id comes from the "sportsTeamItemId" intent extra.
        String teamId = getIntent().getStringExtra("sportsTeamItemId");
        // Dismissed in onResponse when the ID_UPDATE_ADDTASK reply arrives, whatever its outcome.
        showLoadingDialog("");
        presenter.addTeamItem(MyApplication.getCurrentUser().getToken(), itemId, duration, groups, num, teamId);
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String stringData) {
        if (requestId == RequestId.ID_SEARCH_TASKALL_LIST) {
            // Catalogue failures are silent, and taskCreateData keeps its previous value.
            if (error == null && !TextUtils.isEmpty(stringData)) {
                TaskCreateData data = JsonUtils.fromJson(stringData, TaskCreateData.class);
                if (data != null) {
                    if ("200".equals(data.getCode())) {
                        taskCreateData = data;
                    }
                }
            }
        } else if (requestId == RequestId.ID_UPDATE_ADDTASK) {
            dismissLoadingDialog();
            if (error == null) {
                if (!TextUtils.isEmpty(stringData)) {
                    ResultAddTask data = JsonUtils.fromJson(stringData, ResultAddTask.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            // The new local row uses the id returned by the server, so it can be
                            // deleted later without reloading.
                            appendTaskBean(data.getData().getId());
                            // Posted as plain strings on the default EventBus so other subscribers
                            // can refresh their views.
                            EventBus.getDefault().post("REFRESH");
                            EventBus.getDefault().post("refreshList");
                        } else {
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                showToast(data.getMsg());
                            } else {
                                showToast("添加失败,请重试");
                            }
                        }
                    }
                }
            } else {
                showNetworkError();
            }
        }else if (requestId == RequestId.ID_UPDATE_DELETETASK) {
            // Unlike adding, deleting shows no loading dialog, so there is nothing to dismiss
            // here.
            if (error == null) {
                if (!TextUtils.isEmpty(stringData)) {
                    BaseModel data = JsonUtils.fromJson(stringData, BaseModel.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            onDeleteSuccess();
                            EventBus.getDefault().post("REFRESH");
                            EventBus.getDefault().post("refreshList");
                        } else {
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                showToast(data.getMsg());
                            } else {
                                showToast("删除失败,请重试");
                            }
                        }
                    }
                }
            } else {
                showNetworkError();
            }
        }
    }

    /**
     * 删除成功本地刷新
     */
    private void onDeleteSuccess() {
        // Without a pending index, nothing is removed, but the adapter is still notified.
        if (taskList != null && taskList.size() != 0 && pendingDeleteIndex != -1) {
            taskList.remove(pendingDeleteIndex);
            pendingDeleteIndex = -1;
            if (taskList.size() >= 7) {
                icAddTask.setVisibility(View.GONE);
            } else {
                icAddTask.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void appendTaskBean(int id) {
        MainSportTeamData.DataMainTeamBean.TaskListBean dataBean = new MainSportTeamData.DataMainTeamBean.TaskListBean();
        // The local row is built from the catalogue entry at the recorded indices. Only the name,
        // count and id are set.
        dataBean.setItemName(taskCreateData.getData().get(selectedTaskIndex).getItemName());
        dataBean.setNum(taskCreateData.getData().get(selectedTaskIndex).getNumList().get(selectedNumIndex));
        dataBean.setId(id);
        taskList.add(dataBean);
        if (taskList.size() >= 7) {
            icAddTask.setVisibility(View.GONE);
        } else {
            icAddTask.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 滚动停止时把列表对齐到某一项并设为选中,第一列变化时刷新后两列的数据
     *
     * @param listview  要监听的listview
     * @param adapters  三列的adapter
     * @param taskInfos 任务数据
     * @param column    listview所在的列
     */
    private void setupScrollSync(final ListView listview, final List<BaseListAdapter> adapters, final List<TaskCreateData.TaskInfo> taskInfos, final int column) {
        // All column logic runs when scrolling stops, so the selection is settled only after the
        // list comes to rest.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case SCROLL_STATE_IDLE:
                        Log.e("tag", "SCROLL_STATE_IDLE");
                        // 获取当前第一个可见item位置
                        final int firstVisiblePosition = view.getFirstVisiblePosition();
                        // The returned value is not used.
                        view.getLastVisiblePosition();
                        // 可见的第一个item的实例
                        final View firstVisibleView = (View) view.getChildAt(0);
                        // 这个item的高度
                        final int itemHeight = firstVisibleView.getHeight();
                        // 这个item头部距离屏幕顶部的距离
                        final int top = -firstVisibleView.getTop();

                        // 滚出部分超过这个item高度的一半时对齐到下一项,否则回到当前项
                        if (top > itemHeight / 2) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    int postion = 0;
                                    // The selected row is the one just below the top row after
                                    // snapping. For example, if the first visible position is 3
                                    // and the list snaps forward, position 5 is selected. With
                                    // fewer than 2 rows, position 0 is used.
                                    if (adapters.get(column).getCount() >= 2) {
                                        postion = firstVisiblePosition + 2;
                                    }
                                    adapters.get(column).setSelected(postion);
                                    adapters.get(column).notifyDataSetChanged();
                                    view.smoothScrollBy((itemHeight - top), 100);
                                    if (column == 0) {
                                        int index = 0;
                                        // The centred row shows task position - 1 (the blank top
                                        // row); clamped to the last task so get() stays in range.
                                        if (firstVisiblePosition + 1 >= taskInfos.size()) {
                                            index = (taskInfos.size() - 1);
                                        } else {
                                            index = firstVisiblePosition + 1;
                                        }
                                        durationList.clear();
                                        durationList.addAll(taskInfos.get(index).getDuration());
                                        // Selection in the other two columns goes back to position
                                        // 1, their first real entry, whenever the task changes.
                                        adapters.get(column + 1).setSelected(1);
                                        adapters.get(column + 1).notifyDataSetChanged();
                                        numList.clear();
                                        numList.addAll(taskInfos.get(index).getNumList());
                                        adapters.get(column + 2).setSelected(1);
                                        adapters.get(column + 2).notifyDataSetChanged();
                                    }

                                }
                            });

                        } else {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    int posotion = 0;
                                    if (adapters.get(column).getCount() >= 2) {
                                        // Without a snap, the row below the first visible one is
                                        // the centred row, at first visible position + 1.
                                        posotion = firstVisiblePosition + 1;
                                    }
                                    adapters.get(column).setSelected(posotion);

                                    adapters.get(column).notifyDataSetChanged();
                                    // Scrolls back by the part that had scrolled out, so the first
                                    // visible row aligns to the top again.
                                    view.smoothScrollBy(-top, 100);
                                    Log.v("threeAdapter", column + "====" + (firstVisiblePosition + 1));

                                    if (column == 0) {
                                        durationList.clear();
                                        // The centred position, first visible position + 1, maps
                                        // to data index firstVisiblePosition because of the blank
                                        // top row. For example, first visible 2 centres position
                                        // 3, which is task index 2.
                                        durationList.addAll(taskInfos.get(firstVisiblePosition).getDuration());
                                        adapters.get(column + 1).setSelected(1);
                                        adapters.get(column + 1).notifyDataSetChanged();
                                        numList.clear();
                                        numList.addAll(taskInfos.get(firstVisiblePosition).getNumList());
                                        adapters.get(column + 2).setSelected(1);
                                        adapters.get(column + 2).notifyDataSetChanged();
                                    }

                                }

                            });

                        }
                        break;

                    // A fling only logs. The selection is updated when the following idle state
                    // arrives.
                    case SCROLL_STATE_FLING:
                        Log.e("tag", "SCROLL_STATE_FLING");
                        break;
                }

            }


            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
            }
        });
    }
}
