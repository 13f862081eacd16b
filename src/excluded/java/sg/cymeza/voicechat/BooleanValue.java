/*
 * Wraps a primitive boolean as a script value. Conversions give the standard string form, 1.0 or
 * 0.0 as a number, and a boxed Boolean. Only toString can be called as a method; any other name
 * throws IllegalArgumentException with a message such as "true.foo is not a function.". Equality
 * and hashing depend on the wrapped flag alone, so two instances holding the same value act as the
 * same map key.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {
    public final boolean value;

    public BooleanValue(Boolean bool) {
        // A null Boolean becomes false instead of failing on unboxing.
        this.value = bool != null ? bool.booleanValue() : false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BooleanValue) {
            return this.value == ((BooleanValue) obj).value;
        }
        return false;
    }

    @Override
    public final ScriptValue getParent() {
        return new BooleanValue(this.value);
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.valueOf(this.value);
    }

    @Override
    public final String asString() {
        return Boolean.toString(this.value);
    }

    @Override
    public final Double asNumber() {
        return this.value ? 1.0d : 0.0d;
    }

    @Override
    public final ScriptValue callFunction(String str, Scope2 scope, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new StringValue(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(Boolean.toString(this.value) + "." + str + " is not a function.");
    }

    @Override
    public final Iterator<ScriptValue> iterator() {
        return null;
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
