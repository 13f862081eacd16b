package sg.cymeza.voicechat;

import java.lang.reflect.Constructor;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Little-endian field codec of the protocols: short-prefixed strings, int-prefixed byte arrays, int-counted
 * lists and maps, and packets framed by a 10-byte header (length, uri, res code).
 */
public final class ProtoCodec {

    private static final int HEADER_SIZE = 10;
    private static final int URI_OFFSET = 4;
    private static final short RES_OK = 200;
    private static final int MAX_LEN = Short.MAX_VALUE;
    private static final byte[] EMPTY = new byte[0];

    private ProtoCodec() {
    }

    // ---------------------------------------------------------------- packets

    public static ByteBuffer encode(int uri, Marshallable proto) {
        int total = HEADER_SIZE + proto.size();
        ByteBuffer bb = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(total);
        bb.putInt(uri);
        bb.putShort(RES_OK);
        proto.marshall(bb);
        ((Buffer) bb).rewind();
        return bb;
    }

    public static ByteBuffer marshall(int uri, Marshallable proto) {
        return encode(uri, proto);
    }

    public static ByteBuffer f(int uri, Marshallable proto) {
        return encode(uri, proto);
    }

    public static ByteBuffer protoToBuffer(int uri, Marshallable proto) {
        return encode(uri, proto);
    }

    public static ByteBuffer protoToByteBuffer(int uri, Marshallable proto) {
        return encode(uri, proto);
    }

    public static ByteBuffer packProtocol(int uri, Marshallable proto) {
        return encode(uri, proto);
    }

    public static int peekUri(ByteBuffer packet) {
        return packet.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(URI_OFFSET);
    }

    public static int readUri(ByteBuffer packet) {
        return peekUri(packet);
    }

    public static int decodeUri(ByteBuffer packet) {
        return peekUri(packet);
    }

    public static int getProtoUri(ByteBuffer packet) {
        return peekUri(packet);
    }

    public static int getPaddingParam(ByteBuffer packet) {
        return peekUri(packet);
    }

    public static int peekSeqId(ByteBuffer packet) {
        return packet.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(HEADER_SIZE);
    }

    public static int peekInt(ByteBuffer bb) {
        return bb.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(bb.position());
    }

    public static void skipHeader(ByteBuffer packet) {
        ((Buffer) packet).position(HEADER_SIZE);
    }

    public static void prepareRead(ByteBuffer packet) {
        packet.order(ByteOrder.LITTLE_ENDIAN);
        skipHeader(packet);
    }

    // ---------------------------------------------------------------- strings

    public static ByteBuffer writeString(ByteBuffer bb, String s) {
        byte[] data = utf8(s);
        bb.putShort((short) data.length);
        bb.put(data);
        return bb;
    }

