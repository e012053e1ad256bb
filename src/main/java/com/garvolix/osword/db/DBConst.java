package com.garvolix.osword.db;

/**
 * DB const 
 */
public interface DBConst {

	 /** database name **/
	 String DB_NAME = "sm_osword_db";
	 /** database original version **/
	 int DEFAULT_VERSION = 1;
	 /** book table**/
	 String BOOK_TABLE = "sm_osword_book_table";
	 /** chapter table **/
	 String CHAPTER_TABLE = "sm_osword_chapter_table";
	 /** chapter is no new **/
	 int CHAPTER_NO_NEW = 1;
	 /** chapter is new **/
	 int CHAPTER_NEW = 0;
	 /** book is showed in home **/
	 int HOME_SHOW = 1;
	 /** writable open status **/
	 int WRITABLE_OPEN = 2;
}
