/*
 * Writes an article detail into the database. An article id not yet stored is saved whole through
 * DBWork.saveArticleDetail. For an id that is already stored, the image author, book type and
 * click count of its book table row are updated, and then its chapter list is saved. setData must
 * be called before run, and null data goes to onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.BookBriefData;

public class UpdateArticleDetail implements Runnable {

	private Context context;
	private RunnableCompleteListener<ArticleDetailData> listener;
	private ArticleDetailData data;

	public UpdateArticleDetail(Context context,
			RunnableCompleteListener<ArticleDetailData> listener) {
		this.context = context;
		this.listener = listener;
	}

	public ArticleDetailData getData() {
		return data;
	}

	public void setData(ArticleDetailData data) {
		this.data = data;
	}

	@Override
	public void run() {

		if (data == null) {
			listener.onFailed();
			return;
		}
		boolean isExist = DBWork.isArticleExist(context, data.getArticleId());
		if (!isExist) {
			// 存储到数据库
			DBWork.saveArticleDetail(context, data);
			// This branch reports success right after saveArticleDetail returns, without checking
			// any result.
			listener.onSuccessed(data);
		} else {
			ContentValues values = new ContentValues();
			values.put("img_author", data.getImageAuthor());
			values.put(
					"voice",
					data.isVoice() ? BookBriefData.BookType.VOICE.ordinal()
							: BookBriefData.BookType.TEXT.ordinal());
			// Voice books take their click count from getVoiceHotClick, other books from
			// getArticleHotClick.
			if (data.isVoice()) {
				values.put("click_num",
						data.getVoiceHotClick());
			} else {
				values.put("click_num",
						data.getArticleHotClick());
			}
			String selection = "book_id="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(data.getArticleId()));
			boolean result = DBOperate.getInstance(context).update(
					"sm_osword_book_table", values, selection);
			// The chapter list is saved only when the row update reports success.
			if (!result) {
				listener.onFailed();
			} else {
				// 存储到数据库
				DBWork.saveChapterList(context, data.getChapterList());
				listener.onSuccessed(data);
			}
		}

	}

}
