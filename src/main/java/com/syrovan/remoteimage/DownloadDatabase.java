/*
 * Wraps the SQLite file download.db, whose one table holds recording records, each tied to a user
 * and a downloaded-state string. The helper creates the table on first open. open must be called
 * before any query or write, because every method uses db, which is null until then. Lookups by
 * state also filter by user, but updateState matches rows by alarm time alone.
 */
package com.syrovan.remoteimage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download records: one row per downloaded or pending recording (downloaded "1" or "0").
 */
public final class DownloadDatabase
{
    private static final String TABLE = "download";

    private final SQLiteOpenHelper helper;
    /**
     * Null until open is called; close shuts the helper but leaves this reference set.
     */
    private SQLiteDatabase db;

    public DownloadDatabase(Context context)
    {
        helper = new SQLiteOpenHelper(context, "download.db", null, 1)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user TEXT, type TEXT,"
                    + " downloaded TEXT, deviceId TEXT, path TEXT, name TEXT, alarmtime TEXT, stoptime TEXT, duration TEXT)");
            }

            // Left empty: the schema has only version 1 and is never migrated.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
            }
        };
    }

    public DownloadDatabase open()
    {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        helper.close();
    }

    public long insert(String user, String type, String downloaded, String deviceId, String path, String name,
        String alarmtime, String stoptime, String duration)
    {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("type", type);
        values.put("downloaded", downloaded);
        values.put("deviceId", deviceId);
        values.put("path", path);
        values.put("name", name);
        values.put("alarmtime", alarmtime);
        values.put("stoptime", stoptime);
        values.put("duration", duration);
        return db.insert(TABLE, null, values);
    }

    /**
     * Every row with that alarm time changes, whichever user or device owns it; the number of
     * changed rows is returned.
     */
    public int updateState(String state, String alarmtime)
    {
        ContentValues values = new ContentValues();
        values.put("downloaded", state);
        return db.update(TABLE, values, "alarmtime = ?", new String[] {alarmtime});
    }

    /** The user's rows in that state, positioned on the first. */
    public Cursor queryByState(String state, String user)
    {
        // Ordered by _id, which is insert order. moveToFirst leaves the cursor on the first row,
        // so callers read that row before calling moveToNext.
        Cursor cursor = db.query(TABLE, null, "downloaded = ? AND user = ?", new String[] {state, user}, null, null, "_id");
        cursor.moveToFirst();
        return cursor;
    }

    public int deleteById(String id)
    {
        return db.delete(TABLE, "_id = ?", new String[] {id});
    }

    public int deleteByState(String state, String user)
    {
        return db.delete(TABLE, "downloaded = ? AND user = ?", new String[] {state, user});
    }

    /** Every row, before the first. */
    public Cursor fetchAll()
    {
        // Unlike queryByState, this covers all users and the cursor starts before the first row.
        return db.query(TABLE, null, null, null, null, null, "_id");
    }
}
