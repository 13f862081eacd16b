/*
 * Reads and writes primitive values in an object or memory through the wrapped sun.misc.Unsafe.
 * Boolean and byte access goes through UnsafeMemory helpers picked by the UnsafeMemory.bigEndian
 * flag. Floats and doubles are stored and loaded as their raw int and long bit patterns.
 */
package sg.cymeza.voicechat;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends BaseUnsafeAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        if (UnsafeMemory.bigEndian) {
            return UnsafeMemory.getBooleanBigEndian(obj, j);
        }
        return UnsafeMemory.getBooleanLittleEndian(obj, j);
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        ((Unsafe) this.target).putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        ((Unsafe) this.target).putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (UnsafeMemory.bigEndian) {
            UnsafeMemory.putByteBigEndian(obj, j, b);
        } else {
            UnsafeMemory.putByteLittleEndian(obj, j, b);
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if (UnsafeMemory.bigEndian) {
            // true is stored as byte 1 and false as byte 0, using the same endian-specific helper
            // as putByte.
            UnsafeMemory.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
        } else {
            UnsafeMemory.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(Object obj, long j) {
        return Float.intBitsToFloat(((Unsafe) this.target).getInt(obj, j));
    }

    @Override
    public final double getDouble(Object obj, long j) {
        // This is the inverse of putDouble: the 64 bits read are reinterpreted as a double without
        // numeric conversion.
        return Double.longBitsToDouble(((Unsafe) this.target).getLong(obj, j));
    }
}
