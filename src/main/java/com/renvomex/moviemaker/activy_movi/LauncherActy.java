/*
 * Serves as the start screen: it routes taps to image selection, the saved-video album or
 * settings, and loads native ads from two networks. onCreate first checks whether either
 * video-building service is running and, if so, moves to the progress screen. Otherwise it binds
 * the views, creates the AdManager and starts the Facebook ad load. Each navigation path asks
 * adManager.shouldShow() first and shows the ad instead of navigating when it returns true. The
 * public static helpers forward to instance methods, and bindAdView sizes its media from
 * screenHeight, which only sizeHybridAd sets.
 */
package com.renvomex.moviemaker.activy_movi;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.AdInitializer;
import app.listeners.AdmobBannerListener;
import app.listeners.AdmobLoadFailListener;
import app.listeners.AdmobNativeLoadedListener;
import app.listeners.CancelDialogClick;
import app.listeners.LauncherFacebookAdListener;
import app.listeners.FinishActivityClick;
import app.movie.core.listeners.RateAppClick;
import app.movie.core.listeners.ShareAppClick;
import app.listeners.VideoEndCallback;
import app.movie.maker.util.ActivityLauncher;
import app.movie.core.util.AdManager;
import app.shared.common.util.PrefManager;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.service_movi.CreateVideoService_movi;
import com.renvomex.moviemaker.service_movi.ImageCreatorService_movi;
import com.renvomex.moviemakerwithsong.R;

import java.util.List;

public class LauncherActy extends AppCompatActivity implements View.OnClickListener {

    public AdManager adManager;
    public FrameLayout hybridAdContainer;
    public ImageView rateAppButton;
    /**
     * Holds the Facebook native ad created in loadFacebookAd; other classes read it through the
     * static getFacebookAd accessor.
     */
    public NativeAd facebookAd;
    /**
     * Stays 0 until sizeHybridAd runs, so binding an AdMob ad before sizing gives its media and
     * image views a height of 0.
     */
    public int screenHeight = 0;
    public ImageView settingButton, shareAppButton;
    public TextView createLabel, creationLabel, settingLabel, messageLabel;
    public TextView createVideoButton = null;
    public TextView viewVideoButton = null;

    /**
     * These static forwarders let code holding only a LauncherActy reference call its instance
     * methods or read facebookAd.
     */
    public static void openMarketStatic(LauncherActy launcherActy) {
        launcherActy.openMarket();
    }

    public static void sizeHybridAdStatic(LauncherActy launcherActy) {
        launcherActy.sizeHybridAd();
    }

    public static void loadAdMobAdStatic(LauncherActy launcherActy) {
        launcherActy.loadAdMobAd();
    }

    public static NativeAd getFacebookAd(LauncherActy launcherActy) {
        return launcherActy.facebookAd;
    }

    public static void bindAdViewStatic(LauncherActy launcherActy, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        launcherActy.bindAdView(unifiedNativeAd, unifiedNativeAdView);
    }

    /**
     * When an ad is due, the tap only shows it and the album is not opened, so the user has to tap
     * again to get there.
     */
    public void loadCreation(View view) {
        if (!this.adManager.shouldShow()) {
            ActivityLauncher.launch(view, new Intent(this, VideoAlbumAcy.class));
        } else {
            this.adManager.show();
        }
    }

    /**
     * Follows the same rule as loadCreation: a due ad takes the tap, and settings opens only when
     * no ad is due.
     */
    public void loadSetting(View view) {
        if (!this.adManager.shouldShow()) {
            ActivityLauncher.launch(view, new Intent(this, SettingsActy.class));
        } else {
            this.adManager.show();
        }
    }

