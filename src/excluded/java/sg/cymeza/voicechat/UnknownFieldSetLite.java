/*
 * Keeps fields as parallel tag and value arrays in insertion order, counts their encoded size and
 * writes them through a MessageWriter's output. storeField appends while the set is mutable, and
 * ensureCapacity grows both arrays together. writeTo and getSerializedSize split each tag the same
 * way: the low three bits pick how the value is handled and the rest gives the field number.
 * getSerializedSize caches its total in memoizedSize.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.w;
import com.google.android.gms.internal.play_billing.zzbq;
import com.google.android.gms.internal.play_billing.zzdc;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Shared empty set with zero-length arrays and mutable false, so storeField on it throws
     * UnsupportedOperationException.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    /**
     * Only the first count entries of tags and objects are live; slots past it are spare capacity.
     */
    public int count;
    public int[] tags;
    /**
     * -1 means not yet computed; once getSerializedSize stores a sum here, later calls return it
     * directly.
     */
    public int memoizedSize = -1;
    public Object[] objects;
    public boolean mutable;

    public UnknownFieldSetLite() {
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSetLite(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.mutable = z;
    }

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    /**
     * Equal when counts match and the live tags and values match pairwise in order, so the same
     * fields stored in another order compare unequal; spare slots and memoizedSize are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) obj;
        int i = this.count;
        if (i != unknownFieldSetLite.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSetLite.tags;
        int i2 = 0;
        while (true) {
            if (i2 >= i) {
                Object[] objArr = this.objects;
                Object[] objArr2 = unknownFieldSetLite.objects;
                int i3 = this.count;
                for (int i4 = 0; i4 < i3; i4++) {
                    if (!objArr[i4].equals(objArr2[i4])) {
                        return false;
                    }
                }
                return true;
            }
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
            i2++;
        }
    }

    /**
     * Folds count, then the live tags, then the live values' hashes with multiplier 31, the same
     * parts equals compares; an empty set gives (527*31+17)*31+17 = 506991.
     */
    @Override
    public final int hashCode() {
        int i = this.count;
        int i2 = i + 527;
        int[] iArr = this.tags;
        int i3 = 17;
        for (int i4 = 0; i4 < i; i4++) {
            i3 = (i3 * 31) + iArr[i4];
        }
        int i5 = i2 * 31;
        Object[] objArr = this.objects;
        int i6 = this.count;
        int i7 = 17;
        for (int i8 = 0; i8 < i6; i8++) {
            i7 = (i7 * 31) + objArr[i8].hashCode();
        }
        return ((i5 + i3) * 31) + i7;
    }

    /**
     * Grows only when i exceeds the array length, to the largest of count/2 + count, i and 8,
     * copying both arrays so they stay equal in length. Example: count 8, length 8, i 9 gives 4 +
     * 8 = 12 slots.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            int i3 = i2 / 2;
            int i4 = i3 + i2;
            if (i4 < i) {
                i4 = i;
            }
            if (i4 < 8) {
                i4 = 8;
            }
            this.tags = Arrays.copyOf(iArr, i4);
            this.objects = Arrays.copyOf(this.objects, i4);
        }
    }

    /**
     * Writes entries in stored order; an empty set writes nothing.
     */
    public final void writeTo(MessageWriter messageWriter) {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                // Tag 26, for example, splits into kind 26 & 7 = 2 and field 26 >>> 3 = 3.
                int i2 = this.tags[i];
                Object object = this.objects[i];
                int i3 = i2 & 7;
                int i4 = i2 >>> 3;
                // Kinds 0 and 1 expect a Long, kind 2 a zzbq and kind 5 an Integer; a value of
                // another type fails the cast.
                if (i3 == 0) {
                    long jLongValue = ((Long) object).longValue();
                    messageWriter.output.h(i4, jLongValue);
                } else if (i3 == 1) {
                    long jLongValue2 = ((Long) object).longValue();
                    messageWriter.output.u(i4, jLongValue2);
                } else if (i3 == 2) {
                    zzbq zzbq = (zzbq) object;
                    messageWriter.output.x(i4, zzbq);
                } else if (i3 != 3) {
                    // Any other kind, 4 included, throws.
                    if (i3 != 5) {
                        throw new RuntimeException(zzdc.zza());
                    }
                    int iIntValue = ((Integer) object).intValue();
                    messageWriter.output.w(i4, iIntValue);
                } else {
                    // Kind 3 holds a nested UnknownFieldSetLite, written recursively between two e
                    // calls for the same field carrying 3 and 4.
                    messageWriter.output.e(i4, 3);
                    ((UnknownFieldSetLite) object).writeTo(messageWriter);
                    messageWriter.output.e(i4, 4);
                }
            }
        }
    }

    /**
     * i must already be the combined tag, field number shifted left three with the kind in the low
     * bits, because writeTo and getSerializedSize split it that way.
     */
    public final void storeField(int i, Object obj) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        int i2 = this.count + 1;
        ensureCapacity(i2);
        int[] iArr = this.tags;
        int i3 = this.count;
        iArr[i3] = i;
        this.objects[i3] = obj;
        this.count = i3 + 1;
    }

    /**
     * Sums, per entry, the size of the key w.k(field << 3) plus the size of its payload.
     */
    public final int getSerializedSize() {
        int iZzd;
        int iK;
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = this.count;
        int i3 = 0;
        for (int i4 = 0; i4 < i2; i4++) {
            int i5 = this.tags[i4];
            int i6 = i5 >>> 3;
            int i7 = i5 & 7;
            if (i7 == 0) {
                long jLongValue = ((Long) this.objects[i4]).longValue();
                // The key is rebuilt from the field number with the kind bits cleared.
                int i8 = i6 << 3;
                iK = w.k(i8);
                iZzd = w.l(jLongValue) + iK;
            } else if (i7 != 1) {
                if (i7 == 2) {
                    zzbq zzbq = (zzbq) this.objects[i4];
                    int i9 = i6 << 3;
                    iK = w.k(i9);
                    iZzd = zzbq.zzd();
                    // Kind 2 adds the key, w.k of the zzd() length and that length itself.
                    iZzd = w.k(iZzd) + iZzd + iK;
                } else if (i7 == 3) {
                    iK = w.k(i6 << 3);
                    // A nested set adds the key twice, once for each bracket writeTo emits, plus
                    // its own size.
                    iZzd = ((UnknownFieldSetLite) this.objects[i4]).getSerializedSize() + iK + iK;
                } else {
                    if (i7 != 5) {
                        // Unknown kinds throw IllegalStateException here, where writeTo throws
                        // RuntimeException.
                        throw new IllegalStateException(zzdc.zza());
                    }
                    ((Integer) this.objects[i4]).intValue();
                    int i10 = i6 << 3;
                    // Kind 5 has a fixed 4-byte payload and kind 1 an 8-byte one, so their values
                    // are only cast, never measured.
                    iZzd = w.k(i10) + 4;
                }
            } else {
                ((Long) this.objects[i4]).longValue();
                int i11 = i6 << 3;
                iZzd = w.k(i11) + 8;
            }
            i3 += iZzd;
        }
        this.memoizedSize = i3;
        return i3;
    }
}
