package sg.cymeza.voicechat;

/** A measurement flag whose stored value is cast to its type by castValue. */
public abstract class TypedArgument extends PhenotypeFlag {
    protected TypedArgument(NotificationConfig config, String name, Object defaultValue) {
        super(config, name, defaultValue);
    }

    public abstract Object castValue(Object value);

    @Override
    protected final Object parse(Object raw) {
        return castValue(raw);
    }
}
