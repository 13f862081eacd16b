/*
 * Holds a serializable cached record: a key, a byte value, a priority, a creation time and a data
 * type. Records sort so those created after this class was loaded come first, then by higher
 * priority, then by older creation time. Equality and hashing use only the key and createTime.
 */
package sg.cymeza.voicechat.sdk.stat.database;

import java.io.Serializable;

public class StatCacheDao implements Serializable, Comparable<StatCacheDao> {

    private String key;
    private byte[] value;
    private int priority;
    private long createTime;
    private int dataType;

    /**
     * Read once when the class is loaded; compareTo splits records into those created after this
     * moment and those created at or before it.
     */
    private static long sLoadTime = System.currentTimeMillis();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * A record created after load time sorts before one created at or before it. Within the same
     * side a higher priority sorts first, at equal priority the older createTime sorts first, and equal
     * times compare as 0.
     */
    @Override
    public int compareTo(StatCacheDao another) {
        long anotherCreateTime = another.getCreateTime();
        int anotherPriority = another.getPriority();

        // Example with sLoadTime 1000: a record created at 1500 with priority 1, compared with one
        // created at 900 with priority 5, returns -1, so the new record sorts first despite its
        // lower priority.
        boolean isNew = sLoadTime < createTime;
        if (isNew != (sLoadTime < anotherCreateTime)) {
            return isNew ? -1 : 1;
        }

        if (priority > anotherPriority) {
            // Mirrors the lower-priority branch: an old record yields to one created after load time.
            return sLoadTime > createTime && sLoadTime < anotherCreateTime ? 1 : -1;
        } else if (priority == anotherPriority) {
            // Example: both have priority 2 and were created at 1200 and 1100; the first returns
            // 1, so the older one sorts first.
            if (createTime > anotherCreateTime) {
                return 1;
            } else if (createTime < anotherCreateTime) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // When both records are on the same side of sLoadTime, this branch reaches the final
            // return 1, so the lower-priority record sorts after.
            if (sLoadTime < anotherCreateTime && sLoadTime > createTime) {
                return 1;
            } else if (sLoadTime > anotherCreateTime && sLoadTime < createTime) {
                return -1;
            } else {
                return 1;
            }
        }
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StatCacheDao)) {
            // For any other type this is Object.equals, which is identity and so false for an
            // object of a different type.
            return super.equals(o);
        } else {
            StatCacheDao oDao = (StatCacheDao) o;
            return key.equals(oDao.getKey()) && createTime == oDao.getCreateTime();
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so records that are equal have equal hashes.
        return key.hashCode() + String.valueOf(createTime).hashCode();
    }

    @Override
    public String toString() {
        StringBuilder recordString = new StringBuilder();
        recordString.append("{");
        recordString.append("StatCacheDao : ");
        recordString.append("key=");
        recordString.append(key);
        recordString.append(",");

        recordString.append("priority=");
        recordString.append(priority);
        recordString.append(",");

        recordString.append("createTime=");
        recordString.append(createTime);
        recordString.append(",");

        recordString.append("dataType=");
        recordString.append(dataType);
        recordString.append("}");
        return recordString.toString();
    }
}
