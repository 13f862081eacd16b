package sg.cymeza.voicechat.inject;

/**
 * 标示注入代码的类型
 */
public enum InjectEnum$kind {
    /**
     * UNKNOWN is listed first, so ordinal 0 means unclassified.
     */
    UNKNOWN, //未明确依赖类型
    CALL, //只是简单调用其他的
    EXECUTION //包含对其他属性的计算和执行
}
