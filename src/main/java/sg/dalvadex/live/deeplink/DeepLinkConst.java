/*
 * Holds only string constants and one shared instance, with no behaviour, so these values matter
 * only where other code compares or stores them. Changing any string changes every place that
 * matches on it.
 */
package sg.dalvadex.live.deeplink;

public final class DeepLinkConst {

    /**
     * Ends with "://", so code that tests a link against this prefix matches the scheme and the
     * separator together, not the scheme name alone.
     */
    public static final String DEEP_LINK_CATCHII_PREFIX = "catchii://";
    public static final String DEEP_LINK_FCM_ACTION = "sg.cymeza.voicechat.DEEP_LINK_FCM_OPEN";
    public static final String FROM_VC = "fromvc";

    public static final String EXTRA_POSTER_UID = "extra_poster_uid";
    public static final String EXTRA_POSTER_NICKNAME = "extra_poster_nickname";
    public static final String EXTRA_FROM_SHOW_TYPE = "extra_from_show_type";
    public static final String EXTRA_PUSH_TYPE = "extra_push_type";
    public static final String EXTRA_PUSH_TO_UID = "extra_push_to_uid";
    public static final String EXTRA_PUSH_TXT_TYPE = "extra_push_txt_type";
    public static final String EXTRA_PUSH_MSG_TYPE = "extra_push_msg_type";
    public static final String EXTRA_PUSH_RESERVED = "extra_push_reserved";
    public static final String EXTRA_PUSH_SEQ = "extra_push_msg_seq";
    public static final String EXTRA_PUSH_CMD = "extra_push_cmd";
    public static final String EXTRA_PUSH_APP_IN = "extra_push_app_in";
    public static final String EXTRA_PUSH_STATS_BUNDLE = "extra_push_stats_bundle";
    public static final String EXTRA_FROM_PUSH = "extra_from_push";
    public static final String EXTRA_IS_SPECIAL_FOLLOW = "extra_is_special_follow";
    public static final String EXTRA_FROM_WIDGET = "extra_from_widget";
    public static final String EXTRA_DEEPLINK_FROM = "extra_deeplink_from";
    public static final String EXTRA_AF_STATUS = "extra_af_status";
    public static final String EXTRA_CACHED_SOURCE = "extra_cached_source";
    public static final String EXTRA_CACHED_TIMESTAMP = "extra_cached_timestamp";
    public static final String EXTRA_IS_RESEND = "extra_is_resend";
    /**
     * The private constructor below makes this the only instance that can exist. It carries no
     * state, so it is a handle to the class rather than data.
     */
    public static final DeepLinkConst INSTANCE = new DeepLinkConst();

    private DeepLinkConst() {
    }
}
