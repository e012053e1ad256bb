/*
 * Carries a share-platform reply using only the inherited header fields.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

public class SharePlatResult extends BaseHttpHeaderResult {

}
