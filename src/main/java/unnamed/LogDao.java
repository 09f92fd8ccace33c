/*
 * Stores click logs in a SQLite table in a database file of its own and reads or deletes them per
 * user in upload order. Each method opens the database, runs one statement and closes it again, so
 * no connection stays open between calls. queryLogs and deleteLogs share one filter and one order,
 * click time then row id, so a delete with the same time, user and limit as an earlier query
 * removes the rows that query returned, as long as no older row was added in between.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.greendao.entity.LogEntity;

import java.util.ArrayList;

/**
 * The stored click logs (LogEntity) in SQLite. The last argument of queryLogs and deleteLogs is a
 * row limit handed to SQLite as it is, so -1 means no limit.
 */
public class LogDao {

    private static final String TABLE = "LOG_ENTITY";
    private static final String WHERE = "USER_ID = ? AND CLICK_TIME <= ?";

    /**
     * Built on the application context, so a LogDao holds no activity.
     */
    private final LogHelper helper = new LogHelper(SystemApplication.getContext());

    public long insertLog(LogEntity entity) {
        ContentValues values = new ContentValues();
        values.put("USER_ID", entity.getUserID());
        values.put("CLICK_TIME", entity.getClickTime());
        values.put("CLICK_ID", entity.getClickID());
        values.put("EVENT_NAME", entity.getEventName());
        values.put("PAGE_NAME", entity.getPageName());
        values.put("TYPE_CONTENT", entity.getTypeContent());
        values.put("TYPE", entity.getType());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // insert gives the new row id, or -1 when the row could not be written; that value is
            // set on the entity and returned.
            long id = db.insert(TABLE, null, values);
            entity.setId(id);
            return id;
        } finally {
            db.close();
        }
    }

    /**
     * The user's logs made at or before {@code time}, oldest first.
     */
    public ArrayList<LogEntity> queryLogs(long time, String userId, int limit) {
        ArrayList<LogEntity> logs = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT _id, USER_ID, CLICK_TIME, CLICK_ID, EVENT_NAME, PAGE_NAME, TYPE_CONTENT, TYPE FROM "
                        + TABLE + " WHERE " + WHERE + " ORDER BY CLICK_TIME, _id LIMIT ?",
                new String[]{userId, String.valueOf(time), String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                // The select's column order matches the LogEntity constructor: id, user, click
                // time, click id, event, page, type content, type.
                logs.add(new LogEntity(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getInt(7)));
            }
        } finally {
            // The cursor is closed before the database, also when reading a row throws.
            cursor.close();
            db.close();
        }
        return logs;
    }

    /**
     * Deletes the user's logs made at or before {@code time}, the oldest first.
     */
    public void deleteLogs(long time, String userId, int limit) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // A sub-select with the same filter, order and limit as queryLogs picks the oldest
            // rows, which are then deleted by _id.
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE + " WHERE " + WHERE
                            + " ORDER BY CLICK_TIME, _id LIMIT ?)",
                    new Object[]{userId, time, limit});
        } finally {
            db.close();
        }
    }

    private static class LogHelper extends SQLiteOpenHelper {

        LogHelper(Context context) {
            // Database file log.db at schema version 1; raising that number would call onUpgrade,
            // which changes nothing.
            super(context, "log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids of deleted rows from being handed out again, so _id also
            // orders rows with the same click time by insertion.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT,"
                    + " CLICK_TIME INTEGER, CLICK_ID TEXT, EVENT_NAME TEXT, PAGE_NAME TEXT,"
                    + " TYPE_CONTENT TEXT, TYPE INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 of this table exists.
        }
    }
}
