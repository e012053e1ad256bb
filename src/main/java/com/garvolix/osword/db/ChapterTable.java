/*
 * Names the chapter table's columns and holds its create and drop SQL; rows are keyed by the pair
 * of book_id and chapter_id, so one chapter id may recur across different books.
 */
package com.garvolix.osword.db;

import android.provider.BaseColumns;

/**
 * Chapter table
 */
public class ChapterTable {

	public static final class Columns implements BaseColumns {
		public static final String BID = "book_id";

		public static final String CID = "chapter_id";
		
		public static final String UPDATE_DATE = "date";

		public static final String NAME = "name";

		public static final String COUNT = "count";

		public static final String EPUB_PATH = "epub_path";
		
		public static final String VOICE_PATH = "voice_path";

		/**
		 * Defaults to 0, which equals DBConst.CHAPTER_NEW, so a chapter inserted without this
		 * column counts as new until it is set to CHAPTER_NO_NEW (1).
		 */
		public static final String NEW = "new";

		/**
		 * date is a TEXT column, so newest-first holds only when dates are written in a form that
		 * sorts as text.
		 */
		public static final String DEFAULT_SORT_ORDER = UPDATE_DATE + " DESC";
	}

	public static final class DDL {

		public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
				+ DBConst.CHAPTER_TABLE + " (" + Columns.BID + " TEXT,"
				+ Columns.CID + " TEXT," + Columns.UPDATE_DATE + " TEXT,"
				+ Columns.NAME + " TEXT," + Columns.COUNT
				+ " INTEGER DEFAULT(0)," + Columns.EPUB_PATH + " TEXT,"
				+ Columns.NEW + " INTEGER DEFAULT(0)," +Columns.VOICE_PATH + " TEXT, "
				+ "PRIMARY KEY" + " (" + Columns.BID + "," + Columns.CID + ")" + ")";

		public static final String DROP = "DROP TABLE IF EXISTS "
				+ DBConst.CHAPTER_TABLE + ";";
	}
}
