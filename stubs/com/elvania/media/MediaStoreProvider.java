/* Stand-in for the device's media store (authority "media"), which Robolectric lacks: video and audio
   rows in an SQLite database, with their files under external storage. The start and the tests
   register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media"). */
package com.elvania.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
            + " title_key TEXT, bucket_display_name TEXT, relative_path TEXT, mime_type TEXT, date_added INTEGER,"
            + " datetaken INTEGER, _size INTEGER, duration INTEGER, artist TEXT, album_id INTEGER, is_music INTEGER DEFAULT 0,"
            + " is_pending INTEGER DEFAULT 0)";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name makes SQLiteOpenHelper keep the database in memory. Unlike the device's
        // media store, its rows last only as long as this provider instance.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video " + COLUMNS);
                db.execSQL("CREATE TABLE audio " + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://media/{volume}/video/media[/id] or .../audio/media[/id]. */
    private static String table(Uri uri) {
        String type = uri.getPathSegments().get(1);
        if (!type.equals("video") && !type.equals("audio")) {
            throw new IllegalArgumentException("unknown media uri " + uri);
        }
        return type;
    }

    private static boolean byId(Uri uri) {
        return uri.getPathSegments().size() >= 4;
    }

    private static String where(Uri uri, String selection) {
        if (!byId(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!byId(uri)) {
            return selectionArgs;
        }
        String[] all = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        all[0] = uri.getLastPathSegment();
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, all, 1, selectionArgs.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String relativePath = row.getAsString("relative_path");
        if (!row.containsKey("_data") && relativePath != null) {
            File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
            row.put("_data", new File(dir, row.getAsString("_display_name")).getAbsolutePath());
        }
        if (!row.containsKey("bucket_display_name") && row.containsKey("_data")) {
            row.put("bucket_display_name", new File(row.getAsString("_data")).getParentFile().getName());
        }
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        if (row.containsKey("title") && !row.containsKey("title_key")) {
            row.put("title_key", row.getAsString("title").toLowerCase());
        }
        long id = helper.getWritableDatabase().insert(table(uri), null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Clearing is_pending scans the file, as the device does: its size and its length. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        Integer pending = row.getAsInteger("is_pending");
        String data = pending != null && pending == 0 ? dataOf(uri) : null;
        File file = data == null ? null : new File(data);
        if (file != null && file.exists()) {
            row.put("_size", file.length());
            try {
                SeekableByteChannel in = NIOUtils.readableChannel(file);
                try {
                    row.put("duration", Math.round(MP4Demuxer.createMP4Demuxer(in).getVideoTrack().getMeta().getTotalDuration() * 1000));
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // Not a video this scan can read: no duration.
            }
        }
        return helper.getWritableDatabase().update(table(uri), row, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    private String dataOf(Uri uri) {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = dataOf(uri);
        if (data == null) {
            throw new FileNotFoundException("no file for " + uri);
        }
        File file = new File(data);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, whereas the device's media store answers with a MIME type
        // for its tables and rows.
        return null;
    }
}
