package com.garvolix.osword.network.base;

/**
 * The header every reply carries: code ("000000" is success) and memo, the server's message.
 * Subclasses declare their own result field.
 */
public class BaseHttpHeaderResult extends BaseHttpResult {
	private String code;
	private String memo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
