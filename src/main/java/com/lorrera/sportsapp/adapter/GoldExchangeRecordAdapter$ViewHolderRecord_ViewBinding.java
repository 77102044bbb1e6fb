/*
 * Fills the three text views of a gold exchange record row (name, number and time) into
 * GoldExchangeRecordAdapter.ViewHolderRecord, and unbind() clears them so the holder releases
 * those views.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class GoldExchangeRecordAdapter$ViewHolderRecord_ViewBinding implements Unbinder {
  private GoldExchangeRecordAdapter.ViewHolderRecord target;

  @UiThread
  public GoldExchangeRecordAdapter$ViewHolderRecord_ViewBinding(GoldExchangeRecordAdapter.ViewHolderRecord target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field name, if the row layout lacks
    // that id or holds a view of another type there.
    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tvRecordName, "field 'tvRecordName'", TextView.class);
    target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GoldExchangeRecordAdapter.ViewHolderRecord target = this.target;
    // Calling unbind() twice fails here, since the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRecordName = null;
    target.tvRecordNumber = null;
    target.tvRecordTime = null;
  }
}
