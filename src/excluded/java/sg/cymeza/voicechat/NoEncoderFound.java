package sg.cymeza.voicechat;

import com.google.firebase.encoders.EncodingException;

public final class NoEncoderFound implements ObjectEncoder {
    @Override // sg.cymeza.voicechat.ObjectEncoder
    public final void encode(Object obj, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
