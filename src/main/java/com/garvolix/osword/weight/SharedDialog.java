/*
 * Each platform gets a different subset of the stored fields. The weibo buttons send one text made
 * of the title and url, QQ and QZone use the title url, QZone also uses the site, and the two
 * WeChat buttons use the url. The fields are read at click time, so the setters run before the
 * user taps. Success and failure reported by ShareSDK end only in a toast.
 */
package com.garvolix.osword.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.garvolix.osword.R;
import com.garvolix.osword.utils.ShareSDKUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享对话框：点击一个平台，用设置的标题、内容、图片和链接分享，然后关闭
 */
public class SharedDialog extends Dialog implements View.OnClickListener {

	private String mTitle;
	private String mContent;
	private String mImageUrl;
	private String mArticleId;
	private String mUrl;
	private String mTitleUrl;
	private String mSite;
	private String mSiteUrl;

	/** 分享结果可能不在主线程回调，提示交给主线程 */
	private final Handler mHandler = new Handler();

	public SharedDialog(Context context) {
		super(context);
		// The title feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		findViewById(R.id.share_sina_weibo_btn).setOnClickListener(this);
		findViewById(R.id.share_tencent_weibo_btn).setOnClickListener(this);
		findViewById(R.id.share_qq_btn).setOnClickListener(this);
		findViewById(R.id.share_qzone_btn).setOnClickListener(this);
		findViewById(R.id.share_wechat_btn).setOnClickListener(this);
		findViewById(R.id.share_wechat_moments_btn).setOnClickListener(this);
	}

	/**
	 * 分享的标题
	 */
	public void setTitle(String title) {
		// This String overload is chosen over Dialog.setTitle(CharSequence) whenever the argument
		// is a String, so it only stores the share title and the dialog shows no title.
		mTitle = title;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public void setArticleId(String articleId) {
		mArticleId = articleId;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setTitleUrl(String titleUrl) {
		mTitleUrl = titleUrl;
	}

	public void setSite(String site) {
		mSite = site;
	}

	public void setSiteUrl(String siteUrl) {
		mSiteUrl = siteUrl;
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		// An id outside the six buttons shares nothing but still reaches dismiss below.
		switch (v.getId()) {
		case R.id.share_sina_weibo_btn:
			// 微博只有一段文字：标题加链接
			ShareSDKUtil.shareSinaWeibo(context, mTitle + " " + mUrl, mImageUrl, mShareListener);
			break;
		case R.id.share_tencent_weibo_btn:
			ShareSDKUtil.shareTencentWeibo(context, mTitle + " " + mUrl, mImageUrl, mShareListener);
			break;
		case R.id.share_qq_btn:
			ShareSDKUtil.shareQQ(context, mTitle, mContent, mTitleUrl, mImageUrl, mShareListener);
			break;
		case R.id.share_qzone_btn:
			ShareSDKUtil.shareQZone(context, mTitle, mContent, mTitleUrl, mSite, mSiteUrl, mImageUrl,
					mShareListener);
			break;
		case R.id.share_wechat_btn:
			ShareSDKUtil.shareWechat(context, mTitle, mContent, mImageUrl, mUrl, mShareListener);
			break;
		case R.id.share_wechat_moments_btn:
			ShareSDKUtil.shareWechatMoments(context, mTitle, mContent, mImageUrl, mUrl, mShareListener);
			break;
		}
		// The dialog closes as soon as the share call returns, so the result callbacks below
		// arrive after it is gone.
		dismiss();
	}

	private void showToast(final int resId) {
		// The no-argument Handler is bound to the looper of the thread that built the dialog, so
		// the toasts run there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private PlatformActionListener mShareListener = new PlatformActionListener() {

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			showToast(R.string.share_success);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			showToast(R.string.share_failed);
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	};
}
