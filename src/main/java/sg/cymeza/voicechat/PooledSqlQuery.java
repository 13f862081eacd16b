/*
 * Lets SQL arguments be bound before a real statement exists. Callers take an instance from
 * obtain, bind values by 1-based index, pass a target program to onMsgTTS, then call release. Each
 * bind stores a type code in bindTypes (1 null, 2 long, 3 double, 4 string, 5 blob) and the value
 * in the matching array, and onMsgTTS switches on that code to copy each value across. getName
 * exposes the SQL text given to obtain.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records bound arguments and later replays them onto a real program in onMsgTTS. Instances are
 * reused through a static pool keyed by capacity.
 */
public final class PooledSqlQuery implements NamedListenerSource, SqlProgram {
    public static final TreeMap<Integer, PooledSqlQuery> POOL = new TreeMap<>();
    public final int capacity;
    public final int[] bindTypes;
    public int argCount;
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final byte[][] blobArgs;
    public volatile String sql;
    public final String[] stringArgs;

    /**
     * The arrays get capacity + 1 slots so indices 1 to capacity map directly, and slot 0 is never
     * used. Example: capacity 3 gives arrays of length 4.
     */
    public PooledSqlQuery(int i) {
        this.capacity = i;
        int i2 = i + 1;
        this.bindTypes = new int[i2];
        this.longArgs = new long[i2];
        this.doubleArgs = new double[i2];
        this.stringArgs = new String[i2];
        this.blobArgs = new byte[i2][];
    }

    public static PooledSqlQuery obtain(int argCount, String str) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest pooled instance whose capacity is at least argCount.
            // Example: with capacities 2 and 8 pooled, a request for 5 takes the 8 and leaves the
            // 2.
            Map.Entry<Integer, PooledSqlQuery> ceilingEntry = POOL.ceilingEntry(argCount);
            if (ceilingEntry != null) {
                POOL.remove(ceilingEntry.getKey());
                PooledSqlQuery value = ceilingEntry.getValue();
                value.sql = str;
                value.argCount = argCount;
                return value;
            }
        }
        PooledSqlQuery query = new PooledSqlQuery(argCount);
        query.sql = str;
        query.argCount = argCount;
        return query;
    }

    @Override // sg.cymeza.voicechat.NamedListenerSource
    public final void onMsgTTS(SqlProgram program) {
        // Only indices up to argCount are replayed, even when capacity is larger. A slot never
        // bound since creation has type 0 and matches no case. A reused instance replays whatever
        // type was last stored at each index.
        for (int i = 1; i <= this.argCount; i++) {
            switch (this.bindTypes[i]) {
                case 1:
                    program.bindNull(i);
                    break;
                case 2:
                    program.bindLong(i, this.longArgs[i]);
                    break;
                case 3:
                    program.bindDouble(i, this.doubleArgs[i]);
                    break;
                case 4:
                    program.bindString(i, this.stringArgs[i]);
                    break;
                case 5:
                    program.bindBlob(i, this.blobArgs[i]);
                    break;
            }
        }
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void bindBlob(int index, byte[] value) {
        this.bindTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void bindDouble(int index, double value) {
        this.bindTypes[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void bindLong(int index, long value) {
        this.bindTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void bindNull(int index) {
        this.bindTypes[index] = 1;
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void bindString(int index, String value) {
        this.bindTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override // sg.cymeza.voicechat.SqlProgram
    public final void close() {
    }

    @Override // sg.cymeza.voicechat.NamedListenerSource
    public final String getName() {
        return this.sql;
    }

    // Returns this query to the pool; when the pool grows past 15 entries it is trimmed to 10.
    public final void release() {
        synchronized (POOL) {
            // The key is the capacity, so releasing a second instance of the same capacity
            // replaces the one already pooled.
            POOL.put(this.capacity, this);
            if (POOL.size() > 15) {
                int size = POOL.size() - 10;
                // Trimming drops the largest capacities first. Example: with 16 entries, size
                // starts at 6 and the six largest keys are removed, leaving the 10 smallest.
                Iterator<Integer> descendingIterator = POOL.descendingKeySet().iterator();
                while (true) {
                    int argCount = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    descendingIterator.next();
                    descendingIterator.remove();
                    size = argCount;
                }
            }
        }
    }
}
