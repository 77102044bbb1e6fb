/*
 * Lets the user pick pathologies from a server list and returns the picks to the previous screen
 * through EventBus. initView requests the list, reads the earlier choices from the list intent
 * extra and draws them as tags. onResponse marks server entries whose pathology text matches an
 * earlier choice as checked. Grid clicks go through toggleMaladies, which adds or removes a tag
 * view and the matching resultList entry together, so both stay in the same order. Submitting
 * copies the free-text field into the entry with id 9 and posts MessageEvent 2 carrying
 * resultList.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.MaladiesInfoAdapter;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.data.MaladiesData;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.UserIntroduce;
import com.lorrera.sportsapp.utils.ContextUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.GridViewNesting;
import com.lorrera.sportsapp.view.WarpLinearLayout;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaladiesActivity extends BaseActivity implements ResponseCallback {
    /**
     * The listener is added in onResume and removed in onPause, so responses that arrive while the
     * screen is paused are not delivered here.
     */
    private ApiClient requestManager;

    @Override
    protected void onResume() {
        super.onResume();
        //添加监听
        requestManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        requestManager.removeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_maladies;
    }

    @Override
    protected void initData() {

    }
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.layoutMaladiesList)
    WarpLinearLayout layoutMaladiesList;
    @BindView(R.id.layoutOtherMaladies)
    LinearLayout layoutOtherMaladies;
    @BindView(R.id.etMaladiesOhter)
    EditText etMaladiesOhter;

    MaladiesInfoAdapter adapter;
    List<MaladiesData.MaladiesBean> maladiesList;
    @BindView(R.id.gridViewMaladies)
    GridViewNesting gridViewNesting;
    List<UserIntroduce.MaLadies> selectedMaladies;

    @Override
    protected void initView() {
        requestManager = ApiClient.getInstance(this);
        requestManager.addListener(this);
        requestManager.queryPathologyList(MyApplication.getCurrentUser().getToken());

        // May be null when no list extra was passed; renderSelectedMaladies then adds nothing.
        selectedMaladies = (List<UserIntroduce.MaLadies>) getIntent().getSerializableExtra("list");
        maladiesList = new ArrayList<>();
        adapter = new MaladiesInfoAdapter(maladiesList, this);
        // toggleMaladies treats isCheck as the state before the tap: true removes the tag and
        // false adds it.
        adapter.setOnMyCheckChange(new MaladiesInfoAdapter.OnMyCheckChange() {

            @Override
            public void onCheckChange(int postion, boolean isCheck) {
                toggleMaladies(maladiesList.get(postion).getPathology(), isCheck, postion);
            }
        });
        gridViewNesting.setAdapter(adapter);

        //初始化下面的标签栏
        resultList = new ArrayList<>();
        // resultList must exist before this call, because rendering seeds it with the incoming
        // selections.
        renderSelectedMaladies(selectedMaladies);

    }

    /**
     * Draws one tag per earlier selection and seeds resultList with the same items in the same
     * order, so tag index i and resultList index i refer to the same pathology.
     */
    public void renderSelectedMaladies(List<UserIntroduce.MaLadies> maladiesLadies) {
        if (maladiesLadies == null || maladiesLadies.size() == 0) {
            return;
        }
        resultList.addAll(selectedMaladies);
        for (UserIntroduce.MaLadies bean : maladiesLadies) {
            LinearLayout llWarp = new LinearLayout(this);
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.col3));
            textView.setPadding(ContextUtils.dpToPx(6.0F), ContextUtils.dpToPx(4.0F), ContextUtils.dpToPx(6.0F), ContextUtils.dpToPx(4.0F));
            textView.setBackgroundResource(R.drawable.button_pressed);
            textView.setText(bean.pathology);
            // The pathology text is stored as the tag so that toggleMaladies can find this view
            // again by text.
            llWarp.setTag(bean.pathology);//用于删除
            llWarp.addView(textView);
            layoutMaladiesList.addView(llWarp);
            // The entry with id 9 reopens the free-text input and restores its other text into it.
            if (bean.id == 9) {
                layoutOtherMaladies.setVisibility(View.VISIBLE);
                etMaladiesOhter.setText(bean.other);
            }

        }
    }

    //已选的病症集合,提交时返回给上一界面
    List<UserIntroduce.MaLadies> resultList;

    //点击标签,切换标签的选中状态
    public void toggleMaladies(String pathology, boolean check, int postion) {

        //添加或者移除数据
        if (check) {
            //原本已选,寻找子控件,移除
            for (int i = 0; i < layoutMaladiesList.getChildCount(); i++) {
                // Tags are matched by pathology text and only the first match is removed. The
                // resultList.remove(i) call removes by index, so it relies on tag i and entry i
                // being the same pathology.
                LinearLayout llWarp = (LinearLayout) layoutMaladiesList.getChildAt(i);
                if (llWarp.getTag().toString().equals(pathology)) {
                    layoutMaladiesList.removeViewAt(i);
                    //同时移除对应的选中变量
                    resultList.remove(i);
                    break;
                }
            }

        } else {
            //添加数据
            LinearLayout llWarp = new LinearLayout(this);
            // A new tag is built the same way as in renderSelectedMaladies and appended, and its
            // data entry is appended to resultList, which keeps both in step.
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.col3));
            textView.setPadding(ContextUtils.dpToPx(6.0F), ContextUtils.dpToPx(4.0F), ContextUtils.dpToPx(6.0F), ContextUtils.dpToPx(4.0F));
            textView.setBackgroundResource(R.drawable.button_pressed);
            textView.setText(pathology);
            llWarp.setTag(pathology);//用于删除
            llWarp.addView(textView);
            layoutMaladiesList.addView(llWarp);
            UserIntroduce.MaLadies maladies = new UserIntroduce.MaLadies();
            maladies.pathology = maladiesList.get(postion).getPathology();
            maladies.id = maladiesList.get(postion).getId();
            maladies.describes = maladiesList.get(postion).getDescribes();
            // For the 其他 pathology the current text of the field is captured now. At submit, the
            // entry with id 9 is given the field's text again if it is not empty.
            if ("其他".equals(pathology)) {
                maladies.other = etMaladiesOhter.getText().toString();
            }
            resultList.add(maladies);

        }

        // The free-text box follows the 其他 tag: it is hidden when the tag is removed and shown
        // when it is added.
        if ("其他".equals(pathology)) {
            if (check) {
                //移除数据
                layoutOtherMaladies.setVisibility(View.GONE);
            } else {
                //添加数据
                layoutOtherMaladies.setVisibility(View.VISIBLE);
            }
        }

        //改变状态
        maladiesList.get(postion).setCheck(!check);
        //刷新列表界面
        adapter.notifyDataSetChanged();


    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @OnClick(R.id.submitMaladies)
    public void onViewClicked() {
        //遍历
        for (UserIntroduce.MaLadies data : resultList) {
            // Only the first id-9 entry is updated, and only when the field is non-empty;
            // otherwise the entry keeps whatever other text it already had.
            if (data.id == 9) {
                if (!TextUtils.isEmpty(etMaladiesOhter.getText().toString())) {
                    data.other = etMaladiesOhter.getText().toString();
                    break;
                }
            }
        }
        //封装数据并直接返回
        EventBus.getDefault().post(new MessageEvent(2, resultList));
        handleBackPressed();
    }


    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {

        if (error == null) {
            switch (requestId) {
                case ID_AUTH_PATHOLOGY:
                    MaladiesData data = JsonUtils.fromJson2(response, MaladiesData.class);
                    if (data != null) {
                        if ("200".equals(data.getCode())) {
                            // Entries are marked checked before they are added, so the first
                            // adapter refresh already shows the earlier picks. Matching is done by
                            // pathology text.
                            for (MaladiesData.MaladiesBean bean : data.getData()) {
                                for (UserIntroduce.MaLadies ladies : selectedMaladies) {
                                    if (bean.getPathology().equals(ladies.pathology)) {
                                        bean.setCheck(true);
                                        break;
                                    }
                                }
                            }
                            maladiesList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows a format toast, while a body that parses to
                            // null shows nothing.
                            ToastUtil.showToastSafe(this, "数据格式异常");
                        }
                    }
                    break;
            }
        } else {
            // Any request error here shows the base network error.
            showNetworkError();
        }

    }
}
