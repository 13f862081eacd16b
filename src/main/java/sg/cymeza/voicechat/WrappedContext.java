/*
 * Abstract ContextWrapper that adds nothing; calls go to the base context unless a subclass
 * overrides them.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class WrappedContext extends ContextWrapper {

    public WrappedContext(Context base) {
        super(base);
    }


}
