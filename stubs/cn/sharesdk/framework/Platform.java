package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (share and sign-in service), which can't be had here. No
 * network; both calls answer at once through the PlatformActionListener's onComplete:
 * share() reports the params it was given (and logs them under the tag "ShareSDK");
 * showUser() signs in the account set by the system properties sharesdk.userId,
 * sharesdk.userName and sharesdk.userIcon (defaults "10001", "standin_reader", "") and fills
 * getDb() with it.
 */
public class Platform {

	private static final String TAG = "ShareSDK";
	private static final int ACTION_SIGN_IN = 1;
	private static final int ACTION_SHARE = 2;

	private final String mName;
	private final PlatformDb mDb;
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
		mDb = new PlatformDb(name);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/**
	 * No client app to hand the sign-in to here, so this changes nothing.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void showUser(String account) {
		mDb.userId = System.getProperty("sharesdk.userId", "10001");
		mDb.userName = System.getProperty("sharesdk.userName", "standin_reader");
		mDb.userIcon = System.getProperty("sharesdk.userIcon", "");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", mDb.userId);
		res.put("nickname", mDb.userName);
		res.put("icon", mDb.userIcon);
		if (mListener != null) {
			mListener.onComplete(this, ACTION_SIGN_IN, res);
		}
	}

	public void share(ShareParams params) {
		HashMap<String, Object> res = params.toMap();
		Log.i(TAG, mName + " share " + res);
		if (mListener != null) {
			mListener.onComplete(this, ACTION_SHARE, res);
		}
	}

	public static class ShareParams {
		public String text;
		public String title;
		public String titleUrl;
		public String imageUrl;
		public String url;
		public String site;
		public String siteUrl;
		public int shareType;

		HashMap<String, Object> toMap() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String[] keys = { "text", "title", "titleUrl", "imageUrl", "url", "site", "siteUrl" };
			String[] values = { text, title, titleUrl, imageUrl, url, site, siteUrl };
			for (int i = 0; i < keys.length; i++) {
				if (values[i] != null) {
					map.put(keys[i], values[i]);
				}
			}
			if (shareType != 0) {
				map.put("shareType", shareType);
			}
			return map;
		}
	}
}
