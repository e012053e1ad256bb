/*
 * Four-string user record holding uuid, username, header and platform, each null until its setter
 * runs. LoginData shares uuid, username and platform.
 */
package com.garvolix.osword.model;

/**
 * 第三方平台登录成功后的用户信息
 */
public class OtherPlatformLoginData {

	private String uuid;
	private String username;
	private String header;
	private String platform;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
