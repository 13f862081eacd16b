package sg.cymeza.voicechat;

/**
 * Wraps any source in a WrappedSource; the input must be an rx.y.z.
 */
public final class WrapSourceMapper implements ValueMapper {
    @Override
    public final Object call(Object obj) {
        rx.y.z source = (rx.y.z) obj;
        return new WrappedSource<>(source);
    }
}
