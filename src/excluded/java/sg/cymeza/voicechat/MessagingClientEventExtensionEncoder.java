/*
 * A singleton encoder that writes a ProtoRegistry's getEvent result as the single field
 * messagingClientEventExtension, described by DESCRIPTOR.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public final class MessagingClientEventExtensionEncoder implements ResultSender {
    public static final FieldDescriptor DESCRIPTOR;
    public static final MessagingClientEventExtensionEncoder INSTANCE;

    static {
        MessagingClientEventExtensionEncoder m = new MessagingClientEventExtensionEncoder();
        INSTANCE = m;
        DESCRIPTOR = FieldDescriptor.of("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        // Both arguments are cast without a type check, so values of other types fail with
        // ClassCastException.
        ProtoRegistry messagingClientEventExtension = (ProtoRegistry) value;
        ValueWriter objectEncoderContext = (ValueWriter) encoder;
        objectEncoderContext.writeObject(DESCRIPTOR, messagingClientEventExtension.getEvent());
    }
}
