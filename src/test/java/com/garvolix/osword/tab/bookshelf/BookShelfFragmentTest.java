/*
 * Drives the bookshelf tab through Robolectric against TestServer. Helpers put articles on the
 * shelf from their detail screen and mark a chapter read, then open MainActivity on the shelf tab.
 * Tests then compare the list rows and the recent-reads pager with the app's book table and the
 * server's shelf. Saves, uploads and list loads finish off the test thread, so each check polls
 * with waitFor rather than asserting at once. Every test begins from TestApp.reset() and a started
 * TestServer.
 */
package com.garvolix.osword.tab.bookshelf;

import static com.garvolix.osword.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.runnable.QueryBookShelf;
import com.garvolix.osword.db.runnable.QueryRecentlyBookShelf;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.model.GetBookShelfListData.BookShelfData;
import com.garvolix.osword.utils.FileUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {

	/**
	 * The Robolectric application context, used to build intents and to reach preferences, the DB
	 * and the epub cache path.
	 */
	private Context app;
	/**
	 * Set only by openShelf, so tests can read the intents the shelf starts; null until openShelf
	 * has run.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the article's detail and waits until it is loaded from the server and the DB. */
	private ArticleDetailActivity detail(String articleId) throws Exception {
		Intent intent = new Intent(app, ArticleDetailActivity.class).putExtra("intent_article_id", articleId);
		// setup() takes the activity through create, start and resume, so loading begins before
		// the wait below.
		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
		// A click listener on the read button is taken as the sign that the detail has finished
		// loading.
		waitFor(() -> detail.findViewById(R.id.read_btn).hasOnClickListeners());
		return detail;
	}

	private ArticleDetailActivity putOnShelf(String articleId) throws Exception {
		ArticleDetailActivity detail = detail(articleId);
		// The shelf save is asynchronous, so the helper polls until exactly one row for this id
		// has book_shelf=1.
		detail.findViewById(R.id.put_shelf_btn).performClick();
		waitFor(() -> count("book_shelf=1 AND book_id=?", articleId) == 1);
		return detail;
	}

	/** Reads the first chapter, already downloaded, with the detail's read button. */
	private File read(ArticleDetailActivity detail, String articleId) throws Exception {
		// Creating an empty file at the epub cache path puts chapter 1 on disk. createNewFile
		// returns false if the file already exists, so reading the same id twice fails here.
		File epub = FileUtils.getEpubCacheFile(app, articleId, "1");
		assertTrue(epub.createNewFile());
		detail.findViewById(R.id.read_btn).performClick();
		// A finished read shows as read_count exactly 1 with last_chapter set on the article's
		// row.
		waitFor(() -> count("read_count=1 AND last_chapter IS NOT NULL AND book_id=?", articleId) == 1);
		return epub;
	}

	private int count(String selection, String articleId) {
		// The selection carries one ? bound to articleId. The null projection asks for all
		// columns, but only the row count is used.
		Cursor c = DBOperate.getInstance(app).query("sm_osword_book_table", null, selection, new String[] { articleId });
		try {
			return c.getCount();
		} finally {
			// Closed in finally, so the cursor is released even if getCount throws.
			c.close();
		}
	}

	private String serverShelf(String uid) throws Exception {
		// Raw response for page 1, up to 20 entries, of the user's server shelf. Tests search it
		// for a quoted id such as "a1".
		return TestServer.get("/app/bookshelf/list?pageNum=1&numPerPage=20&userId=" + uid);
	}

	private ListView openShelf() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_bookshelf)).setChecked(true);
		// Idling the main looper runs the work posted by the tab switch, so the shelf fragment's
		// views exist before the lookup below.
		shadowOf(Looper.getMainLooper()).idle();
		// The pull-to-refresh wrapper hosts the real ListView whose rows the tests read.
		return ((PullToRefreshListView) main.findViewById(R.id.book_listview)).getRefreshableView();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Skips header views so only shelf rows are cast to BookShelfData. With one header and two
		// books, i takes 1 and 2.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			titles.add(((BookShelfData) list.getItemAtPosition(i)).getArticleTitle());
		}
		return titles;
	}

	@Test
	public void booksPutOnTheShelfShowAndARecentCoverContinuesReading() throws Exception {
		// The uid decides which server shelf putOnShelf's uploads reach and serverShelf reads.
		PreferenceConfig.getInstance(app).setUid("u1");
		putOnShelf("a1");
		ArticleDetailActivity detail = putOnShelf("a2");
		// Both uploads must reach the server before the shelf opens, so the list can be filled
		// from the server's copy.
		waitFor(() -> serverShelf("u1").contains("\"a1\"") && serverShelf("u1").contains("\"a2\""));
		File epub = read(detail, "a2");

		ListView list = openShelf();
		// the server's shelf, newest first (the DB's lists them in the order they were saved)
		waitFor(() -> titles(list).size() >= 2);
		assertEquals(Arrays.asList("Nine Minutes Past", "The Lantern at Gull Point"), titles(list).subList(0, 2));
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		// Only a2 was read, so the recent pager holds a single page.
		assertEquals(1, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		assertEquals("Nine Minutes Past", ((TextView) page.findViewById(R.id.name_tv)).getText().toString());

		// Tapping the recent cover starts a reader intent whose data is the file URI of the epub
		// that read() created.
		page.findViewById(R.id.icon).performClick();
		Intent reader = shadowOf(main).getNextStartedActivity();
		assertEquals("android.easyreader.action.VIEW", reader.getAction());
		assertEquals(Uri.fromFile(epub), reader.getData());
	}

	@Test
	public void longPressTurnsOnDeleteModeAndATapRemovesTheBook() throws Exception {
		PreferenceConfig.getInstance(app).setUid("u2");
		// a book on the shelf, read once, so it is in the recent reads too
		read(putOnShelf("a3"), "a3");
		waitFor(() -> serverShelf("u2").contains("\"a3\""));
		ListView list = openShelf();
		String title = "The Ledger of Harrow Lane";
		waitFor(() -> titles(list).contains(title));
		// titles() drops headers, so the header count is added back to get the ListView position
		// the listeners use. With one header and the title at index 0, row is 1.
		int row = titles(list).indexOf(title) + list.getHeaderViewsCount();

		// The long-press listener is called directly and must return true, meaning it consumed the
		// press.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getItemIdAtPosition(row)));
		// A freshly built row view shows the adapter's state after the long press, with the delete
		// icon visible.
		View rowView = list.getAdapter().getView(row, null, list);
		assertEquals(View.VISIBLE, rowView.findViewById(R.id.del_icon).getVisibility());

		// In delete mode a tap removes the book. The wait covers both the list and the server
		// shelf, and the DB flag is checked after.
		list.performItemClick(rowView, row, list.getItemIdAtPosition(row));
		waitFor(() -> !titles(list).contains(title) && !serverShelf("u2").contains("\"a3\""));
		assertEquals(0, count("book_shelf=1 AND book_id=?", "a3"));
	}

	@Test
	public void emptyShelfShowsTheStoreButtonAndALaterPullLoadsTheShelf() throws Exception {
		// No uid is set, so the shelf loads empty and the empty layout is expected.
		ListView list = openShelf();
		View empty = main.findViewById(R.id.empty_layout);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.wait_btn).performClick();
		assertEquals(BookStoreActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// nobody is logged in, so the server refuses the shelf and the DB's is shown
		putOnShelf("a4");
		((PullToRefreshListView) main.findViewById(R.id.book_listview)).doPullRefreshing(true, 0);
		waitFor(() -> empty.getVisibility() == View.GONE);
		assertEquals(Arrays.asList("Rain on the Tram Line"), titles(list));
	}

	@Test
	public void anEmptyShelfAndAnEmptyRecentListAreReportedOnceAsFailed() throws Exception {
		List<String> calls = new ArrayList<String>();
		// TestApp.noting records each callback of the listener by name, in call order.
		RunnableCompleteListener<List<BookShelfData>> listener = TestApp.noting(calls);
		new QueryBookShelf(app, listener).run();
		new QueryRecentlyBookShelf(app, listener).run();
		// With an empty table, each query reports failure exactly once, giving two entries.
		assertEquals(Arrays.asList("failed", "failed"), calls);
	}

	@Test
	public void closingTheAppBeforeTheShelfLoadsIsNoCrash() throws Exception {
		// A read book gives the recent list a row to load once the tab opens.
		read(putOnShelf("a1"), "a1");
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		((RadioButton) controller.get().findViewById(R.id.rb_bookshelf)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// gone before the first refresh (500 ms later) reads the recent list and its reply comes
		controller.pause().stop().destroy();
		// Advances the looper 2000 ms in 100 ms steps, past the 500 ms refresh. Short real sleeps
		// give background threads time to post their replies. The test passes if nothing throws
		// meanwhile.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
