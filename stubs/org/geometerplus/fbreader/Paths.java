package org.geometerplus.fbreader;

import java.io.File;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

/**
 * Stand-in for the e-book engine's paths settings, which can't be had here: only the books
 * folder, "Books" under the running application's files folder.
 */
public abstract class Paths {

	public static Option BooksDirectoryOption() {
		return new Option(new File(ZLAndroidApplication.Instance().getFilesDir(), "Books").getAbsolutePath());
	}

	public static final class Option {
		private final String myValue;

		Option(String value) {
			myValue = value;
		}

		public String getValue() {
			return myValue;
		}
	}
}
