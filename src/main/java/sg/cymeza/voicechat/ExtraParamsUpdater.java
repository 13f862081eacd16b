package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

/** Replaces the extra log params that every stat event carries. */
public final class ExtraParamsUpdater implements Runnable {
    public final SharedStateHolder holder;
    public final Map<String, String> params;

    public ExtraParamsUpdater(SharedStateHolder holder, Map<String, String> params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public final void run() {
        this.holder.extras = new HashMap<>(this.params);
    }
}
