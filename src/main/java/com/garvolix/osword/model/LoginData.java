/*
 * Mutable user record holding uuid, username, email, phone, avatar and platform, all strings with
 * no checks. OtherPlatformLoginData shares uuid, username and platform but has a header field and
 * no email or phone.
 */
package com.garvolix.osword.model;

/**
 * 登录成功后的用户信息
 */
public class LoginData {

	private String uuid;
	private String username;
	private String email;
	private String phone;
	private String avatar;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
