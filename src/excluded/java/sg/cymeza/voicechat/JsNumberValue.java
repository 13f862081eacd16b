/*
 * Wraps a double as a script number with JavaScript-style rules: null becomes NaN, NaN and zero
 * are false, and only toString can be called on it. asString builds the text form and also backs
 * toString, while equality and hashing use the boxed Double.
 */
package sg.cymeza.voicechat;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class JsNumberValue implements ScriptValue {
    public final Double value;

    @Override
    public final Boolean asBoolean() {
        Double d = this.value;
        // NaN and both zeros, including -0.0, are false; every other value, infinities too, is
        // true.
        return !d.isNaN() && d.doubleValue() != 0.0d;
    }

    @Override
    public final Double asNumber() {
        return this.value;
    }

    @Override
    public final Iterator<ScriptValue> iterator() {
        return null;
    }

    @Override
    public final ScriptValue getParent() {
        return new JsNumberValue(this.value);
    }

    @Override
    public final ScriptValue callFunction(String str, Scope2 scope2, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new StringValue(asString());
        }
        // Any other name throws with a message such as "5.foo is not a function.".
        throw new IllegalArgumentException(asString() + "." + str + " is not a function.");
    }

    @Override
    public final String asString() {
        BigDecimal bigDecimal;
        Double d = this.value;
        if (d.isNaN()) {
            return "NaN";
        }
        if (d.isInfinite()) {
            return d > 0.0d ? "Infinity" : "-Infinity";
        }
        // Zero becomes a scale-0 zero so its precision is 1. Other values drop trailing zeros, so
        // 1.50 keeps only two significant digits.
        BigDecimal valueOf = BigDecimal.valueOf(d.doubleValue());
        if (valueOf.signum() == 0) {
            bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else if (valueOf.signum() == 0) {
            bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigDecimal = valueOf.stripTrailingZeros();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Asking for precision-1 fraction digits keeps every significant digit, so 1234 formats as
        // "1.234E3".
        decimalFormat.setMinimumFractionDigits(bigDecimal.precision() - 1);
        String format = decimalFormat.format(bigDecimal);
        int indexOf = format.indexOf("E");
        if (indexOf > 0) {
            int parseInt = Integer.parseInt(format.substring(indexOf + 1));
            // Exponents from -6 to 20 print plainly: 1234 gives "1234" and 0.000001 gives
            // "0.000001". Others keep a lowercase signed exponent, so 1e21 gives "1e+21" and 1e-7
            // gives "1e-7".
            return (parseInt < 0 ? parseInt > -7 : parseInt < 21) ? bigDecimal.toPlainString() : format.replace("E-", "e-").replace("E", "e+");
        }
        return format;
    }

    public JsNumberValue(Double d) {
        // A null argument is stored as NaN, so value is never null.
        if (d == null) {
            this.value = Double.valueOf(Double.NaN);
        } else {
            this.value = d;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JsNumberValue)) {
            return false;
        }
        // Double.equals compares bit patterns, so two NaN values are equal here while 0.0 and -0.0
        // are not.
        return this.value.equals(((JsNumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return asString();
    }
}
