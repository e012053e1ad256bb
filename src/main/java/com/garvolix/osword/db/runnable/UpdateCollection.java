/*
 * Stores an article's collected flag as 1 or 0 in its book table row. After a successful update,
 * it copies the same flag into the ArticleDetailData before handing that object to onSuccessed.
 * setData and setCollection should be called before run. isCollection starts as false, so a run
 * without setCollection clears the flag.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.ArticleDetailData;

public class UpdateCollection implements Runnable {

	private Context context;
	private RunnableCompleteListener<ArticleDetailData> listener;
	private ArticleDetailData data;
	private boolean isCollection;

	public UpdateCollection(Context context,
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

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	@Override
	public void run() {

		// Null data or an empty article id fails before any database access.
		if (data == null || TextUtils.isEmpty(data.getArticleId())) {
			listener.onFailed();
			return;
		}

		// The escaped id is quoted, so id 42 gives the clause book_id='42'.
		String selection = "book_id="
				+ DatabaseUtils.sqlEscapeString(data.getArticleId());
		ContentValues values = new ContentValues();
		// The value is read through isCollection() and stored as 1 or 0.
		int collection = 0;
		if (isCollection())
			collection = 1;
		else
			collection = 0;
		values.put("collection", collection);

		// If the update fails, the collection state in data is left unchanged.
		boolean result = DBOperate.getInstance(context).update(
				"sm_osword_book_table", values, selection);
		if (result) {
			data.setCollectionState(isCollection());// the article takes the state just stored
			listener.onSuccessed(data);
		} else {
			listener.onFailed();
		}
	}
}
