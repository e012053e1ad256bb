/*
 * Empty display type with no fields, returned by the new-message binding.
 */
package com.garvolix.osword.model;

public class IsNewMsgData {
}
