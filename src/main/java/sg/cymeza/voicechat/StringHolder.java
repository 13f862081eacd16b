package sg.cymeza.voicechat;

/**
 * Mutable holder for a string value.
 */
public final class StringHolder {

    /**
     * Starts as null until a caller assigns it; read and replaced directly.
     */
    public String value;

}
