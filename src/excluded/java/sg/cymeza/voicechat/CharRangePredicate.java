/*
 * Matches a character that lies in an inclusive range, and passes a description to its
 * named-filter base.
 */
package sg.cymeza.voicechat;

public final class CharRangePredicate extends CharFilter.NamedFilter {
    public final char end;
    public final char start;

    public CharRangePredicate(char start, char end, String description) {
        super(description);
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean matches(char c) {
        // Both bounds are inclusive, so 'a'..'c' accepts 'a' and 'c'. If start exceeds end,
        // nothing matches.
        return this.start <= c && c <= this.end;
    }
}
