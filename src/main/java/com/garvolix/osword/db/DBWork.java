/*
 * Maps the app's book, home-article and chapter model objects to rows of two tables through the
 * DBOperate singleton: sm_osword_book_table, matched by book_id, and sm_osword_chapter_table,
 * matched by book_id plus chapter_id. Save methods fill ContentValues and insert. Get methods
 * build a where clause with single quotes doubled, read the first row or every row, and close the
 * cursor in a finally block. List savers wrap repeated single saves in one DBOperate transaction.
 * Article-detail save and load chain into the chapter methods, so a book is stored and read
 * together with its chapters, and the update methods each change a few columns of rows matched by
 * id.
 */
package com.garvolix.osword.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.BookBriefData;
import com.garvolix.osword.model.HomeArticleListData;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and hold no state; each call looks up DBOperate.getInstance(context)
 * instead of keeping a handle.
 */
public class DBWork {
	private final static String TAG = "DBWork";

	/**
	 * 将概要数据保存到数据库，如果多本书数据需要保存，请使用saveBookBriefList();
	 * 
	 * @param context
	 *            应用程序上下文Context 不能为空
	 * @param book
	 *            BookBriefData 不能为空
	 */
	public static void saveBookBrief(Context context, BookBriefData book) {
		// A null book is logged and ignored, so the caller gets neither an insert nor an
		// exception.
		if (null == book) {
			Log.e(TAG, "BookBriefData is null in saveBook");
			return;
		}

		ContentValues cv = new ContentValues();
		// The book table is shared by brief, home-article and article-detail rows, and each writer
		// fills a different subset of its columns.
		String table = "sm_osword_book_table";
		cv.put("book_id", book.getBookId());
		cv.put("book_author", book.getBookAuthor());
		cv.put("book_icon_url", book.getBookIcon());
		cv.put("book_name", book.getBookName());
		cv.put("book_type", book.getContentType());
		cv.put("introduce", book.getBookBrief());
		// The enum ordinal is what gets stored, so reordering BookType's constants would change
		// how existing rows decode in getBookBriefData and getArticleDetailData.
		cv.put("voice", book.getBookType().ordinal());
		// Epoch milliseconds from the device clock at the moment of insert.
		cv.put("create_time",
				System.currentTimeMillis());
		// Unlike saveHomeArticle, no isArticleExist check runs first, so what a second save of the
		// same id does is decided by the table and DBOperate.insert.
		DBOperate.getInstance(context).insert(table, cv);
	}

