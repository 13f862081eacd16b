package sg.cymeza.voicechat.libcommonstatistics.trace;

/**
 * 表项状态码
 *
 */
public enum SectionStatus {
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
