/*
 * Request callback that also records named time points and reports the gaps between them. A
 * removal caused by a reset is handled as a timeout, and errors that are not handled are only
 * logged.
 */
package sg.cymeza.voicechat.svcapi;

import android.os.SystemClock;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.LogFacade;

public abstract class RequestCallback<E extends IProtocol> extends ProtocolBaseCallback<E> {

    private static final String TAG = "RequestCallback";

    public static int ERR_UNKNOWN = 0;

    public static int ERR_SERVICE_DISCONNECT = 1;
    public static int ERR_LINKD_NOT_SUPPORT = 2;
    public static int ERR_UNCOMPRESS_ERROR = 3;
    public static int ERR_ZSTD_UNCOMPRESS_ERROR = 4;
    /**
     * Entries are appended in call order; this class never copies or clears the list.
     */
    public List<Pair<String, Long>> timePoints;

    public RequestCallback() {
        timePoints = new ArrayList<>();
    }


    public String getTimePoints() {
        StringBuilder builder = new StringBuilder(128);
        // Each entry prints its tag and the time since the previous entry, and the first prints 0:
        // points at 100, 130 and 180 give "a:0, b:30, c:50".
        long lastTime = 0L;
        for (Pair<String, Long> timePoint : timePoints) {
            if (builder.length() > 0) {
                builder.append(", ");

            }
            builder.append(timePoint.first);
            builder.append(":");
            builder.append(lastTime == 0 ? 0 : timePoint.second - lastTime);
            lastTime = timePoint.second;
        }
        return builder.toString();
    }

    public void markTimePoint(String tag) {
        // Uses the uptime clock in milliseconds, which keeps counting during deep sleep.
        markTimePoint(tag, SystemClock.elapsedRealtime());
    }

    public void markTimePoint(String tag, long elapsedTime) {
        timePoints.add(new Pair<>(tag, elapsedTime));
    }

    public boolean needRawResponse() {
        return false;
    }

    public abstract void onResponse(E res);

    public void onResponse(ByteBuffer payload, boolean compressed, int uri, int seq, String errCode) {
    }

    public void onRemoveSend(boolean reset) {
        // Without reset the removal is ignored; with it, the subclass sees an ordinary onTimeout.
        if (reset) {
            LogFacade.info(TAG, "RequestCallback onRemoveSend by reset " + getResClzName());
            onTimeout();
        }
    }

    public abstract void onTimeout();

    public void onError(int errType) {
        LogFacade.warn(TAG, "RequestCallback onError " + errType + " not handled for " + getResUri());
    }

    public void onPartialResponse(byte flag, ByteBuffer payload, int uri, boolean compressed) {
    }
}
