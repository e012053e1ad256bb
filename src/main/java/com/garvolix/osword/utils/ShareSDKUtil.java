package com.garvolix.osword.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Each share method builds the platform's ShareParams, attaches the listener, and then calls
 * share(). Results arrive only through that listener.
 */
public class ShareSDKUtil {
	/**
	 * 初始化ShareSDK
	 * 
	 * @param context
	 */
	public static void initShareSDK(Context context) {
		// This must run before any method here that calls ShareSDK.getPlatform().
		ShareSDK.initSDK(context);
	}

	/**
	 * 停止 ShareSDK
	 * 
	 * @param context
	 */
	public static void stopShareSDK(Context context) {
		ShareSDK.stopSDK(context);
	}

	/**
	 * 其他平台登录
	 * 
	 * @param context
	 * @param plat
	 *            登录平台
	 * @param listener
	 */
	public static void otherPlatLogin(Context context, Platform plat,
			PlatformActionListener listener) {
		// 设置平台动作监听
		plat.setPlatformActionListener(listener);
		// 在授权过程中禁用sso，直接发送授权请求
		plat.SSOSetting(true);
		// 获取用户信息
		plat.showUser(null);
	}

	/**
	 * 分享新浪微博
	 * 
	 * @param context
	 * @param text
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareSinaWeibo(Context context, String text,
			PlatformActionListener listener) {
		// 创建指定平台的分享信息
		SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
		// This overload sends text only; imageUrl stays unset.
		shareParams.text = text;

		// 进行分享

		Platform plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		// The listener is set before share() so that it receives the result of this share.
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享新浪微博
	 * 
	 * @param context
	 * @param text
	 * @param imgUrl
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareSinaWeibo(Context context, String text,
			String imgUrl, PlatformActionListener listener) {
		// 创建指定平台的分享信息
		SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
		shareParams.text = text;
		// The image is passed by URL, not as a local file.
		shareParams.imageUrl = imgUrl;
		// 进行分享

		Platform plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享腾讯微博
	 * 
	 * @param context
	 * @param text
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareTencentWeibo(Context context, String text,
			PlatformActionListener listener) {
		// 创建指定平台的分享信息
		TencentWeibo.ShareParams shareParams = new TencentWeibo.ShareParams();
		// This overload sends text only; imageUrl stays unset.
		shareParams.text = text;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享腾讯微博
	 * 
	 * @param context
	 * @param text
	 * @param imgUrl
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareTencentWeibo(Context context, String text,
			String imgUrl, PlatformActionListener listener) {
		// 创建指定平台的分享信息
		TencentWeibo.ShareParams shareParams = new TencentWeibo.ShareParams();
		shareParams.text = text;
		shareParams.imageUrl = imgUrl;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		// The listener is set before share() so that it receives the result of this share.
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享QQ
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param titleUrl
	 * @param imgUrl
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareQQ(Context context, String title, String text,
			String titleUrl, String imgUrl, PlatformActionListener listener) {
		// 创建指定平台的分享信息
		QQ.ShareParams shareParams = new QQ.ShareParams();
		// QQ receives title, titleUrl, text and imageUrl. Nothing else is set.
		shareParams.text = text;
		shareParams.titleUrl = titleUrl;
		shareParams.title = title;
		shareParams.imageUrl = imgUrl;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享QQ空间
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param titleUrl
	 * @param site
	 * @param siteUrl
	 * @param imgUrl
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareQZone(Context context, String title, String text,
			String titleUrl, String site, String siteUrl, String imgUrl,
			PlatformActionListener listener) {
		// 创建指定平台的分享信息
		QZone.ShareParams shareParams = new QZone.ShareParams();
		shareParams.text = text;
		shareParams.title = title;
		shareParams.titleUrl = titleUrl;
		// site and siteUrl are passed only to QZone; the other platforms here do not set them.
		shareParams.site = site;
		shareParams.siteUrl = siteUrl;
		shareParams.imageUrl = imgUrl;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, QZone.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享微信
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareWechat(Context context, String title, String text,
			String imgUrl, String url, PlatformActionListener listener) {
		// 创建指定平台的分享信息
		Wechat.ShareParams shareParams = new Wechat.ShareParams();
		// Wechat receives title and text as given, unlike WechatMoments below.
		shareParams.text = text;
		shareParams.title = title;
		shareParams.imageUrl = imgUrl;
		// 网页分享类型
		shareParams.shareType = 4;
		shareParams.url = url;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}

	/**
	 * 分享微信朋友圈
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 * @param listener
	 *            分享动作状态监听
	 */
	public static void shareWechatMoments(Context context, String title,
			String text, String imgUrl, String url,
			PlatformActionListener listener) {
		// 创建指定平台的分享信息
		WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
		shareParams.text = text;
		// The title is built as "[title]text". For example, title "Ch1" and text "Hi" give
		// "[Ch1]Hi". A null title becomes "[null]" through string concatenation.
		shareParams.title = "[" + title + "]" + text;
		// 网页分享类型
		shareParams.shareType = 4;
		shareParams.url = url;
		// Besides the combined title, text is still sent on its own.
		shareParams.imageUrl = imgUrl;
		// 进行分享
		Platform plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
		plat.setPlatformActionListener(listener);
		plat.share(shareParams);
	}
}
