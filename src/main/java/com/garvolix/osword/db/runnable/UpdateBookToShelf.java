/*
 * Sets the book_shelf column of an article's book table row to 1 or 0. The caller sets the article
 * id and the flag before run. If setIsShelf is never called, isShelf stays false and the row gets
 * 0.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;

public class UpdateBookToShelf implements Runnable {

	private Context context;
	private RunnableCompleteListener<String> listener;
	private String articleId;
	private boolean isShelf;

	public UpdateBookToShelf(Context context,
			RunnableCompleteListener<String> listener) {
		this.context = context;
		this.listener = listener;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setIsShelf(boolean isShelf) {
		this.isShelf = isShelf;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	@Override
	public void run() {
		// An empty or null id fails before any database access.
		if (TextUtils.isEmpty(articleId)) {
			listener.onFailed();
			return;
		}

		String selection = "book_id=" + DatabaseUtils.sqlEscapeString(articleId);
		ContentValues values = new ContentValues();
		int bookShelf = isShelf ? 1 : 0;
		values.put("book_shelf", bookShelf);

		boolean result = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		if (result) {
			// On success the listener gets back the article id, not the flag.
			listener.onSuccessed(articleId);
		} else {
			listener.onFailed();
		}
	}
}
