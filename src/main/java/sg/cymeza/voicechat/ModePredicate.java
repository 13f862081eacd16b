package sg.cymeza.voicechat;

/**
 * Tells whether an int mode or flag value is accepted. Implementations name the method
 * isValidMode, isValid or isFlagSet; each of the three answers through the others.
 */
public interface ModePredicate {
    default boolean isValidMode(int mode) {
        return isValid(mode);
    }

    default boolean isValid(int mode) {
        return isFlagSet(mode);
    }

    default boolean isFlagSet(int mode) {
        return isValidMode(mode);
    }
}
