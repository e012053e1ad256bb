package com.garvolix.osword;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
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
				"com.garvolix.osword.utils.ImageLoaderWrapper",
				"android.support.v4.content.LocalBroadcastManager" };
		for (String name : singletons) {
			field(Class.forName(name), "mInstance").set(null, null);
		}
	}

	/**
	 * Lets the main looper run, 100 ms of its clock at a time, while replies come in on other
	 * threads, until the condition holds (10 s at most).
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A DB task's listener that notes each call in calls: "success" or "failed". */
	public static <T> RunnableCompleteListener<T> noting(List<String> calls) {
		return new RunnableCompleteListener<T>() {
			@Override
			public void onSuccessed(T result) {
				calls.add("success");
			}

			@Override
			public void onFailed() {
				calls.add("failed");
			}
		};
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
