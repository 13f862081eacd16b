package sg.cymeza.voicechat.libcommonstatistics.trace;

/**
 *  链条状态码
 *
 */
public enum TraceStatus {
    /** 默认 */
    @SuppressWarnings("unused")
    UNKNOWN,
    /** 成功 */
    @SuppressWarnings("unused")
    SUCCESS,
    /** 失败 */
    @SuppressWarnings("unused")
    FAIL,
}
