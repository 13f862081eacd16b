/*
 * Holds one JSON primitive (a boolean, number or string) and converts it on demand. Numeric
 * getters read a number directly and otherwise parse the string form. Equality and hashing compare
 * every integral type as a long, other numbers as doubles, and everything else by its own equals,
 * so different boxed types can match.
 */
package sg.cymeza.voicechat;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveJsonValue extends JsonElement {
    /**
     * Each constructor rejects null with a NullPointerException, so a built instance always holds
     * a value.
     */
    public final Serializable value;

    public PrimitiveJsonValue(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public PrimitiveJsonValue(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public PrimitiveJsonValue(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral. Double, Float, a lazily
     * parsed number and any string-held value do not, even for a whole value such as 3.0.
     */
    public static boolean isIntegralNumber(PrimitiveJsonValue primitiveJsonValue) {
        Serializable serializable = primitiveJsonValue.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final int getAsInt() {
        Serializable serializable = this.value;
        return serializable instanceof Number ? numberValue().intValue() : Integer.parseInt(getAsString());
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final long getAsLong() {
        Serializable serializable = this.value;
        return serializable instanceof Number ? numberValue().longValue() : Long.parseLong(getAsString());
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return numberValue().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        return (String) serializable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PrimitiveJsonValue.class != obj.getClass()) {
            return false;
        }
        PrimitiveJsonValue primitiveJsonValue = (PrimitiveJsonValue) obj;
        Serializable serializable = this.value;
        Serializable serializable2 = primitiveJsonValue.value;
        if (serializable == null) {
            return serializable2 == null;
        } else if (isIntegralNumber(this) && isIntegralNumber(primitiveJsonValue)) {
            // Comparing as long makes Integer 5 equal Long 5. A BigInteger beyond long range keeps
            // only its low 64 bits here.
            if (numberValue().longValue() == primitiveJsonValue.numberValue().longValue()) {
                return true;
            }
            return false;
        } else if (!(serializable instanceof Number) || !(serializable2 instanceof Number)) {
            return serializable.equals(serializable2);
        } else {
            double doubleValue = numberValue().doubleValue();
            double doubleValue2 = primitiveJsonValue.numberValue().doubleValue();
            // NaN is treated as equal to NaN. Double 2.5 equals Float 2.5 because both widen to
            // the same double.
            return doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2));
        }
    }

    public final Number numberValue() {
        Serializable serializable = this.value;
        // A string value is wrapped, not parsed, so any parse error surfaces only when the
        // returned number is read.
        return serializable instanceof String ? new LazilyParsedNumber((String) serializable) : (Number) serializable;
    }

    @Override
    public final int hashCode() {
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        if (isIntegralNumber(this)) {
            long longValue = numberValue().longValue();
            // Folds the high and low halves of the long, which matches equals, so Integer 7 and
            // Long 7 hash alike.
            return (int) (longValue ^ (longValue >>> 32));
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            // Hashing the double's bits keeps this consistent with the double comparison in
            // equals, including for NaN.
            long doubleToLongBits = Double.doubleToLongBits(numberValue().doubleValue());
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        }
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final float getAsFloat() {
        Serializable serializable = this.value;
        return serializable instanceof Number ? numberValue().floatValue() : Float.parseFloat(getAsString());
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final double getAsDouble() {
        Serializable serializable = this.value;
        return serializable instanceof Number ? numberValue().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override // sg.cymeza.voicechat.JsonElement
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        // Any text other than a case-insensitive "true", including numbers, yields false.
        return serializable instanceof Boolean ? ((Boolean) serializable).booleanValue() : Boolean.parseBoolean(getAsString());
    }
}