    @Override
    public void onBackPressed() {
        AdInitializer.initialize();
        // Because of setCancelable(false), back or an outside tap cannot dismiss the dialog; only
        // Yes, handled by FinishActivityClick, or No, handled by CancelDialogClick, closes it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new FinishActivityClick(this))
                .setNegativeButton("No", new CancelDialogClick(this))
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlCreateVideo:
                // The image check runs only when no ad is due. If the shared image list is empty,
                // a toast explains the problem and nothing is launched.
                if (!this.adManager.shouldShow()) {
                    if (MyApplican_movi.instance.getImages().size() > 0) {
                        // Resets state shared through the application class before a new selection
                        // starts: edit mode is turned off and no music is chosen.
                        MyApplican_movi.isEditMode = false;
                        MyApplican_movi.instance.setMusicData(null);
                        ActivityLauncher.launch(view, new Intent(this, ImageSelectionActy.class));
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "No images found in device\nPlease add images in sdCard", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                this.adManager.show();
                return;
            case R.id.rlViewVideo:
                loadCreation(view);
                return;
            case R.id.rlSettingVideo:
                loadSetting(view);
                return;
            // Any other id is ignored; onCreate registers this listener on only three views.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A video is still being built: show its progress instead of the launcher
        if ((MyApplican_movi.isServiceRunning(this, CreateVideoService_movi.class) || MyApplican_movi.isServiceRunning(this, ImageCreatorService_movi.class))) {
            // With no transition animation and finish() removing the launcher, the user lands
            // straight on the progress screen. The return skips setContentView, so none of the
            // view fields or adManager are set on this path.
            startActivity(new Intent(this, ProgressActty.class));
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        setContentView(R.layout.act_launcher);
        PrefManager.init(this);
        this.createVideoButton = (TextView) findViewById(R.id.rlCreateVideo);
        this.viewVideoButton = (TextView) findViewById(R.id.rlViewVideo);
        this.settingButton = (ImageView) findViewById(R.id.rlSettingVideo);
        this.messageLabel = (TextView) findViewById(R.id.tvMsg);
        this.createLabel = (TextView) findViewById(R.id.tvCreate);
        this.creationLabel = (TextView) findViewById(R.id.tvCreation);
        this.settingLabel = (TextView) findViewById(R.id.tvSetting);

        this.shareAppButton = (ImageView) findViewById(R.id.share_app);
        this.rateAppButton = (ImageView) findViewById(R.id.rate_app);
        this.shareAppButton.setOnClickListener(new ShareAppClick(this));
        this.rateAppButton.setOnClickListener(new RateAppClick(this));
        this.adManager = new AdManager(this);
        this.createLabel.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
        this.creationLabel.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
        this.settingLabel.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
        this.messageLabel.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
        // Images are loaded here only when no ad is shown, and onRequestPermissionsResult repeats
        // the same check to load them after a permission answer.
        if (this.adManager.shouldShow()) {
            this.adManager.show();
        } else {
            MyApplican_movi.instance.loadImages();
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(307);
        this.createVideoButton.setOnClickListener(this);
        this.viewVideoButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        MyApplican_movi.instance.reset();
        loadFacebookAd();
        AdInitializer.initialize();
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets the fragments receive their own permission results first
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the same condition as onCreate, so images load once permissions are answered, but
        // only if no ad is due at that moment.
        if (!this.adManager.shouldShow()) {
            MyApplican_movi.instance.loadImages();
        }
    }

    public final void sizeHybridAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.hybridAdContainer = (FrameLayout) findViewById(R.id.hybridads);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.hybridAdContainer.getLayoutParams();
        // The container height is 400/1280 of the screen height. For example, 1920 px gives
        // 1920*400/1280 = 600, and 1000 px gives 312 because integer division drops the .5.
        // Multiplying before dividing keeps that precision.
        layoutParams.height = (this.screenHeight * 400) / 1280;
    }

    public final void openMarket() {
        // The market: scheme asks a store app to open this package's listing. If no installed app
        // handles it, startActivity throws ActivityNotFoundException, which is turned into a
        // toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public void loadFacebookAd() {
        // The ad unit id comes from a string resource. The listener gets this activity so its
        // callbacks can reach the activity's methods.
        this.facebookAd = new NativeAd(this, getString(R.string.ad_native_fb_id));
        this.facebookAd.setAdListener(new LauncherFacebookAdListener(this));
        this.facebookAd.loadAd();
    }

    public final void loadAdMobAd() {
        // Loaded unified native ads go to AdmobNativeLoadedListener, and video ads start muted
        // through the NativeAdOptions. The request itself is a default AdRequest.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ad_native_admob_id));
        builder.forUnifiedNativeAd(new AdmobNativeLoadedListener(this));
        builder.withAdListener(new AdmobLoadFailListener(this));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
        builder.withAdListener(new AdmobBannerListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    public final void bindAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        // Video playback events for this ad are reported to VideoEndCallback, which holds this
        // activity.
        videoController.setVideoLifecycleCallbacks(new VideoEndCallback(this));
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
        // Media gets 160/1280 of the screen height, so 1280 px gives 160 and 1920 px gives 240. It
        // falls to 0 if screenHeight was never set.
        int mediaHeight = (this.screenHeight * 160) / 1280;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        layoutParams.height = mediaHeight;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams2.height = mediaHeight;
        // Only one of the two views is used. Video ads play in the MediaView, and the ImageView is
        // hidden. Otherwise the reverse applies.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            // Only the first image is shown. An empty list leaves the ImageView without a new
            // drawable.
            List images = unifiedNativeAd.getImages();
            if (images.size() > 0) {
                imageView.setImageDrawable(((Image) images.get(0)).getDrawable());
            }
        }
        // Views must be registered before the getters below can return them. The headline and
        // call-to-action views are then cast to TextView and Button, so the layout must use those
        // types.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // The icon and advertiser are optional in the ad, so their views are hidden when missing
        // and shown again when present. This matters if the view is reused.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called after every asset view is registered and filled, so the ad is
        // attached to a fully populated view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
