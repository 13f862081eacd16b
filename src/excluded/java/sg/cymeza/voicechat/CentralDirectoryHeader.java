/*
 * Header record tagged with the central-directory signature. Equality and hashing combine the
 * parent's checks or file name with one long value: the timing start time when timing is set,
 * otherwise the key field. toString gives only the inherited file name.
 */
package sg.cymeza.voicechat;

import java.util.Objects;

import net.lingala.zip4j.headers.HeaderSignature;

public final class CentralDirectoryHeader extends ZipEntryHeader {
    public int level;
    public int attributes;
    public byte[] bytes;
    public long key;
    public String name;

    /**
     * Sets the inherited signature so every instance is tagged as a central-directory header.
     */
    public CentralDirectoryHeader() {
        super.signature = HeaderSignature.CENTRAL_DIRECTORY;
    }

    @Override
    public final boolean equals(Object obj) {
        long j;
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != CentralDirectoryHeader.class || !super.equals(obj)) {
            return false;
        }
        CentralDirectoryHeader centralDirectoryHeader = (CentralDirectoryHeader) obj;
        // Either side may use timing or key. For example, this header has no timing and key 5, and
        // the other has timing with startTime 5: both yield 5, so they are equal if super.equals
        // also holds.
        TimingInfo timingInfo = this.timing;
        if (timingInfo != null) {
            j = timingInfo.startTime;
        } else {
            j = this.key;
        }
        TimingInfo timingInfo2 = centralDirectoryHeader.timing;
        return j == (timingInfo2 != null ? timingInfo2.startTime : centralDirectoryHeader.key);
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[2];
        objArr[0] = super.fileName;
        TimingInfo timingInfo = this.timing;
        // Uses the same timing-or-key choice as equals, so headers matched by that value feed the
        // same number into the hash.
        objArr[1] = timingInfo != null ? Long.valueOf(timingInfo.startTime) : Long.valueOf(this.key);
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        return super.fileName;
    }
}
