/*
 * Runs the Mine tab and the screens it leads to against TestServer, with small helpers that switch
 * MainActivity to the tab, read the class of the next started activity and click a list row. Some
 * tests first seed state through PreferenceConfig, a direct collection request or a file in the
 * cache, then build the screen and check what it shows. Adapter tests call MessageListAdapter and
 * the settings adapter directly to check how pages merge and where the push toggle lives. Every
 * test begins from TestApp.reset() and a started TestServer.
 */
package com.garvolix.osword.tab.mine;

import static com.garvolix.osword.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.login.LoginActivity;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.model.GetMsgListData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.request.AddCollectionCmd;
import com.garvolix.osword.network.request.AddCollectionComplete;
import com.garvolix.osword.tab.mine.setting.FeedBackActivity;
import com.garvolix.osword.tab.mine.setting.SettingActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J19, J24-J26: the Mine tab and the screens it opens, on the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * The Robolectric application context, used for preferences, requests and the cache directory.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** MainActivity on its Mine tab; returns the tab's fragment. */
	private Fragment mineTab(MainActivity main) throws Exception {
		((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
		// The login button exists only once the tab's fragment has inflated its view, so it marks
		// the tab as ready.
		waitFor(() -> main.findViewById(R.id.login_btn) != null);
		return main.getSupportFragmentManager().findFragmentById(R.id.main_add_fragments_layout);
	}

	private static String next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next one
		// started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void clickRow(ListView list, int position) {
		// Passes no view but takes the id from the adapter, so listeners get the row's real id.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	@Test
	public void mineTabOpensItsScreensAndShowsTheUsersNameAfterALogin() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment mine = mineTab(main);
		ListView list = (ListView) mine.getView().findViewById(R.id.listview);
		mine.getView().findViewById(R.id.collection_layout).performClick();
		assertEquals(CollectionActivity.class.getName(), next(main));
		mine.getView().findViewById(R.id.submit_layout).performClick();
		assertEquals(ContributeActivity.class.getName(), next(main));
		clickRow(list, 1);
		assertEquals(MessageActivity.class.getName(), next(main));
		clickRow(list, 2);
		assertEquals(SettingActivity.class.getName(), next(main));

		View loginBtn = mine.getView().findViewById(R.id.login_btn);
		assertEquals(View.VISIBLE, loginBtn.getVisibility());
		loginBtn.performClick();
		// The login intent is kept and used to build the real LoginActivity.
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		waitFor(() -> login.findViewById(R.id.btn_login) != null);
		((EditText) login.findViewById(R.id.id_et)).setText("reader@example.com");
		((EditText) login.findViewById(R.id.pwd_et)).setText("reader1");
		login.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen; the intent it starts reopens MainActivity.
		waitFor(login::isFinishing);

		MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		View header = mineTab(again).getView();
		// After login the button is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, header.findViewById(R.id.login_btn).getVisibility());
		assertEquals("reader@example.com", ((TextView) header.findViewById(R.id.mobile_tv)).getText().toString());
	}

	@Test
	public void messagesShowGroupedAndATapLoadsThatMessagesPage() throws Exception {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) messages.findViewById(R.id.listview);
		MessageListAdapter adapter = (MessageListAdapter) list.getExpandableListAdapter();
		// The message list fills asynchronously, hence the wait for three groups.
		waitFor(() -> adapter.getGroupCount() == 3);
		assertEquals(Arrays.asList("Today", "Yesterday", "Earlier"), adapter.getGroupList());
		assertEquals(2, adapter.getChildrenCount(0));
		assertTrue(list.isGroupExpanded(2));

		// performItemClick takes a flat list position, so the packed position of child 0 in group
		// 1 is converted first.
		long child = ExpandableListView.getPackedPositionForChild(1, 0);
		list.performItemClick(null, list.getFlatListPosition(child), 0);
		Intent open = shadowOf(messages).getNextStartedActivity();
		assertEquals("Weekend reading", open.getStringExtra(MsgDetailActivity.INTENT_MSG_TITLE));
		MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
		// The message page URL is the osword.server address followed by /app/message/ and the
		// message id.
		assertEquals(System.getProperty("osword.server") + "/app/message/m3",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void aCollectedArticleShowsUnderItsTabAndOpens() throws Exception {
		// A one-element array lets the anonymous runnable set a flag that the lambda below can
		// read.
		final boolean[] done = { false };
		AbsBaseRefreshUiRunnable end = new AbsBaseRefreshUiRunnable() {
			@Override
			public void run() {
				done[0] = true;
			}
		};
		RequestParameters params = new RequestParameters();
		params.put("uuid", "a2");
		params.put("userId", "u2");
		params.put("flag", "0");
		HttpCommand add = AddCollectionCmd.create(app, params);
		// end is given for both runnable arguments, so done turns true whichever of them runs.
		add.setCompleteListener(new AddCollectionComplete(app, new Handler(), end, end, true));
		add.execute();
		waitFor(() -> done[0]);
		// Login and uid u2 are set after the add, so the collection screen lists u2's collections.
		PreferenceConfig.getInstance(app).setLogin(true);
		PreferenceConfig.getInstance(app).setUid("u2");

		CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ViewPager pager = (ViewPager) collections.findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) collections.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("Voice", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Stories", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		// Tapping the second tab selects pager page 1.
		assertEquals(1, pager.getCurrentItem());
		// instantiateItem returns the page's existing fragment, giving access to its list.
		Fragment articles = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		ListView list = ((PullToRefreshListView) articles.getView().findViewById(R.id.content_listview))
				.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("Nine Minutes Past", ((CollectionAdapter) list.getAdapter()).getItem(0).getArticleTitle());
		clickRow(list, 0);
		Intent open = shadowOf(collections).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("a2", open.getStringExtra("intent_article_id"));
	}

	@Test
	public void settingsClearTheCacheSendFeedbackAndLogOut() throws Exception {
		// A 4096-byte file in the image loader's cache directory under epub makes the cache size
		// read 4KB: 4096 / 1024 = 4.
		File cached = new File(StorageUtils.getCacheDirectory(app), "epub/a1/1.epub");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[4096]);
		PreferenceConfig.getInstance(app).setLogin(true);
		PreferenceConfig.getInstance(app).setUserName("reader@example.com");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.listview);
		assertEquals("4KB", ((SettingItem) list.getAdapter().getItem(1)).getContent());
		// Clicking the cache row clears the cache, and the row's content drops to 0KB.
		clickRow(list, 1);
		assertEquals("0KB", ((SettingItem) list.getAdapter().getItem(1)).getContent());

		clickRow(list, 2);
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		View send = feedback.findViewById(R.id.title_right_tv);
		// Sending with no content gives the content toast; with content but no contact, the
		// contact toast; with both, a success toast and the screen finishes.
		send.performClick();
		assertEquals(feedback.getString(R.string.toast_feedback_content), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et)).setText("More voice books, please");
		send.performClick();
		assertEquals(feedback.getString(R.string.toast_feedback_contact), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.contact)).setText("reader@example.com");
		send.performClick();
		waitFor(feedback::isFinishing);
		assertEquals(feedback.getString(R.string.toast_feedback_success), ShadowToast.getTextOfLatestToast());

		// A controller is kept so that pause and resume can be run after logout.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		View header = mineTab(main.get()).getView();
		// Logged in, the Mine header hides the login button.
		assertEquals(View.INVISIBLE, header.findViewById(R.id.login_btn).getVisibility());
		settings.findViewById(R.id.logout_btn).performClick();
		assertTrue(settings.isFinishing());
		// After logout, pausing and resuming MainActivity makes the header show the login button
		// again.
		main.pause().resume();
		assertEquals(View.VISIBLE, header.findViewById(R.id.login_btn).getVisibility());
	}

	@Test
	public void aLaterMessagePageKeepsTheSectionsLoadedBefore() throws Exception {
		MessageListAdapter adapter = new MessageListAdapter(app);
		GetMsgListData first = new GetMsgListData();
		first.setToday(Arrays.asList(new GetMsgListData.MsgItemData()));
		first.setHistory(Arrays.asList(new GetMsgListData.MsgItemData()));
		// true starts the list with the first page; false adds a later page. Its history items
		// join the existing Earlier group, giving that group 2 children at index 1.
		adapter.notifyDataSetChanged(true, first);
		GetMsgListData more = new GetMsgListData();
		more.setHistory(Arrays.asList(new GetMsgListData.MsgItemData()));
		adapter.notifyDataSetChanged(false, more);
		assertEquals(Arrays.asList("Today", "Earlier"), adapter.getGroupList());
		assertEquals(2, adapter.getChildrenCount(1));
	}

	@Test
	public void thePushToggleShowsOnceInAReusedRowAndMovesToANewOne() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.listview);
		View row = list.getAdapter().getView(0, null, list);
		clickRow(list, 1);
		// The first row view, reused after the cache row click, still holds exactly one push
		// toggle.
		ViewGroup toggles = (ViewGroup) list.getAdapter().getView(0, row, list).findViewById(R.id.controller_layout);
		assertEquals(1, toggles.getChildCount());
		// Building a new row for position 0 moves the toggle there and leaves the reused row with
		// none.
		View other = list.getAdapter().getView(0, null, list);
		assertEquals(0, toggles.getChildCount());
		assertEquals(1, ((ViewGroup) other.findViewById(R.id.controller_layout)).getChildCount());
	}
}
