/*
 * Shows the introduction screen for one sport item. It reads a serialized item from the launching
 * Intent according to typeFrom and fills a list of titled text sections. It plays a preview video
 * and sends the start button to one of several training activities chosen by sportsMode or by item
 * name. Network replies arrive through onResponse, filtered by RequestId. Ball modes 21–28 must
 * pass a cascade model check, which may download first, and an "interesting" value of 3 takes an
 * AI path that downloads a pose JSON and a video before launching.
 */
package com.lorrera.sportsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.activity.mainsport.RunningStartActivity;
import com.lorrera.sportsapp.activity.mainsport.SportBallActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.activity.sportitem.spine.SpineActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.AiDetailData;
import com.lorrera.sportsapp.data.FunSportMaxRecord;
import com.lorrera.sportsapp.data.ModeCascadeResult;
import com.lorrera.sportsapp.data.PosePointData;
import com.lorrera.sportsapp.data.SelfTestData;
import com.lorrera.sportsapp.data.SportIndexExamData;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.sp.SpUtils;
import com.lorrera.sportsapp.view.CascadeDownloadDialog;
import com.lorrera.sportsapp.view.MyVideoPlayer;
import com.lorrera.sportsapp.view.PoseVideoDownloadDialog;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registers itself with the shared ApiClient in initData and unregisters in onDestroy. Its fields
 * are shared between view setup, the start flow and the asynchronous replies handled in
 * onResponse.
 */
public class SportsIndroduceActivity extends BaseActivity implements ResponseCallback {

