package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo;

/** The emoji panel's view model: its scope, and the built-in "standard" tab shown after the received tabs. */
public final class DeferredInitBase extends BaseViewModel {
    public static int sCachedVersion = -1;
    public final LazyUtils.Value<Object> lazyValue = LazyHelper.lazy(new DefaultValueFactory(3));

    /** The "standard" tab (id 1), built once on first use. */
    public final EmojiTabInfo getExtraTab() {
        return (EmojiTabInfo) lazyValue.getValue();
    }
}
