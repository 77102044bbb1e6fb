/*
 * Hosts four sports tabs in a ViewPager and keeps four radio buttons in step with it both ways: a
 * button click moves the pager, and a page change checks the matching button. The root view and
 * pager are built once and reused when the fragment's view is recreated. On each start it checks a
 * stored date and, at most once per day, shows a notice whose confirm button sends a clock-in
 * report through ApiClient. The reply returns through onResponse while the fragment is a
 * registered listener.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.fragments.sports.BasicMovementsFragment;
import com.lorrera.sportsapp.fragments.sports.FamilyGamesFragment;
import com.lorrera.sportsapp.fragments.sports.SportsTab3Fragment;
import com.lorrera.sportsapp.fragments.sports.SportsTab4Fragment;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.NotifyDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SportsFragment extends LazyFragment implements ResponseCallback {
    private ApiClient apiManager;
    private String TAG = "SportsFragment";

    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.menu3)
    RadioButton menu3;
    @BindView(R.id.menu4)
    RadioButton menu4;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Creates its four tab fragments once per adapter instance in a fixed order, so positions 0 to
     * 3 map to menu1 to menu4 in the page listener below.
     */
    public class SportsPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> pages;
        public SportsPagerAdapter(FragmentManager fm) {
            super(fm);
            pages = new ArrayList<Fragment>(4);
            pages.add(new BasicMovementsFragment());
            pages.add(new FamilyGamesFragment());
            pages.add(new SportsTab3Fragment());
            pages.add(new SportsTab4Fragment());
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return (pages == null) ? 0 : pages.size();
        }
    }

    private SportsPagerAdapter pagerAdapter;
    public void setupViewPager(){

        pagerAdapter = new SportsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the new page index to its button; for example, swiping to page 2 checks
                // menu3 and unchecks the rest. An index outside 0 to 3 changes nothing.
                switch (position) {
                    case 0:
                        selectMenuItem(R.id.menu1);
                        break;
                    case 1:
                        selectMenuItem(R.id.menu2);
                        break;
                    case 2:
                        selectMenuItem(R.id.menu3);
                        break;
                    case 3:
                        selectMenuItem(R.id.menu4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Checks the first button to match the pager's default first page. setChecked does not
        // fire the click handler, so the pager is not moved here.
        menu1.setChecked(true);
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached rootView is detached from its old container
        // before being returned again. Binding and pager setup run only on the first call, so the
        // fields keep pointing at the cached views.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_sports, null);
            ButterKnife.bind(this, rootView);
            setupViewPager();
        }
        // Registration happens on every view creation and is undone in onDestroyView. onStop also
        // removes it, and onStart re-adds it only when the daily notice is shown.
        apiManager = ApiClient.getInstance(getActivity());
        apiManager.addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        apiManager.removeListener(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        // Reattaches the retained adapter if the pager has lost it.
        if(viewpager!=null&&viewpager.getAdapter()==null){
            viewpager.setAdapter(pagerAdapter);
        }
        // saveNotifyDate runs before the dialog shows, so the notice appears at most once a day
        // even if it is dismissed without confirming. The listener is re-added because onStop
        // removed it, which lets the clock-in reply reach onResponse.
        if (isNotifyDue()) {
            saveNotifyDate();

            apiManager.addListener(this);
            NotifyDialog notify = new NotifyDialog(getActivity());
            notify.setTexts("通知", "今日目标:累计锻炼3分钟\n点击确定完成今日打卡!");
            notify.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm click sends the current user's token, and the result is handled
                    // in handleClockResponse.
                    apiManager.reportClock(MyApplication.getCurrentUser().getToken());
                }
            });
            notify.show();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (apiManager != null) {
            apiManager.removeListener(this);
        }
    }
    /**
     * Each selectMenuN unchecks the other three buttons by hand and moves the pager. When the page
     * actually changes, onPageSelected then re-applies the same check state through
     * selectMenuItem.
     */
    @OnClick(R.id.menu1)
    void selectMenu1() {
        menu2.setChecked(false);
        menu3.setChecked(false);
        menu4.setChecked(false);
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.menu2)
    void selectMenu2() {
        menu1.setChecked(false);
        menu3.setChecked(false);
        menu4.setChecked(false);
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.menu3)
    void selectMenu3() {
        menu1.setChecked(false);
        menu2.setChecked(false);
        menu4.setChecked(false);
        viewpager.setCurrentItem(2);
    }

    @OnClick(R.id.menu4)
    void selectMenu4() {
        menu1.setChecked(false);
        menu2.setChecked(false);
        menu3.setChecked(false);
        viewpager.setCurrentItem(3);
    }

    /**
     * Leaves exactly one of the four buttons checked for a known id, and ignores any other id.
     */
    private void selectMenuItem(int selectId){
        switch (selectId) {
            case R.id.menu1:
                menu1.setChecked(true);
                menu2.setChecked(false);
                menu3.setChecked(false);
                menu4.setChecked(false);
                break;
            case R.id.menu2:
                menu1.setChecked(false);
                menu2.setChecked(true);
                menu3.setChecked(false);
                menu4.setChecked(false);
                break;
            case R.id.menu3:
                menu1.setChecked(false);
                menu2.setChecked(false);
                menu3.setChecked(true);
                menu4.setChecked(false);
                break;
            case R.id.menu4:
                menu1.setChecked(false);
                menu2.setChecked(false);
                menu3.setChecked(false);
                menu4.setChecked(true);
                break;
        }
    }

    // 当天只提示打卡一次
    private boolean isNotifyDue() {
        // Compares today's date as yyyy-MM-dd with the stored "notify_date", so a missing or older
        // stored value differs and the notice is due. The format has day resolution only, so every
        // start later on the same day, after saving, returns false.
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = dateFmt.format(new Date());
        String date = DbManager.of(getActivity()).getKVInfo("notify_date");

        Log.i(TAG, "curDate=" + curDate + " date=" + date);
        return !curDate.equals(date);
    }
    // 保存提示的当天日期,当天只提示一次
    private void saveNotifyDate() {
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = dateFmt.format(new Date());
        DbManager.of(getActivity()).setKVInfo("notify_date", curDate);
    }

    /**
     * Reads the clock-in reply as JSON. Code 200 toasts success; any other code, including 0 when
     * "code" is absent, toasts the reply's "msg", which is empty if absent. Empty input and
     * unparseable text each show their own toast.
     */
    private void handleClockResponse(String msg) {
        if (TextUtils.isEmpty(msg)){
            Toast.makeText(getActivity(),"打卡上报获取响应空",Toast.LENGTH_SHORT).show();
            return ;
        }
        try {
            JSONObject jobj = new JSONObject(msg);
            int code = jobj.optInt("code");
            if (code == 200) {
                ToastUtil.showToast(getActivity(), "打卡成功!");
            } else {
                Toast.makeText(getActivity(),jobj.optString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(TAG, "processClockReport exp=" + exp.getMessage());
            Toast.makeText(getActivity(),"打卡上报消息格式异常!",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onResponse(RequestId reqId, VolleyError err, String resp) {

        // getActivity() can be null once the fragment is detached, and every branch below needs it
        // for a toast, so replies that arrive then are dropped.
        if(!isAdded()) return ;

        switch (reqId) {
            case ID_CLOCK_REPORT:
                if (err == null) {
                    handleClockResponse(resp);
                } else {
                    Toast.makeText(getActivity(),"上报打卡信息失败",Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
    /**
     * Left empty because all setup happens in onCreateView, so the lazy-load hook has nothing to
     * do.
     */
    @Override
    public void loadData() {

    }
}
