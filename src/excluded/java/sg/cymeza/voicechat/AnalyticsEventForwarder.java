/*
 * Forwards each logEvent call, with all five arguments unchanged, to the object held in delegate,
 * which must be set and of the cast type first.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class AnalyticsEventForwarder implements EventLogCallback {

    public Object delegate;

    @Override
    public final void logEvent(String name, int code, Throwable error, byte[] data, Map headers) {
        ((com.google.android.gms.measurement.internal.b) delegate).k(name, code, error, data, headers);
    }
}
