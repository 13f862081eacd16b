/*
 * Fallback encoder that fails for any object by throwing an EncodingException naming its canonical
 * class; a null object throws NullPointerException instead.
 */
package sg.cymeza.voicechat;

import com.google.firebase.encoders.EncodingException;

public final class NoEncoderFound implements com.google.firebase.encoders.ObjectEncoder<Object> {
    @Override
    public final void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
