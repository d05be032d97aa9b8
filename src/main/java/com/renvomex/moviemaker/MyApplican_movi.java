/*
 * A process-wide singleton: onCreate stores the instance in a static field that activities read.
 * It holds the device's photos twice, in a flat newest-first list and grouped by folder in
 * first-seen order, plus a selection list whose order is the slideshow order. Each ImageItem's
 * number is its 1-based place in the selection, copied by path onto the matching items in images
 * so grids can show the pick order; every change to the selection ends in renumber. Theme, frame,
 * speed and music are plain fields that reset() restores to defaults.
 */
package com.renvomex.moviemaker;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renvomex.moviemaker.receiver_movi.AlarmManagerBroar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.core.shared.ProgressCallback;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;
import app.shared.common.util.PrefManager;
import media.slideshow.app.MovieTheme;
import media.slideshow.app.model.ImageItem;

/**
 * The app, and the project being made: the device's photos by folder, the chosen photos in order,
 * the theme, frame, speed and music, and the rendered frames.
 */
public class MyApplican_movi extends Application {
    /**
     * Set in onCreate; every activity reaches the project through it.
     */
    public static MyApplican_movi instance;
    public static int clickedPosition;
    public static boolean imageCreationStopped;
    public static boolean isEditMode;
    public static boolean itemsChanged;
    /** The services of this process that are at work. */
    public static final Set<Class<?>> runningServices = new HashSet<>();

    /**
     * Folder name to its photos, keyed in the order the newest-first query first meets each
     * folder; the lists hold the same ImageItem objects as images.
     */
    public final LinkedHashMap<String, ArrayList<ImageItem>> folders = new LinkedHashMap<>();
    public final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * The chosen photos in slideshow order; getSelectedImages hands out this live list, so callers
     * can change it without renumbering.
     */
    private final ArrayList<ImageItem> selection = new ArrayList<>();
    /** Paths of the rendered frames, in play order. */
    public final ArrayList<String> videoImages = new ArrayList<>();
    public String currentFolder;
    public int currentIndex;
    public int minPosition = Integer.MAX_VALUE;
    public int selectedPosition;
    /**
     * Defaults to the first value in MovieTheme's order; reset() returns to it.
     */
    public MovieTheme selectedTheme = MovieTheme.values()[0];
    private String themeName = selectedTheme.toString();
    private int frameIndex;
    /**
     * Default of 2 seconds per photo, restored by reset().
     */
    private float speed = 2.0f;
    private MusicTrack musicData;
    private ProgressCallback progressCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so code run from here on can reach the app.
        instance = this;
        AppFolders.init();
        // Sets the singleton directly, replacing any instance made earlier, so getInstance below
        // returns this one.
        PrefManager.instance = new PrefManager(this);
        // The daily alarm is scheduled unless pref_key_daily_alert is off; a setting that was
        // never saved counts as on.
        if (PrefManager.getInstance(this).prefs.getBoolean("pref_key_daily_alert", true)) {
            new AlarmManagerBroar().scheduleDailyAlarm(this);
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> service) {
        // Answers from the in-process set only; the context is not used.
        return runningServices.contains(service);
    }

    /** Reads the device's photos, newest first, grouped by folder. */
    public void loadImages() {
        // Both collections are rebuilt from scratch on each load, while the selection is kept.
        folders.clear();
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.folderName = cursor.getString(1);
                // Carries the pick number over to the fresh item when its path is chosen, so a
                // reload keeps the badges; this scans the whole selection for each photo.
                for (ImageItem chosen : selection) {
                    if (chosen.path.equals(item.path)) item.number = chosen.number;
                }
                images.add(item);
                // A folder's list is created the first time the folder is met, which fixes its
                // place in the map.
                if (!folders.containsKey(item.folderName)) folders.put(item.folderName, new ArrayList<>());
                folders.get(item.folderName).add(item);
            }
            cursor.close();
        }
        // Keeps the folder the user was in if it still exists; otherwise falls to the first
        // folder, the one holding the newest photo, or null when there are none.
        if (currentFolder == null || !folders.containsKey(currentFolder)) {
            currentFolder = folders.isEmpty() ? null : folders.keySet().iterator().next();
        }
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(String folder) {
        currentFolder = folder;
    }

    public List<ImageItem> filterImages(String folder) {
        List<ImageItem> list = folders.get(folder);
        // An unknown folder gives a new empty list rather than null; a known one gives the live
        // list.
        return list == null ? new ArrayList<>() : list;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selection;
    }

    /** Chooses a photo, or un-chooses it when it is chosen; the chosen stay numbered 1..n. */
    public void toggleImage(ImageItem item) {
        // Matches by path, not by object, because loadImages creates new items for the same
        // photos.
        for (int i = 0; i < selection.size(); i++) {
            if (selection.get(i).path.equals(item.path)) {
                removeImageAt(i);
                return;
            }
        }
        selection.add(item);
        renumber();
    }

    public void removeImageAt(int index) {
        ImageItem removed = selection.remove(index);
        // Clears the badge on the removed item and on its copies in images; renumber then closes
        // the gap, so removing the second of 1,2,3 leaves 1,2.
        removed.number = 0;
        for (ImageItem image : images) {
            if (image.path.equals(removed.path)) image.number = 0;
        }
        renumber();
    }

    /** Adds a photo the camera took to the selection. */
    public void addImage(ImageItem item) {
        // Appended at the end with no duplicate check, unlike toggleImage.
        selection.add(item);
        renumber();
    }

    /** Puts another photo in the place of the chosen one at index (an edited copy). */
    public void replaceImage(int index, String path) {
        // The new item takes the old one's folder name and its place in the order, then the
        // numbering is redone.
        ImageItem item = new ImageItem();
        item.path = path;
        item.folderName = selection.get(index).folderName;
        selection.set(index, item);
        renumber();
    }

    /**
     * Writes i+1 into each chosen item and into every photo with the same path; a selection [b, a]
     * gives b the number 1 and a the number 2.
     */
    public void renumber() {
        for (int i = 0; i < selection.size(); i++) {
            ImageItem chosen = selection.get(i);
            chosen.number = i + 1;
            for (ImageItem image : images) {
                if (image.path.equals(chosen.path)) image.number = i + 1;
            }
        }
    }

    /** A new project: nothing chosen, the first theme, no frame, the theme's music. */
    public void reset() {
        while (!selection.isEmpty()) removeImageAt(0);
        // After removeImageAt has cleared every pick and badge, the remaining fields go back to
        // their defaults.
        videoImages.clear();
        selectedTheme = MovieTheme.values()[0];
        themeName = selectedTheme.toString();
        frameIndex = 0;
        speed = 2.0f;
        musicData = null;
        currentIndex = 0;
    }

    public String getSelectedTheme() {
        return selectedTheme.toString();
    }

    public void setThemeName(String name) {
        themeName = name;
    }

    public String getThemeName() {
        return themeName;
    }

    /** The frame drawn over the slideshow, a drawable id; 0 for none. */
    public void setFrameIndex(int frame) {
        frameIndex = frame;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    /** How long each photo shows, in seconds. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setMusicData(MusicTrack track) {
        musicData = track;
    }

    public MusicTrack getMusicData() {
        return musicData;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
