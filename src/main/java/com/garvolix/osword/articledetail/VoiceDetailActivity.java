/*
 * Shows a voice article's detail screen: a header with cover image, introduction and collect,
 * share and praise buttons sits above a chapter list, and a player bar drives the application's
 * VoiceService. Detail data comes from the server when the network is up and from the local
 * database otherwise. A successful fetch is written back to the database, and praise and
 * collection state are then read from it. Database callbacks and broadcasts post message codes to
 * UIHandler, which changes the views on the main thread. Downloads started here are tracked by id
 * so that their completion broadcasts refresh the list.
 */
package com.garvolix.osword.articledetail;

import android.animation.ObjectAnimator;
import android.app.AlertDialog.Builder;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ChapterAdapter.DownloadVoiceInterface;
import com.garvolix.osword.base.BaseApplication;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryArticleDetail;
import com.garvolix.osword.db.runnable.QueryCollectionState;
import com.garvolix.osword.db.runnable.QueryPraiseState;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.db.runnable.SaveVoiceChapter;
import com.garvolix.osword.db.runnable.UpdateCollection;
import com.garvolix.osword.db.runnable.UpdatePraiseState;
import com.garvolix.osword.downloadmanager.OSDownloadManager;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.AddCollectionData;
import com.garvolix.osword.model.AddPraiseData;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;
import com.garvolix.osword.model.SharePlatData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.base.HttpConst;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddCollectionCmd;
import com.garvolix.osword.network.request.AddCollectionComplete;
import com.garvolix.osword.network.request.AddPraiseCmd;
import com.garvolix.osword.network.request.AddPraiseComplete;
import com.garvolix.osword.network.request.GetArticleDetailCmd;
import com.garvolix.osword.network.request.GetArticleDetailComplete;
import com.garvolix.osword.network.request.SharePlatCmd;
import com.garvolix.osword.network.request.SharePlatComplete;
import com.garvolix.osword.utils.ArticleUtils;
import com.garvolix.osword.utils.DeviceUtils;
import com.garvolix.osword.utils.FileUtils;
import com.garvolix.osword.utils.ImageLoaderWrapper;
import com.garvolix.osword.utils.NetUtils;
import com.garvolix.osword.utils.ShareSDKUtil;
import com.garvolix.osword.utils.TimeUtil;
import com.garvolix.osword.voice.VoiceService;
import com.garvolix.osword.voice.VoiceSourceData;
import com.garvolix.osword.voice.VoiceSourceData.SourceType;
import com.garvolix.osword.weight.SharedDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * checkPlayState, called from onCreate, reads mPlayLayout and mPlayPauseBtn, and these are
 * assigned only in setContentView().
 */
public class VoiceDetailActivity extends TitleActivity {
	private static final String TAG = VoiceDetailActivity.class
			.getSimpleName();

	/**
	 * Message codes for UIHandler. Each background callback or broadcast posts one, and
	 * handleMessage dispatches it to a view update. All thirteen values differ, which the switch
	 * in handleMessage requires.
	 */
	private static final int EVENT_DB_DETAIL_SUCCESS = 1002;
	private static final int EVENT_DB_DETAIL_FAILED = 1003;

	private static final int EVENT_DB_PRAISE_SUCCESS = 1005;
	private static final int EVENT_DB_PRAISE_FAILED = 1006;

	private static final int EVENT_DB_COLLECTION_SUCCESS = 1007;
	private static final int EVENT_DB_COLLECTION_FAILED = 1008;
	private static final int EVENT_DB_COLLECTION_STATE = 1009;
	private static final int EVENT_PRAISE_UPDATE_SUCCESS = 1010;
	private static final int EVENT_PRAISE_UPDATE_FAILED = 1011;
	private static final int EVENT_START_PLAY = 101;
	private static final int EVENT_UPDATE_SEEKBAR = 1001;

	private static final int EVENT_DB_SAVE_CHAPTER = 1004;
	private static final int EVENT_DOWNLOAD_FINISH = 10012;
	/**
	 * Delay in milliseconds between seekbar refreshes. updateSeekBar reposts itself with this
	 * delay, so while playing the bar moves about ten times a second.
	 */
	private static final int SEEKBAR_FREQUENCY = 100;
	/**
	 * Intent extra holding the article id read in initArticleData. The id is sent as uuid, fkId or
	 * articleId in requests and is the key for the database queries.
	 */
	public static final String INTENT_ARTICLE_ID = "intent_article_id";

