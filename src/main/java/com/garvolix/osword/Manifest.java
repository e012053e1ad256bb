/*
 * Holds the app's custom permission name as a string constant for code to refer to.
 */
package com.garvolix.osword;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.garvolix.osword.permission.JPUSH_MESSAGE";
	}
}
