/*
 * Empty display type with no fields, returned by the share-platform binding.
 */
package com.garvolix.osword.model;

public class SharePlatData {

}
