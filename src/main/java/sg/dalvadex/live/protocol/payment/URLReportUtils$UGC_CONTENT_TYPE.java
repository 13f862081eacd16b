/*
 * Gives each kind of reported content a fixed integer code, exposed through getValue(). The codes
 * have gaps (5–7 and 16–18 are unused, and CIRCLE_ID jumps to 100), so they differ from ordinal():
 * ROOM_ID has ordinal 4 but value 8.
 */
package sg.dalvadex.live.protocol.payment;

public enum URLReportUtils$UGC_CONTENT_TYPE {
    /**
     * 用户uid
     */
    PEER_UID(1),
    /**
     * 帖子id
     */
    POST_ID(2),
    /**
     * 评论id
     */
    COMMENT_ID(3),

    /**
     * 举报证据
     */
    IMG_EVIDENCE(4),

    /**
     * 直播间ID
     */
    ROOM_ID(8),
    /**
     * 图片
     */
    IMG_CONTENT(13),
    /**
     *昵称
     */
    NICKNAME(14),
    /**
     *弹幕
     */
    SCREEN_MESSAGE(15),
    /**
     *连麦主播uid
     */
    TYPE_MIC_UIDS(19),
    /**
     *敏感词聊天消息命中
     */
    KEYWORD_HIT(20),
    /**
     *直播间sid
     */
    ROOM_SID(21),
    MULT_PERSION_VIDEO_UID(22),
    /**
     *pk房间sid
     */
    PK_ROOM_SID(23),
    /**
     * 群ID
     */
    GROUP_CHAT_ID(24),
    /**
     * 群聊名称
     */
    GROUP_CHAT_NAME(25),
    /**
     * 群聊记录SeqId
     */
    GROUP_CHAT_SEQID(26),
    /**
     * 群主UID
     */
    GROUP_OWNER_UID(27),
    /**
     * 群消息文本内容
     */
    GROUP_MSG_CONTENT(28),
    /**
     * 群消息时间
     */
    GROUP_MSG_TIME(29),
    /**
     * 群消息类型
     */
    GROUP_MSG_TYPE(30),
    /**
     * 群人数
     */
    GROUP_MEM_NUMBER(31),
    /**
     * 陪玩订单ID
     */
    ACCOMPANY_ORDER_ID(32),
    /**
     * 群Notice
     */
    GROUP_PUBLIC_NOTICE(33),
    /**
     * 贴吧id
     */
    TIEBA_ID(34),
    /**
     *帖子id
     */
    TIEZI_POST_ID(35),
    /**
     * 新的举报证据定义
     */
    IMG_EVIDENCE_V2(36),
    /**
     * 个性签名
     */
    SIGNATURE(37),
    CIRCLE_ID(100);


    /**
     * The declared code for each constant. Callers should use this rather than ordinal(), because
     * reordering the constants changes ordinals but never these numbers.
     */
    private final int value;
    private URLReportUtils$UGC_CONTENT_TYPE(int value) {
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
