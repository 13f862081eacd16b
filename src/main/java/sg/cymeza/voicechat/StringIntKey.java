/*
 * Value key made of a name and an int code, equal when both match, suited to hash-based
 * collections.
 */
package sg.cymeza.voicechat;

public final class StringIntKey {
    public final int code;
    public final String name;

    public StringIntKey(String name, int code) {
        super();
        this.name = name;
        this.code = code;
    }

    public boolean equals(Object object) {
        if (this != object) {
            boolean equal;
            if (object instanceof StringIntKey) {
                StringIntKey other = (StringIntKey) object;
                // name must be non-null here and in hashCode, since both call methods on it.
                if (this.code == other.code
                        && name.equals(other.name)) {
                    equal = true;
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }

            if (!equal) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // For example, name "a" (hash 97) with code 2 gives 97*31+2 = 3009.
        return name.hashCode() * 31 + this.code;
    }
}
