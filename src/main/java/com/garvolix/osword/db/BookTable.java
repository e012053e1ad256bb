/*
 * Names the columns of the book table and holds the SQL that creates and drops it; DBHelper runs
 * CREATE when the database file is first made. Each row is keyed by its text book_id, counters and
 * state flags are integers that default to 0, and everything else, times included, is stored as
 * text.
 */
package com.garvolix.osword.db;

import android.provider.BaseColumns;

/**
 * Book table
 */
public class BookTable {
	public static final class Columns implements BaseColumns {
		public static final String BID = "book_id";

		public static final String BNAME = "book_name";

		public static final String BAUTHOR = "book_author";

		public static final String BICON = "book_icon_url";

		public static final String BTYPE = "book_type";

		public static final String IMG_AUTHOR = "img_author";
	
		public static final String PRAISE_NUM = "praise_num";
		
		/**
		 * The constant HAS_READ maps to the column read_count.
		 */
		public static final String HAS_READ = "read_count";

		public static final String EPUB_PATH = "epub_path";
		
		public static final String UPDATE_TIME = "update_time";

		public static final String LAST_CHAPTER = "last_chapter";

		public static final String INTRODUCE = "introduce";

		public static final String CREATE_TIME = "create_time";

		public static final String VOICE = "voice";
		
		public static final String VOICE_PATH = "voice_path";

		/**
		 * DBConst.HOME_SHOW gives 1 as the shown value, and new rows default to 0.
		 */
		public static final String HOME_SHOW = "home_show";

		public static final String BOOK_SHELF = "book_shelf";

		public static final String BOOK_COLLECTION = "collection";

		public static final String CLICK_NUM = "click_num";

		public static final String BOOK_PRAISE = "praise_state";

		/**
		 * create_time is a TEXT column, so this sorts by string comparison: "10" comes before "9"
		 * unless times are written with a fixed width.
		 */
		public static final String DEFAULT_SORT_ORDER = CREATE_TIME + " ASC";
	}

	public static final class DDL {

		/**
		 * IF NOT EXISTS makes re-running this a no-op on an existing table, so it never adds
		 * columns to an older one. A second row with the same book_id breaks the primary key;
		 * SQLiteDatabase.insert then returns -1 and DBOperate.insert returns false.
		 */
		public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
				+ DBConst.BOOK_TABLE + " (" + Columns.BID + " TEXT PRIMARY KEY,"
				+ Columns.BAUTHOR + " TEXT," + Columns.BICON + " TEXT,"
				+ Columns.BNAME + " TEXT," + Columns.BTYPE + " TEXT,"
				+ Columns.EPUB_PATH + " TEXT," + Columns.IMG_AUTHOR + " TEXT,"
				+ Columns.PRAISE_NUM + " INTEGER DEFAULT(0)," + Columns.HAS_READ
				+ " INTEGER DEFAULT(0)," + Columns.UPDATE_TIME + " TEXT,"
				+ Columns.CREATE_TIME + " TEXT," + Columns.LAST_CHAPTER
				+ " TEXT," + Columns.INTRODUCE + " TEXT," + Columns.VOICE
				+ " INTEGER DEFAULT(0)," + Columns.HOME_SHOW
				+ " INTEGER DEFAULT(0)," + Columns.BOOK_SHELF
				+ " INTEGER DEFAULT(0)," + Columns.BOOK_COLLECTION
				+ " INTEGER DEFAULT(0)," + Columns.CLICK_NUM
				+ " INTEGER DEFAULT(0)," + Columns.BOOK_PRAISE
				+ " INTEGER DEFAULT(0)," + Columns.VOICE_PATH
				+ " TEXT)";

		public static final String DROP = "DROP TABLE IF EXISTS "
				+ DBConst.BOOK_TABLE + ";";

	}
}
