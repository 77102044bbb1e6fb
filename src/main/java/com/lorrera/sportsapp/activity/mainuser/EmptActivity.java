/*
 * Shows the fragment_waiting layout with one back button that calls handleBackPressed; it sets up
 * no listeners or data.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;

public class EmptActivity extends BaseActivity {

    @BindView(R.id.goBack)
    ImageView goBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waiting;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.goBack)
    public void onClick() {
        handleBackPressed();
    }
}
