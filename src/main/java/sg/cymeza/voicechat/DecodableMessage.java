/*
 * A message with an id, header values passed to TimestampedMessage, and a body held either as raw
 * bytes or as a string plus text. The first constructor stores values as given; the second decodes
 * or decrypts the incoming payload and text according to an encoding number. getTimestamp returns
 * msgId.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.util.Base64;

public final class DecodableMessage extends TimestampedMessage {
    public final Bundle extras;
    public final String key;
    public final long msgId;
    public final String payload;
    /**
     * Set only by the first constructor or by encodings 1 and 2; otherwise null.
     */
    public final byte[] rawPayload;
    public final String text;

    public DecodableMessage(long msgId, int type, int len, int channel, long flags, String key, Bundle bundle, byte[] rawPayload, String payload, String text) {
        super(type, flags, len, channel);
        this.msgId = msgId;
        this.key = key;
        this.extras = bundle;
        this.rawPayload = rawPayload;
        this.payload = payload;
        this.text = text;
    }

    @Override
    public final long getTimestamp() {
        return this.msgId;
    }

    @Override
    public final String toString() {
        // Wraps the parent's string as Message:[...]; fields declared in this class are not
        // included.
        return BuilderUtils.appendBoth(new StringBuilder("Message:["), super.toString(), "]");
    }

    /**
     * Here key and extras are always null, and each encoding fills either rawPayload or payload,
     * leaving the other null.
     */
    public DecodableMessage(long msgId, int type, int len, int channel, long flags, String payload, String text, int encoding){
        super(type, flags, len, channel);
        this.msgId = msgId;
        this.key = null;
        this.extras = null;
        byte[] rawPayload = null;
        switch(encoding){
            // Encoding 0 keeps payload and text unchanged.
            case 0:
                this.rawPayload = null;
                this.payload = payload;
                this.text = text;
                break;
            case 1:
                if(payload == null){

                }else{
                    // The Base64 payload becomes raw bytes; a null payload leaves rawPayload null
                    // instead of failing.
                    rawPayload = Base64.decode(payload, 2);
                }
                this.rawPayload = rawPayload;
                this.payload = null;
                this.text = CryptoUtils.base64Decode(text);
                break;

            case 2:
                byte[] base64Bytes = null;
                if(payload == null){

                }else{
                    // The payload is Base64-decoded first and the bytes are then AES-decrypted; a
                    // null payload passes null to decryptByAes.
                    base64Bytes = Base64.decode(payload, 2);
                }

                this.rawPayload = AesCipherUtil.decryptByAes("REPLACE_WITH_KEY".getBytes(), base64Bytes);
                this.payload = null;
                this.text = CryptoUtils.decryptWithKey(text);
                break;

            case 3:
                this.rawPayload = null;
                // Encodings 3 and 4 keep the body as a decoded or decrypted string instead of as
                // bytes.
                this.payload = CryptoUtils.base64Decode(payload);
                this.text = CryptoUtils.base64Decode(text);

                break;

            case 4:
                this.rawPayload = null;
                this.payload = CryptoUtils.decryptWithKey(payload);
                this.text = CryptoUtils.decryptWithKey(text);
                break;

            default:
                // Any encoding outside 0 to 4 fails the constructor with
                // UnsupportedOperationException.
                throw new UnsupportedOperationException(StringFormat.format("not support decode type :", encoding));
        }
    }


}
