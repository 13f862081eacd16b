/*
 * Single-value cache whose value expires validPeriod milliseconds of elapsed realtime after it is
 * set. elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class ObjectCacheBean<T> {

    public final long validPeriod;
    public long expireAt = -1;

    public T value;

    public final boolean isValid() {
        // A null value is never valid. A value set at elapsed time 0 with validPeriod 1000 gets
        // expireAt 1000 and tests valid until 1000.
        return SystemClock.elapsedRealtime() < this.expireAt && this.value != null;
    }

    public final void setValue(T t) {
        this.value = t;
        // Setting null resets expireAt to -1, so isValid stays false until a non-null value is
        // set.
        this.expireAt = (t == null) ? -1L : SystemClock.elapsedRealtime() + this.validPeriod;
    }

    public ObjectCacheBean(long validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ObjectCacheBean)) {
            return false;
        }
        // Equality and hash use only validPeriod, so two caches holding different values compare
        // equal.
        return this.validPeriod == ((ObjectCacheBean<?>) other).validPeriod;
    }

    @Override
    public int hashCode() {
        return (int)(this.validPeriod ^ this.validPeriod >>> 32);
    }

    @Override
    public String toString() {
        return "ObjectCacheBean(validPeriod=" + this.validPeriod + ")";
    }

}
