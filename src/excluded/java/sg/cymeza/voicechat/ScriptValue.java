package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

/** A value of the embedded script runtime: converts to boolean, number and string, and has methods. */
public interface ScriptValue {
    ScriptValue VOID = new Undefined();
    ScriptValue TRUE = new BooleanValue(Boolean.TRUE);
    ScriptValue FALSE = new BooleanValue(Boolean.FALSE);

    /** A copy of this value. */
    ScriptValue getParent();

    Boolean asBoolean();

    String asString();

    Double asNumber();

    ScriptValue callFunction(String name, Scope2 scope, ArrayList args);

    Iterator<ScriptValue> iterator();

    /** The script's undefined value. */
    final class Undefined implements ScriptValue {
        @Override
        public ScriptValue getParent() {
            return this;
        }

        @Override
        public Boolean asBoolean() {
            return Boolean.FALSE;
        }

        @Override
        public String asString() {
            return "undefined";
        }

        @Override
        public Double asNumber() {
            return Double.NaN;
        }

        @Override
        public ScriptValue callFunction(String name, Scope2 scope, ArrayList args) {
            throw new IllegalStateException("undefined." + name + " is not a function.");
        }

        @Override
        public Iterator<ScriptValue> iterator() {
            return null;
        }

        @Override
        public String toString() {
            return "undefined";
        }
    }
}
