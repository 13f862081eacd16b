/*
 * Closing forwards to the WorkDao returned by the subclass's daoProvider; an instance that is not
 * a WorkDaoCloseable fails the cast.
 */
package sg.cymeza.voicechat;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableWrapper implements Closeable {
    
    @Override
    public void close() throws IOException {
        ((WorkDao) ((WorkDaoCloseable) this).daoProvider.get()).close();
    }
}
