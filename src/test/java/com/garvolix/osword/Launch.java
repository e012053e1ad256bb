package com.garvolix.osword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.osword.voice.VoiceHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the stub server, then the app as
 * Android does: the manifest's Application, the voice service it starts (Robolectric's MediaPlayer
 * told how to play the served voice files), and its MAIN/LAUNCHER activity. It follows the screens
 * that opens (the first run's guide is entered from its last page), prints the activity that shows
 * and its texts, and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		VoiceHost.install();
		VoiceHost.startService();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			activity = show(intent);
			ViewPager guide = activity.findViewById(R.id.viewpager);
			if (guide != null) {
				guide.setCurrentItem(guide.getAdapter().getCount() - 1);
				idle(Duration.ofMillis(500));
				clickVisible(guide, R.id.guide_enter);
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
		idle(Duration.ofSeconds(5));
		System.out.println("Showing: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(Duration.ofMillis(2500));
		return activity;
	}

	/** Lets the main looper run for the given time in steps, so network replies come in. */
	private void idle(Duration duration) throws InterruptedException {
		for (long ms = 0; ms < duration.toMillis(); ms += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private void clickVisible(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				clickVisible(group.getChildAt(i), id);
			}
		}
	}

	private void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
