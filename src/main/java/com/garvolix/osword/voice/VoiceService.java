/*
 * Runs a started, sticky Android service that owns one MediaPlayer for article voice playback and
 * registers itself in BaseApplication so screens and the media button receiver can reach it.
 * onStartCommand builds the player and requests audio focus. Callers then set a VoiceSourceData
 * and call prepareMediaPlayer, which loads it asynchronously; the prepared listener seeks to the
 * saved position and starts playback. Focus changes either pause the player or ramp the music
 * stream volume down and back up through Handler-posted runnables that share state in
 * AudioManagerHelper. Playback changes are reported to the UI as local broadcasts on
 * UPDATE_UI_BROADCAST.
 */
package com.garvolix.osword.voice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garvolix.osword.base.BaseApplication;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;
import com.garvolix.osword.utils.FileUtils;

import java.io.File;
import java.util.List;

public class VoiceService extends Service {

	private BaseApplication		mApplication;
	private AudioManager		mAudioManager;
	private ComponentName		mMediaButtonReceiverComponent;
	private Handler				mHandler;
	private AudioManagerHelper	mAudioManagerHelper;
	/**
	 * Set back to true on every track skip.
	 */
	private boolean				mFirstRun						= true;
	private VoiceSourceData		mSourceData;
	private MediaPlayer			mMediaPlayer;
	/**
	 * Turned true by the prepared listener once prepareAsync finishes; public callers can read and
	 * set it.
	 */
	private boolean				mMediaPlayerPrepared			= false;
	/**
	 * Fetched again on every broadcast, so this field only caches the most recent instance.
	 */
	private LocalBroadcastManager mLocalBroadcastManager		= null;

	/** Action of the local broadcast that updates the UI */
	public static final String	UPDATE_UI_BROADCAST			= "com.garvolix.osword.voice.NEW_VOICE_UPDATE_UI";
	/** Start play */
	public static final String	KEY_START_MEDIAPLAY			= "key_start_play";
	/**
	 * Headset buttons, handled by the voice screen as its play/pause, next and previous buttons, or
	 * by the service (skipToChapter) when no voice screen takes them
	 */
	public static final String	KEY_PLAY_PAUSE				= "key_play_pause";
	public static final String	KEY_PLAY_NEXT				= "key_play_next";
	public static final String	KEY_PLAY_PREVIOUS			= "key_play_previous";


	private static final String	TAG							= VoiceService.class.getSimpleName();

