/*
 * Shows two pages in a view pager, chosen through two radio buttons, and once per calendar day
 * prompts the user to report a clock-in. Taps on the buttons and onPageSelected both lead to
 * switchMenu, which keeps the buttons' checked state and text size in step with the current page.
 * onStart compares today's date with the value stored under notify_date, saves today's date, and
 * shows a dialog whose confirm button sends the clock report when a user is logged in. The reply
 * reaches onResponse through the ApiClient listener, which is added in onCreateView and onStart
 * and removed in onStop and onDestroyView.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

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
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingFragment;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.NoScrollViewPager;
import com.lorrera.sportsapp.view.NotifyDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IndexSportsFragment extends LazyFragment implements
		ResponseCallback {
	@BindView(R.id.menu1)
	RadioButton menu1;
	@BindView(R.id.menu2)
	RadioButton menu2;
	@BindView(R.id.viewpager)
	NoScrollViewPager viewpager;
	/**
	 * Created once in initViews and reused by onStart if the pager has lost its adapter.
	 */
	private SportsPagerAdapter pagerAdapter;
	private com.lorrera.sportsapp.network.ApiClient requestManager;

	private String TAG = "SportsFragment";
	/**
	 * Kept across view recreation, so the same inflated layout and bindings are returned again
	 * instead of being inflated anew.
	 */
	View rootView;

	@Override
	public void loadData() {
	}

	public void initViews() {
		pagerAdapter = new SportsPagerAdapter(getChildFragmentManager());
		viewpager.setAdapter(pagerAdapter);
		// A limit of 2 covers both pages, so neither page's view is torn down when the user
		// switches between them.
		viewpager.setOffscreenPageLimit(2);
		// 15 marks the selected button and 13 the other one; switchMenu keeps this pairing.
		menu1.setTextSize(15);
		menu2.setTextSize(13);
		
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the buttons in step when the page changes; positions other than 0 and 1
				// change nothing.
				switch (position) {
				case 0:
					switchMenu(R.id.menu1);
					break;
				case 1:
					switchMenu(R.id.menu2);
					break;
				}
			}
		});

		// The first page starts selected, so menu1 starts checked to match the sizes set above.
		menu1.setChecked(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent, so the retained root is detached from its old container
		// before being returned; initViews runs only on first inflation, so the page listener is
		// never added twice.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_indexsports, null);
			ButterKnife.bind(this, rootView);

			initViews();
		}
		// This runs on every view creation, so the listener removed by onDestroyView is added back
		// for the new view.
		requestManager = com.lorrera.sportsapp.network.ApiClient
				.getInstance(getActivity());
		requestManager.addListener(this);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestManager.removeListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.i(TAG, "onStart");

		// Restores the adapter if the pager has none, and builds a new one only when none was
		// created before.
		if (viewpager != null && viewpager.getAdapter() == null) {

			if (pagerAdapter == null) {
				pagerAdapter = new SportsPagerAdapter(getChildFragmentManager());
			}
			viewpager.setAdapter(pagerAdapter);
		}

		// Today's date is saved before the dialog shows, so the prompt appears at most once per
		// day even if it is dismissed without confirming; a null stored value never equals the
		// formatted date, so the first run shows it.
		if (isNotClockedToday()) {
			saveClockDate();

			// onStop removes the listener, so it is added again here; the clock reply can only be
			// handled while the fragment is registered.
			requestManager.addListener(this);
			NotifyDialog notifyDialog = new NotifyDialog(getActivity());
			notifyDialog.setTexts("通知",
					"今日目标:累计锻炼3分钟\n点击确定完成今日打卡!");
			notifyDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 上报打卡
					if (com.lorrera.sportsapp.MyApplication.getCurrentUser() == null) {
						// Without a current user there is no token to send, so confirming does
						// nothing.
						return;
					}
					requestManager.reportClock(com.lorrera.sportsapp.MyApplication
							.getCurrentUser().getToken());
				}
			});
			notifyDialog.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.i(TAG, "onStop");

		if (requestManager != null) {
			requestManager.removeListener(this);
		}
	}

	@OnClick(2131297335)
	public void onClick() {
	}

	@OnClick(R.id.menu1)
	public void selectMenu1() {
		// Only the other button is unchecked here; the page change then fires onPageSelected,
		// whose switchMenu call finishes the update.
		menu2.setChecked(false);
		viewpager.setCurrentItem(0);
	}

	@OnClick(R.id.menu2)
	public void selectMenu2() {
		// Example: tapping menu2 while on page 0 calls setCurrentItem(1), onPageSelected(1)
		// follows, and switchMenu leaves menu2 checked at size 15 and menu1 at 13.
		menu1.setChecked(false);
		viewpager.setCurrentItem(1);

	}

	public class SportsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Holds the two page fragments for the adapter's whole lifetime; getItem returns these
		 * same instances instead of creating new ones.
		 */
		List<Fragment> fragments = new ArrayList<>(2);

		public SportsPagerAdapter(FragmentManager fm) {
			super(fm);
			// Positions 0 and 1 are the pages of menu1 (自测) and menu2 (体测).
			fragments.add(new SelfTestingFragment());
			fragments.add(new SelfTestingExamFragment());
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			if (fragments == null) {
				return 0;
			}
			return fragments.size();
		}

		/**
		 * An empty override stops FragmentPagerAdapter from detaching a page fragment when it
		 * leaves the offscreen range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private void switchMenu(int menuId) {
		// Every page switch posts a MessageEvent with code 1 before the buttons are updated.
		EventBus.getDefault().post(new MessageEvent(1, ""));
		switch (menuId) {
		case R.id.menu1:

			menu1.setChecked(true);
			menu2.setChecked(false);
			menu1.setTextSize(15);
			menu2.setTextSize(13);
			break;
		case R.id.menu2:

			menu1.setChecked(false);
			menu2.setChecked(true);
			menu1.setTextSize(13);
			menu2.setTextSize(15);
			break;
		}
	}

	/**
	 * 是否今天还没有打卡
	 */
	private boolean isNotClockedToday() {
		// Dates are compared as yyyy-MM-dd strings in the device's default time zone, so the check
		// changes at local midnight.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String curDate = dateFormat.format(new Date());
		String date = DbManager.of(getActivity()).getKVInfo(
				"notify_date");
		Log.i(TAG, "curDate=" + curDate + " date=" + date);
		return !curDate.equals(date);
	}

	private void saveClockDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formatDate = dateFormat.format(new Date());
		DbManager.of(getActivity()).setKVInfo("notify_date",
				formatDate);
	}

	@Override
	public void onResponse(RequestId requestId, VolleyError volleyError, String result) {
		// Replies can arrive after the fragment is detached; returning here keeps the Toasts below
		// from running without an activity.
		if (!isAdded()) {
			return;
		}

		switch (requestId) {
		case ID_CLOCK_REPORT:
			// A network error shows a failure Toast; otherwise the body goes to handleClockReport
			// for parsing.
			if (volleyError == null) {
				handleClockReport(result);
			} else {
				Toast.makeText(getActivity(), "上报打卡信息失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 1.解析上报的打卡信息放回结果 2.提示当前打卡状态
	 */
	private void handleClockReport(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(getActivity(), "打卡上报获取响应空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			int code = jsonObj.optInt("code");
			// Only code 200 counts as success. A missing code reads as 0 through optInt, so the
			// server's msg is shown instead, and optString gives an empty string when msg is
			// missing.
			if (code == 200) {
				ToastUtil.showToast(getActivity(), "打卡成功!");
			} else {
				String msg = jsonObj.optString("msg");
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Malformed JSON ends up here and shows a format-error Toast instead of ending the
			// app.
			e.printStackTrace();
			Log.e(TAG, "processClockReport exp=" + e.getMessage());
			Toast.makeText(getActivity(), "打卡上报消息格式异常!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
