/*
 * Hands the chapter list to DBWork.saveChapterList, then passes that same list to the listener.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;

import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;

import java.util.List;

/**
 * Saves a chapter list as given; setChapterList must be called before run.
 */
public class SaveVoiceChapter implements Runnable {

	private Context context;
	private RunnableCompleteListener<List<ArticleChapterData>> listener;
	private List<ArticleChapterData> list;

	public SaveVoiceChapter(Context context,
			RunnableCompleteListener<List<ArticleChapterData>> listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setChapterList(List<ArticleChapterData> list) {
		this.list = list;
	}

	@Override
	public void run() {
		// The list is not checked for null or emptiness here, and after saveChapterList returns
		// the listener always gets onSuccessed, so onFailed is never called.
		DBWork.saveChapterList(context, list);
		listener.onSuccessed(list);
	}

}
