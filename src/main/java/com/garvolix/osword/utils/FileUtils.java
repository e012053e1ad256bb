/*
 * Lays out and manages the app's file cache under the directory StorageUtils reports. An img
 * folder holds images, while the voice and epub folders hold one subfolder per articleId with one
 * file per chapterId. The directory getters create their folder when it is missing, so even the
 * existence checks create the voice or epub folder; only the cache-file getters also create the
 * article folder. Sizing, clearing and per-chapter deletion walk the same tree recursively.
 */
package com.garvolix.osword.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具类
 * <p>
 * 音频缓存路径:缓存目录/voice/articleId/chapterId.mp3
 * <p>
 * 文章缓存路径:缓存目录/epub/articleId/chapterId.epub
 * 
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Folder names and suffixes combine into paths such as <cache>/voice/12/3.mp3 or
     * <cache>/epub/12/3.epub for articleId 12 and chapterId 3.
     */
    private static final String VOICE_PATH = "voice";
    private static final String VOICE_SUFFIX = ".mp3";
    private static final String EPUB_PATH = "epub";
    private static final String EPUB_SUFFIX = ".epub";    
    private static final String IMG_PATH = "img";

    /**
     * 获取图片缓存路径
     * @param context
     * @return
     */
    public static String getImgCachePath(Context context) {
        return getImgCacheDir(context).getPath();
    }
    
    public static File getImgCacheDir(Context context) {
            // mkdir creates only the last path level, so the img folder is made only when the
            // cache directory itself exists; the File is returned either way.
            File imgDir = StorageUtils.getCacheDirectory(context);
            String imgDirPath = imgDir.getPath() + File.separator + IMG_PATH;
            File imgDirFile = new File(imgDirPath);
            if (!imgDirFile.exists()) {
            	imgDirFile.mkdir();
            }
            return imgDirFile;
    }
    /**
     * 获取文章缓存路径
     */
    public static String getEpubCachePath(Context context) {
        return getEpubCacheDir(context).getPath();
    }

    public static File getEpubCacheDir(Context context) {
            // Same pattern as the img folder, for the epub subfolder.
            File file = StorageUtils.getCacheDirectory(context);
            String epubDirPath = file.getPath()+ File.separator + EPUB_PATH;
            File epubDirFile = new File(epubDirPath);
            if (!epubDirFile.exists()) {
            	epubDirFile.mkdir();
            }
            return epubDirFile;
    }

    public static File getEpubCacheFile(Context context, String articleId, String chapterId) {
        // Logs and returns null when either id is null or empty. Otherwise it ensures the article
        // folder exists and returns the chapter's path without creating the file, e.g. articleId
        // 12 and chapterId 3 give <cache>/epub/12/3.epub.
        File retFile = null;
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
            Log.e(TAG, "articleId or chapterId is null");
        } else {
            File epubDir = getEpubCacheDir(context);
            File articleDir = new File(epubDir, articleId);
            if (!articleDir.exists()) {
            	articleDir.mkdir();
            }
            retFile = new File(articleDir, chapterId + EPUB_SUFFIX);
        }
        return retFile;
    }

    /**
     * 获取音频缓存路径
     */
    public static String getVoiceCachePath(Context context) {
        return getVoiceCacheDir(context).getPath();
    }
    
    public static File getVoiceCacheDir(Context context) {
            File voiceDir = StorageUtils.getCacheDirectory(context);
            String voiceDirPath = voiceDir.getPath() + File.separator + VOICE_PATH;
            File voiceDirFile = new File(voiceDirPath);
            if (!voiceDirFile.exists()) {
            	voiceDirFile.mkdir();
            }
            return voiceDirFile;
    }

    public static File getVoiceCacheFile(Context context, String articleId, String chapterId) {
        // Voice counterpart of getEpubCacheFile, ending in .mp3 instead of .epub.
        File retFile = null;
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
            Log.e(TAG, "articleId or chapterId is null");
        } else {
            File voiceDir = getVoiceCacheDir(context);
            File articleDir = new File(voiceDir, articleId);
            if (!articleDir.exists()) {
            	articleDir.mkdir();
            }
            retFile = new File(articleDir, chapterId + VOICE_SUFFIX);
        }
        return retFile;
    }

    /**
     * 查询电子书 文件是否存在
     */
    public static boolean epubFileIsExist(Context context, String articleId, String chapterId) {
        // Returns false for null or empty ids. It never creates the article folder, though
        // getEpubCacheDir may create the epub folder, and a missing article folder gives false
        // without checking the chapter file.
        boolean isExist = false;
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
            Log.e(TAG, "articleId or chapterId is null");
        } else {
            File epubDir = getEpubCacheDir(context);
            File articleDir = new File(epubDir, articleId);
            if (articleDir.exists()) {
                File file = new File(articleDir, chapterId + EPUB_SUFFIX);
                isExist = file.exists();
            }
        }
        return isExist;
    }

    /**
     * 查询音频 文件是否存在
     */
    public static boolean voiceFileIsExist(Context context, String articleId, String chapterId) {
        // Same rules as epubFileIsExist, for the voice folder and .mp3 files.
        boolean isExist = false;
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(chapterId)) {
            Log.e(TAG, "articleId or chapterId is null");
        } else {
            File voiceDir = getVoiceCacheDir(context);
            File articleDir = new File(voiceDir, articleId);
            if (articleDir.exists()) {
                File file = new File(articleDir, chapterId + VOICE_SUFFIX);
                isExist = file.exists();
            }
        }
        return isExist;
    }

    /**
     * 获取目录文件大小
     * 
     * @param dir
     * @return
     */
    private static long getFileSize(File dir) {

        // Sums the byte lengths of every regular file below dir, descending into subdirectories; a
        // null or missing dir counts as 0, and directories themselves add nothing.
        long size = 0;
        if (dir == null || !dir.exists()) {
            return size;
        }
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i] != null && flist[i].exists()) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);

                } else {
                    size = size + flist[i].length();
                }
            }

        }
        return size;
    }

    /**
     * 获取缓存大小
     * 
     * @return
     */
    public static String getCacheFileSize(Context context) {
    	// Measures the whole cache directory, so images, audio, epubs and anything else stored
    	// there are counted together before toMB formats the total.
    	File file = StorageUtils.getCacheDirectory(context);
        long size = 0;
        if (file != null && file.exists()) {
            size = getFileSize(file);
            return toMB(size);
        } else
            return "0 KB";
    }

    /**
     * Values under 1048576 bytes (1 MB) are shown in KB and larger ones in MB. The ###.## pattern
     * keeps at most two decimals, drops trailing zeros and puts no space before the unit: 1536
     * gives 1.5KB, 512 gives 0.5KB and 3145728 gives 3MB.
     */
    public static String toMB(long sizeByte) {
        String str = "";
        DecimalFormat df = new DecimalFormat("###.##");
        if (sizeByte < 1048576) {
            float floatValue = (float) sizeByte / 1024;
            str = df.format(floatValue);
            str = str + "KB";
        } else {
            float floatValue = (float) sizeByte / 1048576;
            str = df.format(floatValue);
            str = str + "MB";
        }
        return str;
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
    	// Passes the whole cache directory, covering images, audio and epubs, to delete.
    	File file = StorageUtils.getCacheDirectory(context);
        if (file.exists()) {
            delete(file);
        }
    }
    
    /**
     * 删除电子书缓存
     */
    public static void deleteEpubFile(Context context, String articleId, String chapterId) {
        // getEpubCacheFile may create the article folder just before the delete; for empty ids it
        // returns null, which delete ignores.
        File epubFile = getEpubCacheFile(context, articleId, chapterId);
        delete(epubFile);
    }

    /**
     * 删除声音缓存
     */
    public static void deleteVoiceFile(Context context, String articleId, String chapterId) {
        File voiceFile = getVoiceCacheFile(context, articleId, chapterId);
        delete(voiceFile);
    }

    private static void delete(File dir) {
        final File[] files;
        // 缓存文件路径无效时为 null
        if (dir == null) {
            return;
        }
        // A file is deleted directly. A directory is deleted itself only when it lists as empty or
        // null; otherwise each entry goes back through delete. A path that is neither file nor
        // directory, such as a missing one, is left alone.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
            }
        }
    }
}
