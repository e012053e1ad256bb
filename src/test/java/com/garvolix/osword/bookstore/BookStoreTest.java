package com.garvolix.osword.bookstore;

import static com.garvolix.osword.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.articledetail.VoiceDetailActivity;
import com.garvolix.osword.bookstore.model.BookStoreData.StoreType;
import com.garvolix.osword.model.BookBriefData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The book store (J14-J16) on the stub server's data: categories, category tabs, series.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
	}

	/** J14: five categories in the order of StoreType; each opens its screen with its type. */
	@Test
	public void storeCategoriesOpenTheirScreens() {
		BookStoreActivity store = Robolectric.setupActivity(BookStoreActivity.class);
		ListView list = ((PullToRefreshListView) store.findViewById(R.id.listview)).getRefreshableView();
		StoreType[] types = StoreType.values();
		assertEquals(types.length, list.getCount());
		for (int i = 0; i < types.length; i++) {
			list.performItemClick(null, i, i);
			Intent next = shadowOf(store).getNextStartedActivity();
			Class<?> screen = types[i] == StoreType.SERIES ? SeriesActivity.class : BookStoreBriefActivity.class;
			assertEquals(screen.getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getSerializableExtra(BookStoreBriefActivity.INTENT_BS_TYPE));
		}
	}

	/** J15: each category's first tab lists the server's books for it; ranking rows show badges. */
	@Test
	public void categoryTabsListTheServersBooks() throws Exception {
		openFirstTab(StoreType.DETECTIVE, ArticleDetailActivity.class, "a1");
		openFirstTab(StoreType.SOCIETY, ArticleDetailActivity.class, "a4");
		ListView ranks = openFirstTab(StoreType.RANKLIST, ArticleDetailActivity.class,
				"a4", "a2", "a1", "a5", "a3", "a6");
		TextView second = ranks.getChildAt(1).findViewById(R.id.ranking_tv);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals("2", second.getText().toString());
		openFirstTab(StoreType.VOICE, VoiceDetailActivity.class, "a5", "a1");
	}

	/** J16: the series list opens a series, whose rows open the article detail. */
	@Test
	public void seriesOpensItsBooks() throws Exception {
		SeriesActivity series = Robolectric.setupActivity(SeriesActivity.class);
		ListView list = ((PullToRefreshListView) series.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		list.performItemClick(null, 0, 0);
		SeriesDetailActivity detail = Robolectric.buildActivity(SeriesDetailActivity.class,
				shadowOf(series).getNextStartedActivity()).setup().get();
		assertEquals("Coastal Cases", ((TextView) detail.findViewById(R.id.title_middle_tv)).getText().toString());
		ListView books = detail.findViewById(R.id.listview);
		waitFor(() -> books.getCount() == 2);
		books.performItemClick(null, 1, 1);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a2", next.getStringExtra(ArticleDetailActivity.INTENT_ARTICLE_ID));
	}

	/**
	 * J15, J16: a failed list request ends the pull refresh, so a new pull loads the list (the
	 * series list and a ranking tab, whose first two pages each send two requests).
	 */
	@Test
	public void listsCanBePulledAgainAfterAFailedRequest() throws Exception {
		String server = System.getProperty("osword.server");
		System.setProperty("osword.server", server + "/nowhere");
		SeriesActivity series;
		ViewPager pager;
		try {
			series = Robolectric.setupActivity(SeriesActivity.class);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreBriefActivity.class)
					.putExtra(BookStoreBriefActivity.INTENT_BS_TYPE, StoreType.RANKLIST);
			pager = Robolectric.buildActivity(BookStoreBriefActivity.class, intent).setup().get().findViewById(R.id.pager);
			waitFor(() -> ShadowToast.shownToastCount() == 5);
		} finally {
			System.setProperty("osword.server", server);
		}
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		for (View view : new View[] { series.findViewById(R.id.listview), page.getView().findViewById(R.id.content_listview) }) {
			PullToRefreshListView plv = (PullToRefreshListView) view;
			plv.doPullRefreshing(true, 0);
			waitFor(() -> plv.getRefreshableView().getCount() > 0);
		}
	}

	/**
	 * Opens the category's screen, checks that its first tab lists the given books in order (the
	 * first row's badge only on rankings), taps the first row and checks the detail it opens.
	 */
	private ListView openFirstTab(StoreType type, Class<?> detail, String... bookIds) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreBriefActivity.class)
				.putExtra(BookStoreBriefActivity.INTENT_BS_TYPE, type);
		BookStoreBriefActivity activity = Robolectric.buildActivity(BookStoreBriefActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		waitFor(() -> pager.getChildCount() > 0);
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.content_listview))
				.getRefreshableView();
		waitFor(() -> list.getCount() == bookIds.length && list.getChildCount() > 0);
		for (int i = 0; i < bookIds.length; i++) {
			assertEquals(bookIds[i], ((BookBriefData) list.getItemAtPosition(i)).getBookId());
		}
		assertEquals(type == StoreType.RANKLIST ? View.VISIBLE : View.GONE,
				list.getChildAt(0).findViewById(R.id.ranking_tv).getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(detail.getName(), next.getComponent().getClassName());
		assertEquals(bookIds[0], next.getStringExtra(ArticleDetailActivity.INTENT_ARTICLE_ID));
		return list;
	}
}
