/*
 * Reports whether a chapter's audio or epub file is being downloaded, is already cached, or is
 * absent. Both state methods first ask the download manager whether a task for the given URL is
 * running, and probe the cache through FileUtils only when none is. The two boolean helpers skip
 * the download check and look only on disk.
 */
package com.garvolix.osword.utils;

import android.content.Context;

import com.garvolix.osword.downloadmanager.OSDownloadManager;

public class ArticleUtils {

    /** 所有文件的状态 */
    public enum ArticleState {
        /** 正在下载 */
        DOWNLOADING, 
        /** 文件存在 */
        EXIST, 
        /** 文件不存在 */
        UNEXIST;
    }

    /**
     * 获取音频文件 文件状态
     * 
     * @param context
     * @param downloadUrl
     * @param articleId  ID
     * @param chapterId
     * @return
     */
    public static ArticleState voiceExistState(Context context, String downloadUrl, String articleId, String chapterId) {
        // The starting EXIST is always replaced by one of the branches below.
        ArticleState state = ArticleState.EXIST;
        // Checked before the disk, so a chapter with a running task reports DOWNLOADING even if a
        // file for it already exists.
        if (OSDownloadManager.getInstance(context).queryTaskRunning(downloadUrl)) {
            state = ArticleState.DOWNLOADING;
        } else {
        	// Null or empty ids make FileUtils return false, so they yield UNEXIST.
        	boolean isExist = FileUtils.voiceFileIsExist(context, articleId, chapterId);
			if (isExist) {
				state = ArticleState.EXIST;
			} else {
				state = ArticleState.UNEXIST;
			}
        }
        return state;
    }

    /**
     * 获取电子书文件状态
     * 
     * @param context
     * @param downloadUrl
     * @param articleId  ID
     * @param chapterId
     * @return
     */
    public static ArticleState epubExistState(Context context, String downloadUrl, String articleId, String chapterId) {
        ArticleState state = ArticleState.EXIST;
        if (OSDownloadManager.getInstance(context).queryTaskRunning(downloadUrl)) {
            state = ArticleState.DOWNLOADING;
        } else {
        	boolean isExist = FileUtils.epubFileIsExist(context, articleId, chapterId);
			if (isExist) {
				state = ArticleState.EXIST;
			} else {
				state = ArticleState.UNEXIST;
			}
        }
        return state;
    }

    /**
     * 查询VOICE是否存在
     */
    public static boolean isVoiceExist(Context context, String articleId, String chapterId) {
        return FileUtils.voiceFileIsExist(context, articleId, chapterId);
    }

    /**
     * 查询EPUB是否存在
     */
    public static boolean isEpubExist(Context context, String articleId, String chapterId) {
        return FileUtils.epubFileIsExist(context, articleId, chapterId);
    }
}
