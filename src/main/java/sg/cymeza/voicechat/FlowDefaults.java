package sg.cymeza.voicechat;

/**
 * The constant is fixed when the class loads and cannot change afterwards.
 */
public final class FlowDefaults {
    public static final int DEFAULT_CONCURRENCY;

    static {
        // The property is read, and the field keeps its value.
        DEFAULT_CONCURRENCY = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
