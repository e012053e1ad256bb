/*
 * Application entry point that keeps itself as a static context, starts VoiceService and
 * initializes JPush. The service reference stays null until setVoiceService is called, so
 * getVoiceService can return null before then.
 */
package com.garvolix.osword.base;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.garvolix.osword.voice.VoiceService;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public class BaseApplication extends ZLAndroidApplication {
	private static Context appContext;
	private VoiceService mVoiceService;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		startVoiceService();
		JPushInterface.init(this.getApplicationContext());
	}

	private void startVoiceService() {
		Intent voiceIntent = new Intent(this, VoiceService.class);
		startService(voiceIntent);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public VoiceService getVoiceService() {
		return mVoiceService;
	}

	public void setVoiceService(VoiceService service) {
		mVoiceService = service;
	}

}
