/*
 * Walks the services registered for targetClass by index from 0, looking each one up with
 * ServiceRegistry2.findService and the lenient flag. Within ServiceStaticTable's static count,
 * hasNext skips any index whose lookup throws NoClassDefFoundError and caches null for it. It then
 * reports whether the lookup at the current index is non-null. next returns that lookup and
 * advances the index.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import sg.brisarex.mobile.android.spi.core.ServiceStaticTable;

public final class StaticServiceIterator implements Iterator<Object> {
    public int position;
    public final Class targetClass;
    public final boolean lenient;

    public StaticServiceIterator(Class targetClass, boolean lenient) {
        this.targetClass = targetClass;
        this.lenient = lenient;
    }

    @Override
    public final boolean hasNext() {
        while (true) {
            int position = this.position;
            Class targetClass = this.targetClass;
            int staticCount = ServiceStaticTable.getStaticCount(targetClass);
            boolean found = false;
            boolean lenient = this.lenient;
            // Past the static count, a NoClassDefFoundError is not caught and propagates to the
            // caller.
            if (position >= staticCount) {
                return ServiceRegistry2.findService(targetClass, this.position, lenient) != null ? true : found;
            }
            try {
                return ServiceRegistry2.findService(targetClass, this.position, lenient) != null ? true : found;
            } catch (NoClassDefFoundError e) {
                ServiceRegistry2.cacheService(null, targetClass, this.position, ServiceRegistry2.staticCache);
                this.position++;
            }
        }
    }

    @Override
    public final Object next() {
        int index = position++;
        boolean lenient = this.lenient;
        return ServiceRegistry2.findService(targetClass, index, lenient);
    }
}
