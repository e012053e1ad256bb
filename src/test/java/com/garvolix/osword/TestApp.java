package com.garvolix.osword;

import com.garvolix.osword.db.DBWorkThread;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric gives each test a new Application but keeps static fields: let the last test's DB
 * tasks end, then drop the app's singletons so that they are made again with this test's context,
 * preferences and database.
 */
public class TestApp {

	public static void reset() throws Exception {
		ExecutorService pool = (ExecutorService) field(DBWorkThread.class, "es")
				.get(DBWorkThread.getInstance());
		pool.shutdown();
		pool.awaitTermination(10, TimeUnit.SECONDS);
		String[] singletons = { "com.garvolix.osword.db.DBWorkThread",
				"com.garvolix.osword.config.PreferenceConfig",
				"com.garvolix.osword.downloadmanager.OSDownloadManager",
				"com.garvolix.osword.db.DBOperate", "com.garvolix.osword.db.DBHelper",
				"com.garvolix.osword.utils.ImageLoaderWrapper" };
		for (String name : singletons) {
			field(Class.forName(name), "mInstance").set(null, null);
		}
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
