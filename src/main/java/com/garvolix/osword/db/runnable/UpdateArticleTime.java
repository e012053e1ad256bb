/*
 * Stamps an article's book table row with the current time in update_time. setData must be called
 * before run. Null data or an empty article id goes to onFailed; otherwise the boolean from
 * DBOperate.update chooses between onSuccessed and onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.ArticleDetailData;

public class UpdateArticleTime implements Runnable {

	private Context context;
	private RunnableCompleteListener<ArticleDetailData> listener;
	private ArticleDetailData data;

	public UpdateArticleTime(Context context,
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

		if (data == null || TextUtils.isEmpty(data.getArticleId())) {
			listener.onFailed();
			return;
		}

		String selection = "book_id="
				+ DatabaseUtils.sqlEscapeString(data.getArticleId());
		ContentValues values = new ContentValues();
		// This is wall-clock milliseconds since the epoch.
		long updateTime = System.currentTimeMillis();
		values.put("update_time", updateTime);

		boolean result = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		if (result) {
			listener.onSuccessed(data);
		} else {
			listener.onFailed();
		}
	}

}
