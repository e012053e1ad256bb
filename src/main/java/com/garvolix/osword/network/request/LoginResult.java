/*
 * Response shape for an email login: the shared header result plus one result object that carries
 * the signed-in account's id and profile strings.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 邮箱登录返回
 */
public class LoginResult extends BaseHttpHeaderResult {

	/**
	 * Null until setResult runs, so callers check it before reading the account.
	 */
	private LoginItemResult result;

	public LoginItemResult getResult() {
		return result;
	}

	public void setResult(LoginItemResult result) {
		this.result = result;
	}

	public static class LoginItemResult {
		/**
		 * All of these are plain strings and stay null until set.
		 */
		private String uuid;
		private String username;
		private String email;
		private String phone;
		private String icon;
		/**
		 * The underscore carries into the accessor names, getPlatform_code and setPlatform_code.
		 */
		private String platform_code;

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

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getPlatform_code() {
			return platform_code;
		}

		public void setPlatform_code(String platform_code) {
			this.platform_code = platform_code;
		}
	}
}
