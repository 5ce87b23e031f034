/*
 * Content provider backed by one SQLite table of subscriptions, which the nested SQLiteOpenHelper
 * creates on first open. Queries, inserts, updates and deletes all act on that table whatever URI
 * is passed. Each write sends a change notification on CONTENT_URI, and each query cursor is
 * registered on that same URI, so open cursors learn of every change. The helper is built in
 * onCreate, which must run before any other call.
 */
package nl.alradex.signuppgo.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over the single subscriptions table. Every change notifies CONTENT_URI, so the
 * subscriber lists' loaders reload.
 */
public class PAContentProvider extends ContentProvider {

    private static final String AUTHORITY = "nl.alradex.signuppgo.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/subscriptions");

    private static final String DATABASE_NAME = "signuppgo.db";
    /**
     * Version 1 is the only schema and onUpgrade does nothing, so raising this number without
     * adding upgrade steps leaves the table unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "subscriptions";

    private DatabaseHelper mHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // sent is a TEXT column, so its status values are stored and compared as the strings
            // "0", "1" and "2".
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "email TEXT, "
                    + "firstname TEXT, "
                    + "lastname TEXT, "
                    + "sent TEXT, "
                    + "timestamp INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registering on CONTENT_URI, not on the URI passed in, ties this cursor to the
        // notifications sent by every write below.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Notification is sent even when no row matched, so loaders reload after every update
        // call.
        notifyChange();
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
