/*
 * Exercises the article detail screen under Robolectric against the test server and the app
 * database. It covers loading an article and its chapters online and then offline from what was
 * stored, downloading a chapter and opening it in the reader, shelving, collecting, praising and
 * sharing, and the offline case with nothing cached. Each test first resets the app's singletons
 * and starts the server, so they are built again for this test's context. Network waits go through
 * waitFor, which runs the main looper until a condition holds.
 */
package com.garvolix.osword.articledetail;

import static com.garvolix.osword.TestApp.noting;
import static com.garvolix.osword.TestApp.waitFor;
import static com.garvolix.osword.tab.main.HomeTest.dbColumn;
import static com.garvolix.osword.tab.main.HomeTest.serverArticle;
import static com.garvolix.osword.tab.main.HomeTest.serverList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.db.runnable.QueryArticleDetail;
import com.garvolix.osword.db.runnable.UpdateCollection;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.weight.SharedDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the detail of an article and waits until its chapters are listed. */
	private ArticleDetailActivity open(String articleId, int chapters) throws Exception {
		Intent intent = new Intent(app, ArticleDetailActivity.class);
		intent.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, articleId);
		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.chapter_listview);
		// The chapter list has one row more than there are chapters, so a1 with 3 chapters is
		// ready at 4 rows.
		waitFor(() -> list.getAdapter().getCount() == 1 + chapters);
		return detail;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void detailShowsTheArticleAndItsChaptersFromTheServerOrOfflineFromTheDb() throws Exception {
		// The click count is read before opening, since opening the detail reports one hot click
		// to the server.
		int clicks = serverArticle("a1", "articleHotClick").getAsInt();
		ArticleDetailActivity detail = open("a1", 3);
		assertEquals("The Lantern at Gull Point", text(detail, R.id.article_name_tv));
		assertEquals("Author: Ines Marlow", text(detail, R.id.author_tv));
		ListView list = (ListView) detail.findViewById(R.id.chapter_listview);
		assertEquals("Ninety-Two Steps", text(list.getAdapter().getView(2, null, list), R.id.chapter_tv));
		assertEquals(detail.getString(R.string.btn_read), text(detail, R.id.read_btn));
		waitFor(() -> serverArticle("a1", "articleHotClick").getAsInt() == clicks + 1);
		// the brief opens and closes; a1 has voice chapters: the title bar leads to the voice screen
		detail.findViewById(R.id.brief_expand).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.brief_content).getVisibility());
		// The title bar's right button is expected to start the voice screen for the same article
		// id.
		detail.findViewById(R.id.title_right_btn).performClick();
		Intent voice = shadowOf(detail).getNextStartedActivity();
		assertEquals(VoiceDetailActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("a1", voice.getStringExtra(ArticleDetailActivity.INTENT_ARTICLE_ID));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app treats itself as offline, so this second open must fill
		// the screen from the rows the first open stored.
		shadowOf(cm).setActiveNetworkInfo(null);
		detail = open("a1", 3);
		assertEquals("The Lantern at Gull Point", text(detail, R.id.article_name_tv));
		list = (ListView) detail.findViewById(R.id.chapter_listview);
		// Another chapter title from the same stored list shows that the chapters came back
		// offline too.
		assertEquals("The Oil Ledger", text(list.getAdapter().getView(3, null, list), R.id.chapter_tv));
	}

	@Test
	public void chapterTapQueuesItsDownloadThenOpensTheFileInTheReader() throws Exception {
		ArticleDetailActivity detail = open("a2", 1);
		ListView list = (ListView) detail.findViewById(R.id.chapter_listview);
		// The first tap queues one system download, and its destination is the file the reader is
		// later pointed at.
		shadowOf(list).performItemClick(1);
		DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(dm);
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		File epub = new File(request.getDestination().getPath());

		// the system's download: the file arrives, the task ends and completion is broadcast
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			// The request's uri points at the test server, so the bytes come from there.
			Files.copy(in, epub.toPath());
		}
		// Id 0 here and in the broadcast is the id of the one queued request, so the app's
		// receiver matches it to its own download.
		dm.remove(0);
		detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		// The receiver runs on the main looper, so the looper is idled before the row is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The row's new_iv view is gone once the download has completed.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.new_iv).getVisibility());

		// A second tap on the now-present file opens it instead, with the reader's view action and
		// a file uri.
		shadowOf(list).performItemClick(1);
		Intent read = shadowOf(detail).getNextStartedActivity();
		assertEquals("android.easyreader.action.VIEW", read.getAction());
		assertEquals(Uri.fromFile(epub), read.getData());

		// later: the read button continues at that chapter, and a long press deletes the file
		ArticleDetailActivity again = open("a2", 1);
		// The button's text switches asynchronously, so the test waits for it before clicking.
		waitFor(() -> text(again, R.id.read_btn).equals(again.getString(R.string.btn_continue_read)));
		again.findViewById(R.id.read_btn).performClick();
		assertEquals(Uri.fromFile(epub), shadowOf(again).getNextStartedActivity().getData());
		list = (ListView) again.findViewById(R.id.chapter_listview);
		// The long-click listener is called directly on row 1, the downloaded chapter, and the
		// confirm dialog's positive button deletes the file.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the deletion finish before the file is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(epub.exists());
	}

	@Test
	public void shelfCollectAndPraiseReachTheDbAndTheServerAndShareReachesTheShareService() throws Exception {
		// The server's shelf and collect lists are filtered by user u2 below.
		PreferenceConfig.getInstance(app).setUid("u2");
		// A fixed ANDROID_ID, which DeviceUtils.getDeviceId reads, gives this test a known device
		// id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "home-test-detail");
		// The praise count is read before the clicks and compared to one more after.
		int praise = serverArticle("a6", "praiseNumber").getAsInt();
		ArticleDetailActivity detail = open("a6", 1);
		detail.findViewById(R.id.put_shelf_btn).performClick();
		detail.findViewById(R.id.collection_iv).performClick();
		detail.findViewById(R.id.favour_iv).performClick();
		// All three clicks must land in the article's DB row before the server side is checked.
		waitFor(() -> dbColumn(app, "a6", "book_shelf") == 1 && dbColumn(app, "a6", "collection") == 1
				&& dbColumn(app, "a6", "praise_state") == 1);
		// The server must count one more praise and list a6 on both u2's shelf and collection.
		waitFor(() -> serverArticle("a6", "praiseNumber").getAsInt() == praise + 1
				&& serverList("/app/bookshelf/list?userId=u2&numPerPage=50").toString().contains("\"articleId\":\"a6\"")
				&& serverList("/app/collect/list?userId=u2&flag=0").toString().contains("\"articleId\":\"a6\""));

		detail.findViewById(R.id.share_iv).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof SharedDialog && share.isShowing());
		// The logs are cleared, so the first ShareSDK entry read below belongs to this share.
		ShadowLog.clear();
		share.findViewById(R.id.share_qq_btn).performClick();
		// The dialog closes in the same click that shares.
		assertFalse(share.isShowing());
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		// The logged share holds the article's text and a share link ending in its article id.
		assertTrue(shared, shared.contains("Two Coins")
				&& shared.contains("http://share.example:8088/app/openwith/?articleId=a6"));
	}

	@Test
	public void offlineWithNoCachedDetailTheLoadFailsOnceAndTheButtonsDoNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		List<String> calls = new ArrayList<String>();
		// Run directly on the test thread, with no network and nothing stored for a6, the query
		// reports failure exactly once.
		QueryArticleDetail query =
				new QueryArticleDetail(app, noting(calls));
		query.setArticleId("a6");
		query.run();
		assertEquals("[failed]", calls.toString());

		Intent intent = new Intent(app, ArticleDetailActivity.class)
				.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, "a6");
		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
		// The progress view going away marks the end of the failed load.
		waitFor(() -> detail.findViewById(R.id.wait_progress).getVisibility() == View.GONE);
		detail.findViewById(R.id.put_shelf_btn).performClick();
		detail.findViewById(R.id.collection_iv).performClick();
		detail.findViewById(R.id.favour_iv).performClick();
		detail.findViewById(R.id.share_iv).performClick();
		// With no detail loaded the share button opens no dialog, and the other three clicks must
		// not throw.
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void uncollectingStoresAndHandsBackTheArticleAsNotCollected() throws Exception {
		// Opening a6 first stores its row, which the update below then changes.
		open("a6", 1);
		ArticleDetailData data = new ArticleDetailData();
		data.setArticleId("a6");
		data.setCollectionState(true);
		UpdateCollection update = new UpdateCollection(
				app, noting(new ArrayList<String>()));
		update.setData(data);
		update.setCollection(false);
		// run() works on the calling thread, so the row can be read right after.
		update.run();
		assertEquals(0, dbColumn(app, "a6", "collection"));
		// The passed-in data is updated in place as well as the database row.
		assertFalse(data.isCollectionState());
	}

	@Test
	public void aChapterStoredAsNotNewOrMarkedNewReadsBackSoInTheChapterList() {
		ArticleDetailData.ArticleChapterData chapter = new ArticleDetailData.ArticleChapterData();
		chapter.setArticleId("a1");
		chapter.setChapterId("c9");
		// A chapter saved without being marked new reads back as not new, and updateNewChapter
		// then flips the flag.
		DBWork.saveChapter(app, chapter);
		assertFalse(DBWork.getChapterList(app, "a1").get(0).isNew());
		DBWork.updateNewChapter(app, "a1", "c9", true);
		assertTrue(DBWork.getChapterList(app, "a1").get(0).isNew());
	}
}
