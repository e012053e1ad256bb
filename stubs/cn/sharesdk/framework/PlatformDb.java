package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's record of the account signed in on a platform; Platform.showUser fills it.
 */
public class PlatformDb {

	private final String mPlatformName;
	String userId;
	String userName;
	String userIcon;

	PlatformDb(String platformName) {
		mPlatformName = platformName;
	}

	public String getPlatformNname() {
		return mPlatformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
