/*
 * Shared constants for the player module: category labels and numeric type ids, view-from source
 * codes, string keys, ad type codes, network states and detail-page play modes. One helper tells
 * whether a type id is a long-video category. Only the PP_LIVE_ codes, the two sport download
 * strings and the two source names are non-final.
 */
package com.zalnera.videoplayer;

public abstract class DataSource {

    public static final String SDK_EXTRA_FORCE_SEEK_TO = "sdk_extra_force_seek_to";
    public static final String BAIDU_VIDEODATA = "baidu_data";
	/**
	 * Each MAGIC_NUM constant equals the number in its name; for example MAGIC_NUM22 is 22.
	 */
	public static final int MAGIC_NUM0 = 0;
    public static final int MAGIC_NUM1 = 1;
    public static final int MAGIC_NUM2 = 2;
    public static final int MAGIC_NUM3 = 3;
    public static final int MAGIC_NUM4 = 4;
    public static final int MAGIC_NUM5 = 5;
    public static final int MAGIC_NUM6 = 6;
    public static final int MAGIC_NUM7 = 7;
    public static final int MAGIC_NUM8 = 8;
    public static final int MAGIC_NUM9 = 9;

    public static final int MAGIC_NUM10 = 10;
    public static final int MAGIC_NUM100 = 100;
    public static final int MAGIC_NUM1000 = 1000;
    public static final int MAGIC_NUM5000 = 5000;
    public static final int MAGIC_NUM22 = 22;
    public static final int MAGIC_NUM24 = 24;
	/**
	 * Chinese category labels; the TYPE_ constants below give numeric ids for the same categories
	 * by name.
	 */
	public static final String GAME = "游戏";
	public static final String FILM = "电影";
	public static final String TV = "电视剧";
	public static final String COMIC = "动漫";
	public static final String PLAY = "综艺";
	public static final String SPORT = "体育";
	public static final String NEWS = "新闻";
	public static final String INFO = "资讯";
	public static final String SEARCH = "搜索";
	public static final String RANK = "排行榜";
	public static final String ONLINE = "在线影视";
	public static final String UPDATE = "最近更新";
	/**
	 * Ids 1 to 7 cover the main categories, while VIP and entertainment use large catalog ids such
	 * as 75099 and 75374.
	 */
	public static final int TYPE_FILM = 1;
	public static final int TYPE_TV = 2;
	public static final int TYPE_COMIC = 3;
	public static final int TYPE_PLAY = 4;
	public static final int TYPE_SPORT = 5;
	public static final int TYPE_NEWS = 6;
	public static final int TYPE_GAME = 7;
	public static final int TYPE_VIP = 75099;

	/**
	 * VIEW_FROM_ codes identify where playback was launched. VIEW_FROM_UNKNOWN and VIEW_FROM_LOCAL
	 * share -1, so a value of -1 cannot tell them apart. The codes are not contiguous: start ad is
	 * 12 and push is 10.
	 */
	public static final int VIEW_FROM_UNKNOWN = -1;
	public static final int VIEW_FROM_COVER = 0;
	public static final int VIEW_FROM_RECOMMEND = 1;
	public static final int VIEW_FROM_CATEGORY = 2;
	public static final int VIEW_FROM_RANK = 3;
	public static final int VIEW_FROM_SEARCH = 4;
	public static final int VIEW_FROM_HISTORY = 5;
	public static final int VIEW_FROM_FAVORITE = 6;
	public static final int VIEW_FROM_SUBSCRIBE = 7;
	public static final int VIEW_FROM_WIDGET = 8;
	public static final int VIEW_FROM_DOWNLOAD = 9;
	// 启动广告
	public static final int VIEW_FROM_START_AD = 12;
	public static final int VIEW_FROM_PUSH = 10;
	public static final int VIEW_FROM_LOCAL = -1;

	/**
	 * The negative value -2 separates downloaded local files from the -1 local case.
	 */
	public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;

	// 来自第三方播片
	public static final int VIEW_FROM_THIRD_SRCOUCE = 26;

	// 来自详情页的推荐列表
	public static final int VIEW_FROM_DETAIL_RECOMMEND = 28;

	public static final int VIEW_FROM_DETAIL_FEATURLIST = 29;
	public static final int VIEW_FROM_DMP = 31;

	// 来自直播频道页面
	public static final int VIEW_FROM_LIVE = 32;

	// 来自综合 娱乐类型频道页面
	public static final int VIEW_FROM_ENTERTAINMENT = 33;

	// 来自扫一扫
	public static final int VIEW_FROM_BARCODE_SCANNER = 34;

	public static final int VIEW_FROM_QUDIAN = 35;
	public static final int VIEW_FROM_CLOUD = 36;

	//来自分享
	public static final int VIEW_FROM_TRANSFER = 37;

	public static final int TYPE_ENTERTAINMENT = 75374;

	public static final String DETAIL = "detail";

	// for ad
	public static final String RECOMMON_TYPE = "recommon_type";
	public static final String RECOMMON_APP = "recommon_app";
	public static final String RECOMMON_GAME = "recommon_game";
	public static final String RECOMMON_APP_MUST = "recommon_app_must";

	public static final String SELECT = "channelInfo";