	private ChapterAdapter mChapterAdapter;
	private ImageView mCollectionIv, mIcon, mPraiseIv;
	private RelativeLayout mPlayLayout;
	private ImageView mPlayPauseBtn;
	private TextView mContentTv, mDurationTv, mTimeTv;
	private SeekBar mSeekBar;
	private UIHandler mHandler;
	private BaseApplication mApp;
	private ArticleDetailData mArticleData;
	private String mArticleId;
	/**
	 * Sent as pageNum with numPerPage 20 in the detail request. Nothing here changes it from 1.
	 */
	private int mPage = 1;
	private SharedDialog mShareDialog;
	/**
	 * Last source handed to VoiceService, replaced by setVoiceData. Next and previous update its
	 * index before passing it back to the service.
	 */
	private VoiceSourceData mSourceData;
	/**
	 * Chapter index of the current track, used as the position for next and previous. It is seeded
	 * from the service's source data in initArticleData.
	 */
	private int mCurrentIndex;
	private DownloadReceiver mDownloadReceiver;
	/**
	 * Ids returned by OSDownloadManager for downloads started on this screen. DownloadReceiver
	 * refreshes the list only for these ids.
	 */
	private Set<Long> mDownloadSet;
	/**
	 * Listens for VoiceService's local UI broadcasts. It is registered in onStart and unregistered
	 * in onStop.
	 */
	private VoiceReveiver mVoiceReveiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDKUtil.initShareSDK(this);
		mApp = (BaseApplication) getApplication();
		// The handler is built here on the main thread, before initArticleData starts any
		// background work that posts to it.
		mHandler = new UIHandler(this);
		// Created before the download receiver is registered, because onReceive reads it.
		mDownloadSet = new HashSet<Long>();
		initArticleData();
		checkPlayState();
		mDownloadReceiver = new DownloadReceiver();
		// This receiver stays registered until onDestroy, so completions are seen while the
		// activity is stopped. The voice receiver, by contrast, only lives between onStart and
		// onStop.
		registerReceiver(mDownloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Chooses the data source. When offline it reads the cached detail from the database. When
	 * online it requests the detail from the server, and a failed request falls back to the same
	 * database query through FailedDetailRunnable.
	 */
	private void initArticleData() {
		mArticleId = this.getIntent().getStringExtra(INTENT_ARTICLE_ID);

		if (!NetUtils.isNetworkAvailable(this)) {
			queryDetailFromDB();

		} else {
			httpGetDetailList_request(mArticleId);
		}

		// Adopts the index of whatever source the service already holds, so next and previous
		// continue from the playing chapter.
		VoiceSourceData data = mApp.getVoiceService().getSourceData();
		if (data != null) {
			mCurrentIndex = data.getIndex();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		registerReveiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unRegisterReveiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service's source is dropped only when nothing is playing. Audio that is playing
		// keeps its source and goes on after the screen is gone.
		if (!mApp.getVoiceService().isPlayingMusic()) {
			mApp.getVoiceService().setSourceData(null);
		}
		// Pending seekbar and start-play messages are removed so the loop stops touching this
		// activity's views after it is destroyed.
		clearHandlerMsg();
		unregisterReceiver(mDownloadReceiver);
		ShareSDKUtil.stopShareSDK(this);
	}

	private void clearHandlerMsg() {
		mHandler.removeMessages(EVENT_UPDATE_SEEKBAR);
		mHandler.removeMessages(EVENT_START_PLAY);
	}

	private void registerReveiver() {

		// The receiver object is created once and reused across onStart calls; only its
		// registration toggles.
		if (mVoiceReveiver == null) {
			mVoiceReveiver = new VoiceReveiver();
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(mVoiceReveiver,
				new IntentFilter(VoiceService.UPDATE_UI_BROADCAST));
	}

	private void unRegisterReveiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mVoiceReveiver);
	}

	@Override
	protected View setContentView() {
		View contentView = View.inflate(this, R.layout.activity_voice_detail,
				null);
		initListView(contentView);
		initPlayControllerView(contentView);
		setDefaultBackBtn();
		isShowRightBtn(false);
		return contentView;
	}

	/**
	 * When the service is already playing on entry, this shows the player bar, sets the pause icon
	 * and starts the seekbar refresh loop.
	 */
	private void checkPlayState() {
		if (mApp.getVoiceService().isPlayingMusic()) {
			updatePlayBtn();
			updateSeekBar();
			mPlayLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initPlayControllerView(View view) {
		mPlayLayout = (RelativeLayout) view.findViewById(R.id.play_controller);
		mPlayPauseBtn = (ImageView) mPlayLayout
				.findViewById(R.id.playPauseButton);
		mPlayPauseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickEventPlayPause();
			}
		});

		ImageView nextBtn = (ImageView) mPlayLayout.findViewById(R.id.nextButton);
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickEventPlayNext();
			}

		});

		ImageView preBtn = (ImageView) mPlayLayout.findViewById(R.id.previousButton);
		preBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickEventPlayPrevious();
			}
		});

		mDurationTv = (TextView) mPlayLayout.findViewById(R.id.seekbarDurationText);

		mTimeTv = (TextView) mPlayLayout.findViewById(R.id.seekbarIndicatorText);

		mSeekBar = (SeekBar) mPlayLayout.findViewById(R.id.play_seekbar);

		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// The bar counts whole seconds, so a progress of 75 seeks to 75000 ms. The refresh
			// loop that was stopped when the drag began is then restarted at once.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int seekBarPosition = seekBar.getProgress();
				mApp.getVoiceService().getMediaPlayer().seekTo(seekBarPosition * 1000);
				mHandler.sendEmptyMessage(EVENT_UPDATE_SEEKBAR);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops automatic refreshes while the user drags, so the animation does not pull
				// the thumb away from the finger.
				mHandler.removeMessages(EVENT_UPDATE_SEEKBAR);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					long currentSongDuration = mApp.getVoiceService().getMediaPlayer()
							.getDuration();
					// The max is recomputed on every change from the player's duration in
					// milliseconds. The cast applies before the division, so 185500 ms gives a max
					// of 185.
					seekBar.setMax((int) currentSongDuration / 1000);
					if (currentSongDuration > 0) {
						mTimeTv.setText(TimeUtil.convertMillisToMinsSecs(seekBar.getProgress() * 1000));
					}

				} catch (Exception ex) {
					// Any exception from the service or player is printed and this update is
					// skipped.
					ex.printStackTrace();
				}

			}
		});

	}

	/**
	 * Moves one chapter back unless already at index 0. It points a fresh source at the chapter's
	 * getVideoPath, shows the chapter name, hands the source to the service and asks the service
	 * to skip. Unlike startPlayVoice, this path does not look for a cached file.
	 */
	private void clickEventPlayPrevious() {
		if (mCurrentIndex > 0) {
			mCurrentIndex--;
			setVoiceData(mChapterAdapter.getItem(mCurrentIndex).getVideoPath());

			Toast.makeText(this,
					mChapterAdapter.getItem(mCurrentIndex).getChapterName(),
					Toast.LENGTH_SHORT).show();
			mSourceData.setIndex(mCurrentIndex);
			mApp.getVoiceService().setSourceData(mSourceData);
			mApp.getVoiceService().skipToPreviousTrack();
		}
	}

	private void clickEventPlayNext() {
		// The bound count minus 1 keeps the index inside the list. With an empty list the test is
		// 0 < -1, which is false, so nothing happens.
		if (mCurrentIndex < mChapterAdapter.getCount() - 1) {
			mCurrentIndex++;
			setVoiceData(mChapterAdapter.getItem(mCurrentIndex).getVideoPath());

			Toast.makeText(this,
					mChapterAdapter.getItem(mCurrentIndex).getChapterName(),
					Toast.LENGTH_SHORT).show();
			mSourceData.setIndex(mCurrentIndex);
			mApp.getVoiceService().setSourceData(mSourceData);
			mApp.getVoiceService().skipToNextTrack();
		}
	}

	private void preparePlayVoice() {
		mApp.getVoiceService().prepareMediaPlayer();
	}

	/**
	 * The icon is chosen from the state before the toggle. If playing, the refresh loop stops and
	 * the play icon appears just before the toggle pauses playback. Otherwise a refresh is
	 * scheduled and the pause icon shown.
	 */
	private void clickEventPlayPause() {

		if (mApp.getVoiceService().isPlayingMusic()) {
			mHandler.removeMessages(EVENT_UPDATE_SEEKBAR);
			mPlayPauseBtn.setImageResource(R.drawable.voice_play);
		} else {
			mHandler.sendEmptyMessageDelayed(EVENT_UPDATE_SEEKBAR, SEEKBAR_FREQUENCY);
			mPlayPauseBtn.setImageResource(R.drawable.voice_pause);
		}
		mApp.getVoiceService().togglePlaybackState();
	}

	private void initListView(View contentView) {
		ListView listview = (ListView) contentView
				.findViewById(R.id.chapter_listview);

		mChapterAdapter = new ChapterAdapter(this);
		mChapterAdapter.setVoiceType(true);
		// Download buttons inside rows call back here, and the request goes through
		// downloadArticleVoice like any other download.
		mChapterAdapter.setDownloadVoiceListener(new DownloadVoiceInterface() {

			@Override
			public void downloadVoice(ArticleChapterData data) {
				downloadArticleVoice(data);
			}
		});

		// The header is added before setAdapter because older platforms throw if addHeaderView is
		// called after an adapter is set.
		addHeaderView(listview);
		listview.setAdapter(mChapterAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// negative ids belong to the header view
				if (id < 0)
					return;
				// The row id is used directly as the chapter index into mChapterAdapter and
				// becomes the position for next and previous.
				mCurrentIndex = (int) id;
				ArticleChapterData data = mChapterAdapter.getItem((int) id);
				startPlayVoice(data);
			}

		});

		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (id < 0)
					return false;
				ArticleChapterData data = mChapterAdapter.getItem((int) id);
				// Long press is consumed even when the dialog does not appear because no file
				// exists.
				showDeleteFileDialog(data);
				return true;
			}
		});
	}

	private void showDeleteFileDialog(final ArticleChapterData data) {
		if (data == null)
			return;

		boolean isExist = ArticleUtils.isVoiceExist(this, data.getArticleId(),
				data.getChapterId());
		// The dialog appears only when the chapter's voice file is present. Otherwise there is
		// nothing to delete, and the method returns silently.
		if (isExist) {

			Builder builder = new Builder(this);
			builder.setMessage(R.string.dialog_del_file);
			builder.setPositiveButton(R.string.btn_confirm,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteChapterFile(data);
							dialog.dismiss();
						}
					});

			builder.setNegativeButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();

		}

	}

	private void deleteChapterFile(ArticleChapterData data) {
		FileUtils.deleteVoiceFile(this, data.getArticleId(),
				data.getChapterId());
		// Redraws the rows so that they reflect the file being gone.
		mChapterAdapter.notifyDataSetChanged();
	}

	private void playVoice(ArticleChapterData data) {
		if (data != null) {
			// Maps the file state to an action: DOWNLOADING shows a toast, EXIST plays the
			// chapter, and UNEXIST starts a download.
			ArticleUtils.ArticleState state = ArticleUtils.voiceExistState(this,
					data.getVideoPath(), data.getArticleId(),
					data.getChapterId());
			switch (state) {
			case DOWNLOADING:
				Toast.makeText(this, R.string.toast_downloading,
						Toast.LENGTH_SHORT).show();
				break;
			case EXIST:
				startPlayVoice(data);
				break;
			case UNEXIST:
				downloadArticleVoice(data);
				break;
			}
		}
	}

	/**
	 * Shows the player bar, marks the chapter as playing in the adapter, then picks a path. The
	 * cached file from getVoiceCacheFile wins when it exists; otherwise getVideoPath is used.
	 * setVoiceData runs before preparePlayVoice so the service holds the new source when asked to
	 * prepare.
	 */
	private void startPlayVoice(ArticleChapterData data) {
		if (data != null) {
			mPlayLayout.setVisibility(View.VISIBLE);

			mChapterAdapter.setPlayId(data.getChapterId());
			File voice = FileUtils.getVoiceCacheFile(this, data.getArticleId(),
					data.getChapterId());
			String path = data.getVideoPath();
			if (voice.exists())
				path = voice.getPath();
			setVoiceData(path);
			preparePlayVoice();
		}
	}

	private void setVoiceData(String path) {
		// A fresh source is built on each call. It is typed LOCAL whichever path is given and
		// tagged with the article id and mCurrentIndex, so the caller must update the index first.
		mSourceData = new VoiceSourceData();
		mSourceData.setType(SourceType.LOCAL);
		mSourceData.setPlayUrl(path);
		mSourceData.setArticleId(mArticleId);
		mSourceData.setIndex(mCurrentIndex);
		mApp.getVoiceService().setSourceData(mSourceData);
	}

	private void downloadArticleVoice(ArticleChapterData data) {
		// Queues the chapter keyed by article and chapter id. The returned id is kept so that
		// DownloadReceiver can match the completion broadcast to this screen.
		long id = OSDownloadManager.getInstance(this).addVoiceDownloadTask(
				data.getVideoPath(), data.getArticleId(), data.getChapterId());
		Toast.makeText(this, R.string.toast_down_voice, Toast.LENGTH_SHORT)
				.show();
		mDownloadSet.add(Long.valueOf(id));
	}

	private void addHeaderView(ListView listview) {
		View headerView = View.inflate(this, R.layout.view_article_voice_detail,
				null);
		mIcon = (ImageView) headerView.findViewById(R.id.article_icon);
		mCollectionIv = (ImageView) headerView.findViewById(R.id.collection_iv);
		mCollectionIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionCollection();
			}
		});
		ImageView shareIv = (ImageView) headerView.findViewById(R.id.share_iv);
		shareIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionShare();
			}
		});

		mPraiseIv = (ImageView) headerView.findViewById(R.id.favour_iv);
		mPraiseIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionPraise();
			}
		});
		mContentTv = (TextView) headerView.findViewById(R.id.brief_content);
		TextView expandTv = (TextView) headerView.findViewById(R.id.brief_expand);
		expandTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The expand label toggles the introduction between visible and GONE.
				if (mContentTv.getVisibility() == View.GONE) {
					mContentTv.setVisibility(View.VISIBLE);
				} else
					mContentTv.setVisibility(View.GONE);
			}
		});
		listview.addHeaderView(headerView);
	}

	/**
	 * Does nothing until detail data has loaded. Otherwise it marks the praise as done in the UI
	 * at once: the icon is set to pressed and clicks are disabled. Only after that are the
	 * database write and the server request started.
	 */
	private void actionPraise() {
		if (mArticleData == null)
			return;
		mPraiseIv.setImageResource(R.drawable.detail_praise_press);
		mPraiseIv.setClickable(false);
		mChapterAdapter.notifyDataSetChanged();
		updatePraiseToDB();
		httpPraiseRequest();
	}

	private void httpPraiseRequest() {
		HttpCommand httpCmd = newHttpPraiseCommand();
		httpCmd.execute();
	}

	/**
	 * Reads mArticleData.isVoice(), so it must only run after the detail has loaded; actionPraise
	 * guarantees this.
	 */
	public RequestParameters getPraiseParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("fkId", mArticleId);
		// 0：徽文 1：语音
		if (mArticleData.isVoice())
			parameters.put("classification", "1");
		else
			parameters.put("classification", "0");
		parameters.put("deviceId",
				DeviceUtils.getDeviceId(this));
		return parameters;
	}

	private HttpCommand newHttpPraiseCommand() {
		RequestParameters parameters = getPraiseParams();
		HttpCommand httpCmd = AddPraiseCmd.create(this, parameters);
		// The success runnable does nothing further. Failures go to the shared
		// CommonFailedRunnable.
		ICompleteListener completeListener = new AddPraiseComplete(this,
				new Handler(), new SuccessPraiseRunnable(),
				new CommonFailedRunnable(this), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * Reports the share to the server each time the dialog is shown; both outcomes are ignored.
	 */
	private void httpShareRequest() {
		HttpCommand httpCmd = newHttpShareCommand();
		httpCmd.execute();
	}

	public RequestParameters getShareParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("articleId", mArticleId);
		return parameters;
	}

	private HttpCommand newHttpShareCommand() {
		RequestParameters parameters = getShareParams();
		HttpCommand httpCmd = SharePlatCmd.create(this, parameters);
		ICompleteListener completeListener = new SharePlatComplete(this,
				new Handler(), new SuccesShareRunnable(),
				new FailedShareRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * true means already praised: filled icon and not clickable. false restores the clickable,
	 * unpraised icon.
	 */
	private void updatePraiseState(boolean state) {
		if (state) {
			mPraiseIv.setClickable(false);
			mPraiseIv.setImageResource(R.drawable.icon_praise);
		} else {
			mPraiseIv.setClickable(true);
			mPraiseIv.setImageResource(R.drawable.icon_un_praise);
		}
		mChapterAdapter.notifyDataSetChanged();
	}

	/**
	 * true means already collected: pressed icon and not clickable. false restores the clickable,
	 * normal icon.
	 */
	private void updateCollectionIv(boolean collectionState) {
		if (collectionState) {
			mCollectionIv.setClickable(false);
			mCollectionIv.setImageResource(R.drawable.detail_collection_press);
		} else {
			mCollectionIv.setClickable(true);
			mCollectionIv.setImageResource(R.drawable.detail_collection_normal);

		}
		mChapterAdapter.notifyDataSetChanged();
	}

	private void updateChapterAdapter() {
		mChapterAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes praise=true for the article on the database thread. The Boolean result comes back as
	 * EVENT_PRAISE_UPDATE_SUCCESS and is applied by updatePraiseState. The failure code has no
	 * case in the switch, so it reaches the default branch, which logs it.
	 */
	private void updatePraiseToDB() {
		UpdatePraiseState runnable = new UpdatePraiseState(this,
				new RunnableCompleteListener<Boolean>() {

					@Override
					public void onSuccessed(Boolean result) {
						Message msg = mHandler.obtainMessage();
						msg.what = EVENT_PRAISE_UPDATE_SUCCESS;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailed() {
						mHandler.sendEmptyMessage(EVENT_PRAISE_UPDATE_FAILED);
					}
				});
		runnable.setPraise(true);
		runnable.setArticleId(mArticleData.getArticleId());
		DBWorkThread.getInstance().execute(runnable);
	}

	private void actionShare() {
		if (mArticleData == null)
			return;
		// The dialog is built once, on the first share, from the loaded data; later calls reuse it
		// unchanged.
		if (mShareDialog == null) {

			mShareDialog = new SharedDialog(this);
			mShareDialog.setTitle(mArticleData.getArticleTitle());
			mShareDialog.setContent(mArticleData.getArtIntroduce());
			mShareDialog.setImageUrl(mArticleData.getImagePath());
			mShareDialog.setUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
			mShareDialog.setTitleUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
			mShareDialog.setSite(getString(R.string.app_name));
			mShareDialog.setSiteUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
		}
		mShareDialog.show();
		httpShareRequest();
	}

	/**
	 * Does nothing until detail data has loaded. Otherwise it shows the collected icon at once,
	 * disables the button, stores the collection in the database and sends the request.
	 */
	private void actionCollection() {
		if (mArticleData == null)
			return;
		mCollectionIv.setImageResource(R.drawable.detail_collection_press);
		mCollectionIv.setClickable(false);
		mChapterAdapter.notifyDataSetChanged();
		updateCollectionToDB(true);
		httpCollectionRequest();
	}

	private void httpCollectionRequest() {
		HttpCommand httpCmd = newHttpCollectionCommand();
		httpCmd.execute();
	}

	private HttpCommand newHttpCollectionCommand() {
		RequestParameters parameters = getCollectionParams();
		HttpCommand httpCmd = AddCollectionCmd.create(this, parameters);
		ICompleteListener completeListener = new AddCollectionComplete(this,
				new Handler(), new SuccessAddCollectionRunnable(),
				new FailedAddCollectionRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * The article id is sent as uuid together with the user id from preferences and the voice
	 * collection flag.
	 */
	private RequestParameters getCollectionParams() {
		RequestParameters params = new RequestParameters();
		params.put("uuid", mArticleId);

		params.put("userId",
				PreferenceConfig.getInstance(this).getUid());
		params.put("flag", HttpConst.COLLECTION_VOICE);
		return params;
	}

	private void toastCollectionSuccess() {
		Toast.makeText(this, R.string.toast_add_collection, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Saves the whole detail object with the given collection flag on the database thread. Success
	 * triggers the collection toast through EVENT_DB_COLLECTION_SUCCESS.
	 */
	private void updateCollectionToDB(boolean isCollection) {
		UpdateCollection runnable = new UpdateCollection(this,
				new RunnableCompleteListener<ArticleDetailData>() {

					@Override
					public void onSuccessed(ArticleDetailData result) {
						mHandler.sendEmptyMessage(EVENT_DB_COLLECTION_SUCCESS);
					}

					@Override
					public void onFailed() {
						mHandler.sendEmptyMessage(EVENT_DB_COLLECTION_FAILED);
					}
				});

		runnable.setData(mArticleData);
		runnable.setCollection(isCollection);
		DBWorkThread.getInstance().execute(runnable);
	}

	/**
	 * Converts the position to seconds to match the bar, so 61500 ms gives 61, animates there and
	 * schedules the next run. The loop ends only when EVENT_UPDATE_SEEKBAR messages are removed.
	 * If the player throws, the exception is printed and no further run is scheduled.
	 */
	private void updateSeekBar() {
		try {
			long currentPosition = mApp.getVoiceService().getMediaPlayer()
					.getCurrentPosition();
			int currentPositionInSecs = (int) currentPosition / 1000;
			smoothScrollSeekbar(currentPositionInSecs);
			mHandler.sendEmptyMessageDelayed(EVENT_UPDATE_SEEKBAR, SEEKBAR_FREQUENCY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Keeps the icon and the refresh loop in step with the service's actual playing state.
	 */
	private void updatePlayBtn() {
		if (mApp.getVoiceService().isPlayingMusic()) {
			mHandler.sendEmptyMessageDelayed(EVENT_UPDATE_SEEKBAR, SEEKBAR_FREQUENCY);
			mPlayPauseBtn.setImageResource(R.drawable.voice_pause);
		} else {
			mHandler.removeMessages(EVENT_UPDATE_SEEKBAR);
			mPlayPauseBtn.setImageResource(R.drawable.voice_play);
		}
	}

	private void updateDurationTv() {
		long duration = mApp.getVoiceService().getMediaPlayer().getDuration();
		// Non-positive durations leave the previous text in place.
		if (duration > 0) {
			mDurationTv.setText(TimeUtil.convertMillisToMinsSecs(duration));
		}
	}

	private void smoothScrollSeekbar(int progress) {
		// Animates the progress property over 200 ms instead of jumping. Each animated step fires
		// onProgressChanged, which also refreshes the max and the elapsed-time text.
		ObjectAnimator animation = ObjectAnimator.ofInt(mSeekBar, "progress",
				progress);
		animation.setDuration(200);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.start();
	}

	/**
	 * HTTP requests
	 */

	private void httpGetDetailList_request(String id) {
		HttpCommand httpCmd = newHttpGetDetailCommand(id);
		httpCmd.execute();
	}

	/**
	 * Requests page mPage of 20 chapters for the article, with the user id from preferences.
	 */
	public RequestParameters getDetailParams(String id) {
		RequestParameters parameters = new RequestParameters();
		parameters.put("uuid", id);
		// 0詳情聯表徽文章接口 1詳情聯語音列表接口
		parameters.put("flag", "1");
		parameters.put("userId", PreferenceConfig
				.getInstance(this).getUid());
		parameters.put("numPerPage", "20");
		parameters.put("pageNum", mPage);

		return parameters;
	}

	private HttpCommand newHttpGetDetailCommand(String id) {
		RequestParameters parameters = getDetailParams(id);
		HttpCommand httpCmd = GetArticleDetailCmd.create(this, parameters);
		// A failed request runs FailedDetailRunnable, which falls back to the database copy.
		ICompleteListener completeListener = new GetArticleDetailComplete(this,
				new Handler(), new SuccessDetailRunnable(),
				new FailedDetailRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * DBOperation
	 */
	private void queryDetailFromDB() {
		// mArticleData is assigned on the database thread before the message is posted, so
		// UIHandler sees it when EVENT_DB_DETAIL_SUCCESS arrives.
		QueryArticleDetail runnable = new QueryArticleDetail(this,
				new RunnableCompleteListener<ArticleDetailData>() {

					@Override
					public void onSuccessed(ArticleDetailData result) {
						mArticleData = result;
						mHandler.sendEmptyMessage(EVENT_DB_DETAIL_SUCCESS);
					}

					@Override
					public void onFailed() {
						mHandler.sendEmptyMessage(EVENT_DB_DETAIL_FAILED);
					}
				});
		runnable.setArticleId(mArticleId);
		DBWorkThread.getInstance().execute(runnable);
	}

	private void saveVoiceChapter(List<ArticleChapterData> list) {
		// On the online path the screen is drawn only after this save succeeds, through
		// EVENT_DB_SAVE_CHAPTER.
		SaveVoiceChapter runnable = new SaveVoiceChapter(this,
				new RunnableCompleteListener<List<ArticleChapterData>>() {

					@Override
					public void onSuccessed(List<ArticleChapterData> result) {
						mHandler.sendEmptyMessage(EVENT_DB_SAVE_CHAPTER);

					}

					@Override
					public void onFailed() {

					}
				});
		runnable.setChapterList(list);
		DBWorkThread.getInstance().execute(runnable);
	}

	/**
	 * Turns message codes into activity method calls on the main thread. The activity is reached
	 * through a weak reference, and the message is dropped once that reference is cleared.
	 */
	private class UIHandler extends Handler {
		private WeakReference<VoiceDetailActivity> mActivity;

		public UIHandler(VoiceDetailActivity activity) {
			mActivity = new WeakReference<VoiceDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VoiceDetailActivity activity = mActivity.get();
			if (activity == null)
				return;
			if (msg == null)
				return;

			switch (msg.what) {
			case EVENT_UPDATE_SEEKBAR:
				activity.updateSeekBar();
				break;
			// Posted when the service reports that playback started. The duration, icon and
			// seekbar loop are refreshed together.
			case EVENT_START_PLAY:
				activity.updateDurationTv();
				activity.updatePlayBtn();
				activity.updateSeekBar();
				break;
			case EVENT_DB_DETAIL_FAILED:
				break;

			// The praise and collection queries read mArticleData, so they run only after the
			// detail has loaded.
			case EVENT_DB_DETAIL_SUCCESS:
				activity.updateUI(mArticleData);
				activity.queryPraiseFromDB();
				activity.queryCollectionFromDB();
				break;

			case EVENT_DB_SAVE_CHAPTER:
				activity.updateUI(mArticleData);
				break;
			case EVENT_DB_COLLECTION_SUCCESS:
				activity.toastCollectionSuccess();
				break;
			case EVENT_DB_COLLECTION_STATE:
				// msg.obj carries the Boolean from the query callback and is unboxed here.
				boolean cstate = (Boolean) msg.obj;
				activity.updateCollectionIv(cstate);
				break;
			case EVENT_PRAISE_UPDATE_SUCCESS:
				boolean pstate = (Boolean) msg.obj;
				activity.updatePraiseState(pstate);
				break;
			case EVENT_DB_PRAISE_FAILED:
				break;

			case EVENT_DB_PRAISE_SUCCESS:
				boolean state = (Boolean) msg.obj;
				activity.updatePraiseState(state);
				break;

			// A download started here has finished, so the rows are redrawn to show the file.
			case EVENT_DOWNLOAD_FINISH:
				activity.updateChapterAdapter();
				break;
			default:
				Log.e(TAG, "Unknow msg what" + msg.what);
			}
		}

	}

	/**
	 * Any server failure on the detail request falls back to the cached database copy.
	 */
	private class FailedDetailRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

		@Override
		public void run() {
			queryDetailFromDB();
		}

	}

	/**
	 * Takes the parsed detail from the binding and saves its chapters, which in turn triggers the
	 * first updateUI. It then reads praise and collection state from the database.
	 */
	private class SuccessDetailRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<ArticleDetailData, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			mArticleData = (ArticleDetailData) modelBinding.getDisplayData();
			saveVoiceChapter(mArticleData.getChapterList());
			// The book row too, which queryDetailFromDB reads when a later load fails.
			final ArticleDetailData data = mArticleData;
			DBWorkThread.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					DBWork.updateArticleDetail(VoiceDetailActivity.this, data);
				}
			});
			queryPraiseFromDB();
			queryCollectionFromDB();
		}

	}

	/**
	 * Fills the header and the chapter list. The collection icon comes from the data's own flag
	 * here, and the later database query can overwrite it.
	 */
	private void updateUI(ArticleDetailData data) {
		ImageLoaderWrapper.getImageLoader().displayImage(data.getImagePath(),
				mIcon);
		mContentTv.setText(data.getArtIntroduce());
		setTitleText(data.getArticleTitle());

		mChapterAdapter.setChapterList(data.getChapterList());
		mChapterAdapter.notifyDataSetChanged();
		updateCollectionIv(data.isCollectionState());
	}

	/**
	 * Needs mArticleData loaded, because it reads the article id from it. The result arrives as
	 * EVENT_DB_PRAISE_SUCCESS and is applied by updatePraiseState.
	 */
	private void queryPraiseFromDB() {
		QueryPraiseState runnable = new QueryPraiseState(this,
				new RunnableCompleteListener<Boolean>() {

					@Override
					public void onSuccessed(Boolean result) {
						Message msg = mHandler.obtainMessage();
						msg.what = EVENT_DB_PRAISE_SUCCESS;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailed() {
						mHandler.sendEmptyMessage(EVENT_DB_PRAISE_FAILED);
					}
				});

		runnable.setArticleId(mArticleData.getArticleId());
		DBWorkThread.getInstance().execute(runnable);
	}

	/**
	 * Keyed by mArticleId rather than the loaded data. A failed query posts nothing and leaves the
	 * icon as updateUI set it.
	 */
	private void queryCollectionFromDB() {
		QueryCollectionState runnable = new QueryCollectionState(this,
				new RunnableCompleteListener<Boolean>() {

					@Override
					public void onSuccessed(Boolean result) {
						Message msg = mHandler.obtainMessage();
						msg.what = EVENT_DB_COLLECTION_STATE;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailed() {

					}
				});
		runnable.setArticleId(mArticleId);
		DBWorkThread.getInstance().execute(runnable);
	}

	/**
	 * The server's answer needs no UI change; actionPraise has already updated the icon and the
	 * database.
	 */
	private class SuccessPraiseRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddPraiseData, ?>> {

		@Override
		public void run() {
		}

	}

	/**
	 * The icon and database state set by actionCollection are left as they are.
	 */
	private class FailedAddCollectionRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

		@Override
		public void run() {
		}

	}

	private class SuccessAddCollectionRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddCollectionData, ?>> {

		@Override
		public void run() {
			Toast.makeText(VoiceDetailActivity.this,
					R.string.toast_add_collection, Toast.LENGTH_SHORT).show();
		}

	}

	private class SuccesShareRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<SharePlatData, ?>> {

		@Override
		public void run() {
		}

	}

	private class FailedShareRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

		@Override
		public void run() {
		}

	}

	/**
	 * Download completion broadcasts arrive for every download in the system. Only ids kept in
	 * mDownloadSet trigger a list refresh, and a missing id extra reads as 0.
	 */
	private class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (mDownloadSet != null && mDownloadSet.contains(Long.valueOf(id)))
					mHandler.sendEmptyMessage(EVENT_DOWNLOAD_FINISH);
			}

		}

	}

	/**
	 * Handles local broadcasts from VoiceService while the activity is started; the receiver is
	 * unregistered in onStop.
	 */
	private class VoiceReveiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts carrying this extra refresh the duration, play button and seekbar.
			// Headset buttons act as the screen's buttons; other broadcasts are ignored.
			if (intent.hasExtra(VoiceService.KEY_START_MEDIAPLAY)) {
				mHandler.sendEmptyMessage(EVENT_START_PLAY);
			} else if (intent.hasExtra(VoiceService.KEY_PLAY_PAUSE)) {
				clickEventPlayPause();
			} else if (intent.hasExtra(VoiceService.KEY_PLAY_NEXT)) {
				clickEventPlayNext();
			} else if (intent.hasExtra(VoiceService.KEY_PLAY_PREVIOUS)) {
				clickEventPlayPrevious();
			}
		}

	}
}
