/*
 * Collects a feedback text and a star rating, sends them with ApiClient.addQuestions, and shows
 * the server's verdict in a toast. feedBackManager is set in initData and dereferenced in
 * onResume. The activity is registered as a response listener only between onResume and onPause.
 * The text watcher keeps a remaining-character count and the submit button's background in step
 * with the text.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.etFeedBackContent)
    EditText etFeedBackContent;
    @BindView(R.id.submitFeedBack)
    Button submitFeedBack;
    @BindView(R.id.radioGroupFeedBack)
    RadioGroup radioGroupFeedBack;
    @BindView(R.id.tvFeedBackRemain)
    TextView tvFeedBackRemain;

    /**
     * Stays 0 until a star is clicked; after that it is the clicked view's tag plus one.
     */
    int feedBackType=0;

    ApiClient feedBackManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        feedBackManager.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        feedBackManager.removeListener(this);
    }
    @Override
    protected void initListener() {
        etFeedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is 200 minus the current length; for example, 150 typed characters
                // show 50.
                int max = 200;
                int remain = max - s.toString().length();
                tvFeedBackRemain.setText(String.format(getResources().getString(R.string.feedbankremain), remain));

                // Only the background changes; the button stays clickable, and sendFeedBack
                // rejects empty text itself.
                if (s.toString().length() > 0) {
                    submitFeedBack.setBackgroundResource(R.drawable.button_pressed);
                } else {
                    submitFeedBack.setBackgroundResource(R.drawable.button_gray_normal);
                }
            }
        });
    }

    @OnClick({R.id.cbfeedback0, R.id.cbfeedback1, R.id.cbfeedback2, R.id.cbfeedback3, R.id.cbfeedback4})
    public void onFeedBackStartChange(View view) {
        // The tag must parse as an integer, or this throws. For example, tag "2" gives
        // feedBackType 3, checks children 0 to 2 and unchecks children 3 and 4.
        int starts = Integer.parseInt(view.getTag().toString());

        feedBackType=starts+1;

        for(int i=0;i<radioGroupFeedBack.getChildCount();i++){
            // Every child of the group is cast to CheckBox, so any other kind of child throws
            // ClassCastException.
            CheckBox checkBox=(CheckBox)radioGroupFeedBack.getChildAt(i);
            if(starts<i){
                checkBox.setChecked(false);
            }else {
                checkBox.setChecked(true);
            }
        }

    }

    @Override
    protected void initData() {
        feedBackManager=ApiClient.getInstance((Context) FeedBackActivity.this);
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String data) {
        // Only the feedback request is handled, and the error argument is not checked. A missing
        // or non-200 code shows the failure toast. A body that fails to parse shows the format
        // toast.
        if (requestId == RequestId.ID_FEEDBANK_UPDATE) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                if (jsonObject.optInt("code") == 200) {
                    ToastUtil.showToast(this,"反馈成功");
                }else ToastUtil.showToastSafe(this, "反馈失败");
            } catch (Exception exp) {
                Log.e(getClass().getName(), "processNewsPageSelect exp=" + exp.getMessage());
                ToastUtil.showToast(this, "反馈消息格式异常");
            }
        }
    }

    private void sendFeedBack(){

        String content = etFeedBackContent.getText().toString();

        // TextUtils.isEmpty is false for whitespace, so whitespace-only text is sent.
        if (!TextUtils.isEmpty(content)) {
            // feedBackType goes out as is, so it is 0 when no star was clicked.
            feedBackManager.addQuestions(MyApplication.getCurrentUser().getToken(),feedBackType, content);
        } else {
            ToastUtil.showToastSafe(FeedBackActivity.this, "反馈内容不能为空");
        }

    }

    @OnClick({R.id.goBack, R.id.submitFeedBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                handleBackPressed();
                break;

            case R.id.submitFeedBack:

                sendFeedBack();

                break;
        }
    }
}
