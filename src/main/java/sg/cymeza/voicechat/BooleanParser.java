package sg.cymeza.voicechat;

/** Reads a boolean from a settings value, and holds the network SDK's debug switch. */
public final class BooleanParser {
    public static volatile boolean debug;

    private BooleanParser() {
    }

    /** Booleans, numbers (non-zero is true) and the texts true/false/1/0; anything else gives null. */
    public static Boolean parse(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }
}
