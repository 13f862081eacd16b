package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

/** A string of the embedded script runtime, converting to boolean and number as JavaScript does. */
public final class StringValue implements ScriptValue {
    public final String value;

    public StringValue(String value) {
        this.value = value != null ? value : "";
    }

    @Override
    public ScriptValue getParent() {
        return new StringValue(value);
    }

    @Override
    public Boolean asBoolean() {
        return !value.isEmpty();
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public Double asNumber() {
        String text = value.trim();
        if (text.isEmpty()) {
            return 0.0d;
        }
        if (text.equals("Infinity") || text.equals("+Infinity")) {
            return Double.POSITIVE_INFINITY;
        }
        if (text.equals("-Infinity")) {
            return Double.NEGATIVE_INFINITY;
        }
        try {
            if (text.startsWith("0x") || text.startsWith("0X")) {
                return (double) Long.parseLong(text.substring(2), 16);
            }
            if (text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) {
                return Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
        return Double.NaN;
    }

    @Override
    public ScriptValue callFunction(String name, Scope2 scope, ArrayList args) {
        if ("toString".equals(name)) {
            return new StringValue(value);
        }
        throw new IllegalArgumentException(value + "." + name + " is not a function.");
    }

    @Override
    public Iterator<ScriptValue> iterator() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringValue && value.equals(((StringValue) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
