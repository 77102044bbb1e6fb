/*
 * Lets a registering user pick a school from a paged list filtered by the search text, a
 * province/city/area choice and optionally the device location. On setup the activity either
 * starts a single location fix or asks for the location permission, and each path ends in
 * loadSchools. loadSchools sends a page request through ApiClient, and onResponse fills or appends
 * to schoolList and moves pageNum on. The address picker is built from lists parsed from the
 * address.json asset and feeds its choice back into province, city and area. Tapping a school
 * opens GradeSelectDialogActivity and passes along the registration extras this activity received.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SchoolSelectAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.AddressData;
import com.lorrera.sportsapp.data.SchoolData;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.lorrera.sportsapp.view.CustomDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 用于注册的学校选择页面
 */

public class SchoolSelecteActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.ivSchoolSearch)
    ImageView ivSchoolSearch;
    @BindView(R.id.ivSchoolClose)
    ImageView ivSchoolClose;
    @BindView(R.id.etSchoolSearch)
    EditText etSchoolSearch;
    @BindView(R.id.layoutSchoolSearch)
    RelativeLayout layoutSchoolSearch;
    @BindView(R.id.recyclerSchool)
    RecyclerView recyclerSchool;
    @BindView(R.id.loadingSelect)
    LoadingLayoutChange loadingSelect;
    @BindView(R.id.smartSchool)
    SmartRefreshLayout smartSchool;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    ApiClient netManager;
    //list
    SchoolSelectAdapter adapter;
    /**
     * Backing list shared with the adapter; onResponse clears it for page 1 and appends for later
     * pages, then notifies the adapter.
     */
    List<SchoolInfo> schoolList;
    AddressData addressData;
    /**
     * Query filters passed to querySchoolPage; province and area start null, while city starts
     * with a default value until a location fix or picker choice replaces it.
     */
    String province, area;
    public AMapLocationClient locationClient;

    /**
     * provinceNames, cityNames and areaNames are parallel: cityNames.get(i) holds the cities of
     * province i, and areaNames.get(i).get(j) holds the areas of that city, so picker indices map
     * straight back into addressData.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    OptionsPickerView pickerView;
    /**
     * isRefresh decides whether loadSchools sets status 4 and how showLoadFailed picks a status.
     */
    int loadCount = 0;
    boolean isRefresh = false;
    int permissionRequestCode = 10001;
    /**
     * Next page to request; reset to 1 for a new query and advanced by onResponse only when more
     * pages remain.
     */
    int pageNum = 1;
    String keyword = "";
    String city = "武汉市";
    public AMapLocationClientOption locationOption = null;
    /**
     * Counts handled location callbacks so that only the first one triggers a query.
     */
    int locationCallbackCount = 0;

    /**
     * Must run before updateAddress or onAddressSelected, because both index into addressData and
     * the three name lists.
     */
    private void loadAddressData() {
        addressData = JsonUtils.fromJson2(JsonUtils.readAssetText(this, "address.json"), AddressData.class);
//        输入省级的名字数据
        ArrayList<String> proDatas = new ArrayList<>();
        String province, city, area;
//         循环省
        for (int i = 0; i < addressData.getData().size(); i++) {
            province = addressData.getData().get(i).getName();
            proDatas.add(province);

            //循环市
            ArrayList<String> tempCity = new ArrayList<>();
            ArrayList<ArrayList<String>> tempCityArea = new ArrayList<>();
            for (int j = 0; j < addressData.getData().get(i).getChildren().size(); j++) {
                city = addressData.getData().get(i).getChildren().get(j).getName();
                tempCity.add(city);

                //循环区
                ArrayList<String> cityArea = new ArrayList<>();
                // A city with null or empty children still gets one empty entry, so the third
                // picker column has something to show and index alignment holds;
                // onAddressSelected's bounds check then leaves the area empty.
                if (addressData.getData().get(i).getChildren().get(j).getChildren() == null ||
                        addressData.getData().get(i).getChildren().get(j).getChildren().size() == 0) {
                    cityArea.add("");
                } else {
                    for (int k = 0; k < addressData.getData().get(i).getChildren().get(j).getChildren().size(); k++) {
                        cityArea.add(addressData.getData().get(i).getChildren().get(j).getChildren().get(k).getName());
                    }
                }
                tempCityArea.add(cityArea);
            }
            cityNames.add(tempCity);
            areaNames.add(tempCityArea);
        }
        // Appended rather than assigned because provinceNames is the instance handed to the
        // picker.
        provinceNames.addAll(proDatas);
    }

    @OnClick(R.id.updateAddress)
    public void updateAddress() {
        // Default province index, used when the address text is empty or has no space; if the
        // first token is not a province name, indexOf gives -1.
        int currentProvince = 16;
        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            // The address text is "province city area" or "province area" separated by spaces, so
            // only the first token is matched against province names.
            String[] strings = tvAddress.getText().toString().split(" ");
            if (strings.length > 1) {
                ArrayList<String> options1Items = new ArrayList<>();
                for (int i = 0; i < addressData.getData().size(); i++) {
                    String province = addressData.getData().get(i).getName();
                    options1Items.add(province);
                }
                currentProvince = options1Items.indexOf(strings[0]);
            }
        }
        // Rebuilt on every tap; the lambda receives the three selected indices when returnData is
        // called.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
