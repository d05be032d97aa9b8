/*
 * Shows video-creation progress as an animated percentage and loads a native ad into a container
 * below it. The application object delivers progress through the ProgressCallback methods only
 * between onResume, which registers this activity, and onStop, which clears it. Each callback
 * hands its value to the UI thread in a runnable built with this activity. animateProgress drives
 * a 300 ms animator whose listeners also receive this activity. showNativeAd is the static entry
 * to populateNativeAd, and openVideo moves on to the player screen.
 */
package com.renvomex.moviemaker.activy_movi;

import android.support.v7.app.AppCompatActivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.shared.ProgressCallback;

import app.listeners.ProgressAdListener;
import app.listeners.VideoLifecycleListener;
import app.listeners.ProgressAnimationUpdateListener;
import app.listeners.ProgressAnimatorListener;
import app.listeners.ProgressStepOneRunnable;
import app.listeners.ProgressStepTwoRunnable;
import app.listeners.ProgressNativeAdLoadedListener;
import app.listeners.AdFailureListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.service_movi.CreateVideoService_movi;
import com.renvomex.moviemakerwithsong.R;

import java.util.List;

public class ProgressActty extends AppCompatActivity implements ProgressCallback {
    public TextView percentageText;
    /**
     * HSV forms of the red and green color resources, filled once in onCreate.
     */
    public final float[] redHsv = new float[3];
    public final float[] blendedHsv = new float[3];
    public int redColor, greenColor;
    public MyApplican_movi app;
    public boolean animationEnabled = true;
    /**
     * Last target given to animateProgress, used as the start value of the next animation; begins
     * at 0.
     */
    public float progress = 0.0f;
    public final float[] greenHsv = new float[3];
    /**
     * Display height in pixels, read in onCreate; both ad sizes are scaled from it against a 1280
     * px reference.
     */
    public int screenHeight = 0;
    public FrameLayout adContainer;

    // Static bridge to populateNativeAd.
    public static void showNativeAd(ProgressActty activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView view) {
        activity.populateNativeAd(nativeAd, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_progress);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.app = MyApplican_movi.instance;
        percentageText = findViewById(R.id.tvPercentage);
        redColor = getResources().getColor(R.color.red_material);
        greenColor = getResources().getColor(R.color.m_green_accent);
        Color.colorToHSV(redColor, redHsv);
        Color.colorToHSV(greenColor, greenHsv);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        adContainer = findViewById(R.id.hybridads);
        final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        // Multiplying before dividing keeps integer precision; on a 1920 px tall screen the
        // container gets 1920 * 400 / 1280 = 600 px.
        params1.height = (screenHeight * 400) / 1280;
        AdLoader.Builder adBuilder = new AdLoader.Builder(this, getResources().getString(R.string.ad_native_admob_id));
        adBuilder.forUnifiedNativeAd(new ProgressNativeAdLoadedListener(this));
        adBuilder.withAdListener(new AdFailureListener(this));
        // Video ads begin muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adBuilder.withNativeAdOptions(adOptions);
        AdLoader adLoader = adBuilder.withAdListener(new ProgressAdListener(this)).build();
        // The request is sent at once from onCreate, and its outcome is reported to the listeners
        // registered on the builder.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the clearing in onStop, so updates reach only a visible
        // activity.
        this.app.setProgressCallback(this);
    }

    @Override
    public void onStop() {
            super.onStop();
            // Once hidden, the screen closes if the creation service is still running; if the
            // service has stopped, the activity stays.
            this.app.setProgressCallback(null);
            if (MyApplican_movi.isServiceRunning(this, CreateVideoService_movi.class)) {
                finish();
            }
        }

    // Back navigation is ignored on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onProgressUpdate(float progress) {
        // runOnUiThread runs the runnable immediately when called on the UI thread and posts it
        // otherwise, so the callback may arrive from any thread.
        runOnUiThread(new ProgressStepOneRunnable(this, progress));
    }

    @Override
    public void onProgressComplete(float progress) {
        runOnUiThread(new ProgressStepTwoRunnable(this, progress));
    }

    /**
     * Does nothing while animationEnabled is false, and progress is then left unchanged. Otherwise
     * it animates from the stored value to the new one; for example, 0.2 then 0.5 animates 0.2 to
     * 0.5.
     */
    public synchronized void animateProgress(final float newProgress) {
        if (animationEnabled) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, newProgress);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ProgressAnimationUpdateListener(this));
            valueAnimator.addListener(new ProgressAnimatorListener(this));
            valueAnimator.start();
            // The target is stored at once, not when the animation ends, so a call made
            // mid-animation starts from the previous target.
            this.progress = newProgress;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void openVideo(String savedPath) {
        Intent intent = new Intent(this, VideoPlayActy.class);
        // The new-task and clear-top flags are combined; the saved path travels in EXTRA_TEXT, and
        // the "KEY" extra marks the caller as this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, savedPath);
        intent.putExtra("KEY", "FromProgress");
        startActivity(intent);
        // This class's own onBackPressed does nothing, so the superclass version is called to
        // close the screen after the player starts.
        super.onBackPressed();
    }

    /**
     * Binds the ad to its layout. Video ads use the media view and hide the image view; other ads
     * do the reverse. The icon and advertiser views are hidden when the ad lacks those assets.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView view) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
        MediaView mediaView = view.findViewById(R.id.ad_media);
        ImageView imageView = view.findViewById(R.id.ad_image);
        // Both media and image views get the same height, so whichever one stays visible has it;
        // 1920 px gives 1920 * 160 / 1280 = 240.
        int height = (screenHeight * 160) / 1280;
        LinearLayout.LayoutParams mediaParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        mediaParams.height = height;
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.height = height;
        if (vc.hasVideoContent()) {
            view.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            view.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // With an empty image list the image view keeps no drawable.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        view.setIconView(view.findViewById(R.id.ad_app_icon));
        view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is assigned and filled.
        view.setNativeAd(nativeAd);
    }
}