	/**
	 * This method will run when ever a request is made to start a service by a
	 * component.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The application reference must be set first, because the player's wake mode, the audio
		// service lookup and every later toast and broadcast use it as their Context.
		mApplication = (BaseApplication) getApplicationContext();
		mApplication.setVoiceService(this);

		mHandler = new Handler();
		// Each start command replaces the source data and the player, so starting the service
		// again drops whatever was loaded.
		mSourceData = new VoiceSourceData();

		initMediaPlayers();
		initAudioManager();

		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// method again with a null intent.
		return START_STICKY;
	}



	private void initAudioManager() {
		mAudioManager = (AudioManager) mApplication.getSystemService(Context.AUDIO_SERVICE);

		// The same component is rebuilt in clearAudioManager to unregister it, so both places must
		// name the same receiver class.
		mMediaButtonReceiverComponent = new ComponentName(getPackageName(), VoiceSetButtonReceiver.class.getName());
		mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);
		mAudioManagerHelper = new AudioManagerHelper();
		// The helper's focus flag starts from the outcome of this first request.
		mAudioManagerHelper.setHasAudioFocus(requestAudioFocus());
	}

	private void initMediaPlayers() {
		// A repeated start command releases the old player before replacing it, so no native
		// player is left behind.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.reset();
		try {
			// The partial wake lock keeps the CPU running while audio plays with the screen off;
			// if setting it throws, a fresh player without the wake mode is used instead.
			mMediaPlayer.setWakeMode(mApplication, PowerManager.PARTIAL_WAKE_LOCK);
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.release();
			mMediaPlayer = new MediaPlayer();
		}
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	private boolean requestAudioFocus() {
		// The listener passed here is also the one abandoned in clearAudioManager; focus is
		// tracked per listener, so both calls need the same instance.
		int result = mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			// When focus is denied, the service stops itself and the caller gets false, which
			// makes later start attempts fail until focus is granted.
			stopSelf();
			Toast.makeText(mApplication, "Please close other audio app!", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	public VoiceSourceData getSourceData() {
		return mSourceData;
	}

	public void setSourceData(VoiceSourceData mSourceData) {
		this.mSourceData = mSourceData;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup dereferences fields created in onStartCommand, so it relies on at least one
		// start command having run.
		clearAudioManager();
		clearApplication();
		clearMediaPlayer();
	}

	private void clearAudioManager() {
		mAudioManagerHelper.setHasAudioFocus(false);
		mAudioManager.abandonAudioFocus(audioFocusChangeListener);
		mAudioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), VoiceSetButtonReceiver.class.getName()));
		// Pending volume ramps are removed so they cannot run after mAudioManager is cleared
		// below.
		mHandler.removeCallbacks(duckDownVolumeRunnable);
		mHandler.removeCallbacks(duckUpVolumeRunnable);
		mAudioManager = null;
	}

	private void clearApplication() {
		mApplication.setVoiceService(null);
		mApplication = null;
	}

	private void clearMediaPlayer() {
		mMediaButtonReceiverComponent = null;
		mMediaPlayer.release();
		mMediaPlayer = null;
	}
	
	private void audioFocusLoss() {
		// The player is paused only when it is playing, because pausing in some other states
		// throws IllegalStateException.
		if (isPlayingMusic()) {
			getMediaPlayer().pause();
		}
		mAudioManagerHelper.setHasAudioFocus(false);
	}

	private void audioFocusGain() {
		// After a duck, focus is never marked lost, so only the volume is restored. For example,
		// if the volume was 12 and was ducked to 5, the target becomes 12 and the up ramp adds 1
		// per tick.
		if (mAudioManagerHelper.isAudioDucked()) {
			mAudioManagerHelper.setTargetVolume(mAudioManagerHelper.getOriginalVolume());
			mAudioManagerHelper.setStepUpIncrement(1);
			mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			mHandler.post(duckUpVolumeRunnable);
			mAudioManagerHelper.setAudioDucked(false);
		} else {
			mAudioManagerHelper.setHasAudioFocus(true);
		}
	}

	private void audioFocusLosstransientCanDuck() {
		mAudioManagerHelper.setAudioDucked(true);
		// Ducking lowers the music stream itself, not the player volume. For example, from 12 down
		// to a target of 5 in steps of 1 every 50 ms, it takes seven ticks, about 350 ms.
		mAudioManagerHelper.setTargetVolume(5);
		mAudioManagerHelper.setStepDownIncrement(1);
		mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The volume before ducking is saved so audioFocusGain can ramp back to it.
		mAudioManagerHelper.setOriginalVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		mHandler.post(duckDownVolumeRunnable);
	}

	private void audioFocusLossTransient() {
		try {
			// Wrapped in try because pause throws when the player was never prepared; in that case
			// the focus flag stays unchanged.
			getMediaPlayer().pause();
			mAudioManagerHelper.setHasAudioFocus(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIsMediaPlayerPrepared(boolean mMediaPlayerPrepared) {
		this.mMediaPlayerPrepared = mMediaPlayerPrepared;
	}

	public boolean isMediaPlayerPrepared() {
		return mMediaPlayerPrepared;
	}


    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioFocusLoss();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocusLosstransientCanDuck();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    audioFocusLossTransient();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocusGain();
                    break;
                default:
                    Log.e(TAG, "Unknow audio focus status");
                    break;
            }
        }
    };
    
    private Runnable duckDownVolumeRunnable = new Runnable() {
        public void run() {
            // The ramp ends once the current volume reaches the target; if it already starts at or
            // below the target, nothing changes.
            if (mAudioManagerHelper.getCurrentVolume() > mAudioManagerHelper.getTargetVolume()) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        mAudioManagerHelper.getCurrentVolume() - mAudioManagerHelper.getStepDownIncrement(), 0);
                // The current volume is read back from the stream rather than computed, so any
                // value the system clamps or rounds is what the next tick works from.
                mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                mHandler.postDelayed(this,  50);
            }
        }
    };

    private Runnable duckUpVolumeRunnable = new Runnable() {
        public void run() {
            // Mirror of the down ramp: it raises the volume by the step each 50 ms until it
            // reaches the original volume.
            if (mAudioManagerHelper.getCurrentVolume() < mAudioManagerHelper.getTargetVolume()) {

                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        mAudioManagerHelper.getCurrentVolume() + mAudioManagerHelper.getStepUpIncrement(), 0);
                mAudioManagerHelper.setCurrentVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                mHandler.postDelayed(this, 50);
            }
        }
    };

	public MediaPlayer.OnPreparedListener mediaPlayerPrepared = new MediaPlayer.OnPreparedListener() {

		public void onPrepared(MediaPlayer mp) {
			setIsMediaPlayerPrepared(true);
			// The completion listener is attached only after a successful prepare.
			getMediaPlayer().setOnCompletionListener(onMediaPlayerCompleted);
			// Playback starts only if focus is still held or can be regained; otherwise the player
			// stays prepared but idle.
			if (checkAndRequestAudioFocus()) {
				int position = getSourceData().getSeekPosition();
				// A seek position of zero or less starts from the beginning without a seek
				// broadcast.
				if (position > 0) {
					mMediaPlayer.seekTo(position);
					// Broadcast the restored seek position to the UI
					broadcastUpdateUICommand(new String[] {
					 "" }, new String[] {
					 String.valueOf(position) });
				}
				startMediaPlayer();
			}
		}
	};

	private MediaPlayer.OnCompletionListener	onMediaPlayerCompleted	= new MediaPlayer.OnCompletionListener() {

																@Override
																public void onCompletion(MediaPlayer mp) {
																	// The service keeps running when the track ends, so the next play, the title
																	// bar and the voice screen still find it in BaseApplication.
																}
															};

	private boolean checkAndRequestAudioFocus() {
		if (!mAudioManagerHelper.isHasAudioFocus()) {
			if (!requestAudioFocus()) {
				Toast.makeText(mApplication, "Can't get audio focus", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	public void broadcastUpdateUICommand(String[] keys, String[] values) {
		Intent intent = new Intent(UPDATE_UI_BROADCAST);
		// Keys and values are paired by index, so the values array must be at least as long as the
		// keys array.
		for (int index = 0; index < keys.length; index++) {
			intent.putExtra(keys[index], values[index]);
		}
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	private void startMediaPlayer() throws IllegalStateException {
		getMediaPlayer().start();
		String[] keys = new String[] {
			KEY_START_MEDIAPLAY };
		String[] values = new String[] {
			String.valueOf(getMediaPlayer().getDuration()) };
		broadcastUpdateUICommand(keys, values);
	}

	public boolean prepareMediaPlayer() {

		try {
			// reset returns the player to the idle state from any prior state, which setDataSource
			// requires.
			getMediaPlayer().reset();
			VoiceSourceData sourceData = getSourceData();
			setSourceData(sourceData);
			// LOCAL sources are parsed as a Uri and opened through the Context; any other type is
			// passed as a path or URL string.
			if (sourceData.getType() == VoiceSourceData.SourceType.LOCAL) {
				getMediaPlayer().setDataSource(mApplication, Uri.parse(sourceData.getPlayUrl()));
			} else {
				getMediaPlayer().setDataSource(sourceData.getPlayUrl());
			}
			
			getMediaPlayer().setOnBufferingUpdateListener(bufferingListener);
			getMediaPlayer().setOnPreparedListener(mediaPlayerPrepared);
			getMediaPlayer().setOnErrorListener(onErrorListener);
			// prepareAsync returns immediately. A true result means loading began; playback itself
			// starts later in mediaPlayerPrepared.
			getMediaPlayer().prepareAsync();
			return true;

		} catch (Exception e) {
			Log.e("DEBUG", "MESSAGE", e);
			e.printStackTrace();
			try {
				return false;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}


	public MediaPlayer.OnErrorListener	onErrorListener	= new MediaPlayer.OnErrorListener() {

												@Override
												public boolean onError(MediaPlayer mp, int what, int extra) {
													Log.e(TAG, "MediaPlayer error-- what=" + what + "-- extra" + extra);
													// Returning true marks the error as handled, so
													// MediaPlayer does not go on to call the completion
													// listener.
													return true;
												}
											};



	public boolean startPlayback() {

		try {
			// Resumes the already prepared player, asking for focus again if it was lost; it does
			// not load a new source.
			if (checkAndRequestAudioFocus()) {
				getMediaPlayer().start();
				String[] keys = new String[] {
					 "" };
				String[] values = new String[] {
					 ""};
				broadcastUpdateUICommand(keys, values);
				return true;
			} else {
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	public boolean pausePlayback() {
		try {
			getMediaPlayer().pause();
			String[] keys = new String[] {
				 "" };
			String[] values = new String[] {
				 ""};
			broadcastUpdateUICommand(keys, values);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean stopPlayback() {

		try {
			// After stop, the player must be prepared again before start can work.
			getMediaPlayer().stop();
			String[] keys = new String[] {
				 "" };
			String[] values = new String[] {
				 ""};
			broadcastUpdateUICommand(keys, values);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean skipToNextTrack() {
		try {
			// Next and previous do the same work; the track that plays is whatever source data the
			// caller set beforehand, as skipToChapter does.
			getMediaPlayer().reset();
			// Player volume is set back to full in case it was changed while the last track
			// played.
			getMediaPlayer().setVolume(1, 1);
			String[] keys = new String[] {
				 "" };
			String[] values = new String[] {
				 ""};
			broadcastUpdateUICommand(keys, values);
			mFirstRun = true;
			if (!prepareMediaPlayer()) {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean skipToPreviousTrack() {
		try {
			getMediaPlayer().reset();
			getMediaPlayer().setVolume(1, 1);
			String[] keys = new String[] {
				 "" };
			String[] values = new String[] {
				 ""};
			broadcastUpdateUICommand(keys, values);
			mFirstRun = true;
			if (!prepareMediaPlayer()) {
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Headset next (step 1) or previous (step -1) while no voice screen takes the key: plays the
	 * neighbouring chapter with a voice of the article that plays, from the chapters stored for
	 * it, as the screen's buttons do. A downloaded file plays in place of the address. Past the
	 * last or before the first chapter nothing happens.
	 */
	public boolean skipToChapter(int step) {
		VoiceSourceData data = getSourceData();
		if (data == null) {
			return false;
		}
		// Chapters come from the database in stored order, and the source's index is a position in
		// this list.
		List<ArticleChapterData> list = DBWork.getChapterList(mApplication, data.getArticleId());
		// The loop walks in the direction of step and skips chapters with no voice path. For
		// example, with index 3 and step 1, if chapter 4 has no path, chapter 5 is tried next;
		// leaving either end of the list returns false.
		for (int index = data.getIndex() + step; index >= 0 && index < list.size(); index += step) {
			ArticleChapterData chapter = list.get(index);
			if (TextUtils.isEmpty(chapter.getVideoPath())) {
				continue;
			}
			File voice = FileUtils.getVoiceCacheFile(mApplication, chapter.getArticleId(), chapter.getChapterId());
			VoiceSourceData source = new VoiceSourceData();
			source.setType(VoiceSourceData.SourceType.LOCAL);
			// A cached voice file for this chapter is played in place of the chapter's path when
			// it exists.
			source.setPlayUrl(voice.exists() ? voice.getPath() : chapter.getVideoPath());
			source.setArticleId(data.getArticleId());
			source.setIndex(index);
			setSourceData(source);
			return step > 0 ? skipToNextTrack() : skipToPreviousTrack();
		}
		return false;
	}

	public boolean togglePlaybackState() {
		if (isPlayingMusic()) {
			pausePlayback();
		} else {
			startPlayback();
		}

		// Reports the state after the toggle, not the state it started from.
		return isPlayingMusic();
	}

	public boolean isPlayingMusic() {
		boolean retunValue = false;
		try {
			// isPlaying can throw IllegalStateException when the player is in an invalid state,
			// which is reported as not playing.
			if (getMediaPlayer().isPlaying()) {
				retunValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retunValue;
	}



	public MediaPlayer.OnBufferingUpdateListener	bufferingListener	= new MediaPlayer.OnBufferingUpdateListener() {

																			public void onBufferingUpdate(MediaPlayer mp, int percent) {
																				if (mp == getMediaPlayer()) {

																					// The duration is divided by 1000 in integer math
																					// before the float division, so a value in whole
																					// seconds results. For example, a 200500 ms track
																					// gives 2.0, and 50 percent buffered sends 100.
																					float value = mp.getDuration() / 1000 / 100f;
																					broadcastUpdateUICommand(new String[] {
																						 "" }, new String[] {
																						 "" + (int) (percent * value) });

																				}
																			}
																		};
}
