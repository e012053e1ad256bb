/*
 * Calls each network command the way the screens do: builds it from a RequestParameters map,
 * attaches the matching Complete made with a main-looper Handler and two Probe runnables, executes
 * it, and pumps the main looper until one probe runs. The success probe keeps the parsed model its
 * binding shows, which the tests compare with the server's fixed data; the failure probe keeps the
 * server's memo. The account and user tests chain calls, so later commands depend on the account,
 * uid or reset code an earlier one produced. A separate test hands bodies straight to
 * invokeComplete to check that malformed replies reach the failure runnable.
 */
package com.garvolix.osword.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.BSRankListData;
import com.garvolix.osword.model.BSSeriesDetailData;
import com.garvolix.osword.model.BSSeriesListData;
import com.garvolix.osword.model.BSVoiceListData;
import com.garvolix.osword.model.BookStoreListData;
import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.model.GetBookShelfListData;
import com.garvolix.osword.model.GetCollectionListData;
import com.garvolix.osword.model.GetMsgListData;
import com.garvolix.osword.model.HomeArticleListData;
import com.garvolix.osword.model.LinkListData;
import com.garvolix.osword.model.LoginData;
import com.garvolix.osword.model.OtherPlatformLoginData;
import com.garvolix.osword.model.SearchResultData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J4: each command, executed as the screens execute it, reaches the backend's stand-in and its
 * parsed reply reaches the success runnable, or, refused, the failure runnable with the memo.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

	/** A Complete's constructor, as the screens call it. */
	private interface Completes {
		/**
		 * Matches the shape of every Complete constructor used here, so references such as
		 * RegisterHttpComplete::new fit; the tests always pass true as the flag.
		 */
		ICompleteListener make(Context context, Handler handler, RefreshUiRunnable success, RefreshUiRunnable fail,
				boolean flag);
	}

	/** Keeps what its binding shows when it runs. */
	private static class Probe extends AbsBaseRefreshUiRunnable<IModelBinding<?, ?>> {
		/**
		 * Set when the posted runnable executes; the polling loop and failsOn both read it.
		 */
		boolean ran;
		Object shown;

		@Override
		public void run() {
			ran = true;
			// Reads what the Complete bound before posting: the parsed model on success, the memo
			// on failure, as the wrong-password check shows.
			shown = getBinding().getDisplayData();
		}
	}

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Random per instance, and JUnit makes a new instance per test, so registration never meets an
	 * existing account.
	 */
	private final String mEmail = UUID.randomUUID() + "@example.com";

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void accountCommands() throws Exception {
		// Registers with an empty check code, which the server must accept.
		ok(RegisterCommand.create(mContext, params("username", mEmail, "password", "pw1", "checkcode", "")),
				RegisterHttpComplete::new);
		assertEquals(mEmail, this.<LoginData>ok(LoginCommand.create(mContext, params("username", mEmail, "password",
				"pw1")), LoginHttpComplete::new).getEmail());
		// With success false, run returns the failure probe's data, here the refusal memo.
		assertEquals("Wrong user name or password", run(LoginCommand.create(mContext, params("username", mEmail,
				"password", "wrong")), LoginHttpComplete::new, false));

		ok(ForgotPasswordCmd.create(mContext, params("email", mEmail)), ForgotPasswordComplete::new);
		List<String> outbox = Files.readAllLines(Paths.get(System.getProperty("osword.outbox", "target/outbox.txt")));
		String code = outbox.stream().filter(line -> line.startsWith("to=" + mEmail + " ")).reduce((a, b) -> b).get()
				.replaceAll(".*code=", "");
		// Resets with the mailed code; the login with pw2 just after proves the new password is in
		// force.
		ok(ResetPasswdCommand.create(mContext, params("username", mEmail, "password", "pw2", "type", "email",
				"checkcode", code)), ResetPasswdHttpComplete::new);
		ok(LoginCommand.create(mContext, params("username", mEmail, "password", "pw2")), LoginHttpComplete::new);

		// The unique address doubles as the open id, so each run signs in a new third-party
		// account.
		OtherPlatformLoginData other = ok(OtherPlatformLoginCmd.create(mContext, params("openId", mEmail, "platform",
				"QQ", "username", "Q", "header", "h")), OtherPlatformLoginComplete::new);
		assertEquals("QQ", other.getPlatform());
	}

	@Test
	public void contentCommands() throws Exception {
		assertEquals("a3", this.<HomeArticleListData>ok(HomeArticleListCmd.create(mContext, params("num", "5")),
				HomeArticleListComplete::new).getDataList().get(0).getArticleId());
		assertEquals("ad1", this.<GetAdvListData>ok(GetAdvListCmd.create(mContext, params("num", "5")),
				GetAdvListComplete::new).getDataList().get(0).getAdvId());
		ArticleDetailData detail = ok(GetArticleDetailCmd.create(mContext, params("uuid", "a1", "flag", "1",
				"pageNum", "1", "numPerPage", "20")), GetArticleDetailComplete::new);
		assertEquals(2, detail.getChapterList().size());
		// Chapter media paths come back as absolute URLs on the server named by the osword.server
		// property.
		assertTrue(detail.getChapterList().get(0).getVideoPath().startsWith(System.getProperty("osword.server")));
		assertEquals("a4", this.<BSRankListData>ok(BSRankListCmd.create(mContext, params("rankingId", "1", "pageNum",
				"1", "numPerPage", "20")), BSRankListComplete::new).getDataList().get(0).getBookId());
		assertEquals("a3", this.<BookStoreListData>ok(BookStoreListCmd.create(mContext, params("labelId", "3",
				"pageNum", "1", "numPerPage", "20")), BookStoreListComplete::new).getDataList().get(0).getBookId());
		assertEquals("a5", this.<BSVoiceListData>ok(BSVoiceListCmd.create(mContext, params("voiceType", "1",
				"pageNum", "1", "numPerPage", "20")), BSVoiceListComplete::new).getDataList().get(0).getBookId());
		assertEquals("s1", this.<BSSeriesListData>ok(BSSeriesListCmd.create(mContext, params()),
				BSSeriesListComplete::new).getDataList().get(0).getSeriesId());
		assertEquals("a3", this.<BSSeriesDetailData>ok(BSSeriesDetailCmd.create(mContext, params("uuid", "s2",
				"pageNum", "1", "numPerPage", "20")), BSSeriesDetailComplete::new).getDataList().get(0).getBookId());
		assertEquals("a3", this.<SearchResultData>ok(SearchResultListCmd.create(mContext, params("word", "harrow",
				"page", "1", "num", "20")), SearchResultListComplete::new).getDataList().get(0).getArticleId());
		assertEquals("m1", this.<GetMsgListData>ok(GetMsgListCmd.create(mContext, params("num", "20", "page", "1")),
				GetMsgListComplete::new).getToday().get(0).getMsgId());
		// Only success is checked; the reply's content is not inspected.
		ok(IsNewMsgCmd.create(mContext, params("createTime", "2000-01-01 00:00:00")), IsNewMsgComplete::new);
		assertTrue(this.<LinkListData>ok(LinkListCmd.create(mContext, params("num", "20")), LinkListComplete::new)
				.getDataList().get(0).getUrl().startsWith(System.getProperty("osword.links")));
	}

	@Test
	public void userCommands() throws Exception {
		ok(RegisterCommand.create(mContext, params("username", mEmail, "password", "pw1", "checkcode", "")),
				RegisterHttpComplete::new);
		// The uid from the login reply ties the shelf and collection calls below to this fresh
		// account.
		String uid = this.<LoginData>ok(LoginCommand.create(mContext, params("username", mEmail, "password", "pw1")),
				LoginHttpComplete::new).getUuid();

		ok(AddBookShelfCmd.create(mContext, params("articleId", "a2", "userId", uid)), AddBookShelfComplete::new);
		assertEquals("a2", this.<GetBookShelfListData>ok(GetBookShelfListCmd.create(mContext, params("userId", uid,
				"pageNum", "1", "numPerPage", "20")), GetBookShelfListComplete::new).getDataList().get(0).getArticleId());
		// Deleting from the shelf passes the article id as uuid, unlike the add, which names it
		// articleId.
		ok(DeleteBookShelfCmd.create(mContext, params("uuid", "a2", "userId", uid)), DeleteBookShelfComplete::new);

		ok(AddCollectionCmd.create(mContext, params("uuid", "a1", "userId", uid, "flag", "1")),
				AddCollectionComplete::new);
		GetCollectionListData.CollectionData collected = this.<GetCollectionListData>ok(GetCollectionListCmd.create(
				mContext, params("flag", "1", "userId", uid)), GetCollectionListComplete::new).getDataList().get(0);
		assertEquals("a1", collected.getArticleId());
		// Deleting a collection takes the collection id from the list reply, not the article id.
		ok(DeleteCollectionCmd.create(mContext, params("uuid", collected.getCollectionId())),
				DeleteCollectionComplete::new);

		ok(AddClickCountCmd.create(mContext, params("uuid", "a6", "flag", "0")), AddClickCountComplete::new);
		// The unique address is sent as the device id.
		ok(AddPraiseCmd.create(mContext, params("fkId", "a6", "classification", "0", "deviceId", mEmail)),
				AddPraiseComplete::new);
		ok(SharePlatCmd.create(mContext, params("articleId", "a6")), SharePlatComplete::new);
		ok(FeedBackCmd.create(mContext, params("content", "More voice books", "contact", mEmail)),
				FeedBackComplete::new);
		// m5, the oldest message, is the one tests delete
		ok(DeleteMsgCmd.create(mContext, params("uuid", "m5")), DeleteMsgComplete::new);
	}

	@Test
	public void aReplyNotJsonEmptyOrWithoutCodeReachesTheFailureRunnable() {
		// Covers a non-JSON body, an empty body and a JSON body with a memo but no code.
		for (String body : new String[] { "Bad Gateway", "", "{\"memo\":\"busy\"}" }) {
			// The parameters stay empty because these commands are never executed; only their
			// Complete parses the body.
			assertTrue(body, failsOn(AddBookShelfCmd.create(mContext, params()), AddBookShelfComplete::new, body));
			assertTrue(body, failsOn(SharePlatCmd.create(mContext, params()), SharePlatComplete::new, body));
		}
	}

	/** Hands cmd's Complete a reply body as the response handler does; true if only the failure runnable ran. */
	private boolean failsOn(HttpCommand cmd, Completes completes, String body) {
		Probe ok = new Probe();
		Probe fail = new Probe();
		// The Handler binds to the test thread's looper, which under Robolectric is the main
		// looper idled below.
		cmd.setCompleteListener(completes.make(mContext, new Handler(), ok, fail, true));
		// Marked as an HTTP success so the body alone, not a transport error, decides which
		// runnable runs.
		cmd.invokeComplete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS, body));
		// Runs whatever the Complete posted, so the probes' flags are set before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		return fail.ran && !ok.ran;
	}

	@SuppressWarnings("unchecked")
	private <T> T ok(HttpCommand cmd, Completes completes) throws InterruptedException {
		// The cast is unchecked; a wrong T surfaces as a ClassCastException where the caller uses
		// the result.
		return (T) run(cmd, completes, true);
	}

	/** Executes cmd with a main-looper Handler; returns what the runnable that ran shows, failing if it is the other. */
	private Object run(HttpCommand cmd, Completes completes, boolean success) throws InterruptedException {
		Probe ok = new Probe();
		Probe fail = new Probe();
		cmd.setCompleteListener(completes.make(mContext, new Handler(), ok, fail, true));
		// The result is awaited by the loop below rather than here.
		cmd.execute();
		// Up to 500 turns of a 10 ms sleep, about five seconds, idling the main looper each turn
		// so a posted runnable can run; if neither has run by then, the assertion fails.
		for (int i = 0; i < 500 && !ok.ran && !fail.ran; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The message carries the failure memo, so a refused call shows the server's reason.
		assertTrue(cmd.getClass().getSimpleName() + ": " + fail.shown, success ? ok.ran : fail.ran);
		return success ? ok.shown : fail.shown;
	}

	private static RequestParameters params(String... keysAndValues) {
		RequestParameters params = new RequestParameters();
		// Pairs each key with the value after it, so the arguments must come in even number or the
		// last key's lookup runs past the end.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}
}
