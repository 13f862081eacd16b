/*
 * Pairs an object with an index so that two keys match only when they hold the very same object
 * instance and an equal index.
 */
package sg.cymeza.voicechat;

// Key wrapper that compares its object by identity.
public final class IdentityKey {
    public final Object key;
    public final int index;

    public IdentityKey(KeyHolder key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof IdentityKey)) {
            return false;
        }
        IdentityKey key1 = (IdentityKey) object;
        return this.key == key1.key && this.index == key1.index;
    }

    @Override
    public final int hashCode() {
        // Example: identity hash 3 and index 2 give 196607; large hashes wrap on int overflow.
        return (System.identityHashCode(this.key) * 65535) + this.index;
    }
}
