/*
 * Praise reply; code, memo and ok flag are inherited.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

/**
 * 说明 : 点赞返回结果集
 * 
 */
public class AddPraiseResult extends BaseHttpHeaderResult {
    public AddPraiseResult() {
        super();
    }
}
