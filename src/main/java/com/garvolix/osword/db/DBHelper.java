/*
 * Opens the app's SQLite database by name at version 1 and creates both tables the first time the
 * file is made. SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade from getWritableDatabase
 * or getReadableDatabase, chosen by the version stored in the file; DBOperate triggers this
 * through getWritableDatabase in its constructor.
 */
package com.garvolix.osword.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database helper
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper mInstance = null;
    /**
     * Both stay 0 unless onUpgrade has run in this process.
     */
    private int oldVersion, currentVersion;
    private final String TAG = "DBHelper";

    private DBHelper(Context context) {
        super(context, DBConst.DB_NAME, null, DBConst.DEFAULT_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "create database");
        createTable(db);
    }

    /**
     * The book table is created before the chapter table; an exception from either is logged and
     * not rethrown, and if the first fails the second is not attempted.
     */
    private void createTable(SQLiteDatabase db) {
        Log.d(TAG, "createTable");
        try {
            db.execSQL(BookTable.DDL.CREATE);
            db.execSQL(ChapterTable.DDL.CREATE);
        } catch (Exception e) {
            Log.e(TAG, " CREATE_TABLE Exception: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "upgrade database oldVersion=" + oldVersion + " newVersion=" + newVersion);
        this.oldVersion = oldVersion;
        this.currentVersion = newVersion;
        try {
            // Stored versions 0 to 2 leave the schema as it is; any other value only logs.
            switch (oldVersion) {
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    Log.e(TAG, "Unknow version");
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, " onUpgrade Exception: " + e.getMessage());
        }
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade, so a file
     * with a higher stored version opens with its schema untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "downgrade database oldVersion=" + oldVersion + " newVersion=" + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public int getOldVersion() {
        return oldVersion;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }
}
