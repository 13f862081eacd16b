package sg.cymeza.voicechat;

import android.content.Context;

/**
 * Adds nothing to WrappedContext; it only passes the base through.
 */
public class ContextHolder extends WrappedContext {

    public ContextHolder(Context base) {
        super(base);
    }
}
