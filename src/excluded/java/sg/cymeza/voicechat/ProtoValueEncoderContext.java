/*
 * Single-value encoder context that writes exactly one boolean or string for the current field
 * through the proto writer. The caller sets field and ignoreDefault before a write. hasValue
 * blocks a second write, so the context can only be reused after it is reset.
 */
package sg.cymeza.voicechat;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ProtoValueEncoderContext implements WriterChain {
    public boolean hasValue;
    public boolean ignoreDefault;
    public final com.google.firebase.encoders.proto.y protoWriter;
    public FieldDescriptor field = null;

    public ProtoValueEncoderContext(com.google.firebase.encoders.proto.y protoWriter) {
        this.protoWriter = protoWriter;
    }

    @Override
    public final WriterChain writeBoolean(boolean value) throws IOException {
        if (!this.hasValue) {
            this.hasValue = true;
            // Booleans are written as the int 1 or 0, so true writes 1.
            this.protoWriter.y(this.field, value ? 1 : 0, this.ignoreDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final WriterChain writeString(String str) throws IOException {
        if (!this.hasValue) {
            this.hasValue = true;
            this.protoWriter.u(this.field, str, this.ignoreDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
