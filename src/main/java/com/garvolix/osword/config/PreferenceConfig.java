/*
 * Keeps the app's login state, user profile strings and two flags in one private SharedPreferences
 * file, read and written through a single process-wide instance. Every setter goes through the one
 * shared editor and commits at once, so the value is written before the setter returns, and each
 * getter falls back to a fixed default when its key is absent.
 */
package com.garvolix.osword.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference config
 */
public class PreferenceConfig {
	/**
	 * Created on the first getInstance call; the Context passed then decides which preferences
	 * file is opened, and Context arguments on later calls are ignored.
	 */
	private static PreferenceConfig mInstance = null;
	private SharedPreferences mSharePre = null;
	/**
	 * One editor is reused by every setter; because each put is followed straight away by commit,
	 * no edit stays pending between calls.
	 */
	private SharedPreferences.Editor mEditor = null;

	private static final String SP_NAME = "Info";
	private static final String KEY_FIRST = "isfirst";
	private static final String KEY_LOGIN = "islogin";
	private static final String KEY_SESSION_ID = "session_id";
	private static final String KEY_UUID = "uuid";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_PLATFORM_CODE = "platform_code";
	private static final String KEY_PUSH_MSG = "push_msg";

	/**
	 * Missing string keys read back as empty, never null. Passing null to a string setter removes
	 * the key, so setSessionId(null) makes getSessionId return "".
	 */
	private static final String DEFAULT_STRING = "";

	private PreferenceConfig(Context context) {
		mSharePre = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		mEditor = mSharePre.edit();
	}

	public static PreferenceConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PreferenceConfig(context);
		}
		return mInstance;
	}

	public void setIsFirst(boolean isFirst) {
		mEditor.putBoolean(KEY_FIRST, isFirst).commit();
	}

	/**
	 * Defaults to true, so a fresh install, or a file after clear(), reports a first run until
	 * setIsFirst(false) is stored.
	 */
	public boolean isFirst() {
		return mSharePre.getBoolean(KEY_FIRST, true);
	}

	public void setLogin(boolean isLogin) {
		mEditor.putBoolean(KEY_LOGIN, isLogin).commit();
	}

	public boolean isLogin() {
		return mSharePre.getBoolean(KEY_LOGIN, false);
	}

	public void setSessionId(String sessionId) {
		mEditor.putString(KEY_SESSION_ID, sessionId).commit();
	}

	public String getSessionId() {
		return mSharePre.getString(KEY_SESSION_ID, DEFAULT_STRING);
	}

	public void setUid(String uid) {
		mEditor.putString(KEY_UUID, uid).commit();
	}

	public String getUid() {
		return mSharePre.getString(KEY_UUID, DEFAULT_STRING);
	}

	public void setEmail(String email) {
		mEditor.putString(KEY_EMAIL, email).commit();
	}

	public String getEmail() {
		return mSharePre.getString(KEY_EMAIL, DEFAULT_STRING);
	}

	public void setUserName(String username) {
		mEditor.putString(KEY_USERNAME, username).commit();
	}

	public String getUserName() {
		return mSharePre.getString(KEY_USERNAME, DEFAULT_STRING);
	}

	public void setPhone(String phone) {
		mEditor.putString(KEY_PHONE, phone).commit();
	}

	public String getPhone() {
		return mSharePre.getString(KEY_PHONE, DEFAULT_STRING);
	}

	public void setAvatar(String avatar) {
		mEditor.putString(KEY_AVATAR, avatar).commit();
	}

	public String getAvatar() {
		return mSharePre.getString(KEY_AVATAR, DEFAULT_STRING);
	}

	public void setPlatformCode(String code) {
		mEditor.putString(KEY_PLATFORM_CODE, code).commit();
	}

	public String getPlatformCode() {
		return mSharePre.getString(KEY_PLATFORM_CODE, DEFAULT_STRING);
	}

	public void setPushMsg(boolean isPush) {
		mEditor.putBoolean(KEY_PUSH_MSG, isPush).commit();
	}

	public boolean isPushMsg() {
		return mSharePre.getBoolean(KEY_PUSH_MSG, true);
	}

	/**
	 * Removes every key in the file, so afterwards isFirst and isPushMsg read true, isLogin reads
	 * false and every string getter returns "".
	 */
	public void clear() {
		mEditor.clear().commit();
	}
}
