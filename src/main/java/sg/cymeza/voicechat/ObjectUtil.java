/*
 * Object helpers: a null-tolerant equality check and a builder that renders an object as its
 * simple class name followed by braced parts, kept in the order they were added.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ObjectUtil {
    public static final class ToStringHelper {
        public final Object instance;
        public final ArrayList parts;

        public ToStringHelper(Object instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.parts = new ArrayList<>();
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.instance.getClass().getSimpleName());
            sb.append('{');
            ArrayList arrayList = this.parts;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) arrayList.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }

        public final void add(Object obj, String str) {
            // Each part is StringJoiner4's join of the key, "=" and String.valueOf of the value,
            // so a null value is rendered as "null".
            this.parts.add(StringJoiner4.join(str, "=", String.valueOf(obj)));
        }
    }

    /**
     * Returns true when both are the same reference, including both null. A null first argument
     * with a non-null second gives false; otherwise obj.equals(obj2) decides.
     */
    public static boolean equal(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null || !obj.equals(obj2)) {
            return false;
        }
        return true;
    }
}
