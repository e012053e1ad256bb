/*
 * Checks the links tab of MainActivity against TestServer. One test lists the server's links and
 * follows a tap into LinkWebActivity. The other sets osword.links to a failing address and waits
 * for the error toast, then restores it and shows that a pull refresh loads the list.
 */
package com.garvolix.osword.tab.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.model.LinkListData.LinkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
	}

	@Test
	public void linksTabListsTheServersLinksAndATapOpensThePage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rb_link)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.link_listview)).getRefreshableView();
		// The list fills asynchronously, so this waits until the view reports three rows in all.
		TestApp.waitFor(() -> list.getCount() == 3);
		LinkData link = (LinkData) list.getItemAtPosition(1);
		assertEquals("Reading groups near you", link.getTitle());

		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LinkWebActivity.class.getName(), intent.getComponent().getClassName());
		// Building the started intent shows that LinkWebActivity loads the tapped link's URL into
		// its WebView.
		LinkWebActivity web = Robolectric.buildActivity(LinkWebActivity.class, intent).setup().get();
		assertEquals(link.getUrl(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void linksCanBePulledAgainAfterAFailedRequest() throws Exception {
		String links = System.getProperty("osword.links");
		// An added path makes the link request fail. The original value is put back in finally, so
		// later requests reach the working address.
		System.setProperty("osword.links", links + "/nowhere");
		MainActivity main;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			((RadioButton) main.findViewById(R.id.rb_link)).setChecked(true);
			// The toast marks the failed request as done before the property is restored.
			TestApp.waitFor(() -> ShadowToast.shownToastCount() == 1);
		} finally {
			System.setProperty("osword.links", links);
		}
		PullToRefreshListView plv = (PullToRefreshListView) main.findViewById(R.id.link_listview);
		// With the address restored, a pull refresh must still run after the failure and load all
		// three rows.
		plv.doPullRefreshing(true, 0);
		TestApp.waitFor(() -> plv.getRefreshableView().getCount() == 3);
	}
}
