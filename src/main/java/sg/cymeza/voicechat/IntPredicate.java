package sg.cymeza.voicechat;

/**
 * Represents an operation that accepts an {@code int}-valued argument and returns a {@code boolean} result.
 */
public interface IntPredicate {

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param value the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    boolean test(int value);
}
