package com.garvolix.osword;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
