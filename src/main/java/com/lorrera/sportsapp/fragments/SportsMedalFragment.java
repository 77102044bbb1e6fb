/*
 * Fetches the signed-in user's medals and shows them in two three-column grids, one for owned
 * medals and one for medals not yet owned. onCreateView binds the views, picks a square icon size
 * from dimension resources and builds both adapters over their lists. onStart registers with the
 * shared ApiClient and queries medals with that icon size. onResponse passes the body to
 * parseMedals, which refills both lists in place and notifies the adapters. onStop unregisters, so
 * only responses arriving between onStart and onStop are handled.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.MedalAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsMedalFragment extends BaseFragment implements ResponseCallback {

    /**
     * Parsed form of one medal entry; owned decides which grid shows it.
     */
    public static class MedalItem {
        public int      medalId;
        public String   medalName;
        public String   imageUrl;
        public String   grayImageUrl;
        public int      itemId;
        public int      maxScore;
        public int      minScore;
        public boolean  owned;
    }
    
    @BindView(R.id.ownNone)         TextView        ownNone;
    @BindView(R.id.withoutTitle)    TextView        withoutTitle;
    @BindView(R.id.ownList)         RecyclerView    ownList;
    @BindView(R.id.withoutList)     RecyclerView    withoutList;
    
    /**
     * The owned and unowned lists are passed by reference to these adapters, so parseMedals
     * changes them in place and then notifies the adapters.
     */
    private MedalAdapter     ownAdapter;
    private MedalAdapter     unownedAdapter;
    private List<MedalItem>  ownedMedals;
    private List<MedalItem>  unownedMedals;
    /**
     * Holds every parsed medal in response order, regardless of ownership.
     */
    private List<MedalItem>  allMedals;
    private ApiClient        dataManager;
    /**
     * Square icon edge in pixels sent with the medal query; onCreateView sets it to 140, 186 or
     * 279.
     */
    private int              iconWidth;
    private int              iconHeight;
    private String           logTag = "SportsMedalFragment";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_sports_medal, container, false);
        ButterKnife.bind(this, controlView);
        dataManager = ApiClient.getInstance(getActivity());
        allMedals = new ArrayList<MedalItem>();
        iconWidth   = getResources().getDimensionPixelSize(R.dimen.dimen_size_92half_dp);
        // The height read here is replaced below, since each branch sets both sides to the same
        // value.
        iconHeight  = getResources().getDimensionPixelSize(R.dimen.dimen_size_62half_dp);
        // Snap the requested icon size to one of the supported square sizes
        if(iconWidth <= 140) {
            iconWidth = iconHeight = 140;
        } else if(iconWidth <= 186) {
            // For example, a width of 150 px is above 140 and not above 186, so both sides become
            // 186; any width above 186 becomes 279.
            iconWidth = iconHeight = 186;
        } else {
            iconWidth = iconHeight = 279;
        }
        setupAdapters();
        return controlView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        dataManager.addListener(this);
        // Without a token only a toast is shown and no request is sent, so the grids stay as they
        // were.
        if(MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken()))
            dataManager.queryMyMedal(MyApplication.getCurrentUser().getToken(), iconWidth, iconHeight);
        else
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        if(dataManager != null)
            dataManager.removeListener(this);
    }
    
    @Override
    public void onDestroyView() {
	    super.onDestroyView();
    }
    
    private void setupAdapters() {
        // Each adapter and its list are created once per fragment instance; they are attached to
        // the grids only if those views were bound.
        if(ownAdapter == null) {
            if(ownedMedals == null)
                ownedMedals = new ArrayList<MedalItem>();
            ownAdapter = new MedalAdapter(getContext(), ownedMedals, true);
            
            // Three columns, scrolling vertically.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            if(ownList != null) {
                ownList.setLayoutManager(manager);
                ownList.setAdapter(ownAdapter);
            }
        }
        
        if(unownedAdapter == null) {
            if(unownedMedals == null)
                unownedMedals = new ArrayList<MedalItem>();
            unownedAdapter = new MedalAdapter(getContext(), unownedMedals, false);
            
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            if(withoutList != null) {
                withoutList.setLayoutManager(manager);
                withoutList.setAdapter(unownedAdapter);
            }
        }
    }

    @OnClick(R.id.goBack)
    void goBack() {
        Bundle data = new Bundle();
        data.putString("showpage", "PersonInfoFragment");
        launchFragment(MainMenuFragment.class, data);
    }

    private void parseMedals(String response) {
        if(TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "获取勋章响应为空!");
            return; 
        }
        
        try {
            JSONObject jsonObjectData = new JSONObject(response);
            int code = jsonObjectData.optInt("code");
            if(code == 200) {
                JSONArray list = jsonObjectData.optJSONArray("data");
                // An empty or missing data array leaves the previous medals on screen, because the
                // lists are cleared only after this check.
                if(list == null || list.length() < 1) {
                    ToastUtil.showToast(getActivity(), "没有勋章信息!");
                    return; 
                }
                
                // The lists are cleared first, so each response replaces the medals already held.
                allMedals.clear();
                ownedMedals.clear();
                unownedMedals.clear();
                for(int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    MedalItem medal = new MedalItem();
                    medal.medalId = o.optInt("id");
                    // getString throws when name is absent, which sends the response to the catch
                    // block.
                    medal.medalName = o.getString("name");
                    // A JSON null image is stored as Java null rather than as a string.
                    medal.imageUrl = o.isNull("image") ? null : o.optString("image");
                    medal.grayImageUrl = o.optString("imageNo");
                    medal.itemId = o.optInt("itemId");
                    medal.maxScore = o.optInt("maxScore");
                    medal.minScore = o.optInt("minScore");
                    // A medal counts as owned only when bl is a positive number; a missing bl
                    // reads as 0.
                    medal.owned = o.optInt("bl") > 0;
                    allMedals.add(medal);
                    if(medal.owned)
                        ownedMedals.add(medal);
                    else
                        unownedMedals.add(medal);
                }
                
                // The placeholder text is hidden once any owned medal arrives, and the unowned
                // title is shown once any unowned medal arrives; neither is changed back here.
                if(ownedMedals.size() > 0) {
                    ownNone.setVisibility(View.GONE);
                }
                ownAdapter.notifyDataSetChanged();
                if(unownedMedals.size() > 0) {
                    withoutTitle.setVisibility(View.VISIBLE);
                }
                unownedAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(getActivity(), jsonObjectData.optString("msg"));
            }
        } catch(Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processStudentMedal exp=" + exp.getMessage());
            ToastUtil.showToast(getActivity(), "获取勋章消息格式异常!");
        }
    }
    
    @Override
    public void onResponse(RequestId reqId, VolleyError error, String response) {
        // Only the medal query is handled; any other request id is ignored.
        switch(reqId) {
        case ID_STUDENT_MYMEDAL:
            if(error == null) {
                parseMedals(response);
            } else {
            	ToastUtil.showToast(getActivity(), "获取勋章信息失败!");
            }
            break;
            
        default:
            break;
        }
    }

    public boolean launchFragment(Class<? extends BaseFragment> fragmentClass, Bundle data) {
        return false;
    }
}
