/*
 * Shows the current user's profile page: name, school, class, level and avatar from
 * MyApplication's current user, plus day, duration and gold totals from the server. A request goes
 * out through ApiClient on pull-to-refresh, on MessageEvent code 3 or 4, or on the string event
 * "refreshUserInfo". The reply comes back through onResponse to handleIntroduceResponse, which
 * replaces the current user and redraws the header. The fragment joins ApiClient's listeners and
 * EventBus in onCreateView and leaves both in onDestroyView. Most taps open another screen, but
 * the change-type tap fetches a login list and opens RegisterTypeActivityV2 from the reply.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.activity.login.RegisterTypeActivityV2;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.mainuser.GoldExchangeActivity;
import com.lorrera.sportsapp.activity.mainuser.HelpAndQuestionActivity;
import com.lorrera.sportsapp.activity.mainuser.HighestRecordsActivity;
import com.lorrera.sportsapp.activity.mainuser.HonorsActivity;
import com.lorrera.sportsapp.activity.mainuser.SplendidMomentList;
import com.lorrera.sportsapp.activity.mainuser.SportsIntroduceActivity;
import com.lorrera.sportsapp.activity.mainuser.SportsMedalActivity;
import com.lorrera.sportsapp.activity.mainuser.UserSettingActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.PersonInfoEditActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamListActivity;
import com.lorrera.sportsapp.activity.richscan.ScanResultActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.ListUserData;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so the fragment can be added as an ApiClient listener and receive
 * replies in onResponse.
 */
