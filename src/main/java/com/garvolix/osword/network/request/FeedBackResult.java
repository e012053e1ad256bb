package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 意见反馈
 */
public class FeedBackResult extends BaseHttpHeaderResult {
}
