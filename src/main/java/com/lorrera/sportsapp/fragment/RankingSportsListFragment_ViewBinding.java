package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RankingSportsListFragment_ViewBinding implements Unbinder {
  private RankingSportsListFragment target;

  private View backView;

  public RankingSportsListFragment_ViewBinding(final RankingSportsListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_back_in_ranking_sportslist, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.id_back_in_ranking_sportslist, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_listview_ranking_sport, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    RankingSportsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
