/*
 * Empty display type with no fields, returned by the password-reset binding.
 */
package com.garvolix.osword.model;

public class ResetPasswdData {

}
