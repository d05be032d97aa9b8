/*
 * Stand-in for the device's media database (the "media" content provider). It scans folders for
 * images (.jpg, .jpeg, .png) and audio (.mp3, .wav), leaving out hidden folders as the device's
 * scanner does, into SQLite tables, and answers MediaStore queries on MediaStore.Images and
 * MediaStore.Audio (projection, selection, arguments, sort order), and single-row queries on a
 * content://media/.../<id> item uri. The start command and the tests
 * register it with Robolectric and name its folders in `roots`; each query rescans them.
 */
package device.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    public static final List<File> roots = new ArrayList<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                    + " _display_name TEXT, title TEXT, bucket_display_name TEXT, mime_type TEXT, _size INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER,"
                    + " artist TEXT, album TEXT, width INTEGER, height INTEGER)");
        }
        return true;
    }

    private synchronized void scan() {
        List<String> present = new ArrayList<>();
        for (File root : roots) scan(root, present);
        for (String table : new String[]{"images", "audio"}) {
            try (Cursor cursor = db.query(table, new String[]{"_data"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    if (!present.contains(cursor.getString(0))) db.delete(table, "_data=?", new String[]{cursor.getString(0)});
                }
            }
        }
    }

    private void scan(File dir, List<String> present) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                scan(file, present);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.US);
            String ext = name.substring(name.lastIndexOf('.') + 1);
            String table = ext.matches("jpe?g|png") ? "images" : ext.matches("mp3|wav") ? "audio" : null;
            if (table == null) continue;
            present.add(file.getAbsolutePath());
            try (Cursor cursor = db.query(table, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null, null, null)) {
                if (cursor.getCount() > 0) continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            values.put("bucket_display_name", file.getParentFile().getName());
            values.put("mime_type", table.equals("images") ? "image/" + (ext.equals("png") ? "png" : "jpeg") : "audio/" + (ext.equals("mp3") ? "mpeg" : "wav"));
            values.put("_size", file.length());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            if (table.equals("images")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                values.put("width", options.outWidth);
                values.put("height", options.outHeight);
            } else {
                values.put("duration", durationOf(file));
                // Artist is always this placeholder and album the folder name in this stub; the
                // device's scanner reads them from the file's tags when present.
                values.put("artist", "<unknown>");
                values.put("album", file.getParentFile().getName());
            }
            db.insert(table, null, values);
        }
    }

    private static long durationOf(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        List<String> segments = uri.getPathSegments();
        // Any uri without an audio segment falls to images here, so video or files uris read image
        // rows, unlike the device's provider.
        String table = segments.contains("audio") ? "audio" : "images";
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            selection = selection == null ? "_id=" + last : "(" + selection + ") AND _id=" + last;
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type in this stub, where the device's provider names one for each media uri.
        return null;
    }

    /**
     * Writes are ignored in this stub: insert gives null and delete and update report zero rows,
     * where the device's provider changes its table.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
