/*
 * Butter Knife binding for SelfTestingExamFragment: it fills the fragment's five @BindView fields
 * from the inflated view, and unbind nulls them once.
 */
package com.lorrera.sportsapp.activity.fragmentsport.selftesting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.MyVideoPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelfTestingExamFragment_ViewBinding implements Unbinder {
  private SelfTestingExamFragment target;

  public SelfTestingExamFragment_ViewBinding(SelfTestingExamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time rather than later.
    target.videoIndexPlayer = Utils.findRequiredViewAsType(source, R.id.myVideoPlay, "field 'videoIndexPlayer'", MyVideoPlayer.class);
    target.refreshLayoutMainIndex = Utils.findRequiredViewAsType(source, R.id.refreshLayoutMainIndex, "field 'refreshLayoutMainIndex'", SmartRefreshLayout.class);
    target.recyclerViewListSport = Utils.findRequiredViewAsType(source, R.id.recyclerViewListSport, "field 'recyclerViewListSport'", RecyclerView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfTestingExamFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoIndexPlayer = null;
    target.refreshLayoutMainIndex = null;
    target.recyclerViewListSport = null;
    target.lineChart = null;
    target.tvScore = null;
  }
}
