package sg.cymeza.voicechat;

import android.content.Context;

/**
 * A context wrapper that also keeps its base as context, which the LBS login hands to DeviceId.
 */
public class ContextHolder extends WrappedContext {
    public final Context context;

    public ContextHolder(Context base) {
        super(base);
        this.context = base;
    }
}