	public static final String VIDEOPLAYER = "videoPlayer_ChannelInfo";
	public static final String VIDEOPLAYER_SUBVIDEO = "videoPlayer_Video";
	public static final String VIDEOPLAYER_FILE = "videoPlayer_DownloadInfo";
	public static final String VIDEO = "video";
	public static final String VIDEOPLAYER_LIVEVIDEO = "videoPlayer_LiveVideo";

	public static final String CHANNEL_INFO = "channel_info_player";
	public static final String VIEW_FROM = "view_from";
	 /** 娱乐推送 */
	 public static final String ENTERTAINMENT_CHANNEL_FROM = "entertainment_channel_from";
	public static final String EXTRA_PUSH_ID = "push_id";

	public static final String PLAY_POSITION = "play_position";

	public static final String EXTRA_FROM_DLNA = "from_dlna";

	public static final String LAUNCHER = "com.tv.ChannelSelectTVactivity";
	public static final String BUY_ORDER = "pptv_order";

	// 播放本地视频
	public static final String LOCAL_VIDEO_ID = "local_video_id";

	// 是否还要自动跟随直播 直播切屏时使用 直播文稿 直播节目单
	public static final String ENTERTAINMENT_FOLLOW = "entertainment_follow";

	// 用来传递状态
	public static final String VIEW_VISIABLE = "entertainment_view_visiable";

	// 标记来自娱乐频道
	public static final String ENTERTAIMMENT_MAIN = "entertainment_public_channel";

	/**
	 * Network state codes: 0 means the network is usable, 1 means no SIM card and 2 means no
	 * Wi-Fi.
	 */
	public static final int NO_SIMCARD = 1;
	public static final int NO_WIFI = 2;
	public static final int NETWORKOK = 0;

	/**
	 * Ad type codes are kept as strings "1" to "6", not as ints, so they are compared with equals.
	 */
	public static final String INDEX_RECOMMEND = "1";// 首页推荐广告类型
	public static final String DETAIL_RECOMMEND = "2";// 详情页推荐广告类型
	public static final String APP_MUST = "3";// 应用必备广告类型
	public static final String EXIT = "4"; // 退出广告
	public static final String APP_MUST_HEADER = "5";// 广告列表头部
	public static final String APP_MUST_NAV = "6"; // 广告列表分类导航

	/**
	 * TYPE_HOT is 6, the same value as TYPE_NEWS, so an int comparison cannot distinguish hot
	 * lists from news.
	 */
	public static final int TYPE_HOT = 6; // 热点类型节目单
	public static final String HOT = "热点"; // 热点类型节目单

	public static final int TYPE_FINANCE = 210602; // 财经类型节目单
	public static final String FINANCE = "财经"; // 财经类型节目单
	public static final int TYPE_FUNNY = 75340; // 搞笑类型节目单
	public static final String FUNNY = "搞笑"; // 搞笑类型节目单
	public static final int TYPE_DOCUMENTARY = 210548; // 纪录片节目单
	public static final String DOCUMENTARY = "纪录片"; // 纪录片节目单
	public static final int TYPE_MUSIC = 75199; // 音乐节目单
	public static final String MUSIC = "音乐"; // 音乐节目单
	public static final String VIP = "VIP"; // VIP点播
	public static final String OTHER = "其他";

	/**
	 * for third source extra key ks: source
	 */

	public static final String EXTRA_THIRD_SOURCE = "ks";
	// 是否在详情页播放视频
	public static final String IS_DETAIL_SHOW_PLAYER = "show_player";
	// no player on detail page
	public static final int FULL_SCREEN_PLAY = 0;
	// play half screen on detail page
	public static final int HALF_SCREEN_PLAY = 1;
	// 常规详情页，详情页播放引擎 如果没有指定以上两个状态 默认为常规详情页
	public static final int COMMON_DETAIL = 2;
	public static final String EXTRA_CHANNEL_P = "channel_p";

	/**
	 * True only for the film, TV, comic, variety and VIP ids. For example type 2 gives true, while
	 * 5 (sport) and 75374 (entertainment) give false.
	 */
	public static boolean isLongVideo(int type) {
		return (type == TYPE_FILM || type == TYPE_TV || type == TYPE_COMIC
				|| type == TYPE_PLAY || type == TYPE_VIP);
	}

	/**
	 * The PP_LIVE_ codes are the strings "1" to "4" and are not final, so any code can reassign
	 * them at runtime.
	 */
	public static String PP_LIVE_SPORT = "1"; // 体育
	public static String PP_LIVE_SATELLITE = "2"; // 卫视
	public static String PP_LIVE_STATION = "3"; // 电台
	public static String PP_LIVE_GAME = "4"; // 竞技

	public static String SPORT_DOWNLOAD_URL = "http://download.example/android/sport_app.apk";
	public static String SPORT_PACKAGE_NAME = "com.zalnera.androidphone.sport";

	public static String LIVE_PLAY_SOURCE = "pptvtop1";
	public static String BAIDU_SDK_SOURCE = "baidusdk";

	public static final String USER_NAME = "username";

	public static final String USER = "user";

	public static final String EXTRA_CLITEM = "cl_item";
	public static final String EXTRA_CHANNEL = "channle";
}
