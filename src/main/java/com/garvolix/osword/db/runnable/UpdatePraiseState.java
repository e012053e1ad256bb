/*
 * Writes praise_state as 1 or 0 on an article's book table row. onSuccessed receives true when the
 * update succeeds, and onFailed is called otherwise. setArticleId and setPraise should be called
 * before run.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.garvolix.osword.db.DBOperate;

public class UpdatePraiseState implements Runnable {

	private Context context;
	private RunnableCompleteListener<Boolean> listener;
	private String articleId;
	private boolean isPraise;
	
	public UpdatePraiseState(Context context,
			RunnableCompleteListener<Boolean> listener) {
		this.context = context;
		this.listener = listener;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	
	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put("praise_state", isPraise ? 1 : 0);
		// No check is made on the id: a null id becomes "null" through String.valueOf, giving
		// book_id='null'.
		String selection = "book_id="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(getArticleId()));
		boolean isSuccess = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		// The listener only ever receives true, since false goes to onFailed.
		if (isSuccess) {
			listener.onSuccessed(isSuccess);
		} else {
			listener.onFailed();
		}
	
	}

}
