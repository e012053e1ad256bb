/*
 * Serves one SQLite table of books through a content provider. Every query, insert, update and
 * delete goes to book_info whatever the uri's path, with the caller's selection passed straight
 * through. The helper opens the database file lazily on the first read or write, and the table is
 * created at that point.
 */
package com.pelnoria.reader.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 阅读器的书籍信息（book_info 表）
 */
public class BookProvider extends ContentProvider {
	public static final String AUTHORITY = "com.pelnoria.reader.books";
	public static final Uri BOOK_INFO_URI = Uri.parse("content://" + AUTHORITY + "/book_info");

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "reader.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE book_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "book_name TEXT, book_path TEXT, book_size TEXT)");
			}

			// Kept empty: raising the version number would reach here and leave the table
			// unchanged.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return mHelper.getReadableDatabase().query("book_info", projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert("book_info", null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update("book_info", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete("book_info", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
