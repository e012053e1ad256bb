/*
 * Saves a list of home article entries into the database inside one transaction, skipping null
 * entries and any entry whose article id DBWork already finds stored. The caller must call setList
 * before run. A null or empty list, or an exception while saving, goes to onFailed; otherwise
 * onSuccessed receives the whole list, including entries that were skipped.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.HomeArticleListData.HomeArticleData;

import java.util.List;

public class SaveHomeArticleList implements Runnable {

	private Context context;
	private RunnableCompleteListener<List<HomeArticleData>> listener;
	private List<HomeArticleData> list;

	public SaveHomeArticleList(Context context,
			RunnableCompleteListener<List<HomeArticleData>> listener) {
		this.context = context;
		this.listener = listener;
	}

	public List<HomeArticleData> getList() {
		return list;
	}

	public void setList(List<HomeArticleData> list) {
		this.list = list;
	}

	@Override
	public void run() {
		if (list == null || list.size() == 0) {
			listener.onFailed();
			return;
		}

		DBOperate.getInstance(context).beginTransaction();
		try {
			for (HomeArticleData bean : list) {
				if (bean != null) {
					boolean isExist = DBWork.isArticleExist(context,
							bean.getArticleId());
					if (!isExist) {
						DBWork.saveHomeArticle(context, bean);
					}
				}
			}
			DBOperate.getInstance(context).setTransactionSuccessful();
			listener.onSuccessed(list);
		} catch (Exception e) {
			listener.onFailed();
			e.printStackTrace();
		} finally {
			// Because this is in finally, endTransaction is reached on every path after
			// beginTransaction, including the exception path.
			DBOperate.getInstance(context).endTransaction();
		}
	}
}
