/*
 * Decodes protobuf wire-format bytes: varints, little-endian fixed32 and fixed64 values,
 * length-delimited bytes and nested messages, repeated runs and unknown fields. Each reader takes
 * a byte array and a start position and returns the position just past what it consumed. The
 * decoded value is left in the shared StateHolder5, with int varints in retryCount, 64-bit varints
 * in lastTime and objects in payload. Callers must read the holder straight after a call, because
 * the next call overwrites it.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzbq;
import com.google.android.gms.internal.play_billing.zzdc;

public final class ProtoWireDecoder {
    /**
     * Returns the position after the last parsed element.
     */
    public static int parseRepeatedField(
            int tag, byte[] data, int position, int limit, FrozenList list, StateHolder5 holder) {
        // Adds the varint at position, then peeks the next tag and keeps going only while it
        // equals tag. On a different tag the returned position points at that tag, so the caller
        // reads it again. With tag 8 and bytes 0x05 0x08 0x07 0x10 it adds 5, sees 8, adds 7, sees
        // 16 and returns the index of 0x10.
        IntArrayList3 intList = (IntArrayList3) list;
        position = readVarint32(data, position, holder);
        while (true) {
            intList.addInt(holder.retryCount);
            if (position >= limit) {
                break;
            }
            int nextPositionPeek = readVarint32(data, position, holder);
            if (tag != holder.retryCount) {
                break;
            }
            position = readVarint32(data, nextPositionPeek, holder);
        }
        return position;
    }

    /**
     * @return new position.
     */
    public static int readVarint64(byte[] data, int position, StateHolder5 holder) {
        // A non-negative first byte is a complete one-byte varint. Otherwise each byte adds its
        // low 7 bits at the next 7-bit shift until a byte with the top bit clear. For example,
        // bytes 0xAC 0x02 give 44 | 2 << 7 = 300, and the method returns position + 2.
        long i = data[position];
        if (i >= 0) {
            holder.lastTime = i;
            return position + 1;
        }
        int pos = position + 2;
        int b = data[position + 1];
        long result = (i & 0x7f) | ((long) (b & 0x7f) << 7);
        for (int shift = 14; b < 0; pos++, shift += 7) {
            b = data[pos];
            result |= (long) (b & 0x7f) << shift;
        }
        holder.lastTime = result;
        return pos;
    }

    /**
     * @return new position.
     */
    public static int parseLengthDelimitedMessage(
            Object reflectField,
            MessageSchema accessor,
            byte[] data,
            int position,
            int limit,
            StateHolder5 holder) throws zzdc {
        // The length prefix is first read as one signed byte; a negative byte means more varint
        // bytes follow, so readVarint32Slow decodes the full length. The length must fit between
        // position and limit, or zzdc.zzg is thrown before writeTo parses the slice [position,
        // position + length).
        int length = data[position++];
        if (length < 0) {
            position = ProtoWireDecoder.readVarint32Slow(length, data, position, holder);
            length = holder.retryCount;
        }
        if (length < 0 || length > limit - position) {
            throw zzdc.zzg();
        }
        accessor.writeTo(reflectField, data, position, position + length, holder);
        holder.payload = reflectField;
        return position + length;
    }

    public static long readLittleEndian64(int position, byte[] data) {
        // Each byte is masked with 255L before shifting so a negative byte can't sign-extend over
        // the higher bytes. The byte at position is the least significant.
        return ((data[position] & 255L) | ((data[position + 1] & 255L) << 8) | ((data[position + 2] & 255L) << 16) | ((data[position + 3] & 255L) << 24)
                | ((data[position + 4] & 255L) << 32) | ((data[position + 5] & 255L) << 40) | ((data[position + 6] & 255L) << 48) | ((data[position + 7] & 255L) << 56));
    }

    /**
     * @return new position.
     */
    public static int readVarint32Slow(int firstByte, byte[] data, int position, StateHolder5 holder) {
        // Continues a varint whose first byte the caller already read and found negative. For
        // example, firstByte 0xAC followed by 0x02 gives 300. After the fifth byte only 32 bits
        // fit, so if that byte still has its top bit set the rest of the continuation bytes are
        // skipped and the low 32 bits are kept.
        int x = firstByte & 0x7f;
        int y = data[position++];
        if (y >= 0) {
            x |= y << 7;
        } else {
            x |= (y & 0x7f) << 7;
            y = data[position++];
            if (y >= 0) {
                x |= y << 14;
            } else {
                x |= (y & 0x7f) << 14;
                y = data[position++];
                if (y >= 0) {
                    x |= y << 21;
                } else {
                    x |= (y & 0x7f) << 21;
                    y = data[position++];
                    x |= y << 28;
                    if (y < 0) {
                        // Discard upper 32 bits.
                        while (data[position++] < 0) {
                        }
                    }
                }
            }
        }
        holder.retryCount = x;
        return position;
    }

    public static int readVarint32(byte[] data, int position, StateHolder5 holder) {
        int x = data[position++];
        if (x >= 0) {
            holder.retryCount = x;
            return position;
        }
        return readVarint32Slow(x, data, position, holder);
    }

    public static int parseUnknownField(
            int tag, byte[] data, int position, int limit, UnknownFieldSetLite unknownFields, StateHolder5 holder) throws zzdc {
        // The low 3 bits of tag give the wire type and the rest give the field number. Each branch
        // stores the raw value under tag and returns the position after it.
        if (tag >>> 3 == 0) {
            // If tag is 0, then the field number is 0, which is invalid.
            throw zzdc.zzb();
        }
        switch (tag & 7) {
            case 0:
                position = readVarint64(data, position, holder);
                unknownFields.storeField(tag, holder.lastTime);
                return position;

            case 1:
                unknownFields.storeField(tag, readLittleEndian64(position, data));
                return position + 8;

            case 2:
                position = ProtoWireDecoder.readVarint32(data, position, holder);
                int length = holder.retryCount;
                if (length < 0) {
                    throw zzdc.zzd();
                }
                // This length is checked against the end of data, not against limit. A zero length
                // stores zzbq.zzb instead of copying.
                if (length > data.length - position) {
                    throw zzdc.zzg();
                }
                unknownFields.storeField(tag, length == 0 ? zzbq.zzb : zzbq.zzl(data, position, length));
                return position + length;

            case 3:
                UnknownFieldSetLite subFields;
                subFields = UnknownFieldSetLite.newInstance();
                // The end-group tag keeps the field number and sets wire type 4, so tag 0x1B
                // (field 3, group start) gives 0x1C. Inner fields are parsed recursively into
                // subFields until that tag appears; running past limit or never seeing it throws
                // zzdc.zze.
                int endTag = (tag & ~7) | 4;
                int innerTag = 0;
                while (position < limit) {
                    position = ProtoWireDecoder.readVarint32(data, position, holder);
                    innerTag = holder.retryCount;
                    if (innerTag == endTag) {
                        break;
                    }
                    position = ProtoWireDecoder.parseUnknownField(innerTag, data, position, limit, subFields, holder);
                }
                if (position > limit || innerTag != endTag) {
                    throw zzdc.zze();
                }

                unknownFields.storeField(tag, subFields);
                return position;

            case 5:
                unknownFields.storeField(tag, ProtoWireDecoder.readLittleEndian32(position, data));
                return position + 4;

            // Wire types 4, 6 and 7 throw here; an end-group tag is accepted only inside the group
            // loop above.
            default:
                throw zzdc.zzb();
        }
    }

    // Parses a single repeated message field from {@code data}, appends it to {@code list}.
    //
    // @return the position after the last parsed element
    public static int parseRepeatedMessageField(
            MessageSchema schema,
            int tag,
            byte[] data,
            int position,
            int limit,
            FrozenList list,
            StateHolder5 holder)
            throws zzdc {
        final com.google.android.gms.internal.play_billing.a msg = schema.newUnknownSet();
        position = parseLengthDelimitedMessage(msg, schema, data, position, limit, holder);
        schema.makeImmutable(msg);
        holder.payload = msg;
        list.add(msg);

        // Parse any more subsequent tuples in the same field.
        while (position < limit) {
            // Peeks the next tag the same way as parseRepeatedField. Each element is a fresh
            // message from newUnknownSet that is parsed and made immutable before it is added, and
            // a different tag ends the run with position left on that tag.
            int positionAfterTag = readVarint32(data, position, holder);
            if (tag != holder.retryCount) {
                break;
            }
            final com.google.android.gms.internal.play_billing.a another = schema.newUnknownSet();
            position = parseLengthDelimitedMessage(another, schema, data, positionAfterTag, limit, holder);
            schema.makeImmutable(another);
            holder.payload = another;
            list.add(another);
        }
        return position;
    }

    public static int readLittleEndian32(int position, byte[] data) {
        // Bytes 0x01 0x02 0x00 0x00 give 0x0201, which is 513.
        return (data[position] & 255)
                | ((data[position + 1] & 255) << 8)
                | ((data[position + 2] & 255) << 16)
                | ((data[position + 3] & 255) << 24);
    }

    public static int readBytes(byte[] data, int position, StateHolder5 holder)
            throws zzdc {
        // Uses the same length checks as wire type 2 in parseUnknownField, but the bytes go to
        // holder.payload.
        position = ProtoWireDecoder.readVarint32(data, position, holder);
        int length = holder.retryCount;
        if (length < 0) {
            throw zzdc.zzd();
        }
        if (length > data.length - position) {
            throw zzdc.zzg();
        }
        if (length == 0) {
            holder.payload = zzbq.zzb;
        } else {
            holder.payload = zzbq.zzl(data, position, length);
        }
        return position + length;
    }
}
