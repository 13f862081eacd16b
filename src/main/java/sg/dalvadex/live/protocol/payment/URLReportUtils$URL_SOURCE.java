/*
 * Gives each source of a reported URL a fixed integer code, read through getValue(). The codes 0–3
 * currently match the ordinals, but only getValue() is tied to the declared number.
 */
package sg.dalvadex.live.protocol.payment;

/**
 * 举报URL来源
 */
public enum URLReportUtils$URL_SOURCE {
    /**
     * 不使用
     */
    URL_SOURCE_NOT_USED(0),
    /**
     * 圈子介绍页
     */
    URL_SOURCE_CIRCLE_INTRO(1),
    /**
     * 帖子
     */
    URL_SOURCE_POST(2),
    /**
     * 帖子评论
     */
    URL_SOURCE_POST_COMMENT(3);


    private final int value;
    private URLReportUtils$URL_SOURCE(int value) {
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
