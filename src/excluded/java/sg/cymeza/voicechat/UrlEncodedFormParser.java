/*
 * Parses application/x-www-form-urlencoded text into an object and exposes the matching content
 * type, which is built once at class load. parseInto reads one character at a time into key and
 * value buffers and, at each '&' or at end of input, decodes both and stores the pair. A pair goes
 * into a declared field when the class has one for the key, and otherwise into the instance itself
 * when it is a Map. Array fields go through fieldArrayWriter, which is flushed only when the input
 * ends. A key that matches no field on a non-map object is dropped.
 */
package sg.cymeza.voicechat;

import com.google.api.client.util.GenericData;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class UrlEncodedFormParser implements MarkerInterface {
    public static final String CONTENT_TYPE;

    static {
        MimeType mimeType = new MimeType("application/x-www-form-urlencoded");
        Charset charset = DefaultCharsets.DEFAULT;
        // With a null default charset the parameter value is null rather than a call to name() on
        // null.
        mimeType.setParameter("charset", charset == null ? null : charset.name());
        CONTENT_TYPE = mimeType.build();
    }

    /**
     * Pairs are split at '&'. The first '=' in a pair switches from key to value and is not copied;
     * any later '=' is copied into the value.
     * Any exception, checked or not, leaves this method unchanged.
     */
    public static void parseInto(StringReader reader, Object instance) {
        try {
            Class<?> cls = instance.getClass();
            ClassInfoCache classInfo = ClassInfoCache.of(cls, false);
            // This one-element list is passed with each type to the z helpers and to TypeUtils.
            List<Type> list = Arrays.asList(new Type[]{cls});
            // An instance that is a GenericData gets new lists through set, and a plain Map gets
            // them through put.
            GenericData genericData = GenericData.class.isAssignableFrom(cls) ? (GenericData) instance : null;
            Map map = Map.class.isAssignableFrom(cls) ? (Map) instance : null;
            FieldArrayWriter fieldArrayWriter = new FieldArrayWriter(instance);

            StringWriter keyWriter = new StringWriter();
            StringWriter valueWriter = new StringWriter();
            boolean isReadingKey = true;

            while (true) {
                int read = reader.read();
                // End of stream and '&' both close a pair, so "a=1" without a trailing '&' is
                // still stored.
                if (read == -1 || read == '&') {
                    String decodedKey = UrlDecoder.decode(keyWriter.toString());
                    // Pairs with an empty decoded key are skipped, as in "=x" or the empty middle
                    // pair of "a=1&&b=2"; a key with no '=' keeps an empty value.
                    if (decodedKey.length() != 0) {
                        String decodedValue = UrlDecoder.decode(valueWriter.toString());
                        FieldAccessor2 fieldInfo = classInfo.getField(decodedKey);

                        if (fieldInfo != null) {
                            Field field = fieldInfo.field;
                            Type fieldType = com.google.api.client.util.z.b(list, field.getGenericType());

                            // Both generic array types and plain array classes take the array
                            // path.
                            if (fieldType instanceof GenericArrayType || (fieldType instanceof Class && ((Class) fieldType).isArray())) {
                                Class<?> componentClass = TypeUtils.getRawClass(list, TypeUtils.getArrayComponentType(fieldType));
                                fieldArrayWriter.put(componentClass, com.google.api.client.util.z.a(decodedValue, com.google.api.client.util.z.b(list, componentClass)), field);
                            } else {
                                Class<?> rawClass = TypeUtils.getRawClass(list, fieldType);
                                // Assignability is tested both ways, so a field typed Object also
                                // takes the collection path, because Object is assignable from
                                // Iterable; such a field must hold a Collection or null.
                                if (rawClass.isAssignableFrom(Iterable.class) || Iterable.class.isAssignableFrom(rawClass)) {
                                    Collection collection = (Collection) FieldAccessor2.getFieldValue(instance, field);
                                    // A missing collection is created and stored on the field
                                    // before the value is added, so later pairs add to the same
                                    // collection.
                                    if (collection == null) {
                                        collection = com.google.api.client.util.z.v(fieldType);
                                        fieldInfo.setValue(instance, collection);
                                    }

                                    // For a field typed Object, null is passed instead of an
                                    // element type.
                                    collection.add(com.google.api.client.util.z.a(decodedValue,
                                            com.google.api.client.util.z.b(list, fieldType == Object.class ? null : TypeUtils.getIterableParameter(fieldType))));
                                } else {
                                    fieldInfo.setValue(instance, com.google.api.client.util.z.a(decodedValue, com.google.api.client.util.z.b(list, fieldType)));
                                }
                            }
                        } else if (map != null) {
                            // The existing map value is cast to ArrayList, so repeated keys gather
                            // in order: "a=1&a=2" gives ["1", "2"].
                            ArrayList arrayList = (ArrayList) map.get(decodedKey);
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                                if (genericData != null) {
                                    genericData.set(decodedKey, arrayList);
                                } else {
                                    map.put(decodedKey, arrayList);
                                }
                            }
                            arrayList.add(decodedValue);
                        }
                    }

                    // Fresh buffers for every pair keep one pair's text out of the next.
                    keyWriter = new StringWriter();
                    valueWriter = new StringWriter();
                    // flush runs only on this path, so array values reach their fields only once
                    // the whole input has been read.
                    if (read == -1) {
                        fieldArrayWriter.flush();
                        return;
                    }
                    isReadingKey = true;
                } else if (read != '=') {
                    if (isReadingKey) {
                        keyWriter.write(read);
                    } else {
                        valueWriter.write(read);
                    }
                } else if (isReadingKey) {
                    isReadingKey = false;
                } else {
                    valueWriter.write(read);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type exists only so that this throw statement
            // compiles.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // site, so a checked exception passes without a throws clause.
        throw (T) thrown;
    }
}
