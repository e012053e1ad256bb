/*
 * Checks the reader's screens under Robolectric against one epub bundled in the app's assets,
 * which is copied to the cache directory under other names to act as downloaded chapters. The
 * tests open CoreReadActivity through its custom VIEW action and drive TocMarkActivity's bookmark
 * and contents tabs using bookmarks saved on a BookCollectionShadow. Another test closes that
 * screen while its bookmark loader is held back. The last two check how PopGalleryAdapter reuses a
 * row and run WelcomeActivity twice.
 */
package com.pelnoria.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelnoria.reader.R;
import com.pelnoria.reader.adapter.PopGalleryAdapter;
import com.pelnoria.reader.database.BookProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.SerializerUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
	private static final String BOOK = "books/lamp_by_the_river.epub";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the whole asset, closing the stream even when reading fails.
	 */
	private byte[] bundled() throws Exception {
		InputStream in = app.getAssets().open(BOOK);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** A downloaded chapter: the bundled book under another name. */
	private File chapter(String name) throws Exception {
		// Same bytes as the bundled book, written to the cache directory; a file already there
		// under that name is overwritten.
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(bundled());
		out.close();
		return file;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void viewIntentOpensReaderOnTheChapterAndItsContents() throws Exception {
		File chapter = chapter("1.epub");
		// The custom action with a file Uri must resolve, through the app's manifest, to
		// CoreReadActivity.
		Intent view = new Intent("android.easyreader.action.VIEW", Uri.fromFile(chapter));
		assertEquals(CoreReadActivity.class.getName(),
				app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

		CoreReadActivity reader = Robolectric.buildActivity(CoreReadActivity.class, view).setup().get();
		assertEquals("The Lamp by the River", text(reader, R.id.read_book_name_tv));
		// The reader opens with the book's title and its opening text on screen.
		assertTrue(text(reader, R.id.main_view).startsWith("At the bend of the river"));

		reader.findViewById(R.id.read_book_toc_tv).performClick();
		// Tapping contents starts TocMarkActivity with the book and the current place serialized
		// as extras; paragraph 0 means reading has not moved yet.
		Intent toc = shadowOf(reader).getNextStartedActivity();
		assertEquals(TocMarkActivity.class.getName(), toc.getComponent().getClassName());
		assertEquals(chapter.getPath(), SerializerUtil.deserializeBook(toc.getStringExtra("esayreader.book")).getPath());
		assertEquals(0, SerializerUtil.deserializeBookmark(toc.getStringExtra("esayreader.bookmark")).getParagraph());
	}

	@Test
	public void tocMarkListsAndSavesBookmarksOpensOneAndShowsContents() throws Exception {
		Book book = new Book(chapter("2.epub").getPath());
		BookCollectionShadow collection = new BookCollectionShadow();
		// Twenty bookmarks at paragraph 1 are saved before the screen opens.
		for (int i = 0; i < 20; i++) {
			collection.saveBookmark(new Bookmark(book, 1, "mark " + i));
		}
		Intent intent = new Intent(app, TocMarkActivity.class)
				.putExtra("esayreader.book", SerializerUtil.serialize(book))
				.putExtra("esayreader.bookmark", SerializerUtil.serialize(new Bookmark(book, 3, "current")));
		ActivityController<TocMarkActivity> screen = Robolectric.buildActivity(TocMarkActivity.class, intent).setup();
		TocMarkActivity activity = screen.get();
		MarkFragment marks = (MarkFragment) activity.getFragmentManager().findFragmentByTag("mark");
		// The marks load off the main thread, so this polls up to 500 times, 10 ms apart, idling
		// the main looper so the adapter can be set.
		for (int i = 0; i < 500 && marks.getListAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// two pages of 20: the saved ones, then the current place passed in, now saved too
		ListAdapter rows = marks.getListAdapter();
		assertEquals(21, rows.getCount());
		// The 20 saved rows fill positions 0 to 19, so the place passed in lands at row 20.
		assertEquals("current", rows.getItem(20));

		// Opening row 20 starts the reader at that bookmark; the text shown must begin with a
		// passage other than the book's first line.
		marks.getListView().performItemClick(null, 20, 20);
		Intent read = shadowOf(activity).getNextStartedActivity();
		CoreReadActivity reader = Robolectric.buildActivity(CoreReadActivity.class, read).setup().get();
		assertTrue(text(reader, R.id.main_view).startsWith("The ferryman swept the step"));

		activity.findViewById(R.id.toc_tab_rb).performClick();
		// Idling lets the tab switch's fragment change take effect before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		ListFragment toc = (ListFragment) activity.getFragmentManager().findFragmentByTag("toc");
		assertTrue(toc.isVisible() && marks.isHidden());
		// Row 1 of the contents holds the second chapter's title.
		assertEquals("2. Morning", toc.getListAdapter().getItem(1));

		// recreated (say on rotation), the screen keeps its one bookmark list
		int lists = 0;
		// recreate() brings the fragments back from saved state; a second MarkFragment would mean
		// one was added again on top of the restored one.
		for (Fragment fragment : screen.recreate().get().getFragmentManager().getFragments()) {
			lists += fragment instanceof MarkFragment ? 1 : 0;
		}
		assertEquals(1, lists);
	}

	@Test
	public void leavingTheBookmarksWhileTheyLoadIsNoCrash() throws Exception {
		// Reflection reaches the static ourBookmarks object so the test can hold its monitor.
		Field bookmarks = BookCollectionShadow.class.getDeclaredField("ourBookmarks");
		bookmarks.setAccessible(true);
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Any thread's uncaught exception is recorded instead of ending the run; the handler is
		// cleared again once the loader has finished.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		Intent intent = new Intent(app, TocMarkActivity.class)
				.putExtra("esayreader.book", SerializerUtil.serialize(new Book(chapter("3.epub").getPath())));
		Thread loader = null;
		synchronized (bookmarks.get(null)) { // the loader waits for the bookmarks until the screen is gone
			ActivityController<TocMarkActivity> screen = Robolectric.buildActivity(TocMarkActivity.class, intent).setup();
			// Spins, with no time limit, until some thread's stack trace mentions MarkFragment;
			// that thread is taken to be the loader.
			while (loader == null) {
				for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
					if (Arrays.toString(thread.getValue()).contains(MarkFragment.class.getName())) {
						loader = thread.getKey();
					}
				}
			}
			// The screen is torn down while the loader is still held, so the loader's result comes
			// after the screen is gone.
			screen.pause().stop().destroy();
		}
		// Leaving the synchronized block frees the loader; join waits for it to end, and idling
		// then runs anything it posted to the main thread.
		loader.join();
		Thread.setDefaultUncaughtExceptionHandler(null);
		shadowOf(Looper.getMainLooper()).idle();
		// Equal to an empty list only if no thread crashed.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void wallpaperGalleryMarksOnlyTheChosenItem() {
		// Builds row 0, then builds it again after the chosen index is set to -1, passing the
		// first row back for reuse.
		PopGalleryAdapter gallery = new PopGalleryAdapter(app, "books", null, BOOK);
		View row = gallery.getView(0, null, null);
		gallery.setUserIndex(-1);
		// Index -1 chooses no item, so the reused row must hide its mark.
		assertEquals(View.GONE, gallery.getView(0, row, null).findViewById(R.id.bgSelectIcon).getVisibility());
	}

	@Test
	public void welcomeCopiesTheBundledBookAndRegistersItOnce() throws Exception {
		// The first launch does the copy; the second must already be finishing after onCreate.
		Robolectric.buildActivity(WelcomeActivity.class).create();
		assertTrue(Robolectric.buildActivity(WelcomeActivity.class).create().get().isFinishing());

		// The copy keeps the asset's file name in the books directory and its full length.
		File copy = new File(Paths.BooksDirectoryOption().getValue(), "lamp_by_the_river.epub");
		assertEquals(bundled().length, copy.length());
		Cursor rows = app.getContentResolver().query(BookProvider.BOOK_INFO_URI, null, null, null, null);
		// Two launches, one row: the book is registered once, under the copy's absolute path.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(copy.getAbsolutePath(), rows.getString(rows.getColumnIndex("book_path")));
		rows.close();
	}
}
