/*
 * Response shape for a login through another platform: the shared header result plus one result
 * object of four account strings, each null until its setter runs.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 第三方平台登录返回
 */
public class OtherPlatformLoginResult extends BaseHttpHeaderResult {

	/**
	 * Null until setResult runs; the account is read through getResult().
	 */
	private OtherPlatformLoginItemResult result;

	public OtherPlatformLoginItemResult getResult() {
		return result;
	}

	public void setResult(OtherPlatformLoginItemResult result) {
		this.result = result;
	}

	/**
	 * Unlike the email login result, this one has no email, phone or icon fields.
	 */
	public static class OtherPlatformLoginItemResult {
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
}
