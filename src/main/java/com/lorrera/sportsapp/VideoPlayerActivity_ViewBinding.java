/*
 * Connects VideoPlayerActivity's annotated view fields and click methods to the views inside the
 * given source view, and undoes those links in unbind. It binds the same views as the five-minute
 * binding except tvNumberName and layoutBgSportItem. A missing id or a wrong view type throws with
 * the field name in the message.
 */
package com.lorrera.sportsapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View goBackView;
  private View pauseView;
  private View jumpView;


  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    View view;

    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'OnBackClicked'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnBackClicked();
      }
    });

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
    target.rl_bar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rl_bar'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'pauseVideo'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pauseVideo();
      }
    });

    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.playTime, "field 'playTime'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);

    // The skip view gets both its field and its click route to tvJumpVedio.
    view = Utils.findRequiredView(source, R.id.tvJumpVedio, "field 'tvJumpVedio' and method 'tvJumpVedio'");
    target.tvJumpVedio = Utils.castView(view, R.id.tvJumpVedio, "field 'tvJumpVedio'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvJumpVedio();
      }
    });
  }

  /**
   * It may run only once; a second call throws IllegalStateException. It nulls the activity's
   * bound fields, then removes the three listeners.
   */
  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.title = null;
    target.videoPlayer = null;
    target.rl_bar = null;
    target.pause = null;
    target.seekbar = null;
    target.playTime = null;
    target.loading = null;
    target.tvJumpVedio = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;


    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
