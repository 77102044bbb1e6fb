/*
 * Shows a posture questionnaire of radio buttons and scores it on submit. initData reads four
 * integer scores from the launching Intent and preselects the second set of buttons. showDialog
 * adds those four scores to the answer of rbCheckThree, picks a message tier from the total and
 * shows it in a dialog. Both confirming that dialog and tapping goback end in handleBackPressed.
 */
package com.lorrera.sportsapp.activity.sportitem.spine;

import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.view.CustomDialogBuilder;

public class SpineSelectActivity extends BaseActivity {

    @BindView(R.id.rbCheckOne)
    RadioButton rbCheckOne;
    @BindView(R.id.rbCheckTwo)
    RadioButton rbCheckTwo;
    @BindView(R.id.rbCheckThree)
    RadioButton rbCheckThree;

    @BindView(R.id.rbCheckOne2)
    RadioButton rbCheckOne2;
    @BindView(R.id.rbCheckTwo2)
    RadioButton rbCheckTwo2;
    @BindView(R.id.rbCheckThree2)
    RadioButton rbCheckThree2;

    /**
     * These start at 0 and are replaced in initData; the Intent defaults also fall back to 0.
     */
    int scoreA=0,scoreB=0,scoreC=0,scoreD = 0;
    @OnClick(R.id.goback)
    public void goback(){
        handleBackPressed();
    }
    @OnClick(R.id.btnSubmit)
    public void showDialog(){
        // Example: avgA=1, avgB=0, avgC=1 and avgD=0 give 2; with rbCheckThree unchecked, 2 more
        // is added, for a total of 4.
        int score = scoreA+scoreB+scoreC+scoreD;
        String tip="";

        rbCheckOne.isChecked();

        rbCheckTwo.isChecked();

        if(rbCheckThree.isChecked()){

        }else{
            // Leaving rbCheckThree unchecked is the only answer that changes the total.
            score +=2;
        }

        // The tiers are 0, up to 3 and up to 7, so the example total of 4 falls in the third tier.
        // A negative total lands in the second tier, and a total above 7 matches no tier, so tip
        // keeps its initial value.
        if(score == 0)tip = "\u521d\u6b65\u5224\u65ad\u4f53\u6001\u826f\u597d,\u8bf7\u7ee7\u7eed\u4fdd\u6301.";
        else if(score <= 3)tip = "\u521d\u6b65\u5224\u65ad\u5b58\u5728\u4e00\u5b9a\u4f53\u6001\u4e0d\u826f\uff0c\n\u5efa\u8bae\u4fdd\u6301\u5173\u6ce8.";
        else if(score <= 7)tip = "\u521d\u6b65\u5224\u65ad\u5b58\u5728\u4e00\u5b9a\u810a\u67f1\u4fa7\u5f2f\uff0c\n\u9700\u8981\u7ebf\u4e0b\u8bc4\u4f30.";

        // The dialog message is the total followed by the chosen tip; its button calls
        // onDialogConfirm.
        CustomDialogBuilder builder = new CustomDialogBuilder(this).buildDialog()
                .setTitle("\u7ed3\u8bba").setMessage("\u6700\u7ec8\u5f97\u5206\u4e3a"+score+"\u5206\n"+tip)
                .setPositiveButton("\u786e\u5b9a",this::onDialogConfirm);
        builder.showDialog();
    }

    private void onDialogConfirm(View v) {
        handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spineselect;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Missing extras read as 0, so a bare launch scores only the rbCheckThree answer.
        scoreA = getIntent().getIntExtra("avgA",0);
        scoreB = getIntent().getIntExtra("avgB",0);
        scoreC = getIntent().getIntExtra("avgC",0);
        scoreD = getIntent().getIntExtra("avgD",0);

        // Preselects the second button in each group before the user answers.
        rbCheckOne2.setChecked(true);
        rbCheckTwo2.setChecked(true);
        rbCheckThree2.setChecked(true);
    }


}
