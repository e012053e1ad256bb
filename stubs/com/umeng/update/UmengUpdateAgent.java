package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update service, which can't be had here: every check finds no update.
 */
public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
