package com.garvolix.osword.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 毫秒转成 00:00:00形式
	 * 
	 * @param milliseconds
	 * @return String
	 */
	public static String convertMillisToMinsSecs(long milliseconds) {
		int seconds = (int) (milliseconds / 1000) % 60;
		int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
		// Hours are taken modulo 24, so a day or more wraps. For example, 90000000 ms (25 h) gives
		// "01:00:00".
		int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);

		String hs = "";
		String ms = "";
		String ss = "";
		if (seconds < 10) {
			ss = "0" + seconds;
		} else {
			ss = "" + seconds;
		}

		if (minutes < 10) {
			ms = "0" + minutes;
		} else {
			ms = "" + minutes;
		}

		if (hours < 10) {
			hs = "0" + hours;
		} else {
			hs = "" + hours;
		}

		String output = "";
		// Determine time output format (based on if we have hours or not).
		if (hours != 0) {
			output = hs + ":" + ms + ":" + ss;
		} else {
			output = ms + ":" + ss;
		}

		return output;
	}

	/**
	 * 格式化为 MM-dd HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDateTime(long time) {
		//  如果 time为0, 则返回 ""
		if (0 == time) {
			return "";
		}
		String str = "MM-dd HH:mm";
		// Formats with the device's default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(str);
		Date date = new Date(time);
		return formatter.format(date);
	}
}
