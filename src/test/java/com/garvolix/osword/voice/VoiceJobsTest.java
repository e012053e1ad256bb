/*
 * Drives the voice screen and VoiceService end to end under Robolectric, with voice files served
 * by TestServer and their lengths supplied by VoiceHost. setUp gives each test fresh app state, a
 * running server, a started service and a paused choreographer, in that order. play() then opens
 * article a1's voice screen and taps a chapter, and seven of the eight tests go on from there.
 * Time advances only through step(), 50 ms of main-looper time per call, and waitFor() repeats it
 * while work on other threads finishes. Assertions read both the service's state and the screen's
 * play button icon.
 */
package com.garvolix.osword.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.VoiceDetailActivity;
import com.garvolix.osword.base.BaseApplication;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J11-J13: the voice screen and VoiceService on the stub server's voice files. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

	private BaseApplication mApp;
	private VoiceService mService;
	/**
	 * Set only by play(); chapter(), assertPlaying() and the mList reads need play() to have run,
	 * while click() needs only mScreen, which the offline test sets itself.
	 */
	private ActivityController<VoiceDetailActivity> mController;
	private VoiceDetailActivity mScreen;
	private ListView mList;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		// Installed before the service is built and before any chapter plays, so each data source
		// the shadow MediaPlayer gets afterwards is given its real WAV length.
		VoiceHost.install();
		mApp = (BaseApplication) RuntimeEnvironment.getApplication();
		// Builds VoiceService from the start intent the app queued at launch and runs its create
		// and start command, so mService is the instance the tests observe.
		mService = VoiceHost.startService();
		// frames wait for the clock: else each frame moves it, and the seekbar's endless
		// polling never lets the looper idle
		ShadowChoreographer.setPaused(true);
	}

	/** Opens article a1's voice screen (two voice chapters) and taps the chapter at index. */
	private void play(int index) throws Exception {
		Intent intent = new Intent(mApp, VoiceDetailActivity.class)
				.putExtra(VoiceDetailActivity.INTENT_ARTICLE_ID, "a1");
		mController = Robolectric.buildActivity(VoiceDetailActivity.class, intent).setup();
		mScreen = mController.get();
		mList = mScreen.findViewById(R.id.chapter_listview);
		// Three rows: one row ahead of the chapters at position 0, then the two voice chapters, so
		// chapter i sits at position i + 1.
		waitFor(() -> mList.getAdapter().getCount() == 3);
		// The position is index + 1 to step past that first row, while the id argument carries the
		// chapter index itself.
		mList.performItemClick(null, index + 1, index);
		waitFor(mService::isPlayingMusic);
	}

	private ArticleChapterData chapter(int index) {
		return (ArticleChapterData) mList.getItemAtPosition(index + 1);
	}

	private void click(int id) {
		mScreen.findViewById(id).performClick();
		step();
	}

	/** Lets 50 ms pass on the main looper. */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private int playButtonIcon() {
		ImageView button = mScreen.findViewById(R.id.playPauseButton);
		// Reads which drawable resource the button's current image was made from, so the tests can
		// tell voice_play from voice_pause.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private void assertPlaying(int index) throws Exception {
		// Both must hold at once: a playing service whose screen still shows another icon keeps
		// the wait going.
		waitFor(() -> mService.isPlayingMusic() && playButtonIcon() == R.drawable.voice_pause);
		// The service must be playing that chapter's own file and hold its index in the chapter
		// list.
		assertEquals(chapter(index).getVideoPath(), mService.getSourceData().getPlayUrl());
		assertEquals(index, mService.getSourceData().getIndex());
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds, each 50 ms of looper time plus 20 ms of real sleep that gives other
		// threads time to run: about 25 s of looper time and at least 10 s of wall time before the
		// final assert fails.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			step();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	@Test
	public void chapterTapPlaysAndButtonsMove() throws Exception {
		play(1);
		assertPlaying(1);
		assertEquals(View.VISIBLE, mScreen.findViewById(R.id.play_controller).getVisibility());

		// Previous from chapter 1 moves to chapter 0.
		click(R.id.previousButton);
		assertPlaying(0);
		click(R.id.playPauseButton);
		assertFalse(mService.isPlayingMusic());
		assertEquals(R.drawable.voice_play, playButtonIcon());
		// This second press resumes chapter 0 before next moves on to chapter 1.
		click(R.id.playPauseButton);
		click(R.id.nextButton);
		assertPlaying(1);

		// the track ends; the service stays, and the next play starts again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds of looper time end the track only if chapter 1's file, as VoiceHost
		// measures it, is shorter than that; the service must then not have stopped itself.
		assertFalse(mService.isPlayingMusic());
		assertFalse(shadowOf(mService).isStoppedBySelf());
		// Pressing play after the end starts chapter 1 again.
		click(R.id.playPauseButton);
		assertPlaying(1);
	}

	@Test
	public void titleVoiceButtonOpensWhatPlays() throws Exception {
		// the home tab's title bar (TitleFragment), then the book store's (TitleActivity)
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		step();
		View home = main.findViewById(R.id.main_add_fragments_layout);
		home.findViewById(R.id.title_right_btn).performClick();
		// With nothing played yet, the home tab's title button only shows the no-play toast.
		assertEquals(mApp.getString(R.string.toast_no_play), ShadowToast.getTextOfLatestToast());

		play(0);
		BookStoreActivity store = Robolectric.setupActivity(BookStoreActivity.class);
		store.findViewById(R.id.title_right_btn).performClick();
		// After play(0), the book store's title button must start the voice screen for the article
		// that plays, a1.
		Intent opened = shadowOf(store).getNextStartedActivity();
		assertEquals(VoiceDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("a1", opened.getStringExtra(VoiceDetailActivity.INTENT_ARTICLE_ID));
	}

	@Test
	public void collectFilesTheArticleAsAVoice() throws Exception {
		// Signs in as u1 so the collect request is filed under that user, whom the server query
		// below names.
		PreferenceConfig.getInstance(mApp).setUid("u1");
		play(0);
		click(R.id.collection_iv);
		// Polls the stub server until the collect list for user u1 with flag 1 contains a1.
		waitFor(() -> TestServer.get("/app/collect/list?flag=1&userId=u1").contains("\"a1\""));
	}

	private void press(int keyCode) {
		// Broadcasts a media-button key-down the way a headset does; only ACTION_DOWN is sent,
		// with no matching key-up.
		mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
	}

	@Test
	public void headsetPlayPauseKeyPausesAndResumes() throws Exception {
		play(0);
		press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		waitFor(() -> !mService.isPlayingMusic());
		assertEquals(R.drawable.voice_play, playButtonIcon());
		press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		waitFor(mService::isPlayingMusic);
		assertEquals(R.drawable.voice_pause, playButtonIcon());
	}

	@Test
	public void headsetKeysActWithoutTheVoiceScreen() throws Exception {
		play(0);
		String first = chapter(0).getVideoPath(), second = chapter(1).getVideoPath();
		// With the screen destroyed, only the service is left to act on the keys below.
		mController.pause().stop().destroy();

		press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		waitFor(() -> !mService.isPlayingMusic());
		// HEADSETHOOK must resume playback just as the play/pause key did.
		press(KeyEvent.KEYCODE_HEADSETHOOK);
		waitFor(mService::isPlayingMusic);
		press(KeyEvent.KEYCODE_MEDIA_NEXT);
		waitFor(() -> mService.isPlayingMusic() && second.equals(mService.getSourceData().getPlayUrl()));
		assertEquals(1, mService.getSourceData().getIndex());
		press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		waitFor(() -> mService.isPlayingMusic() && first.equals(mService.getSourceData().getPlayUrl()));
		assertEquals(0, mService.getSourceData().getIndex());
		// before the first chapter nothing happens
		press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		step();
		assertEquals(first, mService.getSourceData().getPlayUrl());
	}

	@Test
	public void offlineWithNoCachedDetailTheHeaderButtonsDoNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) mApp
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline; clicking the three header buttons
		// must then open no dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = new Intent(mApp, VoiceDetailActivity.class)
				.putExtra(VoiceDetailActivity.INTENT_ARTICLE_ID, "a1");
		mScreen = Robolectric.buildActivity(VoiceDetailActivity.class, intent).setup().get();
		step();
		click(R.id.favour_iv);
		click(R.id.share_iv);
		click(R.id.collection_iv);
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void aVoiceBookOpenedOnceListsItsChaptersOffline() throws Exception {
		play(0);
		// The first visit is made online; the screen is then destroyed, app state reset and the
		// network dropped before the second visit.
		mController.pause().stop().destroy();
		TestApp.reset();
		ConnectivityManager cm = (ConnectivityManager) mApp
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		play(1);
		assertPlaying(1);
	}

	@Test
	public void losingAudioFocusBeforeAnythingPlaysLeavesTheServiceWhole() throws Exception {
		// a device's player throws on a pause before it plays: the host's is made as strict
		shadowOf(mService.getMediaPlayer()).setInvalidStateBehavior(
				ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// ASSERT makes the shadow player throw on any call its current state does not allow.
		AudioManager audio = (AudioManager) mApp
				.getSystemService(Context.AUDIO_SERVICE);
		// Delivers a focus loss to the listener of the most recent audio focus request, before
		// play(0) has given the player anything to play.
		shadowOf(audio).getLastAudioFocusRequest().listener
				.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		// Playback must still start afterwards, so the loss must have left the service's player
		// usable.
		play(0);
		assertPlaying(0);
	}
}
