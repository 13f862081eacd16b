package sg.cymeza.voicechat;

import com.google.protobuf.ByteString;

/** Proto string setters: checks that the bytes are UTF-8 and decodes them. */
public final class ByteStringConverter {
    private ByteStringConverter() {
    }

    public static String toUtf8String(ByteString checked, ByteString value) {
        if (!checked.isValidUtf8()) {
            throw new IllegalArgumentException("Byte string is not UTF-8.");
        }
        return value.toStringUtf8();
    }

    public static String checkedUtf8(ByteString checked, ByteString value) {
        return toUtf8String(checked, value);
    }

    public static String convert(ByteString checked, ByteString value) {
        return toUtf8String(checked, value);
    }
}
