package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service, which can't be had here: it takes the calls the app makes
 * and pushes nothing.
 */
public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
