/*
 * Writes message fields through the output object w in three shapes: a field holding a zzbq or
 * KeyHolder value, a nested message led by a computed tag, and a group bracketed by calls to e
 * with 3 and 4. The constructor stores this writer in the output's z field, and writeMessageField
 * and writeGroup pass that field back to the schema so nested writes go through the same objects.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.w;
import com.google.android.gms.internal.play_billing.x;
import com.google.android.gms.internal.play_billing.z;
import com.google.android.gms.internal.play_billing.zzbq;

import java.nio.charset.Charset;

public final class MessageWriter {
    public final w output;

    public MessageWriter(w output) {
        Charset charset = ProtoInternal.CHARSET;
        this.output = output;
        output.z = this;
    }

    /**
     * Any value that is not a zzbq must be a KeyHolder, or the cast throws ClassCastException.
     * Both branches start and end with the same calls, g(11) and g(12), around the field number.
     * The KeyHolder branch also passes getSerializedSize() through g before writeTo, so the
     * message's size comes before its bytes.
     */
    public final void writeField(int fieldNumber, Object object) {

        boolean isByteS = object instanceof zzbq;

        w output = this.output;
        if (isByteS) {
            zzbq bytes = (zzbq) object;
            ((x) output).g(11);
            ((x) output).f(2, fieldNumber);
            zzbq zzbqVar = bytes;
            ((x) output).x(3, zzbqVar);
            ((x) output).g(12);
            return;
        }
        KeyHolder message = (KeyHolder) object;
        ((x) output).g(11);
        ((x) output).f(2, fieldNumber);
        ((x) output).g(26);
        ((x) output).g(message.getSerializedSize());
        message.writeTo(output);
        ((x) output).g(12);
    }

    public final void writeMessageField(int fieldNumber, MessageSchema schema, Object obj) {
        KeyHolder message = (KeyHolder) obj;
        ((x) this.output).g((fieldNumber << 3) | 2);
        ((x) this.output).g(((z) message).w(schema));
        schema.writeField(message, ((x) this.output).z);
    }

    public final void writeGroup(int fieldNumber, MessageSchema schema, Object obj) {
        KeyHolder message = (KeyHolder) obj;
        w output = this.output;
        output.e(fieldNumber, 3);
        schema.writeField(message, output.z);
        output.e(fieldNumber, 4);
    }
}
