/*
 * Checks the spine check end to end, and checks one angle calculation on its own. The first test
 * opens the spine sport's detail through SportDetailJobsTest, starts it, and plays a recorded
 * sequence into the camera. The result dialog lists four yes/no findings; continuing passes a
 * value to the questionnaire, whose answer leads to the final score dialog. The second test feeds
 * five points straight into CornerAngleCalculator and needs no screen.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.PointF;
import android.widget.TextView;

import com.lorrera.sportsapp.activity.sportitem.spine.SpineActivity;
import com.lorrera.sportsapp.activity.sportitem.spine.SpineSelectActivity;
import com.lorrera.sportsapp.utils.CornerAngleCalculator;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The spine check: the camera measures four angles of a standing pupil, then the questionnaire gives the score.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpineJobsTest extends AppTestBase {

    @Test
    public void unevenShouldersSeenByTheCameraCountInTheQuestionnairesScore() throws Exception {
        loginAs(80001);
        SpineActivity check = start(SpineActivity.class,
                SportDetailJobsTest.startSport(SportDetailJobsTest.openDetail(server, 20)));
        // Frames.play feeds the recording's frames to the activity returned by the supplier; the
        // empty runnable watches nothing between frames.
        Frames.play(BallSportJobsTest.recording("spine.txt"), () -> check, () -> { });
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("1.头部是否偏离身体中线？ 否\n2.是否存在高低肩？ 是\n3.躯干是否侧移，不是正的？ 否\n4.左右臀部是否不一样高？否",
                ((TextView) result.findViewById(R.id.txt_msg)).getText().toString());
        result.findViewById(R.id.btn_neg).performClick();
        SpineSelectActivity questions = follow(SpineSelectActivity.class);
        // The camera's result reaches the questionnaire as the avgC extra, here 1.
        assertEquals(1, questions.getIntent().getIntExtra("avgC", 0));
        questions.findViewById(R.id.rbCheckThree).performClick();
        // Submitting with the third option checked gives the score dialog checked below.
        questions.findViewById(R.id.btnSubmit).performClick();
        assertEquals("最终得分为1分\n初步判断存在一定体态不良，\n建议保持关注.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void levelShouldersAndHipsMeasureNoTilt() {
        // Both shoulder points sit at y 200 and both hip points at y 330.1, so the line through
        // each pair is horizontal and angles[2] and angles[3] must be exactly 0 (delta 0).
        double[] angles = CornerAngleCalculator.computeCornerAngles(new PointF(168.9f, 80), new PointF(100.134605f, 200),
                new PointF(237.3f, 200), new PointF(120.2f, 330.1f), new PointF(217.6f, 330.1f));
        assertEquals(0, angles[2], 0);
        assertEquals(0, angles[3], 0);
    }
}
