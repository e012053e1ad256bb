package com.garvolix.osword;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application but keeps static fields: drop the app's
 * singletons so that they are made again with this test's context, preferences and database.
 */
public class TestApp {

	public static void reset() throws Exception {
		String[] singletons = { "com.garvolix.osword.config.PreferenceConfig",
				"com.garvolix.osword.downloadmanager.OSDownloadManager",
				"com.garvolix.osword.db.DBOperate", "com.garvolix.osword.db.DBHelper",
				"com.garvolix.osword.utils.ImageLoaderWrapper" };
		for (String name : singletons) {
			Field field = Class.forName(name).getDeclaredField("mInstance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
