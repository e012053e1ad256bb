/*
 * Display data with no fields, returned by the password-recovery binding.
 */
package com.garvolix.osword.model;

public class ForgotPwdData {
    
}
