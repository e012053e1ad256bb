/*
 * Tests the home tab's article pager, its offline cache, praise and search against TestServer.
 * Public helpers read the server's JSON result lists with Gson and read single columns of the
 * app's book table, so the server count and DB state can be set against what is shown. Private
 * helpers wait for the pager, bring each page on screen and label it by the views it holds. Tests
 * that need another backend change the osword.server system property and restore it in finally.
 */
package com.garvolix.osword.tab.main;

import static com.garvolix.osword.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.db.runnable.QueryHomeArticleList;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.model.HomeArticleListData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** The result list of a GET to the stub server. */
	public static JsonArray serverList(String path) throws Exception {
		// Parses the body as an object and takes its result member as an array. Gson yields null
		// if that member is missing.
		return JsonParser.parseString(TestServer.get(path)).getAsJsonObject().getAsJsonArray("result");
	}

	/** A value of the server's home list entry of an article. */
	public static JsonElement serverArticle(String uuid, String key) throws Exception {
		// Scans the home list of ten entries by uuid. An article not among them fails the test
		// with an AssertionError.
		for (JsonElement a : serverList("/app/article/index?num=10")) {
			if (a.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
				return a.getAsJsonObject().get(key);
			}
		}
		throw new AssertionError("no article " + uuid);
	}

	/** A column of the article's row in the app's database. */
	public static int dbColumn(Context context, String articleId, String column) {
		Cursor c = DBOperate.getInstance(context).query("sm_osword_book_table", new String[] { column },
				"book_id=?", new String[] { articleId });
		try {
			// Returns -1 when no row matches, so a missing article never equals the 0 or 1 flags
			// the tests wait for. Only the first matching row is read.
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	private static ViewPager homePager(MainActivity main) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.article_pager);
		// The adapter fills asynchronously, so this waits until at least one page exists.
		waitFor(() -> pager.getAdapter().getCount() > 0);
		return pager;
	}

	/** The live fragment of a pager page, shown first. */
	private static Fragment page(ViewPager pager, int position) {
		// Moving to the page and idling makes the pager create it first. instantiateItem then
		// hands back that shown fragment, whose view is present.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		return (Fragment) pager.getAdapter().instantiateItem(pager, position);
	}

	/** Each page's title as shown, "ad" for an ad page. */
	private static List<String> pages(ViewPager pager) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View view = page(pager, i).getView();
			TextView name = (TextView) view.findViewById(R.id.name_tv);
			// Article pages carry name_tv and ad pages ads_iv. Anything else is recorded as "?",
			// so an unknown page fails the list comparison.
			shown.add(name != null ? name.getText().toString() : view.findViewById(R.id.ads_iv) != null ? "ad" : "?");
		}
		return shown;
	}

	@Test
	public void homePagerHoldsArticlesAndAdsInTurnAndOfflineTheCachedArticles() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = homePager(main);
		// Online, an ad follows each of the first two articles. Offline, below, only the five
		// cached articles appear.
		assertEquals(Arrays.asList("The Ledger of Harrow Lane", "ad", "The Landlady's Garden", "ad",
				"The Lantern at Gull Point", "Nine Minutes Past", "Rain on the Tram Line"), pages(pager));
		// an article page opens its detail
		page(pager, 0).getView().findViewById(R.id.content_tv).performClick();
		assertEquals("a3", shadowOf(main).getNextStartedActivity()
				.getStringExtra(ArticleDetailActivity.INTENT_ARTICLE_ID));
		// Waits until the home list is cached, with a4 flagged home_show, before the network is
		// removed.
		waitFor(() -> dbColumn(app, "a4", "home_show") == 1);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next MainActivity builds its pager from the cached articles.
		shadowOf(cm).setActiveNetworkInfo(null);
		pager = homePager(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(Arrays.asList("The Ledger of Harrow Lane", "The Landlady's Garden",
				"The Lantern at Gull Point", "Nine Minutes Past", "Rain on the Tram Line"), pages(pager));
	}

	@Test
	public void adsFailingAfterTheArticlesStillShowsTheArticles() throws Exception {
		// a server address under which the article list still answers and the ad request is refused
		String server = System.getProperty("osword.server");
		System.setProperty("osword.server", server + "/app/article/index?to=");
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewPager pager = homePager(main);
			assertEquals(Arrays.asList("The Ledger of Harrow Lane", "The Landlady's Garden",
					"The Lantern at Gull Point", "Nine Minutes Past", "Rain on the Tram Line"), pages(pager));
			// The loading indicator must be dismissed even though the ad request failed.
			assertEquals(View.GONE, main.findViewById(R.id.wait_progress).getVisibility());
			waitFor(() -> dbColumn(app, "a4", "home_show") == 1);
		} finally {
			System.setProperty("osword.server", server);
		}
	}

	@Test
	public void anEmptyArticleListStillShowsTheAds() throws Exception {
		// a server that answers the home list with no articles and the ad list with one ad
		HttpServer ads = HttpServer.create(
				new InetSocketAddress("127.0.0.1", 0), 0);
		ads.createContext("/", ex -> {
			// Tells the two requests apart by method: a GET gets an empty result, any other method
			// the one-ad list.
			byte[] body = ("{\"code\":\"000000\",\"memo\":\"success\",\"result\":" + ("GET".equals(ex.getRequestMethod())
					? "[]}" : "[{\"uuid\":\"ad9\",\"advertisementName\":\"Autumn list\",\"imagePath\":\"\"}]}"))
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		ads.start();
		String server = System.getProperty("osword.server");
		System.setProperty("osword.server", "http://127.0.0.1:" + ads.getAddress().getPort() + "/service");
		try {
			ViewPager pager = homePager(Robolectric.buildActivity(MainActivity.class).setup().get());
			assertEquals(Arrays.asList("ad"), pages(pager));
			// The ad's data reaches its page fragment in the arguments under key_adv.
			assertEquals("Autumn list", ((GetAdvListData.GetAdvData) page(pager, 0)
					.getArguments().getSerializable("key_adv")).getAdvName());
		} finally {
			System.setProperty("osword.server", server);
			// stop(0) closes the server at once, without waiting for open exchanges.
			ads.stop(0);
		}
	}

	@Test
	public void theHomeCacheAnswersOnceWhenEmptyAndKeepsEachArticlesClickCount() {
		List<String> calls = new ArrayList<String>();
		new QueryHomeArticleList(app, TestApp.noting(calls)).run();
		// An empty cache reports failure exactly once.
		assertEquals(Arrays.asList("failed"), calls);

		HomeArticleListData.HomeArticleData article = new HomeArticleListData.HomeArticleData();
		article.setArticleId("a3");
		article.setClickNum(7);
		DBWork.saveHomeArticleList(app, Arrays.asList(article));
		// Saving and reading back through DBWork keeps clickNum: 7 written, 7 read.
		assertEquals(7, DBWork.getHomeArticleList(app).get(0).getClickNum());
	}

	@Test
	public void praiseTapMarksThePagePraisedAndRaisesTheServerCount() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "home-test-praise");
		// The server count is read before any tap, so before + 1 can be checked both on screen and
		// on the server.
		int before = serverArticle("a3", "praiseNumber").getAsInt();
		ViewPager pager = homePager(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Page 0 is a3, the first title in the order the pager test asserts.
		ArticleBriefFragment a3 = (ArticleBriefFragment) page(pager, 0);
		// a3 has voice chapters: its praise counts as a voice praise, as on the detail screens
		assertEquals("1", a3.getPraiseParams().getStringParamsValue("classification"));
		View favour = a3.getView().findViewById(R.id.favour_layout);
		TextView count = (TextView) a3.getView().findViewById(R.id.praise_tv);
		assertEquals(String.valueOf(before), count.getText().toString());

		favour.performClick();
		waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)));
		// Once praised, the layout stops taking clicks, so the count can rise only once.
		assertFalse(favour.isClickable());
		ImageView icon = (ImageView) a3.getView().findViewById(R.id.praise_iv);
		// getCreatedFromResId shows which drawable the icon now holds.
		assertEquals(R.drawable.icon_praise, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The praised state reaches the DB asynchronously.
		waitFor(() -> dbColumn(app, "a3", "praise_state") == 1);
		assertEquals(before + 1, serverArticle("a3", "praiseNumber").getAsInt());
	}

	@Test
	public void searchShowsResultsAndNoMatchShowsTheWayToTheStore() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText word = (EditText) search.findViewById(R.id.search_et);
		TextView button = (TextView) search.findViewById(R.id.search_btn);
		ListView list = (ListView) search.findViewById(R.id.listview);
		View empty = search.findViewById(R.id.empty_layout);

		word.setText("marlow");
		// With text entered the button reads as search; with no text it cancels, as the last check
		// shows.
		assertEquals(search.getString(R.string.btn_search), button.getText().toString());
		button.performClick();
		// Results arrive asynchronously, so this waits for the adapter's two rows.
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("The Lantern at Gull Point", ((TextView) row.findViewById(R.id.book_name_tv)).getText().toString());
		assertEquals(View.GONE, empty.getVisibility());
		shadowOf(list).performItemClick(1);
		assertEquals("a1", shadowOf(search).getNextStartedActivity()
				.getStringExtra(ArticleDetailActivity.INTENT_ARTICLE_ID));

		word.setText("no such words anywhere");
		button.performClick();
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		search.findViewById(R.id.wait_btn).performClick();
		assertEquals(BookStoreActivity.class.getName(),
				shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		// Leaving for the store also finishes the search screen.
		assertTrue(search.isFinishing());

		// empty text: the button cancels
		SearchActivity cancel = Robolectric.buildActivity(SearchActivity.class).setup().get();
		cancel.findViewById(R.id.search_btn).performClick();
		assertTrue(cancel.isFinishing());
	}
}
