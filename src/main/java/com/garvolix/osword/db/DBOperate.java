/*
 * Wraps one process-wide SQLite connection with null-checked query, insert, update, delete, raw
 * SQL and transaction calls over the tables DBHelper creates. The first getInstance call builds a
 * DBHelper and opens the database for writing, which lets DBHelper create the tables on a new
 * file; later calls reuse that connection. Each boolean write result is true only when at least
 * one row changed or a row id above 0 came back, so "nothing matched" and "no database" both read
 * as false. Transactions follow the platform order: begin, mark successful, then end.
 */
package com.garvolix.osword.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * DB operate
 */
public class DBOperate {
	/**
	 * One writable connection is held for the singleton's lifetime. closeDB sets it to null and
	 * nothing reopens it, so afterwards every method only logs and returns null or false.
	 */
	private SQLiteDatabase mDataBase = null;
	private Cursor mCursor = null;
	private DBHelper mDBHelper = null;
	private static DBOperate mInstance = null;

	private static final String TAG = "DBOperate";

	/**
	 * Synchronized so that concurrent first calls build only one instance and so open only one
	 * connection.
	 */
	public static synchronized DBOperate getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new DBOperate(c);
		}
		return mInstance;
	}
	
	private DBOperate(Context c) {
		init(c, DBConst.WRITABLE_OPEN);
	}

	/**
	 * The null check on mDBHelper makes this run at most once per helper; the constructor always
	 * passes WRITABLE_OPEN, so getWritableDatabase is the branch taken.
	 */
	private void init(Context context, int type) {
		if (null == mDBHelper) {
			mDBHelper = DBHelper.getInstance(context);
			if (type == DBConst.WRITABLE_OPEN) {
				mDataBase = mDBHelper.getWritableDatabase();
			} else {
				mDataBase = mDBHelper.getReadableDatabase();
			}
		}

	}

	/**
	 * Returns null when the connection is closed; otherwise the caller owns the returned Cursor
	 * and must close it.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		Cursor c = null;
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in query");
		} else {
			c = mDataBase.query(table, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);
			if (c != null) {
				Log.d(TAG, "query " + c.getCount());
			}
		}
		return c;
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs) {
		return this.query(table, columns, selection, selectionArgs, null, null,
				null, null);
	}

	public Cursor query(String table, String selection) {
		return this.query(table, null, selection, null, null, null, null, null);
	}

	public Cursor query(String table, String selection, String orderBy) {
		return this.query(table, null, selection, null, null, null, orderBy,
				null);
	}

	public Cursor query(String table, String selection, String orderBy,
			String limit) {
		return this.query(table, null, selection, null, null, null, orderBy,
				limit);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on error such as a duplicate primary
	 * key, so any value of 0 or below gives false.
	 */
	public boolean insert(String table, String nullColumnHack,
			ContentValues values) {
		boolean isSuc = false;
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in insert");
		} else {
			long flag = mDataBase.insert(table, nullColumnHack, values);
			if (flag > 0) {
				isSuc = true;
			}
		}
		return isSuc;
	}

	public boolean insert(String table, ContentValues values) {
		return this.insert(table, null, values);
	}

	/**
	 * A null whereClause deletes every row in the table; deleting zero rows returns false, the
	 * same as a closed connection.
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in delete");
		} else {
			int flag = mDataBase.delete(table, whereClause, whereArgs);
			if (flag > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes no bind arguments, so the whereClause must not contain ? placeholders and any values
	 * must be written into it.
	 */
	public boolean update(String table, ContentValues values, String whereClause) {
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in update");
		} else {
			int flag = mDataBase.update(table, values, whereClause, null);
			if (flag > 0) {
				return true;
			}
		}
		return false;
	}

	public boolean update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in update");
		} else {
			int flag = mDataBase.update(table, values, whereClause, whereArgs);
			if (flag > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The argument order is the reverse of SQLiteDatabase.rawQuery: bind values first, then the
	 * SQL.
	 */
	public Cursor rawQuery(String[] selectionArgs, String sql) {
		Cursor c = null;
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in rawQuery");
		} else {
			c = mDataBase.rawQuery(sql, selectionArgs);
			if (c != null) {
				Log.d(TAG, "rawQuery " + c.getCount());
			}
		}
		return c;
	}

	public void execSql(String sql) {
		if (null == mDataBase) {
			Log.e(TAG, "mDataBase is null in execSql");
		} else {
			mDataBase.execSQL(sql);
		}

	}

	/**
	 * Unless setTransactionSuccessful is called before endTransaction, every change made since
	 * this call is rolled back.
	 */
	public void beginTransaction() {
		if (null != mDataBase) {
			mDataBase.beginTransaction();
		} else {
			Log.e(TAG, "mDataBase is null in beginTransaction");
		}
	}

	public void setTransactionSuccessful() {
		if (null != mDataBase) {
			mDataBase.setTransactionSuccessful();
		} else {
			Log.e(TAG, "mDataBase is null in setTransactionSuccessful");
		}
	}

	/**
	 * Only this transaction step catches exceptions, so a failed commit or rollback is logged
	 * instead of reaching the caller.
	 */
	public void endTransaction() {
		if (null != mDataBase) {
			try {
				mDataBase.endTransaction();
			} catch (Exception e) {
				Log.e(TAG, "endTransaction " + e.getMessage());
			}
		} else {
			Log.e(TAG, "mDataBase is null in endTransaction");
		}
	}

	/**
	 * Closes cursor, connection and helper in that order; each is null-checked and then cleared,
	 * so a second call does nothing.
	 */
	public void closeDB() {
		if (mCursor != null) {
			mCursor.close();
			mCursor = null;
		}
		if (mDataBase != null) {
			mDataBase.close();
			mDataBase = null;
		}
		if (mDBHelper != null) {
			mDBHelper.close();
			mDBHelper = null;
		}
	}

}
