package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 删除收藏文章
 */
public class DeleteCollectionResult extends BaseHttpHeaderResult {
}
