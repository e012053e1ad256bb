/*
 * Marks an article's book table row as read by setting read_count to 1 and update_time to now in a
 * single update. setData must be called before run. Null data or an empty id goes to onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.ArticleDetailData;

public class UpdateHasRead implements Runnable {

	private Context context;
	private RunnableCompleteListener<ArticleDetailData> listener;
	private ArticleDetailData data;

	public UpdateHasRead(Context context,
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
		// A fixed 1 is written rather than an increment, so running this again leaves read_count
		// at 1.
		values.put("read_count", 1);
		long updateTime = System.currentTimeMillis();
		values.put("update_time", updateTime);

		// Both columns go in one update call, so neither is written without the other through this
		// path.
		boolean result = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		if (result) {
			listener.onSuccessed(data);
		} else {
			listener.onFailed();
		}

	}
}
