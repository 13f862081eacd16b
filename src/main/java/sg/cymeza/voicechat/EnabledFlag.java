/*
 * Holds one process-wide AtomicBoolean flag that starts as true.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EnabledFlag {

    public static final AtomicBoolean enabled = new AtomicBoolean(true);
}
