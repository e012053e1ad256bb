/*
 * Add-to-collection reply; code, memo and ok flag all come from BaseHttpHeaderResult.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 说明 : 添加收藏 返回结果集
 * 
 */
public class AddCollectionResult extends BaseHttpHeaderResult {
    public AddCollectionResult() {
        super();
    }

}
