package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 删除书籍结果
 */
public class DeleteBookShelfResult extends BaseHttpHeaderResult {
}
