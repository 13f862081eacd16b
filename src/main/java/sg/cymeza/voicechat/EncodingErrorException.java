package sg.cymeza.voicechat;

/**
 * Error of type {@code androidx.credentials.TYPE_ENCODING_ERROR}.
 */
public final class EncodingErrorException extends TypedBase {

    /**
     * Takes no arguments; every instance carries the same fixed type string.
     */
    public EncodingErrorException(){
        super("androidx.credentials.TYPE_ENCODING_ERROR");
    }
}
