/*
 * Base for reporters that hold a params object: a HashMap when built with 3, an 8-byte
 * little-endian ByteBuffer for any other int, or any object passed in directly. putParam adds
 * non-empty pairs, and reportEvent sends the map to HamoStatisManager, logging it when
 * DebugNotifier is enabled. Both cast params to Map, so on a ByteBuffer-backed reporter they throw
 * ClassCastException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public abstract class EventReporter implements EmptyMarker28 {
    public final Object params;

    public EventReporter(int i) {
        if (i != 3) {
            this.params = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.params = new HashMap();
        }
    }

    public EventReporter(Object params) {
        this.params = params;
    }

    public final void reportEvent(String eventId) {
        // A null or empty event id returns before any report or log.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LogFacade.debug("report_", "alpha version Immediately report");
        Map param = (Map) this.params;
        HamoStatisManager.SingletonHolder.INSTANCE.reportEvent(eventId, param);
        if (DebugNotifier.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("eventId=");
            sb.append(eventId);
            sb.append(",");
            LogFacade.info("report_", sb.append(((Map) this.params).toString()).toString());
        }
    }

    public final void putParam(String key, String value) {
        // A pair with a null or empty key or value is skipped, not stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Map params = (Map) this.params;
            params.put(key, value);
        }
    }
}
