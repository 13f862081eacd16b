package sg.cymeza.voicechat;

/** A measurement flag whose stored value is parsed to its type by parseValue. */
public abstract class BaseFlag extends PhenotypeFlag {
    protected BaseFlag(NotificationConfig config, String name, Object defaultValue) {
        super(config, name, defaultValue);
    }

    public abstract Object parseValue(Object value);

    @Override
    protected final Object parse(Object raw) {
        return parseValue(raw);
    }
}
