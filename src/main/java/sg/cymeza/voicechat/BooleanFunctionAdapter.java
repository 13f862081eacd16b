package sg.cymeza.voicechat;

public final class BooleanFunctionAdapter implements BinaryFunction {
    public final ValueMapper callable;

    public BooleanFunctionAdapter(SnifferCallback snifferCallback) {
        this.callable = snifferCallback;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The second argument is ignored; only the first reaches the callable.
        return (Boolean) this.callable.call(obj);
    }
}
