/*
 * Shows the privacy policy screen, whose two links open UserAgreementActivity with a "type" extra
 * chosen from the clicked view's tag, and whose back view calls handleBackPressed.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.UserAgreementActivity;
import com.lorrera.sportsapp.base.BaseActivity;

public class UserPrivacyPolicyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_privacypolicy;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tvPrivacypolicy, R.id.tvChildPrivacypolicy})
    public void tvPrivacypolicy(View view) {
        // Each view's tag must be an integer string: "0" selects "childPrivacy" and any other
        // number selects "privacy". A missing or non-numeric tag throws.
        String viewTag = view.getTag().toString();
        String htmlUrl = "";
        if (Integer.parseInt(viewTag) == 0) {
            htmlUrl = "childPrivacy";
        } else {
            htmlUrl = "privacy";
        }
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("type", htmlUrl);
        launchActivity(intent);
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }


}
