package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

/**
 * Stand-in for the e-book engine's Application base, which can't be had here: a plain
 * Application.
 */
public class ZLAndroidApplication extends Application {
	private static ZLAndroidApplication ourInstance;

	/** The running application, for the stand-in's parts that need a Context (the books folder). */
	public static ZLAndroidApplication Instance() {
		return ourInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ourInstance = this;
	}
}
