/*
 * Click-count reply; code, memo and ok flag are inherited.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

public class AddClickCountResult extends BaseHttpHeaderResult {
    public AddClickCountResult() {
        super();
    }
}
