/*
 * Sets the new column of a single chapter row, matched by both article id and chapter id, to
 * DBConst.CHAPTER_NEW or DBConst.CHAPTER_NO_NEW. Both ids must be set and non-empty. Exceptions
 * thrown by the update are caught and reported through onFailed. When the update succeeds,
 * onSuccessed receives true.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBConst;
import com.garvolix.osword.db.DBOperate;

public class UpdateNewState implements Runnable {
	private Context context;
	private RunnableCompleteListener<Boolean> listener;
	private String articleId;
	private String chapterId;
	private boolean isNew;

	public UpdateNewState(Context context,
			RunnableCompleteListener<Boolean> listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
			listener.onFailed();
			return;
		}
		// Both ids are escaped separately, so ids 12 and 3 give book_id='12' AND chapter_id='3'.
		String selection = "book_id=" + DatabaseUtils.sqlEscapeString(articleId)
				+ " AND chapter_id=" + DatabaseUtils.sqlEscapeString(chapterId);
		ContentValues values = new ContentValues();
		values.put("new", isNew ? DBConst.CHAPTER_NEW : DBConst.CHAPTER_NO_NEW);
		try {
			boolean result = DBOperate.getInstance(context).update(
					"sm_osword_chapter_table", values, selection);
			if (result) {
				// This branch runs only when result is true, so the listener always gets true
				// here.
				listener.onSuccessed(result);
			} else {
				listener.onFailed();
			}
		} catch (Exception e) {
			listener.onFailed();
			e.printStackTrace();
		}
	}

}
