/*
 * Reads two device facts from Android: the secure settings' ANDROID_ID and this app's version name
 * from its own package info.
 */
package com.garvolix.osword.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * 获取设备ID (ANDROID_ID)
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取应用版本名
	 * 
	 * @param context
	 * @return 取不到时返回 ""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get an empty string, never null, when the package lookup fails.
			return "";
		}
	}
}