//                    返回的分别是三个级别的选中位置
            onAddressSelected(options1, option2, options3, v);
        })
                .setTitleText("地址选择")
                .setDividerColor(getResources().getColor(R.color.col6))
                .setLineSpacingMultiplier(3.0F)
                .setLayoutRes(R.layout.pickerview_options_address, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.confirmGrades);
                        ImageView ivCancel = v.findViewById(R.id.closeDlg);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the selection callback and dismisses the
                                // picker.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setTextColorCenter(getResources().getColor(R.color.col6))
                .setContentTextSize(14)
                .build();
        pickerView.setPicker(provinceNames, cityNames, areaNames);
        pickerView.show();
        // Preselects the matched or default province with its first city.
        pickerView.setSelectOptions(currentProvince, 0);
    }

    private void onAddressSelected(int options1, int option2, int options3, View v) {
        province = "";
        city = "";
        area = "";
        // The tag keeps the chosen city's code; the query itself uses only the name fields.
        tvAddress.setTag(addressData.getData().get(options1).getChildren().get(option2).getCode());
        String cityName = addressData.getData().get(options1).getChildren().get(option2).getName();
        String areaName = "";
        if (addressData.getData().get(options1).getChildren().get(option2).getChildren() != null
                && options3 < addressData.getData().get(options1).getChildren().get(option2).getChildren().size()) {
            areaName = addressData.getData().get(options1).getChildren().get(option2).getChildren().get(options3).getName();
        }
        // Placeholder city names are cleared, so the province is used as the city instead.
        if (cityName.equals("市辖区") || cityName.equals("县") || cityName.contains("省直辖") || cityName.contains("自治区直辖县")) {
            cityName = "";
        }
        // Placeholder area names are cleared so they are neither sent nor shown.
        if (areaName.equals("市辖区") || areaName.equals("城区") || areaName.equals("郊区") || areaName.equals("矿区")) {
            areaName = "";
        }
//        省
        province = addressData.getData().get(options1).getName();
//        市
        if (!TextUtils.isEmpty(cityName)) {
            city = cityName;
            area = areaName;
        } else {
            city = province;
            area = areaName;
        }
        // Example: a province whose city entry is "市辖区" gets city = province, so the text becomes
        // province + " " + area with no repeated name.
        String addressText = province.equals(city) ?
                province + " " + area :
                province + " " + city + " " + area;
        tvAddress.setText(addressText);
        tvAddress.setTextColor(getResources().getColor(R.color.col3));
        // A new address starts a new query, so paging restarts at page 1.
        pageNum = 1;
        loadSchools();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_schoolselect;
    }

    @Override
    protected void initListener() {
        loadAddressData();
        etSchoolSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    loadSchools();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });
        smartSchool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isRefresh = true;
                loadSchools();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is not reset here; it relies on onResponse having already advanced it to
                // the next page.
                isRefresh = true;
                loadSchools();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is a response listener only between onResume and onPause.
        netManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        netManager.removeListener(this);
    }

    @Override
    protected void initView() {
        netManager = ApiClient.getInstance(this);
        // Registered here and unregistered in onDestroy, so onEvent can finish the activity while
        // it exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerSchool.setLayoutManager(manager);
        loadingSelect.setStatus(0);
        schoolList = new ArrayList<>();
        adapter = new SchoolSelectAdapter(schoolList, this);
        adapter.setMyItemClick(new SchoolSelectAdapter.MyItemClick() {
            @Override
            public void onMyItemClick(SchoolInfo vgContent, int position) {
                Intent intent = new Intent(SchoolSelecteActivity.this, GradeSelectDialogActivity.class);
                intent.putExtra("schoolInfo", vgContent);
                // Registration data from the previous screen is forwarded unchanged, along with
                // the tapped school.
                intent.putExtra("pathologyList", getIntent().getSerializableExtra("pathologyList"));
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                intent.putExtra("image", getIntent().getStringExtra("image"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("gender", getIntent().getStringExtra("gender"));
                startActivity(intent);
                overridePendingTransition(R.anim.fragment_appear_from_bottom, R.anim.activity_no_change);
            }
        });
        recyclerSchool.setAdapter(adapter);
        //动态申请定位权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocation();
            loadingSelect.setStatus(4);
        } else {
            new CustomDialogBuilder(this).buildDialog()
                    .setMessage("应用将申请定位权限以便更快定位到学校信息")
                    .setPositiveButton("确定", v -> {
                        requestLocationPermission(v);
                    })
                    .setNegativeButton("取消", v -> {
                        onLocationPermissionCancelled(v);
                    })
                    .showDialog();
        }
    }

    /**
     * The outcome arrives in onRequestPermissionsResult with permissionRequestCode.
     */
    private void requestLocationPermission(View v) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
    }

    /**
     * Declining the dialog loads page 1 with whatever filters are currently set.
     */
    private void onLocationPermissionCancelled(View v) {
        isRefresh = false;
        pageNum = 1;
        loadSchools();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, which can happen when the request is interrupted, is handled
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
//                未允许定位
                pageNum = 1;
                isRefresh = false;
                loadSchools();
            }
        }
    }

    /**
     * The keyword is read from the search box on every call, so paging, refresh and a new search
     * all use the current text.
     */
    public void loadSchools() {
        if (pageNum == 1) {
            // A fresh first page clears the refresh layout's no-more-data state left by an earlier
            // last page.
            smartSchool.setNoMoreData(false);
        }
        if (!isRefresh) {
            loadingSelect.setStatus(4);
        }
        keyword = etSchoolSearch.getText().toString();
        netManager.querySchoolPage(pageNum, keyword, province, city, area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            // The location client is stopped and released here because it is created in
            // startLocation and otherwise never freed.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @OnClick({R.id.goback, R.id.ivSchoolClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback:
                handleBackPressed();
                break;
            case R.id.ivSchoolClose:
                // Clearing the text does not reload; the empty keyword applies on the next query.
                etSchoolSearch.setText("");
                break;
        }
    }

    @Subscribe
    public void onEvent(String text) {
        // Either event string closes this screen, for example once registration ends further along
        // the flow.
        if ("eventexit".equals(text) || "eventexit_school".equals(text)) {
            finish();
        }
    }

    public void startLocation() {
        //初始化client
        try {
            // If the constructor throws, locationClient keeps its previous value, and when that is
            // null the activity finishes.
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationClient == null) {
            finish();
            return;
        }
        locationOption = new AMapLocationClientOption();
        if (locationOption == null) {
            loadSchools();
            return;
        }
        //设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Battery-saving mode repeats every interval, so later callbacks are ignored, and
                // the client is stopped after the first.
                if (locationCallbackCount == 0) {
                    if (null != location) {
                        //定位成功回调信息，设置相关消息
                        if (location.getErrorCode() == 0) {
                            isRefresh = false;
                            tvAddress.setText(location.getProvince() + " " + location.getCity());
                            province = location.getProvince();
                            city = location.getCity();
                            loadSchools();
                        } else {
                            isRefresh = false;
                            loadSchools();
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                    } else {
                        isRefresh = false;
                        loadSchools();
                    }
                    locationCallbackCount++;
                    locationClient.stopLocation();
                }
            }
        });
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置扫描间隔的时间
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onResponse(RequestId rid, VolleyError vError, String jsonString) {
        Log.v("onNetResult", jsonString + "");
        // ApiClient answers arrive for every request id; only the two school queries are handled
        // here.
        if (!(rid == RequestId.ID_SCHOOL_QUERY
                || rid == RequestId.ID_SCHOOL_QUERYPAGE)) {
            return;
        }
        if (TextUtils.isEmpty(jsonString)) {
            showLoadFailed();
            return;
        }
        if (vError != null) {
            showLoadFailed();
            return;
        }
        SchoolData schoolData = JsonUtils.fromJson2(jsonString, SchoolData.class);
        // The body must parse and carry code "200"; anything else counts as a failure.
        if (schoolData == null || !"200".equals(schoolData.getCode())) {
            showLoadFailed();
            return;
        }
        // Status 1 when the result has zero pages and 0 otherwise, set before the list is updated.
        if (schoolData.getData().getPages() == 0) {
            loadingSelect.setStatus(1);
        } else {
            loadingSelect.setStatus(0);
        }
        if (pageNum == 1) {
            schoolList.clear();
        }
        // This compares against the page number echoed in the response. Example: with pages 3 and
        // a response for page 1, pageNum becomes 2 and load-more stays on; a response for page 3
        // sets no-more-data.
        if (schoolData.getData().getPages() == schoolData.getData().getPageNum()) {
            smartSchool.setNoMoreData(true);
        } else {
            smartSchool.setNoMoreData(false);
            smartSchool.setEnableLoadMore(true);
            pageNum++;
        }
        schoolList.addAll(schoolData.getData().getList());
        adapter.notifyDataSetChanged();
        // Both indicators are finished because the response does not say whether it came from a
        // refresh or a load-more.
        smartSchool.finishRefresh(true);
        smartSchool.finishLoadMore(true);
    }

    private void showLoadFailed() {
        // During a refresh or load-more with items already shown, the list stays visible with
        // status 0; in every other case status 2 is shown.
        if (isRefresh) {
            if (schoolList.size() != 0) {
                loadingSelect.setStatus(0);
            } else {
                loadingSelect.setStatus(2);
            }
        } else {
            loadingSelect.setStatus(2);
        }
        smartSchool.finishRefresh(false);
        smartSchool.finishLoadMore(false);
    }
}
