/*
 * Each iterator() call returns the iterator held in the static field CryptoUtils.sPrimaryCodec at
 * that moment.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        return CryptoUtils.sPrimaryCodec;
    }
}
