/*
 * Lists the .mp4 files in the "Video Maker" folder of external storage, newest first, in a
 * two-column grid, and fills a native ad slot whose height follows the screen height. onCreate
 * records the folder path and starts LoadVideosTask, which scans the folder off the main thread
 * and then calls setupRecyclerView on the main thread to rebuild the adapter. onResume also
 * rebuilds the grid from whatever videoList holds at that moment. The screenHeight captured in
 * onCreate is later read by bindNativeAdView, which the static populateNativeAd forwards to.
 */
package com.renvomex.moviemaker.activy_movi;

import android.support.v7.app.AppCompatActivity;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.VideoAlbumAdapter;
import app.movie.maker.decoration.SpacingItemDecoration;
import app.listeners.AdFailedLogListener;
import app.listeners.AdInitializer;
import app.listeners.LaunchImageSelectionClickListener;
import app.listeners.AlbumAdListener;
import app.listeners.NativeAdLoadedListener;
import app.listeners.AlbumVideoEndCallback;
import app.movie.maker.model.VideoItem;
import app.movie.editor.utils.AppFolders;
import app.movie.maker.util.ActivityLauncher;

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
import com.renvomex.moviemaker.view_movi.EmptyRecyclerView;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoAlbumAcy  extends AppCompatActivity {

    /**
     * Null until LoadVideosTask starts its scan; each scan assigns a new list, which reaches the
     * grid only on the next setupRecyclerView call.
     */
    public ArrayList<VideoItem> videoList;
    public VideoAlbumAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public FrameLayout adContainer ;


    /**
     * True when the launching intent carries EXTRA_FROM_VIDEO, as the player sets when it sends
     * the user back here; it makes back navigation restart the launcher instead of only closing
     * this screen.
     */
    public boolean fromVideo = false;
    /**
     * Folder that LoadVideosTask scans; it must be assigned before the task starts, as onCreate
     * does.
     */
    public String videoFolderPath = "";
    public String     albumPath;
    /**
     * Display height in pixels, set in onCreate before the ad request; both ad heights are
     * proportions of it over 1280.
     */
    public int screenHeight = 0;

    /**
     * Static entry point that forwards to bindNativeAdView on the given activity.
     */
    public static void populateNativeAd(VideoAlbumAcy activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        activity.bindNativeAdView(nativeAd, adView);
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {

        return super.onCreateView(view, str, context, attributeSet);
    }

    /**
     * super.onBackPressed runs first, so the activity is already finishing; the shared selected
     * position is then reset to 0.
     */
    public void onBackPressed() {
        super.onBackPressed() ;
        MyApplican_movi.instance.setSelectedPosition(0);
        // When the player opened this screen, the back stack is cleared and the launcher starts in
        // a new task, so back does not lead into the player again.
        if (this.fromVideo) {
            Intent intent = new Intent(this, LauncherActy.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityLauncher.launch(this.toolbar, intent);
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        try {
            // Asks the system to rescan the app's media folder; the catch keeps onCreate going if
            // the broadcast is refused.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile( AppFolders.mediaFolder));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        // Only the presence of the extra matters, not its value.
        this.fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.acti_movie_album);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.recyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
       // albumPath and videoFolder hold the same path; only videoFolder feeds the scan, through
       // videoFolderPath.
       this.albumPath = Environment.getExternalStorageDirectory().toString()
                + "/Video Maker";
        String videoFolder = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/").append("Video Maker").toString();
        // Applies the bundled font only to the TextView children the toolbar holds directly at
        // this point.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View childAt = this.toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
            }
        }
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        this.videoFolderPath = videoFolder;
        findViewById(R.id.list_empty).setOnClickListener(new LaunchImageSelectionClickListener(this));
        // The scan runs on a background thread; its result reaches the grid through onPostExecute,
        // not here.
        new LoadVideosTask().execute();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        adContainer  = (FrameLayout) findViewById(R.id.hybridads);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        // The multiplication comes before the division so integer math keeps precision: a 1920 px
        // tall display gives 400 * 1920 / 1280 = 600 px.
        int newHeightProportional = (400 * screenHeight) / 1280;
        // The params object is changed in place; since this runs in onCreate, the value is used at
        // the first layout pass.
        params.height = newHeightProportional;
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ad_native_admob_id));
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
        builder.withAdListener(new AdFailedLogListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // The ad request starts only after screenHeight is set, because binding the ad reads it.
        builder.withAdListener(new AlbumAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        AdInitializer.initialize();


    }

  

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Rebuilds the grid before super.onResume; on a first launch this can run before
     * LoadVideosTask finishes, and onPostExecute then rebuilds the grid again.
     */
    public void onResume() {
        setupRecyclerView();
        super.onResume();
    }

    /**
     * Creates a new adapter over the current videoList on every call, so it has to be called again
     * whenever the list is replaced; the empty view is attached before the adapter.
     */
    public final void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        this.adapter = new VideoAlbumAdapter(this, this.videoList);
        this. recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The spacing is added once; a rebuild keeps the decoration the list already has.
        if (this.recyclerView.getItemDecorationCount() == 0)
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.recyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.recyclerView.setAdapter(this.adapter);
    }

    public View onCreateView(String str, Context context, AttributeSet attributeSet) {

        return super.onCreateView(str, context, attributeSet);
    }

    /**
     * doInBackground runs off the main thread and fills videoList; onPostExecute runs on the main
     * thread and hands the list to setupRecyclerView.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, List<VideoItem>> {

        public List<VideoItem> doInBackground(Void... voidArr) {
            String str = VideoAlbumAcy.this.videoFolderPath + File.separator;
            File file = new File(str);
            VideoAlbumAcy.this.videoList = new ArrayList();
            // listFiles returns null when the folder is missing or unreadable; the list then stays
            // empty and the grid shows its empty view.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                // Newest first: a file modified later sorts ahead of an older one.
                Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File videoFile : listFiles) {
                    if (!videoFile.isDirectory()) {
                        String name = videoFile.getName();
                        // The match is case-sensitive, so a name ending in .MP4 is left out.
                        if (name.endsWith(".mp4")) {
                            VideoItem videoItem = new VideoItem();
                            videoItem.videoName = videoFile.getName();
                            videoItem.videoPath = videoFile.getAbsolutePath();
                            // A file deleted between the listing and this check is dropped.
                            if (new File(videoItem.videoPath).exists()) {
                                VideoAlbumAcy.this.videoList.add(videoItem);
                            }
                        }
                    }
                }
            }
            return VideoAlbumAcy.this.videoList;
        }

        /**
         * Runs on the main thread and rebuilds the grid from the list the scan just filled.
         */
        public void onPostExecute(List<VideoItem> list) {
            super.onPostExecute(list);
            VideoAlbumAcy.this.setupRecyclerView();
        }
    }

    /**
     * Sizes the media slot from screenHeight, for example 160 * 1920 / 1280 = 240 px, so
     * screenHeight must be set first; a value of 0 gives a zero-height slot.
     */
    public final void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new AlbumVideoEndCallback(this));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        int media_height = (160 * screenHeight) / 1280;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        params.height = media_height;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mainImageView.getLayoutParams();
        params1.height = media_height;
        // Video ads use the MediaView and hide the still image; other ads show their first image,
        // or no image when the list is empty.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon and advertiser are optional: a null value hides the view; otherwise the view is
        // filled and explicitly made visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled, so the SDK sees the
        // complete view.
        adView.setNativeAd(nativeAd);


    }
}
