package com.garvolix.osword.config;

import android.os.Environment;

import java.io.File;

/**
 * Debug config
 */
public interface DebugConfig {
    /** if debug mode **/
    boolean DEBUG = false;
    /** epub test path **/
    String EPUB_TEST_PATH = Environment.getExternalStorageDirectory()
            + File.separator
            + "test.epub";
    /** voice test path **/
    String VOICE_TEST_PATH = Environment.getExternalStorageDirectory()
            + File.separator
            + "voice01.mp3";
}
