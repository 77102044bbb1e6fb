/*
 * Shows one member's completed team tasks using only intent extras, with no network request.
 * initData reads the name, image, duration and a serialized list, sets the loading status from
 * whether that list has entries, and shows the duration converted to minutes. It then hands the
 * list to a two-column grid adapter. Pull-to-refresh and load-more are turned off because nothing
 * is reloaded.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TeamTaskRecordCompleteAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.TeamCompleteResultData;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportTeamTaskComplete extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.ivImageUser)
    CircleImageView ivImageUser;
    @BindView(R.id.tvSportName)
    TextView tvSportName;
    @BindView(R.id.tvSportTime)
    TextView tvSportTime;
    @BindView(R.id.recyclerViewRecord)
    RecyclerView recyclerViewRecord;
    @BindView(R.id.smartSportTeam)
    SmartRefreshLayout smartSportTeam;
    @BindView(R.id.loadingHistoryInfo)
    LoadingLayoutChange loadingHistoryInfo;
    @BindView(R.id.tvSportTeam)
    TextView tvSportTeam;
    TeamTaskRecordCompleteAdapter adapter;
    /**
     * Initialized to an empty list in initData; the adapter receives the list from the intent
     * instead.
     */
    List<TeamCompleteResultData.DataBean.CompleteResultBean> completeResults;

    /**
     * Both gestures are disabled because all data arrives with the intent.
     */
    @Override
    protected void initView() {
        smartSportTeam.setEnableLoadMore(false);
        smartSportTeam.setEnableRefresh(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.goback)
    public void OnBackClicked() {
        handleBackPressed();
    }

    @Override
    protected void initData() {
        // Status 4 is set first and replaced by 0 or 1 below, once the list extra has been read.
        loadingHistoryInfo.setStatus(4);
        loadingHistoryInfo.setEmptyText("暂无已完成的项目");
        completeResults = new ArrayList<>();
        String name = this.getIntent().getStringExtra("name");
        // Defaults to 0 when the extra is absent, which then shows "0".
        int duration = this.getIntent().getIntExtra("duration", 0);
        String image = this.getIntent().getStringExtra("image");
        // The extra is cast to a raw List; a null or empty list selects status 1, whose empty text
        // is set just above.
        List itemListBeans = (List) this.getIntent().getSerializableExtra("ItemListBean");
        if (itemListBeans != null && itemListBeans.size() != 0) {
            loadingHistoryInfo.setStatus(0);
        } else {
            loadingHistoryInfo.setStatus(1);
        }
        tvSportName.setText(name);
        //设置用户图像
        Glide.with(this).load(image)
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(ivImageUser);
        // Dividing by 60 gives the minutes shown in the label. Example: 90 gives 1.5, shown as
        // "1.5"; 125 gives about 2.083, which the one-decimal pattern shows as "2.1".
        double sportTime = duration / 60.00;
        DecimalFormat df = new DecimalFormat("#0.0");
        String s = df.format(sportTime);
        // Zero is shown as "0" rather than the "0.0" the pattern would produce.
        if (sportTime == 0) {
            s = "0";
        }
        tvSportTime.setText("当日锻炼时长" + s + "分钟");
        adapter = new TeamTaskRecordCompleteAdapter(itemListBeans, this);
        // Lays out the completed items in two columns.
        recyclerViewRecord.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewRecord.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sportteam_taskcomplete;
    }
}
