/*
 * Counts cache lookups. LookupResult records three flags for one lookup: cache hit, database hit,
 * or remote request. Its toString prints all three.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class CacheStats {
    public int lookupCount;

    public static final class LookupResult implements Marker4 {
        public boolean dbHit;
        public boolean cacheHit;
        public boolean remoteRequest;

        public LookupResult() {
            SystemClock.uptimeMillis();
        }

        @Override
        public final String toString() {
            // Produces text such as "cache hit: true; db hit: false; remote request: false".
            return "cache hit: " + this.cacheHit + "; db hit: " + this.dbHit + "; remote request: " + this.remoteRequest;
        }
    }
}
