/*
 * Holds string constants under descriptive names, and nothing else. Each one is public static
 * final with a literal value, so Java inlines it into every class that reads it, and a changed
 * value only takes effect once those classes are recompiled too. Several names share the same
 * text, so code keyed by value cannot tell them apart. Two of them, for example, may not both
 * appear as case labels in one switch, because duplicate case labels fail to compile.
 */
package sg.dalvadex.live;

public class DeepLinkHostConstant {
    /**
     * Other constants extend this text: "home_coffeechat", "home_ranklist" and "home_followroom"
     * all begin with "home", so a startsWith("home") test also accepts them.
     */
    public static final String HOME_PAGE = "home";
    public static final String PERSON_USER_PAGE = "user";
    public static final String FOLLOW_GUIDE = "follow";
    /**
     * CHAT_HISTORY_ACTIVITY below holds the same text "message", so comparing a value against
     * either constant gives the same answer.
     */
    public static final String MESSAGE_GUIDE = "message";
    public static final String WEB_PAGE_ACTIVITY = "web";
    public static final String CHAT_HISTORY_ACTIVITY = "message";
    public static final String LIVE_BROADCAST_ACTIVITY = "livebroadcast";
    public static final String LIVE_MODEL = "livemode";
    public static final String LIVE_ROOM = "room";
    public static final String LIVE_PASS = "livepass";
    public static final String LIVE_BROADCAST_MATCH = "livematchbroadcast";
    public static final String MULTI_LIVE_MATCH = "livemultigamematch";
    public static final String REAL_MATCH = "realmatch";
    public static final String HOT_LIVE_GAME_ACTIVITY = "hotlivegames";
    public static final String MULTI_LIVE_GAME = "livemultigame";
    public static final String LIVE_GAME_ROOM_ACTIVITY = "multiguestgamelist";
    public static final String MY_FOLLOW_ACTIVITY = "follows";
    public static final String FOLLOW_ACTIVITY = "followlives";
    public static final String VERIFY_CENTER_ACTIVITY = "verifycenter";
    public static final String PERSONAL_ACTIVITY = "myprofile";
    /**
     * Begins with "message", like MESSAGE_GUIDE and TIME_LINE_ACTIVITY, so only an exact equals
     * comparison keeps these three apart.
     */
    public static final String IM_ONLINE_LIST = "messageonlineusers";
    public static final String LIVE_ROOM_JOIN_SEAT = "room_joinseat";
    public static final String PLAYBACK_ACTIVITY = "replayvideo";
    public static final String CHALLENGE = "challenge";
    public static final String SMS_ACTIVITY = "sms";
    public static final String USER_INFO_ACTIVITY = "profile";
    public static final String VIP_ACTIVITY = "vip";
    public static final String LUDO_GAME_HOME = "ludogamehome";
    public static final String EXPLORE_ACTIVITY = "explore";
    /**
     * The EXPLORE_ACTIVITY_ fields reuse short, generic text: "tab" equals KEY_BAGGAGE_TAB,
     * "title" equals TITLE, and "type" equals KEY_GUIDE_TYPE and TASK_CENTER_SUB_TYPE.
     */
    public static final String EXPLORE_ACTIVITY_ACTIONTYPE = "actiontype";
    public static final String EXPLORE_ACTIVITY_DESC = "desc";
    public static final String EXPLORE_ACTIVITY_TAB = "tab";
    public static final String EXPLORE_ACTIVITY_TITLE = "title";
    public static final String EXPLORE_ACTIVITY_TYPE = "type";
    public static final String MY_ACTIVITY = "myactivity";
    public static final String CHECK_IN_HISTORY = "checkinhistory";
    public static final String ONLINE_USER = "onlineusers";
    public static final String FANS_CLUB_ACTIVITY = "fansgroup";
    public static final String ALL_GAME_ACTIVITY = "allgames";
    public static final String LIKED_LIST_ACTIVITY = "newlikes";
    public static final String TIEBA_ALL_TOPIC = "allbars";
    public static final String CONTRIBUTE_ACTIVITY = "contributors";
    public static final String BAGGAGE = "baggage";
    public static final String KEY_BAGGAGE_TAB = "tab";
    public static final String MY_FANS_ACTIVITY = "fans";
    public static final String MAIN_BAR = "bar";
    public static final String POST_POSTDETAIL = "barpostdetail";
    public static final String POST_TALENT = "bartotaltalent";
    public static final String MAIN_ACTIVITY = "main";
    public static final String MY_DIAMONDS_ACTIVITY = "diamonds";
    public static final String FANS_PRIVILEGES_ADD = "fansaddprivilege";
    /**
     * Begins with "message" plus an underscore, just as OFFICIAL_ACTIVITY's "message_official"
     * does, so a prefix check on "message" matches both of them as well as MESSAGE_GUIDE.
     */
    public static final String TIME_LINE_ACTIVITY = "message_chat";
    public static final String BAR_MY_POST = "myposts";
    public static final String PK_LINE_INVITE = "roomline";
    public static final String PK_GROUP_LINE_INVITE = "roomgroupline";
    public static final String PK_MULTI_ROOM_LINE_INVITE = "multiguestroomline";
    public static final String COUNTRY_RANK_LIST_BEANS_GOT_WEEKLY = "countryranklistbeansgotweekly";
    public static final String COUNTRY_RANK_LIST_DIAMONDS_SENT_WEEKLY = "countryranklistdiamondsentweekly";
    public static final String FANS_PRIVILEGES = "fansprivileges";
    public static final String MARKET = "market";
    public static final String INVITE = "invite";
    public static final String ASSISTANT = "aientertain";
    public static final String ROOM_GUEST_PK = "room_guest_pk";
    public static final String VIDEO_DETAIL = "videodetail";
    /**
     * Differs from KEY_GODDESS_SET_ID ("setId") only by letter case. String.equals is
     * case-sensitive, so the two only match each other under equalsIgnoreCase.
     */
    public static final String POST_SET_ID = "setid";
    public static final String POST_BARDETAIL = "bardetail";
    public static final String POST_EDIT = "barpostedit";
    public static final String POST_POST_SET = "barpostset";
    public static final String POST_NOTICE = "barnotice";
    /**
     * Written in camelCase, unlike most values here. An exact comparison fails if the incoming
     * text has been lowercased, since "goddesscollection" does not equal it.
     */
    public static final String GODDESS_COLLECTION = "goddessCollection";
    public static final String KEY_GODDESS_SET_ID = "setId";
    public static final String HAPPY_HOUR = "happyhour";
    public static final String DEEP_LINK_CIRCLE_MANAGER = "circleManager";
    public static final String REDEMPTION = "redemption";
    public static final String TASK_CENTER_CHECK_IN = "taskcentercheckin";
    public static final String VISITOR_LOGIN = "visitorlogin";
    /**
     * The VISITOR_LOGIN text with "_test" appended, so a startsWith check on "visitorlogin"
     * matches both constants.
     */
    public static final String VISITOR_LOGIN_TEST = "visitorlogin_test";
    public static final String OAUTH = "oauth";
    public static final String BIND_EMAIL = "bindemail";
    public static final String FAMILY_DETAIL_DEEP_LINK = "familydetail";
    public static final String FAMILY_MANAGER_DEEP_LINK = "familymanager";
    public static final String FAMILY_RECOMMEND_DEEP_LINK = "familyrecommend";
    public static final String FAMILY_MY_APPLY_DEEP_LINK = "familymyapply";
    public static final String FAMILY_REVIEW_DEEP_LINK = "familyreview";
    public static final String ACCOUNT_CANCEL = "accountcancel";
    public static final String HOME_COFFEE_CHAT_PAGE = "home_coffeechat";
    public static final String WEB_LOGIN = "loginWeb";
    public static final String HOME_RANK_LIST = "home_ranklist";
    public static final String HOME_FOLLOW_ROOM_PAGE = "home_followroom";
    public static final String UNINSTALL_RETAIN = "uninstallretain";
    /**
     * Both this value and FANS_LIST_PAGE start with "user_", so they are distinct from
     * PERSON_USER_PAGE's "user" under equals but share its prefix.
     */
    public static final String FOLLOW_LIST_PAGE = "user_followlist";
    public static final String TASK_CENTER = "taskcenter";
    public static final String VIDEO_PRODUCE = "videoproduce";
    public static final String VIDEO_CUT = "videocut";
    public static final String KEY_ENTER_FROM = "from";
    public static final String DEEP_LINK_CIRCLE_DETAIL_PAGE = "circledetail";
    public static final String DEEP_LINK_CIRCLE_EDIT_PAGE = "circleedit";
    public static final String DEEP_LINK_CIRCLE_APPLYING_PAGE = "circleapply";
    public static final String DEEP_LINK_POST_CIRCLE_EDIT = "barcirclepostedit";
    public static final String DEEP_LINK_LOGIN_GUIDE = "loginguide";
    public static final String LIVE_PASS_INVITE_UID = "inviteruid";
    public static final String GAME_NOTICE = "fungame";
    public static final String INCOMING_CALL = "incomingcall";
    public static final String FANS_LIST_PAGE = "user_fanslist";
    public static final String GAME_ACTIVITY = "game";
    public static final String TITLE = "title";
    public static final String MARKET_PKG = "pkg";
    public static final String SOURCE_FROM = "source_from";
    public static final String KEY_REPORT_COIN_DEALER = "reportCoinDealer";
    public static final String KEY_DEEP_LINK_FAMILY_ID = "familyid";
    public static final String KEY_DEEP_LINK_FAMILY_STAT = "stat";
    /**
     * KEY_GAME_ID holds "game_id". The two differ by one underscore, so each matches only its own
     * exact spelling.
     */
    public static final String GAME_ID = "gameid";
    public static final String TEMP_CHAT_HISTORY_ACTIVITY = "tempchathistory";
    public static final String YOU_MAY_LIKE = "youmaylike";
    public static final String INTERACTIVE_TAG_ID = "minigame";
    public static final String KEY_AGENT = "agent";
    public static final String KEY_LAST_LOGIN_CHANNEL = "lastloginchannel";
    /**
     * KEY_PROFILE_POST_TAB and TAB_ID hold the same "tabid", which makes all three constants
     * interchangeable wherever only the value is compared.
     */
    public static final String KEY_TAB_ID = "tabid";
    public static final String KEY_RANK = "rank";
    public static final String KEY_PROFILE_POST_TAB = "tabid";
    public static final String KEY_POST_ID = "postid";
    /**
     * Uses underscores and a shared "join_game_room_" prefix, and ROOM_CODE below follows the same
     * pattern, unlike the run-together lowercase words used by most of the values.
     */
    public static final String ROOM_TYPE = "join_game_room_type";
    public static final String ROOM_CODE = "join_game_room_code";
    public static final String KEY_CIRCLE_NAME = "circlename";
    public static final String KEY_CIRCLE_ID = "circleid";
    public static final String KEY_CIRCLE_TAB_HOT = "hot";
    public static final String KEY_CIRCLE_TAB_CO_CREATE = "cocreate";
    public static final String KEY_CIRCLE_TAB_MINE = "mine";
    public static final String KEY_HOT_VALUE = "hotvalue";
    public static final String KEY_FANGKE_LIST = "browserlist";
    public static final String KEY_CIRCLE_TAB = "circle";
    public static final String KEY_CIRCLE_MUSLIN_DETAIL_TAB = "circle_muslin_detail";
    /**
     * Holds digits rather than a word, as COVER_QUALITY does. Because it is a String, it matches
     * only the exact text "11": the int 11 or the text "011" will not equal it.
     */
    public static final String CREATOR_CENTER = "11";
    public static final String KEY_JOIN_SEAT = "joinseat";
    public static final String COVER_QUALITY = "14";
    public static final String KEY_REDEMPTION_CODE = "code";
    /**
     * Same text "type" as EXPLORE_ACTIVITY_TYPE and TASK_CENTER_SUB_TYPE.
     */
    public static final String KEY_GUIDE_TYPE = "type";
    public static final String KEY_GAME_ID = "game_id";
    public static final String TASK_CENTER_SUB_TYPE = "type";
    /**
     * Extends KEY_ENTER_FROM's "from" with "_im", so the two stay distinct only under exact
     * comparison.
     */
    public static final String KEY_FROM_IM = "from_im";
    public static final String DEEP_SUBSCRIBE = "subscribe";
    public static final String KEY_DIY_NOTIFY_ID = "taskid";
    public static final String MAINTAIN_TYPE = "maintaintype";
    public static final String BAR_POST_PREVIEW = "barpostpreview";
    public static final String OPERATE = "operate";
    public static final String KEY_INVITE_CODE = "invitecode";
    public static final String TAB_ID = "tabid";
    /**
     * Another camelCase value, and the only constant here whose name starts with TAB_. It shares
     * no text with the "tabid" constants.
     */
    public static final String TAB_FUNKIE_GAME = "funkieGame";
    public static final String OFFICIAL_ACTIVITY = "message_official";
    public static final String VIDEO_HASH_TAG_DETAIL = "hashtagdetail";
    public static final String KEY_OP_TYPE = "key_op_type";
    public static final String GO_SETTING = "setting";

    /**
     * Every member is static, so an instance created here carries no state of its own.
     */
    public DeepLinkHostConstant() {
    }
}
