/*
 * Binder interface that reports a version and sends named, typed events with a timestamp and
 * bundle.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;

public interface EventReportInterface extends IInterface {
    int getVersion();
    void sendEvent(long timestamp, Bundle bundle, String eventName, String eventType);
}
