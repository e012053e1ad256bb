/*
 * Hands out one shared Universal Image Loader instance and configures it on first use.
 * getImageLoader builds the wrapper, whose constructor stores the library singleton, and then
 * initialises it if the library reports it is not yet initialised; later calls return the same
 * loader. The configuration caches images in a 5 MB LRU memory cache and on disk under FileUtils'
 * img folder.
 */
package com.garvolix.osword.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseApplication;

import java.io.File;

public class ImageLoaderWrapper {
    public static final String CACHE_DIR = "OSword";
    private static ImageLoader mImgLoader;
    private static ImageLoaderWrapper mInstance;
    
    /**
     * 50 * 1024 * 1024 = 52428800 bytes for disk; the memory limit below is 5 * 1024 * 1024 =
     * 5242880.
     */
    private static final int CACHE_DISK_SIZE = 50 * 1024 * 1024;
	private static final int CACHE_MEMORY_SIZE = 5 * 1024 * 1024;
    
    private ImageLoaderWrapper() {
        mImgLoader = ImageLoader.getInstance();
    }

    /**
     * synchronized so concurrent first calls cannot create two wrappers or initialise twice. The
     * wrapper must be built first because mImgLoader stays null until its constructor runs.
     */
    public static synchronized ImageLoader getImageLoader() {
        if (mInstance == null) {
            mInstance = new ImageLoaderWrapper();
        }
        if (!mImgLoader.isInited()) {
            initImageLoader();
        }
        return mImgLoader;
    }

    private static void initImageLoader() {
        Context context = BaseApplication.getAppContext();
        File cacheDir = FileUtils.getImgCacheDir(context);

        // Each display falls back to img_default while loading, for an empty URI and on failure.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnLoading(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new LruMemoryCache(CACHE_MEMORY_SIZE))
        .memoryCacheSize(CACHE_MEMORY_SIZE)
        .diskCacheSize(CACHE_DISK_SIZE)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .diskCacheFileCount(100)
        .writeDebugLogs()
        .diskCache(new UnlimitedDiscCache(cacheDir))
        .defaultDisplayImageOptions(defaultOptions)
        .build();
        
        mImgLoader.init(config);
    }

}
