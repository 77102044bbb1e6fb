/*
 * Shows five test pages in a view pager beneath a tab strip, and fetches navigation data whose
 * entries it hands to three of those pages. initViews needs a logged-in user: it registers with
 * EventBus, builds the adapter and the tabs, and sends queryNavIndex. It runs from onCreateView on
 * first inflation when a user exists, or later from onStart while no tabs exist yet. The reply
 * arrives in onResponse, which keeps the parsed data in indexData for the tab listener and passes
 * serialized entries to the ball, fascinat and AI teacher room fragments. EventBus messages can
 * return the pager to the first page or send the query again.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.AITeacherRoomFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.BallExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.FascinatExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.SelfTestingFragment;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.NavIndexData;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexSportsFragmentV2 extends LazyFragment implements
		ResponseCallback {
	@BindView(R.id.viewpager)
	NoScrollViewPager viewpager;
	@BindView(R.id.tabHead)
	TabLayout tabLayout;

	/**
	 * Built at most once and shared by initViews and onStart, so the page fragments keep their
	 * identity.
	 */
	private SportsPagerAdapterV2 pagerAdapter;
	private com.lorrera.sportsapp.network.ApiClient requestManager;

	/**
	 * Assigned by SportsPagerAdapterV2's constructor and reused by onResponse to hand data
	 * straight to those pages.
	 */
	FascinatExamFragment fascinatExamFragment;
	SelfTestingFragment selfTestingFragment;
	SelfTestingExamFragment selfTestingExamFragment;
	BallExamFragment ballExamFragment;
	AITeacherRoomFragment aiTeacherRoomFragment;
	private String TAG = "SportsFragment";
	View rootView;

	@Override
	public void loadData() {
	}

	public void initViews() {
		// Registration happens only here, which is why onDestroy checks isRegistered before
		// unregistering.
		EventBus.getDefault().register(this);
		if (pagerAdapter == null) {
			pagerAdapter = new SportsPagerAdapterV2(getChildFragmentManager());
		}
		viewpager.setAdapter(pagerAdapter);
		// A limit of 4 with five pages keeps every page's view alive while any one of them is
		// shown.
		viewpager.setOffscreenPageLimit(4);
		// Requires a current user and an already assigned requestManager; onCreateView assigns
		// requestManager and each caller checks the user before calling this.
		String id = MyApplication.getCurrentUser().getToken();
		requestManager.queryNavIndex(id);
		// Adds one tab per string in the sportItem array; tab positions 0 to 4 line up with the
		// five pages.
		String[] strTab = getResources().getStringArray(R.array.sportItem);
		for (int i = 0; i < strTab.length; i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setText(strTab[i]);
			tabLayout.addTab(tab);
		}
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Positions past 4 have no page. Instead they open SportsIndroduceActivity for the
				// first item of data entry 4, and do nothing before data has arrived or when that
				// entry has no items.
				if (tab.getPosition() <= 4) {
					viewpager.setCurrentItem(tab.getPosition());
				} else {
					if (indexData == null) {
						return;
					}

					Intent intent = new Intent(getActivity(),
							SportsIndroduceActivity.class);
					intent.putExtra("typeFrom", 0);
					if (indexData.getData() != null&&indexData.getData().size()> 4&&indexData.getData().get(4)!=null&&indexData.getData().get(4).getList()!=null&&indexData.getData().get(4).getList().size()!=0) {
						NavIndexData.DataBean.ListBean listBean =indexData.getData().get(4).getList().get(0);
						// Fields of the ListBean are copied across under the names SportBeanInfo
						// uses: method goes to psychomotorShill and purpose to trainingEffect.
						SportItemInfo.DataBean.SportBeanInfo sportBeanInfo = new SportItemInfo.DataBean.SportBeanInfo();
						sportBeanInfo.setVideoUrl(listBean.getVideoUrl());
						sportBeanInfo.setPsychomotorShill(listBean.getMethod());
						sportBeanInfo.setTrainingEffect(listBean.getPurpose());
						sportBeanInfo.setImage(listBean.getImage());
						sportBeanInfo.setTime(listBean.getTime());
						sportBeanInfo.setItemName(listBean.getItemName());
						sportBeanInfo.setId(listBean.getId());
						intent.putExtra("sportItem", sportBeanInfo);
						intent.putExtra("itemId", listBean.getId());
						intent.putExtra(
								"sportsMode",
								SportUtils.toActionCode(listBean
										.getItemName()));
						getActivity().startActivity(intent);
					}
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before initViews can run, because initViews sends its query through this
		// client; the listener is added on every view creation to balance the removal in
		// onDestroyView.
		requestManager = com.lorrera.sportsapp.network.ApiClient
				.getInstance(getActivity());
		requestManager.addListener(this);
		// A View can have only one parent, so the retained root is detached from its old container
		// before it is returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {

			rootView = inflater.inflate(R.layout.fragment_indexsports_v2, null);
			ButterKnife.bind(this, rootView);
			// If no current user exists at first inflation, initViews is skipped here and runs
			// from onStart once a user exists.
			if (MyApplication.getCurrentUser() != null) {
				initViews();
			}
		}

		return rootView;
	}

	public class SportsPagerAdapterV2 extends FragmentPagerAdapter {

		List<Fragment> fragments = new ArrayList<>();

		public SportsPagerAdapterV2(FragmentManager fm) {
			super(fm);
			// Each page also goes into its own field, so onResponse can reach it directly; the
			// order of the list sets pages 0 to 4.
			selfTestingFragment = new SelfTestingFragment();
			selfTestingExamFragment=new SelfTestingExamFragment();
			ballExamFragment = new BallExamFragment();
			fascinatExamFragment = new FascinatExamFragment();
			aiTeacherRoomFragment = new AITeacherRoomFragment();
			fragments.add(selfTestingFragment);
			fragments.add(selfTestingExamFragment);
			fragments.add(ballExamFragment);
			fragments.add(fascinatExamFragment);
			fragments.add(aiTeacherRoomFragment);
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
		 * An empty override stops FragmentPagerAdapter from detaching a page fragment that leaves
		 * the offscreen range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	//通知tab切换 
	@Subscribe
	public void onEvent(MessageEvent event) {
		
		// Code 10021 moves the pager and the tab strip back to the first page; selecting the tab
		// also fires onTabSelected, which sets the same page again.
		if (event.getMessageCode() == 10021) {
			viewpager.setCurrentItem(0);
			tabLayout.getTabAt(0).select();
		} else if (event.getMessageCode() == 1110) {
			// Code 1110 sends the navigation query again, and does nothing when no user is logged
			// in.
			if (MyApplication.getCurrentUser()!=null) {
				String id = MyApplication.getCurrentUser().getToken();
				requestManager.queryNavIndex(id);
			}
			
		}
	}

	@Override
	public void onDestroyView() {
		// onCreateView adds the listener back for the next view, so the two calls stay balanced.
		super.onDestroyView();
		// onCreateView registers it again for a new view.
		requestManager.removeListener(this);
	}

	@Override
	public void onDestroy() {
		// initViews, the only place that registers, may never have run, for example when no user
		// was ever present.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.i(TAG, "onStart");

		// Zero tabs means initViews has not run yet, typically because no user existed when the
		// view was first created.
		if (tabLayout != null && tabLayout.getTabCount() == 0
				&& MyApplication.getCurrentUser() != null) {
			initViews();
		}

		if (viewpager != null && viewpager.getAdapter() == null) {

			if (pagerAdapter == null) {
				pagerAdapter = new SportsPagerAdapterV2(getChildFragmentManager());
			}
			viewpager.setAdapter(pagerAdapter);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.i(TAG, "onStop");

	}

	@Override
	public void onResponse(RequestId requestId, VolleyError volleyError, String result) {
		switch (requestId) {
		case ID_NAV_INDEX:
			// A failed request is announced through EventBus with code 1111 so other subscribers
			// can react; indexData then keeps its previous value.
			if (volleyError == null) {
				// indexData is replaced on every error-free reply with whatever fromJson2 returns,
				// so the tab listener sees the latest parse even when its code is not 200.
				indexData = JsonUtils.fromJson2(result,
						NavIndexData.class);
				Log.v("indexData", "onNetResult");
				// Only a code string of 200 with a data list is passed on. Entries 2 and 3 go to
				// the ball and fascinat pages with message codes 1000 and 1001, called through
				// their onEvent methods directly and not through EventBus.
				if (indexData != null && indexData.getData() != null&&"200".equals(indexData.getCode())) {
					Log.v("indexData", indexData.getData().size() + "");
					String ball = JsonUtils.toJson2(indexData.getData().get(2));
					String fascinat = JsonUtils.toJson2(indexData.getData().get(3));
					MessageEvent fascinatnew = new MessageEvent(
							1001, fascinat);
					fascinatExamFragment.onEvent(fascinatnew);
					MessageEvent ballnew = new MessageEvent(
							1000, ball);
					ballExamFragment.onEvent(ballnew);
					// Entry 5 goes to the AI teacher room with code 1115 only when there are at
					// least six entries; with five entries, for example, that page receives
					// nothing.
					if (indexData.getData().size()>=6) {
						String aiTeacherRoom = JsonUtils.toJson2(indexData
								.getData().get(5));
						MessageEvent aiTeacherRoomnew = new MessageEvent(
								1115, aiTeacherRoom);
						aiTeacherRoomFragment.onEvent(aiTeacherRoomnew);			
					}
					
				}
			} else {
				// 更新数据失败
				EventBus.getDefault().post(new MessageEvent(1111,""));
			}

			break;

		default:
			break;
		}

	}

	// 接口数据
	NavIndexData indexData;

}
