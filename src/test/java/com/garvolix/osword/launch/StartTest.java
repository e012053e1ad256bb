/*
 * Drives the app's launch path under Robolectric: the splash screen, the first-run guide, a deep
 * link into an article, and the main screen's tab switching. Each test starts from TestApp.reset()
 * and a running TestServer, builds the activities itself and follows the intents they start, since
 * Robolectric records started activities and services instead of launching them. The splash helper
 * advances the main looper by two seconds so the splash's delayed hand-off runs. The first-run
 * test depends on the guide clearing the stored first-start flag, which a second splash run then
 * reads.
 */
package com.garvolix.osword.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.FragmentItem;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.voice.VoiceService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Used both to read the stored preferences and to inspect the services the application
	 * started.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the splash for its 2 s and returns the screen it opens. */
	private Intent splash(Intent intent) {
		Activity welcome = Robolectric.buildActivity(WelcomActivity.class, intent).setup().get();
		// Advances the paused main looper's clock so work the splash posted with a delay of up to
		// two seconds runs; without it the splash would not have finished or started anything yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsGuideThenLaterStartsGoStraightToMain() {
		// Checked before any splash is built, so this service was started before WelcomActivity
		// ran.
		assertEquals(VoiceService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// A null intent is a plain launch; with the first-start flag still set, the splash opens
		// the guide.
		Intent next = splash(null);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Lets the pager lay out the page it just moved to before its views are searched.
		shadowOf(Looper.getMainLooper()).idle();
		View enter = null;
		// Every attached page is scanned because the pager also keeps the current page's
		// neighbours; exactly one visible button must turn up, or enter stays null and the click
		// below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.guide_enter);
			if (button.getVisibility() == View.VISIBLE) {
				assertEquals("only the last page has the enter button", null, enter);
				enter = button;
			}
		}
		enter.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Leaving the guide clears the first-start flag, which the next line's splash run depends
		// on.
		assertFalse(PreferenceConfig.getInstance(app).isFirst());

		assertEquals(MainActivity.class.getName(), splash(null).getComponent().getClassName());
	}

	@Test
	public void deepLinkOpensMainThenTheArticle() {
		// Marks the first start as done so the splash goes to the main screen rather than the
		// guide.
		PreferenceConfig.getInstance(app).setIsFirst(false);
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://share.example:8088/app/openwith/?articleId=a1"));
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		// Confirms the manifest's filter routes a browsable view link to the splash screen.
		assertEquals(WelcomActivity.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// Makes the intent explicit so buildActivity creates the splash with the link's data
		// attached.
		link.setClass(app, WelcomActivity.class);

		Intent main = splash(link);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Setting up MainActivity with the intent the splash forwarded makes it start the article
		// detail at once, with the id taken from the link's articleId parameter.
		Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Intent detail = shadowOf(mainActivity).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a1", detail.getStringExtra("intent_article_id"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachTabShowsItsFragmentAndHidesTheOthers() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reads the private list of tab items through reflection, since MainActivity exposes no
		// getter for it.
		Field field = MainActivity.class.getDeclaredField("mFragmentItems");
		field.setAccessible(true);
		List<FragmentItem> items = (List<FragmentItem>) field.get(main);
		int[] tabs = { R.id.rb_bookshelf, R.id.rb_link, R.id.rb_mine, R.id.rb_home };
		for (int tab : tabs) {
			((RadioButton) main.findViewById(tab)).setChecked(true);
			// Lets the fragment transaction triggered by the checked button commit before the
			// states are checked.
			shadowOf(Looper.getMainLooper()).idle();
			for (FragmentItem item : items) {
				Fragment fragment = item.getFragment();
				// A fragment counts as shown only when it is added and not hidden; exactly the
				// item whose resId equals the checked button must be shown.
				assertEquals(item.getResId() == tab, fragment.isAdded() && !fragment.isHidden());
			}
		}
	}
}
