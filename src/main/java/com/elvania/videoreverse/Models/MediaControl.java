/*
 * Loads audio tracks from the MediaStore and hands them to one listener kept in a static field.
 * loadMusicList starts an AsyncTask whose background step calls getList, which runs one
 * ContentResolver query chosen by SonLoadFor and keeps the cursor in the cursor field. getList
 * then passes that cursor to getSongsFromCursor, which builds SongDetail objects and closes it.
 * onPostExecute delivers the list on the main thread; a null listener drops it.
 */
package com.elvania.videoreverse.Models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

public class MediaControl {
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private volatile static MediaControl Instance = null;

    public static interface PhoneMediaControlINterface {
        public void loadSongsComplete(ArrayList<SongDetail> songsList);
    }

    public static PhoneMediaControlINterface getPhonemediacontrolinterface() {
        return phonemediacontrolinterface;
    }

    public static void setPhonemediacontrolinterface(PhoneMediaControlINterface phonemediacontrolinterface) {
        MediaControl.phonemediacontrolinterface = phonemediacontrolinterface;
    }

    /**
     * Static, so one listener serves every load, and each set call replaces it.
     */
    public static PhoneMediaControlINterface phonemediacontrolinterface;

    private Context context;


    /**
     * Returns the cached instance, creating and storing one on the first call.
     */
    public static MediaControl getInstance() {
        MediaControl localInstance = Instance;
        if (localInstance == null) {
            localInstance = Instance;
            if (localInstance == null) {
                Instance = localInstance = new MediaControl();
            }
        }
        return localInstance;
    }

    /**
     * Loads run on the shared thread pool, so several can be in flight at once; they take the
     * shared cursor field in turn.
     */
    public void loadMusicList(final Context ctx, final long id, final SonLoadFor type,
                              final String path) {

        new AsyncTask<Void, Void, Void>() {
            // Stays null if getList throws, and the listener then gets null instead of an empty
            // list.
            ArrayList<SongDetail> songsList = null;
            @Override
            protected Void doInBackground(Void... objects) {
                try {
                    songsList = getList( ctx, id, type, path);
                } catch (Exception e) {
                    // Closes whatever cursor the field holds, so a failed query is not left open.
                    closeCrs();
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(phonemediacontrolinterface != null){
                    phonemediacontrolinterface.loadSongsComplete(songsList);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }
    /**
     * The seven columns that getSongsFromCursor looks up by name. A column removed here gets index
     * -1, and reading it throws into the catch, which returns the rows read so far.
     */
    private final String[] projectionSongs = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID
    };
    /**
     * Holds the cursor of the query in progress; getList and closeCrs use it under the instance
     * lock.
     */
    private Cursor cursor=null ;

    /**
     * Synchronized, so loads on this instance run their query and read their rows one after
     * another.
     */
    public synchronized ArrayList<SongDetail> getList(Context ctx, long id, SonLoadFor type,
                                         String path) {
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
        ArrayList<SongDetail> songsList = new ArrayList<>();
        // SonLoadFor values without a case here (MostPlay, Favorite, ResecntPlay) run no query and
        // return the empty list.
        switch (type) {
            // IS_MUSIC != 0 keeps only tracks marked as music on external storage, sorted by
            // TITLE_KEY.
            case All:
                // The query result is stored in the cursor field while the argument is evaluated,
                // before getSongsFromCursor runs, so closeCrs inside it closes this same cursor.
                songsList =
                        getSongsFromCursor(cursor = ctx.getContentResolver().query
                                (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        projectionSongs, MediaStore.Audio.Media.IS_MUSIC
                                                + " != 0", null, sortOrder));
                break;
            case Gener:
                // Genre members for the "external" volume and this genre id, in provider order,
                // with no music filter and no sort.
                Uri uGenerContent = MediaStore.Audio.Genres.Members
                        .getContentUri("external", id);
                songsList =
                        getSongsFromCursor(cursor = ctx.getContentResolver().query(
                                uGenerContent, projectionSongs, null,
                                null, null));
                break;
            // The numeric id is joined into the selection text; only rows with this artist id and
            // IS_MUSIC=1 match.
            case Artis:
                songsList =
                        getSongsFromCursor(cursor = ctx.getContentResolver().query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projectionSongs,
                                MediaStore.Audio.Media.ARTIST_ID + "=" + id
                                        + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1", null,
                                sortOrder));
                break;
            // Same form as the artist case, but matched on the album id.
            case Album:
                songsList =
                        getSongsFromCursor(cursor = ctx.getContentResolver().query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projectionSongs,
                                MediaStore.Audio.Media.ALBUM_ID
                                        + "=" + id
                                        + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1", null,
                                sortOrder));
                break;

            // Matches the track whose DATA column equals path, bound as a selection argument.
            // String.valueOf turns a null path into "null".
            case Musicintent:
                songsList =
                        getSongsFromCursor(cursor = ctx.getContentResolver().query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projectionSongs,
                                MediaStore.Audio.Media.DATA
                                        + "=?"
                                        + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                                new String[]{String.valueOf(path)},
                                sortOrder));
                break;
        }

        return songsList;
    }

    private ArrayList<SongDetail> getSongsFromCursor(Cursor cursorSong) {
        ArrayList<SongDetail> songsListNew = new ArrayList<>();
        try {

            int id = 0;

            // A null cursor, or one with no rows, yields an empty list.
            if (cursorSong != null && cursorSong.getCount() >= 1) {
                int idColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int id_albumColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int titleColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int dataColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media.DATA);
                int displayNameColumn = cursorSong.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int duration_Column = cursorSong.getColumnIndex(MediaStore.Audio.Media.DURATION);

                SongDetail songdetailnew;
                // moveToNext starts before the first row, so the loop visits every row in order.
                while (cursorSong.moveToNext()) {
                    id = cursorSong.getInt(idColumn);
                    String artist = cursorSong.getString(artistColumn);
                    String title = cursorSong.getString(titleColumn);
                    String displayName = cursorSong.getString(displayNameColumn);
                    String duration = cursorSong.getString(duration_Column);
                    String data = cursorSong.getString(dataColumn);
                    songdetailnew = new SongDetail(id, cursorSong.getInt(id_albumColumn), artist, title, data, displayName, duration, artist);
                    songsListNew.add(songdetailnew);
                }
            }
            // Closes the field cursor, which is the one passed in here when the call comes from
            // getList.
            closeCrs();

        } catch (Exception e) {
            closeCrs();
            e.printStackTrace();
        }
        return songsListNew;
    }


    /**
     * Only the first five values have a query in getList.
     */
    public enum SonLoadFor {
        All,
        Gener,
        Artis,
        Album,
        Musicintent,
        MostPlay,
        Favorite,
        ResecntPlay;
    }

    /**
     * The lock is reentrant with getList's, so calling this from inside getSongsFromCursor does
     * not block. A failing close is logged under the tag "tmessages" instead of being thrown.
     */
    private synchronized void closeCrs() {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
        }
    }
}
