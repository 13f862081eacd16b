package sg.cymeza.voicechat.libcommonstatistics.funnel;

/**
 * 漏斗状态
 *
 */
public enum FunnelStatus {
    /** 未知 */
    @SuppressWarnings("unused")
    UNKNOWN,
    /** 成功 */
    @SuppressWarnings("unused")
    SUCCESS,
    /** 失败 */
    @SuppressWarnings("unused")
    FAIL,

}
