package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class IndexFragmentRedaction_ViewBinding implements Unbinder {
  private IndexFragmentRedaction target;

  public IndexFragmentRedaction_ViewBinding(IndexFragmentRedaction target, View source) {
    this.target = target;

    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.newsList, "field 'newsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexFragmentRedaction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.textView = null;
    target.swiperefreshlayout = null;
    target.newsList = null;
  }
}
