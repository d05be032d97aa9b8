/*
 * Plays one video file, named by the intent's EXTRA_TEXT, in MyVideoView, with a play/pause button
 * that fades in and out, a seek bar, and delete and share buttons made visible only when the album
 * opened the player. showControls and hideControls implement MyVideoView.OnPlayPauseListener,
 * which is registered on the video view in onCreate. Both work through the shared handler and
 * hideControlsRunnable, which scheduleHideControls posts and which the seek and lifecycle
 * callbacks cancel. onCreate starts a Facebook native ad load. loadAdmobAd, resizeAdContainer and
 * bindNativeAdView are public and are not called inside this class, and bindNativeAdView reads the
 * screenHeight that resizeAdContainer sets.
 */
package com.renvomex.moviemaker.activy_movi;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapter.VideoAlbumAdapter;
import app.listeners.PlayerAdFailedLogListener;
import app.listeners.AdInitializer;
import app.listeners.DeleteClickListener;
import app.listeners.FacebookAdListener;
import app.listeners.HideControlsAnimationListener;
import app.listeners.PlayerAdListener;
import app.listeners.PlayerNativeAdListener;
import app.listeners.ShareClickListener;
import app.listeners.ShowControlsAnimationListener;
import app.listeners.VideoCompletionListener;
import app.listeners.PlayerVideoEndCallback;
import app.listeners.VideoPreparedListener;
import app.listeners.VideoProgressRunnable;
import app.movie.maker.util.ActivityLauncher;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.view_movi.MyVideoView;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.List;

