package sg.cymeza.voicechat;

/**
 * Factory interface for creating {@link ResourceCloser} instances.
 */
public interface ResultFactory {

    /**
     * Creates a {@link ResourceCloser} based on the given operation and callback.
     *
     * @param operation the operation or input parameter
     * @param callback  the callback passed along with the operation
     * @return a {@link ResourceCloser} representing the result
     */
    ResourceCloser create(SvgaAnimationLoader operation, FetchCallback callback);
}
