/*
 * A SQLiteOpenHelper with one table keyed by package name. Every public method opens the database
 * through the helper and closes it again before returning, so callers never hold a connection
 * between calls. Reads go through the private query, which maps each cursor row into a
 * LaunchRecord. Writes go through toValues, which copies all three fields, so update overwrites
 * count and time together.
 */
package com.chat.messenegr.plus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch records in the app's SQLite database, one row a package.
 */
public class LaunchRecordStore extends SQLiteOpenHelper {
    private static final String TABLE = "launch_record";
    private static final String PACKAGE_NAME = "package_name";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String LAUNCH_TIME = "launch_time";

    public LaunchRecordStore(Context context) {
        // Database file name and schema version 1. A version above the one on disk would make
        // SQLiteOpenHelper call onUpgrade, which leaves the table as it is.
        super(context, "launch_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key allows one row per package. SQLiteDatabase.insert reports a duplicate by
        // returning -1 instead of throwing, so a second insert for the same package is lost
        // without an error.
        db.execSQL("CREATE TABLE " + TABLE + " (" + PACKAGE_NAME + " TEXT PRIMARY KEY, "
                + LAUNCH_COUNT + " INTEGER NOT NULL, " + LAUNCH_TIME + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every record, most launches first.
     */
    public List<LaunchRecord> queryAll() {
        // Highest launch_count comes first. SQLite leaves the order of rows with equal counts
        // unspecified.
        return query(null, null, LAUNCH_COUNT + " DESC");
    }

    public LaunchRecord findByPackageName(String packageName) {
        // The key makes this list hold zero or one record, and this method returns null when it is
        // empty.
        List<LaunchRecord> records = query(PACKAGE_NAME + " = ?", new String[]{packageName}, null);
        return records.isEmpty() ? null : records.get(0);
    }

    public void insert(LaunchRecord record) {
        // insert does not check its return value, so a failed or duplicate insert passes without
        // notice. The close that follows means the next call reopens the database.
        getWritableDatabase().insert(TABLE, null, toValues(record));
        close();
    }

    public void update(LaunchRecord record) {
        // The row is matched by package name. If no row matches, nothing is written and no row is
        // created, so a record must be inserted before it can be updated.
        getWritableDatabase().update(TABLE, toValues(record), PACKAGE_NAME + " = ?", new String[]{record.getPackageName()});
        close();
    }

    private List<LaunchRecord> query(String selection, String[] args, String orderBy) {
        List<LaunchRecord> records = new ArrayList<>();
        // Null columns selects every column; a null selection and null args, as queryAll passes,
        // return all rows.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                LaunchRecord record = new LaunchRecord();
                // getColumnIndexOrThrow makes a schema that lacks a column fail here loudly
                // instead of reading the wrong column.
                record.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(PACKAGE_NAME)));
                record.setLaunchCount(cursor.getInt(cursor.getColumnIndexOrThrow(LAUNCH_COUNT)));
                record.setLaunchTime(cursor.getLong(cursor.getColumnIndexOrThrow(LAUNCH_TIME)));
                records.add(record);
            }
        } finally {
            // Both closes run in finally, so the cursor and the database are released even when
            // mapping a row throws. The cursor is closed before the database it reads from.
            cursor.close();
            close();
        }
        return records;
    }

    private ContentValues toValues(LaunchRecord record) {
        ContentValues values = new ContentValues();
        values.put(PACKAGE_NAME, record.getPackageName());
        values.put(LAUNCH_COUNT, record.getLaunchCount());
        values.put(LAUNCH_TIME, record.getLaunchTime());
        return values;
    }
}
