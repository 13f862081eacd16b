/*
 * Supplies an empty EnumSet for a Gson-deserialized value whose declared type is EnumSet<E>,
 * taking the element class from the first type argument.
 */
package sg.cymeza.voicechat;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetCreator implements Supplier4<Object> {
    public final Type type;

    public EnumSetCreator(Type type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        Type type = this.type;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
            // A type argument that is not a plain Class, such as a wildcard or type variable,
            // fails with JsonIOException.
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        // A raw EnumSet type with no type arguments fails the same way.
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }
}
