/*
 * Shows one article's detail page: a header with the cover, author, type, intro and praise,
 * collection and share icons sits above a chapter list, with read and add-to-shelf buttons below.
 * Loading starts in onCreate. With a network, the detail is fetched over HTTP and saved to the
 * local database; offline, or when the request fails, it is read from the database instead. On
 * either path the screen is filled only when a database callback posts to mHandler, which then
 * also asks the database for praise, collection and last-read-chapter state. Database work runs as
 * runnables on DBWorkThread, and their listeners post event codes to UIHandler so view changes
 * happen on the main thread. Chapter taps open a cached epub, report a running download, or queue
 * a download whose completion broadcast redraws the list.
 */
package com.garvolix.osword.articledetail;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryArticleDetail;
import com.garvolix.osword.db.runnable.QueryCollectionState;
import com.garvolix.osword.db.runnable.QueryLastChapter;
import com.garvolix.osword.db.runnable.QueryPraiseState;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.db.runnable.UpdateArticleDetail;
import com.garvolix.osword.db.runnable.UpdateBookToShelf;
import com.garvolix.osword.db.runnable.UpdateCollection;
import com.garvolix.osword.db.runnable.UpdateHasRead;
import com.garvolix.osword.db.runnable.UpdateLastChapter;
import com.garvolix.osword.db.runnable.UpdatePraiseState;
import com.garvolix.osword.downloadmanager.OSDownloadManager;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.AddBookShelfData;
import com.garvolix.osword.model.AddClickCountData;
import com.garvolix.osword.model.AddCollectionData;
import com.garvolix.osword.model.AddPraiseData;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;
import com.garvolix.osword.model.SharePlatData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddBookShelfCmd;
import com.garvolix.osword.network.request.AddBookShelfComplete;
import com.garvolix.osword.network.request.AddClickCountCmd;
import com.garvolix.osword.network.request.AddClickCountComplete;
import com.garvolix.osword.network.request.AddCollectionCmd;
import com.garvolix.osword.network.request.AddCollectionComplete;
import com.garvolix.osword.network.request.AddPraiseCmd;
import com.garvolix.osword.network.request.AddPraiseComplete;
import com.garvolix.osword.network.request.GetArticleDetailCmd;
import com.garvolix.osword.network.request.GetArticleDetailComplete;
import com.garvolix.osword.network.request.SharePlatCmd;
import com.garvolix.osword.network.request.SharePlatComplete;
import com.garvolix.osword.utils.ArticleUtils;
import com.garvolix.osword.utils.ArticleUtils.ArticleState;
import com.garvolix.osword.utils.DeviceUtils;
import com.garvolix.osword.utils.FileUtils;
import com.garvolix.osword.utils.ImageLoaderWrapper;
import com.garvolix.osword.utils.NetUtils;
import com.garvolix.osword.utils.ShareSDKUtil;
import com.garvolix.osword.weight.SharedDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ArticleDetailActivity extends TitleActivity {
	
    /**
     * Message codes posted to mHandler by the database listeners and the download receiver;
     * UIHandler switches on them, so a new code needs its own case there, otherwise it falls to
     * the default branch and is only logged.
     */
    private static final int EVENT_DB_DETAIL_SUCCESS = 1001;
    private static final int EVENT_DB_DETAIL_FAILED = 1002;
    private static final int EVENT_DB_SHELF_SUCCESS = 1003;
    private static final int EVENT_DB_SHELF_FAILED = 1004;
    
    private static final int EVENT_DB_PRAISE_SUCCESS = 1005;
    private static final int EVENT_DB_PRAISE_FAILED = 1006;
    
    private static final int EVENT_DB_COLLECTION_SUCCESS = 1007;
    private static final int EVENT_DB_COLLECTION_FAILED = 1008;
    private static final int EVENT_DB_COLLECTION_STATE = 1009;
    
    private static final int EVENT_PRAISE_UPDATE_SUCCESS = 1010;
    private static final int EVENT_PRAISE_UPDATE_FAILED = 1011;
    private static final int EVENT_DOWNLOAD_FINISH = 1012;
    private static final int EVENT_DB_LAST_CHAPTER = 1013;
    private static final int EVENT_DB_SAVE_FINISH = 1024;

    /**
     * Intent extra key holding the article id; getArticleId reads it at startup, and
     * entryVoiceDetailActivity passes the same key on to VoiceDetailActivity.
     */
    public static final String INTENT_ARTICLE_ID = "intent_article_id";
    
	private ChapterAdapter mChapterAdapter;
	private UIHandler mHandler;
	private String mArticleId;
	/**
	 * Current article detail, null until the HTTP success runnable or the database query sets it;
	 * most user actions check it for null before they use it.
	 */
	private ArticleDetailData mArticleData;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * receiver leaks or unregistering throws.
	 */
	private DownloadReceiver mDownloadReceiver;

	/**
	 * Page number sent as pageNum in the detail request, which asks for 20 chapters per page.
	 */
	private int mPage = 1;
	private Button mReadBtn;
	private TextView mClickNumTv;
	private ImageView mIconIv;
	private TextView mNameTv;
	private TextView mPicAuthorTv;
	private TextView mAuthorTv;
	private TextView mLabelTv;
	private TextView mExpandTv;
	private TextView mBriefTv;
	private ImageView mShareIv;
	private ImageView mPraiseIv;
	private ImageView mCollectionIv;
	private SharedDialog mShareDialog;
	/**
	 * DownloadManager ids of epub downloads started from this screen, so the receiver reacts only
	 * to completions it queued.
	 */
	private Set<Long> mDownloadSet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDKUtil.initShareSDK(this);
		mHandler = new UIHandler(this);
		mDownloadSet = new HashSet<Long>();
		getArticleId();
		requestData();
		httpAddClickCount();
		mDownloadReceiver = new DownloadReceiver();
		// Completion broadcasts for every download reach this receiver; DownloadReceiver filters
		// them by id against mDownloadSet.
		registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDKUtil.stopShareSDK(this);
		unregisterReceiver(mDownloadReceiver);
	}

	/**
	 * Shows the wait layout first; UIHandler hides it again on any message, so each path here must
	 * end in a handler message to clear it.
	 */
	private void requestData() {
		isWaitLayoutShow(true);
		if (!NetUtils.isNetworkAvailable(this)) {
			queryDetailFromDB();
		} else {
			httpGetDetail_request();
		}
	}

	private void getArticleId() {
		mArticleId = getIntent().getStringExtra(INTENT_ARTICLE_ID);
	}

	@Override
	protected View setContentView() {
		View contentView = View.inflate(this, R.layout.activity_article_detail,
				null);
		setDefaultBackBtn();
		isShowRightBtn(false);
		setTitleText(R.string.article_detail);
		initListView(contentView);
		initControllerView(contentView);
		return contentView;
	}
	
	private void initControllerView(View contentView) {
		mReadBtn = (Button) contentView.findViewById(R.id.read_btn);
		// The read button stays inert until the last-chapter query returns and updateReadBtn
		// installs its listener.
		mReadBtn.setClickable(false);
		Button shelfBtn = (Button) contentView.findViewById(R.id.put_shelf_btn);
		shelfBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until the detail has loaded, because both requests need the article data
				// or its id.
				if (mArticleData == null) {
					return;
				}
				// The local shelf update and the server request run independently; only the local
				// success shows a toast.
				updateBookToShelf();
				httpAddBookShelf_request();
			}
		});
	}
	
	/**
	 * 修改曾经阅读过
	 */
	private void updateHasReadToDB() {
		// Records in the local database that this article has been opened; the listener is empty,
		// so a failure is silent and nothing on screen changes.
		UpdateHasRead runnable = new UpdateHasRead(this,
				new RunnableCompleteListener<ArticleDetailData>() {
					@Override
					public void onSuccessed(ArticleDetailData result) {

					}

					@Override
					public void onFailed() {

					}
				});
		runnable.setData(mArticleData);
		DBWorkThread.getInstance().execute(runnable);
	}
	
	/**
	 * 更新lastchapterId
	 */
	private void updateLastChapter(ArticleChapterData chapter) {
		// Stores the chapter as the last one read for its article; queryLastChapterId later reads
		// it back to turn the read button into continue-reading.
		UpdateLastChapter runnable = new UpdateLastChapter(this, new RunnableCompleteListener<String>() {
			@Override
			public void onSuccessed(String result) {
			}

			@Override
			public void onFailed() {
			}
		});
		runnable.setArticleId(chapter.getArticleId());
		runnable.setChapterId(chapter.getChapterId());
		DBWorkThread.getInstance().execute(runnable);
	}
	
	/**
	 * Shows or hides the intro text on each tap of the expand label.
	 */
	private void toggleBreifTv() {
		if (mBriefTv.getVisibility() == View.GONE) {
			mBriefTv.setVisibility(View.VISIBLE);
		} else {
			mBriefTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 分享文章
	 */
	private void actionShare() {
		if (mArticleData == null) {
			return;
		}
		// The dialog is built once and reused, so its title, text, image and links keep the values
		// from the first share even if mArticleData is later replaced.
		if (mShareDialog == null) {
			mShareDialog = new SharedDialog(this);
			mShareDialog.setTitle(mArticleData.getArticleTitle());
			mShareDialog.setContent(mArticleData.getArtIntroduce());
			mShareDialog.setImageUrl(mArticleData.getImagePath());
			mShareDialog.setArticleId(mArticleId);
			mShareDialog.setUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
			mShareDialog.setTitleUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
			mShareDialog.setSite(getString(R.string.app_name));
			mShareDialog.setSiteUrl("http://share.example:8088/app/openwith/?articleId=" + mArticleId);
		}
		mShareDialog.show();
		// The share report goes to the server each time the dialog is shown, whether or not the
		// user finishes sharing.
		httpShareRequest();
	}
	
	/**
	 * 收藏文章
	 */
	private void actionCollection() {
		if (mArticleData == null) {
			return;
		}
		// The icon is switched and disabled before the database and server answer, so repeated
		// taps can't send a second request; the database reply later confirms the state through
		// EVENT_DB_COLLECTION_SUCCESS.
		mCollectionIv.setImageResource(R.drawable.detail_collection_press);
		mCollectionIv.setClickable(false);
		mChapterAdapter.notifyDataSetChanged();
		updateCollectionToDB(true);
		httpCollectionRequest();
	}
	
	/**
	 * 保存收藏到数据库
	 * @param isCollection 是否收藏
	 */
	private void updateCollectionToDB(boolean isCollection) {
		// Both outcomes are posted to mHandler as event codes; success shows the collection toast,
		// and failure changes nothing, so the icon stays in its pressed, disabled state.
		UpdateCollection runnable = new UpdateCollection(this, new RunnableCompleteListener<ArticleDetailData>() {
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
	 * 赞
	 */
	private void actionPraise() {
		if (mArticleData == null) {
			return;
		}
		// Same pattern as collection: the icon updates and disables at once, then the database
		// write posts EVENT_PRAISE_UPDATE_SUCCESS, whose Boolean result sets the final icon
		// through updatePraiseState.
		mPraiseIv.setImageResource(R.drawable.detail_praise_press);
		mPraiseIv.setClickable(false);
		mChapterAdapter.notifyDataSetChanged();
		updatePraiseToDB();
		httpPraiseRequest();
	}
	
	/**
	 * 读书
	 * @param chapter
	 */
	private void readBook(ArticleChapterData chapter) {
		// A null chapter (for example getItem(0) on an empty list) does nothing; otherwise read
		// state and last chapter are saved first, then the epub state decides the action.
		if (chapter != null) {
			updateHasReadToDB();
			updateLastChapter(chapter);
			// The state comes from the chapter's file path and ids; any state other than the three
			// handled ones falls to default and does nothing.
			ArticleState state = ArticleUtils.epubExistState(this, chapter.getFilePath(), chapter.getArticleId(), chapter.getChapterId());
			switch (state) {
			case DOWNLOADING:
				// 下载中
				Toast.makeText(this, R.string.toast_downloading, Toast.LENGTH_SHORT).show();
				break;

			case EXIST:
				// 开启epub阅读器
				entryReadActivity(chapter);
				break;

			case UNEXIST:
				// 下载epub
				downloadArticleEpub(chapter);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 开启epub阅读器
	 * @param data
	 */
	private void entryReadActivity(ArticleChapterData data) {
		entryReadActivity(data.getArticleId(), data.getChapterId());
	}
	
	private void entryReadActivity(String aid, String cid) {
		File epub = FileUtils.getEpubCacheFile(this, aid, cid);
		// Opens the cached epub through an implicit intent with this custom action and a file Uri;
		// the new-task flag starts the reader in its own task.
		Intent intent = new Intent("android.easyreader.action.VIEW");
		intent.setData(Uri.fromFile(epub));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * 下载epub文件
	 * @param data
	 */
	private void downloadArticleEpub(ArticleChapterData data) {
		// The returned DownloadManager id is kept so the completion broadcast for this task can be
		// recognised and the chapter row redrawn.
		long id = OSDownloadManager.getInstance(this).addEpubDownloadTask(data.getFilePath(), data.getArticleId(), data.getChapterId());
		mDownloadSet.add(id);
		Toast.makeText(this, R.string.toast_down_eput, Toast.LENGTH_SHORT).show();
	}

	private void initListView(View contentView) {
		ListView chapterListView = (ListView) contentView.findViewById(R.id.chapter_listview);
		mChapterAdapter = new ChapterAdapter(this);
		// Chapter rows on this screen are in text mode, not voice mode.
		mChapterAdapter.setVoiceType(false);
		addHeaderView(chapterListView);
		chapterListView.setAdapter(mChapterAdapter);
		
		chapterListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header row reports an id of -1, so the check skips it; for chapter rows the
				// id is cast and used as the index into mChapterAdapter.
				if (id >= 0) {
					ArticleChapterData chapter = mChapterAdapter.getItem((int) id);
					readBook(chapter);
				}
			}
		});
		
		chapterListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press so no click follows; the header row
				// returns false and lets the press through.
				boolean result = true;
				if (id < 0) {
					result = false;
				} else {
					ArticleChapterData chapter = mChapterAdapter.getItem((int) id);
					showDeleteFileDialog(chapter);
				}
				return result;
			}
		});
	}
	
	private void showDeleteFileDialog(final ArticleChapterData data) {
		if (data != null) {
			// The dialog appears only when the chapter's epub is cached; with no file the long
			// press is still consumed but shows nothing.
			boolean isExist = ArticleUtils.isEpubExist(this, data.getArticleId(), data.getChapterId());
			if (isExist) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.dialog_del_file);
				builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteChapterFile(data);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} 
	}
	
	/**
	 * 删除文件
	 * @param data
	 */
	private void deleteChapterFile(ArticleChapterData data) {
		// 删除本地文件
		FileUtils.deleteEpubFile(this, data.getArticleId(), data.getChapterId());
		// Redraws the rows so the deleted chapter shows as not downloaded.
		mChapterAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 增加头部view
	 * @param listView
	 */
	private void addHeaderView(ListView listView) {
		// The header view holds the article info and the praise, collection and share icons; its
		// views are stored in fields so updateUI and the state methods can change them later.
		View header = View.inflate(this, R.layout.view_article_text_detail,	null);
		mCollectionIv = (ImageView) header.findViewById(R.id.collection_iv);
		mCollectionIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionCollection();
			}
		});
		mShareIv = (ImageView) header.findViewById(R.id.share_iv);
		mShareIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionShare();
			}
		});
		mPraiseIv = (ImageView) header.findViewById(R.id.favour_iv);
		mPraiseIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionPraise();
			}
		});
		mIconIv = (ImageView) header.findViewById(R.id.article_icon);
		mNameTv = (TextView) header.findViewById(R.id.article_name_tv);
		mPicAuthorTv = (TextView) header.findViewById(R.id.pic_author_tv);
		mAuthorTv = (TextView) header.findViewById(R.id.author_tv);
		mLabelTv = (TextView) header.findViewById(R.id.type_tv);
		mExpandTv = (TextView) header.findViewById(R.id.brief_expand);
		mBriefTv = (TextView) header.findViewById(R.id.brief_content);
		mExpandTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBreifTv();
			}
		});
		mClickNumTv = (TextView) header
				.findViewById(R.id.click_tv);
		// Added before setAdapter in initListView, because the list needs its header views before
		// it gets an adapter.
		listView.addHeaderView(header);
	}
	
	private void entryVoiceDetailActivity() {
		Intent intent = new Intent(this, VoiceDetailActivity.class);
		// Starts the voice screen only once loaded data carries a non-empty article id; the extra
		// sent is mArticleId, the id this screen was opened with.
		if (mArticleData != null && !TextUtils.isEmpty(mArticleData.getArticleId())) {
		    intent.putExtra(INTENT_ARTICLE_ID, mArticleId);
		    startActivity(intent);
		}
	}

	private void httpGetDetail_request() {
		HttpCommand httpCmd = newHttpGetDetailCommand();
		httpCmd.execute();
	}

	/**
	 * Builds the detail query: article uuid, flag "0", the stored user id, 20 chapters per page
	 * and page mPage.
	 */
	public RequestParameters getDetailParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("uuid", mArticleId);
		parameters.put("flag", "0");
		parameters.put("userId", PreferenceConfig.getInstance(this).getUid());
		parameters.put("numPerPage", "20");
		parameters.put("pageNum", mPage);
		return parameters;
	}

	private HttpCommand newHttpGetDetailCommand() {
		RequestParameters parameters = getDetailParams();
		HttpCommand httpCmd = GetArticleDetailCmd.create(this, parameters);
		// The completion listener runs SuccessDetailRunnable or FailedDetailRunnable on a Handler
		// created here on the main thread.
		ICompleteListener completeListener = new GetArticleDetailComplete(this,
				new Handler(), new SuccessDetailRunnable(), new FailedDetailRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}
	
	/**
	 * Reports one view of this article to the server on every onCreate; both result runnables are
	 * empty, so the outcome is ignored.
	 */
	private void httpAddClickCount() {
		HttpCommand cmd = newHttpAddClickCountCmd();
		cmd.execute();
	}
	
	private HttpCommand newHttpAddClickCountCmd() {
		RequestParameters parameters = getAddClickParams();
		HttpCommand httpCmd = AddClickCountCmd.create(this, parameters);
		ICompleteListener completeListener = new AddClickCountComplete(this,
				new Handler(), new SuccessAddclickRunnable(), new FailedAddclickRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}
	
	private RequestParameters getAddClickParams() {
		RequestParameters params = new RequestParameters();
		params.put("uuid", mArticleId);
		params.put("flag", "0");
		return params;
	}

	/**
	 * Reads mArticleData, so it must run only after the detail has loaded; UIHandler calls it
	 * right after updateUI for that reason.
	 */
	private void queryPraiseFromDB() {
		QueryPraiseState runnable = new QueryPraiseState(this, new RunnableCompleteListener<Boolean>() {
			@Override
			public void onSuccessed(Boolean result) {
				// The Boolean travels in msg.obj to EVENT_DB_PRAISE_SUCCESS, where the handler
				// unboxes it for updatePraiseState.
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
	
	private void queryCollectionFromDB() {
		// Its failure listener is empty, so the collection icon keeps the state updateUI set from
		// the detail data.
		QueryCollectionState runnable = new QueryCollectionState(this, new RunnableCompleteListener<Boolean>() {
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
	
	private void queryLastChapterId() {
		// The result is the last chapter id, or empty if none, carried to updateReadBtn; on
		// failure nothing is posted, so the read button stays inert.
		QueryLastChapter runnable = new QueryLastChapter(this, new RunnableCompleteListener<String>() {
			@Override
			public void onSuccessed(String result) {
				Message msg = mHandler.obtainMessage();
				msg.what = EVENT_DB_LAST_CHAPTER;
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
	 * Hides the wait layout first, so a failed load still clears it even if data is null; with
	 * data, it fills the header, chooses the right title button from isVoice, hands the chapter
	 * list to the adapter and sets the collection icon from the detail's own flag.
	 */
	private void updateUI(ArticleDetailData data) {
		isWaitLayoutShow(false);
		if (data != null) {
			ImageLoaderWrapper.getImageLoader().displayImage(data.getImagePath(), mIconIv);
			mAuthorTv.setText(String.format(getString(R.string.article_brief_author), data.getArticleAuthor()));
			mClickNumTv.setText(String.format(getString(R.string.article_read_count), data.getArticleHotClick()));
			mBriefTv.setText(data.getArtIntroduce());
			mLabelTv.setText(String.format(getString(R.string.article_brief_type), data.getSeries()));
			mNameTv.setText(data.getArticleTitle());
			mPicAuthorTv.setText(String.format(getString(R.string.article_brief_photo_author), data.getImageAuthor()));
			if (data.isVoice()) {
				setRightBtn(R.drawable.icon_voice, new OnClickListener() {
					@Override
					public void onClick(View v) {
						entryVoiceDetailActivity();
					}
				});
			} else {
				isShowRightBtn(false);
			}
			mChapterAdapter.setChapterList(data.getChapterList());
			// 更新收藏按钮
			updateCollectionIv(data.isCollectionState());
		}
	}
	
	/**
	 * 显示添加收藏成功的提示
	 */
	private void toastCollectionSuccess() {
		Toast.makeText(this, R.string.toast_add_collection, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * A collected article shows the pressed icon and can't be tapped again; otherwise the icon is
	 * tappable. The adapter refresh redraws the list that contains the header.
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
	
	/**
	 * Praised shows icon_praise and disables the icon; not praised shows icon_un_praise and
	 * enables it.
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
	 * 通知adapter更新
	 */
	private void updateChapterAdapter() {
		mChapterAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 更新阅读btn绑定的事件
	 * @param cid
	 */
	private void updateReadBtn(final String cid) {
		// An empty or null cid means no chapter has been read yet: the button reads the first
		// chapter through readBook, with its download checks. Otherwise it opens chapter cid in
		// the reader directly, without the existence check that readBook makes.
		mReadBtn.setClickable(true);
		if (TextUtils.isEmpty(cid)) {
			mReadBtn.setText(R.string.btn_read);
			mReadBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					readBook(mChapterAdapter.getItem(0));
				}
			});
		} else {
			mReadBtn.setText(R.string.btn_continue_read);
			mReadBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//执行阅读
					entryReadActivity(mArticleId, cid);
				}
			});
		}
	}
	
	private void saveDetailToDB(ArticleDetailData data) {
		// Success and failure both post EVENT_DB_SAVE_FINISH, so the screen is drawn from
		// mArticleData even when the save fails.
		UpdateArticleDetail runnable = new UpdateArticleDetail(this, new RunnableCompleteListener<ArticleDetailData>() {
			@Override
			public void onSuccessed(ArticleDetailData result) {
				mHandler.sendEmptyMessage(EVENT_DB_SAVE_FINISH);
			}

			@Override
			public void onFailed() {
				mHandler.sendEmptyMessage(EVENT_DB_SAVE_FINISH);
			}
		});
		runnable.setData(data);
		DBWorkThread.getInstance().execute(runnable);
	}
	
	private void queryDetailFromDB() {
		// mArticleData is set on the database thread before the message is posted, so the handler
		// sees the loaded value; on failure mArticleData stays as it was and the handler only
		// hides the wait layout.
		QueryArticleDetail runnable = new QueryArticleDetail(this, new RunnableCompleteListener<ArticleDetailData>() {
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
	
	/**
	 * 添加到本地书架
	 */
	private void updateBookToShelf() {
		UpdateBookToShelf runnable = new UpdateBookToShelf(this, new RunnableCompleteListener<String>() {
			@Override
			public void onSuccessed(String result) {
				mHandler.sendEmptyMessage(EVENT_DB_SHELF_SUCCESS);
			}

			@Override
			public void onFailed() {
				mHandler.sendEmptyMessage(EVENT_DB_SHELF_FAILED);
			}
		});
		// Marks the article as on the local shelf; its id comes from mArticleData, which the shelf
		// button has already checked for null.
		runnable.setIsShelf(true);
		runnable.setArticleId(mArticleData.getArticleId());
		DBWorkThread.getInstance().execute(runnable);
	}
	
	/**
	 * 添加到网络书架
	 */
	private void httpAddBookShelf_request() {
		HttpCommand httpCmd = newHttpAddBookShelfCommand();
		httpCmd.execute();
	}

	/**
	 * Server-side shelf add keyed by article id and the stored user id.
	 */
	public RequestParameters getBookShelfParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("articleId", mArticleId);
		parameters.put("userId", PreferenceConfig.getInstance(this).getUid());
		return parameters;
	}

	private HttpCommand newHttpAddBookShelfCommand() {
		RequestParameters parameters = getBookShelfParams();
		HttpCommand httpCmd = AddBookShelfCmd.create(this, parameters);
		ICompleteListener completeListener = new AddBookShelfComplete(this,	new Handler(), new SuccessAddBookShelfRunnable(), new FailedAddBookShelfRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}
	
	
	/**
	 * 添加到我的收藏
	 */
	private void httpCollectionRequest() {
		HttpCommand httpCmd = newHttpCollectionCommand();
		httpCmd.execute();
	}

	private HttpCommand newHttpCollectionCommand() {
		RequestParameters parameters = getCollectionParams();
		HttpCommand httpCmd = AddCollectionCmd.create(this, parameters);
		ICompleteListener completeListener = new AddCollectionComplete(this, new Handler(),
				new SuccessAddCollectionRunnable(), new FailedAddCollectionRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * Collection request keyed by article uuid, user id and flag "0"; a success also shows the
	 * collection toast through SuccessAddCollectionRunnable.
	 */
	private RequestParameters getCollectionParams() {
		RequestParameters params = new RequestParameters();
		params.put("uuid", mArticleId);
		params.put("userId", PreferenceConfig.getInstance(this).getUid());
		params.put("flag", "0");
		return params;
	}
	
	/**
	 * 点赞
	 */
	private void httpPraiseRequest() {
		HttpCommand httpCmd = newHttpPraiseCommand();
		httpCmd.execute();
	}
	
	/**
	 * Reads mArticleData.isVoice, so it must run only after load; actionPraise checks for null
	 * first. The praise is tied to the device id, not the user id.
	 */
	public RequestParameters getPraiseParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("fkId", mArticleId);
		if (mArticleData.isVoice()) {
			// 1 为有声
			parameters.put("classification", "1");
		} else {
			// 0 为无声
			parameters.put("classification", "0");
		}
		//设备id
		parameters.put("deviceId", DeviceUtils.getDeviceId(this));
		return parameters;
	}

	private HttpCommand newHttpPraiseCommand() {
		RequestParameters parameters = getPraiseParams();
		HttpCommand httpCmd = AddPraiseCmd.create(this, parameters);
		// Failures go to the shared CommonFailedRunnable rather than a screen-specific one.
		ICompleteListener completeListener = new AddPraiseComplete(this,	new Handler(), new SuccessPraiseRunnable(), new CommonFailedRunnable(this), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}
	
	/**
	 * 分享接口调用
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
		ICompleteListener completeListener = new SharePlatComplete(this,	new Handler(), new SuccesShareRunnable(), new FailedShareRunnable(), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	/**
	 * 更新点赞到数据
	 */
	private void updatePraiseToDB() {
		// Always writes praised = true, since this screen can only add a praise; the Boolean
		// result is then used to set the icon.
		UpdatePraiseState runnable = new UpdatePraiseState(this, new RunnableCompleteListener<Boolean>() {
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
		runnable.setPraise(true); // 是赞
		runnable.setArticleId(mArticleData.getArticleId());
		DBWorkThread.getInstance().execute(runnable);
	}
	

	private class UIHandler extends Handler {
		/**
		 * Held weakly so a queued message doesn't keep a finished activity alive; handleMessage
		 * drops the message once the activity is gone.
		 */
		private WeakReference<ArticleDetailActivity> mActivity;

		public UIHandler(ArticleDetailActivity activity) {
			mActivity = new WeakReference<ArticleDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ArticleDetailActivity activity = mActivity.get();
			if (activity != null && msg != null) {
				// Any message hides the wait layout, including failures and events unrelated to
				// loading.
				isWaitLayoutShow(false);
				switch (msg.what) {
				case EVENT_DB_DETAIL_SUCCESS:
				// Both the cache read and the post-save notice render mArticleData and then start
				// the three follow-up queries, which run in parallel and may return in any order.
				case EVENT_DB_SAVE_FINISH:
					activity.updateUI(mArticleData);
					activity.queryPraiseFromDB();
					activity.queryCollectionFromDB();
					activity.queryLastChapterId();
					break;
					
				case EVENT_DB_SHELF_SUCCESS:
					Toast.makeText(activity, R.string.toast_add_bookshelf, Toast.LENGTH_SHORT).show();
					break;
				case EVENT_DB_SHELF_FAILED:
					break;
				case EVENT_DB_DETAIL_FAILED:
					break;
					
				case EVENT_DB_PRAISE_SUCCESS:
					// Unboxing assumes the listener put a non-null Boolean in msg.obj.
					boolean state = (Boolean) msg.obj;
					activity.updatePraiseState(state);
					break;
				case EVENT_DB_PRAISE_FAILED:
					break;
					
				case EVENT_DB_COLLECTION_STATE:
					boolean cstate = (Boolean) msg.obj;
					activity.updateCollectionIv(cstate);
					break;
				
				case EVENT_DB_COLLECTION_SUCCESS:
					activity.toastCollectionSuccess();
					break;
				case EVENT_DB_COLLECTION_FAILED:
					// 收藏失败
					break;
					
				case EVENT_PRAISE_UPDATE_SUCCESS:
					boolean pstate = (Boolean) msg.obj;
					activity.updatePraiseState(pstate);
					break;
				case EVENT_PRAISE_UPDATE_FAILED:
					break;
				case EVENT_DB_LAST_CHAPTER:
					String cid = (String) msg.obj;
					activity.updateReadBtn(cid);
					break;
				case EVENT_DOWNLOAD_FINISH:
					activity.updateChapterAdapter();
					break;
				default:
					// Codes with no case arrive here and are only logged.
					Log.e("ArticleDetailActivity", "Unknow msg what" + msg.what);
					break;
				}
			}
		}

	}
	
	private class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// A broadcast without an id yields 0, which matches only if 0 was stored in
				// mDownloadSet.
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (mDownloadSet != null && mDownloadSet.contains(id)) {
					// The receiver posts to the handler instead of refreshing the adapter itself,
					// so the redraw goes through the same main-thread path as other events.
					mHandler.sendEmptyMessage(EVENT_DOWNLOAD_FINISH);
				}
			}
		}
	}

	/*************************** 内部类  ********************************/

	private class SuccessDetailRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<ArticleDetailData, ?>> {

		/**
		 * The cast is unchecked because getBinding returns a wildcard binding; the detail response
		 * is assumed to carry ArticleDetailData.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// The screen isn't drawn here: the detail is saved first, and the save callback's
			// EVENT_DB_SAVE_FINISH triggers updateUI, so the database copy and the screen stay in
			// step.
			mArticleData = ((IModelBinding<ArticleDetailData, ?>) modelBinding).getDisplayData();
			// 保存详情到数据库
			saveDetailToDB(mArticleData);
		}
	}

	private class FailedDetailRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

		@Override
		public void run() {
			// A failed HTTP fetch falls back to the cached detail, the same path requestData takes
			// when offline.
			queryDetailFromDB();
		}
	}
	
	/**
	 * The server's shelf result is ignored both ways; only the local database write gives
	 * feedback.
	 */
	private class SuccessAddBookShelfRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddBookShelfData, ?>> {
		@Override
		public void run() {
		}
	}

	private class FailedAddBookShelfRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
		}
	}
	
	private class SuccessAddCollectionRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddCollectionData, ?>> {
		@Override
		public void run() {
			// The same toast also appears when the local collection write succeeds, so one tap can
			// show it from both paths.
			Toast.makeText(ArticleDetailActivity.this, R.string.toast_add_collection, Toast.LENGTH_SHORT).show();
		}
	}

	private class FailedAddCollectionRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
		}
	}
	
	/**
	 * A successful praise upload needs no UI change, because the icon was already updated locally.
	 */
	private class SuccessPraiseRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddPraiseData, ?>> {
		@Override
		public void run() {
		}
	}
	
	/**
	 * Share reporting has no visible outcome either way.
	 */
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
	 * Click counting is fire-and-forget; neither outcome touches the screen.
	 */
	private class SuccessAddclickRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<AddClickCountData, ?>> {
		@Override
		public void run() {
		}
	}
	
	private class FailedAddclickRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
		}
	}
}
