/*
 * Plays a video on a SurfaceView through a single MediaPlayer, with a cover card, a start button,
 * a mute toggle and a scale button whose click goes to an OnScaleListener. playVideo resolves the
 * stored url to a cached local file, downloading it through ProgressDownloadDialog first if
 * needed. playUrl then resets the player, sets the source and prepares it asynchronously, and
 * onPrepared starts playback only when autoPlay is set. initPlayer creates the player lazily and
 * stopPlayback releases it, after which playUrl or surfaceCreated rebuild it. A polling timer
 * applies volume changes while playing, not at the moment of the tap.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.TextureVideoViewOutlineProvider;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.utils.FileUtils;

/**
 * 自定义播放器
 */
public class MyVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    MediaPlayer mediaPlayer;
    String logTag;
    SurfaceView surfaceView;
    ImageView voiceButton;
    ImageView pictureView;
    TextView errorText;
    ImageView startButton;
    CardView cardView;
    AudioManager audioManager;
    /**
     * volumeOn is the sound state, false (muted) at start; volumeChanged marks a change still
     * waiting for the timer to apply it.
     */
    boolean volumeOn = false;
    boolean volumeChanged = false;
    private OnScaleListener scaleListener;
    private boolean playbackCompleted = false;
    /**
     * Ticks every 100 ms for 5,000,000 ms, about 83 minutes. Started in onPrepared and cancelled
     * on completion, pause and stop, so a mute toggle made while paused waits until playback is
     * prepared and started again.
     */
    private CountDownTimer volumeTimer = new CountDownTimer(5000000, 100) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (isPlaying && mediaPlayer != null) {
                if (volumeChanged) {
                    if (volumeOn) {
                        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Volume follows the system music stream as a fraction, e.g. 6 of 15 gives
                        // 0.4 on both channels; the float cast keeps the division from truncating
                        // to 0.
                        mediaPlayer.setVolume((float) currVolume / maxVolume, (float) currVolume / maxVolume);
                    } else
                        mediaPlayer.setVolume(0, 0);
                    volumeChanged = false;
                }
            }

        }

        @Override
        public void onFinish() {
            Log.v("onFinish", "完成");
        }
    };
    private String url;
    private boolean autoPlay;
    boolean isPlaying = false;

    public void setOnScale(OnScaleListener listener) {
        scaleListener = listener;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        logTag="MyVideoPlayer";
        initView(context);
    }

    private void initView(Context context) {
        // The player is created before the layout so the mute call a few lines down has an
        // instance to act on.
        initPlayer();
        View.inflate(context, R.layout.layout_videoplayer, this);

        float elevation = getResources().getDimension(R.dimen.dimen_size_20dp);
        TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(elevation);

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        findViewById(R.id.ivScale).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scaleListener != null) {
                    scaleListener.onScale();
                }
            }
        });
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer.setVolume(0, 0);
        // The surface is clipped to the outline the provider builds from the 20dp dimension.
        surfaceView.setOutlineProvider(textureVideoViewOutlineProvider);
        surfaceView.setClipToOutline(true);
        // Keeping the surface below the window lets the cover card and buttons in the layout draw
        // over the video.
        surfaceView.setZOrderOnTop(false);
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        errorText = (TextView) findViewById(R.id.error_text);
        pictureView = (ImageView) findViewById(R.id.picture);
        voiceButton = (ImageView) findViewById(R.id.ivVoiceTurn);
        cardView = (CardView) findViewById(R.id.card_view);
        startButton = findViewById(R.id.startbtn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(context);
            }
        });
        voiceButton.setOnClickListener(view -> toggleVoice(view));
    }

    /**
     * The icon is set for the state being entered: on when turning sound on, off when muting. Only
     * the flags change here; the timer applies the new volume on its next tick while playing.
     */
    private void toggleVoice(View view) {

        if (volumeOn) {
            voiceButton.setImageResource(R.drawable.ic_voiceoff);
        } else {
            voiceButton.setImageResource(R.drawable.ic_voiceon);
        }
        volumeOn = !volumeOn;
        volumeChanged = true;
    }

    public interface OnScaleListener {
        void onScale();
    }

    public void playVideo(Context context) {
        downloadAndPlay(context);
    }

    /**
     * An empty path from the cache lookup means the file is not cached yet. The url is then
     * wrapped in a GameItem for the download dialog, and when the download finishes this method
     * runs again, now finds the file, and plays it with autoPlay on and no cover.
     */
    public void downloadAndPlay(Context context) {
        String filePath = FileUtils.getCachedImagePath(context, url);
        if (TextUtils.isEmpty(filePath)) {
            FamilyGameAdapter.GameItem item = new FamilyGameAdapter.GameItem();
            item.detail = url;
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, item);
            dialog.setOnDownloadListener(new ProgressDownloadDialog.DownloadListener() {
                @Override
                public void onDownloaded(FamilyGameAdapter.GameItem gameItem) {
                    downloadAndPlay(context);
                }
            });
            dialog.show();
        } else {
            playUrl(FileUtils.getCachedImagePath(context, url), null, true);
        }
    }

    public void stopPlayback() {
        Log.d(logTag, "onStop: ");

        // mediaPlayer stays null after this until surfaceCreated or playUrl calls initPlayer again.
        if (mediaPlayer != null) {
            // Also shows the start button and cancels the volume timer. reset is wrapped so an
            // exception from it is only logged and release still runs.
            autoPlay = false;
            startButton.setVisibility(VISIBLE);
            mediaPlayer.stop();
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.e(logTag, "resetException");
            }
            mediaPlayer.release();
            mediaPlayer = null;
            volumeTimer.cancel();
        }
        isPlaying = false;
    }

    /**
     * Keeps the player and its prepared source, unlike stopPlayback. Clearing isPlaying stops the
     * timer from applying volume changes; the timer and flags are reset even when nothing was
     * playing.
     */
    public void pausePlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                startButton.setVisibility(VISIBLE);
                mediaPlayer.pause();
            }

        } catch (Exception e) {
            Log.e(logTag, "isPlayingException");
        }
        volumeTimer.cancel();
        autoPlay = false;
        isPlaying = false;
    }

    public String getUrl() {
        return url;
    }

    public void playUrl(String path, String cover, boolean autoPlay) {
        // A released player is rebuilt and attached here only if the surface already exists;
        // otherwise surfaceCreated attaches it later. reset returns the player to the idle state,
        // where setDataSource is accepted.
        if (mediaPlayer == null) {
            initPlayer();
            if (surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
        }
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            Log.e(logTag, "resetException");
        }
        this.autoPlay = autoPlay;
        // autoPlay true hides the cover and start button at once and marks the player as playing
        // before preparation finishes; false shows them and waits for a start click.
        if (autoPlay) {
            isPlaying = true;
            cardView.setVisibility(INVISIBLE);
            startButton.setVisibility(INVISIBLE);
        } else {
            isPlaying = false;
            cardView.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
        }

        // An empty cover leaves whatever image pictureView already shows; the same holds in
        // setVideoAndCover.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(this)
                    .load(cover)
                    .thumbnail(0.3f)
                    .placeholder(R.drawable.img_notloaded)
                    .error(R.drawable.img_notloaded)
                    .into(pictureView);
        }
        url = path;
        // Failures from setDataSource or prepareAsync are only printed, leaving the player
        // unprepared and the views in the state set above.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pauses any playback and shows the cover and start button without preparing anything; the
     * stored path is what the next start click plays.
     */
    public void setVideoAndCover(String cover, String path) {
        pausePlayback();
        url = path;
        cardView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(this)
                    .load(cover)
                    .thumbnail(0.3f)
                    .placeholder(R.drawable.img_notloaded)
                    .error(R.drawable.img_notloaded)
                    .into(pictureView);
        }
    }

    private void initPlayer() {
        // No-op when a player exists. The listeners read the fields at call time, so they see the
        // current autoPlay flag and views rather than values from creation.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(logTag, "onCompletion: ");

                    startButton.setVisibility(VISIBLE);
                    cardView.setVisibility(INVISIBLE);
                    playbackCompleted = false;
                    isPlaying = false;
                    volumeTimer.cancel();
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(logTag, "onPrepared: ");
                    if (autoPlay) {
                        mp.start();
                        startButton.setVisibility(INVISIBLE);
                        cardView.setVisibility(INVISIBLE);
                        if (volumeTimer != null) {
                            // Cancelling before starting restarts the countdown from its full
                            // length instead of leaving an earlier run going.
                            volumeTimer.cancel();
                            volumeTimer.start();
                        }
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(logTag, "onError: " + what + " " + extra + "=====");
                    if (autoPlay) {
                        autoPlay = false;
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error shows the start button and stops the timer as a normal finish does.
                    return false;
                }
            });

            // Keeps the screen on through the SurfaceHolder given to setDisplay.
            mediaPlayer.setScreenOnWhilePlaying(true);
            // A new player starts muted; if sound is on, flagging a change lets the timer set the
            // system-based volume once playback runs.
            if (volumeOn) {
                volumeChanged = true;
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v("===", "正常surfaceCreated");

        // The surface can appear after stopPlayback released the player, so the player is rebuilt
        // and attached here.
        if (mediaPlayer == null) {
            initPlayer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }

        // An exception from isPlaying is only logged. Otherwise the cover card is shown whenever
        // playback is not running.
        try {
            if (!mediaPlayer.isPlaying()) {
                cardView.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            Log.e(logTag, "isPlayingException");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(logTag, "surfaceChanged: ");
    }

    /**
     * Only logs; the player is neither detached nor released here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(logTag, "surfaceDestroyed: ");
    }
}
