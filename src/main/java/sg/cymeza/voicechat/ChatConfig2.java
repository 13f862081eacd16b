package sg.cymeza.voicechat;

/** Chat buffer settings: limit is the configured number of buffered chat messages (0 when off). */
public final class ChatConfig2 {
    public static final LazyUtils.Value<Integer> limit = LazyUtils.lazy(new DefaultValueProvider(1));

    private ChatConfig2() {
    }
}
