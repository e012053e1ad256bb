/*
 * Records a chapter id as the last_chapter of an article's book table row. On success it passes
 * that chapter id back to the listener.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;

public class UpdateLastChapter implements Runnable {

	private Context context;
	private RunnableCompleteListener<String> listener;
	private String articleId;
	private String chapterId;

	public UpdateLastChapter(Context context,
			RunnableCompleteListener<String> listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	@Override
	public void run() {

		// Only the article id is checked; chapterId is put as it is, even when it is null or
		// empty.
		if (TextUtils.isEmpty(articleId)) {
			listener.onFailed();
			return;
		}

		String selection = "book_id="
				+ DatabaseUtils.sqlEscapeString(articleId);
		ContentValues values = new ContentValues();
		values.put("last_chapter", chapterId);

		boolean result = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		if (result) {
			// The listener receives the chapter id that was written, not the article id.
			listener.onSuccessed(chapterId);
		} else {
			listener.onFailed();
		}
	}

}