    public static String readString(ByteBuffer bb) throws InvalidProtocolData {
        try {
            short len = bb.getShort();
            if (len < 0) {
                throw new InvalidProtocolData("stringLen < 0");
            }
            byte[] data = new byte[len];
            bb.get(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static int sizeOfString(String s) {
        return 2 + utf8(s).length;
    }

    /** Cuts s so that its UTF-8 form fits the short length prefix; null stays null. */
    public static String normalizeString(String s) {
        if (s == null || s.getBytes(StandardCharsets.UTF_8).length <= MAX_LEN) {
            return s;
        }
        return new String(utf8(s), StandardCharsets.UTF_8);
    }

    private static byte[] utf8(String s) {
        if (s == null || s.isEmpty()) {
            return EMPTY;
        }
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        if (data.length <= MAX_LEN) {
            return data;
        }
        ByteBuffer out = ByteBuffer.allocate(MAX_LEN);
        StandardCharsets.UTF_8.newEncoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE)
                .encode(CharBuffer.wrap(s), out, true);
        return Arrays.copyOf(out.array(), out.position());
    }

    public static ByteBuffer marshallString(ByteBuffer bb, String s) {
        return writeString(bb, s);
    }

    public static ByteBuffer marshalString(ByteBuffer bb, String s) {
        return writeString(bb, s);
    }

    public static ByteBuffer putString(ByteBuffer bb, String s) {
        return writeString(bb, s);
    }

    public static ByteBuffer marshall(ByteBuffer bb, String s) {
        return writeString(bb, s);
    }

    public static ByteBuffer b(ByteBuffer bb, String s) {
        return writeString(bb, s);
    }

    public static String unmarshallString(ByteBuffer bb) throws InvalidProtocolData {
        return readString(bb);
    }

    public static String unmarshalString(ByteBuffer bb) throws InvalidProtocolData {
        return readString(bb);
    }

    public static String getString(ByteBuffer bb) throws InvalidProtocolData {
        return readString(bb);
    }

    public static String l(ByteBuffer bb) throws InvalidProtocolData {
        return readString(bb);
    }

    public static int stringSize(String s) {
        return sizeOfString(s);
    }

    public static int calcStringSize(String s) {
        return sizeOfString(s);
    }

    public static int sizeOf(String s) {
        return sizeOfString(s);
    }

    public static int calcMarshallSize(String s) {
        return sizeOfString(s);
    }

    public static int z(String s) {
        return sizeOfString(s);
    }

    public static String v(String s) {
        return normalizeString(s);
    }

    // ---------------------------------------------------------------- byte arrays

    public static ByteBuffer writeBytes(ByteBuffer bb, byte[] data) {
        if (data == null) {
            bb.putInt(0);
            return bb;
        }
        bb.putInt(data.length);
        bb.put(data);
        return bb;
    }

    public static byte[] readBytes(ByteBuffer bb) throws InvalidProtocolData {
        try {
            int len = bb.getInt();
            if (len < 0 || len > bb.remaining()) {
                throw new InvalidProtocolData("byteLen " + len);
            }
            byte[] data = new byte[len];
            bb.get(data);
            return data;
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static int sizeOfBytes(byte[] data) {
        return 4 + (data == null ? 0 : data.length);
    }

    public static ByteBuffer marshallBytes(ByteBuffer bb, byte[] data) {
        return writeBytes(bb, data);
    }

    public static ByteBuffer putBytes(ByteBuffer bb, byte[] data) {
        return writeBytes(bb, data);
    }

    public static ByteBuffer writeByteArray(ByteBuffer bb, byte[] data) {
        return writeBytes(bb, data);
    }

    public static ByteBuffer c(ByteBuffer bb, byte[] data) {
        return writeBytes(bb, data);
    }

    public static byte[] unmarshallBytes(ByteBuffer bb) throws InvalidProtocolData {
        return readBytes(bb);
    }

    public static byte[] unMarshallBytes(ByteBuffer bb) throws InvalidProtocolData {
        return readBytes(bb);
    }

    public static byte[] getBytes(ByteBuffer bb) throws InvalidProtocolData {
        return readBytes(bb);
    }

    public static byte[] readByteArray(ByteBuffer bb) throws InvalidProtocolData {
        return readBytes(bb);
    }

    public static byte[] k(ByteBuffer bb) throws InvalidProtocolData {
        return readBytes(bb);
    }

    public static int bytesSize(byte[] data) {
        return sizeOfBytes(data);
    }

    public static int calcBytesSize(byte[] data) {
        return sizeOfBytes(data);
    }

    public static int byteArraySize(byte[] data) {
        return sizeOfBytes(data);
    }

    public static int sizeOfByteArray(byte[] data) {
        return sizeOfBytes(data);
    }

    public static int sizeOf(byte[] data) {
        return sizeOfBytes(data);
    }

    public static int w(byte[] data) {
        return sizeOfBytes(data);
    }

    // ---------------------------------------------------------------- lists

    /** Writes an int count, then each element by its own type; a null list goes as count 0. */
    public static ByteBuffer writeList(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        if (list == null) {
            bb.putInt(0);
            return bb;
        }
        bb.putInt(list.size());
        for (Object e : list) {
            writeValue(bb, e, elementClass);
        }
        return bb;
    }

    /** Reads an int count and adds that many elements of elementClass to list. */
    @SuppressWarnings("unchecked")
    public static void readList(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        try {
            int count = bb.getInt();
            if (count < 0) {
                throw new InvalidProtocolData("count < 0");
            }
            Collection<Object> out = (Collection<Object>) list;
            for (int i = 0; i < count; i++) {
                out.add(readValue(bb, elementClass));
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static int sizeOfList(Collection<?> list) {
        int size = 4;
        if (list != null) {
            for (Object e : list) {
                size += sizeOfValue(e);
            }
        }
        return size;
    }

    public static ByteBuffer marshallCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer marshallList(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer marshalList(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer putList(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer writeCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer putCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer marshall(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static ByteBuffer u(ByteBuffer bb, Collection<?> list, Class<?> elementClass) {
        return writeList(bb, list, elementClass);
    }

    public static void unmarshallCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void unMarshallCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void unmarshallList(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void unmarshalList(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void getList(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void readCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void getCollection(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void unMarshall(ByteBuffer bb, Collection<?> list, Class<?> elementClass)
            throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static void h(ByteBuffer bb, Collection<?> list, Class<?> elementClass) throws InvalidProtocolData {
        readList(bb, list, elementClass);
    }

    public static int listSize(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int calcCollectionSize(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int collectionSize(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int calcListSize(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int sizeOf(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int calcMarshallSize(Collection<?> list) {
        return sizeOfList(list);
    }

    public static int y(Collection<?> list) {
        return sizeOfList(list);
    }

    // ---------------------------------------------------------------- maps

    /** Writes an int count, then each key and value by its own type; a null map goes as count 0. */
    public static <K, V> ByteBuffer writeMap(ByteBuffer bb, Map<K, V> map, Class<?> valueClass) {
        if (map == null) {
            bb.putInt(0);
            return bb;
        }
        bb.putInt(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            writeValue(bb, e.getKey(), null);
            writeValue(bb, e.getValue(), valueClass);
        }
        return bb;
    }

    /** Reads an int count and puts that many keyClass/valueClass pairs into map. */
    @SuppressWarnings("unchecked")
    public static <K, V> void readMap(ByteBuffer bb, Map<K, V> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        try {
            int count = bb.getInt();
            if (count < 0) {
                throw new InvalidProtocolData("count < 0");
            }
            for (int i = 0; i < count; i++) {
                K key = (K) readValue(bb, keyClass);
                map.put(key, (V) readValue(bb, valueClass));
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static int sizeOfMap(Map<?, ?> map) {
        int size = 4;
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                size += sizeOfValue(e.getKey()) + sizeOfValue(e.getValue());
            }
        }
        return size;
    }

    public static ByteBuffer marshallMap(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static ByteBuffer marshalMap(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static ByteBuffer putMap(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static ByteBuffer writeStringMap(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static ByteBuffer marshall(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static ByteBuffer a(ByteBuffer bb, Map<?, ?> map, Class<?> valueClass) {
        return writeMap(bb, map, valueClass);
    }

    public static void unmarshallMap(ByteBuffer bb, Map<?, ?> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        readMap(bb, map, keyClass, valueClass);
    }

    public static void unmarshalMap(ByteBuffer bb, Map<?, ?> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        readMap(bb, map, keyClass, valueClass);
    }

    public static void getMap(ByteBuffer bb, Map<?, ?> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        readMap(bb, map, keyClass, valueClass);
    }

    public static void unMarshall(ByteBuffer bb, Map<?, ?> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        readMap(bb, map, keyClass, valueClass);
    }

    public static void i(ByteBuffer bb, Map<?, ?> map, Class<?> keyClass, Class<?> valueClass)
            throws InvalidProtocolData {
        readMap(bb, map, keyClass, valueClass);
    }

    public static <K, V> int mapSize(Map<K, V> map) {
        return sizeOfMap(map);
    }

    public static int calcMapSize(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    public static int sizeOfStringMap(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    public static int encodedSizeOf(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    public static int sizeOf(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    public static int calcMarshallSize(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    public static int x(Map<?, ?> map) {
        return sizeOfMap(map);
    }

    // ---------------------------------------------------------------- elements

    private static Class<?> boxed(Class<?> c) {
        if (c == int.class) {
            return Integer.class;
        }
        if (c == long.class) {
            return Long.class;
        }
        if (c == short.class) {
            return Short.class;
        }
        if (c == byte.class) {
            return Byte.class;
        }
        return c;
    }

    private static void writeValue(ByteBuffer bb, Object v, Class<?> declared) {
        if (v == null) {
            Class<?> c = boxed(declared);
            if (c == String.class) {
                writeString(bb, null);
            } else if (c == byte[].class) {
                writeBytes(bb, null);
            } else {
                throw new InvalidProtocolData("null element of type " + declared);
            }
        } else if (v instanceof Integer) {
            bb.putInt((Integer) v);
        } else if (v instanceof Long) {
            bb.putLong((Long) v);
        } else if (v instanceof Short) {
            bb.putShort((Short) v);
        } else if (v instanceof Byte) {
            bb.put((Byte) v);
        } else if (v instanceof String) {
            writeString(bb, (String) v);
        } else if (v instanceof byte[]) {
            writeBytes(bb, (byte[]) v);
        } else if (v instanceof Marshallable) {
            ((Marshallable) v).marshall(bb);
        } else {
            throw new InvalidProtocolData("cannot marshall element type " + v.getClass().getName());
        }
    }

    private static int sizeOfValue(Object v) {
        if (v == null) {
            return 2;
        } else if (v instanceof Integer) {
            return 4;
        } else if (v instanceof Long) {
            return 8;
        } else if (v instanceof Short) {
            return 2;
        } else if (v instanceof Byte) {
            return 1;
        } else if (v instanceof String) {
            return sizeOfString((String) v);
        } else if (v instanceof byte[]) {
            return sizeOfBytes((byte[]) v);
        } else if (v instanceof Marshallable) {
            return ((Marshallable) v).size();
        }
        throw new InvalidProtocolData("cannot size element type " + v.getClass().getName());
    }

    private static Object readValue(ByteBuffer bb, Class<?> declared) {
        Class<?> c = boxed(declared);
        if (c == Integer.class) {
            return bb.getInt();
        } else if (c == Long.class) {
            return bb.getLong();
        } else if (c == Short.class) {
            return bb.getShort();
        } else if (c == Byte.class) {
            return bb.get();
        } else if (c == String.class) {
            return readString(bb);
        } else if (c == byte[].class) {
            return readBytes(bb);
        } else if (c != null && Marshallable.class.isAssignableFrom(c)) {
            Marshallable m = newInstance(c);
            m.unmarshall(bb);
            return m;
        }
        throw new InvalidProtocolData("cannot unmarshall element type " + declared);
    }

    private static Marshallable newInstance(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Marshallable) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
