/*
 * String codes sent to the server or compared with its replies: reset-password channels, ranking
 * and bookshelf list types, text and voice flags for detail, click, praise and collection calls,
 * the page size, and CODE_SUCCESS. Each response class here compares the reply code with
 * CODE_SUCCESS to set its ok flag. Values repeat across groups, so a value only has meaning
 * together with the request it is sent with.
 */
package com.garvolix.osword.network.base;

public interface HttpConst {
    public static final String RESETPWD_TYPE_PHONE = "phone";
    public static final String RESETPWD_TYPE_EMAIL = "email";
    // 精品排行type
    public static final String RANK_TYPE_ARTICLE = "1";// 文章排行
    public static final String RANK_TYPE_HOTCLICK = "2";// 点击量排行
    public static final String RANK_TYPE_VOICE = "3";// 声音排行

    // bookshelfType
    public static final String BS_TYPE_RANK_BOUTIQUE = "1";// 精品排行
    public static final String BS_TYPE_RANK_HOT = "2";// 点击量排行
    public static final String BS_TYPE_RANK_VOICE = "3";// 声音排行
    /**
     * BS_TYPE_DETECTIVE_MIDDLE reuses "1" from BS_TYPE_RANK_BOUTIQUE, so these constants cannot be
     * told apart by value once sent.
     */
    public static final String BS_TYPE_DETECTIVE_MIDDLE = "1";// 中长篇侦探
    public static final String BS_TYPE_DETECTIVE_SHORT = "2";// 短篇侦探
    public static final String BS_TYPE_DETECTIVE_CONTINUE = "3";// 连载侦探
    public static final String BS_TYPE_SOCIETY_MIDDLE = "4";// 中长篇社会
    public static final String BS_TYPE_SOCIETY_SHORT = "5";// 短篇社会
    public static final String BS_TYPE_SOCIETY_MICRO = "6";// 微型社会
    /**
     * The voice order is reversed against the groups above: newest is "2" and selected is "1", as
     * in VOICE_TYPE_NEW and VOICE_TYPE_GOOD.
     */
    public static final String BS_TYPE_VOICE_NEW = "2";// 最新语音
    public static final String BS_TYPE_VOICE_GOOD = "1";// 精选语音

    // 小说详情
    public static final String ARTICLE_DETAIL_TEXT = "0";
    public static final String ARTICLE_DETAIL_VOICE = "1";

    // 点击
    public static final String CLICK_ARTICLE = "0";
    public static final String CLICK_VOICE = "1";

    // 点赞
    public static final String PRAISE_ARTICLE = "0";
    public static final String PRAISE_VOICE = "1";

    public static final String VOICE_TYPE_NEW = "2";// 最新
    public static final String VOICE_TYPE_GOOD = "1";// 精选

    // 收藏
    public static final String COLLECTION_ARTICLE = "0";
    public static final String COLLECTION_VOICE = "1";
    // 每次请求分页参数
    public static final String REQUEST_PAGE_COUNT = "20";

    // 服务器返回codes
    public static final String CODE_SUCCESS = "000000";
}
