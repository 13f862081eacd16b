/*
 * Holds one static LazyValue made from LazyConfigProvider2(1); getConfig casts its value to
 * LbsMatchConfig on every call.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.match.lbs.data.LbsMatchConfig;

public final class LbsMatchConfigHolder {
    public static final LazyValue config = LazyValues.create(new LazyConfigProvider2(1));

    public static LbsMatchConfig getConfig() {
        return (LbsMatchConfig) config.getValue();
    }
}
