/*
 * Add-to-bookshelf reply; code, memo and ok flag all come from BaseHttpHeaderResult.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 说明 : 添加书架
 * 
 */
public class AddBookShelfResult extends BaseHttpHeaderResult {
    public AddBookShelfResult() {
        super();
    }
}
