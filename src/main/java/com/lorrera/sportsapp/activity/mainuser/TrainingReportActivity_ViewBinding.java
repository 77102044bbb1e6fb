/*
 * Connects TrainingReportActivity to its layout. The constructor looks up the four annotated views
 * by id, stores them in the activity's fields and routes clicks on the goBack view to
 * OnBackClicked through a debouncing listener. unbind reverses this and can run only once.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrainingReportActivity_ViewBinding implements Unbinder {
    private TrainingReportActivity target;

    private View viewGoBack;

    public TrainingReportActivity_ViewBinding(final TrainingReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when a view is missing or has another type, so the layout
        // must contain all four ids.
        target.myScore = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'myScore'", TextView.class);
        target.ivReportImage = Utils.findRequiredViewAsType(source, R.id.ivReportImage, "field 'ivReportImage'", CircleImageView.class);
        target.grideViewInfo = Utils.findRequiredViewAsType(source, R.id.grideViewInfo, "field 'grideViewInfo'", GridViewNesting.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
        view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
        // Kept so unbind can detach the click listener.
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TrainingReportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.myScore = null;
        target.ivReportImage = null;
        target.grideViewInfo = null;
        target.barChart = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
