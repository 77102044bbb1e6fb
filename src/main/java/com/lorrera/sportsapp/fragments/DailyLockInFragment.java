/*
 * Shows a month calendar of the signed-in user's clock-in records and lets the user report a
 * clock-in. onCreateView binds the views and sets up the calendar. onStart registers this fragment
 * with ApiClient and asks for the records from a fixed start date to today, and onStop unregisters
 * it. Replies come back through onResponse, which sends each request id to a handler that parses
 * the JSON and updates the coin total; for queries it also fills the date-to-experience map and
 * redraws the calendar. A report reply schedules a return to the main menu 800 ms later, and
 * onStop cancels that return if it is still pending.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.CalendarAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.DateChangeBehavior;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public class DailyLockInFragment extends BaseFragment implements ResponseCallback {
	/**
	 * These view fields are assigned by DailyLockInFragment_ViewBinding when ButterKnife.bind runs
	 * in onCreateView, and set back to null by its unbind.
	 */
	@BindView(R.id.clockin_calendar)
	MonthCalendar monthCalendar;
	@BindView(R.id.year_month)
	TextView headText;
	@BindView(R.id.clockReport)
	TextView clockReport;
	@BindView(R.id.goldTotal)
	TextView goldTotal;

	private String tag = "DailyLockIn";
	private ApiClient presenter;
	private CalendarAdapter calendarAdapter;
	/**
	 * Maps a record's date string to its experience value; this same instance is handed to the
	 * calendar adapter and then filled in place by handleQueryResponse.
	 */
	private Map<String, Integer> experienceByDate;
	/**
	 * Runs backRunnable on the looper of the thread that constructed the fragment.
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_daily_lockin, container, false);
		ButterKnife.bind(this, root);

		presenter = ApiClient.getInstance(getActivity());
		initCalendar();

		return root;
	}

	/**
	 * The map is created again each time the view is created, so records from earlier queries stay
	 * in it across stop and start until the view is rebuilt; the change listener keeps the header
	 * text in step with the page shown.
	 */
	private void initCalendar() {
		experienceByDate = new HashMap<>();
		calendarAdapter = new CalendarAdapter(getContext(), experienceByDate, "");
		monthCalendar.setCalendarAdapter(calendarAdapter);
		monthCalendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
			@Override
			public void onCalendarChange(com.necer.calendar.BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
				showYearMonth(year,month);
			}

		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with removeListener in onStop, so this fragment is registered for replies only
		// between start and stop.
		presenter.addListener(this);

		if( MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
			// The end date is today in yyyy-MM-dd form, the same pattern as the fixed start date;
			// without a token no request is sent and only a toast is shown.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String endDate = sdf.format(new Date());
			presenter.queryClock(MyApplication.getCurrentUser().getToken(), "2021-06-01", endDate);
		}
		else {
			Toast.makeText(getActivity(),"没有Token",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancelling the pending return keeps a report reply from navigating after the fragment
		// has stopped.
		if( handler != null){
			handler.removeCallbacks(backRunnable);
		}

		if( presenter != null){
			presenter.removeListener(this);
		}
	}

	@OnClick(R.id.next)
	public void OnNextClick(){
		monthCalendar.toNextPager();
	}
	@OnClick(R.id.previous)
	public void OnPreviousClick(){
		monthCalendar.toLastPager();
	}

	/**
	 * Joins the numbers with the 年 and 月 characters and adds no zero padding, so month 3 shows as
	 * 3, not 03.
	 */
	private void showYearMonth(int year, int month) {
		String showMonth = year+"年"+month+"月";
		headText.setText(showMonth);
	}

	@OnClick(R.id.goBack)
	public void OnBackClicked(){
		switchFragment(MainMenuFragment.class, null);
	}

	/**
	 * optInt gives 0 when code is missing, which leads to the message toast; a null data object
	 * throws inside the try and ends in the format-error toast.
	 */
	private void handleQueryResponse(String strResp){
		if( TextUtils.isEmpty(strResp) ){
			Toast.makeText(getActivity(),"打卡记录获取响应空", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject obj = new JSONObject(strResp);
			int code = obj.optInt("code");
			if( code == 200){
				JSONObject dataObj = obj.optJSONObject("data");
				String goldNumber = dataObj.optString("goldTotal");
				goldTotal.setText(String.format("运动金币:%s", goldNumber));

				JSONArray clockArray = dataObj.optJSONArray("record");
				if( clockArray == null || clockArray.length() < 1)
					return;

				// put overwrites, so a date listed twice keeps its last experience value, and a
				// record with no experience is stored as 0.
				for (int i=0; i<clockArray.length(); i++){
					JSONObject clockObj = clockArray.getJSONObject(i);
					experienceByDate.put(clockObj.optString("date"),clockObj.optInt("experience"));
				}
				// Reached only when at least one record was added; an empty or absent array leaves
				// the calendar as it was.
				monthCalendar.notifyCalendar();
			}
			else
				Toast.makeText(getActivity(),obj.optString("msg"), Toast.LENGTH_SHORT).show();
		}
		catch (Exception exp){
			exp.printStackTrace();
			Log.e(tag, "processClockQuery exp="+exp.getMessage());
			Toast.makeText(getActivity(),"打卡记录消息格式异常!", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.clockReport)
	public void clockReport(){
		// Sends the report only when a token exists; the reply comes back through onResponse as
		// ID_CLOCK_REPORT.
		if( MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())){
			presenter.reportClock(MyApplication.getCurrentUser().getToken());
		}
		else
			Toast.makeText(getActivity(),"没有token",Toast.LENGTH_SHORT).show();
	}

	// Returns to the main menu shortly after a clock-in report
	private Runnable backRunnable = new Runnable() {
		// isAdded guards the switch in case the fragment was removed during the delay.
		@Override
		public void run() {
			if( isAdded())
				OnBackClicked();
		}
	};

	private void handleReportResponse(String strResp){
		if( TextUtils.isEmpty(strResp)){
			Toast.makeText(getActivity(),"打卡上报获取响应空", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			JSONObject obj = new JSONObject(strResp);
			int code = obj.optInt("code");
			// Removing first means a second reply restarts the 800 ms delay instead of queuing
			// another return; the return is scheduled before the code check, so success and error
			// codes both lead back to the menu, while text that fails to parse does not.
			handler.removeCallbacks(backRunnable);
			handler.postDelayed(backRunnable, 800);
			if(code == 200 ){
				JSONObject dataObj = obj.optJSONObject("data");
				String goldString = dataObj.optString("goldTotal");
				goldTotal.setText(String.format("运动金币:%s", goldString));
			}
			else {
				Toast.makeText(getActivity(),obj.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception exp){
			exp.printStackTrace();
			Log.e(tag, "processClockReport exp="+exp.getMessage());
			Toast.makeText(getActivity(),"打卡上报消息格式异常!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponse(RequestId requestId, VolleyError error, String strMsg) {
		// Replies can arrive after the fragment is detached, when getActivity returns null and no
		// toast can be shown, so they are dropped.
		if( !isAdded())
			return;

		switch (requestId){
			case ID_CLOCK_QUERY:
				if( error == null)
					handleQueryResponse(strMsg);
				else
					Toast.makeText(getActivity(),"获取打卡信息失败", Toast.LENGTH_SHORT).show();
				break;
			case ID_CLOCK_REPORT:
				if( error == null)
					handleReportResponse(strMsg);
				else
					Toast.makeText(getActivity(),"上报打卡信息失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	public boolean switchFragment(Class<? extends BaseFragment> fragClass, Bundle bundleArgs){
		return false;
	}
}
