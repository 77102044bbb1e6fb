/*
 * Home screen fragment that requests a parent-child video page, the homework list, slide banners
 * and the notice list through the shared ApiClient, and renders each reply in its own view. The
 * fragment registers itself as the client's listener, so every reply arrives in onResponse and is
 * routed by RequestId. Two int fields, noticeLoadState and homeworkFetchMode, decide how the next
 * notice or homework reply is handled. EventBus messages with codes 7, 8 and 816 trigger fetches
 * again or start and stop the homework flipper. The first load runs in two steps: init fetches
 * notices, then onStart sees an empty video list and calls loadVideoPage.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.VideoPlayerActivity;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TxtActivity;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.activity.homework.HomeWorkActivity;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.mainindex.NoticeListActivity;
import com.lorrera.sportsapp.activity.mainindex.ParentChildActivity;
import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;
import com.lorrera.sportsapp.adapter.HomeworkAdapter;
import com.lorrera.sportsapp.adapter.ParentsandSchoolAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.HomeworkData;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NoticeListData;
import com.lorrera.sportsapp.data.SlideAdData;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.ContextUtils;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.sp.SpUtils;
import com.lorrera.sportsapp.utils.homework.HomeworkManager;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.ProgressDownloadDialog;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class IndexHomeFragmentV2 extends LazyFragment implements ResponseCallback {
    View rootView;

    private ApiClient homePresenter;

    private final int pageSize = 6;
    //1 处理下一次通知列表结果 2 不处理
    int noticeLoadState = 1;
    @BindView(R.id.slideBanner)
    Banner slideBanner;
    List<SportItemInfo.DataBean.SportBeanInfo> sportItems;
    ParentsandSchoolAdapter parentsAdapter;
    /**
     * Backing list shared with parentsAdapter; processVideoPage clears it on page 1 and appends to
     * it. A null value tells onStart that init has not run yet.
     */
    private List<FamilyGameAdapter.GameItem> videoItems;
    @BindView(R.id.gridviewNestingparent)
    GridViewNesting recyclerViewListParents;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.calendar)
    ImageView calendar;

    @BindView(R.id.refreshLayoutMainIndex)
    SmartRefreshLayout refreshLayoutMainIndex;
    //0不是 1dialog弹出
    int homeworkFetchMode = 0;
    /**
     * True while a notice dialog is open; showFirstNotice checks it so a second notice dialog
     * never opens on top of the first.
     */
    boolean noticeDialogShowing = false;
    /**
     * Last homework reply with code "200"; it is set to null on any other code. onViewFlipperClick
     * uses null to choose between fetching again and opening HomeWorkActivity.
     */
    HomeworkData homeworkData;
    @BindView(R.id.tvNewNotice)
    TextView tvNewNotice;

    @OnClick(R.id.dailyLockIn)
    public void dailyLockIn() {
        Intent intent = new Intent(getActivity(), DailyLockInActivity.class);
        ((MainMenuActivity) getActivity()).launchActivity(intent);
    }

    @OnClick(R.id.tvToSport)
    public void tvToSport() {
        // This fragment's own onEvent does not handle code 10021, so any reaction to it comes from
        // other subscribers on the default bus.
        EventBus.getDefault().post(new MessageEvent(10021, ""));
    }


    public IndexHomeFragmentV2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homePresenter = ApiClient.getInstance(getActivity());
        homePresenter.addListener(this);

        /* 如果不是第一次启动fragment，那么在onCreateView中
           的工作就是把fragment_first_page这个布局添加
           到ViewPager中，显示给用户
         */
        if (rootView != null) {
            // A view that still has a parent cannot be added to another container; Android throws
            // IllegalStateException. It is detached here so it can be returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            /* 如果是第一次启动fragment，需要先进行View
               的初始化工作，再将其显示出来 */
            rootView = inflater.inflate(R.layout.fragment_mainindex_v2,
                    null);
            // Binding must come before init, because init uses the bound refresh layout and grid
            // view.
            ButterKnife.bind(this, rootView);
            init();
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (homePresenter == null) {
            homePresenter = ApiClient.getInstance(getActivity());
        }
        homePresenter.addListener(this);
        // A null list means init never ran. An empty list means no video page is loaded yet, so
        // the page is requested now, but only with a logged-in user, because loadVideoPage reads
        // the user's token.
        if (videoItems == null) {
            init();
        } else if (videoItems.size() == 0) {
            if (MyApplication.getCurrentUser() == null) {
                return;
            }
            loadVideoPage();
        }

    }

    @OnClick(R.id.ivNotice)
    public void ivNoticeOnclick() {
        startActivity(new Intent(getActivity(), NoticeListActivity.class));
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 7 restarts flipping after 2500 ms when more than one homework is held, then fetches
        // homework and notices again. Code 8 stops flipping under the same condition.
        if (event.getMessageCode() == 7) {
            if (homeworkData != null && homeworkData.getData() != null && homeworkData.getData().size() > 1)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewFlipper.startFlipping();
                    }
                }, 2500);
            // homeworkFetchMode is left as it is, so this reply follows whichever mode is
            // currently set.
            homePresenter.queryHomework(MyApplication.getCurrentUser().getToken(), null);
            //重新请求通知
            noticeLoadState = 1;
            fetchNoticeList();
        } else if (event.getMessageCode() == 8) {
            if (homeworkData != null && homeworkData.getData() != null && homeworkData.getData().size() > 1)
                viewFlipper.stopFlipping();
        } else if (event.getMessageCode() == 816) {
            // Setting 1 before fetching means onResponse processes the result of this request.
            noticeLoadState = 1;
            fetchNoticeList();
        }
    }


    /**
     * Without a logged-in user this returns after creating the empty lists, so the adapter and the
     * refresh listener stay unset.
     */
    public void init() {
        sportItems = new ArrayList<>();
        videoItems = new ArrayList<>();
        if (MyApplication.getCurrentUser() == null) {
            return;
        }

        refreshLayoutMainIndex.setEnableLoadMore(false);
        refreshLayoutMainIndex.setEnableRefresh(true);

        parentsAdapter = new ParentsandSchoolAdapter(getContext(), videoItems);
        recyclerViewListParents.setAdapter(parentsAdapter);
        // Pull-to-refresh reloads videos, homework and banners, but not the notice list.
        refreshLayoutMainIndex.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        noticeLoadState = 1;
        fetchNoticeList();
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        loadVideoPage();
    }

    private void fetchNoticeList() {
        homePresenter.queryNoticePage(MyApplication.getCurrentUser().getToken(), 1, MyApplication.getCurrentUser().getUId(), 0, 99);
    }


    private void loadVideoPage() {
        // Asks for page 1 with 6 items. A reply whose pageNum is 1 clears videoItems before
        // appending, so a refresh replaces the list instead of duplicating it.
        homePresenter.queryParentChildMovementPage(MyApplication.getCurrentUser().getToken(), 1, 6);
        // Resets to mode 0 so this homework reply goes through the once-a-day dialog check.
        homeworkFetchMode = 0;
        homePresenter.queryHomework(MyApplication.getCurrentUser().getToken(), null);
        homePresenter.queryBanner();
    }


    public void showBanner(final List<SlideAdData.SlideDataBean.ListBean> banners) {
        slideBanner.setVisibility(View.VISIBLE);
        slideBanner.setBannerStyle(4);
        slideBanner.setBannerAnimation(Transformer.Default);
        slideBanner.setOnBannerListener(position -> onBannerPageClick(position));
        slideBanner.setDelayTime(3000);
        slideBanner.setImageLoader(new BannerImageLoader()); /*设置轮播图片加载器*/
        slideBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 1 opens the URL in a web page, and type 2 opens the text content with its
                // date. Any other type ignores the click.
                if (banners.get(position).getType() == 1) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", banners.get(position).getUrl());
                    intent.putExtra("title", banners.get(position).getTitle());
                    intent.putExtra("noTitle", 1);
                    startActivity(intent);
                } else if (banners.get(position).getType() == 2) {
                    Intent intent = new Intent(getActivity(), TxtActivity.class);
                    intent.putExtra("title", banners.get(position).getTitle());
                    intent.putExtra("content", banners.get(position).getContent());
                    intent.putExtra("time", DateUtils.extractDate(banners.get(position).getCreateTime()));
                    startActivity(intent);
                }
            }
        });
        List<String> titles = new ArrayList<>();
        List<String> imgUrls = new ArrayList<>();
        // Both lists are filled in the banners' own order, so a click position indexes the
        // matching banner.
        for (int i = 0; i < banners.size(); i++) {
            imgUrls.add(banners.get(i).getImage());
            titles.add(banners.get(i).getTitle());
        }
        slideBanner.setImages(imgUrls);
        slideBanner.setBannerTitles(titles);
        slideBanner.start();
    }

    private void onBannerPageClick(int pos) {
        onBannerScrolled();
    }

    @OnClick(R.id.ivParents)
    public void toParentsChildActivity() {
        Intent intent = new Intent(getActivity(), ParentChildActivity.class);
        startActivity(intent);
    }


    /**
     * 判断今天是否需要弹窗
     */
    private boolean needsNotifyToday() {
        // Compares today's yyyy-MM-dd string with the stored "notify_date" value. If no value is
        // stored, equals returns false, so the dialog is due.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DbManager mDbMgr = DbManager.of(getActivity());
        String notifyDateStr = mDbMgr.getKVInfo("notify_date");
        return !dateStr.equals(notifyDateStr);
    }

    private void saveNotifyDate() {
        // Writes the same date format that needsNotifyToday compares, which suppresses the
        // homework dialog for the rest of the day.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DbManager mDbMgr = DbManager.of(getActivity());
        mDbMgr.setKVInfo("notify_date", dateStr);
    }


    @OnItemClick(R.id.gridviewNestingparent)
    public void onGameItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FamilyGameAdapter.GameItem item = videoItems.get(position);
        // No cached path for the video URL means the video must be downloaded first. The download
        // dialog plays the item once onDownloaded fires; otherwise the video plays at once.
        String imgPath = FileUtils.getCachedImagePath(getActivity(), item.detail);
        if (TextUtils.isEmpty(imgPath)) {
            ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(getActivity(), item);
            progressDownloadDialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem downloadedItem) {
                    playVideo(item);
                }
            });
            // Showing a dialog window on a detached or finishing activity fails, so it is shown
            // only while the activity is alive.
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDownloadDialog.show();
            }
        } else {
            playVideo(item);
        }
    }

    private void playVideo(FamilyGameAdapter.GameItem item) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("url", item.detail);
        intent.putExtra("title", item.name);
        intent.putExtra("id", item.id);
        startActivity(intent);
    }


    /**
     * Every startActivity call in this fragment is sent through the host's launchActivity, which
     * requires the host to be a BaseActivity. This covers banner, notice, parent-child and plan
     * screens.
     */
    @Override
    public void startActivity(Intent intent) {
        ((BaseActivity) getActivity()).launchActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the client and the bus. rootView is cleared, so the next onCreateView
        // inflates again, binds again and runs init again.
        homePresenter.removeListener(this);
        rootView = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String responseStr) {
        if (RequestId.ID_PARENTCHILDMOVEMENT_PAGE.equals(requestId)) {
            if (volleyError == null) {
                processVideoPage(responseStr);
            } else {
                // Ends the pull-to-refresh spinner as failed and skips parsing.
                refreshLayoutMainIndex.finishRefresh(false);
                ToastUtil.showToast(getActivity(), "获取亲子课堂列表失败!");
                return;
            }
        } else if (RequestId.ID_SEARCH_HOMEWORK == requestId) {
            if (volleyError == null) {
                homeworkData = JsonUtils.fromJson2(responseStr, HomeworkData.class);
                if (homeworkData != null) {
                    if ("200".equals(homeworkData.getCode())) {
                        // Mode 1 comes from a tap on the flipper while no homework was held. The
                        // dialog then shows without the once-a-day check. The mode is then reset
                        // to 0, so later queries, including the one from event code 7, go through
                        // the check.
                        if (homeworkFetchMode == 1) {
                            // Mode 1 comes from a flipper tap while no homework was held.
                            homeworkFetchMode = 0;
                            saveNotifyDate();
                            showHomeworkDialog(homeworkData);
                        } else if (needsNotifyToday()) {
                            saveNotifyDate();
                            showHomeworkDialog(homeworkData);
                        }
                        // The flipper is rebuilt on every "200" reply, whether or not the dialog
                        // was shown.
                        showHomeworkFlipper(homeworkData.getData());
                    } else {
                        // Clearing the data makes the next flipper tap fetch again in mode 1
                        // instead of opening HomeWorkActivity.
                        homeworkData = null;
                    }
                }
            }
        } else if (RequestId.ID_NOTICE_LIST == requestId) {
            // Only a response that arrives while the state is 1 is processed. It then flips to 2,
            // so later notice responses are ignored until init, event code 7 or event code 816
            // sets it back to 1.
            if (noticeLoadState == 1) {
                NoticeListData noticeListData = JsonUtils.fromJson2(responseStr, NoticeListData.class);
                // The badge shows the number of notices in the list; for example, 3 notices show
                // "3". An empty or unparsable reply hides the badge.
                if (noticeListData != null && noticeListData.getData() != null && noticeListData.getData().getList().size() != 0) {
                    tvNewNotice.setVisibility(View.VISIBLE);
                    tvNewNotice.setText("" + noticeListData.getData().getList().size());
                    showFirstNotice(noticeListData.getData().getList());
                } else {
                    tvNewNotice.setVisibility(View.GONE);
                }
                noticeLoadState = 2;
            }
        } else if (requestId == RequestId.ID_NOTICE_UPDATE) {
            // On a "200" reply the badge is decreased by one. For example, "3" becomes "2" and
            // stays visible, while "1" becomes 0 and the badge is hidden.
            BaseModel baseModel = JsonUtils.fromJson2(responseStr, BaseModel.class);
            if (baseModel != null) {
                if ("200".equals(baseModel.getCode())) {
                    // Relies on the badge text being a number, as written at the notice-list
                    // branch or at the decrement below.
                    int a = Integer.parseInt(tvNewNotice.getText().toString());
                    a--;
                    if (a > 0) {
                        tvNewNotice.setText(String.valueOf(a));
                        tvNewNotice.setVisibility(View.VISIBLE);
                    } else {
                        tvNewNotice.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestId == RequestId.ID_INDEX_BANNER) {
            // Any failure hides the banner: a network error, a non-"200" code, missing data, or an
            // empty list.
            if (volleyError == null) {
                SlideAdData slideAdData = JsonUtils.fromJson2(responseStr, SlideAdData.class);
                if (slideAdData != null && "200".equals(slideAdData.code)) {
                    if (slideAdData.getData() != null && slideAdData.getData().getList() != null) {
                        if (slideAdData.getData().getList().size() != 0) {
                            showBanner(slideAdData.getData().getList());
                        } else {
                            slideBanner.setVisibility(View.GONE);
                        }
                    } else {
                        slideBanner.setVisibility(View.GONE);
                    }
                } else {
                    slideBanner.setVisibility(View.GONE);
                }
            } else {
                slideBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出未处理的特殊Notice
     */
    private void showFirstNotice(List<NoticeListData.DataBean.NoticeBean> noticeBeans) {
        // Only the first notice with operateType 1 is considered. The loop stops at that notice
        // even when the dialog is not shown.
        for (int i = 0; i < noticeBeans.size(); i++) {
            if (noticeBeans.get(i).getOperateType() == 1) {
                // 每天只弹出一次
                if (!noticeDialogShowing && !((String) SpUtils.get(getActivity(), "Date", "")).equals(DateUtils.getToday())) {
                    SpUtils.put(getActivity(), "Date", DateUtils.getToday());
                    showNoticeDialog(noticeBeans.get(i));
                }
                break;
            }
        }
    }

    /**
     * 显示通知弹窗，关闭时标记通知已读
     */
    private void showNoticeDialog(NoticeListData.DataBean.NoticeBean bean) {
        if (bean == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_view_notice, null);
        TextView noticeTitle = view.findViewById(R.id.noticeTitle);
        TextView noticeTitleContent = view.findViewById(R.id.noticeTitleContent);
        TextView noticeTime = view.findViewById(R.id.noticeTime);
        noticeTitle.setText(bean.getTitle());
        noticeTitleContent.setText(Html.fromHtml(bean.getContent()));
        // From API 24 the compact HTML mode flag is passed; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            noticeTitleContent.setText(Html.fromHtml(bean.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            noticeTitleContent.setText(Html.fromHtml(bean.getContent()));
        }
        noticeTime.setText(DateUtils.extractDate(bean.getCreateTime()));

        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).buildDialog()
                .setContentView3(view);
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            dismissNoticeDialog(dialog, v);
        });
        // The dialog is not cancelable, so it closes only through the confirm button. On dismissal
        // the flag is cleared and the notice id is sent to the server through editNotice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                noticeDialogShowing = false;
                homePresenter.editNotice(MyApplication.getCurrentUser().getToken(), bean.getId());
            }
        });
        noticeDialogShowing = true;
        dialog.setCancelable(false);
        dialog.showWithGravity(Gravity.CENTER, true);
    }

    private static void dismissNoticeDialog(CustomDialogBuilder dialog, View v) {
        dialog.dismissDialog();
    }


    @OnClick({R.id.view_flipper, R.id.mainIndexhomework})
    public void onViewFlipperClick() {
        // Without held homework, the tap fetches in mode 1 so the reply opens the dialog even if
        // it was already shown today.
        if (homeworkData == null) {
            homeworkFetchMode = 1;
            homePresenter.queryHomework(MyApplication.getCurrentUser().getToken(), null);
        } else {
            Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 将作业列表显示在跑马灯中
     */
    private void showHomeworkFlipper(List<HomeworkData.Homework> homeworks) {
        // Old entries are removed first so that repeated replies do not stack duplicate lines.
        viewFlipper.removeAllViews();
        for (int i = 0; i < homeworks.size(); i++) {
            TextView textView = new TextView(getActivity());
            // Fills format_homework with the 1-based position, then the duration, label and count
            // of each homework.
            String name = String.format(getActivity().getResources().getString(R.string.format_homework), i + 1, homeworks.get(i).getDuration(), homeworks.get(i).getLabel(), homeworks.get(i).getCount());
            textView.setTextColor(getActivity().getResources().getColor(R.color.col6));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setText(name);
            textView.setSingleLine();
            viewFlipper.addView(textView);
        }

        // Zero or one line gives nothing to rotate, so flipping stops.
        if (homeworks.size() <= 1) {
            viewFlipper.stopFlipping();
        } else {
            viewFlipper.startFlipping();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {


        super.onResume();
    }


    /**
     * 弹出作业列表
     */
    private void showHomeworkDialog(HomeworkData shareList) {
        // A null reply or an empty homework list shows no dialog.
        if (shareList == null || shareList.getData().size() == 0) return;

        HomeworkAdapter adapter = new HomeworkAdapter(shareList.getData(), getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_view_listview, null);
        RecyclerView recyclerHomework = view.findViewById(R.id.recyclerHomework);
        recyclerHomework.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHomework.setAdapter(adapter);
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).buildDialog()
                .setContentView3(view);
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            onHomeworkConfirm(dialog, shareList, v);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismissHomeworkDialog(dialog, v);
        });
        dialog.setCancelable(true);
        dialog.showWithGravity(Gravity.CENTER, true);
    }

    private void onHomeworkConfirm(CustomDialogBuilder dialog, HomeworkData shareList, View v) {
        dialog.dismissDialog();
        // Hands the list to HomeworkManager and launches the next incomplete item, passing 0 as
        // the starting argument.
        HomeworkManager.setHomeworks(shareList.getData());
        HomeworkManager.launchNextIncomplete(getActivity(), 0);
    }

    private static void dismissHomeworkDialog(CustomDialogBuilder dialog, View v) {
        dialog.dismissDialog();
    }

    // 已加载的页数是否已达到总页数
    private boolean allPagesLoaded(int pages) {
        // Rounds the item count up to whole pages of 6. For example, 7 items give 7/6 = 1 plus 1 =
        // 2 pages, and a server count of 2 returns true. An empty list gives -1, which returns
        // false.
        int totalPages = -1;
        if (videoItems != null && videoItems.size() > 0) {
            int total = videoItems.size();
            totalPages = (total / 6) + (total % 6 == 0 ? 0 : 1);
        }
        return totalPages > 0 && totalPages >= pages;
    }

    private void processVideoPage(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            ToastUtil.showToast(getActivity(), "获取亲子课堂响应为空!");
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            // optInt returns 0 when "code" is missing, so such a reply takes the failure branch.
            int code = jObj.optInt("code");
            if (code == 200) {
                refreshLayoutMainIndex.finishRefresh(true);
                JSONObject dObj = jObj.optJSONObject("data");
                // A missing "data" object makes dObj null, and the call throws
                // NullPointerException; the catch below reports this as a format error.
                int pages = dObj.optInt("pages");
                int pageNum = dObj.optInt("pageNum");
                if (pageNum == 1) {
                    videoItems.clear();
                    if (parentsAdapter != null) parentsAdapter.notifyDataSetChanged();
                }
                // Runs after the page-1 clear, so on page 1 the list is empty and this check is
                // always false.
                if (allPagesLoaded(pages)) {
                    refreshLayoutMainIndex.finishLoadMoreWithNoMoreData();
                    return;
                }
                JSONArray array = dObj.optJSONArray("list");
                // An empty or missing list appends nothing.
                if (array == null || array.length() < 1) {
                    return;
                }
                List<FamilyGameAdapter.GameItem> listNew = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    FamilyGameAdapter.GameItem item = new FamilyGameAdapter.GameItem();
                    item.id = obj.optInt("id");
                    item.name = obj.optString("itemName");
                    // optString turns a JSON null into the text "null", so isNull keeps imageUrl a
                    // real null instead.
                    item.imageUrl = obj.isNull("image") ? null : obj.optString("image");
                    item.detail = obj.optString("videoUrl");
                    item.summary = obj.optString("psychomotorShill");
                    item.category = obj.optString("trainingEffect");
                    item.score = obj.optInt("gold");
                    item.rank = obj.optInt("experienceValue");
                    listNew.add(item);
                }
                // Items are appended only when the adapter exists, which init ensures for a
                // logged-in user.
                if (parentsAdapter != null && listNew.size() > 0) {
                    videoItems.addAll(listNew);
                    parentsAdapter.notifyDataSetChanged();
                }
            } else {
                refreshLayoutMainIndex.finishRefresh(false);
                ToastUtil.showToast(getActivity(), jObj.optString("msg"));
            }
        } catch (Exception e) {
            // Any parse failure logs the message, shows a toast and ends the refresh spinner as
            // failed.
            Log.e("IndexHomeFragment", "processNewsPageSelect exp=" + e.getMessage());
            ToastUtil.showToast(getActivity(), "亲子课堂消息格式异常");
            refreshLayoutMainIndex.finishRefresh(false);
        }
    }

    private void onBannerScrolled() {
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.promotionPlan)
    public void startPlan() {
        startActivity(new Intent(getActivity(), PromotionPlanActivity.class));
    }

    /**
     * Banner image loader: loads each URL string with Glide, showing a 30% thumbnail first. A
     * placeholder stands in while loading and after an error, and corners are rounded by 20 dp
     * converted to pixels.
     */
    private class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load((String) path)
                    .thumbnail(0.3f)
                    .placeholder(R.drawable.img_notloaded)
                    .error(R.drawable.img_notloaded)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ContextUtils.dpToPx(20.0f))))
                    .into(imageView);
        }
    }
}