public class PersonInfoFragment extends LazyFragment implements ResponseCallback {
    /**
     * Assigned on every onCreateView; onStart and the click handlers use it without a null check,
     * so they rely on onCreateView having run first.
     */
    private ApiClient presenter;
    /**
     * Kept across view recreation, so the layout is inflated, bound and filled only once per
     * fragment instance.
     */
    View rootView;
    @BindView(R.id.sportDays)
    TextView sportDays;
    @BindView(R.id.sportDuaration)
    TextView sportDuaration;
    @BindView(R.id.sportGolds)
    TextView sportGolds;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.gradeClass)
    TextView gradeClass;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.refreshLayoutPersonInfo)
    SmartRefreshLayout refreshLayoutPersonInfo;
    @BindView(R.id.level)
    TextView level;

    private String logTag = "PersonInfoFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView the cached layout is first detached from its old parent, because
        // a view that still has a parent cannot be added to a new container. Binding, refresh
        // setup and the header fill are not repeated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_personinfo, null);
            // Binding must come before setupRefresh and refreshUserViews, which both touch bound
            // views.
            ButterKnife.bind(this, rootView);
            setupRefresh();
            refreshUserViews();
        }
        presenter = ApiClient.getInstance(getActivity());
        presenter.addListener(this);
        // EventBus rejects a second registration of the same subscriber, so this relies on
        // onDestroyView having unregistered the previous time; the ApiClient listener is paired
        // the same way.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @OnClick(R.id.rl_Image)
    public void rl_Image() {
        startIntent(new Intent(getContext(), SplendidMomentList.class));
    }

    @OnClick({R.id.layoutUserEdit, R.id.userIcon})
    public void tvPersonInfo() {
        startIntent(new Intent(getContext(), PersonInfoEditActivity.class));
    }

    @OnClick(R.id.scanqrcode)
    public void title() {
        // 跳转到扫码界面
        Intent intent = new Intent(getContext(), ScanResultActivity.class);
        // scanType is passed as the int 0 for ScanResultActivity to read; this handler calls
        // startActivity directly rather than going through the host's launchActivity.
        intent.putExtra("scanType", 0);
        startActivity(intent);
    }

    private void setupRefresh() {
        // Without a current user no refresh listener is attached, so loadData(RefreshLayout) can
        // never run with a null user.
        if (MyApplication.getCurrentUser() == null)
            return;
        refreshLayoutPersonInfo.setEnableLoadMore(false);
        refreshLayoutPersonInfo.setEnableRefresh(true);
        refreshLayoutPersonInfo.setOnRefreshListener(refreshLayout -> loadData(refreshLayout));
    }

    private void loadData(RefreshLayout refreshLayout) {
        // The refresh layout argument is unused: the spinner is stopped later, when the reply
        // reaches onResponse and finishRefresh is called there or in handleIntroduceResponse.
        presenter.queryMyIntroduce(MyApplication.getCurrentUser().getToken());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering mirrors the registration in onCreateView, so the next view creation can
        // register again.
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.removeListener(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Codes 3 and 4 both go through loadData(), which skips the request when no user is set.
        if (messageEvent.getMessageCode() == 3) {
            loadData();
        } else if (messageEvent.getMessageCode() == 4) {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        presenter.addListener(this);
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken()))
            return;

    }

    private void refreshUserViews(){
        // With no current user a re-login toast is shown and the header keeps whatever it showed
        // before.
        if (MyApplication.getCurrentUser() == null) {
            Toast.makeText(getActivity(), "请重新登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        userName.setText(MyApplication.getCurrentUser().getName());
        schoolName.setText(MyApplication.getCurrentUser().getSchoolName());
        // The level is shown as text with a prefix: level 3 shows as LV.3.
        level.setText("LV." + MyApplication.getCurrentUser().getLevel());
        // The first %s receives an empty string, so the result is one space followed by the class
        // name: "A" becomes " A", and a null class name prints as " null".
        gradeClass.setText(String.format("%s %s", "", MyApplication.getCurrentUser().getClassName()));
        // Glide shows tp_tx while loading and on failure, and first draws a thumbnail at 30% of
        // the full size.
        Glide
                .with(getActivity())
                .load(MyApplication.getCurrentUser().getImage())
                .thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(userIcon);
    }

    @OnClick(R.id.id_record_layout)
    public void recordLayout() {
        startIntent(new Intent(getActivity(), DailyLockInActivity.class));
    }

    @OnClick(R.id.id_highest_layout)
    public void highestLayout() {
        startIntent(new Intent(getContext(), HighestRecordsActivity.class));
    }

    @OnClick(R.id.rl_changeType)
    public void changeType() {
        // This tap makes a network call instead of opening a screen; the reply arrives in
        // onResponse under ID_AUTH_GET_LOGINLIST2. A null current user throws here.
        presenter.requestLoginListV2(MyApplication.getCurrentUser().getToken(), MyApplication.getCurrentUser().getPhone());
    }


    @OnClick(R.id.sportTeam)
    public void sportTeam() {
        startIntent(new Intent(getContext(), SportTeamListActivity.class));
    }

    @OnClick(R.id.id_exchange_layout)
    public void exchangeGold() {
        startIntent(new Intent(getContext(), GoldExchangeActivity.class));
    }

    @OnClick(R.id.myMedal)
    public void toMedalActivity() {
        startIntent(new Intent(getContext(), SportsMedalActivity.class));
    }

    @OnClick(R.id.honorsNotice)
    public void toHonorsActivity() {
        startIntent(new Intent(getContext(), HonorsActivity.class));
    }

    @OnClick(R.id.rl_helpAndQuestion)
    public void helpAndQuestion() {
        startIntent(new Intent(getContext(), HelpAndQuestionActivity.class));
    }

    @OnClick(R.id.physicaltestSearch)
    public void physicaltestSearch() {
        Intent intent = new Intent(getContext(), WebPageActivity.class);
        intent.putExtra("title", "健康档案");
        intent.putExtra("url", "https://sports-portal.example:1443/webapp/#/scoreSearch");
        startIntent(intent);
    }

    @OnClick(R.id.physicaltestApply)
    public void physicaltestApply() {
        Intent intent = new Intent(getContext(), WebPageActivity.class);
        intent.putExtra("title", "体测报名");
        // The current user's mobile number is appended as the phone query value as it is; a null
        // current user throws.
        intent.putExtra("url", "https://sports-portal.example:1443/webapp/#/signUp?phone=" + MyApplication.getCurrentUser().getMobileNumber());
        startIntent(intent);
    }

    @OnClick(R.id.physicaltestIntroduction)
    public void physicaltestIntroduction() {
        startIntent(new Intent(getContext(), SportsIntroduceActivity.class));
    }

    private void handleIntroduceResponse(String response) {
        // An empty or null body returns at once, before any finishRefresh call.
        if (TextUtils.isEmpty(response))
            return;
        try {
            JSONObject objContent = new JSONObject(response);
            // optInt yields 0 when code is missing or not a number, which takes the failure
            // branch.
            int responseCode = objContent.optInt("code");
            if (responseCode == 200) {
                refreshLayoutPersonInfo.finishRefresh(true);
                // The current user is replaced from the whole reply before refreshUserViews reads
                // it, so the header shows the fetched profile.
                MyApplication.setCurrentUser(ApiParser.parseUser(objContent));
                // optJSONObject returns null when data is absent; the next line then throws inside
                // the try, and the catch ends the refresh as failed.
                JSONObject objOrderPage = objContent.optJSONObject("data");
                sportDays.setText(objOrderPage.optString("sumDay"));
                // Integer division by 60 truncates: a sumDuration of 125 shows as 2, and a missing
                // value shows as 0.
                sportDuaration.setText(String.valueOf(objOrderPage.optInt("sumDuration") / 60));
                sportGolds.setText(objOrderPage.optString("gold"));
                refreshUserViews();
            } else {
                refreshLayoutPersonInfo.finishRefresh(false);
                Log.i(logTag, "processStudentMyIntroduce failed,msg=" + objContent.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processStudentMyIntroduce exp=" + e.getMessage());
            refreshLayoutPersonInfo.finishRefresh(false);
        }
    }

    @OnClick(R.id.settings)
    public void goSetting() {
        startIntent(new Intent(getActivity(), UserSettingActivity.class));
    }


    private void startIntent(Intent intent) {
        ((BaseActivity) getActivity()).launchActivity(intent);
    }
    /**
     * Request ids not listed in the switch are ignored. An error on ID_STUDENT_MYINTRODUCE ends
     * the refresh with f(false) and shows a toast.
     */
    @Override
    public void onResponse(RequestId requestId, VolleyError VolleyError, String result) {
        switch (requestId) {
            case ID_STUDENT_MYINTRODUCE:
                if (VolleyError == null) {
                    handleIntroduceResponse(result);
                } else {
                    refreshLayoutPersonInfo.finishRefresh(false);
                    ToastUtil.showToastSafe(getActivity(), "网络异常");
                }
                break;
            case ID_AUTH_GET_LOGINLIST2:
            {
                if (VolleyError == null) {
                    // Only a code equal to the string "200" opens the next screen. Any other code
                    // does nothing visible, and a null parse result shows the network-error toast.
                    ListUserData listUserData = JsonUtils.fromJson2(result, ListUserData.class);
                    if (listUserData != null) {
                        if ("200".equals(listUserData.getCode())) {
                            openRegisterType(listUserData.getData());

                        }
                    } else {
                        ToastUtil.showToastSafe(getActivity(), "网络异常");
                    }
                } else {
                    ToastUtil.showToastSafe(getActivity(), "网络异常");
                }
            }break;
        }

    }

    private void openRegisterType(ListUserData.DataUserBean data) {
        Intent intent = new Intent(getActivity(), RegisterTypeActivityV2.class);
        // The user data is passed as a JSON string extra, together with the current user's phone.
        intent.putExtra("listUserData", JsonUtils.toJson2(data));
        intent.putExtra("phone", MyApplication.getCurrentUser().getPhone());
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(String message){
        // Only the exact string "refreshUserInfo" triggers a reload; other String events on the
        // bus are ignored here.
        if("refreshUserInfo".equals(message)){
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The token is sent as stored, even if it is empty; only a null current user skips the
        // request.
        if(MyApplication.getCurrentUser()!=null)
        presenter.queryMyIntroduce(MyApplication.getCurrentUser().getToken());
    }
}
