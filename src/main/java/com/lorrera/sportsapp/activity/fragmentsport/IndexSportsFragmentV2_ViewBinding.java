/*
 * Connects an IndexSportsFragmentV2 to its pager and tab strip inside the given root view, and
 * clears both fields on unbind. Both lookups are required, so a layout missing either id makes the
 * constructor throw.
 */
package com.lorrera.sportsapp.activity.fragmentsport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.NoScrollViewPager;

public class IndexSportsFragmentV2_ViewBinding implements Unbinder {
  private IndexSportsFragmentV2 target;

  public IndexSportsFragmentV2_ViewBinding(IndexSportsFragmentV2 target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabHead, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    IndexSportsFragmentV2 target = this.target;
    // Only one unbind is allowed: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabLayout = null;
  }
}
