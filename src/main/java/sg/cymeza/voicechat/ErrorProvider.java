package sg.cymeza.voicechat;

/**
 * Supplies an error code and a matching exception.
 */
public interface ErrorProvider {
    RuntimeException createException();
    int getErrorCode();
}
