/*
 * SQLite store keyed by URL, where MissionTable keeps one row per download mission and RangeTable
 * the byte ranges of each mission. Both inner tables reach the database through the outer helper's
 * getReadableDatabase and getWritableDatabase. getInstance returns one shared helper built on the
 * application context. MissionTask saves a mission and then its ranges under the same url, and
 * find and findByUrl read them back.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download missions by URL, and their byte ranges.
 */
public class MissionDatabase extends SQLiteOpenHelper {
    /**
     * Set lazily by getInstance and null until its first call.
     */
    public static MissionDatabase instance;
    public final MissionTable missionTable = new MissionTable();
    public final RangeTable rangeTable = new RangeTable();

    public MissionDatabase(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number alone changes no
        // tables.
        super(context, "missions.db", null, 1);
    }

    public static synchronized MissionDatabase getInstance(Context context) {
        // Uses the application context, so the shared helper does not keep an Activity alive.
        if (instance == null) instance = new MissionDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so a second save for the same url replaces the row; finished is
        // stored as an integer.
        db.execSQL("CREATE TABLE missions (url TEXT PRIMARY KEY, original_url TEXT, directory TEXT, file_name TEXT,"
                + " finished INTEGER)");
        // ranges has no key, so a URL can have any number of rows; RangeTable.save clears them
        // before inserting.
        db.execSQL("CREATE TABLE ranges (url TEXT, start INTEGER, end INTEGER, completed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public class MissionTable {
        public DownloadMission find(String url) {
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT original_url, directory, file_name, finished FROM missions WHERE url = ?", new String[]{url})) {
                // Returns null when no mission row has this url.
                if (!cursor.moveToFirst()) return null;
                DownloadMission mission = new DownloadMission();
                mission.url = url;
                // Column indexes follow the SELECT order: 0 original_url, 1 directory, 2
                // file_name, 3 finished.
                mission.originalUrl = cursor.getString(0);
                mission.directory = cursor.getString(1);
                mission.fileName = cursor.getString(2);
                // Any nonzero stored value reads as finished.
                mission.finished = cursor.getInt(3) != 0;
                return mission;
            }
        }

        public void save(DownloadMission mission) {
            ContentValues values = new ContentValues();
            values.put("url", mission.url);
            values.put("original_url", mission.originalUrl);
            values.put("directory", mission.directory);
            values.put("file_name", mission.fileName);
            values.put("finished", mission.finished);
            // CONFLICT_REPLACE turns a save of a known url into an overwrite instead of a failed
            // insert.
            getWritableDatabase().insertWithOnConflict("missions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public class RangeTable {
        public List<DownloadRange> findByUrl(String url) {
            List<DownloadRange> ranges = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT start, end, completed FROM ranges WHERE url = ?", new String[]{url})) {
                while (cursor.moveToNext()) {
                    // start and end come from columns 0 and 1, and completed from column 2, read
                    // as nonzero meaning true.
                    DownloadRange range = new DownloadRange(cursor.getLong(0), cursor.getLong(1));
                    range.completed = cursor.getInt(2) != 0;
                    ranges.add(range);
                }
            }
            // Returns an empty list, not null, when the url has no ranges.
            return ranges;
        }

        public void save(String url, List<DownloadRange> ranges) {
            SQLiteDatabase db = getWritableDatabase();
            // Deletes every old row for the url first, so the stored ranges match the given list;
            // an empty list leaves none.
            db.delete("ranges", "url = ?", new String[]{url});
            for (DownloadRange range : ranges) {
                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("start", range.start);
                values.put("end", range.end);
                values.put("completed", range.completed);
                db.insert("ranges", null, values);
            }
        }
    }
}
