package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Tencent Weibo platform: its name and share params (see cn.sharesdk.framework.Platform).
 */
public class TencentWeibo {

	public static final String NAME = "TencentWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
