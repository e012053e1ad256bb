package com.garvolix.osword.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of voice playback under Robolectric (test code, not the app's). Robolectric's
 * MediaPlayer plays a source only when told its length: install() gives it the real length of
 * each WAV file the app plays, read from the served URL or the downloaded file. startService()
 * creates the VoiceService that BaseApplication started, as Android would.
 */
public class VoiceHost {

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(lengthOf(source), 0));
	}

	public static VoiceService startService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		return Robolectric.buildService(VoiceService.class, intent).create().startCommand(0, 1).get();
	}

	private static int lengthOf(DataSource source) {
		try {
			Field field = DataSource.class.getDeclaredField("dataSource");
			field.setAccessible(true);
			String path = (String) field.get(source);
			AudioFileFormat wav = path.startsWith("http") ? AudioSystem.getAudioFileFormat(new URL(path))
					: AudioSystem.getAudioFileFormat(new File(path.replaceFirst("^file://", "")));
			return (int) (wav.getFrameLength() * 1000L / (long) wav.getFormat().getFrameRate());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
