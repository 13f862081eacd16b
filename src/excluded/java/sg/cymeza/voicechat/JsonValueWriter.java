/*
 * Serializes Java values to JSON through an android.util.JsonWriter wrapped around the given
 * BufferedWriter. writeValue picks a form by runtime type and recurses into arrays, collections
 * and maps. Map entries and encoder-written fields go through writeField, which writes a name and
 * then a value. Registered object encoders fill a JSON object that writeValue opens and closes
 * around them, value encoders write a bare value, and other types go to the fallback encoder. The
 * write methods return this so encoders can chain calls.
 */
package sg.cymeza.voicechat;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ValueEncoderContext, WriterChain {
    /**
     * When true, writeField drops a null-valued field entirely, name included.
     */
    public final boolean ignoreNullValues;
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * Both encoder maps are looked up by exact runtime class, so a subclass of a registered class
     * does not match.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    /**
     * Set to true in the constructor and never changed; checkOpen throws IllegalStateException
     * only when it is false.
     */
    public final boolean open;
    public final JsonWriter writer;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, ExceptionEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.open = true;
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Example: with ignoreNullValues true, writeField(null, "a") writes nothing; with it false,
     * the same call writes "a": null. A non-null value goes through writeValue in both cases.
     */
    public final void writeField(Object obj, String str) throws IOException {
        if (this.ignoreNullValues) {
            if (obj == null) {
                return;
            }
            checkOpen();
            this.writer.name(str);
            writeValue(obj);
            return;
        }
        checkOpen();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
        } else {
            writeValue(obj);
        }
    }

    public final void checkOpen() {
        if (this.open) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }

    public final void writeValue(Object obj) throws IOException {
        if (obj == null) {
            this.writer.nullValue();
            return;
        }
        // Numbers are checked before arrays and maps, so any Number subclass is written as a JSON
        // number.
        if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                // A byte array becomes one Base64 string rather than a JSON array. Flag 2 is
                // Base64.NO_WRAP, so the string has no line breaks.
                this.writer.value(Base64.encodeToString(bytes, 2));
                return;
            }
            // Primitive elements are written directly. Number[] and Object[] elements recurse
            // through writeValue, so a null element becomes null.
            this.writer.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    this.writer.value(i);
                }
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                for (long j : longs) {
                    checkOpen();
                    this.writer.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    this.writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    this.writer.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    writeValue(element);
                }
            }
            this.writer.endArray();
            return;
        }
        // Written in iteration order as a JSON array.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            this.writer.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            this.writer.endArray();
            return;
        }
        // Each entry goes through writeField, so ignoreNullValues also drops null-valued map
        // entries.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            this.writer.beginObject();
            for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // A non-String key makes the cast fail. That is reported as an
                    // EncodingException naming the key and its class, after the earlier entries
                    // have already been written.
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.writer.endObject();
            return;
        }
        // Object encoders take priority over value encoders for the same class. Their output is
        // wrapped in beginObject and endObject here, so the encoder writes only fields.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            this.writer.beginObject();
            objectEncoder.encode(obj, this);
            this.writer.endObject();
            return;
        }
        ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
        } else if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            checkOpen();
            this.writer.value(name);
        } else {
            this.writer.beginObject();
            this.fallbackEncoder.encode(obj, this);
            this.writer.endObject();
        }
    }

    /**
     * Writes the descriptor's name and then the number. Unlike writeField, there is no null case
     * to handle.
     */
    @Override
    public final ValueEncoderContext writeLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ValueEncoderContext writeInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(i);
        return this;
    }

    /**
     * Writes a bare value with no name, so JsonWriter accepts it only where a value is expected,
     * such as inside an array or after a name.
     */
    @Override
    public final WriterChain writeBoolean(boolean z) throws IOException {
        checkOpen();
        this.writer.value(z);
        return this;
    }

    @Override
    public final WriterChain writeString(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext writeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeField(obj, fieldDescriptor.name);
        return this;
    }
}
