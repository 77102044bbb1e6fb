package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.widget.dropdownbutton.DropdownButton;

public class HonorFragment_ViewBinding implements Unbinder {
  private HonorFragment target;

  private View backView;

  public HonorFragment_ViewBinding(final HonorFragment target, View source) {
    this.target = target;

    View view;
    target.dropdownButtonPhbfw = Utils.findRequiredViewAsType(source, R.id.id_drop_phbfw, "field 'dropdownButtonPhbfw'", DropdownButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.id_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_list_rope_ranking, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_back_in_ranking_fragment, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    HonorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropdownButtonPhbfw = null;
    target.radioGroup = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
