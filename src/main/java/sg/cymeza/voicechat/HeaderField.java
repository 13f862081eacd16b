/*
 * Holds a header as a name and value, both UTF-8 ByteStrings, plus constants for the
 * colon-prefixed pseudo-header names. Equality and hashing use only the name and value. The size
 * is the two byte lengths plus 32.
 */
package sg.cymeza.voicechat;

import java.util.Locale;

import okio.ByteString;

public final class HeaderField {

    public static final ByteString colon = ByteString.encodeUtf8(":");
    public static final ByteString statusName = ByteString.encodeUtf8(":status");
    public static final ByteString methodName = ByteString.encodeUtf8(":method");
    public static final ByteString pathName = ByteString.encodeUtf8(":path");
    public static final ByteString schemeName = ByteString.encodeUtf8(":scheme");
    public static final ByteString authorityName = ByteString.encodeUtf8(":authority");

    // Fields
    public final int size;

    public final ByteString name;
    public final ByteString value;


    public HeaderField(String name, String value) {
        this(ByteString.encodeUtf8(name), ByteString.encodeUtf8(value));
    }

    /**
     * The argument order differs from the two-String constructor: the value comes first, then the
     * already encoded name.
     */
    public HeaderField(String value, ByteString name) {
        this(name, ByteString.encodeUtf8(value));
    }

    public HeaderField(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        // Example: the name ":path" (5 bytes) with the value "/" (1 byte) gives 5 + 32 + 1 = 38.
        this.size = name.size() + 32 + value.size();
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof HeaderField) {
            HeaderField other = (HeaderField) obj;
            return name.equals(other.name)
                    && value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Locale.US keeps the format independent of the device locale, and utf8() decodes each
        // ByteString back to text.
        return String.format(Locale.US, "%s: %s",
                name.utf8(),
                value.utf8());
    }
}
