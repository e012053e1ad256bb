/*
 * Gives the registration reply its own type and adds no fields to BaseHttpHeaderResult.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

public class RegisterResult extends BaseHttpHeaderResult {
}
