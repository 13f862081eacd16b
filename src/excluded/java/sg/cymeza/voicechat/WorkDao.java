/*
 * Closeable storage contract for work entries grouped by TransportContext. Callers insert and look
 * up entries per context, update their time and delete ConnectionInfo batches, and close the store
 * when done.
 */
package sg.cymeza.voicechat;

import java.io.Closeable;
import java.util.List;

public interface WorkDao extends Closeable {
    void delete(Iterable<ConnectionInfo> iterable);

    void deleteAll(Iterable<ConnectionInfo> iterable);

    Iterable<ConnectionInfo> getWorkSpecs(TransportContext transportContext);

    StoredWork getWorkWithData(TransportContext transportContext, BackendEvent backendEvent);

    long insert(TransportContext transportContext);

    boolean hasUnfinishedWork(TransportContext transportContext);

    int count();

    List getAllWork();

    void updateTime(long time, TransportContext transportContext);
}
