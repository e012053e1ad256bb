package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK share and sign-in service, which can't be had here: it hands out a
 * plain Platform by name (see Platform for what share and sign-in do). No network.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
