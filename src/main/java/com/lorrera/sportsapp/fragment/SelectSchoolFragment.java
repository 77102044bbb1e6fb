/*
 * Lets the user pick a school from a list and records the choice in the shared UserInfo singleton.
 * School data arrives through setSchoolListModel, which may run before or after the view exists;
 * the model is kept in a field so a newly built adapter can be filled. Whenever the view is built
 * or the fragment is shown again, a fixed district, city and province are passed to the
 * DataCallback, and onCreateView also stores them in UserInfo. Tapping a row saves its id, type
 * and name and sends navigation code 7; back sends code 5.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.SearchSchoolListViewAdapter;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.SchoolListModel;

public class SelectSchoolFragment extends ListenerHostFragment implements AdapterView.OnItemClickListener {

    private static SelectSchoolFragment instance;

    public static SelectSchoolFragment getInstance(){
        if(instance == null){
            instance = new SelectSchoolFragment();
        }


        return instance;
    }


    @BindView(R.id.school_list)
    ListView listView;

    private SearchSchoolListViewAdapter adapter;

    private SchoolListModel schoolListModel;

    /**
     * Both selection fields start at "-1" and are only overwritten when a row is clicked while a
     * model is set.
     */
    private String selectedSchoolId = "-1";   //选中学校id

    private String selectedSchoolType = "-1";  //选中学校类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.select_school_fragment_layout, container, false);
        //绑定ButterKnife
        ButterKnife.bind(this, v);

        // A fresh adapter is built for every view, so filling it here from the saved model covers
        // data that arrived while no view existed.
        adapter = new SearchSchoolListViewAdapter(getContext());
        if(schoolListModel != null) {
            adapter.setSchoolModel(schoolListModel);
        }
        //绑定适配器
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        //通知定位(写死的地区)
        notifyLocation(
                "江夏区",
                "武汉市",
                "湖北省"
        );

        //设置用户地区信息
        UserInfo.getInstance().setArea("江夏区");
        UserInfo.getInstance().setCity("武汉市");
        UserInfo.getInstance().setProvince("湖北省");

        return v;


    }

    /**
     * Fires when a hide/show transaction toggles this fragment; only the shown case re-sends the
     * location, because onCreateView does not run again for a fragment that was hidden and then
     * shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            //通知定位(写死的地区)
            notifyLocation(
                    "江夏区",
                    "武汉市",
                    "湖北省"
            );
        }
    }

    /**
     * 返回上一级导航
     * @param view
     */
    @OnClick(R.id.back)
    public void onBackPressed(View view) {
        if (listener != null) {
            listener.onItemSelected(5);
        }
    }

    /**
     * 通知定位
     * @param area
     * @param city
     * @param province
     */
    private void notifyLocation(String area, String city, String province){
        // Does nothing until setNetRequestListener has been called, so a listener set after the
        // view is created misses the first notification.
        if(netRequestListener != null){
            netRequestListener.onRecordReceived(area, city, province);
        }
    }

    public void setNetRequestListener(DataCallback netRequestListener) {
        this.netRequestListener = netRequestListener;
    }

    private DataCallback netRequestListener;


    /**
     * Before the view exists, adapter is null and only the field is kept. The new adapter made in
     * onCreateView is given it there.
     */
    public void setSchoolListModel(SchoolListModel schoolListModel){
        if(adapter != null) {
            adapter.setSchoolModel(schoolListModel);
            adapter.notifyDataSetChanged();
        }

        this.schoolListModel = schoolListModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        if(schoolListModel != null){
            // position indexes the model's data list directly; for example, tapping the third row
            // reads the id and type of data.get(2).
            selectedSchoolId = schoolListModel.data.get(position).id;
            selectedSchoolType = schoolListModel.data.get(position).type;
        }

        //设置用户学校信息
        UserInfo.getInstance().setSchoolInfo(
                selectedSchoolId,
                selectedSchoolType,
                schoolListModel.data.get(position).schoolName
        );

        //选择学校完成
        if(listener != null){
            listener.onItemSelected(7);
        }

    }
}
