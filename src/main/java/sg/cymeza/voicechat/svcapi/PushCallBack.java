/*
 * Callback for server pushes, identified by a number drawn from a process-wide counter seeded with
 * the uptime clock. equals and hashCode use that number, so each instance stays distinct in hash
 * collections.
 */
package sg.cymeza.voicechat.svcapi;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PushCallBack<E extends IProtocol> extends ProtocolBaseCallback<E> {
    private static AtomicInteger sHashCodeGenerator = new AtomicInteger((int) SystemClock.elapsedRealtime());
    private int mHashCode;

    public PushCallBack() {
        mHashCode = sHashCodeGenerator.addAndGet(1);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof PushCallBack) {
            return mHashCode == ((PushCallBack) o).mHashCode;
        }
        // For any argument that is not a PushCallBack, this falls back to Object identity, which
        // is false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    public abstract void onPush(E res);

    public boolean needRawPush() {
        return false;
    }

    public void onPush(ByteBuffer payload, int uri, int seq, String errCode) {
    }
}
