package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.HomeworkData;
import com.lorrera.sportsapp.utils.homework.HomeworkManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of one homework item: the score, the gold earned and the level. "下一项" hands the index
 * after this item to the listener, which opens the next incomplete homework; "完成" and the close
 * button call onClose. The item is counted done in the homework list, and the homework screen hears
 * "homeworkPart", or "homeworkAll" once every item is done (then there is no next item).
 */
public class HomeworkCompleteDialog extends Dialog {

    public interface CompleteListener {
        /** index: where the search for the next incomplete homework item starts. */
        void onNextHomework(int index);

        void onClose();
    }

    private final int score;
    private final int homeworkIndex;
    private final int gold;
    private final int extraGold;
    private final String level;
    private final int sportsMode;
    private final int aiMode;
    private final CompleteListener listener;

    public HomeworkCompleteDialog(Context context, int score, int homeworkIndex, int gold, int extraGold,
                                  String level, int sportsMode, int aiMode, CompleteListener listener) {
        super(context, R.style.AppTheme_FullScreenDialog);
        this.score = score;
        this.homeworkIndex = homeworkIndex;
        this.gold = gold;
        this.extraGold = extraGold;
        this.level = level;
        this.sportsMode = sportsMode;
        this.aiMode = aiMode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_homework_complete);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.tvHomeworkScore)).setText(String.valueOf(score));
        ((TextView) findViewById(R.id.tvHomeworkUnit)).setText(getUnit());
        ((TextView) findViewById(R.id.tvHomeworkGold)).setText(String.valueOf(gold));
        ((TextView) findViewById(R.id.tvHomeworkExtraGold)).setText("+" + extraGold);
        TextView levelView = findViewById(R.id.tvHomeworkLevel);
        if (level == null || level.isEmpty()) {
            findViewById(R.id.layoutHomeworkLevel).setVisibility(View.GONE);
        } else {
            levelView.setText(level);
        }

        // The item just done counts on the homework screen's rows (the same list) at once.
        HomeworkData.Homework homework = HomeworkManager.getHomework(homeworkIndex);
        if (homework != null) {
            homework.setCompleteNum(homework.getCompleteNum() + 1);
            homework.setSuccess(homework.getCompleteNum() >= homework.getCount());
        }
        boolean allDone = HomeworkManager.isAllCompleted();
        if (allDone) {
            findViewById(R.id.tvHomeworkNext).setVisibility(View.GONE);
        }
        EventBus.getDefault().post(allDone ? "homeworkAll" : "homeworkPart");
        // The search for the next incomplete item starts after this one and wraps around.
        findViewById(R.id.tvHomeworkNext).setOnClickListener(v -> {
            dismiss();
            listener.onNextHomework(homeworkIndex + 1);
        });
        findViewById(R.id.tvHomeworkDone).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        findViewById(R.id.ivHomeworkClose).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
    }

    /** Seconds for the hold exercises, steps for running, points for games and AI, else reps. */
    private String getUnit() {
        if (aiMode == 1 || sportsMode == 36 || sportsMode == 37 || sportsMode == 38) {
            return "分";
        }
        if (sportsMode == 7 || sportsMode == 8 || sportsMode == 16) {
            return "秒";
        }
        if (sportsMode == 6 || sportsMode == 15) {
            return "步";
        }
        return "个";
    }
}
