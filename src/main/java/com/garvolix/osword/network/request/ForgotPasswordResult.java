package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 忘记密码
 */
public class ForgotPasswordResult extends BaseHttpHeaderResult {
}
