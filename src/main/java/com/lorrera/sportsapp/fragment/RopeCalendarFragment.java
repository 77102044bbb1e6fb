package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.RopeCalendarAdapter;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.RopeModel;
import com.lorrera.sportsapp.net.ApiUrls;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.DateChangeBehavior;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONObject;

public class RopeCalendarFragment extends ListenerHostFragment implements RopeCalendarAdapter.OnUpdateTodayListener {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private String argOne;
  private String argTwo;
  @BindView(R.id.year_month)
  TextView headText;

  @BindView(R.id.today_num)
  TextView todyNum;
  @BindView(R.id.progress_target_num)
  TextView targetNum;
  @BindView(R.id.rope_progressbar)
  ProgressBar progressBar;
  @BindView(R.id.rope_percent)
  TextView percent;

  @BindView(R.id.rope_calendar)
  MonthCalendar monthCalendar;
  @BindView(R.id.back)
  ImageView backBtn;
  @BindView(R.id.title)
  TextView titleText;

  private Unbinder unbinder;
  private RopeCalendarAdapter adapter;

  private Response.Listener successListener;
  private Response.ErrorListener errorListener;

  public RopeCalendarFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment RopeCalendarFragment.
   */
  public static RopeCalendarFragment newInstance(String param1, String param2) {
    RopeCalendarFragment fragment = new RopeCalendarFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      argOne = getArguments().getString(ARG_PARAM1);
      argTwo = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_rope_calendar, null);
    unbinder = ButterKnife.bind(this, view);

    setupViews();

    return view;
  }

  private void setupViews() {
    backBtn.setVisibility(View.VISIBLE);
    titleText.setText("跳绳日历");

    adapter = new RopeCalendarAdapter(getContext());
    adapter.setOnUpdateTodayListener(this);

    monthCalendar.setCalendarAdapter(adapter);

    monthCalendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
      @Override
      public void onCalendarChange(com.necer.calendar.BaseCalendar baseCalendarView, int year, int month, LocalDate date, DateChangeBehavior dateChangeBehavior) {
        showYearMonth(year, month);

        loadRopeData();
      }
    });
  }

  private void updateProgress(int todayFinished) {

    todyNum.setText(String.valueOf(todayFinished));

    int targetnum = Integer.valueOf(targetNum.getText().toString());

    DecimalFormat df = new DecimalFormat("0");
    float proportion = Float.valueOf(todayFinished) / targetnum * 100.0F;

    progressBar.setMax(targetnum);
    progressBar.setProgress(todayFinished);

    percent.setText(df.format(proportion) + "%");
  }

  @OnClick(R.id.previous)
  public void OnPreviousClick() {
    monthCalendar.toLastPager();
  }

  @OnClick(R.id.next)
  public void OnNextClick() {
    monthCalendar.toNextPager();
  }

  private void showYearMonth(int year, int month) {
    headText.setText(year + "年" + month + "月");
  }

  @OnClick(R.id.back)
  public void OnBackClicked() {
    if (listener != null) {
      listener.onItemSelected(8);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }


  public void loadRopeData() {

    String startTime = monthCalendar.getFirstDate().minusDays(6).toString();
    String endTime = monthCalendar.getFirstDate().minusDays(-31).toString();

    if (successListener == null) {
      initListeners();
    }

    Map params = new HashMap();
    params.put("pageNum", "1");
    params.put("pageSize", "1000");
    params.put("endTime", endTime);
    params.put("sportsItemId", "1");
    params.put("startTime", startTime);
    params.put("studentId", UserInfo.getInstance().getId());
    params.put("taskId", "");

    JSONObject jsonObject = new JSONObject(params);

    VolleyUtil.postJsonWithToken(ApiUrls.taskQueryUrl, UserInfo.getInstance().getToken(),
        jsonObject, successListener, errorListener);
  }

  private void initListeners() {
    successListener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {

        String jsonstring = response.toString();
        Gson gson = new Gson();

        RopeModel ropeModel = gson.fromJson(jsonstring, RopeModel.class);
        if (ropeModel.msg.compareTo("success") == 0) {

          adapter.setModel(ropeModel);
          monthCalendar.notifyCalendar();
        } else {
          Toast.makeText(RopeCalendarFragment.this.getContext(),
              "根据日历查时间询跳绳数据失败",
              Toast.LENGTH_LONG).show();
        }
      }
    };

    errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Toast.makeText(RopeCalendarFragment.this.getContext(),
            "根据日历查时间询跳绳数据，网络访问错误",
            Toast.LENGTH_LONG).show();
      }
    };
  }

  @Override
  public void onTodayUpdate(int todayFinished) {
    updateProgress(todayFinished);
  }

}
