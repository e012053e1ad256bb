package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 删除消息
 */
public class DeleteMsgResult extends BaseHttpHeaderResult {
}
