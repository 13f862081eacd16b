package sg.cymeza.voicechat;

/** Maps an input value to an output value. */
public interface Mapper<I, O> extends androidx.arch.core.util.Function<I, O> {
    @Override
    O apply(I input);
}
