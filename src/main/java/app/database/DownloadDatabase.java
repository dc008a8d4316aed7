/*
 * Stores DownloadRecord rows in the saved_recordings table of downloads.db. Writes copy each field
 * into ContentValues. Reads go through one shared query helper that maps columns by position and
 * always orders by _ID DESC, so with AUTOINCREMENT ids the latest insert comes first. MainActivity
 * inserts on completion and reads the whole list at start.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.data.DownloadRecord;

/**
 * The saved files, one row each in saved_recordings, keyed by _ID.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "saved_recordings";
    /**
     * This array order is the cursor index order used in query; change both together.
     */
    private static final String[] COLUMNS = {"_ID", "name", "path", "size", "date_added", "duration", "metadata"};

    public DownloadDatabase(Context context) {
        // Schema version 1. Raising the number makes the framework call onUpgrade, which here
        // leaves the table as it is.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, not on later opens.
        db.execSQL("CREATE TABLE " + TABLE + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
                + " size INTEGER, date_added INTEGER, duration INTEGER, metadata TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record and gives it its new id. */
    public long addRecord(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("path", record.path);
        values.put("size", record.size);
        values.put("date_added", record.dateAdded);
        values.put("duration", record.duration);
        values.put("metadata", record.metadata);
        // insert returns -1 when the row cannot be written, and that -1 is then stored in
        // record.id.
        record.id = getWritableDatabase().insert(TABLE, null, values);
        return record.id;
    }

    /** All saved files, newest first. */
    public List<DownloadRecord> getRecords() {
        return query(null, null, null);
    }

    /** The newest saved file with this name or path, or null. */
    public DownloadRecord findItem(String nameOrPath) {
        // The same text is matched against both columns. With several matches, the highest _ID
        // wins because of the descending order and LIMIT 1.
        List<DownloadRecord> found = query("name = ? OR path = ?", new String[]{nameOrPath, nameOrPath}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateFileName(DownloadRecord record, String name, String path) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        // Only the row changes; the record object keeps its old name and path. An id that matches
        // no row changes nothing.
        getWritableDatabase().update(TABLE, values, "_ID = ?", new String[]{String.valueOf(record.id)});
    }

    private List<DownloadRecord> query(String selection, String[] args, String limit) {
        List<DownloadRecord> records = new ArrayList<>();
        // A null selection, args and limit read every row. The try block closes the cursor even
        // when mapping throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_ID DESC", limit)) {
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.id = cursor.getLong(0);
                record.name = cursor.getString(1);
                record.path = cursor.getString(2);
                record.size = cursor.getLong(3);
                record.dateAdded = cursor.getLong(4);
                record.duration = cursor.getInt(5);
                record.metadata = cursor.getString(6);
                records.add(record);
            }
        }
        return records;
    }
}
