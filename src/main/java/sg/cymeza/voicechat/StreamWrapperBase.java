package sg.cymeza.voicechat;

/**
 * Base of ContextedBase: keeps the zip stream that ContextedBase passes through.
 */
public abstract class StreamWrapperBase {
    public final EncryptedZipOutputStream stream;

    public StreamWrapperBase(EncryptedZipOutputStream stream) {
        this.stream = stream;
    }
}
