package sg.cymeza.voicechat.libcommonstatistics;

/**
 * 统计类型
 *
 */
public enum StatisticType {
    /** 值上报 */
    @SuppressWarnings("unused")
    Value,
    /** 漏斗上报 */
    @SuppressWarnings("unused")
    Funnel,
    /** 全链条上报 */
    @SuppressWarnings("unused")
    Trace,

}
