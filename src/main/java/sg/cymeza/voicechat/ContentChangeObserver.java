/*
 * Counts content changes by atomically incrementing the shared ChangeCounter.count on every
 * notification, whether or not the change was self-caused.
 */
package sg.cymeza.voicechat;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        ChangeCounter.count.incrementAndGet();
    }

    public ContentChangeObserver(Handler handler) {
        super(handler);
    }
}
