package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

/**
 * Stand-in for the e-book engine's Application base, which can't be had here: a plain
 * Application.
 */
public class ZLAndroidApplication extends Application {

}
