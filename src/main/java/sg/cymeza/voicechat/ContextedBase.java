/*
 * Final StreamWrapperBase subclass that only passes an EncryptedZipOutputStream to its parent
 * constructor.
 */
package sg.cymeza.voicechat;

public final class ContextedBase extends StreamWrapperBase {
    public ContextedBase(EncryptedZipOutputStream stream) {
        super(stream);
    }
}
