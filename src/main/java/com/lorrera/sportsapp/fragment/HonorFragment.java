package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.RopeRankingAdapter;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.RopeRankingModel;
import com.lorrera.sportsapp.net.ApiUrls;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.lorrera.sportsapp.utils.DateUtils2;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HonorFragment extends ListenerHostFragment implements RadioGroup.OnCheckedChangeListener, DropdownButton.OnDropItemSelectListener {

    private String param1;
    private String param2;
    Unbinder unbinder;

    @BindView(R.id.id_drop_phbfw) DropdownButton dropdownButtonPhbfw;
    @BindView(R.id.id_radio_group) RadioGroup radioGroup;
    @BindView(R.id.id_list_rope_ranking) ListView listView;

    private List<DropdownButton.DropdownItem> dropdownItems = null;
    RopeRankingAdapter rankingAdapter = null;

    private Response.Listener<JSONObject> rankingListener;
    private Response.ErrorListener errorListener;
    private String startDate;
    private String endDate;
    int selectedType = 0;//0 班级   1 年级  2 全校

    public static HonorFragment newInstance(String param1, String param2) {
        HonorFragment fragment = new HonorFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_honor, container, false);
        unbinder = ButterKnife.bind(this, view);
        if(rankingListener == null) {
            initListeners();
        }

        initDropdownItems();
        dropdownButtonPhbfw.setData(dropdownItems);
        dropdownButtonPhbfw.setMenuWidth((int) getResources().getDimension(R.dimen.dimen_size_104_dp));
        radioGroup.setOnCheckedChangeListener(this);
        dropdownButtonPhbfw.setOnDropItemSelectListener(this);

        startDate = endDate = DateUtils2.formatDate(DateUtils2.getToday(), "yyyy-MM-dd");
        requestRanking(startDate, endDate, selectedType);
        if (rankingAdapter == null) {
            rankingAdapter = new RopeRankingAdapter(getContext());
        }
        listView.setAdapter(rankingAdapter);
        return view;
    }

    void initDropdownItems() {
        if (dropdownItems == null) {
            dropdownItems = new ArrayList<DropdownButton.DropdownItem>();
        }
        dropdownItems.clear();
        DropdownButton.DropdownItem item0 = new DropdownButton.DropdownItem(getContext().getString(R.string.bj));
        dropdownItems.add(item0);

        DropdownButton.DropdownItem item1 = new DropdownButton.DropdownItem(getContext().getString(R.string.nj));
        dropdownItems.add(item1);

        DropdownButton.DropdownItem item2 = new DropdownButton.DropdownItem(getContext().getString(R.string.school));
        dropdownItems.add(item2);

        DropdownButton.DropdownItem item3 = new DropdownButton.DropdownItem(getContext().getString(R.string.zb));
        dropdownItems.add(item3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.id_back_in_ranking_fragment)
    public void onBackPressed() {
        if (listener != null) {
            listener.onItemSelected(8);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.id_radio_jt) {
            startDate = DateUtils2.formatDate(DateUtils2.getToday(), "yyyy-MM-dd");
            endDate = startDate;
        } else if (checkedId == R.id.id_radio_bz) {
            startDate = DateUtils2.formatDate(DateUtils2.getWeekStart(), "yyyy-MM-dd");
            endDate = DateUtils2.formatDate(DateUtils2.getWeekEnd(), "yyyy-MM-dd");
        } else {
            startDate = DateUtils2.formatDate(DateUtils2.getMonthStart(), "yyyy-MM-dd");
            endDate = DateUtils2.formatDate(DateUtils2.getMonthEnd(), "yyyy-MM-dd");
        }
        requestRanking(startDate, endDate, selectedType);
    }

    @Override
    public void onItemSelected(int index) {
        selectedType = index;
        requestRanking(startDate, endDate, selectedType);
    }

    private void  requestRanking(String startDate, String endDate, int selectedType) {
        String token = UserInfo.getInstance().getToken();

        String classId = "";
        String grade = "";
        String schoolId = "";
        if(selectedType == 0) {
            classId = UserInfo.getInstance().getClassId();
        } else if(selectedType == 1) {
            grade = UserInfo.getInstance().getGrade();
        } else if(selectedType == 2) {
            schoolId = UserInfo.getInstance().getSchoolId();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classId);
        params.put("endTime", endDate);
        params.put("grade", grade);
        params.put("limit", "500");
        params.put("min", "0");
        params.put("schoolId", schoolId);
        params.put("sportsItemId", "1");
        params.put("startTime", startDate);
        params.put("taskId", "");
        JSONObject jsonParam = new JSONObject(params);

        Log.e("kkkkkk", "kkkkkkkkkkkkkkkkk0000000000   " + jsonParam.toString());
        VolleyUtil.postJsonWithToken(ApiUrls.taskRankUrl, token, jsonParam, rankingListener, errorListener);
    }

    private void initListeners() {
        rankingListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String response = jsonObject.toString();
                Log.e("1111111", "kkkkkkkkkkkkkkk55555555555555555=" + response);
                RopeRankingModel baseBean = new Gson().fromJson(response, RopeRankingModel.class);
                if(baseBean.msg.compareTo("success") == 0) {
                    baseBean.data.myPlayNum.intValue();
                } else {
                    Log.e("1111111", "kkkkkkkkkkkkkkk777777777777777777=" + response);
                    if (getContext() == null) {
                        return;
                    }
                    Toast.makeText(getContext(), "\u67e5\u8be2\u8df3\u7ef3\u6392\u884c\u699c\u6570\u636e\u5931\u8d25", Toast.LENGTH_LONG).show();
                }
            }
        };

        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("1111111", "kkkkkkkkkkkkkkkkk888888888888");
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "\u67e5\u8be2\u8df3\u7ef3\u6392\u884c\u699c\u6570\u636e\uff0c\u7f51\u7edc\u8bbf\u95ee\u9519\u8bef", Toast.LENGTH_LONG).show();
            }
        };
    }
}
