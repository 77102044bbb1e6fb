package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.RecordAdapter;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.RopeModel;
import com.lorrera.sportsapp.net.ApiUrls;
import com.lorrera.sportsapp.network.VolleyUtil;
import com.lorrera.sportsapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordFragment extends ListenerHostFragment implements AbsListView.OnScrollListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String argOne;
    private String argTwo;
    @BindView(R.id.id_listview)
    ListView listview;

    private RecordAdapter adapter;


    private Response.Listener successListener;
    private Response.ErrorListener errorListener;

    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    boolean loading = false;
    /**
     * 以date组织的记录
     */
    private HashMap<String, ArrayList<RopeModel.Data.DayRopeData.Record>> recordsByDate = null;

    private int currentPage = 0;            //当前查询到了第几页
    private int totalPages = 1;                //总共页数

    public RecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecordFragment.
     */
    public static RecordFragment newInstance(String param1, String param2) {
        RecordFragment fragment = new RecordFragment();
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
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);


        recordsByDate = new HashMap<String, ArrayList<RopeModel.Data.DayRopeData.Record>>();

        adapter = new RecordAdapter(this.getContext(), recordsByDate);

        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        currentPage = 0;            //当前查询到了第几页
        totalPages = 1;            //总共页数
        loading = false;

        recordsByDate.clear();
        adapter.notifyDataSetChanged();
        loadRecords();
    }

    @OnClick(R.id.id_img_back_in_record)
    public void onBackPressed() {
        if (listener != null) {
            listener.onItemSelected(8);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((totalItemCount == lastVisibleItem) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            if (loading == false) {
                loading = true;
                if (currentPage != totalPages) {
                    loadNextPage();
                } else {
                    loading = false;
                }
            }
        }
    }

    public void loadNextPage() {
        loadRecords();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /*******************************************************************
     * 分页查询跳绳记录
     *******************************************************************/
    public void loadRecords() {

        if (successListener == null) {
            initListeners();
        }

        Map params = new HashMap();
        params.put("pageNum", String.valueOf(currentPage + 1));            //第几页
        params.put("pageSize", String.valueOf(100));                    //每页的大小
        params.put("studentId", UserInfo.getInstance().getId());        //学生主键
        params.put("taskId", "");

        JSONObject jsonObject = new JSONObject(params);

        String token = PreferenceUtils.getPreference(this.getContext(),
                "sp_token", null);

        VolleyUtil.postJsonWithToken(ApiUrls.taskQueryUrl, token,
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

                    currentPage = ropeModel.data.pageNum;
                    totalPages = ropeModel.data.pages;
                    loading = false;

                    addRecords(ropeModel);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(RecordFragment.this.getContext(),
                            "查询跳绳纪录失败",
                            Toast.LENGTH_LONG).show();
                }
            }
        };

        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RecordFragment.this.getContext(),
                        "查询跳绳纪录，网络访问错误",
                        Toast.LENGTH_LONG).show();
            }
        };
    }

    public HashMap<String, ArrayList<RopeModel.Data.DayRopeData.Record>> addRecords(RopeModel ropeModel) {

        for (int i = 0; i < ropeModel.data.list.size(); ++i) {
            ArrayList<RopeModel.Data.DayRopeData.Record> recordOneByOne = ropeModel.data.list.get(i).record;
            String dayDate = ropeModel.data.list.get(i).date;
            for (int j = 0; j < recordOneByOne.size(); ++j) {
                RopeModel.Data.DayRopeData.Record tempRecord = recordOneByOne.get(j);

                ArrayList<RopeModel.Data.DayRopeData.Record> existingDayRecords =
                        recordsByDate.get(dayDate);

                if (existingDayRecords == null) {
                    ArrayList<RopeModel.Data.DayRopeData.Record> newDayRecords =
                            new ArrayList<RopeModel.Data.DayRopeData.Record>();
                    newDayRecords.add(tempRecord);
                    recordsByDate.put(dayDate, newDayRecords);
                } else {
                    if (containsRecord(dayDate, tempRecord) == false) {
                        existingDayRecords.add(tempRecord);
                    }
                }
            }
        }

        return recordsByDate;
    }

    //判断recordsAtDay是否已经包含此record
    boolean containsRecord(String dateString, RopeModel.Data.DayRopeData.Record nRecord) {
        ArrayList<RopeModel.Data.DayRopeData.Record> recordsAtDay = recordsByDate.get(dateString);

        boolean bcontains = false;
        for (int i = 0; i < recordsAtDay.size(); i++) {
            RopeModel.Data.DayRopeData.Record oRecord = recordsAtDay.get(i);
            if (nRecord.id == oRecord.id) {
                bcontains = true;
                break;
            }
        }
        return bcontains;
    }
}
