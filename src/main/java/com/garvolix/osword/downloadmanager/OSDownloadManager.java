/*
 * Queues epub and voice chapter downloads with the system DownloadManager and saves each to a
 * per-article, per-chapter cache file that FileUtils names. A single instance, built by
 * getInstance from the first Context passed in, holds the DownloadManager service. Each add method
 * checks its arguments. It then skips the download when a running task already has the same URL or
 * the cache file already exists; otherwise it enqueues a request and returns the task id. A
 * skipped or rejected call returns 0, so callers cannot tell an invalid argument from an existing
 * download.
 */
package com.garvolix.osword.downloadmanager;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garvolix.osword.utils.FileUtils;

import java.io.File;

public class OSDownloadManager {
	private static final String TAG = "OSDownloadManager";

	private static OSDownloadManager mInstance;
	private Context mContext;
	private DownloadManager downloadManager;

	@SuppressLint("UseSparseArrays")
	private OSDownloadManager(Context context) {
		this.mContext = context;
		if (downloadManager == null) {
			downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
	}

	/**
	 * Later calls return the first instance and ignore their context argument, so every cache path
	 * is built from the Context captured first.
	 */
	public static OSDownloadManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new OSDownloadManager(context);
		}
		return mInstance;
	}

	public long addEpubDownloadTask(String downUrl, String articleId,
			String chapterId) {
		if (TextUtils.isEmpty(downUrl)) {
			Log.e(TAG, "download url is null");
			return 0L;
		}
		if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
			Log.e(TAG, "articleId or chapterId is null");
			return 0L;
		}

		// A running download with the same URL or an epub already on disk counts as present; for
		// example, a second call for a chapter whose download is still running returns 0 without
		// enqueuing.
		boolean isExist = checkEpubState(downUrl, articleId, chapterId);
		if (isExist) {
			return 0L;
		}
		Uri uri = Uri.parse(downUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		File saveFile = FileUtils.getEpubCacheFile(mContext, articleId,
				chapterId);
		// The request writes straight into the epub cache file, so a later call for the same
		// chapter finds that file through checkEpubState and is skipped.
		request.setDestinationUri(Uri.fromFile(saveFile));
		return downloadManager.enqueue(request);
	}

	public long addVoiceDownloadTask(String downUrl, String articleId,
			String chapterId) {
		if (TextUtils.isEmpty(downUrl)) {
			Log.e(TAG, "download url is null");
			return 0L;
		}
		if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
			Log.e(TAG, "articleId or chapterId is null");
			return 0L;
		}

		boolean isExist = checkVoiceState(downUrl, articleId, chapterId);
		if (isExist) {
			return 0L;
		}
		// Stays 0 if building or enqueuing the request throws, which is the same value a skipped
		// call returns.
		long taskId = 0L;
		Uri uri = Uri.parse(downUrl);
		try {
			DownloadManager.Request request = new DownloadManager.Request(uri);
			File saveFile = FileUtils.getVoiceCacheFile(mContext, articleId,
					chapterId);
			request.setDestinationUri(Uri.fromFile(saveFile));
			taskId = downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskId;
	}

	private boolean checkEpubState(String downUrl, String articleId,
			String chapterId) {
		boolean isExist = false;
		if (queryTaskRunning(downUrl)) {
			isExist = true;
		} else if (FileUtils.epubFileIsExist(mContext, articleId, chapterId)) {
			isExist = true;
		}
		return isExist;
	}

	private boolean checkVoiceState(String downUrl, String articleId,
			String chapterId) {
		boolean isExist = false;
		if (queryTaskRunning(downUrl)) {
			isExist = true;
		} else if (FileUtils.voiceFileIsExist(mContext, articleId, chapterId)) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * Scans only downloads whose status is STATUS_RUNNING and compares each one's COLUMN_URI with
	 * downUrl as an exact string match, so pending or paused downloads of the same URL are not
	 * found. Any exception during the scan is printed, and the method returns whatever it had
	 * found up to that point.
	 */
	public boolean queryTaskRunning(String downUrl) {
		boolean isRunning = false;
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String url = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_URI));
					if (url.equals(downUrl)) {
						isRunning = true;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				// Closing in finally releases the cursor even when the scan throws.
				cursor.close();
			}
		}
		return isRunning;
	}

}
