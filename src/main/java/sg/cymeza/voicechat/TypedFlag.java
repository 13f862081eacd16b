package sg.cymeza.voicechat;

/** A measurement flag whose stored value is coerced to its type by coerceValue. */
public abstract class TypedFlag extends PhenotypeFlag {
    protected TypedFlag(NotificationConfig config, String name, Object defaultValue) {
        super(config, name, defaultValue);
    }

    public abstract Object coerceValue(Object value);

    @Override
    protected final Object parse(Object raw) {
        return coerceValue(raw);
    }
}