	/**
	 * 根据指定的id，取出相应的书的简要数据
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bookId
	 *            书id 不能为空 不能为空字符串
	 * @return BookBriefData 未查到时为未填充的对象
	 */
	public static BookBriefData getBookBriefData(Context context, String bookId) {
		// The same unfilled object comes back for a blank id, for no matching row and for a failed
		// read, so callers must inspect its fields to tell a miss from a hit.
		BookBriefData data = new BookBriefData();
		if (TextUtils.isEmpty(bookId)) {
			Log.e(TAG, "bookId is null in getBriefData");
			return data;
		}
		String table = "sm_osword_book_table";
		// Doubling single quotes keeps the id inside the SQL string literal: an id of ab'c becomes
		// book_id='ab''c'.
		String where = "book_id='" + bookId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// Only the first matching row is read; moveToFirst is false on an empty cursor, which
			// leaves data unfilled.
			if (cursor != null && cursor.moveToFirst()) {
				// Any exception from these getters is caught below, leaving data filled only up to
				// the column that failed.
				data.setBookAuthor(cursor.getString(cursor
						.getColumnIndex("book_author")));
				data.setBookBrief(cursor.getString(cursor
						.getColumnIndex("introduce")));
				data.setBookIcon(cursor.getString(cursor
						.getColumnIndex("book_icon_url")));
				data.setBookId(cursor.getString(cursor
						.getColumnIndex("book_id")));
				data.setBookName(cursor.getString(cursor
						.getColumnIndex("book_name")));
				int voiceCode = cursor.getInt(cursor
						.getColumnIndex("voice"));
				// VOICE's ordinal maps to VOICE and any other stored value maps to TEXT. This read
				// pairs with the ordinal written in saveBookBrief.
				data.setBookType(voiceCode == BookBriefData.BookType.VOICE.ordinal()
						? BookBriefData.BookType.VOICE : BookBriefData.BookType.TEXT);
				data.setContentType(cursor.getString(cursor
						.getColumnIndex("book_type")));
			}
		} catch (Exception e) {
			// Errors are only printed, and the partly filled or empty object is still returned.
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an exception, so the cursor is never left open
			// by this method.
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 保存一个BookBriefData的list
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param list
	 *            BookBriefData的list 不能为空
	 */
	public static void saveBookBriefList(Context context,
			List<BookBriefData> list) {
		// A null or empty list returns before beginTransaction, so no begin is left without its
		// matching end.
		if (null == list || list.size() == 0) {
			Log.e(TAG, "list is null in saveBookBriefList");
			return;
		}
		// One transaction around all inserts lets the whole list be committed together rather than
		// row by row.
		DBOperate.getInstance(context).beginTransaction();
		try {
			for (BookBriefData data : list) {
				// Null elements are skipped silently and the remaining ones are still saved.
				if (null != data)
					saveBookBrief(context, data);
			}
			// Reached only when every save returned normally; an exception jumps to the catch and
			// leaves the transaction unmarked as successful.
			DBOperate.getInstance(context).setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block pairs the begin above on every path, whether the batch succeeded
			// or not.
			DBOperate.getInstance(context).endTransaction();
		}
	}

	/**
	 * 保存一个主页面的HomeArticleData对象，如需保存多个，请使用saveHomeArticleList()
	 * 
	 * @param context
	 *            应用程序上下文Context 不能为空
	 * @param book
	 *            HomeArticleData 不能为空
	 */
	public static void saveHomeArticle(Context context,
			HomeArticleListData.HomeArticleData book) {
		if (null == book) {
			Log.e(TAG, "HomeArticleData is null in saveBook");
			return;
		}
		// An article already present by book_id is skipped entirely, so saving it again does not
		// refresh its title, counts or other columns; the update methods do that. An empty id
		// counts as absent, so such a row is still inserted.
		if (isArticleExist(context, book.getArticleId())) {
			return;
		}

		ContentValues cv = new ContentValues();
		String table = "sm_osword_book_table";
		cv.put("book_id", book.getArticleId());
		cv.put("book_author", book.getArticleAuthor());
		cv.put("book_icon_url", book.getImagePath());
		cv.put("book_name", book.getArticleTitle());
		// The label name is kept in the book_type column, which getHomeArticleData and
		// getHomeArticleList read back into lableName.
		cv.put("book_type", book.getLableName());
		cv.put("introduce",
				book.getArticleIntroduce());
		cv.put("img_author", book.getImageAuthor());
		cv.put("praise_num", book.getPraiseNumber());
		// This flag is what getHomeArticleList selects on.
		cv.put("home_show", DBConst.HOME_SHOW);
		cv.put("click_num", book.getClickNum());
		cv.put("create_time",
				System.currentTimeMillis());
		DBOperate.getInstance(context).insert(table, cv);
	}

	/**
	 * 根据指定的id，取出相应的主页面的书的简要数据
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bookId
	 *            书id 不能为空 不能为空字符串
	 * @return HomeArticleData 未查到时为未填充的对象
	 */
	public static HomeArticleListData.HomeArticleData getHomeArticleData(
			Context context, String bookId) {
		HomeArticleListData.HomeArticleData data = new HomeArticleListData.HomeArticleData();
		if (TextUtils.isEmpty(bookId)) {
			Log.e(TAG, "bookId is null in getHomeArticleData");
			return data;
		}
		String table = "sm_osword_book_table";
		String where = "book_id='" + bookId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// Only the first row is read; praise_num and click_num come back as ints, and voice
			// and collection are not read for home articles.
			if (cursor != null && cursor.moveToFirst()) {
				data.setArticleAuthor(cursor.getString(cursor
						.getColumnIndex("book_author")));
				data.setArticleIntroduce(cursor.getString(cursor
						.getColumnIndex("introduce")));
				data.setImagePath(cursor.getString(cursor
						.getColumnIndex("book_icon_url")));
				data.setArticleId(cursor.getString(cursor
						.getColumnIndex("book_id")));
				data.setArticleTitle(cursor.getString(cursor
						.getColumnIndex("book_name")));
				data.setLableName(cursor.getString(cursor
						.getColumnIndex("book_type")));
				data.setPraiseNumber(cursor.getInt(cursor
						.getColumnIndex("praise_num")));
				data.setImageAuthor(cursor.getString(cursor
						.getColumnIndex("img_author")));
				data.setClickNum(cursor.getInt(cursor
						.getColumnIndex("click_num")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 保存一个HomeArticleData的list
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param list
	 *            HomeArticleData的list 不能为空
	 */
	public static void saveHomeArticleList(Context context,
			List<HomeArticleListData.HomeArticleData> list) {
		if (null == list || list.size() == 0) {
			Log.e(TAG, "list is null in saveHomeArticleList");
			return;
		}
		// Each saveHomeArticle inside runs its own existence query before inserting.
		DBOperate.getInstance(context).beginTransaction();
		try {
			for (HomeArticleListData.HomeArticleData data : list) {
				if (null != data)
					saveHomeArticle(context, data);
			}
			DBOperate.getInstance(context).setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBOperate.getInstance(context).endTransaction();
		}
	}

	/**
	 * 取出一个HomeArticleData的list
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 */
	public static List<HomeArticleListData.HomeArticleData> getHomeArticleList(
			Context context) {
		// The list is never null: no rows or a failed query gives an empty list.
		List<HomeArticleListData.HomeArticleData> list = new ArrayList<HomeArticleListData.HomeArticleData>();
		String table = "sm_osword_book_table";
		// The literal 1 must equal the DBConst.HOME_SHOW value saveHomeArticle writes, or saved
		// home articles will not be listed here.
		String where = "home_show=1";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// The do/while after moveToFirst visits each row once, in whatever order
			// DBOperate.query returns them.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					HomeArticleListData.HomeArticleData data = new HomeArticleListData.HomeArticleData();
					data.setArticleAuthor(cursor.getString(cursor
							.getColumnIndex("book_author")));
					data.setArticleIntroduce(cursor
							.getString(cursor
									.getColumnIndex("introduce")));
					data.setImagePath(cursor.getString(cursor
							.getColumnIndex("book_icon_url")));
					data.setArticleId(cursor.getString(cursor
							.getColumnIndex("book_id")));
					data.setArticleTitle(cursor.getString(cursor
							.getColumnIndex("book_name")));
					data.setLableName(cursor.getString(cursor
							.getColumnIndex("book_type")));
					data.setPraiseNumber(cursor.getInt(cursor
							.getColumnIndex("praise_num")));
					data.setImageAuthor(cursor.getString(cursor
							.getColumnIndex("img_author")));
					data.setClickNum(cursor.getInt(cursor
							.getColumnIndex("click_num")));
					// If a later row throws, rows already added stay in the list and that partial
					// list is returned.
					list.add(data);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 保存章节信息
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param chapter
	 *            ArticleChapterData 不能为空
	 */
	public static void saveChapter(Context context,
			ArticleDetailData.ArticleChapterData chapter) {
		if (null == chapter) {
			Log.e(TAG, "data is null in saveChapter");
			return;
		}
		// A chapter already stored under this book and chapter id is left unchanged, including its
		// new flag; blank ids make isChapterExist answer false, so such a chapter is inserted.
		if (isChapterExist(context, chapter.getArticleId(),
				chapter.getChapterId())) {
			return;
		}

		ContentValues cv = new ContentValues();
		String table = "sm_osword_chapter_table";
		cv.put("book_id", chapter.getArticleId());
		cv.put("chapter_id", chapter.getChapterId());
		cv.put("epub_path", chapter.getFilePath());
		// The video path goes into voice_path, and getChapterData and getChapterList read it back
		// through setVideoPath.
		cv.put("voice_path", chapter.getVideoPath());
		// The chapter number is stored as given and read back with getString, not as an int.
		cv.put("count", chapter.getChapterNumber());
		cv.put("name", chapter.getChapterName());
		cv.put("date", chapter.getCreateDate());
		// Readers compare against DBConst.CHAPTER_NEW only, so any other stored value reads back
		// as not new.
		cv.put("new", chapter.isNew() ? DBConst.CHAPTER_NEW : DBConst.CHAPTER_NO_NEW);
		DBOperate.getInstance(context).insert(table, cv);
	}

	/**
	 * 通过书和章节id，判断某个章节是否已存在
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bookId
	 *            书id，不能为空
	 * @param chapterId
	 *            章节id，不能为空
	 */
	public static boolean isChapterExist(Context context, String bookId,
			String chapterId) {
		// Blank ids answer false without querying, so callers such as saveChapter treat them as
		// absent.
		if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
			Log.e(TAG, "articleId or chapterId is null in isChapterExist");
			return false;
		}
		boolean isExist = false;
		String table = "sm_osword_chapter_table";
		// Both ids are quoted and escaped: book b1 with chapter c'2 gives book_id='b1' AND
		// chapter_id='c''2'.
		String where = "book_id='" + bookId.replace("'", "''") + "' AND "
				+ "chapter_id='" + chapterId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// Existence needs just one row; the row count and contents are ignored.
			if (cursor != null && cursor.moveToFirst()) {
				isExist = true;
			}
		} catch (Exception e) {
			// A failed query reports false, so saveChapter then goes on to attempt the insert.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * 保存一个ArticleChapterData的list
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param list
	 *            ArticleChapterData的list 不能为空
	 */
	public static void saveChapterList(Context context,
			List<ArticleDetailData.ArticleChapterData> list) {
		if (null == list || list.size() == 0) {
			Log.e(TAG, "list is null in saveChapter");
			return;
		}
		// When reached through saveArticleDetail from saveArticleDetailList, this begin and end
		// pair sits inside that method's outer transaction.
		DBOperate.getInstance(context).beginTransaction();
		try {
			for (ArticleDetailData.ArticleChapterData data : list) {
				if (null != data)
					saveChapter(context, data);
			}
			DBOperate.getInstance(context).setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBOperate.getInstance(context).endTransaction();
		}
	}

	/**
	 * 根据bookid和cid取章节
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param articleId
	 *            文章id 不能为空 不能为空字符串
	 * @param cid
	 *            章节id 不能为空 不能为空字符串
	 */
	public static ArticleDetailData.ArticleChapterData getChapterData(
			Context context, String articleId, String cid) {
		// Returned unfilled for blank ids, for no match and for a failed read.
		ArticleDetailData.ArticleChapterData data = new ArticleDetailData.ArticleChapterData();
		if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(cid)) {
			Log.e(TAG, "articleId or cid is null in getChapterData");
			return data;
		}
		String table = "sm_osword_chapter_table";
		String where = "book_id='" + articleId.replace("'", "''")
				+ "' AND " + "chapter_id='" + cid.replace("'", "''")
				+ "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			if (cursor != null && cursor.moveToFirst()) {
				// Unlike getChapterList, setChapterId is not called here; the caller already holds
				// cid.
				data.setArticleId(cursor.getString(cursor
						.getColumnIndex("book_id")));
				data.setChapterName(cursor.getString(cursor
						.getColumnIndex("name")));
				data.setChapterNumber(cursor.getString(cursor
						.getColumnIndex("count")));
				data.setCreateDate(cursor.getString(cursor
						.getColumnIndex("date")));
				data.setFilePath(cursor.getString(cursor
						.getColumnIndex("epub_path")));
				data.setVideoPath(cursor.getString(cursor
						.getColumnIndex("voice_path")));
				// 字段new为0表示新章节
				data.setNew(cursor.getInt(cursor
						.getColumnIndex("new")) == DBConst.CHAPTER_NEW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 获取某本书的章节列表
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param articleId
	 *            文章id 不能为空 不能为空字符串
	 */
	public static List<ArticleDetailData.ArticleChapterData> getChapterList(
			Context context, String articleId) {
		List<ArticleDetailData.ArticleChapterData> list = new ArrayList<ArticleDetailData.ArticleChapterData>();
		if (TextUtils.isEmpty(articleId)) {
			Log.e(TAG, "articleId is null in getChapterList");
			return list;
		}
		String table = "sm_osword_chapter_table";
		// Selects every chapter of one book by book_id alone.
		String where = "book_id='" + articleId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ArticleDetailData.ArticleChapterData data = new ArticleDetailData.ArticleChapterData();
					data.setArticleId(cursor.getString(cursor
							.getColumnIndex("book_id")));
					data.setChapterId(cursor.getString(cursor
							.getColumnIndex("chapter_id")));
					data.setChapterName(cursor
							.getString(cursor
									.getColumnIndex("name")));
					data.setChapterNumber(cursor
							.getString(cursor
									.getColumnIndex("count")));
					data.setCreateDate(cursor.getString(cursor
							.getColumnIndex("date")));
					data.setFilePath(cursor
							.getString(cursor
									.getColumnIndex("epub_path")));
					data.setVideoPath(cursor
							.getString(cursor
									.getColumnIndex("voice_path")));
					// The same new-flag decoding as getChapterData: only DBConst.CHAPTER_NEW reads
					// as true.
					data.setNew(cursor
							.getInt(cursor
									.getColumnIndex("new")) == DBConst.CHAPTER_NEW);
					list.add(data);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 保存一个Article详细数据，如果多本书数据需要保存，请使用saveArticleDetailList();
	 * 
	 * @param context
	 *            应用程序上下文Context 不能为空
	 * @param book
	 *            ArticleDetailData 不能为空
	 */
	public static void saveArticleDetail(Context context, ArticleDetailData book) {
		if (null == book) {
			Log.e(TAG, "ArticleDetailData is null in saveArticleDetail");
			return;
		}
		ContentValues cv = new ContentValues();
		// The detail row also goes to the book table, with the series kept in book_type alongside
		// voice and collection.
		String table = "sm_osword_book_table";
		cv.put("book_id", book.getArticleId());
		cv.put("book_author", book.getArticleAuthor());
		cv.put("book_icon_url", book.getImagePath());
		cv.put("book_name", book.getArticleTitle());
		cv.put("book_type", book.getSeries());
		cv.put("introduce", book.getArtIntroduce());
		cv.put("img_author", book.getImageAuthor());
		// The boolean collapses to one of two BookType ordinals, the same pair
		// getArticleDetailData decodes.
		cv.put(
				"voice",
				book.isVoice() ? BookBriefData.BookType.VOICE.ordinal()
						: BookBriefData.BookType.TEXT.ordinal());
		// Collection is stored as 1 or 0; getArticleDetailData treats only 1 as collected.
		cv.put("collection",
				book.isCollectionState() ? 1 : 0);
		cv.put("update_time",
				System.currentTimeMillis());
		// Inserts without an existence check; updateArticleDetail is the caller that checks first
		// and updates instead when the row exists.
		DBOperate.getInstance(context).insert(table, cv);

		List<ArticleDetailData.ArticleChapterData> chapterList = book
				.getChapterList();
		// Chapters are saved after the book row, each one skipping chapters already stored; a null
		// or empty chapter list only logs in saveChapterList.
		saveChapterList(context, chapterList);
	}

	/**
	 * 根据指定的id，取出相应的书的详细数据 <br>
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bookId
	 *            书id 不能为空 不能为空字符串
	 * @return ArticleDetailData 未查到时为未填充的对象
	 */
	public static ArticleDetailData getArticleDetailData(Context context,
			String bookId) {
		ArticleDetailData data = new ArticleDetailData();
		if (TextUtils.isEmpty(bookId)) {
			Log.e(TAG, "bookId is null in getArticleDetailData");
			return data;
		}
		String table = "sm_osword_book_table";
		String where = "book_id='" + bookId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// Only the first matching book row is read into data.
			if (cursor != null && cursor.moveToFirst()) {
				data.setArticleAuthor(cursor.getString(cursor
						.getColumnIndex("book_author")));
				data.setArtIntroduce(cursor.getString(cursor
						.getColumnIndex("introduce")));
				data.setImagePath(cursor.getString(cursor
						.getColumnIndex("book_icon_url")));
				data.setArticleId(cursor.getString(cursor
						.getColumnIndex("book_id")));
				data.setArticleTitle(cursor.getString(cursor
						.getColumnIndex("book_name")));
				data.setSeries(cursor.getString(cursor
						.getColumnIndex("book_type")));
				data.setImageAuthor(cursor.getString(cursor
						.getColumnIndex("img_author")));
				// Only a stored 1 reads as collected, which pairs with the 1 and 0 written by
				// saveArticleDetail, updateArticleDetail and updateCollection.
				data.setCollectionState(cursor.getInt(cursor
						.getColumnIndex("collection")) == 1);
				data.setVoice(cursor.getInt(cursor
						.getColumnIndex("voice")) == BookBriefData.BookType.VOICE
						.ordinal());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// This runs after the cursor block whatever happened there, so chapters stored under this
		// id are attached even when no book row matched or the read failed.
		List<ArticleDetailData.ArticleChapterData> chapterList = getChapterList(
				context, bookId);
		data.setChapterList(chapterList);
		return data;
	}

	/**
	 * 保存一个ArticleDetailData的list
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param list
	 *            ArticleDetailData的list 不能为空
	 */
	public static void saveArticleDetailList(Context context,
			List<ArticleDetailData> list) {
		if (null == list || list.size() == 0) {
			Log.e(TAG, "list is null in saveArticleDetailList");
			return;
		}
		// Each saveArticleDetail inside also opens saveChapterList's transaction within this one.
		DBOperate.getInstance(context).beginTransaction();
		try {
			for (ArticleDetailData data : list) {
				// Null entries are skipped and the rest are still saved.
				if (null != data)
					saveArticleDetail(context, data);
			}
			DBOperate.getInstance(context).setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBOperate.getInstance(context).endTransaction();
		}
	}

	/**
	 * 判断该文章是否已存在
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param articleId
	 *            文章id 不能为空
	 */
	public static boolean isArticleExist(Context context, String articleId) {
		if (TextUtils.isEmpty(articleId)) {
			Log.e(TAG, "articleId is null in isArticleExist");
			return false;
		}
		boolean isExist = false;
		String table = "sm_osword_book_table";
		// Same escaping as the other lookups: a quote in the id is doubled.
		String where = "book_id='" + articleId.replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = DBOperate.getInstance(context).query(table, where);
			// Any single matching row makes the article count as existing.
			if (cursor != null && cursor.moveToFirst()) {
				isExist = true;
			}
		} catch (Exception e) {
			// A failed query reports false, so callers such as saveHomeArticle and
			// updateArticleDetail then insert.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * 更新一个Article对象
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param article
	 *            ArticleDetailData 不能为空
	 */
	public static void updateArticleDetail(Context context,
			ArticleDetailData article) {
		if (null == article) {
			Log.e(TAG, "article is null in updateArticle");
			return;
		}
		// A new or blank-id article takes the full insert path; an existing one only has a few
		// columns refreshed below.
		boolean isExist = isArticleExist(context, article.getArticleId());
		if (!isExist) {
			saveArticleDetail(context, article);
		} else {
			// Title, author, introduction, image path, series and voice keep the values from the
			// first save; only image author, collection and update time change.
			ContentValues cv = new ContentValues();
			cv.put("img_author", article.getImageAuthor());
			cv.put("collection",
					article.isCollectionState() ? 1 : 0);
			cv.put("update_time",
					System.currentTimeMillis());
			// getArticleId() cannot be null here, because isArticleExist returns true only for a
			// non-empty id.
			String where = "book_id='"
					+ article.getArticleId().replace("'", "''") + "'";
			DBOperate.getInstance(context).update(
					"sm_osword_book_table", cv, where);
			// Existing chapters are left as they are, since saveChapter skips them, so this only
			// appends chapters not yet stored.
			saveChapterList(context, article.getChapterList());
		}
	}

	/**
	 * 更新赞的数量
	 * 
	 * @param bid
	 *            书id 不能为空
	 * @param num
	 *            数量
	 */
	public static void updatePraiseNum(Context context, String bid, int num) {
		// A blank id logs and returns; otherwise num is written as given with no existence check,
		// and an update that matches no row changes nothing.
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "bid is null in updatePraiseNum");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		values.put("praise_num", num);
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}

	/**
	 * 更新epub文件存储路径
	 * 
	 * @param bid
	 *            书id 不能为空
	 * @param path
	 *            epub地址
	 */
	public static void updateEpubPath(Context context, String bid, String path) {
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "path is null in updateEpubPath");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		// A null path is put as a null value, which clears the column on the matched row.
		values.put("epub_path", path);
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}

	/**
	 * 更新音频文件存储路径
	 * 
	 * @param bid
	 *            书id 不能为空
	 * @param path
	 *            音频地址
	 */
	public static void updateVoicePath(Context context, String bid, String path) {
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "path is null in updateVoicePath");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		// Like updateEpubPath, a null path clears the column and a blank id only logs.
		values.put("voice_path", path);
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}

	/**
	 * 更新收藏状态
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bid
	 *            书id 不能为空
	 * @param isCollection
	 *            true：已收藏,false:未收藏
	 */
	public static void updateCollection(Context context, String bid,
			boolean isCollection) {
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "path is null in updateCollection");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		// Uses the same 1 or 0 encoding that getArticleDetailData decodes.
		values.put("collection", isCollection ? 1 : 0);
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}

	/**
	 * 更新书架状态
	 * 
	 * @param context
	 *            应用程序上下文 不能为空
	 * @param bid
	 *            书id 不能为空
	 * @param isBookShelf
	 *            true：已在书架,false:未在书架
	 */
	public static void updateBookShelf(Context context, String bid,
			boolean isBookShelf) {
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "bid is null in updateBookShelf");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		// Shelf membership is stored as 1 or 0 on the book row matched by book_id.
		values.put("book_shelf", isBookShelf ? 1 : 0);
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}

	/**
	 * 更新章节的new字段
	 * 
	 * @param bid
	 *            书id 不能为空
	 * @param cid
	 *            章节id 不能为空
	 * @param isNew
	 *            true:写入0，false:写入1
	 */
	public static void updateNewChapter(Context context, String bid,
			String cid, boolean isNew) {
		if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid)) {
			Log.e(TAG, "bid or cid is null in updateNewChapter");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''")
				+ "' AND " + "chapter_id='" + cid.replace("'", "''")
				+ "'";
		ContentValues values = new ContentValues();
		// Uses the same DBConst constants as saveChapter, so getChapterData and getChapterList
		// decode it consistently.
		values.put("new", isNew ? DBConst.CHAPTER_NEW : DBConst.CHAPTER_NO_NEW);
		DBOperate.getInstance(context).update("sm_osword_chapter_table",
				values, whereStr);
	}

	/**
	 * 将更新时间设为当前时间
	 * 
	 * @param bid
	 *            书id 不能为空
	 */
	public static void updateUpdateTime(Context context, String bid) {
		if (TextUtils.isEmpty(bid)) {
			Log.e(TAG, "bid is null in updateUpdateTime");
			return;
		}
		String whereStr = "book_id='" + bid.replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		// The same epoch-millisecond stamp that saveArticleDetail and updateArticleDetail write on
		// their own.
		values.put("update_time",
				System.currentTimeMillis());
		DBOperate.getInstance(context).update("sm_osword_book_table",
				values, whereStr);
	}
}
