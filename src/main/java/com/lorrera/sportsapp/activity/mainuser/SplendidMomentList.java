/*
 * Builds the screen listing saved image sets from the image-cache folder under the app's external
 * cache directory. Each subfolder holding exactly five entries becomes one SplendidImageInfo, with
 * the folder name as its date and the entries' absolute paths as its images. The items are shown
 * by SplendidMomentAdapter in a vertical RecyclerView. When no folder qualifies, the loading
 * layout shows its empty state with a message instead.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SplendidMomentAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.model.SplendidImageInfo;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *精彩瞬间
 */
public class SplendidMomentList extends BaseActivity {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.layoutExchangeTitle)
    LinearLayout layoutExchangeTitle;
    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;
    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondLoadingLayout;
    @BindView(R.id.commondSmartLayout)
    SmartRefreshLayout commondSmartLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("精彩瞬间");
        commondRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        //设置适配器
        String filePath=FileUtils.getExternalCacheDirPath(this, "image-cache");
        File file=new File(filePath);
        // listFiles returns null when the path is missing or is not a directory, and files.length
        // then throws. Plain files in the folder (the face photo, the saved QR code) are skipped.
        File[] files=file.listFiles();

        List<SplendidImageInfo> splendidImageInfos = new ArrayList<>();
        // Subfolders with a count other than five, and plain files (for which listFiles gives
        // null), are left out. The five paths keep listFiles order, which Java does not guarantee
        // to be sorted.
        for(int i=0;i<files.length;i++){
            File[] file1=files[i].listFiles();
            if(file1!=null&&file1.length==5) {
                SplendidImageInfo infos = new SplendidImageInfo();
                infos.setSplendidDate(files[i].getName());
                List<String> srr = new ArrayList<>();
                for (File file11 : file1) {
                    srr.add(file11.getAbsolutePath());
                }
                infos.setSplendidImgae(srr);
                splendidImageInfos.add(infos);
            }
        }
        // Status 1 with an empty text covers the no-data case, and status 0 is set once the
        // adapter is attached. Refresh and load-more are switched off because the list is built
        // once from disk here.
        if(splendidImageInfos.size()==0){
            commondLoadingLayout.setStatus(1);
            commondLoadingLayout.setEmptyText("暂无精彩瞬间");
        }else {

            SplendidMomentAdapter adapter = new SplendidMomentAdapter(splendidImageInfos, this);
            commondRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            commondRecyclerView.setAdapter(adapter);

            commondSmartLayout.setEnableLoadMore(false);
            commondSmartLayout.setEnableRefresh(false);
            commondLoadingLayout.setStatus(0);
        }

    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }
}