    SportsIntroAdapter adapter;
    /**
     * Set from the serialized item in loadSportItem, then replaced by FileUtils.getFilePath's
     * result. That final value is what the embedded player, the full-screen player and every
     * training Intent ("videopath") receive.
     */
    String videoUrl;
    String videoImage;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sports_time)
    TextView sportsTimeText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.start_training)
    TextView start_training;
    @BindView(R.id.bgVedio)
    LinearLayout bgVedio;
    @BindView(R.id.tvLookHistory)
    TextView tvLookHistory;
    @BindView(R.id.layoutTestTime)
    FrameLayout layoutTestTime;
    private String [] details;
    /**
     * Read from the "typeFrom" extra, default 0. It decides which class the "sportItem" extra is
     * cast to, so the extra's real type must match this value.
     */
    int typeFrom = 0;//0.新体育,1.自测,2.体质测试
    private String[] titles;
    /**
     * titles, icons and details are parallel arrays indexed by list position in
     * SportsIntroAdapter. icons and titles need at least details.length entries or getView goes
     * out of range.
     */
    private int[] icons=null;
    private LayoutInflater inflater;
    private int time;
    ModeCascadeResult cascadeResult;
    @BindView(R.id.myVideoPlay)
    MyVideoPlayer myVideoPlay;
    @OnClick(R.id.title)
    public void title(){
        // Each tap steps the stored "bitmapRates" value by 2, wrapping from 9 back to 1. From the
        // default 1 the sequence is 3, 5, 7, 9, then 1.
        int tempSpeed = (int) SpUtils.get(this, "bitmapRates", 1);
        if (tempSpeed == 9)
            tempSpeed = 1;
        else
            tempSpeed += 2;

        SpUtils.put(this, "bitmapRates", tempSpeed);

    }

    ApiClient presenter;
    private String itemName;
    /**
     * contentLength and downloadedBytes are written by the background thread in downloadFile and
     * reset at the start of each download.
     */
    int contentLength = 0;//下载文件的总长度
    int downloadedBytes = 0;//已下载的长度
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_indroduce;
    }


    @Override
    protected void initListener() {
        // The player's scale action opens the full-screen player, downloading the video first if
        // it is not cached.
        myVideoPlay.setOnScale(new MyVideoPlayer.OnScaleListener() {
            @Override
            public void onScale() {
                playDemoVideo();
            }
        });
    }

    /**
     * 播放动作演示视频
     * 已缓存则直接进入播放页，
     * 未缓存则弹出下载弹窗，下载完毕后进入播放页
     */
    public void playDemoVideo() {
        String fileNameUrl = FileUtils.getCachedImagePath(this, videoUrl);
        // An empty cache path is taken to mean the video is not cached yet.
        if (TextUtils.isEmpty(fileNameUrl)) {
            // 该视频还未缓存，则开启等待进度条
            // 复用 FamilyGameAdapter.GameItem 用来传递演示视频地址
            FamilyGameAdapter.GameItem tempGameItem = new FamilyGameAdapter.GameItem();
            tempGameItem.detail = videoUrl;
            ProgressDownloadDialog progressDownloadDialog =
                    new ProgressDownloadDialog(this, tempGameItem);
            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem gameItem) {
                    // Both branches pass videoUrl unchanged, which by then holds the path chosen
                    // at the end of loadSportItem.
                    startVideoPlayer(videoUrl);
                }
            });
            progressDownloadDialog.setOnDownloadDismissListener(new ProgressDownloadDialog.DismissListener() {
                @Override
                public void onDismissed() {
                }
            });
            progressDownloadDialog.show();
        } else {
            // 该视频已经缓存，直接进入播放页
            startVideoPlayer(videoUrl);
        }
    }

    /**
     * 启动视频播放页
     * @param url 视频源网址 / 本地文件路径
     */
    private void startVideoPlayer(String url) {
        // The player screen gets the source in "url", a fixed title and an id of 0.
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "演示视频");
        intent.putExtra("id", 0);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // addListener routes replies for this screen's requests into onResponse. onDestroy removes
        // it again so no reply touches a destroyed view.
        presenter = ApiClient.getInstance(this);
        presenter.addListener(this);


        Intent  intetn = getIntent();
        // Both extras must be read before loadSportItem, which branches on typeFrom and sizes the
        // player by sportsMode.
        sportsMode = intetn.getIntExtra("sportsMode",1);
        typeFrom = intetn.getIntExtra("typeFrom",0);

        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            //设置状态栏字体颜色为黑色
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        inflater = getLayoutInflater();
        // loadSportItem must run before refreshViews, because it fills itemName, details, titles,
        // icons and time, which refreshViews and the adapter read. The cascade request is sent
        // here so the result may already be cached when start is tapped.
        loadSportItem();
        requestModeCascade();
        refreshViews();

    }

    // 请求组件接口
    private void requestModeCascade() {

        // Only ball modes 21 to 28 use a cascade model. cascadePending is still 0 for this early
        // request, so onResponse caches the result silently and shows no error toast.
        if(sportsMode>=21&&sportsMode<=28){

            presenter.queryModelPage(MyApplication.getCurrentUser().getToken(), sportsMode);
        }
    }

    int sportsMode;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the embedded player and detaches from ApiClient so late replies are not delivered
        // here.
        if(myVideoPlay!=null)
            myVideoPlay.stopPlayback();

        if(presenter!=null)
            presenter.removeListener(this);
    }

    private void refreshViews() {
        adapter = new SportsIntroAdapter(details);
        listView.setAdapter(adapter);
        title.setText(itemName);
        back.setVisibility(View.VISIBLE);

        // Self-test and fitness-test items hide the time row. Only typeFrom 0 shows "time: N
        // seconds" from the item's time.
        if(typeFrom==0){
            tvLookHistory.setVisibility(View.VISIBLE);
            sportsTimeText.setText("时间：" + time + "秒");
        }else{
            tvLookHistory.setVisibility(View.VISIBLE);
            layoutTestTime.setVisibility(View.GONE);
        }
        //精彩学习不能看最高记录
        int sportsMode = getIntent().getIntExtra("interesting",0);
        if(sportsMode==3) {
            layoutTestTime.setVisibility(View.GONE);
            tvLookHistory.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the embedded player whenever the screen leaves the foreground.
        myVideoPlay.pausePlayback();
    }

    @OnClick(R.id.tvLookHistory)
    public void lookHistoryInfo() {

        //新体育可以点击跳转历史记录
        if(getIntent().getIntExtra("interesting",0)==0) {
            Intent intent = new Intent(this, BMIHistoryActivity.class);
            intent.putExtra("id", String.valueOf(title.getTag()));
            intent.putExtra("sportMode", sportsMode);
            intent.putExtra("typefrom", typeFrom);
            intent.putExtra("title", title.getText().toString());
            startActivity(intent);
        }

    }


    private void loadSportItem() {
        //先取出item 根据类型分别初始化
        Log.v("typefrom=====",typeFrom+"");

        // Each typeFrom casts the same "sportItem" extra to its own data class and fills the
        // section arrays from it. The self-test and fitness-test branches call finish() when the
        // extra is missing.
        if (typeFrom==0){
            //新体育
            SportItemInfo.DataBean.SportBeanInfo sportItem = (SportItemInfo.DataBean.SportBeanInfo) getIntent()
                    .getSerializableExtra("sportItem");
            itemName = sportItem.getItemName();
            title.setTag(String.valueOf(sportItem.getId()));
            // Three slots are made but only two are filled. The adapter shows details[p-1] on row
            // p for typeFrom 0, so row 0 has only a title and icon and details[2] is never read.
            details =new String[3];
            details[0]= sportItem.getPsychomotorShill();
            details[1]=sportItem.getTrainingEffect();
            icons=new int[]{R.drawable.ic_vaule,R.drawable.ic_key,R.drawable.ic_effect};
            time=sportItem.getTime();
            videoUrl = sportItem.getVideoUrl();
            titles=getResources().getStringArray(R.array.indroduce_titles);
            videoImage=sportItem.getImage();

            if(getIntent().getIntExtra("interesting",0)==1) {
                if(sportItem.getMaxPlayNum()!=null) {
                    sportItem.getMaxPlayNum();
                }
            }

        }else if(typeFrom==1){
            //自测试
            SelfTestData.DataBean.ItemListBean itemListBean = (SelfTestData.DataBean.ItemListBean)
                    getIntent().getSerializableExtra("sportItem");
            if ((itemListBean)!=null){
                itemName = itemListBean.getItemName();
                details = new String[2];
                title.setTag(String.valueOf(itemListBean.getId()));
                details[0]=itemListBean.getTestMethod();
                details[1]=itemListBean.getTestPurpose();
                time=itemListBean.getTime();
                icons=new int[]{R.drawable.ic_key,R.drawable.ic_notice};
                titles=getResources().getStringArray(R.array.indroduce_titles_selftest);
                videoUrl = itemListBean.getVideoUrl();
                videoImage = itemListBean.getVideoImage();
            }else {
                finish();
            }
        }else if (typeFrom == 2){
            //体质测试
            SportIndexExamData.DataDTO.ExaminationItemListDTO itemListDTO =
        (SportIndexExamData.DataDTO.ExaminationItemListDTO) getIntent().getSerializableExtra("sportItem");
            if (itemListDTO != null){
                itemName = itemListDTO.getItemName();
                details = new String[3];
                title.setTag(String.valueOf(itemListDTO.getId()));
                details[0] = itemListDTO.getTestMethod();
                details[1] = itemListDTO.getMattersNeedingAttention();
                details[2] = itemListDTO.getSiteEquipment();
                time = itemListDTO.getTime();
                videoUrl = itemListDTO.getVideoUrl();
                icons = new int[]{R.drawable.ic_key,R.drawable.ic_equipment,R.drawable.ic_notice};
                titles = getResources().getStringArray(R.array.indroduce_titles_selftestexam);
                videoImage = itemListDTO.getVideoImage();

                // Fitness-test items whose name contains this text hide the start button, so they
                // can only be viewed.
                if (itemListDTO.getItemName().indexOf("坐位体前屈")!=-1)
                    start_training.setVisibility(View.GONE);
            }else {
                finish();
            }

        }
        // The item's URL is swapped for the path FileUtils.getFilePath returns. Everything after
        // this line, including the training Intents, uses that value.
        videoUrl = FileUtils.getFilePath(this, videoUrl);
        myVideoPlay.playUrl(videoUrl,videoImage,false);
        // Modes 18, 19, 36, 37 and 38 get a fixed portrait player with height equal to the 205dp
        // dimension and width of height/16*12. For example, a 410 px dimension gives 410/16*12 =
        // 307.5, which is cast to 307 px wide. All other modes keep the layout size on a white
        // background.
        if(sportsMode==19||sportsMode==18||sportsMode==36||sportsMode==37||sportsMode==38){
            float fillWidth = getResources().getDimension(R.dimen.dimen_size_205dp);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myVideoPlay.getLayoutParams();//需要设置的
            linearParams.width = (int)(fillWidth / 16 * 12);// 控件的宽
            linearParams.height = (int)fillWidth;
            myVideoPlay.setLayoutParams(linearParams);

        }else{
            bgVedio.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The best record is re-queried on every resume, so a new record from a finished session
        // shows on return.
        requestFunSportMax();

    }

    private void requestFunSportMax(){
        // The same five modes that get the portrait player are the ones that have a best-record
        // query. The item id comes from the title tag.
        if(sportsMode==19||sportsMode==18||sportsMode==36||sportsMode==37||sportsMode==38){
            presenter.queryFunSportMax(MyApplication.getCurrentUser().getUId(),title.getTag().toString(),
                    MyApplication.getCurrentUser().getToken());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @OnClick(R.id.back)
    public void onBackClicked(){
        finish();
    }

    //开始按钮
    @OnClick(R.id.start_training)
    public void onStartBtnCliked(){
        // Debounce: a tap within clickInterval (500 ms) of the last accepted tap is dropped. Only
        // accepted taps move lastClickTime, so taps at 0, 300 and 600 ms start at 0 and 600 only.
        long currentTime = System.currentTimeMillis();
        if (currentTime-lastClickTime<clickInterval){
            return;
        }
        lastClickTime = currentTime;

        startTraining(SportsIndroduceActivity.this);
    }

    /**
     * checkCascadeModel may show an update dialog and set cascadeUpdated. In that case this call
     * stops, and the dialog's download listener calls startSport again later.
     */
    public void startSport(){
        checkCascadeModel();

        if(cascadeUpdated){

            return;
        }

        // The cascade reply has not arrived yet. checkCascadeModel has just set cascadePending and
        // re-sent the request. If the reply then shows no update is needed, nothing starts until
        // start is tapped again.
        if(sportsMode>=21&&sportsMode<=28&&cascadeResult==null){
            return;
        }

        // Fitness tests are sent by item name, not by sportsMode. Names containing "800M" or
        // "1000M" go to the running screen, then come exact matches for rope skipping and for the
        // two ball names. Any other name starts nothing.
        if (typeFrom==2) { // 体质测试部分
            SportIndexExamData.DataDTO.ExaminationItemListDTO itemList = (SportIndexExamData.DataDTO.ExaminationItemListDTO) getIntent()
                    .getSerializableExtra("sportItem");
            //如果是跑步
            if (itemList.getItemName().indexOf("800M") != -1
                    || itemList.getItemName().indexOf("1000M") != -1) {
                Intent intent = new Intent(SportsIndroduceActivity.this, RunningStartActivity.class);
                intent.putExtra("sportName", itemList.getItemName());
                intent.putExtra("examinationItemId", String.valueOf(itemList.getId())); //科目ID
                SportsIndroduceActivity.this.launchActivity(intent);

            } else if (itemList.getItemName().equals("跳绳")) {
                //启动跳绳测试Activity，传递必要信息
                Intent intent = new Intent(SportsIndroduceActivity.this, SportsActivity.class);
                intent.putExtra("sportsMode", sportsMode);
                intent.putExtra("typeFrom", typeFrom);
                intent.putExtra("videopath", videoUrl);
                intent.putExtra("examinationItemId", String.valueOf(itemList.getId())); //科目ID
                intent.putExtra("time", time);
                startActivity(intent);
            } else if (itemList.getItemName().equals("篮球") || itemList.getItemName().equals("足球")) {
                Intent toBallSportIntent = new Intent(this, SportBallActivity.class);
                toBallSportIntent.putExtra("examinationItemId", String.valueOf(itemList.getId())); //科目ID
                toBallSportIntent.putExtra("videopath", videoUrl);
                toBallSportIntent.putExtra("title", itemList.getItemName());
                toBallSportIntent.putExtra("time", time);

                this.launchActivity(toBallSportIntent);

            }
        } else {
            /*启动相应模式的Activity*/
            switch(sportsMode){
                case 2:
                case 3:
                case 7:
                case 17:
                    Intent longjumpIntent = new Intent(SportsIndroduceActivity.this, LandscapeSportsActivity.class);
                    // Only self-test and fitness-test items pass their id as "itemId". New-sport
                    // items pass none.
                    if (typeFrom==1){
                        SelfTestData.DataBean.ItemListBean itemListBean = (SelfTestData.DataBean.ItemListBean) getIntent()
                                .getSerializableExtra("sportItem");
                        if ((itemListBean)!=null) {
                            longjumpIntent.putExtra("itemId", String.valueOf(itemListBean.getId()));
                        }
                    } else if (typeFrom == 2) {
                        SportIndexExamData.DataDTO.ExaminationItemListDTO itemListDTO = (SportIndexExamData.DataDTO.ExaminationItemListDTO)
                                getIntent().getSerializableExtra("sportItem");
                        if (itemListDTO != null) {
                            longjumpIntent.putExtra("itemId", String.valueOf(itemListDTO.getId()));
                        }
                    }

                    longjumpIntent.putExtra("sportsMode", sportsMode);
                    longjumpIntent.putExtra("typeFrom", typeFrom);
                    longjumpIntent.putExtra("videopath", videoUrl);
                    longjumpIntent.putExtra("time", time);
                    startActivity(longjumpIntent);
                    break;
                case 1:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                case 36:
                case 37:
                case 38:
                    Intent intent = new Intent(SportsIndroduceActivity.this, SportsActivity.class);
                    if (typeFrom==1){
                        SelfTestData.DataBean.ItemListBean itemListBean = (SelfTestData.DataBean.ItemListBean) getIntent()
                                .getSerializableExtra("sportItem");
                        if ((itemListBean)!=null) {
                            intent.putExtra("itemId", String.valueOf(itemListBean.getId()));
                        }
                    }else if (typeFrom == 2) {
                        SportIndexExamData.DataDTO.ExaminationItemListDTO itemListDTO = (SportIndexExamData.DataDTO.ExaminationItemListDTO)
                                getIntent().getSerializableExtra("sportItem");
                        if (itemListDTO != null) {
                            intent.putExtra("itemId", String.valueOf(itemListDTO.getId()));
                        }
                    }

                    intent.putExtra("sportsMode", sportsMode);
                    intent.putExtra("typeFrom", typeFrom);
                    intent.putExtra("videopath", videoUrl);
                    intent.putExtra("time", time);
                    startActivity(intent);
                    break;

                case 20:
                    Intent spineintent = new Intent(SportsIndroduceActivity.this, SpineActivity.class);
                    SportsIndroduceActivity.this.launchActivity(spineintent);

                    break;

                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                    Intent basketIntent = new Intent(SportsIndroduceActivity.this, BasketBallActivity.class);
                    basketIntent.putExtra("sportsMode", sportsMode);
                    // Ball modes always report typeFrom 0 to the next screen, whatever this screen
                    // received.
                    basketIntent.putExtra("typeFrom", 0);
                    basketIntent.putExtra("videopath", videoUrl);
                    basketIntent.putExtra("time", time);
                    startActivity(basketIntent);
                    break;

                case 28:
                    Intent soccerIntent = new Intent(SportsIndroduceActivity.this, SoccerBall2Activity.class);
                    soccerIntent.putExtra("sportsMode", sportsMode);
                    soccerIntent.putExtra("videopath", videoUrl);
                    soccerIntent.putExtra("typeFrom", 0);
                    // A time of 0 is replaced by 60 seconds. For example, time 0 sends 60 and time
                    // 45 sends 45.
                    int sportTime = time==0?60:time;
                    soccerIntent.putExtra("time", sportTime);
                    startActivity(soccerIntent);
                    break;
                default:
                    break;
            }

        }
    }

    private void checkCascadeModel(){
        // A cached reply is checked at once. Otherwise cascadePending is set to 1 before
        // re-requesting, so onResponse treats the reply as user-initiated: it runs the check and
        // shows error toasts.
        if(sportsMode>=21&&sportsMode<=28){
            if(cascadeResult!=null) {
                checkCascadeUpdate(cascadeResult);
            }else{
                cascadePending = 1;
                presenter.queryModelPage(MyApplication.getCurrentUser().getToken(), sportsMode);
            }
        }
    }

    /**
     * Milliseconds that must pass between two accepted start taps.
     */
    int clickInterval = 500;
    long lastClickTime = 0;
    private void startTraining(Context context) {
        //精彩学习
        int mode = getIntent().getIntExtra("interesting",0);
        // Mode 3 is the AI path. If pose data, JSON and video are all cached for sportsMode it
        // starts directly. Otherwise it shows a loading dialog and requests the item detail, which
        // onResponse handles under ID_AI_SPORT_DETAIL.
        if(mode ==3){
            int id = getIntent().getIntExtra("itemId",0);
            // 先看本地资源文件是否完整，不完整则再下载
            boolean hasExes = hasLocalResources();
            if(hasExes){
                startAiSport();
            }else {
                showLoadingDialog("");
                presenter.queryAiSportDetail(String.valueOf(id), MyApplication.getCurrentUser().getToken());
            }
        }else {
            startSport();
        }
    }

    private void startAiSport() {
        //开始检测
        String sdPath = FileUtils.getExternalFilesDirPath(context,"CacheJSON");
        // Reads the same CacheJSON/<sportsMode>.json file that downloadFile moves into place.
        File fileProject = new File(sdPath, String.valueOf(sportsMode)+".json");
        String projectTxt = JsonUtils.readFileText(this, fileProject.getAbsolutePath());
        PosePointData posePointData = JsonUtils.fromJson2(projectTxt,PosePointData.class);

        // The orientation rule matches getCascadeMode: more vertical than transverse points, or no
        // readable pose JSON, gives the portrait SportsActivity; equal counts or fewer go landscape.
        if(posePointData == null || posePointData.getVerticalNum()>posePointData.getTransverseNum()){
            Intent intent = new Intent(this,SportsActivity.class);
            intent.putExtra("videopath",videoUrl);
            intent.putExtra("sportsMode",sportsMode);
            intent.putExtra("sportsName",itemName);
            // "AISport" set to 1 marks the launch as the AI path for both orientations.
            intent.putExtra("AISport",1);
            launchActivity(intent);
        }else {
            Intent landIntent = new Intent(this, LandscapeSportsActivity.class);
            landIntent.putExtra("videopath",videoUrl);
            landIntent.putExtra("sportsMode",sportsMode);
            landIntent.putExtra("sportsName",itemName);
            landIntent.putExtra("AISport",1);
            launchActivity(landIntent);
        }
    }

    //启动后台线程，进行下载
    public void downloadAiResource(AiDetailData detail) {
        //开线程进行下载
            new Thread(new Runnable() {
                public void run() {
                    boolean resultState = downloadFile(detail.getData().getXyz());
                    //回到UI线程处理结果
                    runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            //主线程这里进行UI处理
                            dismissLoadingDialog();
                            try {
                                // This sleep runs on the UI thread, so the screen is held for 200
                                // ms before the result is acted on.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(resultState)
                                startAiOrDownload(detail);
                            else
                                showToast("获取资源文件失败");
                        }});
                }
            }).start();
    }

    private void startAiOrDownload(AiDetailData detail) {
        // Checked again after the pose JSON download. The video download dialog is shown only if
        // some cached resource is still missing.
        boolean hasExes = hasLocalResources();
        if(hasExes){
            startAiSport();
        }else {
            //需要下载视频 在跳转
            FamilyGameAdapter.GameItem tempGameItem = new FamilyGameAdapter.GameItem();
            // The reused GameItem carries the AI video URL in detail, the mode in id and the
            // orientation from getCascadeMode in score.
            tempGameItem.detail = detail.getData().getAiVideoUrl();
            tempGameItem.name = "AI课堂资源下载";
            tempGameItem.id =  sportsMode;
            tempGameItem.score = getCascadeMode();

            PoseVideoDownloadDialog dialog = new PoseVideoDownloadDialog(this, tempGameItem);
            dialog.setOnDownloadListener(new PoseVideoDownloadDialog.OnDownloadListener() {
                @Override
                public void onComplete() {
                    startAiSport();
                    //检测功能
                }
            });

            // No dialog is shown while the activity is finishing, since it cannot attach a window
            // then.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    //1 竖版， 0 横版
    private int getCascadeMode(){
        // Same file and rule as startAiSport. For example, 10 vertical and 10 transverse points
        // give 0 (landscape), and a missing or unreadable file gives 1.
        String sdPath = FileUtils.getExternalFilesDirPath(context,"CacheJSON");
        File fileProject = new File(sdPath, String.valueOf(sportsMode)+".json");
        String projectTxt = JsonUtils.readFileText(this, fileProject.getAbsolutePath());
        PosePointData posePointData = JsonUtils.fromJson2(projectTxt,PosePointData.class);

        if(posePointData!=null){
            if(posePointData.getVerticalNum() > posePointData.getTransverseNum())
                return 1;
            else
                return 0;
        }else{
            return 1;
        }
    }

    //下载
    private boolean downloadFile(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            Log.w("SportsIndroduceActivity", "downloadFile no url");
            return false;
        }
        Log.i("SportsIndroduceActivity", "downloadFile url="+filePath);

        File downFile = createDownloadFile(filePath);

        if(downFile==null)
            return  false;

        FileOutputStream fos = null;

        // 保存骨骼点下载结果
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(filePath).openConnection();//创建URL
            // Connecting fails after 6 seconds with an exception, which the catch below turns into
            // false.
            conn.setConnectTimeout(6*1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();

            InputStream is = conn.getInputStream();
            int fileLen = conn.getContentLength();
            Log.i("SportsIndroduceActivity", "downloadFile file len="+fileLen);
            contentLength = fileLen;
            downloadedBytes = 0;
            fos = new FileOutputStream(downFile);

            // The buffer holds 500 * 1024 = 512000 bytes. Each read may return fewer, so only len
            // bytes are written per pass.
            byte[] buffer = new byte[500 * 1024];// 每次读取500KB

            int len = 0;//循环写入的时候，每次读取的长度不一样，需要用len记录
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);//无论读取多少字节，都从0开始写入，每次写入len个字节
                // Counts bytes actually received. For example, reads of 512000, 512000 and 176000
                // total 1200000, which must equal contentLength for success.
                downloadedBytes += len;//更新下载的进度
            }
            fos.flush();

            is.close();//关闭

            // The temp file is moved to CacheJSON/<sportsMode>.json when the byte count matches
            // the reported length, or when the server sends no Content-Length (getContentLength
            // returns -1). A download that ends short reports failure.
            if(contentLength < 0 || downloadedBytes==contentLength){//文件下载完毕
                String targetPath = FileUtils.getExternalFilesDirPath(this,"CacheJSON");
                File target = new File(targetPath, String.valueOf(sportsMode)+".json");
                downFile.renameTo(target);
                // The worker thread waits one second after the rename before reporting success.
                Thread.sleep(1000);
                return  true;
            }

            // A download that ended short of contentLength fails here, and the .tmp file is left
            // in the cache dir.
            return  false;
        } catch (Exception io) {
            io.printStackTrace();
            Log.i("SportsIndroduceActivity", "downloadFile exp="+io.getMessage());
            return  false;
        }finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The name keeps the leading slash from lastIndexOf, so ".../x/pose.json" becomes
     * <cache>/CacheJSON/pose.json.tmp. A URL with no "/" makes substring(-1) throw, which the
     * catch turns into null.
     */
    private File createDownloadFile(String filePath){
        if(TextUtils.isEmpty(filePath))
            return  null;
        try {
            String fileName = filePath.substring(filePath.lastIndexOf("/"));
            String sdPath = FileUtils.getExternalCacheDirPath(this, "CacheJSON");
            File downFile = new File(sdPath +  fileName+".tmp");
            // An existing temp file is deleted rather than reused. FileOutputStream creates it
            // again when writing starts.
            if(downFile.exists()){
                // 避免文件异常
                downFile.delete();
            }else{
                downFile.createNewFile();
            }
            return downFile;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    private boolean hasLocalResources() {
        // All three cached parts must exist for sportsMode. The && chain stops at the first
        // missing one.
        return FileUtils.hasCachedPoseData(this, sportsMode)
                && FileUtils.hasCachedJson(this, sportsMode)
                && FileUtils.hasCachedVideo(this, sportsMode);
    }

    /**
     * Only activity results with this request code are handled. On Android 11 and above, all-files
     * access being granted starts the sport, and a refusal shows a toast.
     */
    int permissionRequestCode = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == permissionRequestCode) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)){
            if (Environment.isExternalStorageManager()){
                startSport();
            }else{
                ToastUtil.showToastSafe(this,"权限获取失败");
            }
        }
    }

    @Override
    public void onResponse(RequestId callId, VolleyError error, String text) {
        // Cascade reply. A "200" code with a non-empty list is kept in cascadeResult and checked
        // only when start is waiting (cascadePending != 0). An empty list or a non-200 code clears
        // cascadeResult so the next start re-requests it. Toasts appear only while start is
        // waiting.
        if (callId == RequestId.ID_SEARCH_PAGE) {
            //组件接口返回
            if (error == null) {
                cascadeResult = JsonUtils.fromJson2(text, ModeCascadeResult.class);

                if (cascadeResult != null) {
                    if ("200".equals(cascadeResult.code)) {

                        if(cascadePending!=0&&cascadeResult.getData().getList().size()!=0){
                            checkCascadeUpdate(cascadeResult);
                        }else if (cascadeResult.getData().getList().size()==0) {
                            cascadeResult = null;
                            if (cascadePending != 0) {
                                showToast("获取球类模型失败");
                            }
                        }

                    } else {
                        if (cascadePending != 0) {
                            String msg = cascadeResult.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                showToast(msg);
                            } else
                                showToast("获取资源失败");
                        }
                        cascadeResult = null;

                    }
                }
            }else{
                if(cascadePending!=0)
                    showToast("获取资源失败");
            }

        } else if(callId == RequestId.ID_FUNSPORT_MAX){

            // The best record is shown from the parsed reply. Any parse failure or non-200 code
            // shows 0, and a network error leaves the text unchanged.
            if(error==null){
                FunSportMaxRecord infoData  = JsonUtils.fromJson2(text, FunSportMaxRecord.class);
                if (infoData!=null&&"200".equals(infoData.getCode())&&infoData.getData()!=null) {
                    tvLookHistory.setText("最高记录:"+infoData.getData().getPlayNum());
                }else{
                    tvLookHistory.setText("最高记录:0");
                }
            }
        }else if(callId == RequestId.ID_AI_SPORT_DETAIL){
            //获得精彩学习的资源
            if(error==null){
                AiDetailData detailData  = JsonUtils.fromJson2(text, AiDetailData.class);
                // On success the loading dialog stays open. downloadAiResource closes it once the
                // pose file download ends.
                if (detailData!=null&&"200".equals(detailData.getCode())) {
                    downloadAiResource(detailData);
                }else{
                    dismissLoadingDialog();
                    showToast("获取资源文件失败");
                }

            }else{
                dismissLoadingDialog();
                showToast("获取资源文件失败");
            }

        }
    }

    /**
     * cascadePending is 0 while the cascade request is only a prefetch and 1 once start is waiting
     * on it. cascadeUpdated is true while an update dialog blocks startSport.
     */
    int cascadePending = 0;
    boolean cascadeUpdated = false;

    // 比对更新时间，需要时提示下载
    private void checkCascadeUpdate(ModeCascadeResult cascadeResult) {
        // Uses only the first list entry. The model is current only when
        // xml_cascade/cascade_<mode>.xml exists and its stored time equals the server's
        // updateTime. On a first run the stored default 0 differs from any non-zero server time,
        // so the download is offered.
        if (cascadeResult.getData() != null && cascadeResult.getData().getList().size() != 0) {
            ModeCascadeResult.DataBean.ListCascadeBean listCascadeBean = cascadeResult.getData().getList().get(0); //下载组件
            //比对时间获取资源包
            int downLoadTime = (int) SpUtils.get(this, "downLoadTime"+"_"+sportsMode, 0);

            String sdPath = FileUtils.getExternalFilesDirPath(context,"xml_cascade");
            File xmlFile = new File(sdPath, "cascade_"+sportsMode+".xml");
            if(xmlFile.exists()&&downLoadTime==listCascadeBean.getUpdateTime()) {
                cascadeUpdated = false;
            }else{
                try {
                    // A stale local model is deleted before the dialog downloads a new one.
                    if(xmlFile.exists()){
                        xmlFile.delete();
                    }
                }catch (Exception e){
                    Log.v("SportsIndroduceActivity",e.getMessage());
                }
                cascadeUpdated = true;
                showCascadeDownloadDialog(listCascadeBean);
            }
        }
    }

    // 提示下载
    private void showCascadeDownloadDialog(ModeCascadeResult.DataBean.ListCascadeBean listCascadeBean) {

            // The GameItem carries the model download URL in detail and the mode in id for the
            // cascade dialog.
            FamilyGameAdapter.GameItem tempGameItem = new FamilyGameAdapter.GameItem();
            tempGameItem.detail = listCascadeBean.getDownloadUrl();
            tempGameItem.name = "球类资源更新";
            tempGameItem.id =  sportsMode;

            CascadeDownloadDialog smallCardDialog = new CascadeDownloadDialog(SportsIndroduceActivity.this, tempGameItem);
            smallCardDialog.setOnDownloadListener(new CascadeDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem gameItem) {
                    // The update time is saved before startSport runs again, so that call's check
                    // finds matching times and clears cascadeUpdated once the model file is
                    // present.
                    SpUtils.put(SportsIndroduceActivity.this,"downLoadTime"+"_"+sportsMode, listCascadeBean.getUpdateTime());
                    startSport();
                    //检测功能
                }
            });

            if (!isFinishing()) {
                smallCardDialog.show();
            }


    }

    /**
     * Shows one row per entry of the details array. Each row's icon and title come from icons and
     * titles at the row's position, and its text comes from the array as described in getView.
     */
    public class SportsIntroAdapter extends BaseAdapter{
        private String[] items;
        public SportsIntroAdapter(String[] details) {
            items=details;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are drawn straight from the arrays, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView = SportsIndroduceActivity.this.inflater.inflate(R.layout.sports_introduce_item_layout, null);
            }
            ImageView imageView = convertView.findViewById(R.id.image_view);
            TextView title = convertView.findViewById(R.id.title);
            TextView content = convertView.findViewById(R.id.content);
            imageView.setImageResource(icons[position]);
            title.setText(titles[position]);

            if (typeFrom==0){
                if (items!=null&&items.length>0&&position!=0){
                    content.setText(items[position-1]);
                    // Android N and above render in compact HTML mode, and older versions use the
                    // one-argument form. Either way this replaces the plain text set just above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        content.setText(Html.fromHtml(items[position-1], Html.FROM_HTML_MODE_COMPACT));
                    else
                        content.setText(Html.fromHtml(items[position-1]));
                }
            }else{
                content.setText(items[position]);
            }
            return convertView;
        }


    }
}