public class VideoPlayActy extends AppCompatActivity implements MyVideoView.OnPlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Handler created with the activity on the main thread; it posts and cancels
     * hideControlsRunnable.
     */
    public Handler handler = new Handler();
    public ImageView playPauseButton;
    public Toolbar toolbar;


    /**
     * Set to false whenever a click starts playback.
     */
    public boolean pausedByUser;


    public MyVideoView videoView;

    /**
     * The single runnable posted by scheduleHideControls; removing it by identity cancels a
     * pending post.
     */
    public Runnable hideControlsRunnable = new VideoProgressRunnable(this);
    public SeekBar seekBar;
    public String videoPath;
    public TextView elapsedText;
    public TextView durationText;
    public TextView videoNameText;
    public ImageView deleteButton;
    public ImageView shareButton;
    public Long savedPosition = Long.valueOf(0);
    /**
     * Last seek position from computeSeekPosition, in whole seconds expressed as milliseconds.
     */
    public int seekPositionMs;
    /**
     * Read from the intent's video_position extra; it stays 0 when the extra is absent.
     */
    public int startPosition;
    public NativeAd facebookAd;

    public FrameLayout adContainer ;

    /**
     * Cancels a pending hideControlsRunnable first so it cannot fire during the fade-in, then
     * fades the button from transparent to opaque over 500 ms; fillAfter keeps it opaque
     * afterwards.
     */
    @Override
    public void showControls() {
        if (!(this.handler == null || this.hideControlsRunnable == null)) {
            this.handler.removeCallbacks(this.hideControlsRunnable);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        // Attaching the listener right after startAnimation still catches its callbacks, since the
        // animation only begins on the next drawn frame.
        alphaAnimation.setAnimationListener(new ShowControlsAnimationListener(this));
    }

    /**
     * Posts hideControlsRunnable 100 ms ahead, then fades the button out over 500 ms and holds it
     * transparent afterwards.
     */
    @Override
    public void hideControls() {


        scheduleHideControls();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new HideControlsAnimationListener(this));
    }

    /**
     * When the album opened the player, back only finishes this activity and clears the shared
     * flag, so the next player start reads false.
     */
    public void onBackPressed() {
        if (VideoAlbumAdapter.openedFromAlbum) {
            finish();
            VideoAlbumAdapter.openedFromAlbum = false;
            return;
        }
        // Otherwise the album is brought up with CLEAR_TOP and EXTRA_FROM_VIDEO, which makes the
        // album's own back go to the launcher; the player's process is then ended.
        Intent intent = new Intent(this, VideoAlbumAcy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        ActivityLauncher.launch(this.toolbar, intent);
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
        VideoAlbumAdapter.openedFromAlbum = false;
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    /**
     * The play/pause button, the clicker overlay and the video itself all toggle playback; other
     * ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                } else {
                    this.videoView.start();
                    this.pausedByUser = false;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Removing the pending runnable keeps it from running against a destroyed activity.
     */
    public void onDestroy() {
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.hideControlsRunnable);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pauses the video on every onPause.
     */
    public void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    /**
     * Nothing happens while the user drags; the video moves only when the touch ends.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Keeps the controls from being hidden during a drag.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    /**
     * seekPositionMs gets the percent-based position, while the video is moved to the bar's raw
     * progress value; the controls are scheduled to hide again only if playback continues.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.seekPositionMs = computeSeekPosition(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            scheduleHideControls();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.actty_video_play);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.videoView = (MyVideoView) findViewById(R.id.videoView);
        this.elapsedText = (TextView) findViewById(R.id.tvDuration1);
        this.durationText = (TextView) findViewById(R.id.tvDuration);
        this.playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        this.seekBar = (SeekBar) findViewById(R.id.sbVideo);
        this.deleteButton = (ImageView) findViewById(R.id.delete);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.videoNameText = (TextView) findViewById(R.id.videoname);
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View childAt = this.toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
            }
        }
        setSupportActionBar(this.toolbar);
        // Full path of the video; the name label also shows this full path.
        this.videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // The default is the field's current value, which is 0 on a fresh activity.
        this.startPosition = getIntent().getIntExtra("video_position", this.startPosition);
        new File(this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.videoNameText.setText(this.videoPath);
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.start();
        // Delete and share appear only when the album opened the player; otherwise they keep the
        // visibility set in the layout.
        if (VideoAlbumAdapter.openedFromAlbum) {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.shareButton.setVisibility(View.VISIBLE);
        }

        // Only the Facebook ad is requested here; the AdMob request lives in loadAdmobAd.
        loadFacebookAd();

        AdInitializer.initialize();
    }



    /**
     * Stores the display height in screenHeight and sets the ad container to 400/1280 of it; a
     * 2560 px display gives 800 px. It must run before bindNativeAdView, or the media height comes
     * out as 0.
     */
    public final void resizeAdContainer() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        adContainer = (FrameLayout) findViewById(R.id.hybridads);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        int newHeightProportional = (400 * screenHeight) / 1280;
        params.height = newHeightProportional;

    }
    /**
     * Stays 0 until resizeAdContainer runs.
     */
    public int screenHeight = 0;

    /**
     * Each call creates a new Facebook native ad for the configured placement and replaces
     * facebookAd; the outcome goes to FacebookAdListener.
     */
    public void loadFacebookAd() {

        this.facebookAd = new NativeAd(this, getString(R.string.ad_native_fb_id1));
        this.facebookAd.setAdListener(new FacebookAdListener(this));
        this.facebookAd.loadAd();

    }
    /**
     * Builds the same AdMob native request as the album screen, with player-specific listeners and
     * video ads that start muted.
     */
    public final void loadAdmobAd() {

        AdLoader.Builder builder = new AdLoader.Builder(VideoPlayActy.this, getResources().getString(R.string.ad_native_admob_id));
        builder.forUnifiedNativeAd(new PlayerNativeAdListener(this));
        builder.withAdListener(new PlayerAdFailedLogListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new PlayerAdListener(this)).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Removes any pending post before adding a new one, so at most one hideControlsRunnable is
     * queued and the 100 ms delay restarts on each call.
     */
    public void scheduleHideControls() {
        try {
            this.handler.removeCallbacks(this.hideControlsRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.hideControlsRunnable, 100);
    }

    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    /**
     * Converts a 0–100 progress value into whole-second milliseconds. The integer division drops
     * the duration's sub-second part first: progress 50 with 125500 ms gives 0.5 * 125 = 62.5,
     * which is cut to 62 and returned as 62000. A duration of zero returns 0.
     */
    public int computeSeekPosition(int progressInPercents, int durationMs) {
        double fraction = progressInPercents / 100.0d;
        double seconds = durationMs / 1000;
        return ((int) (fraction * seconds)) * 1000;
    }
    /**
     * Binds an AdMob native ad the same way the album screen does, but with
     * PlayerVideoEndCallback; media and image heights are 160/1280 of screenHeight, for example
     * 240 px on a 1920 px display.
     */
    public final void bindNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {

        VideoController vc = ad.getVideoController();
        vc.setVideoLifecycleCallbacks(new PlayerVideoEndCallback(this) );

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        int media_height = (160 * screenHeight) / 1280;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        params.height = media_height;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mainImageView.getLayoutParams();
        params1.height = media_height;
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // The Image type is written in full because the simple name NativeAd refers to the
            // imported Facebook class.
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = ad.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        // Optional assets: a null value hides the view; otherwise the view is filled and set
        // visible.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is registered last, after every asset view is set and filled.
        adView.setNativeAd(ad);


    }
}
